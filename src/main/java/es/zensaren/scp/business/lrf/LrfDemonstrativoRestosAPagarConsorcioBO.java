/*
 * Builds the restos-a-pagar demonstrative of the fiscal management report: one row per resource
 * source, split into vinculado and não vinculado groups, each with a subtotal, plus a grand total.
 * process fills the titles, the period text and the entity label, records the selected year, then
 * hands off to getCollection. getCollection runs three native SQL aggregations and the
 * cash-availability report from LrfDemonstrativoDisponibilidadeCaixaBO. It merges them into two
 * maps keyed by source code, drops all-zero rows and appends totals. When fundo de previdência
 * entities are selected together with other entities, the main figures cover only the others, and
 * getCollection calls itself once for the previdência entities to add one summary row. Instance
 * fields carry state between these steps, so process must set exercicioSelecionado before any
 * setter runs.
 */
package es.zensaren.scp.business.lrf;

import es.brucutu.business.CopiaDados;
import es.brucutu.front.mensagem.EsMensagens;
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

public class LrfDemonstrativoRestosAPagarConsorcioBO {

	/**
	 * Label of the grand-total row. calculaTotal creates that row with this label and flags it
	 * ehTotalGeral, and setaValoresEntidadePrevidencia later finds the row by that flag and
	 * renames it.
	 */
	public static final String TOTAL_III_I_II = "TOTAL (III) = (I + II)";
	private Conexao conexao;
	private RelatorioUtils utils;
	private final String NOME_DO_RELATORIO = "RELATÓRIO DE GESTÃO FISCAL";
	private final String NOME_DO_SUBSTITULO_RELATORIO = "DEMONSTRATIVO DOS RESTOS A PAGAR";
	private final String NOME_DO_ARQUIVO = "LrfDemonstrativoRestosAPagar";
	private final String NOME_DO_JASPER = "lrfDemonstrativoRestosAPagar.jasper";
	/**
	 * Year chosen for the report, assigned in process before getCollection. ehDoExercicio compares
	 * each query row's year column against it to pick the current-year or prior-years column.
	 */
	private Integer exercicioSelecionado;
	/**
	 * True only when the latest verificaSeExisteEntidadePrevidenciaSeparandoDasDemais call found
	 * both fundo de previdência entities and other entities in the selection. The nested
	 * getCollection run for previdência alone sets it back to false.
	 */
	private Boolean existeEntidadePrevidenciaJuntoDasDemais;
	/**
	 * Previdência entities split out of the selection. It is rebuilt on every getCollection call
	 * and is used by setaValoresEntidadePrevidencia as the selector of the nested run.
	 */
	private SeletorEntidade seletorEntidadesPrevidencia;
	/**
	 * Net previdência cash availability taken from the cash report of the latest getCollection
	 * run. After the nested run it holds the figure computed for the previdência entities alone,
	 * which is the value written into the previdência row.
	 */
	private BigDecimal vlTotalDisponibilidadeCaixaPrevidencia;
	private UsuarioSessao usuarioSessao;

