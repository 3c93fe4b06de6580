/*
 * Builds the fiscal-management "restos a pagar" statement: for each resource source it gathers
 * amounts liquidated but unpaid and committed but not liquidated, each split into the report year
 * and earlier years, plus cash availability and cancelled commitments. process fills in titles,
 * period and entity label, then getCollection runs three native SQL queries and pours their rows
 * into two maps keyed by source code, vinculado or não vinculado. It then merges cash availability
 * from LrfDemonstrativoDisponibilidadeCaixaBO, drops all-zero lines and appends subtotals (I),
 * (II) and the grand total (III). When pension-fund entities are selected alongside others, they
 * are taken out of the main run, and getCollection runs again for them alone to produce one
 * trailing summary line. The shared state sits in instance fields that each run overwrites, so
 * process must run before anything that reads them.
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

/**
 * Stateful report builder: one instance carries the selected year, the pension split and the
 * pension cash total between its private steps, so those steps only give correct results when
 * reached through process.
 */
public class LrfDemonstrativoRestosAPagarBO {

	/**
	 * Label of the grand-total line; calculaTotal gives it to the row that
	 * setaValoresEntidadePrevidencia later finds through its total-geral flag and renames.
	 */
	public static final String TOTAL_III_I_II = "TOTAL (III) = (I + II)";
	private Conexao conexao;
	private RelatorioUtils utils;
	private final String NOME_DO_RELATORIO = "RELATÓRIO DE GESTÃO FISCAL";
	private final String NOME_DO_SUBSTITULO_RELATORIO = "DEMONSTRATIVO DOS RESTOS A PAGAR";
	private final String NOME_DO_ARQUIVO = "LrfDemonstrativoRestosAPagar";
	private final String NOME_DO_JASPER = "lrfDemonstrativoRestosAPagar.jasper";
	/**
	 * Report year copied in process; ehDoExercicio compares each query row's commitment year
	 * against it to choose the current-year or earlier-year column.
	 */
	private Integer exercicioSelecionado;
	/**
	 * Set by verificaSeExisteEntidadePrevidenciaSeparandoDasDemais and unboxed in getCollection,
	 * so that method must run first in every getCollection call or the unboxing fails on null.
	 */
	private Boolean existeEntidadePrevidenciaJuntoDasDemais;
	/**
	 * Pension-fund entities picked out of the selection; it is rebuilt on every getCollection
	 * call, including the nested one made for the pension line.
	 */
	private SeletorEntidade seletorEntidadesPrevidencia;
	/**
	 * Net cash of the pension fund as reported by the cash-availability run; the nested pension
	 * run overwrites it before setaValoresEntidadePrevidencia copies it onto the summary line.
	 */
	private BigDecimal vlTotalDisponibilidadeCaixaPrevidencia;
	private UsuarioSessao usuarioSessao;

