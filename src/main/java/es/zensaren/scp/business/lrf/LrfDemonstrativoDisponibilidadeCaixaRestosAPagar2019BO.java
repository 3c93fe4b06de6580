package es.zensaren.scp.business.lrf;

import es.brucutu.business.CopiaDados;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.anexo.RelatorioUtils;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.sgpm.model.EntidadeModel;
import es.sgpm.types.TipoEntidadeType;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LrfDemonstrativoDisponibilidadeCaixaRestosAPagar2019BO {

	private Conexao conexao;
	/**
	 * Built from the same connection and session; this class uses it only to fetch the signatures.
	 */
	private RelatorioUtils utils;
	/**
	 * Description of the grand-total row; calculaTotal creates that row with this text.
	 */
	public static final String TOTAL_III_I_II = "TOTAL (III) = (I + II)";
	private final String NOME_DO_RELATORIO = "RELATÓRIO DE GESTÃO FISCAL";
	private final String NOME_DO_SUBSTITULO_RELATORIO = "DEMONSTRATIVO DA DISPONIBILIDADE DE CAIXA E DOS RESTOS A PAGAR";
	private final String NOME_DO_ARQUIVO = "lrfDemonstrativoDisponibilidadeCaixaRestosAPagar";
	/**
	 * Report template name; process prefixes it with File.separator when it sets the report file.
	 */
	private final String NOME_DO_JASPER = "lrfDemonstrativoDisponibilidadeCaixaRestosAPagar_2019.jasper";
	/**
	 * Year of the run, set once in process and read by ehDoExercicio to send amounts to the
	 * current-year or earlier-year columns. The nested pension run reuses the same value because
	 * only process assigns it.
	 */
	private Integer exercicioSelecionado;
	/**
	 * True only when the selection held both pension-fund entities and other entities. Every
	 * getCollection call recomputes it, so the nested pension-only run sets it to false, after the
	 * outer run has already tested it.
	 */
	private Boolean existeEntidadePrevidenciaJuntoDasDemais;
	/**
	 * Pension-fund entities split off by verificaSeExisteEntidadePrevidenciaSeparandoDasDemais;
	 * setaValoresEntidadePrevidencia runs the nested report with this selector.
	 */
	private SeletorEntidade seletorEntidadesPrevidencia;
	/**
	 * Each getCollection call overwrites it. When setaValoresEntidadePrevidencia reads it, it
	 * holds the figure from the nested pension-only run, because that run assigns it last.
	 */
	private BigDecimal vlTotalDisponibilidadeCaixaPrevidencia;
	private UsuarioSessao usuarioSessao;
	/**
	 * Entity of the session user, loaded in process; its city name labels a consolidated report.
	 */
	private EntidadeModel entidadeLogada;

	public LrfDemonstrativoDisponibilidadeCaixaRestosAPagar2019BO(final Conexao conexao, final UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
		// The connection and session are also kept in fields so that buscaDisponibilidadeCaixa can
		// build the cash-availability BO with them.
		this.utils = new RelatorioUtils(conexao, usuarioSessao);
	}

	public ZensaRenReportModel process(final ZensaRenReportModel reportModelParam) {

		// Loaded first because the consolidated entity label below reads its city.
		this.entidadeLogada = (EntidadeModel) conexao.buscar(EntidadeModel.class, usuarioSessao.getCodEntidade());

		reportModelParam.setNmRelatorio(NOME_DO_RELATORIO);
		reportModelParam.setNmReportFile(File.separator + NOME_DO_JASPER);
		reportModelParam.setExternalName(NOME_DO_ARQUIVO);
		reportModelParam.setNmSubtituloRelatorio(NOME_DO_SUBSTITULO_RELATORIO);
		// The shared report initialization returns the model that the rest of the method fills;
		// the cast requires it to be an LrfBaseReportModel.
		final LrfBaseReportModel reportModel = (LrfBaseReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParam);

		reportModel.setExercicio(reportModelParam.getExercicio());

		if (TreatNull.getBoolean(reportModel.getImprimirRelatorioForaPeriodicidadePadrao())) {
			// Outside the standard periodicity the exact start and end dates are shown as
			// dd/MM/yyyy a dd/MM/yyyy. Otherwise the whole year is shown by months, so year Y
			// gives 01/Y à 12/Y.
			reportModel.setPeriodoPorExtenso(TreatDate.formatar(reportModel.getDtInicial(), "dd/MM/yyyy") + " a " + TreatDate.formatar(reportModel.getDtFinal(), "dd/MM/yyyy"));
		} else {
			reportModel.setPeriodoPorExtenso("01/" + reportModel.getExercicio() + " à 12/" + reportModel.getExercicio());
		}

		// Seleciona descrição da(s) Entidade(s)
		if (reportModel.getSeletorEntidades().getSelecionados().size() == 1) {
			// With exactly one selected entity, the label is that entity's own name, reloaded by
			// its code.
			reportModel.setDsEntidade(((EntidadeModel) conexao.buscar(EntidadeModel.class, reportModel.getSeletorEntidades().getSelecionados().iterator().next().getCodEntidade())).getNome());
		} else {
			// Any other count, zero included, gives the consolidated label with the logged
			// entity's city.
			reportModel.setDsEntidade("CONSOLIDADO de " + entidadeLogada.getCidade().getNome());
		}

		// Must be set before getCollection, because every year split in the setaValores methods
		// compares against it through ehDoExercicio.
		this.exercicioSelecionado = reportModel.getExercicio();

		// Signatures are looked up for the selected entities in the report year.
		reportModel.setAssinaturas(utils.buscaAssinaturasPorEntidade(reportModel.getExercicio(), 15, 1, reportModel.getSeletorEntidades()));

		// Montar critérios de seleção para exibir ao usuário
		reportModel.setCriteriosDeSelecao(getCriteriosDeSelecao(reportModel));

		// Realiza consulta
		return getCollection(reportModel);
	}

	/**
	 * Selection-criteria text shown to the user: a heading line followed by the model's own
	 * description of the selected entities.
	 */
	public String getCriteriosDeSelecao(final LrfBaseReportModel formulario) {
		final StringBuilder criterios = new StringBuilder();
		criterios.append("Entidades: \n");
		criterios.append(formulario.getDescricaoEntidadesSelecionadas());

		return criterios.toString();
	}

	/**
	 * Builds the rows for the entities in reportBaseModel's selector and returns a new report
	 * model holding them. It may narrow that selector for the pension split, and it calls itself
	 * once through setaValoresEntidadePrevidencia. The nested call cannot go deeper, because its
	 * selection holds only pension entities, which makes the pension test false.
	 */
	private LrfBaseReportModel getCollection(final LrfBaseReportModel reportBaseModel) {
		final LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel reportModel = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel();
		// The copy is taken before the pension split below changes reportBaseModel's selector.
		new CopiaDados().copiaDados(reportModel, reportBaseModel);

		// Must run before the queries. When pension and other entities are mixed, it narrows
		// reportBaseModel's selector to the non-pension ones, so every query and the cash report
		// below cover only those entities.
		this.verificaSeExisteEntidadePrevidenciaSeparandoDasDemais(reportBaseModel);

		// Pega os valores de liquidados e não pagos
		final Collection<Object[]> rcLiquidadosENaoPagos = this.buscaRestosAPagarLiquidadosENaoPagos(reportBaseModel);

		// Pega os valores de empenhando e não liquidados
		final Collection<Object[]> rcEmpenhadosENaoLiquidados = this.buscaRestosAPagarEmpenhadosENaoLiquidados(reportBaseModel);

		// Pega os valores de empenhos não liquidados cancelados
		final Collection<Object[]> rcEmpenhadosNaoLiquidadosCancelados = this.buscaEmpenhosNaoLiquidadosCancelados(reportBaseModel);

		// Valores por código da fonte de recurso, separados em vinculados e não vinculados
		Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoVinculadoMap = new HashMap<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();
		// Both maps are keyed by codfonterecurso (result column 2) and not by idfonterecurso.
		// Sources that share a code therefore merge into one row, named after whichever row
		// created the entry.
		Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoNaoVinculadoMap = new HashMap<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();

		// Seta os valores liquidados e não pagos
		setaValoresLiquidadosENaoPagosNaoVinculados(recursoNaoVinculadoMap, rcLiquidadosENaoPagos);
		// Each query result is read twice, once per map. The column-5 test in ehRecursoVinculado
		// sends every row to exactly one of the two maps.
		setaValoresLiquidadosENaoPagosVinculados(recursoVinculadoMap, rcLiquidadosENaoPagos);

		// Seta os valores empenhados e não liquidados
		setaValoresEmpenhadosENaoLiquidadosNaoVinculados(recursoNaoVinculadoMap, rcEmpenhadosENaoLiquidados);
		setaValoresEmpenhadosENaoLiquidadosVinculados(recursoVinculadoMap, rcEmpenhadosENaoLiquidados);

		// Seta valores da disponibilidade de caixa e obrigações financeiras
		final LrfDemonstrativoDisponibilidadeCaixaReportModel rmDisponibilidadeCaixa = buscaDisponibilidadeCaixa(reportBaseModel);
		setaValoresDisponibilidadeCaixa(recursoNaoVinculadoMap, rmDisponibilidadeCaixa.getNaoVinculados());
		// The three calls read the same cash list and each fills a different field, adding onto
		// entries already created by the query results.
		setaValoresDisponibilidadeCaixaBruta(recursoNaoVinculadoMap,rmDisponibilidadeCaixa.getNaoVinculados());
		setaValoresObrigacoesFinanceiras(recursoNaoVinculadoMap, rmDisponibilidadeCaixa.getNaoVinculados());

		setaValoresDisponibilidadeCaixa(recursoVinculadoMap, rmDisponibilidadeCaixa.getVinculados());
		setaValoresDisponibilidadeCaixaBruta(recursoVinculadoMap, rmDisponibilidadeCaixa.getVinculados());
		setaValoresObrigacoesFinanceiras(recursoVinculadoMap, rmDisponibilidadeCaixa.getVinculados());

		// Kept for the pension total row; the nested run's value is the one
		// setaValoresEntidadePrevidencia ends up using.
		vlTotalDisponibilidadeCaixaPrevidencia = rmDisponibilidadeCaixa.getVlTotalDisponibilidadeCaixaLiquidaPrevidencia();

		// Seta os valores de empenhos cancelados
		setaValoresEmpenhadosNaoLiquidadosCanceladosNaoVinculados(recursoNaoVinculadoMap, rcEmpenhadosNaoLiquidadosCancelados);
		setaValoresEmpenhadosNaoLiquidadosCanceladosVinculados(recursoVinculadoMap, rcEmpenhadosNaoLiquidadosCancelados);

		// Remove dos não vinculados os recursos que também aparecem entre os vinculados
		removeRecursosRepetidos(recursoVinculadoMap, recursoNaoVinculadoMap);

		// DOS RECURSOS NÃO VINCULADOS
		Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvs = deMapParaCollectionRemovendoLinhasZeradas(recursoNaoVinculadoMap);
		calculaValoresTotais(mvs, "TOTAL DOS RECURSOS NÃO VINCULADOS (I)");

		// Final order: non-vinculado rows, subtotal I, vinculado rows, subtotal II, total III,
		// then the optional pension row.
		Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvsFinal = new ArrayList<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();
		mvsFinal.addAll(mvs);

		// DOS RECURSOS VINCULADOS
		mvs = deMapParaCollectionRemovendoLinhasZeradas(recursoVinculadoMap);
		// The label must keep the TOTAL DOS RECURSOS prefix, or calculaTotal will leave this
		// subtotal out of total III.
		calculaValoresTotais(mvs, "TOTAL DOS RECURSOS VINCULADOS (II)");
		mvsFinal.addAll(mvs);

		// TOTAL (I + II)
		calculaTotal(mvsFinal);

		// Se existe entidade do tipo Fundo previdência, então será exibida separadamente.
		if(existeEntidadePrevidenciaJuntoDasDemais) {
			// Appended after total III, so the pension row is not part of it.
			mvsFinal.add(setaValoresEntidadePrevidencia(reportBaseModel));
		}

		// Sets the collection on the copy made at the start, with the rows built here.
		reportModel.setCollection(mvsFinal);

		return reportModel;
	}

	/**
	 * Verifica se existem entidades do tipo fundo previdencia e separa as mesmas das outras.
	 * Se ao final da separação não houver entidades puramente previdenciárias ou entidades não previdenciárias
	 * nenhuma alteração é feita
	 */
	private void verificaSeExisteEntidadePrevidenciaSeparandoDasDemais(final LrfBaseReportModel reportModel) {
		// Local selector for the non-pension entities; only the pension selector is kept in a
		// field for the later nested run.
		SeletorEntidade seletorEntidades = new SeletorEntidade();
		this.seletorEntidadesPrevidencia = new SeletorEntidade();
		for (EntidadeModel entidade : reportModel.getSeletorEntidades().getSelecionados()) {
			// Each selected entity is reloaded by code, and the type test reads the loaded record.
			entidade = (EntidadeModel) conexao.buscar(EntidadeModel.class, entidade.getCodEntidade());
			if (entidade.getTipoEntidade().equals(TipoEntidadeType.FUNDO_PREVIDENCIA)) {
				seletorEntidadesPrevidencia.adicionaItemSelecionado(entidade);
			} else {
				seletorEntidades.adicionaItemSelecionado(entidade);
			}
		}

		// Setando existeEntidadePrevidenciaJuntoDasDemais
		this.existeEntidadePrevidenciaJuntoDasDemais = !seletorEntidades.getIsItensVazio() && !seletorEntidadesPrevidencia.getIsItensVazio();

		// Caso as duas lista estiverem válidas, então o report terá que ser rodado duas vezes
		// Uma vez somente com as entidades de previdencia, e uma vez só com as outras entidades
		if (existeEntidadePrevidenciaJuntoDasDemais) {
			// Only in the mixed case is the model's selector replaced. A pension-only selection
			// therefore keeps its selector and is reported in the main rows.
			reportModel.setSeletorEntidades(seletorEntidades);
		}
	}

	/************** Busca de Valores *****************/

	@SuppressWarnings("unchecked")
	private Collection<Object[]> buscaRestosAPagarLiquidadosENaoPagos(final LrfBaseReportModel reportModel) {
		// Native SQL. Rows come back as Object[] in the outer SELECT order: 0 idfonterecurso, 1
		// exercicioempenho, 2 codfonterecurso, 3 nome, 4 valor, 5 CODFONTEPADRAO. The setaValores
		// methods read these by index.
		final String sql = this.montaSqlRestosAPagarLiquidadosENaoPagos(reportModel);

		return (Collection<Object[]>) conexao.getEntityManager().createNativeQuery(sql).getResultList();
	}

	/**
	 * Liquidated-and-unpaid balance per source and empenho year: liquidations, minus their
	 * reversals, minus effected payments, plus payment reversals. Every branch filters by the
	 * liquidation's entity and year. Example: 1000 liquidated, 100 reversed, 600 paid and 50 of
	 * that payment reversed gives 1000 − 100 − 600 + 50 = 350.
	 */
	String montaSqlRestosAPagarLiquidadosENaoPagos(final LrfBaseReportModel reportModel) {
		final StringBuilder sql = new StringBuilder();
		sql.append(" SELECT idfonterecurso, exercicioempenho, codfonterecurso, nome, SUM(valor) AS valor, CODFONTEPADRAO FROM ( ");

			// Liquidações. Devem ser somadas
			sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(l.valor, 0)) AS valor,fr.CODFONTEPADRAO ");
			sql.append("    FROM SCP55_LIQUIDACAO l ");
				sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
				sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
				sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
			sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
				sql.append("        AND l.exercicio = "	+ reportModel.getExercicio() );
			sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

			// Estorno de liquidação. Devem ser subtraídos
			sql.append("    UNION ALL ");
			// Subtracting branches multiply by -1, so the outer SUM nets all branches together.
			sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(el.valor, 0) * -1) AS valor,fr.CODFONTEPADRAO ");
			sql.append("    FROM SCP55_ESTORNOLIQUIDACAO el ");
			sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = el.idliquidacao) ");
			sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
				sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
				sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
				sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
				sql.append("        AND l.exercicio = "	+ reportModel.getExercicio() );
			sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

			// Pagamentos. Devem ser subtraídos
			sql.append("    UNION ALL ");
			sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(p.valor, 0) * -1) AS valor,fr.CODFONTEPADRAO ");
			sql.append("    FROM SCP55_PAGAMENTO p ");
			// Only payments that have a SCP55_PAGAMENTOEFETIVADO row are counted, because the
			// inner join drops the rest.
			sql.append("        JOIN SCP55_PAGAMENTOEFETIVADO pe on (pe.idpagamento = p.idpagamento) ");
			sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = p.idliquidacao) ");
			sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
				sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
				sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
				sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
				sql.append("        AND l.exercicio = "	+ reportModel.getExercicio() );
			sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

			// Estorno de pagamento. Devem ser somadas
			sql.append("    UNION ALL ");
			sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ep.valor, 0)) AS valor,fr.CODFONTEPADRAO ");
			sql.append("    FROM SCP55_ESTPAG ep ");
			sql.append("        JOIN SCP55_PAGAMENTO p ON (p.idpagamento = ep.idpagamento) ");
			// Payment reversals count only for effected payments, matching the payments branch.
			sql.append("        JOIN SCP55_PAGAMENTOEFETIVADO pe ON (pe.idpagamento = p.idpagamento) ");
			sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = p.idliquidacao) ");
			sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
				sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
				sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
				sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
				sql.append("        AND l.exercicio = "	+ reportModel.getExercicio() );
			sql.append("\tGROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

		// The outer GROUP BY collapses the branches into one net value per source and empenho
		// year. ORDER BY 1, 2 sorts by idfonterecurso and then year, but the HashMap merge later
		// does not keep this order.
		sql.append(" ) R1 GROUP BY idfonterecurso, exercicioempenho, codfonterecurso, nome, CODFONTEPADRAO ");
		sql.append(" ORDER BY 1, 2 ");

		return sql.toString();
	}

	@SuppressWarnings("unchecked")
	private Collection<Object[]> buscaRestosAPagarEmpenhadosENaoLiquidados(final LrfBaseReportModel reportModel) {
		// Same result layout as buscaRestosAPagarLiquidadosENaoPagos, so the same column indexes
		// apply.
		final String sql = this.montaSqlRestosAPagarEmpenhadosENaoLiquidados(reportModel);

		return (Collection<Object[]>) conexao.getEntityManager().createNativeQuery(sql).getResultList();
	}

	/**
	 * Empenhado-not-liquidated balance per source and empenho year: empenhos, minus their
	 * estornos, plus reversals of those estornos, minus liquidations, plus liquidation reversals.
	 * Every branch filters by the empenho's entity and year. Example: 1000 committed, 200
	 * cancelled, 50 of that reverted, 600 liquidated and 100 of it reversed gives 1000 − 200 + 50
	 * − 600 + 100 = 350.
	 */
	String montaSqlRestosAPagarEmpenhadosENaoLiquidados(final LrfBaseReportModel reportModel) {
		final StringBuilder sql = new StringBuilder();
		sql.append(" SELECT idfonterecurso, exercicioempenho, codfonterecurso, nome, SUM(valor) AS valor, CODFONTEPADRAO FROM ( ");

			// Empenhado. deve ser somado
			sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(e.valor, 0)) AS valor,fr.CODFONTEPADRAO ");
			sql.append("    FROM SCP55_EMPENHO e ");
				sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
				sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
			sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
				sql.append("        AND e.exercicio = "	+ reportModel.getExercicio() );
			sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

			// Estorno de empenho. Devem ser subtraídos
			sql.append("    UNION ALL ");
			sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ee.valor, 0) * -1) AS valor,fr.CODFONTEPADRAO ");
			sql.append("    FROM SCP55_ESTORNOEMPENHO ee ");
			sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
				sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
				sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
				sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
				sql.append("        AND e.exercicio = "	+ reportModel.getExercicio() );
			sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");



			// Reversão de Estorno de empenho. Devem ser somadas
			sql.append("\tUNION ALL ");
			sql.append("\tSELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ree.valor, 0)) AS valor,fr.CODFONTEPADRAO ");
			sql.append("\tFROM SCP55_REVERSAOESTORNOEMPENHO ree ");
			sql.append("  \t\tJOIN SCP55_ESTORNOEMPENHO ee ON (ee.idestornoempenho = ree.idestornoempenho) ");
			sql.append("  \t\tJOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
				sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
			sql.append("  \t\tLEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
			sql.append("  \t\tJOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
			sql.append(" \tWHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
			sql.append("  \t\tAND e.exercicio = "	+ reportModel.getExercicio() );
			sql.append("\tGROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

		// Liquidações. Devem ser subtraídas
			sql.append("    UNION ALL ");
			// Unlike the liquidated-and-unpaid query, liquidations here are filtered by the
			// empenho's entity and year, not the liquidation's.
			sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(l.valor, 0) * -1) AS valor,fr.CODFONTEPADRAO ");
			sql.append("    FROM SCP55_LIQUIDACAO l ");
				sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
				sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
				sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
			sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
				sql.append("        AND e.exercicio = "	+ reportModel.getExercicio() );
			sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

			// Estorno de liquidação. Devem ser somados
			sql.append("    UNION ALL ");
			sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(el.valor, 0)) AS valor,fr.CODFONTEPADRAO ");
			sql.append("    FROM SCP55_ESTORNOLIQUIDACAO el ");
			sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = el.idliquidacao) ");
			sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
				sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
				sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
				sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
				sql.append("        AND e.exercicio = "	+ reportModel.getExercicio() );
			sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

		sql.append(" ) R1 GROUP BY idfonterecurso, exercicioempenho, codfonterecurso, nome, CODFONTEPADRAO ");
		sql.append(" ORDER BY 1, 2 ");

		return sql.toString();
	}

	@SuppressWarnings("unchecked")
	private Collection<Object[]> buscaEmpenhosNaoLiquidadosCancelados(final LrfBaseReportModel reportModel) {
		// Rows have the same six columns as the other queries, but column 1 holds e.exercicio.
		final String sql = this.montaSqlEmpenhosNaoLiquidadosCancelados(reportModel);

		return (Collection<Object[]>) conexao.getEntityManager().createNativeQuery(sql).getResultList();
	}

	/**
	 * Cancelled amounts: estornos of type 7 minus their reversões, so a positive value means
	 * cancelled. Example: 300 cancelled and 100 reversed gives 200. Column 1 here is e.exercicio.
	 */
	String montaSqlEmpenhosNaoLiquidadosCancelados(final LrfBaseReportModel reportModel) {
		// Column 1 is never read: both cancelled setaValores methods put every row into the single
		// vlEmpenhosCancelados field without calling ehDoExercicio.
		final StringBuilder sql = new StringBuilder();
		sql.append(" SELECT idfonterecurso, exercicio, codfonterecurso, nome, SUM(valor) AS valor, CODFONTEPADRAO FROM ( ");

			// Estornos
			sql.append("    SELECT fr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome, SUM(COALESCE(ee.valor, 0)) AS valor,fr.CODFONTEPADRAO ");
			sql.append("    FROM SCP55_ESTORNOEMPENHO ee ");
			sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
				sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
				sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
			sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
				sql.append("        AND e.exercicio = "+ reportModel.getExercicio() );
				// Both branches carry the same type filter, so a reversal is subtracted only when
				// its estorno passes that filter too.
				sql.append("        AND ee.idtipoestornoempenho = 7 ");
			sql.append("    GROUP BY fr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

			// Reversão
			sql.append("    UNION ALL ");
			sql.append("    SELECT fr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome, SUM(COALESCE(ree.valor, 0) * -1) AS valor,fr.CODFONTEPADRAO ");
			sql.append("    FROM SCP55_REVERSAOESTORNOEMPENHO ree ");
			sql.append("        JOIN SCP55_ESTORNOEMPENHO ee ON (ee.idestornoempenho = ree.idestornoempenho) ");
			sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
				sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
				sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
				sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
			sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
				sql.append("        AND e.exercicio = "+ reportModel.getExercicio() );
				sql.append("        AND ee.idtipoestornoempenho = 7 ");
			sql.append("    GROUP BY fr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

		sql.append(" ) R1 GROUP BY idfonterecurso, exercicio, codfonterecurso, nome, CODFONTEPADRAO ");
		sql.append(" ORDER BY 1, 2 ");

		return sql.toString();
	}

	/************** Montagem de Valores *****************/

	private void setaValoresLiquidadosENaoPagosVinculados(final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, final Collection<Object[]> resultCollection) {
		// Adds each vinculado row of the liquidated-and-unpaid result to its source's entry, in
		// the current-year or the earlier-year liquidated field according to column 1. Example for
		// year Y: a row for Y of 300 and a row for Y−1 of 120 under one code give 300 and 120 in
		// the two fields.
		for (final Object[] result : resultCollection) {

			// Non-vinculado rows are left to setaValoresLiquidadosENaoPagosNaoVinculados.
			if(!ehRecursoVinculado(result[5])) {
				continue;
			}

			// Column 2, codfonterecurso, is the map key shared with the other merges and the cash
			// lists.
			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;

			if (!recursoMap.containsKey(codFonteRecurso)) {
				// A new entry is named from column 3 and gets only this field. The else branch
				// adds onto an existing entry, which needs the model view's getters to return
				// non-null values for fields never set.
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				if (ehDoExercicio(result[1])) {
					mv.setVlLiquidadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
				} else {
					mv.setVlLiquidadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
				}
			} else {
				mv = recursoMap.get(codFonteRecurso);
				if (ehDoExercicio(result[1])) {
					mv.setVlLiquidadoExercicio(mv.getVlLiquidadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				} else {
					mv.setVlLiquidadoExercicioAnterior(mv.getVlLiquidadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				}
			}
			// Needed for a new entry; for an existing one it stores the same object again.
			recursoMap.put(codFonteRecurso, mv);
		}
	}

	private void setaValoresLiquidadosENaoPagosNaoVinculados(final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, final Collection<Object[]> resultCollection) {
		// Mirror of setaValoresLiquidadosENaoPagosVinculados for the rows ehRecursoVinculado
		// rejects, that is, those whose CODFONTEPADRAO is 0 or 1.
		for (final Object[] result : resultCollection) {

			if(ehRecursoVinculado(result[5])) {
				continue;
			}

			// Same key as in the vinculado map, which lets removeRecursosRepetidos match codes
			// across the two maps.
			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;

			if (!recursoMap.containsKey(codFonteRecurso)) {
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				if (ehDoExercicio(result[1])) {
					mv.setVlLiquidadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
				} else {
					mv.setVlLiquidadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
				}
			} else {
				mv = recursoMap.get(codFonteRecurso);
				if (ehDoExercicio(result[1])) {
					mv.setVlLiquidadoExercicio(mv.getVlLiquidadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				} else {
					mv.setVlLiquidadoExercicioAnterior(mv.getVlLiquidadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				}
			}
			recursoMap.put(codFonteRecurso, mv);
		}
	}

	private void setaValoresEmpenhadosENaoLiquidadosVinculados(final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, final Collection<Object[]> resultCollection) {
		// Same merge for the empenhado-not-liquidated result, into the empenhado fields. A row
		// whose column 1 equals exercicioSelecionado goes to the current-year field, and any other
		// year goes to the earlier-year field.
		for (final Object[] result : resultCollection) {
			if(!ehRecursoVinculado(result[5])) {
				continue;
			}

			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;

			if (!recursoMap.containsKey(codFonteRecurso)) {
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				if (ehDoExercicio(result[1])) {
					mv.setVlEmpenhadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
				} else {
					mv.setVlEmpenhadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
				}
			} else {
				mv = recursoMap.get(codFonteRecurso);
				if (ehDoExercicio(result[1])) {
					mv.setVlEmpenhadoExercicio(mv.getVlEmpenhadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				} else {
					mv.setVlEmpenhadoExercicioAnterior(mv.getVlEmpenhadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				}
			}
			recursoMap.put(codFonteRecurso, mv);
		}
	}

	private void setaValoresEmpenhadosENaoLiquidadosNaoVinculados(final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, final Collection<Object[]> resultCollection) {
		// Mirror of setaValoresEmpenhadosENaoLiquidadosVinculados for non-vinculado rows.
		for (final Object[] result : resultCollection) {
			if(ehRecursoVinculado(result[5])) {
				continue;
			}

			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;

			if (!recursoMap.containsKey(codFonteRecurso)) {
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				if (ehDoExercicio(result[1])) {
					mv.setVlEmpenhadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
				} else {
					mv.setVlEmpenhadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
				}
			} else {
				mv = recursoMap.get(codFonteRecurso);
				if (ehDoExercicio(result[1])) {
					mv.setVlEmpenhadoExercicio(mv.getVlEmpenhadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				} else {
					mv.setVlEmpenhadoExercicioAnterior(mv.getVlEmpenhadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				}
			}
			recursoMap.put(codFonteRecurso, mv);
		}
	}

	private LrfDemonstrativoDisponibilidadeCaixaReportModel buscaDisponibilidadeCaixa(final LrfBaseReportModel reportBaseModel) {
		// Runs the cash-availability report on the same model. This class uses only its vinculado
		// list, its non-vinculado list and its pension cash total.
		final LrfDemonstrativoDisponibilidadeCaixaBO bo = new LrfDemonstrativoDisponibilidadeCaixaBO(conexao, usuarioSessao);
		final LrfDemonstrativoDisponibilidadeCaixaReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaReportModel) bo.process(reportBaseModel);
		return rm;
	}

	private void setaValoresDisponibilidadeCaixa(final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, final List<LrfDemonstrativoDisponibilidadeCaixaModelView> recursos) {
		// Adds the net cash of each cash-report row to the entry with the same code. Rows without
		// a code are skipped, and a new entry takes the cash row's description as its name.
		for (final LrfDemonstrativoDisponibilidadeCaixaModelView mvCaixa : recursos) {
			if (mvCaixa.getCodigo() == null) {
				continue;
			}

			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;
			if (!recursoMap.containsKey(mvCaixa.getCodigo())) {
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(mvCaixa.getDescricao());
				mv.setVlDisponibilidadeCaixa(mvCaixa.getVlDisponibilidadeCaixaLiquida());
			} else {
				mv = recursoMap.get(mvCaixa.getCodigo());
				mv.setVlDisponibilidadeCaixa(mv.getVlDisponibilidadeCaixa().add(mvCaixa.getVlDisponibilidadeCaixaLiquida()));
			}
			recursoMap.put(mvCaixa.getCodigo(), mv);
		}
	}

	private void setaValoresDisponibilidadeCaixaBruta(final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, final List<LrfDemonstrativoDisponibilidadeCaixaModelView> recursos) {
		// Same merge as setaValoresDisponibilidadeCaixa, but for gross cash.
		for (final LrfDemonstrativoDisponibilidadeCaixaModelView mvCaixa : recursos) {
			if (mvCaixa.getCodigo() == null) {
				continue;
			}

			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;
			if (!recursoMap.containsKey(mvCaixa.getCodigo())) {
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(mvCaixa.getDescricao());
				mv.setVlDisponibilidadeCaixaBruta(mvCaixa.getVlDisponibilidadeCaixaBruta());
			} else {
				mv = recursoMap.get(mvCaixa.getCodigo());
				mv.setVlDisponibilidadeCaixaBruta(mv.getVlDisponibilidadeCaixaBruta().add(mvCaixa.getVlDisponibilidadeCaixaBruta()));
			}
			recursoMap.put(mvCaixa.getCodigo(), mv);
		}
	}

	private void setaValoresObrigacoesFinanceiras(final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, final List<LrfDemonstrativoDisponibilidadeCaixaModelView> recursos) {
		// Same merge for financial obligations; entries created by either earlier cash merge are
		// found again by code.
		for (final LrfDemonstrativoDisponibilidadeCaixaModelView mvCaixa : recursos) {
			if (mvCaixa.getCodigo() == null) {
				continue;
			}

			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;
			if (!recursoMap.containsKey(mvCaixa.getCodigo())) {
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(mvCaixa.getDescricao());
				mv.setVlObrigacoesFinanceiras(mvCaixa.getVlObrigacoesFinanceiras());
			} else {
				mv = recursoMap.get(mvCaixa.getCodigo());
				mv.setVlObrigacoesFinanceiras(mv.getVlObrigacoesFinanceiras().add(mvCaixa.getVlObrigacoesFinanceiras()));
			}
			recursoMap.put(mvCaixa.getCodigo(), mv);
		}
	}

	private void setaValoresEmpenhadosNaoLiquidadosCanceladosVinculados(final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, final Collection<Object[]> resultCollection) {
		// Cancelled amounts go to one field with no year split. Vinculado rows come here and the
		// rest go to the non-vinculado variant.
		for (final Object[] result : resultCollection) {
			if(!ehRecursoVinculado(result[5])) {
				continue;
			}

			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;
			if (!recursoMap.containsKey(codFonteRecurso)) {
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				mv.setVlEmpenhosCancelados(TreatNull.getBigDecimalDeUmObject(result[4]));
			} else {
				mv = recursoMap.get(codFonteRecurso);
				mv.setVlEmpenhosCancelados(mv.getVlEmpenhosCancelados().add(TreatNull.getBigDecimalDeUmObject(result[4])));
			}
			recursoMap.put(codFonteRecurso, mv);
		}
	}

	private void setaValoresEmpenhadosNaoLiquidadosCanceladosNaoVinculados(final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, final Collection<Object[]> resultCollection) {
		// Mirror of setaValoresEmpenhadosNaoLiquidadosCanceladosVinculados for non-vinculado rows.
		for (final Object[] result : resultCollection) {
			if(ehRecursoVinculado(result[5])) {
				continue;
			}

			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;
			if (!recursoMap.containsKey(codFonteRecurso)) {
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				mv.setVlEmpenhosCancelados(TreatNull.getBigDecimalDeUmObject(result[4]));
			} else {
				mv = recursoMap.get(codFonteRecurso);
				mv.setVlEmpenhosCancelados(mv.getVlEmpenhosCancelados().add(TreatNull.getBigDecimalDeUmObject(result[4])));
			}
			recursoMap.put(codFonteRecurso, mv);
		}
	}

	/********************* METODOS AUXILIARES *******************/

	private boolean ehDoExercicio(final Object result) {

		// Compares the row's year column with the year stored by process. For year Y, a row of Y
		// counts as current and a row of Y−1 as earlier.
		return TreatObject.getIntegerFromObject(result).equals(exercicioSelecionado);
	}

	private boolean ehRecursoVinculado(final Object result) {

		// CODFONTEPADRAO 0 or 1 marks a non-vinculado source. Any other value, or a value that
		// converts to null, counts as vinculado.
		final Integer codFontePadrao = TreatObject.getIntegerFromObject(result);
		if (codFontePadrao != null && (codFontePadrao.equals(0) || codFontePadrao.equals(1))) {
			return false;
		}
		return true;
	}

	/**
	 * The cash split comes from the other BO's own vinculado lists, not from ehRecursoVinculado,
	 * so one code can land in both maps. The vinculado entry wins, and the non-vinculado one is
	 * dropped whole, with all its values. The lookup uses the keys of the vinculado map, which are
	 * the codfonterecurso codes the rows were put under.
	 */
	private void removeRecursosRepetidos(final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoVinculadoMap, final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoNaoVinculadoMap) {
		// Removal goes through the other map, so iterating this key set stays valid.
		for (final Integer codFonteRecurso : recursoVinculadoMap.keySet()) {
			if (recursoNaoVinculadoMap.containsKey(codFonteRecurso)) {
				recursoNaoVinculadoMap.remove(codFonteRecurso);
			}
		}
	}

	private Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> deMapParaCollectionRemovendoLinhasZeradas(final Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap) {
		// Keeps a row when at least one of its eight values is nonzero; compareTo makes 0.00 count
		// as zero. The list follows HashMap iteration order, not the SQL ORDER BY.
		final List<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvs = new ArrayList<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();

		for (final LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : recursoMap.values()) {
			if (mv.getVlLiquidadoExercicioAnterior().compareTo(BigDecimal.ZERO) == 0 && mv.getVlLiquidadoExercicio().compareTo(BigDecimal.ZERO) == 0
					&& mv.getVlEmpenhadoExercicioAnterior().compareTo(BigDecimal.ZERO) == 0 && mv.getVlEmpenhadoExercicio().compareTo(BigDecimal.ZERO) == 0
					&& mv.getVlDisponibilidadeCaixa().compareTo(BigDecimal.ZERO) == 0 && mv.getVlDisponibilidadeCaixaBruta().compareTo(BigDecimal.ZERO) == 0
					&& mv.getVlObrigacoesFinanceiras().compareTo(BigDecimal.ZERO) == 0 && mv.getVlEmpenhosCancelados().compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}
			mvs.add(mv);
		}

		return mvs;
	}

	private void calculaValoresTotais(final Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvs, final String descricao) {
		// Appends to the given collection a row that sums all eight fields over the rows already
		// in it, flagged as a totaling row. The collection must accept add, as the ArrayList from
		// deMapParaCollectionRemovendoLinhasZeradas does.
		final LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mvTotal = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(descricao);
		mvTotal.setEhLinhaTotalizadora(Boolean.TRUE);

		for (final LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : mvs) {
			mvTotal.setVlLiquidadoExercicioAnterior(mvTotal.getVlLiquidadoExercicioAnterior().add(mv.getVlLiquidadoExercicioAnterior()));
			mvTotal.setVlLiquidadoExercicio(mvTotal.getVlLiquidadoExercicio().add(mv.getVlLiquidadoExercicio()));
			mvTotal.setVlEmpenhadoExercicioAnterior(mvTotal.getVlEmpenhadoExercicioAnterior().add(mv.getVlEmpenhadoExercicioAnterior()));
			mvTotal.setVlEmpenhadoExercicio(mvTotal.getVlEmpenhadoExercicio().add(mv.getVlEmpenhadoExercicio()));
			mvTotal.setVlDisponibilidadeCaixa(mvTotal.getVlDisponibilidadeCaixa().add(mv.getVlDisponibilidadeCaixa()));
			mvTotal.setVlDisponibilidadeCaixaBruta(mvTotal.getVlDisponibilidadeCaixaBruta().add(mv.getVlDisponibilidadeCaixaBruta()));
			mvTotal.setVlObrigacoesFinanceiras(mvTotal.getVlObrigacoesFinanceiras().add(mv.getVlObrigacoesFinanceiras()));
			mvTotal.setVlEmpenhosCancelados(mvTotal.getVlEmpenhosCancelados().add(mv.getVlEmpenhosCancelados()));
		}

		mvs.add(mvTotal);
	}

	private void calculaTotal(final Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvsFinal) {
		final LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mvTotal = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TOTAL_III_I_II);
		mvTotal.setEhLinhaTotalizadora(Boolean.TRUE);
		mvTotal.setEhTotalGeral(Boolean.TRUE);

		for (final LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : mvsFinal) {
			if (mv.getNmDestinacaoRecurso().startsWith("TOTAL DOS RECURSOS")) {
				mvTotal.setVlLiquidadoExercicioAnterior(mvTotal.getVlLiquidadoExercicioAnterior().add(mv.getVlLiquidadoExercicioAnterior()));
				mvTotal.setVlLiquidadoExercicio(mvTotal.getVlLiquidadoExercicio().add(mv.getVlLiquidadoExercicio()));
				mvTotal.setVlEmpenhadoExercicioAnterior(mvTotal.getVlEmpenhadoExercicioAnterior().add(mv.getVlEmpenhadoExercicioAnterior()));
				mvTotal.setVlEmpenhadoExercicio(mvTotal.getVlEmpenhadoExercicio().add(mv.getVlEmpenhadoExercicio()));
				mvTotal.setVlDisponibilidadeCaixa(mvTotal.getVlDisponibilidadeCaixa().add(mv.getVlDisponibilidadeCaixa()));
				mvTotal.setVlDisponibilidadeCaixaBruta(mvTotal.getVlDisponibilidadeCaixaBruta().add(mv.getVlDisponibilidadeCaixaBruta()));
				mvTotal.setVlObrigacoesFinanceiras(mvTotal.getVlObrigacoesFinanceiras().add(mv.getVlObrigacoesFinanceiras()));
				mvTotal.setVlEmpenhosCancelados(mvTotal.getVlEmpenhosCancelados().add(mv.getVlEmpenhosCancelados()));
			}
		}

		mvsFinal.add(mvTotal);
	}

	private LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView setaValoresEntidadePrevidencia(final LrfBaseReportModel rm) {
		// Runs getCollection for the pension entities alone, on a copy of the model, and keeps
		// only that run's grand-total row, renamed. Its detail rows and subtotals are discarded.
		final LrfBaseReportModel reportModelAux = new LrfBaseReportModel();
		new CopiaDados().copiaDados(reportModelAux, rm);
		reportModelAux.setSeletorEntidades(seletorEntidadesPrevidencia);

		// The nested run sees a pension-only selection, so it keeps its selector, and its pension
		// test comes out false.
		final LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel reportModel = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel) getCollection(reportModelAux);

		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mvTotal = null;
		for (final LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : reportModel.getCollection()) {
			// The first row flagged as grand total is taken; calculaTotal adds one such row in
			// every run.
			if (mv.getEhTotalGeral()) {
				mv.setNmDestinacaoRecurso("REGIME PRÓPRIO DE PREVIDÊNCIA DOS SERVIDORES");
				mvTotal = mv;
				break;
			}
		}

		if (mvTotal != null) {
			// The cash column is replaced by the pension cash total that the nested run left in
			// the field. The other seven values stay as that run's total III computed them.
			mvTotal.setVlDisponibilidadeCaixa(vlTotalDisponibilidadeCaixaPrevidencia);
		}

		return mvTotal;
	}

}
