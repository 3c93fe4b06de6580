/*
 * Builds the consortium version of the fiscal-management report on cash availability and unpaid
 * commitments, returning a report model whose collection holds one row per fonte code plus total
 * rows. process fills the headings, period text, entity label and signatures, stores the exercise
 * year, then calls getCollection. getCollection separates pension-fund entities from the others
 * and runs four native queries, spreading each result set into a linked map and an unlinked map
 * keyed by fonte code. The maps become row lists with subtotals (I) and (II), then a own-resources
 * row and subtotal (III) taken from the general report, then a grand total (IV). When pension
 * funds were selected with other entities, getCollection runs once more for the pension funds
 * alone and appends that run's grand total.
 */
package es.zensaren.scp.business.lrf;

import es.brucutu.business.CopiaDados;
import es.brucutu.business.MesType;
import es.brucutu.model.Periodo;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dalvatix.business.repositorio.restosapagar.RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio;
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

import javax.persistence.Query;

/**
 * One instance keeps per-run state in its fields (the exercise year, the pension split flag and
 * the pension selector), and getCollection rewrites them, including during its nested run for
 * pension entities.
 */
public class LrfDemonstrativoDisponibilidadeCaixaRestosAPagarConsorcioBO {

	private Conexao conexao;
	private RelatorioUtils utils;
	
	/**
	 * Description of the grand-total row built by calculaTotal; that row is the only one flagged
	 * as total geral.
	 */
	public static final String TOTAL_III_I_II = "TOTAL (IV) = (I + II + III)";
	private final String NOME_DO_RELATORIO = "RELATÓRIO DE GESTÃO FISCAL";
	private final String NOME_DO_SUBSTITULO_RELATORIO = "DEMONSTRATIVO DA DISPONIBILIDADE DE CAIXA E DOS RESTOS A PAGAR";
	private final String NOME_DO_ARQUIVO = "lrfDemonstrativoDisponibilidadeCaixaRestosAPagarConsorcio";
	/**
	 * process prefixes this name with File.separator before handing it to the report model.
	 */
	private final String NOME_DO_JASPER = "lrfDemonstrativoDisponibilidadeCaixaRestosAPagarConsorcio.jasper";
	
	/**
	 * Set by process before getCollection runs; ehDoExercicio compares each row's year column
	 * against it to choose the current-year or previous-year amount.
	 */
	private Integer exercicioSelecionado;
	/**
	 * True only when the selection mixes pension-fund entities with other entities; getCollection
	 * then appends a separate pension grand-total row.
	 */
	private Boolean existeEntidadePrevidenciaJuntoDasDemais;
	/**
	 * Pension-fund entities picked out of the selection by
	 * verificaSeExisteEntidadePrevidenciaSeparandoDasDemais; setaValoresEntidadePrevidencia uses
	 * them as the selector of the nested run.
	 */
	private SeletorEntidade seletorEntidadesPrevidencia;
	/**
	 * Filled by setaValoresEntidadePrevidencia with the cash availability of the pension
	 * grand-total row.
	 */
	private BigDecimal vlTotalDisponibilidadeCaixaPrevidencia;
	private UsuarioSessao usuarioSessao;
	
	
	public LrfDemonstrativoDisponibilidadeCaixaRestosAPagarConsorcioBO(Conexao conexao, UsuarioSessao usuarioSessao){
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
		this.utils = new RelatorioUtils(conexao, usuarioSessao);
	}
	