	public LrfDemonstrativoRestosAPagarConsorcioBO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
		// RelatorioUtils shares this connection and session and supplies the signature lookup and
		// the entity-by-year validation.
		this.utils = new RelatorioUtils(conexao, usuarioSessao);
	}

	/**
	 * Fills the caller's model with titles and the jasper file name, and lets
	 * ContabilidadeReportBO produce the working model. It derives the period text and entity label
	 * from that model and returns the populated LrfDemonstrativoRestosAPagarReportModel built by
	 * getCollection.
	 */
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParam) {
		reportModelParam.setNmRelatorio(NOME_DO_RELATORIO);
		reportModelParam.setNmReportFile(File.separator + NOME_DO_JASPER);
		reportModelParam.setExternalName(NOME_DO_ARQUIVO);
		reportModelParam.setNmSubtituloRelatorio(NOME_DO_SUBSTITULO_RELATORIO);

		// The cast assumes initializeReportModel returns an LrfBaseReportModel; any other type
		// raises ClassCastException here.
		LrfBaseReportModel reportModel = (LrfBaseReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParam);
		
		reportModel.setExercicio(reportModelParam.getExercicio());

		// With the out-of-standard-period flag set, the period text is the two chosen dates in
		// dd/MM/yyyy joined by " a ". Otherwise it spans month 01 to month 12 of the exercício, so
		// exercício N gives "01/N à 12/N".
		if (TreatNull.getBoolean(reportModel.getImprimirRelatorioForaPeriodicidadePadrao())) {
			reportModel.setPeriodoPorExtenso(TreatDate.formatar(reportModel.getDtInicial(), "dd/MM/yyyy") + " a " + TreatDate.formatar(reportModel.getDtFinal(), "dd/MM/yyyy"));
		} else {
			reportModel.setPeriodoPorExtenso("01/" + reportModel.getExercicio() + " à " + "12/" + reportModel.getExercicio());
		}

		// Exactly one selected entity shows its own name, loaded by code through conexao.buscar.
		// Zero or several selected entities show CONSOLIDADO.
		if (reportModel.getSeletorEntidades().getSelecionados().size() == 1) {
			reportModel.setDsEntidade(conexao.buscar(EntidadeModel.class, reportModel.getSeletorEntidades().getSelecionados().iterator().next().getCodEntidade()).getNome());
		} else {
			reportModel.setDsEntidade("CONSOLIDADO");
		}

		// Must be assigned before getCollection, because every setter that splits values by year
		// calls ehDoExercicio, which compares against this field.
		exercicioSelecionado = reportModel.getExercicio(); 
		
		return getCollection(reportModel);
	}

	/**
	 * Builds the report rows for whichever entities reportBaseModel selects. It is called from
	 * process and once more, recursively, from setaValoresEntidadePrevidencia with only
	 * previdência entities selected.
	 */
	private LrfBaseReportModel getCollection(LrfBaseReportModel reportBaseModel) {
		LrfDemonstrativoRestosAPagarReportModel reportModel = new LrfDemonstrativoRestosAPagarReportModel();

		new CopiaDados().copiaDados(reportModel, reportBaseModel);

		// Runs before the queries because it may narrow reportBaseModel's selector to
		// non-previdência entities. Every query and the cash report read that selector.
		verificaSeExisteEntidadePrevidenciaSeparandoDasDemais(reportBaseModel);

		// Buscas
		Collection<Object[]> rcLiquidadosENaoPagos = buscaRestosAPagarLiquidadosENaoPagos(reportBaseModel);
		Collection<Object[]> rcEmpenhadosENaoLiquidados = buscaRestosAPagarEmpenhadosENaoLiquidados(reportBaseModel);
		Collection<Object[]> rcEmpenhadosNaoLiquidadosCancelados = buscaEmpenhosNaoLiquidadosCancelados(reportBaseModel);

		// Construção dos dados
		Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoVinculadoMap = new HashMap<>();
		Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoNaoVinculadoMap = new HashMap<>();

		// Each query result is passed to both a vinculado and a não vinculado setter. Each setter
		// skips the other group's rows using ehRecursoVinculado on CODFONTEPADRAO, so every row
		// lands in exactly one map.
		setaValoresLiquidadosENaoPagosVinculados(recursoVinculadoMap, rcLiquidadosENaoPagos);
		setaValoresLiquidadosENaoPagosNaoVinculados(recursoNaoVinculadoMap, rcLiquidadosENaoPagos);
		setaValoresEmpenhadosENaoLiquidadosVinculados(recursoVinculadoMap, rcEmpenhadosENaoLiquidados);
		setaValoresEmpenhadosENaoLiquidadosNaoVinculados(recursoNaoVinculadoMap, rcEmpenhadosENaoLiquidados);
		// The cash report runs with the same, possibly narrowed, model and supplies separate
		// vinculado and não vinculado lists. Each list is merged into the matching map.
		LrfDemonstrativoDisponibilidadeCaixaReportModel rmDisponibilidadeCaixa = buscaDisponibilidadeCaixa(reportBaseModel);
		setaValoresDisponibilidadeCaixa(recursoVinculadoMap, rmDisponibilidadeCaixa.getVinculados());
		setaValoresDisponibilidadeCaixa(recursoNaoVinculadoMap, rmDisponibilidadeCaixa.getNaoVinculados());
		// Kept in a field because the previdência row is built later, in
		// setaValoresEntidadePrevidencia. The nested run there overwrites this field with its own
		// figure.
		vlTotalDisponibilidadeCaixaPrevidencia = rmDisponibilidadeCaixa.getVlTotalDisponibilidadeCaixaLiquidaPrevidencia();
		setaValoresEmpenhadosNaoLiquidadosCanceladosVinculados(recursoVinculadoMap, rcEmpenhadosNaoLiquidadosCancelados);
		setaValoresEmpenhadosNaoLiquidadosCanceladosNaoVinculados(recursoNaoVinculadoMap, rcEmpenhadosNaoLiquidadosCancelados);

		// Runs after all merging, so a code that ended up in both maps is shown once, under
		// vinculados.
		removeRecursosRepetidos(recursoVinculadoMap, recursoNaoVinculadoMap);

		// Vinculados come first: their zero rows are filtered out and subtotal (I) is appended at
		// the end of the list before it is copied into mvsFinal.
		Collection<LrfDemonstrativoRestosAPagarModelView> mvs = deMapParaCollectionRemovendoLinhasZeradas(recursoVinculadoMap);
		calculaValoresTotais(mvs, "TOTAL DOS RECURSOS VINCULADOS (I)");
		
		Collection<LrfDemonstrativoRestosAPagarModelView> mvsFinal = new ArrayList<LrfDemonstrativoRestosAPagarModelView>();
		mvsFinal.addAll(mvs);

		mvs = deMapParaCollectionRemovendoLinhasZeradas(recursoNaoVinculadoMap);
		calculaValoresTotais(mvs, "TOTAL DOS RECURSOS NÃO VINCULADOS (II)");
		
		mvsFinal.addAll(mvs);
		//Consolidado
		calculaTotal(mvsFinal);
		

		// The flag is read before the nested call inside setaValoresEntidadePrevidencia resets it,
		// so the previdência row is added after the grand total. The nested run cannot recurse
		// again, because its selection holds only previdência entities and it sets the flag to
		// false.
		if (existeEntidadePrevidenciaJuntoDasDemais) {
			mvsFinal.add(setaValoresEntidadePrevidencia(reportBaseModel));
		}

		reportModel.setCollection(mvsFinal);
		// busca Assinaturas
		reportModel.setAssinaturas(utils.buscaAssinaturasPorEntidade(reportBaseModel.getExercicio(), 15,
				1, reportModel.getSeletorEntidades()));

		return reportModel;
	}

	/**
	 * Reloads each selected entity through the EntityManager to read its TipoEntidade and sorts it
	 * into previdência or the rest. Example: fundo de previdência A plus another entity B set the
	 * flag and leave the model selecting only B, with A kept in seletorEntidadesPrevidencia. A
	 * selected alone leaves the flag false and the model's selector unchanged.
	 */
	private void verificaSeExisteEntidadePrevidenciaSeparandoDasDemais(LrfBaseReportModel reportModel) {
		SeletorEntidade seletorEntidades = new SeletorEntidade();
		seletorEntidadesPrevidencia = new SeletorEntidade();

		for (EntidadeModel entidade : reportModel.getSeletorEntidades().getSelecionados()) {
			entidade = conexao.getEntityManager().find(EntidadeModel.class, entidade.getCodEntidade());
			if (entidade.getTipoEntidade().equals(TipoEntidadeType.FUNDO_PREVIDENCIA)) {
				seletorEntidadesPrevidencia.adicionaItemSelecionado(entidade);
			} else {
				seletorEntidades.adicionaItemSelecionado(entidade);
			}
		}

		// Both groups must be non-empty. A selection of only previdência entities, or only other
		// entities, keeps the original selector and gets no separate previdência row.
		existeEntidadePrevidenciaJuntoDasDemais = (!seletorEntidades.getIsItensVazio() && !seletorEntidadesPrevidencia.getIsItensVazio());

		if (existeEntidadePrevidenciaJuntoDasDemais) {
			reportModel.setSeletorEntidades(seletorEntidades);
		}
	}

	/**
	 * Net liquidated-but-unpaid amount per source and empenho year, for liquidações of the
	 * selected year at the selected entities. Four blocks are summed: liquidações count positive,
	 * their estornos negative, payments with a PAGAMENTOEFETIVADO row negative, and estornos of
	 * those payments positive. Example: liquidated 1000, estorno 100, paid 600, payment estorno 50
	 * gives 1000 - 100 - 600 + 50 = 350.
	 */
	private Collection<Object[]> buscaRestosAPagarLiquidadosENaoPagos(LrfBaseReportModel reportModel) {
		final StringBuilder sql = new StringBuilder();

		sql.append(" SELECT CODFONTEPADRAO, exercicioempenho, codfonterecurso, nome, SUM(valor) AS valor FROM ( ");
		sql.append("    SELECT  fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(l.valor, 0)) AS valor ");
		sql.append("    FROM SCP55_LIQUIDACAO l ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
		// The source comes from the empenho detail's conta-despesa-fonte, or from the EMPENHORP
		// record when that is absent. Both are joined on idempenhooriginal when it is set, else on
		// idempenho itself. The inner JOIN to FONTERECURSO drops rows where neither lookup yields
		// a source.
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = l.exercicio) ");
		sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND l.exercicio = " + reportModel.getExercicio());
		sql.append("    GROUP BY  fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		// Estorno amounts are multiplied by -1 so the outer SUM nets them against the liquidações
		// of the first block.
		sql.append("    SELECT fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(el.valor, 0) * -1) AS valor ");
		sql.append("    FROM SCP55_ESTORNOLIQUIDACAO el ");
		sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = el.idliquidacao) ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = l.exercicio) ");
		sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND l.exercicio = " + reportModel.getExercicio());
		sql.append("    GROUP BY fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		sql.append("    SELECT fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(p.valor, 0) * -1) AS valor ");
		sql.append("    FROM SCP55_PAGAMENTO p ");
		sql.append("        JOIN SCP55_PAGAMENTOEFETIVADO pe on (pe.idpagamento = p.idpagamento) ");
		sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = p.idliquidacao) ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = l.exercicio) ");
		sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND l.exercicio = " + reportModel.getExercicio());
		sql.append("    GROUP BY fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		sql.append("    SELECT fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ep.valor, 0)) AS valor ");
		sql.append("    FROM SCP55_ESTPAG ep ");
		sql.append("        JOIN SCP55_PAGAMENTO p ON (p.idpagamento = ep.idpagamento) ");
		sql.append("        JOIN SCP55_PAGAMENTOEFETIVADO pe ON (pe.idpagamento = p.idpagamento) ");
		sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = p.idliquidacao) ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = l.exercicio) ");
		sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND l.exercicio = " + reportModel.getExercicio());
		sql.append("\tGROUP BY fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		// The outer query adds the signed block totals per CODFONTEPADRAO, empenho year, source
		// code and name. Callers read the columns by position: [0] padrão, [1] year, [2] source
		// code, [3] name, [4] value.
		sql.append(" ) R1 GROUP BY CODFONTEPADRAO, exercicioempenho, codfonterecurso, nome ");
		sql.append(" ORDER BY 1, 2 ");

		return conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
	}

	/**
	 * Net empenhado-but-unliquidated amount per source and empenho year, for empenhos whose
	 * e.exercicio is the selected year. Blocks: empenho value positive, estornos of empenho
	 * negative, reversals of those estornos positive, liquidações negative, estornos of liquidação
	 * positive. Example: 1000 - 200 + 50 - 500 + 100 = 450.
	 */
	private Collection<Object[]> buscaRestosAPagarEmpenhadosENaoLiquidados(LrfBaseReportModel reportModel) {
		final StringBuilder sql = new StringBuilder();

		sql.append(" SELECT CODFONTEPADRAO, exercicioempenho, codfonterecurso, nome, SUM(valor) AS valor FROM ( ");
		sql.append("    SELECT fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(e.valor, 0)) AS valor ");
		sql.append("    FROM SCP55_EMPENHO e ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = e.exercicio) ");
		sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND e.exercicio = " + reportModel.getExercicio());
		sql.append("    GROUP BY fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		// Every estorno type is subtracted here, including the type-7 estornos that
		// buscaEmpenhosNaoLiquidadosCancelados reports in its own column.
		sql.append("    SELECT fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ee.valor, 0) * -1) AS valor ");
		sql.append("    FROM SCP55_ESTORNOEMPENHO ee ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = e.exercicio) ");
		sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND e.exercicio = " + reportModel.getExercicio());
		sql.append("    GROUP BY fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("\tUNION ALL ");
		sql.append("\tSELECT fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ree.valor, 0)) AS valor ");
		sql.append("\tFROM SCP55_REVERSAOESTORNOEMPENHO ree ");
		sql.append("  \t\tJOIN SCP55_ESTORNOEMPENHO ee ON (ee.idestornoempenho = ree.idestornoempenho) ");
		sql.append("  \t\tJOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("  \t\tLEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("  \t\tJOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("  \t\tLEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = e.exercicio) ");
		sql.append(" \tWHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("  \t\tAND e.exercicio = " + reportModel.getExercicio());
		sql.append("\tGROUP BY fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		// Liquidações here are filtered by their empenho's exercício, not by l.exercicio as in
		// buscaRestosAPagarLiquidadosENaoPagos.
		sql.append("    SELECT fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(l.valor, 0) * -1) AS valor ");
		sql.append("    FROM SCP55_LIQUIDACAO l ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = e.exercicio) ");
		sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND e.exercicio = " + reportModel.getExercicio());
		sql.append("    GROUP BY fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		sql.append("    SELECT fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(el.valor, 0)) AS valor ");
		sql.append("    FROM SCP55_ESTORNOLIQUIDACAO el ");
		sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = el.idliquidacao) ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = e.exercicio) ");
		sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND e.exercicio = " + reportModel.getExercicio());
		sql.append("    GROUP BY fr.CODFONTEPADRAO, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append(" ) R1 GROUP BY CODFONTEPADRAO, exercicioempenho, codfonterecurso, nome ");
		sql.append(" ORDER BY 1, 2 ");

		return conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
	}

	/**
	 * Cancelled amounts per fonte: estornos with idtipoestornoempenho 7 minus their reversals. It
	 * groups by e.exercicio, which the filter pins to the selected year. The setters that read this
	 * result ignore the year column.
	 */
	private Collection<Object[]> buscaEmpenhosNaoLiquidadosCancelados(LrfBaseReportModel reportModel) {
		final StringBuilder sql = new StringBuilder();

		sql.append(" SELECT CODFONTEPADRAO, exercicio, codfonterecurso, nome, SUM(valor) AS valor FROM ( ");
		sql.append("    SELECT fr.CODFONTEPADRAO, e.exercicio, fr.codfonterecurso, fr.nome, SUM(COALESCE(ee.valor, 0)) AS valor ");
		sql.append("    FROM SCP55_ESTORNOEMPENHO ee ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = e.exercicio) ");
		sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND e.exercicio = " + reportModel.getExercicio());
		sql.append("        AND ee.idtipoestornoempenho = 7 ");
		sql.append("    GROUP BY fr.CODFONTEPADRAO, e.exercicio, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		// Reversal rows are filtered on the type of the estorno they reverse, so only reversals of
		// type-7 estornos reduce the cancelled total.
		sql.append("    SELECT fr.CODFONTEPADRAO, e.exercicio, fr.codfonterecurso, fr.nome, SUM(COALESCE(ree.valor, 0) * -1) AS valor ");
		sql.append("    FROM SCP55_REVERSAOESTORNOEMPENHO ree ");
		sql.append("        JOIN SCP55_ESTORNOEMPENHO ee ON (ee.idestornoempenho = ree.idestornoempenho) ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = e.exercicio) ");
		sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND e.exercicio = " + reportModel.getExercicio());
		sql.append("        AND ee.idtipoestornoempenho = 7 ");
		sql.append("    GROUP BY fr.CODFONTEPADRAO, e.exercicio, fr.codfonterecurso, fr.nome ");
		sql.append(" ) R1 GROUP BY CODFONTEPADRAO, exercicio, codfonterecurso, nome ");
		sql.append(" ORDER BY 1, 2 ");

		return conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
	}

	/**
	 * Adds net liquidated-unpaid values of vinculado rows into the map. A code seen for the first
	 * time gets a new view named from result[3]. Rows for the selected year go to
	 * vlLiquidadoExercicio and rows for all other years to vlLiquidadoExercicioAnterior. Example:
	 * rows (code 10, selected year, 300) and (code 10, earlier year, 80) yield one view holding
	 * 300 and 80.
	 */
	private void setaValoresLiquidadosENaoPagosVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection) {
		for (final Object[] result : resultCollection) {
			if (!ehRecursoVinculado(result[0])) {
				continue;
			}

			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);

			LrfDemonstrativoRestosAPagarModelView mv;

			// The add branch relies on the view's getters returning a non-null value for columns
			// never set, since the view may have been created by a row of the other year or by
			// another setter.
			if (!recursoMap.containsKey(codFonteRecurso)) {
				mv = new LrfDemonstrativoRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));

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

			// put also runs for existing views; it replaces the entry with the same object.
			recursoMap.put(codFonteRecurso, mv);
		}
	}

	/**
	 * Same accumulation as the vinculado version, for rows whose CODFONTEPADRAO is 0 or 1, into
	 * the não vinculado map.
	 */
	private void setaValoresLiquidadosENaoPagosNaoVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection) {
		for (final Object[] result : resultCollection) {
			if (ehRecursoVinculado(result[0])) {
				continue;
			}

			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);

			LrfDemonstrativoRestosAPagarModelView mv;

			if (!recursoMap.containsKey(codFonteRecurso)) {
				mv = new LrfDemonstrativoRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));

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

	/**
	 * Adds net empenhado-unliquidated values of vinculado rows, split by empenho year into
	 * vlEmpenhadoExercicio and vlEmpenhadoExercicioAnterior. Views already created by the
	 * liquidados setters gain these columns.
	 */
	private void setaValoresEmpenhadosENaoLiquidadosVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection) {
		for (final Object[] result : resultCollection) {
			if (!ehRecursoVinculado(result[0])) {
				continue;
			}

			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);

			LrfDemonstrativoRestosAPagarModelView mv;

			if (!recursoMap.containsKey(codFonteRecurso)) {
				mv = new LrfDemonstrativoRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));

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

	/**
	 * Não vinculado counterpart of the empenhado setter, keeping only rows whose CODFONTEPADRAO is
	 * 0 or 1.
	 */
	private void setaValoresEmpenhadosENaoLiquidadosNaoVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection) {
		for (final Object[] result : resultCollection) {
			if (ehRecursoVinculado(result[0])) {
				continue;
			}

			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);

			LrfDemonstrativoRestosAPagarModelView mv;

			if (!recursoMap.containsKey(codFonteRecurso)) {
				mv = new LrfDemonstrativoRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));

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

	/**
	 * Runs LrfDemonstrativoDisponibilidadeCaixaBO.process on the same base model and casts the
	 * result, so that report must return an LrfDemonstrativoDisponibilidadeCaixaReportModel.
	 */
	private LrfDemonstrativoDisponibilidadeCaixaReportModel buscaDisponibilidadeCaixa(LrfBaseReportModel reportBaseModel) {
		final LrfDemonstrativoDisponibilidadeCaixaBO bo = new LrfDemonstrativoDisponibilidadeCaixaBO(conexao, usuarioSessao);
		return (LrfDemonstrativoDisponibilidadeCaixaReportModel) bo.process(reportBaseModel);
	}

	/**
	 * Adds each cash row's vlDisponibilidadeCaixaLiquida into the view under its codigo, skipping
	 * rows without a codigo. A code with no query rows gets a new view named by the cash row's
	 * descricao. A codigo that matches a source code already in the map merges into that row.
	 */
	private void setaValoresDisponibilidadeCaixa(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap, List<LrfDemonstrativoDisponibilidadeCaixaModelView> recursos) {
		for (final LrfDemonstrativoDisponibilidadeCaixaModelView mvCaixa : recursos) {
			if (mvCaixa.getCodigo() == null) {
				continue;
			}

			LrfDemonstrativoRestosAPagarModelView mv;

			if (!recursoMap.containsKey(mvCaixa.getCodigo())) {
				mv = new LrfDemonstrativoRestosAPagarModelView(mvCaixa.getDescricao());
				mv.setVlDisponibilidadeCaixa(mvCaixa.getVlDisponibilidadeCaixaLiquida());
			} else {
				mv = recursoMap.get(mvCaixa.getCodigo());

				mv.setVlDisponibilidadeCaixa(mv.getVlDisponibilidadeCaixa().add(mvCaixa.getVlDisponibilidadeCaixaLiquida()));
			}

			recursoMap.put(mvCaixa.getCodigo(), mv);
		}
	}

	/**
	 * Cancelled amounts have no year split: each row's value goes to vlEmpenhosCancelados whatever
	 * result[1] holds.
	 */
	private void setaValoresEmpenhadosNaoLiquidadosCanceladosVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection) {
		for (final Object[] result : resultCollection) {
			if (!ehRecursoVinculado(result[0])) {
				continue;
			}

			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);

			LrfDemonstrativoRestosAPagarModelView mv;

			if (!recursoMap.containsKey(codFonteRecurso)) {
				mv = new LrfDemonstrativoRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				mv.setVlEmpenhosCancelados(TreatNull.getBigDecimalDeUmObject(result[4]));
			} else {
				mv = recursoMap.get(codFonteRecurso);
				mv.setVlEmpenhosCancelados(mv.getVlEmpenhosCancelados().add(TreatNull.getBigDecimalDeUmObject(result[4])));
			}

			recursoMap.put(codFonteRecurso, mv);
		}
	}

	/**
	 * Não vinculado counterpart, summing cancelled values of rows whose CODFONTEPADRAO is 0 or 1.
	 */
	private void setaValoresEmpenhadosNaoLiquidadosCanceladosNaoVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection) {
		for (final Object[] result : resultCollection) {
			if (ehRecursoVinculado(result[0])) {
				continue;
			}

			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);

			LrfDemonstrativoRestosAPagarModelView mv;

			if (!recursoMap.containsKey(codFonteRecurso)) {
				mv = new LrfDemonstrativoRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				mv.setVlEmpenhosCancelados(TreatNull.getBigDecimalDeUmObject(result[4]));
			} else {
				mv = recursoMap.get(codFonteRecurso);
				mv.setVlEmpenhosCancelados(mv.getVlEmpenhosCancelados().add(TreatNull.getBigDecimalDeUmObject(result[4])));
			}

			recursoMap.put(codFonteRecurso, mv);
		}
	}

	/**
	 * Compares a row's year column, converted to Integer, with exercicioSelecionado. A year equal
	 * to it counts as current and any other year as prior.
	 */
	private boolean ehDoExercicio(Object result) {
		return TreatObject.getIntegerFromObject(result).equals(exercicioSelecionado);
	}

	/**
	 * CODFONTEPADRAO 0 or 1 marks a não vinculado source; every other value, null included, counts
	 * as vinculado. Example: 0 and 1 give false, 2 gives true, and a null column gives true.
	 */
	private boolean ehRecursoVinculado(Object result) {
		final Integer codFontePadrao = TreatObject.getIntegerFromObject(result);
		// Padrão 0 e 1
		if (codFontePadrao != null && (codFontePadrao.equals(0) || codFontePadrao.equals(1))) {
			return false;
		}

		return true;
	}

	private void removeRecursosRepetidos(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoVinculadoMap, Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoNaoVinculadoMap) {
		// A fonte present in both maps keeps only its vinculado row. The lookup uses the map keys,
		// the codfonterecurso codes the rows were put under.
		for (final Integer codFonteRecurso : recursoVinculadoMap.keySet()) {
			if (recursoNaoVinculadoMap.containsKey(codFonteRecurso)) {
				recursoNaoVinculadoMap.remove(codFonteRecurso);
			}
		}
	}

	/**
	 * Keeps a view unless all six values compare equal to zero. compareTo ignores scale, so 0.00
	 * counts as zero. The output order follows HashMap iteration, not the SQL ORDER BY.
	 */
	private Collection<LrfDemonstrativoRestosAPagarModelView> deMapParaCollectionRemovendoLinhasZeradas(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap) {
		List<LrfDemonstrativoRestosAPagarModelView> mvs = new ArrayList<>();

		for (final LrfDemonstrativoRestosAPagarModelView mv : recursoMap.values()) {
			if (mv.getVlLiquidadoExercicioAnterior().compareTo(BigDecimal.ZERO) == 0 && mv.getVlLiquidadoExercicio().compareTo(BigDecimal.ZERO) == 0 && mv.getVlEmpenhadoExercicioAnterior().compareTo(BigDecimal.ZERO) == 0
					&& mv.getVlEmpenhadoExercicio().compareTo(BigDecimal.ZERO) == 0 && mv.getVlDisponibilidadeCaixa().compareTo(BigDecimal.ZERO) == 0 && mv.getVlEmpenhosCancelados().compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}

			mvs.add(mv);
		}

		return mvs;
	}

	/**
	 * Appends to mvs a row flagged ehLinhaTotalizadora that holds the column sums of the rows
	 * already in mvs, so mvs must be modifiable. Example: two rows with vlLiquidadoExercicio 100
	 * and 250 give a total of 350. An empty list still gets a total row, left with the view's
	 * initial values.
	 */
	private void calculaValoresTotais(Collection<LrfDemonstrativoRestosAPagarModelView> mvs, String descricao) {
		LrfDemonstrativoRestosAPagarModelView mvTotal = new LrfDemonstrativoRestosAPagarModelView(descricao);
		mvTotal.setEhLinhaTotalizadora(Boolean.TRUE);

		for (final LrfDemonstrativoRestosAPagarModelView mv : mvs) {
			mvTotal.setVlLiquidadoExercicioAnterior(mvTotal.getVlLiquidadoExercicioAnterior().add(mv.getVlLiquidadoExercicioAnterior()));
			mvTotal.setVlLiquidadoExercicio(mvTotal.getVlLiquidadoExercicio().add(mv.getVlLiquidadoExercicio()));
			mvTotal.setVlEmpenhadoExercicioAnterior(mvTotal.getVlEmpenhadoExercicioAnterior().add(mv.getVlEmpenhadoExercicioAnterior()));
			mvTotal.setVlEmpenhadoExercicio(mvTotal.getVlEmpenhadoExercicio().add(mv.getVlEmpenhadoExercicio()));
			mvTotal.setVlDisponibilidadeCaixa(mvTotal.getVlDisponibilidadeCaixa().add(mv.getVlDisponibilidadeCaixa()));
			mvTotal.setVlEmpenhosCancelados(mvTotal.getVlEmpenhosCancelados().add(mv.getVlEmpenhosCancelados()));
		}

		mvs.add(mvTotal);
	}

	/**
	 * Grand total (III) adds only rows whose name starts with "TOTAL DOS RECURSOS", that is
	 * subtotals (I) and (II), so source rows are not counted twice. Any renamed subtotal label
	 * must keep that prefix. The row is flagged both as a totalizer and as ehTotalGeral.
	 */
	private void calculaTotal(Collection<LrfDemonstrativoRestosAPagarModelView> mvsFinal) {
		LrfDemonstrativoRestosAPagarModelView mvTotal = new LrfDemonstrativoRestosAPagarModelView(TOTAL_III_I_II);
		mvTotal.setEhLinhaTotalizadora(Boolean.TRUE);
		mvTotal.setEhTotalGeral(Boolean.TRUE);

		for (final LrfDemonstrativoRestosAPagarModelView mv : mvsFinal) {
			if (mv.getNmDestinacaoRecurso().startsWith("TOTAL DOS RECURSOS")) {
				mvTotal.setVlLiquidadoExercicioAnterior(mvTotal.getVlLiquidadoExercicioAnterior().add(mv.getVlLiquidadoExercicioAnterior()));
				mvTotal.setVlLiquidadoExercicio(mvTotal.getVlLiquidadoExercicio().add(mv.getVlLiquidadoExercicio()));
				mvTotal.setVlEmpenhadoExercicioAnterior(mvTotal.getVlEmpenhadoExercicioAnterior().add(mv.getVlEmpenhadoExercicioAnterior()));
				mvTotal.setVlEmpenhadoExercicio(mvTotal.getVlEmpenhadoExercicio().add(mv.getVlEmpenhadoExercicio()));
				mvTotal.setVlDisponibilidadeCaixa(mvTotal.getVlDisponibilidadeCaixa().add(mv.getVlDisponibilidadeCaixa()));
				mvTotal.setVlEmpenhosCancelados(mvTotal.getVlEmpenhosCancelados().add(mv.getVlEmpenhosCancelados()));
			}
		}

		mvsFinal.add(mvTotal);
	}

	/**
	 * Reruns getCollection on a copy of rm that selects only the previdência entities, takes that
	 * run's grand-total row and renames it. It then replaces the row's cash availability with
	 * vlTotalDisponibilidadeCaixaPrevidencia, the net previdência total from the nested cash
	 * report, in place of the summed per-source cash values.
	 */
	private LrfDemonstrativoRestosAPagarModelView setaValoresEntidadePrevidencia(LrfBaseReportModel rm) {
		LrfBaseReportModel reportModelAux = new LrfBaseReportModel();
		new CopiaDados().copiaDados(reportModelAux, rm);

		reportModelAux.setSeletorEntidades(seletorEntidadesPrevidencia);

		// The nested call rebuilds seletorEntidadesPrevidencia, clears
		// existeEntidadePrevidenciaJuntoDasDemais and overwrites
		// vlTotalDisponibilidadeCaixaPrevidencia. exercicioSelecionado is left as process set it.
		LrfDemonstrativoRestosAPagarReportModel reportModel = (LrfDemonstrativoRestosAPagarReportModel) getCollection(reportModelAux);

		LrfDemonstrativoRestosAPagarModelView mvTotal = null;
		for (LrfDemonstrativoRestosAPagarModelView mv : reportModel.getCollection())
			if (mv.getEhTotalGeral()) {
				mv.setNmDestinacaoRecurso("REGIME PRÓPRIO DE PREVIDÊNCIA DOS SERVIDORES");
				mvTotal = mv;
				break;
			}

		// calculaTotal always adds a row flagged ehTotalGeral to the nested collection, so the
		// loop finds it and the null branch is not reached in a completed run.
		if (mvTotal != null) {
			mvTotal.setVlDisponibilidadeCaixa(vlTotalDisponibilidadeCaixaPrevidencia);
		}

		return mvTotal;
	}

	/**
	 * Collects every validation message rather than stopping at the first. It starts with the
	 * entity-by-year checks from RelatorioUtils. Only for an out-of-standard period does it add a
	 * missing start or end date and a start after the end. Both dates missing yield two errors,
	 * and the order check runs only when both dates are present.
	 */
	public EsMensagens validaGeracaoRelatorioSetandoErros(LrfBaseReportModel reportModel) {
		EsMensagens esMensagens = new EsMensagens();

		esMensagens.adicionar(utils.validaEntidadesPorExercicio(reportModel.getExercicio(), reportModel.getSeletorEntidades()).listarMensagens());

		if (TreatNull.getBoolean(reportModel.getImprimirRelatorioForaPeriodicidadePadrao())) {
			if (reportModel.getDtInicial() == null) {
				esMensagens.adicionarNovoErro("Data inicial não foi selecionada.");
			}

			if (reportModel.getDtFinal() == null) {
				esMensagens.adicionarNovoErro("Data final não foi selecionada.");
			}

			if ((reportModel.getDtInicial() != null) && (reportModel.getDtFinal() != null) && reportModel.getDtInicial().after(reportModel.getDtFinal())) {
				esMensagens.adicionarNovoErro("Data inicial maior do que a Data final.");
			}
		}

		return esMensagens;
	}

}