	public LrfDemonstrativoRestosAPagarBO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
		this.utils = new RelatorioUtils(conexao, usuarioSessao);
	}

	/**
	 * Entry point: it stamps report name, template, output name and subtitle on the incoming
	 * model, lets ContabilidadeReportBO complete it, derives the period text and entity label, and
	 * then builds the rows. It returns the new LrfDemonstrativoRestosAPagarReportModel that
	 * getCollection creates, not the incoming model.
	 */
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParam) {
		reportModelParam.setNmRelatorio(NOME_DO_RELATORIO);
		reportModelParam.setNmReportFile(File.separator + NOME_DO_JASPER);
		reportModelParam.setExternalName(NOME_DO_ARQUIVO);
		reportModelParam.setNmSubtituloRelatorio(NOME_DO_SUBSTITULO_RELATORIO);
		
		// The cast requires initializeReportModel to hand back an LrfBaseReportModel; any other
		// model type raises ClassCastException here.
		LrfBaseReportModel reportModel = (LrfBaseReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParam);
		
		reportModel.setExercicio(reportModelParam.getExercicio());
		// With the out-of-standard-period flag on, the period reads from the chosen dates, such as
		// "01/03/…" followed by " a " and the end date. Otherwise it always spans month 01 to
		// month 12 of the report year, rendered as "01/N à 12/N".
		if (TreatNull.getBoolean(reportModel.getImprimirRelatorioForaPeriodicidadePadrao())) {
			reportModel.setPeriodoPorExtenso(TreatDate.formatar(reportModel.getDtInicial(), "dd/MM/yyyy") + " a " + TreatDate.formatar(reportModel.getDtFinal(), "dd/MM/yyyy"));
		} else {
			reportModel.setPeriodoPorExtenso("01/" + reportModel.getExercicio() + " à 12/" + reportModel.getExercicio());
		}
		
		// Exactly one selected entity gives that entity's name as the header label; any other
		// count, zero included, prints CONSOLIDADO.
		if (reportModel.getSeletorEntidades().getSelecionados().size() == 1) {
			reportModel.setDsEntidade(((EntidadeModel) conexao.buscar(EntidadeModel.class, reportModel.getSeletorEntidades().getSelecionados().iterator().next().getCodEntidade())).getNome());
		} else {
			reportModel.setDsEntidade("CONSOLIDADO");
		}
		
		// This must be set before getCollection, because the setters call ehDoExercicio on every
		// row and compare against this field.
		exercicioSelecionado = reportModel.getExercicio();
		
		return getCollection(reportModel);
    }

	/**
	 * Assembles the row list in a fixed order. It splits pension entities first, because that may
	 * narrow the selector every later query reads. It then fills the maps from the queries and
	 * cash data, removes sources duplicated across the maps, and totals each group before the
	 * grand total, since calculaTotal only sums the subtotal rows. It is called again from
	 * setaValoresEntidadePrevidencia with only pension entities; in that call the flag comes out
	 * false, so there is no further nesting.
	 */
	private LrfBaseReportModel getCollection(LrfBaseReportModel reportBaseModel) {
		LrfDemonstrativoRestosAPagarReportModel reportModel = new LrfDemonstrativoRestosAPagarReportModel();
		// Copies the base model's data into the concrete report model, which is the one returned
		// with the collection and signatures.
		new CopiaDados().copiaDados(reportModel, reportBaseModel);
		verificaSeExisteEntidadePrevidenciaSeparandoDasDemais(reportBaseModel);
		Collection<Object[]> rcLiquidadosENaoPagos = buscaRestosAPagarLiquidadosENaoPagos(reportBaseModel);
		Collection<Object[]> rcEmpenhadosENaoLiquidados = buscaRestosAPagarEmpenhadosENaoLiquidados(reportBaseModel);
		Collection<Object[]> rcEmpenhadosNaoLiquidadosCancelados = buscaEmpenhosNaoLiquidadosCancelados(reportBaseModel);
		// Both maps are keyed by codfonterecurso, the source code, not by its database id. Rows
		// with the same code from different queries or years therefore merge into one line.
		Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoVinculadoMap = new HashMap<Integer, LrfDemonstrativoRestosAPagarModelView>();
		Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoNaoVinculadoMap = new HashMap<Integer, LrfDemonstrativoRestosAPagarModelView>();
		setaValoresLiquidadosENaoPagosVinculados(recursoVinculadoMap, rcLiquidadosENaoPagos);
		setaValoresLiquidadosENaoPagosNaoVinculados(recursoNaoVinculadoMap, rcLiquidadosENaoPagos);
		setaValoresEmpenhadosENaoLiquidadosVinculados(recursoVinculadoMap, rcEmpenhadosENaoLiquidados);
		setaValoresEmpenhadosENaoLiquidadosNaoVinculados(recursoNaoVinculadoMap, rcEmpenhadosENaoLiquidados);
		LrfDemonstrativoDisponibilidadeCaixaReportModel rmDisponibilidadeCaixa = buscaDisponibilidadeCaixa(reportBaseModel);
		// Cash availability is merged after the query results, so a source with cash but no restos
		// still gets a line, provided its codigo is not null.
		setaValoresDisponibilidadeCaixa(recursoVinculadoMap, rmDisponibilidadeCaixa.getVinculados());
		setaValoresDisponibilidadeCaixa(recursoNaoVinculadoMap, rmDisponibilidadeCaixa.getNaoVinculados());
		// The value is captured here, in the same run as the cash report. In the nested pension
		// run this assignment replaces the outer run's value with the pension-only figure.
		vlTotalDisponibilidadeCaixaPrevidencia = rmDisponibilidadeCaixa.getVlTotalDisponibilidadeCaixaLiquidaPrevidencia();
		setaValoresEmpenhadosNaoLiquidadosCanceladosVinculados(recursoVinculadoMap, rcEmpenhadosNaoLiquidadosCancelados);
		setaValoresEmpenhadosNaoLiquidadosCanceladosNaoVinculados(recursoNaoVinculadoMap, rcEmpenhadosNaoLiquidadosCancelados);
		// This runs after all three sources are merged, so each code present in both maps ends up
		// only on the vinculado side.
		removeRecursosRepetidos(recursoVinculadoMap, recursoNaoVinculadoMap);
		Collection<LrfDemonstrativoRestosAPagarModelView> mvs = deMapParaCollectionRemovendoLinhasZeradas(recursoVinculadoMap);
		// The subtotal is computed over rows that survived zero filtering and is appended to the
		// same list, so it prints directly after the vinculado rows.
		calculaValoresTotais(mvs, "TOTAL DOS RECURSOS VINCULADOS (I)");
		Collection<LrfDemonstrativoRestosAPagarModelView> mvsFinal = new ArrayList<LrfDemonstrativoRestosAPagarModelView>();
		mvsFinal.addAll(mvs);
		mvs = deMapParaCollectionRemovendoLinhasZeradas(recursoNaoVinculadoMap);
		calculaValoresTotais(mvs, "TOTAL DOS RECURSOS NÃO VINCULADOS (II)");
		mvsFinal.addAll(mvs);
		// This runs only after both subtotals are in mvsFinal, because calculaTotal sums just the
		// rows whose label starts with "TOTAL DOS RECURSOS".
		calculaTotal(mvsFinal);
		
		// True only when the selection mixed pension and non-pension entities. The extra line is
		// then the pension-only grand total, appended after (III).
		if (existeEntidadePrevidenciaJuntoDasDemais) {
			mvsFinal.add(setaValoresEntidadePrevidencia(reportBaseModel));
		}
		
		reportModel.setCollection(mvsFinal);
		// Signatures are looked up for the report year and for the selector on the concrete model.
		reportModel.setAssinaturas(utils.buscaAssinaturasPorEntidade(reportBaseModel.getExercicio(), 
																	 15,
																	 1, 
																	 reportModel.getSeletorEntidades()
		));
        
		return reportModel;
	}

	/**
	 * Splits the selected entities by type, re-reading each one through the entity manager to get
	 * its tipo. Only when both groups are non-empty does it replace the model's selector with the
	 * non-pension group. A selection of only pension entities, or only other entities, leaves the
	 * selector as is and the flag false, so those entities print as ordinary source lines.
	 */
	private void verificaSeExisteEntidadePrevidenciaSeparandoDasDemais(LrfBaseReportModel reportModel) {
		SeletorEntidade seletorEntidades = new SeletorEntidade();
		seletorEntidadesPrevidencia = new SeletorEntidade();
		for (EntidadeModel entidade : reportModel.getSeletorEntidades().getSelecionados()) {
			entidade = (EntidadeModel) conexao.getEntityManager().find(EntidadeModel.class, entidade.getCodEntidade());
			// The comparison calls equals on the entity's tipo, so an entity stored with no tipo
			// stops the report with a NullPointerException.
			if (entidade.getTipoEntidade().equals(TipoEntidadeType.FUNDO_PREVIDENCIA)) {
				seletorEntidadesPrevidencia.adicionaItemSelecionado(entidade);
			} else {
				seletorEntidades.adicionaItemSelecionado(entidade);
			}
		}
		// Example: selecting a municipality and its pension fund gives true, and the main run then
		// covers only the municipality; selecting the pension fund alone gives false.
		existeEntidadePrevidenciaJuntoDasDemais = !seletorEntidades.getIsItensVazio() && !seletorEntidadesPrevidencia.getIsItensVazio();
		if (existeEntidadePrevidenciaJuntoDasDemais) {
			reportModel.setSeletorEntidades(seletorEntidades);
		}
	}

	/**
	 * Net liquidated-but-unpaid amount per source and commitment year: liquidations count
	 * positive, liquidation reversals negative, effected payments negative and payment reversals
	 * positive. The inner SUMs are then summed again by the outer query. Rows are filtered by the
	 * liquidation's entity and year, and column 0 is the balance-group id that decides vinculado.
	 */
	private Collection<Object[]> buscaRestosAPagarLiquidadosENaoPagos(LrfBaseReportModel reportModel) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT idfonterecurso, exercicioempenho, codfonterecurso, nome, SUM(valor) AS valor FROM ( ");
		sql.append("    SELECT gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(l.valor, 0)) AS valor ");
		sql.append("    FROM SCP55_LIQUIDACAO l ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
		// Both joins resolve through idempenhooriginal when present, so a re-entered commitment
		// takes its detail and RP data from the original one.
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		// The source comes from the expense-account detail first and from the RP record otherwise.
		// The inner join drops any liquidation for which neither yields a source.
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		// As a LEFT JOIN this keeps sources without a balance-group row for the liquidation year;
		// their idfonterecurso is null, which ehRecursoVinculado reads as não vinculado.
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = l.exercicio) ");
		// The entity list and year are written straight into the SQL text, so the selector must
		// produce a valid IN list. An empty selection yields "IN ()", which the database rejects.
		sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND l.exercicio = " + reportModel.getExercicio());
		sql.append("    GROUP BY gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		sql.append("    SELECT gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(el.valor, 0) * -1) AS valor ");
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
		sql.append("    GROUP BY gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		sql.append("    SELECT gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(p.valor, 0) * -1) AS valor ");
		sql.append("    FROM SCP55_PAGAMENTO p ");
		// The inner join on PAGAMENTOEFETIVADO makes only effected payments reduce the unpaid
		// balance.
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
		sql.append("    GROUP BY gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		sql.append("    SELECT gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ep.valor, 0)) AS valor ");
		sql.append("    FROM SCP55_ESTPAG ep ");
		sql.append("        JOIN SCP55_PAGAMENTO p ON (p.idpagamento = ep.idpagamento) ");
		// Payment reversals add back only for payments that also have an effected-payment row,
		// matching the payment branch above.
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
		sql.append("	GROUP BY gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		// The outer GROUP BY nets the four signed branches into one value per source, year, code
		// and name. For example, 100 liquidated, 10 reversed and 60 paid gives 30.
		sql.append(" ) R1 GROUP BY idfonterecurso, exercicioempenho, codfonterecurso, nome ");
		sql.append(" ORDER BY 1, 2 ");
		
		return conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
	}
	
	/**
	 * Net committed-but-not-liquidated amount per source and commitment year. Commitments and
	 * reversals of commitment reversals count positive; commitment reversals and liquidations
	 * count negative; liquidation reversals add back. Unlike the liquidated query, every branch
	 * filters on the commitment's entity and exercicio, and it groups by exercicioempenho.
	 */
	private Collection<Object[]> buscaRestosAPagarEmpenhadosENaoLiquidados(LrfBaseReportModel reportModel) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT idfonterecurso, exercicioempenho, codfonterecurso, nome, SUM(valor) AS valor FROM ( ");
		sql.append("    SELECT gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(e.valor, 0)) AS valor ");
		sql.append("    FROM SCP55_EMPENHO e ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		// The balance-group match uses the commitment's exercicio here, while the liquidated query
		// uses the liquidation's.
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = e.exercicio) ");
		sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND e.exercicio = " + reportModel.getExercicio());
		sql.append("    GROUP BY gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		sql.append("    SELECT gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ee.valor, 0) * -1) AS valor ");
		sql.append("    FROM SCP55_ESTORNOEMPENHO ee ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = e.exercicio) ");
		sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND e.exercicio = " + reportModel.getExercicio());
		sql.append("    GROUP BY gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("	UNION ALL ");
		sql.append("	SELECT gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ree.valor, 0)) AS valor ");
		sql.append("	FROM SCP55_REVERSAOESTORNOEMPENHO ree ");
		sql.append("  		JOIN SCP55_ESTORNOEMPENHO ee ON (ee.idestornoempenho = ree.idestornoempenho) ");
		sql.append("  		JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("  		LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("  		JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("  		LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = e.exercicio) ");
		sql.append(" 	WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("  		AND e.exercicio = " + reportModel.getExercicio());
		sql.append("	GROUP BY gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		sql.append("    SELECT gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(l.valor, 0) * -1) AS valor ");
		sql.append("    FROM SCP55_LIQUIDACAO l ");
		sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
		sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
		sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
		sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
		sql.append("        LEFT JOIN SCP55_GRUPOBALFINFONTE gfr ON (gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = e.exercicio) ");
		sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("        AND e.exercicio = " + reportModel.getExercicio());
		sql.append("    GROUP BY gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		sql.append("    SELECT gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(el.valor, 0)) AS valor ");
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
		sql.append("    GROUP BY gfr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome ");
		// Worked example: a commitment of 500 with 50 reversed and 300 liquidated nets to 150
		// committed but not liquidated for its source and year.
		sql.append(" ) R1 GROUP BY idfonterecurso, exercicioempenho, codfonterecurso, nome ");
		sql.append(" ORDER BY 1, 2 ");
		
		return conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
	}
	
	/**
	 * Cancelled commitments per source: commitment reversals of tipo 7 count positive and
	 * reversals of those reversals negative. Column 1 here is e.exercicio, which the WHERE pins to
	 * the report year, and the setters for this result ignore it.
	 */
	private Collection<Object[]> buscaEmpenhosNaoLiquidadosCancelados(LrfBaseReportModel reportModel) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT idfonterecurso, exercicio, codfonterecurso, nome, SUM(valor) AS valor FROM ( ");
		sql.append("    SELECT gfr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome, SUM(COALESCE(ee.valor, 0)) AS valor ");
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
		sql.append("    GROUP BY gfr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome ");
		sql.append("    UNION ALL ");
		sql.append("    SELECT gfr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome, SUM(COALESCE(ree.valor, 0) * -1) AS valor ");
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
		sql.append("    GROUP BY gfr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome ");
		sql.append(" ) R1 GROUP BY idfonterecurso, exercicio, codfonterecurso, nome ");
		sql.append(" ORDER BY 1, 2 ");
		
		return conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
	}
	
	/**
	 * Adds each vinculado row's value to the liquidated column of its source line. The
	 * current-year column gets it when the commitment year equals the report year, and the
	 * earlier-year column otherwise. A new line is created, named from column 3, the first time a
	 * code appears.
	 */
	private void setaValoresLiquidadosENaoPagosVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap,
			Collection<Object[]> resultCollection) {
		for (Object[] result : resultCollection) {
			// Rows whose balance-group id is absent are left for the não vinculado setter, so the
			// two setters split each result set between them.
			if (ehRecursoVinculado(result[0])) {
				LrfDemonstrativoRestosAPagarModelView mv;
				Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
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
						// Accumulating calls add on the stored value. A line first created by
						// another setter therefore needs this getter to return a non-null amount,
						// and calculaValoresTotais depends on the same thing for a freshly built
						// line.
						mv.setVlLiquidadoExercicio(mv.getVlLiquidadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
					} else {
						mv.setVlLiquidadoExercicioAnterior(mv.getVlLiquidadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
					}
				}
				// The put is harmless for an existing line (same instance) and is what registers a
				// new one.
				recursoMap.put(codFonteRecurso, mv);
			}
		}
	}
	
	/**
	 * Mirror of the vinculado setter for rows without a balance-group id, writing into the não
	 * vinculado map.
	 */
	private void setaValoresLiquidadosENaoPagosNaoVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap,
			Collection<Object[]> resultCollection) {
		for (Object[] result : resultCollection) {
			if (!ehRecursoVinculado(result[0])) {
				LrfDemonstrativoRestosAPagarModelView mv;
				Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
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
	}
	
	/**
	 * Same accumulation as the liquidated setters but into the committed columns. The rows come
	 * from buscaRestosAPagarEmpenhadosENaoLiquidados, and the split is again current year versus
	 * any other year.
	 */
	private void setaValoresEmpenhadosENaoLiquidadosVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap,
			Collection<Object[]> resultCollection) {
		for (Object[] result : resultCollection) {
			if (ehRecursoVinculado(result[0])) {
				LrfDemonstrativoRestosAPagarModelView mv;
				Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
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
	}
	
	/**
	 * Não vinculado counterpart of the committed setter, writing into the map passed as the não
	 * vinculado one.
	 */
	private void setaValoresEmpenhadosENaoLiquidadosNaoVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap,
			Collection<Object[]> resultCollection) {
		for (Object[] result : resultCollection) {
			if (!ehRecursoVinculado(result[0])) {
				LrfDemonstrativoRestosAPagarModelView mv;
				Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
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
	}
	
	/**
	 * Runs the cash-availability report on the same base model, so it covers the already narrowed
	 * selector. In the nested pension run it covers only the pension entities. The cast requires
	 * that BO's process to return its own report model type.
	 */
	private LrfDemonstrativoDisponibilidadeCaixaReportModel buscaDisponibilidadeCaixa(LrfBaseReportModel reportBaseModel) {
		LrfDemonstrativoDisponibilidadeCaixaBO bo = new LrfDemonstrativoDisponibilidadeCaixaBO(conexao, usuarioSessao);
		LrfDemonstrativoDisponibilidadeCaixaReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaReportModel) bo.process(reportBaseModel);
		return rm;
	}
	
	/**
	 * Folds net cash per source into the map, keyed by getCodigo. It merges with query lines only
	 * when that code matches the codfonterecurso keys used by the SQL setters. Rows without a code
	 * are skipped.
	 */
	private void setaValoresDisponibilidadeCaixa(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap,
			List<LrfDemonstrativoDisponibilidadeCaixaModelView> recursos) {
		for (LrfDemonstrativoDisponibilidadeCaixaModelView mvCaixa : recursos) {
			if (mvCaixa.getCodigo() != null) {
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
	}
	
	/**
	 * Writes cancelled-commitment amounts for vinculado sources. There is no year split here,
	 * since the query already limits these rows to the report year.
	 */
	private void setaValoresEmpenhadosNaoLiquidadosCanceladosVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap,
			Collection<Object[]> resultCollection) {
		for (Object[] result : resultCollection) {
			if (ehRecursoVinculado(result[0])) {
				LrfDemonstrativoRestosAPagarModelView mv;
				Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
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
	}
	
	/**
	 * Não vinculado counterpart of the cancelled-commitment setter.
	 */
	private void setaValoresEmpenhadosNaoLiquidadosCanceladosNaoVinculados(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap,
			Collection<Object[]> resultCollection) {
		for (Object[] result : resultCollection) {
			if (!ehRecursoVinculado(result[0])) {
				LrfDemonstrativoRestosAPagarModelView mv;
				Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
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
	}
	
	/**
	 * Example: with exercicioSelecionado N, a row with exercicioempenho N counts as current year,
	 * and N-1 or N-2 counts as earlier year. The call on equals requires the conversion to yield a
	 * value, so a null year in a row would stop here.
	 */
	private boolean ehDoExercicio(Object result) {
		return TreatObject.getIntegerFromObject(result).equals(exercicioSelecionado);
	}
	
	/**
	 * The only test for vinculado is whether column 0, the LEFT JOINed balance-group id, converts
	 * to a value. The source code itself plays no part.
	 */
	private boolean ehRecursoVinculado(Object result) {
		return TreatObject.getIntegerFromObject(result) != null;
	}
	
	/**
	 * Keeps each code on the vinculado side only, dropping it from the não vinculado map. This
	 * applies when one code had rows both with and without a balance-group id, for example a group
	 * row in one year but not another. Only the other map is modified, so iterating over the
	 * vinculado key set while removing is fine.
	 */
	private void removeRecursosRepetidos(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoVinculadoMap, Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoNaoVinculadoMap) {
		for (Integer codFonteRecurso : recursoVinculadoMap.keySet()) {
			if (recursoNaoVinculadoMap.containsKey(codFonteRecurso)) {
				recursoNaoVinculadoMap.remove(codFonteRecurso);
			}
		}
	}

	/**
	 * Keeps a line if any of its six amounts is non-zero; compareTo ignores scale, so 0.00 counts
	 * as zero. A line with only cancellations of 10 stays, and one with all six at zero is
	 * dropped. Output order follows HashMap iteration, not the source code.
	 */
	private Collection<LrfDemonstrativoRestosAPagarModelView> deMapParaCollectionRemovendoLinhasZeradas(Map<Integer, LrfDemonstrativoRestosAPagarModelView> recursoMap) {
		List<LrfDemonstrativoRestosAPagarModelView> mvs = new ArrayList<LrfDemonstrativoRestosAPagarModelView>();
		for (LrfDemonstrativoRestosAPagarModelView mv : recursoMap.values()) {
			if (!(mv.getVlLiquidadoExercicioAnterior().compareTo(BigDecimal.ZERO) == 0
					&& mv.getVlLiquidadoExercicio().compareTo(BigDecimal.ZERO) == 0
					&& mv.getVlEmpenhadoExercicioAnterior().compareTo(BigDecimal.ZERO) == 0
					&& mv.getVlEmpenhadoExercicio().compareTo(BigDecimal.ZERO) == 0
					&& mv.getVlDisponibilidadeCaixa().compareTo(BigDecimal.ZERO) == 0
					&& mv.getVlEmpenhosCancelados().compareTo(BigDecimal.ZERO) == 0)) {
				mvs.add(mv);
			}
		}
		return mvs;
	}
	
	/**
	 * Builds one flagged subtotal line with the column-wise sums of the given rows and appends it
	 * to that same collection. The collection must therefore accept additions, which the ArrayList
	 * from deMapParaCollectionRemovendoLinhasZeradas does. With no rows, the subtotal line still
	 * appears.
	 */
	private void calculaValoresTotais(Collection<LrfDemonstrativoRestosAPagarModelView> mvs, String descricao) {
		LrfDemonstrativoRestosAPagarModelView mvTotal = new LrfDemonstrativoRestosAPagarModelView(descricao);
		mvTotal.setEhLinhaTotalizadora(Boolean.TRUE);
		for (LrfDemonstrativoRestosAPagarModelView mv : mvs) {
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
	 * Sums only lines whose label starts with "TOTAL DOS RECURSOS", meaning subtotals (I) and
	 * (II). For example, liquidated current year 100 in (I) and 50 in (II) gives 150 in (III). A
	 * source whose own name began with that text would be summed too.
	 */
	private void calculaTotal(Collection<LrfDemonstrativoRestosAPagarModelView> mvsFinal) {
		LrfDemonstrativoRestosAPagarModelView mvTotal = new LrfDemonstrativoRestosAPagarModelView(TOTAL_III_I_II);
		mvTotal.setEhLinhaTotalizadora(Boolean.TRUE);
		mvTotal.setEhTotalGeral(Boolean.TRUE);
		for (LrfDemonstrativoRestosAPagarModelView mv : mvsFinal) {
			// The call on startsWith needs every line to have a name; source lines take theirs
			// from query column 3 or the cash row description.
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
	 * Produces the single pension line. It copies the base model, points it at the pension
	 * entities and reruns getCollection, where the flag comes out false. It then takes that run's
	 * grand-total row, renames it and replaces its cash figure with the pension net cash total
	 * captured in that nested run.
	 */
	private LrfDemonstrativoRestosAPagarModelView setaValoresEntidadePrevidencia(LrfBaseReportModel rm) {
		LrfBaseReportModel reportModelAux = new LrfBaseReportModel();
		new CopiaDados().copiaDados(reportModelAux, rm);
		reportModelAux.setSeletorEntidades(seletorEntidadesPrevidencia);
		LrfDemonstrativoRestosAPagarReportModel reportModel = (LrfDemonstrativoRestosAPagarReportModel) getCollection(reportModelAux);
		LrfDemonstrativoRestosAPagarModelView mvTotal = null;
		for (LrfDemonstrativoRestosAPagarModelView mv : reportModel.getCollection()) {
			// Unboxing getEhTotalGeral requires every line to carry a non-null flag. calculaTotal
			// always appends a row flagged true, so the search finds one.
			if (mv.getEhTotalGeral()) {
				mv.setNmDestinacaoRecurso("REGIME PRÓPRIO DE PREVIDÊNCIA DOS SERVIDORES");
				mvTotal = mv;
				break;
			}
		}
		// If no total row were found, null would be returned and getCollection would still append
		// it to the list.
		if (mvTotal != null) {
			mvTotal.setVlDisponibilidadeCaixa(vlTotalDisponibilidadeCaixaPrevidencia);
		}
		return mvTotal;
	}

	/**
	 * Validation to run before process: entity-per-year messages from RelatorioUtils come first,
	 * then date checks only when the custom period is chosen. Both dates missing gives two errors;
	 * an order error appears only when both are present and the start is after the end. A
	 * non-empty result should block generation.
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
			if (reportModel.getDtInicial() != null && reportModel.getDtFinal() != null && reportModel.getDtInicial().after(reportModel.getDtFinal())) {
				esMensagens.adicionarNovoErro("Data inicial maior do que a Data final.");
			}
		}
		return esMensagens;
	}
}