	/**
	 * Prepares the shared report model and returns the filled report; the headings are set on the
	 * parameter before ContabilidadeReportBO initializes it, so the initialized model starts from
	 * them.
	 */
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParam){
		
		reportModelParam.setNmRelatorio(NOME_DO_RELATORIO);
		reportModelParam.setNmReportFile(File.separator + NOME_DO_JASPER);
		reportModelParam.setExternalName(NOME_DO_ARQUIVO);
		reportModelParam.setNmSubtituloRelatorio(NOME_DO_SUBSTITULO_RELATORIO);
		
		// The initializer's result is cast to LrfBaseReportModel, so it must return that type or a
		// subclass, or a ClassCastException follows.
		LrfBaseReportModel reportModel = (LrfBaseReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParam);		
		
		reportModel.setExercicio(reportModelParam.getExercicio());
		// A custom period prints its start and end dates; otherwise the text spans month 01 to
		// month 12 of the exercise year, joined by "à". A null flag is read through TreatNull, and
		// it picks the default case here.
		if(TreatNull.getBoolean(reportModel.getImprimirRelatorioForaPeriodicidadePadrao())){
			reportModel.setPeriodoPorExtenso(TreatDate.formatar(reportModel.getDtInicial(),"dd/MM/yyyy") + " a " + TreatDate.formatar(reportModel.getDtFinal(), "dd/MM/yyyy"));
		}else{
			reportModel.setPeriodoPorExtenso("01/" + reportModel.getExercicio() + " à " + "12/" +reportModel.getExercicio());
		}
		
		// With exactly one selected entity the name is reloaded by its code. Zero or several
		// selections are labelled "CONSOLIDADO".
		if(reportModel.getSeletorEntidades().getSelecionados().size() == 1){
			reportModel.setDsEntidade(((EntidadeModel)conexao.buscar(EntidadeModel.class, ((EntidadeModel)reportModel.getSeletorEntidades().getSelecionados().iterator().next()).getCodEntidade())).getNome());
		}else{
			reportModel.setDsEntidade("CONSOLIDADO");
		}
		
		// Must be stored before getCollection, because every ehDoExercicio call inside it reads
		// this field.
		this.exercicioSelecionado = reportModel.getExercicio();
		reportModel.setAssinaturas(utils.buscaAssinaturasPorEntidade(reportModel.getExercicio(), 15, 1, reportModel.getSeletorEntidades()));
		// getCollection returns the new report model built from a copy of this one, not the model
		// initialized above.
		return (ZensaRenReportModel)getCollection(reportModel);
	}
	
	/**
	 * Rotina para retorno da collection do relatorio.
	 * @param reportBaseModel
	 */
	private LrfBaseReportModel getCollection(LrfBaseReportModel reportBaseModel){
		// The returned model is a fresh report model filled by copying the base model. The copy is
		// made before the pension split below, which changes the base model's selector.
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel reportModel = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel();
		new CopiaDados().copiaDados(reportModel, reportBaseModel);
		
		// Must run before the queries, because each query's repository is built from
		// reportBaseModel. When pension funds are mixed in, this call has just swapped the
		// selector for the non-pension entities.
		this.verificaSeExisteEntidadePrevidenciaSeparandoDasDemais(reportBaseModel);
		// Each query yields rows of CODFONTEPADRAO, year, fonte code, name and summed value, which
		// the setaValores methods read by index 0 to 4.
		Collection<Object[]> rcLiquidadosENaoPagos = this.buscaRestosAPagarLiquidadosENaoPagosRateio(reportBaseModel);
		Collection<Object[]> rcEmpenhadosENaoLiquidados = this.buscaRestosAPagarEmpenhadosENaoLiquidadosRateio(reportBaseModel);
		Collection<Object[]> rcEmpenhadosNaoLiquidadosCancelados = this.buscaEmpenhosNaoLiquidadosCancelados(reportBaseModel);
		Collection<Object[]> disponibilidadeCaixaBruta = this.buscaDisponibilidadeCaixa(reportBaseModel);
		
		// Both maps are keyed by fonte code. The vinculado map takes rows whose CODFONTEPADRAO is
		// neither 0 nor 1, and the other map takes rows with 0 or 1.
		Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoVinculadoMap = new HashMap<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();
		Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoNaoVinculadoMap = new HashMap<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();
		
		// Each result set is passed to both setters of a pair; each setter skips the rows of the
		// other class, so every row lands in exactly one map.
		setaValoresLiquidadosENaoPagosVinculados(recursoVinculadoMap, rcLiquidadosENaoPagos);
		setaValoresLiquidadosENaoPagosNaoVinculados(recursoNaoVinculadoMap, rcLiquidadosENaoPagos);
		
		setaValoresEmpenhadosENaoLiquidadosVinculados(recursoVinculadoMap, rcEmpenhadosENaoLiquidados);
		setaValoresEmpenhadosENaoLiquidadosNaoVinculados(recursoNaoVinculadoMap, rcEmpenhadosENaoLiquidados);
		
		setaValoresDisponibilidadeCaixaVinculados(recursoVinculadoMap, disponibilidadeCaixaBruta);
		setaValoresDisponibilidadeCaixaNaoVinculados(recursoNaoVinculadoMap, disponibilidadeCaixaBruta);
		
		setaValoresEmpenhadosNaoLiquidadosCanceladosVinculados(recursoVinculadoMap, rcEmpenhadosNaoLiquidadosCancelados);
		setaValoresEmpenhadosNaoLiquidadosCanceladosNaoVinculados(recursoNaoVinculadoMap, rcEmpenhadosNaoLiquidadosCancelados);
		
		// Runs after all amounts are merged; a fonte code present in both maps keeps only its
		// linked row, and the unlinked amounts for that code reach no row of the report.
		removeRecursosRepetidos(recursoVinculadoMap, recursoNaoVinculadoMap);
		
		// Rows whose eight amounts are all zero are dropped, then subtotal (I) is appended after
		// the remaining rows.
		Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvs  = deMapParaCollectionRemovendoLinhasZeradas(recursoVinculadoMap);
		calculaValoresTotais(mvs, "TOTAL DOS RECURSOS VINCULADOS - Contrato de Rateio (I)");
		
		Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvsFinal = new ArrayList<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();
		
		mvsFinal.addAll(mvs);
		
		// The same steps for the unlinked map give its rows followed by subtotal (II).
		mvs = deMapParaCollectionRemovendoLinhasZeradas(recursoNaoVinculadoMap);
		calculaValoresTotais(mvs, "TOTAL DOS RECURSOS NÃO VINCULADOS - Contrato de Rateio (II)");
		
		mvsFinal.addAll(mvs);
		
		// Needs subtotals (I) and (II) already in mvsFinal, because it finds them by their exact
		// descriptions to derive line (III).
		criarCalcularLinhaRecursosPropriosCornsocios(mvsFinal, reportBaseModel);
		
		// Runs after line (III) exists, so the grand total sums (I), (II) and (III).
		calculaTotal(mvsFinal);

		// In the nested pension run this flag is false, so the pension row is added only at the
		// outer level.
		if(existeEntidadePrevidenciaJuntoDasDemais)
			mvsFinal.add(setaValoresEntidadePrevidencia(reportBaseModel));
		
		reportModel.setCollection(mvsFinal);
		return reportModel;
	}
	
	/**
	 * Sums the third column of every row of the repository's gross-cash query over the whole
	 * exercise year, from the first day of January to the last day of December. Any custom report
	 * period is ignored here. An empty result gives zero.
	 */
	private BigDecimal buscaTotalDisponibilidadeCaixaBruta(LrfBaseReportModel reportBaseModel){
		Periodo periodo = new Periodo();
		periodo.setDtInicio(TreatDate.getPrimeiroDiaDoMes(MesType.JANEIRO.getValue(), reportBaseModel.getExercicio()));
		periodo.setDtFinal(TreatDate.getUltimoDiaDoMes(MesType.DEZEMBRO.getValue(), reportBaseModel.getExercicio()));
		
		StringBuilder sql = new StringBuilder();
		RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio repositorio = new RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio(reportBaseModel);
		sql.append(repositorio.buscarDisponibilidadeCaixaBruta());
				
		Query query = this.conexao.getEntityManager().createNativeQuery(sql.toString());
		
		// The named parameters dataInicio and dataFim must match the placeholders in the SQL
		// returned by buscarDisponibilidadeCaixaBruta.
		query.setParameter("dataInicio", TreatDate.transformaEmSqlDate(periodo.getDtInicio()));
		query.setParameter("dataFim", TreatDate.transformaEmSqlDate(periodo.getDtFinal()));
		
		List<Object[]> result = query.getResultList();
		
		BigDecimal total = BigDecimal.ZERO;
		for (Object[] disponibilidade : result) {
			total = total.add(TreatNull.getBigDecimalDeUmObject(disponibilidade[2]));
		}
		
		return total;
	}
	
	/**
	 * Appends a "Recursos próprios dos consórcios" row and its subtotal (III). Each amount is the
	 * general report's totals (I + II) minus this report's rateio subtotals (I + II). Example:
	 * general totals of 1000 linked and 500 unlinked, with rateio subtotals of 300 and 200, give
	 * 1500 − 500 = 1000.
	 */
	private void criarCalcularLinhaRecursosPropriosCornsocios(Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvsConsorcio, LrfBaseReportModel reportBaseModel){
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mvRc = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView("Recursos próprios dos consórcios");
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mvTotal = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView("");
		
		// Totais do demonstrativo geral, sem contrato de rateio
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO reportBO = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO(conexao, usuarioSessao);
		// Runs the general report with the same base model, which at this point carries the
		// selector left by the pension split.
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel)reportBO.process(reportBaseModel);
		Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvs = rm.getCollection();
		// These two rows always exist, because calculaValoresTotais appends them. The two looked
		// up below must exist in the general report under these exact descriptions, since
		// buscarLinhaPorDescricao returns null when no row matches.
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView totalRecurosVinculadosRateio = buscarLinhaPorDescricao("TOTAL DOS RECURSOS VINCULADOS - Contrato de Rateio (I)", mvsConsorcio);
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView totalRecursosNaoVinculadosRateio = buscarLinhaPorDescricao("TOTAL DOS RECURSOS NÃO VINCULADOS - Contrato de Rateio (II)", mvsConsorcio);
		
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView totalRecurosVinculados = buscarLinhaPorDescricao("TOTAL DOS RECURSOS VINCULADOS (I)", mvs);
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView totalRecursosNaoVinculados = buscarLinhaPorDescricao("TOTAL DOS RECURSOS NÃO VINCULADOS (II)", mvs);
		
		mvRc.setVlLiquidadoExercicioAnterior(totalRecurosVinculados.getVlLiquidadoExercicioAnterior().add(totalRecursosNaoVinculados.getVlLiquidadoExercicioAnterior())
				                 				.subtract(totalRecurosVinculadosRateio.getVlLiquidadoExercicioAnterior().add(totalRecursosNaoVinculadosRateio.getVlLiquidadoExercicioAnterior())));
		
		mvRc.setVlLiquidadoExercicio(totalRecurosVinculados.getVlLiquidadoExercicio().add(totalRecursosNaoVinculados.getVlLiquidadoExercicio())
						 				 .subtract(totalRecurosVinculadosRateio.getVlLiquidadoExercicio().add(totalRecursosNaoVinculadosRateio.getVlLiquidadoExercicio())));
		
		mvRc.setVlEmpenhadoExercicioAnterior(totalRecurosVinculados.getVlEmpenhadoExercicioAnterior().add(totalRecursosNaoVinculados.getVlEmpenhadoExercicioAnterior())
						 					 	 .subtract(totalRecurosVinculadosRateio.getVlEmpenhadoExercicioAnterior().add(totalRecursosNaoVinculadosRateio.getVlEmpenhadoExercicioAnterior())));
		
		mvRc.setVlEmpenhadoExercicio(totalRecurosVinculados.getVlEmpenhadoExercicio().add(totalRecursosNaoVinculados.getVlEmpenhadoExercicio())
						 			 .subtract(totalRecurosVinculadosRateio.getVlEmpenhadoExercicio().add(totalRecursosNaoVinculadosRateio.getVlEmpenhadoExercicio())));
				
		mvRc.setVlDisponibilidadeCaixa(totalRecurosVinculados.getVlDisponibilidadeCaixa().add(totalRecursosNaoVinculados.getVlDisponibilidadeCaixa())
							   .subtract(totalRecurosVinculadosRateio.getVlDisponibilidadeCaixa().add(totalRecursosNaoVinculadosRateio.getVlDisponibilidadeCaixa())));
		
		mvRc.setVlObrigacoesFinanceiras(totalRecurosVinculados.getVlObrigacoesFinanceiras().add(totalRecursosNaoVinculados.getVlObrigacoesFinanceiras())
						                .subtract(totalRecurosVinculadosRateio.getVlObrigacoesFinanceiras().add(totalRecursosNaoVinculadosRateio.getVlObrigacoesFinanceiras())));
		
		mvRc.setVlDisponibilidadeCaixaLiquida(totalRecurosVinculados.getVlDisponibilidadeCaixaLiquida().add(totalRecursosNaoVinculados.getVlDisponibilidadeCaixaLiquida())
				                            .subtract(totalRecurosVinculadosRateio.getVlDisponibilidadeCaixaLiquida().add(totalRecursosNaoVinculadosRateio.getVlDisponibilidadeCaixaLiquida())));
		
		mvRc.setVlEmpenhosCancelados(totalRecurosVinculados.getVlEmpenhosCancelados().add(totalRecursosNaoVinculados.getVlEmpenhosCancelados())
				                            .subtract(totalRecurosVinculadosRateio.getVlEmpenhosCancelados().add(totalRecursosNaoVinculadosRateio.getVlEmpenhosCancelados())));
		
		// Gross cash is the one amount not taken from the general report. It uses the full-year
		// total from buscaTotalDisponibilidadeCaixaBruta minus the rateio subtotals' gross cash.
		mvRc.setVlDisponibilidadeCaixaBruta(buscaTotalDisponibilidadeCaixaBruta(reportBaseModel)
				                         .subtract(totalRecurosVinculadosRateio.getVlDisponibilidadeCaixaBruta()
				                         .add(totalRecursosNaoVinculadosRateio.getVlDisponibilidadeCaixaBruta())));
		
		// The subtotal row copies every amount of the "Recursos próprios" row, and then gets its
		// own description and total flag. The "TOTAL DOS RECURSOS" prefix makes calculaTotal
		// include it.
		new CopiaDados().copiaDados(mvTotal, mvRc); 
		mvTotal.setNmDestinacaoRecurso("TOTAL DOS RECURSOS PRÓPRIOS (III)");
		mvTotal.setEhLinhaTotalizadora(true);
		
		mvsConsorcio.add(mvRc);
		mvsConsorcio.add(mvTotal);
	}
	
	/**
	 * Returns the first row whose description equals the given text exactly, or null when none
	 * matches. Rows with a null description are skipped.
	 */
	private LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView buscarLinhaPorDescricao(String descricao, Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvs){
		for (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : mvs) {
			if((mv.getNmDestinacaoRecurso() != null) && mv.getNmDestinacaoRecurso().equals(descricao))
				return mv;
		}
		
		return null;
	}
	
	/**
	 * Reloads each selected entity by its code and sorts it by type into a pension-fund group or
	 * an "other" group. The flag is true only when both groups are non-empty. Example: one
	 * municipality and one pension fund give true, while two pension funds alone give false and
	 * the selector is left as it was.
	 */
	private void verificaSeExisteEntidadePrevidenciaSeparandoDasDemais(LrfBaseReportModel reportModel){
		SeletorEntidade seletorEntidades = new SeletorEntidade();
		this.seletorEntidadesPrevidencia = new SeletorEntidade();
		for (EntidadeModel entidade : reportModel.getSeletorEntidades().getSelecionados()) {
			// The entity is reloaded because the type is read from the loaded record, not from the
			// selector's element.
			entidade = (EntidadeModel)conexao.buscar(EntidadeModel.class, entidade.getCodEntidade());
			if(entidade.getTipoEntidade().equals(TipoEntidadeType.FUNDO_PREVIDENCIA))
				this.seletorEntidadesPrevidencia.adicionaItemSelecionado(entidade);
			else
				seletorEntidades.adicionaItemSelecionado(entidade);
		}
		
		this.existeEntidadePrevidenciaJuntoDasDemais = !seletorEntidades.getIsItensVazio() && !this.seletorEntidadesPrevidencia.getIsItensVazio();
		
		// Only in the mixed case is the caller's model changed, so the later queries cover the
		// non-pension entities; the pension funds get their own row through
		// setaValoresEntidadePrevidencia.
		if(existeEntidadePrevidenciaJuntoDasDemais)
			reportModel.setSeletorEntidades(seletorEntidades);
	}
	
	/**
	 * Groups the repository's gross-cash rows by source, year, fonte code and name, summing the
	 * value. It then appends the consortium revenue-entry rows as returned, without grouping them
	 * with the first set.
	 */
	private Collection<Object[]> buscaDisponibilidadeCaixa(LrfBaseReportModel reportModel){
		StringBuilder sql = new StringBuilder();
		RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio repositorio = new RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio(reportModel);
		sql.append(" SELECT CODFONTEPADRAO, exercicioempenho, codfonterecurso, nome, SUM(valor) AS valor FROM ( ");
		sql.append(repositorio.disponibilidadeCaixaBruta());
		sql.append(" ) R1 GROUP BY CODFONTEPADRAO, exercicioempenho, codfonterecurso, nome ");
		sql.append(" ORDER BY 1, 2 ");
		
		Collection<Object[]> disponibilidadeCaixaBruta = this.conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

		repositorio = new RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio(reportModel);
		// These appended rows are read by the same column indexes as the grouped ones. A fonte
		// code that appears in both sets is summed later by the setaValoresDisponibilidadeCaixa
		// methods.
		Collection<Object[]> disponibilidadeCaixaBrutaLctoReceitaConsorcio = this.conexao.getEntityManager().createNativeQuery(repositorio.disponibilidadeCaixaBrutaLctoReceitaConsorcio()).getResultList();
		
		disponibilidadeCaixaBruta.addAll(disponibilidadeCaixaBrutaLctoReceitaConsorcio);
		
		return disponibilidadeCaixaBruta;
	}
	
	/**
	 * Sums the liquidated-but-unpaid amounts of the person-percentage part and the
	 * rateio-percentage part per source, year of the commitment, fonte code and name.
	 */
	private Collection<Object[]> buscaRestosAPagarLiquidadosENaoPagosRateio(LrfBaseReportModel reportModel){
		StringBuilder sql = new StringBuilder();
		RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio repositorio = new RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio(reportModel);
		sql.append(" SELECT CODFONTEPADRAO, exercicioempenho, codfonterecurso, nome, SUM(valor) AS valor FROM ( ");
		sql.append(repositorio.restosAPagarLiquidadosENaoPagosLiqPercPessoa());
		// UNION ALL keeps identical rows from both parts, so both contribute to the SUM. Both
		// subqueries must return the same columns in the same order.
		sql.append(" UNION ALL ");
		sql.append(repositorio.restosAPagarLiquidadosENaoPagosLiqPercRateio());
		sql.append(" ) R1 GROUP BY CODFONTEPADRAO, exercicioempenho, codfonterecurso, nome ");
		sql.append(" ORDER BY 1, 2 ");
		
		return this.conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
	}
	
	/**
	 * Same shape as the liquidated query, applied to committed-but-not-liquidated amounts.
	 */
	private Collection<Object[]> buscaRestosAPagarEmpenhadosENaoLiquidadosRateio(LrfBaseReportModel reportModel){
		StringBuilder sql = new StringBuilder();
		RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio repositorio = new RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio(reportModel);
		sql.append(" SELECT CODFONTEPADRAO, exercicioempenho, codfonterecurso, nome, SUM(valor) AS valor FROM ( ");
		sql.append(repositorio.restosAPagarEmpenhadosENaoLiquidadosEmpPercPessoa());
		sql.append(" UNION ALL ");
		sql.append(repositorio.restosAPagarEmpenhadosENaoLiquidadosEmpPercRateio());
		sql.append(" ) R1 GROUP BY CODFONTEPADRAO, exercicioempenho, codfonterecurso, nome ");
		sql.append(" ORDER BY 1, 2 ");
		
		return this.conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
	}
	
	/**
	 * Groups by the column named exercicio instead of exercicioempenho. The cancellation setters
	 * never read the year, so all years of a fonte code add into one amount.
	 */
	private Collection<Object[]> buscaEmpenhosNaoLiquidadosCancelados(LrfBaseReportModel reportModel){
		StringBuilder sql = new StringBuilder();
		RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio repositorio = new RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio(reportModel);
		sql.append(" SELECT CODFONTEPADRAO, exercicio, codfonterecurso, nome, SUM(valor) AS valor FROM ( ");
		sql.append(repositorio.empenhosNaoLiquidadosCanceladosEmpPercPessoa());
		sql.append(" UNION ALL ");
		sql.append(repositorio.empenhosNaoLiquidadosCanceladosEmpPercRateio());
		sql.append(" ) R1 GROUP BY CODFONTEPADRAO, exercicio, codfonterecurso, nome ");
		sql.append(" ORDER BY 1, 2 ");
		
		return this.conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
	}
	
	/**
	 * Accumulates linked liquidated amounts per fonte code, putting the value in the current-year
	 * or previous-year field according to the row's year. Example with exercise 2023: rows (2,
	 * 2023, 100, "X", 50) and (2, 2022, 100, "X", 30) give fonte 100 a current amount of 50 and a
	 * previous amount of 30.
	 */
	private void setaValoresLiquidadosENaoPagosVinculados(Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection){
		for (Object[] result : resultCollection) {
			if(!ehRecursoVinculado(result[0]))
				continue;
			
			Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv = null;
			// The first row of a fonte code creates the row view and fixes its name. Later rows
			// for that code only add to its amounts, so the add branch relies on the getters
			// returning non-null amounts.
			if(!recursoMap.containsKey(codFonteRecurso)){
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				if(ehDoExercicio(result[1]))
					mv.setVlLiquidadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
				else
					mv.setVlLiquidadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
			}else{
				mv = recursoMap.get(codFonteRecurso);
				if(ehDoExercicio(result[1]))
					mv.setVlLiquidadoExercicio(mv.getVlLiquidadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				else
					mv.setVlLiquidadoExercicioAnterior(mv.getVlLiquidadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
			}
			
			// Putting the row back is harmless when it already exists, since the same object is
			// mapped again.
			recursoMap.put(codFonteRecurso, mv);
		}
	}
	
	/**
	 * Mirror of the linked version for rows whose CODFONTEPADRAO is 0 or 1.
	 */
	private void setaValoresLiquidadosENaoPagosNaoVinculados(Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection){
		for (Object[] result : resultCollection) {
			if(ehRecursoVinculado(result[0]))
				continue;
			
			Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv = null;
			if(!recursoMap.containsKey(codFonteRecurso)){
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				if(ehDoExercicio(result[1]))
					mv.setVlLiquidadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
				else
					mv.setVlLiquidadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
			}else{
				mv = recursoMap.get(codFonteRecurso);
				if(ehDoExercicio(result[1]))
					mv.setVlLiquidadoExercicio(mv.getVlLiquidadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				else
					mv.setVlLiquidadoExercicioAnterior(mv.getVlLiquidadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
			}
			
			recursoMap.put(codFonteRecurso, mv);
		}
	}
	
	/**
	 * Same accumulation as the liquidated setters, into the committed current-year and
	 * previous-year fields.
	 */
	private void setaValoresEmpenhadosENaoLiquidadosVinculados(Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection){
		for (Object[] result : resultCollection) {
			if(!ehRecursoVinculado(result[0]))
				continue;
			
			Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv = null;
			if(!recursoMap.containsKey(codFonteRecurso)){
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				if(ehDoExercicio(result[1]))
					mv.setVlEmpenhadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
				else
					mv.setVlEmpenhadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
			}else{
				mv = recursoMap.get(codFonteRecurso);
				if(ehDoExercicio(result[1]))
					mv.setVlEmpenhadoExercicio(mv.getVlEmpenhadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				else
					mv.setVlEmpenhadoExercicioAnterior(mv.getVlEmpenhadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
			}
			
			recursoMap.put(codFonteRecurso, mv);
		}
	}
	
	/**
	 * Mirror of the linked committed setter, for CODFONTEPADRAO 0 or 1.
	 */
	private void setaValoresEmpenhadosENaoLiquidadosNaoVinculados(Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection){
		for (Object[] result : resultCollection) {
			if(ehRecursoVinculado(result[0]))
				continue;
			
			Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv = null;
			if(!recursoMap.containsKey(codFonteRecurso)){
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				if(ehDoExercicio(result[1]))
					mv.setVlEmpenhadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
				else
					mv.setVlEmpenhadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
			}else{
				mv = recursoMap.get(codFonteRecurso);
				if(ehDoExercicio(result[1]))
					mv.setVlEmpenhadoExercicio(mv.getVlEmpenhadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				else
					mv.setVlEmpenhadoExercicioAnterior(mv.getVlEmpenhadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
			}
			
			recursoMap.put(codFonteRecurso, mv);
		}
	}
	
	/**
	 * Adds the value to gross cash only; the year column is not read, so every year of a fonte
	 * code adds into one amount.
	 */
	private void setaValoresDisponibilidadeCaixaVinculados(Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection){
		for (Object[] result : resultCollection) {
			if(!ehRecursoVinculado(result[0]))
				continue;
			
			Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv = null;
			if(!recursoMap.containsKey(codFonteRecurso)){
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				mv.setVlDisponibilidadeCaixaBruta(TreatNull.getBigDecimalDeUmObject(result[4]));
			}else{
				mv = recursoMap.get(codFonteRecurso);
				mv.setVlDisponibilidadeCaixaBruta(mv.getVlDisponibilidadeCaixaBruta().add(TreatNull.getBigDecimalDeUmObject(result[4])));
			}
			
			recursoMap.put(codFonteRecurso, mv);
		}
	}
	
	/**
	 * Mirror of the linked gross-cash setter, for CODFONTEPADRAO 0 or 1.
	 */
	private void setaValoresDisponibilidadeCaixaNaoVinculados(Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection){
		for (Object[] result : resultCollection) {
			if(ehRecursoVinculado(result[0]))
				continue;
			
			Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv = null;
			if(!recursoMap.containsKey(codFonteRecurso)){
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				mv.setVlDisponibilidadeCaixaBruta(TreatNull.getBigDecimalDeUmObject(result[4]));
			}else{
				mv = recursoMap.get(codFonteRecurso);
				mv.setVlDisponibilidadeCaixaBruta(mv.getVlDisponibilidadeCaixaBruta().add(TreatNull.getBigDecimalDeUmObject(result[4])));
				}
			
			recursoMap.put(codFonteRecurso, mv);
		}
	}
	
	/**
	 * Adds cancelled commitment values per fonte code, with no split by year.
	 */
	private void setaValoresEmpenhadosNaoLiquidadosCanceladosVinculados(Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection){
		for (Object[] result : resultCollection) {
			if(!ehRecursoVinculado(result[0]))
				continue;
			
			Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv = null;
			if(!recursoMap.containsKey(codFonteRecurso)){
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				mv.setVlEmpenhosCancelados(TreatNull.getBigDecimalDeUmObject(result[4]));
			}else{
				mv = recursoMap.get(codFonteRecurso);
				mv.setVlEmpenhosCancelados(mv.getVlEmpenhosCancelados().add(TreatNull.getBigDecimalDeUmObject(result[4])));
			}
			
			recursoMap.put(codFonteRecurso, mv);
		}
	}
	
	/**
	 * Mirror of the linked cancellation setter, for CODFONTEPADRAO 0 or 1.
	 */
	private void setaValoresEmpenhadosNaoLiquidadosCanceladosNaoVinculados(Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap, Collection<Object[]> resultCollection){
		for (Object[] result : resultCollection) {
			if(ehRecursoVinculado(result[0]))
				continue;
			
			Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv = null;
			if(!recursoMap.containsKey(codFonteRecurso)){
				mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
				mv.setVlEmpenhosCancelados(TreatNull.getBigDecimalDeUmObject(result[4]));
			}else{
				mv = recursoMap.get(codFonteRecurso);
				mv.setVlEmpenhosCancelados(mv.getVlEmpenhosCancelados().add(TreatNull.getBigDecimalDeUmObject(result[4])));
			}
			
			recursoMap.put(codFonteRecurso, mv);
		}
	}
	
	/**
	 * True when the row's year column, read as an Integer, equals the exercise year stored by
	 * process.
	 */
	private boolean ehDoExercicio(Object result){
		return TreatObject.getIntegerFromObject(result).equals(this.exercicioSelecionado);
	}
	
	/**
	 * A source code of 0 or 1 counts as unlinked. Every other value, and a value that converts to
	 * null, counts as linked.
	 */
	private boolean ehRecursoVinculado(Object result){
		Integer codFontePadrao = TreatObject.getIntegerFromObject(result);
		if(codFontePadrao != null)
			if(codFontePadrao.equals(0) || codFontePadrao.equals(1))
				return false;
		
		return true;
	}
	
    /**
     * Removes from the unlinked map every fonte code that is also a key of the linked map. The
     * linked map is never changed.
     */
    private void removeRecursosRepetidos(Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoVinculadoMap,
    									 Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoNaoVinculadoMap){
    	// Iterates the linked keys and removes from the other map, so the map being iterated is
    	// never modified during the loop.
    	for (Integer codFonteRecurso : recursoVinculadoMap.keySet()) {
    		if(recursoNaoVinculadoMap.containsKey(codFonteRecurso))
    			recursoNaoVinculadoMap.remove(codFonteRecurso);
		}
    }
    
    /**
     * Keeps rows with at least one non-zero amount among the eight compared; compareTo makes
     * values like 0.00 count as zero. The output order follows HashMap iteration, not the ORDER BY
     * of the queries.
     */
    private Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> deMapParaCollectionRemovendoLinhasZeradas(Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap){
    	List<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvs = new ArrayList<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();
    	for (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : recursoMap.values()) {
    		if(mv.getVlLiquidadoExercicioAnterior().compareTo(BigDecimal.ZERO) == 0 &&
    				mv.getVlLiquidadoExercicio().compareTo(BigDecimal.ZERO) == 0 &&
    				mv.getVlEmpenhadoExercicioAnterior().compareTo(BigDecimal.ZERO) == 0 &&
    				mv.getVlEmpenhadoExercicio().compareTo(BigDecimal.ZERO) == 0 &&
    				mv.getVlDisponibilidadeCaixa().compareTo(BigDecimal.ZERO) == 0 &&
    				mv.getVlDisponibilidadeCaixaBruta().compareTo(BigDecimal.ZERO) == 0 &&
    				mv.getVlObrigacoesFinanceiras().compareTo(BigDecimal.ZERO) == 0 &&
    				mv.getVlEmpenhosCancelados().compareTo(BigDecimal.ZERO) == 0)
    			continue;
    		
    		mvs.add(mv);
		}
    	
    	return mvs;
    }
    
    /**
     * Appends to the same collection a total row whose eight amounts are the sums over the rows
     * present when the loop runs. With an empty collection the total keeps the row view's initial
     * amounts.
     */
    private void calculaValoresTotais(Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvs, String descricao){
    	LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mvTotal = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(descricao);
    	mvTotal.setEhLinhaTotalizadora(true);
    	for (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : mvs) {
    		mvTotal.setVlLiquidadoExercicioAnterior(mvTotal.getVlLiquidadoExercicioAnterior().add(mv.getVlLiquidadoExercicioAnterior()));
			mvTotal.setVlLiquidadoExercicio(mvTotal.getVlLiquidadoExercicio().add(mv.getVlLiquidadoExercicio()));
			mvTotal.setVlEmpenhadoExercicioAnterior(mvTotal.getVlEmpenhadoExercicioAnterior().add(mv.getVlEmpenhadoExercicioAnterior()));
			mvTotal.setVlEmpenhadoExercicio(mvTotal.getVlEmpenhadoExercicio().add(mv.getVlEmpenhadoExercicio()));
			mvTotal.setVlDisponibilidadeCaixa(mvTotal.getVlDisponibilidadeCaixa().add(mv.getVlDisponibilidadeCaixa()));
			mvTotal.setVlDisponibilidadeCaixaBruta(mvTotal.getVlDisponibilidadeCaixaBruta().add(mv.getVlDisponibilidadeCaixaBruta()));
			mvTotal.setVlObrigacoesFinanceiras(mvTotal.getVlObrigacoesFinanceiras().add(mv.getVlObrigacoesFinanceiras()));
			mvTotal.setVlEmpenhosCancelados(mvTotal.getVlEmpenhosCancelados().add(mv.getVlEmpenhosCancelados()));
		}
    	// Added after the loop, so the total never counts itself.
    	mvs.add(mvTotal);
    }
    
    /**
     * Sums only rows whose description starts with "TOTAL DOS RECURSOS", which here are subtotals
     * (I), (II) and (III). Example: 300 + 200 + 1000 gives 1500 for the grand total. Every row in
     * the list needs a non-null description for startsWith.
     */
    private void calculaTotal(Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvsFinal){
    	LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mvTotal = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TOTAL_III_I_II);
    	mvTotal.setEhLinhaTotalizadora(true);
    	mvTotal.setEhTotalGeral(true);
    	for (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : mvsFinal) {
    		// The "Recursos próprios" row and the fonte-code rows are left out, so their amounts
    		// are not counted twice beside their subtotals.
    		if(mv.getNmDestinacaoRecurso().startsWith("TOTAL DOS RECURSOS")){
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
    
    /**
     * Reruns the whole build for the pension-fund entities alone, using a copy of the model. It
     * returns that run's grand-total row, renamed, to be shown as one extra line.
     */
    private LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView setaValoresEntidadePrevidencia(LrfBaseReportModel rm){
    	LrfBaseReportModel reportModelAux = new LrfBaseReportModel();
		// A copy is used so the outer model keeps its non-pension selector.
		new CopiaDados().copiaDados(reportModelAux, rm);
		
		reportModelAux.setSeletorEntidades(this.seletorEntidadesPrevidencia);
		// In this nested call the selection holds only pension funds, so the split flag becomes
		// false and no further nesting happens. The call also resets the flag and pension selector
		// fields.
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel reportModel = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel) getCollection(reportModelAux);
		
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mvTotal = null;
		for (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : reportModel.getCollection()) {
			// calculaTotal always appends a total-geral row, so the nested run's collection
			// contains the row this loop picks; it keeps its total flags after being renamed.
			if(mv.getEhTotalGeral()){	
				mv.setNmDestinacaoRecurso("REGIME PRÓPRIO DE PREVIDÊNCIA DOS SERVIDORES");
				mvTotal = mv;
				break;
			}
		}
		
		// Records the pension grand total's cash availability in the field, when a row was found.
		if(mvTotal != null){
			vlTotalDisponibilidadeCaixaPrevidencia = mvTotal.getVlDisponibilidadeCaixa();
		}
		
		return mvTotal;
    }
	
}
