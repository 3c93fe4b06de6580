/*
 * Builds the expense rows of an LRF bimonthly report by function and subfunction from native SQL
 * over budget accounts, budget alterations, commitments, liquidations and their reversals. Callers
 * set the periods with setaDataInicialFinal and the intra filter with setTpDespesa before any
 * query, because every SQL builder reads tpDespesa and the alteration, commitment, liquidation and
 * restos queries bind the date fields. instanciaModelViewsSetandoValorInicial seeds a map keyed
 * "codFuncao-codSubFuncao", the setaValor steps add amounts to its rows, and the grouping and
 * percentage methods turn those rows into totals. Instance fields carry running totals, the câmara
 * flag and entity selectors between calls, so the order of calls changes the results.
 */
package es.zensaren.scp.business.lrf;

import es.brucutu.business.BimestreType;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.brucutu.utils.sort.Ordenador;
import es.dao.Conexao;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.sgpm.model.EntidadeModel;
import es.sgpm.types.TipoEntidadeType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * Holds per-report state: the running totals only grow across calls, except that
 * verificaSeExisteEntidadeCamaraSubstituindoValores resets the committed and liquidated totals, so
 * reusing one instance for a second report carries earlier sums into its percentages.
 */
public class RelatorioLrfDespesaUtils {
		
	/**
	 * Source of the EntityManager for every native query and of buscar, which reloads each
	 * selected entity to read its tipoEntidade.
	 */
	private Conexao conexao;
	/**
	 * Values stored in agrupador: 0 marks the top total rows, 1 marks function totals and section
	 * totals, 2 marks function-subfunction detail rows; the grouping and summing methods select
	 * rows by comparing against these.
	 */
	private final Integer DESPESA_NIVEL_0 = 0;
	private final Integer DESPESA_NIVEL_1 = 1;
	private final Integer DESPESA_NIVEL_2 = 2;
	/**
	 * Chooses the extra WHERE clause in every query: INTRA keeps modality 91 or tipodespesa 2,
	 * NAO_INTRA excludes modality 91 or keeps tipodespesa 1, AMBOS adds no filter. Calling equals
	 * on it means a null value throws NullPointerException in any SQL builder.
	 */
	private TpDespesaType tpDespesa;
	/**
	 * January 1 of the exercise; the lower bound of every year-to-date query and of the
	 * updated-value query.
	 */
	private Date dtInicialExercicio;
	/**
	 * End of the year-to-date window; setaDataInicialFinal gives it the same value as dtFinal, but
	 * setDtFinal changes only dtFinal, after which the two differ.
	 */
	private Date dtFinalBimestre;
	private Date dtInicial;
	private Date dtFinal;
	/**
	 * Sums of liquidated and committed year-to-date amounts used as the denominators of the
	 * share-of-total percentages; they must be filled before setaPercentagensESaldoEmpenhar and
	 * setaPercentagensESaldoLiquidar run, or every share becomes 0.
	 */
	private BigDecimal vlTotalDespesaLiquidadaAteBi = BigDecimal.ZERO;
	private BigDecimal vlTotalDespesaEmpenhadoAteBi = BigDecimal.ZERO;
	private BigDecimal vlTotalRestosAPagarNaoProcessados = BigDecimal.ZERO;
	/**
	 * Set true by instanciaModelViewsSetandoValorInicial and by both câmara substitution methods;
	 * nothing here sets it back to false, so once true it stays true for the rest of the
	 * instance's life.
	 */
	private Boolean existeEntidadeCamara = false;
	/**
	 * Rebuilt on each call of the câmara substitution methods from the selected entities whose
	 * type is CAMARA.
	 */
	private SeletorEntidade entidadesCamara;
	/**
	 * Rebuilt by separaEntidades with the selected entities whose type is not CAMARA.
	 */
	private SeletorEntidade entidades;	
	
	public RelatorioLrfDespesaUtils(Conexao conexao) {
		this.conexao = conexao;
	}
	
	/**
	 * Runs the authorized-value query and turns each result row into a detail row keyed
	 * "codFuncao-codSubFuncao". Rows sharing a key, for example an intra and a non-intra group
	 * under AMBOS, are merged: the later row object replaces the earlier one in the map, carrying
	 * the summed value. With results (0,4,122,100) then (1,4,122,30), key "4-122" ends with
	 * vlInicial and vlAtualizado 130 and isIntra taken from the second row.
	 */
	public Map<String, LrfDespesaModelView> instanciaModelViewsSetandoValorInicial(LrfBaseReportModel reportModel) {
		// The query is only built here; it is executed after the entity loop below, so the loop's
		// database lookups happen first.
		Query parameter = montaSqlValorInicial(reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());
		
		//Necessário somar todos os valores iniciais por entidade (Remessas)
		BigDecimal vlInicial = BigDecimal.ZERO;
		Map<String, LrfDespesaModelView> despesaMap = new LinkedHashMap<String, LrfDespesaModelView>();
		
		// Stops at the first câmara entity found; the flag it sets is later passed to
		// adicionaLinhaSeNaoExistir to decide whether the 1-31 and 99-999 rows are added.
		for(EntidadeModel entidade : reportModel.getSeletorEntidades().getSelecionados()){
			entidade = (EntidadeModel) conexao.buscar(EntidadeModel.class, entidade.getCodEntidade());
			if(entidade.getTipoEntidade().equals(TipoEntidadeType.CAMARA)){
				existeEntidadeCamara = true;
				break;
			}
		}
		
		Collection<Object[]> resultCollection = parameter.getResultList();

		// Result columns are read by position: 0 intra flag, 1 function code, 2 subfunction code,
		// 3 and 4 names, 5 authorized sum; changing the SELECT order in montaSqlValorInicial
		// breaks these reads.
		for (Object[] result : resultCollection) {			
			LrfDespesaModelView despesa = new LrfDespesaModelView();
			despesa.setAgrupador(DESPESA_NIVEL_2);
			despesa.setIsIntra(TreatObject.getBooleanFromObject(result[0]));
			despesa.setCodFuncao(TreatObject.getIntegerFromObject(result[1]));
			despesa.setCodSubFuncao(TreatObject.getIntegerFromObject(result[2]));
			despesa.setNmFuncao(TreatObject.getStringFromObject(result[3]));
			despesa.setNmSubFuncao(TreatObject.getStringFromObject(result[4]));
			despesa.setVlInicial(TreatObject.getBigDecimalFromObject(result[5]));
			// The updated value starts at the authorized value so that setaValorAtualizado can
			// simply add the alterations on top of it.
			despesa.setVlAtualizado(TreatObject.getBigDecimalFromObject(result[5]));
			
			String chave = despesa.getCodFuncao()+"-"+despesa.getCodSubFuncao();
			// vlInicial is recomputed for every duplicate key from the stored row, so it never
			// leaks between different keys despite being declared outside the loop.
			if(despesaMap.containsKey(chave)){
				vlInicial = despesaMap.get(chave).getVlInicial().add(despesa.getVlInicial());
				despesa.setVlInicial(vlInicial);
				despesa.setVlAtualizado(vlInicial);
			}
			
			// LinkedHashMap keeps the first insertion position of a key on later puts, so row
			// order follows the query's ORDER BY 1, 2, 3.
			despesaMap.put(chave, despesa);
		}
		
		// The returned map may gain zero-valued 1-31 and 99-999 rows at its end when a câmara
		// entity is selected and the câmara balance table has no data.
		return adicionaLinhaSeNaoExistir(despesaMap, reportModel, existeEntidadeCamara);
	}

	/**
	 * Adds the net budget alterations up to dtFinal to each row's vlAtualizado. The union query
	 * can return several rows for one key (additions, reductions, monetary corrections,
	 * revisions), and each is added in turn: a row at 100 with +50 and -20 ends at 130. Every key
	 * returned must already exist in despesaMap; a missing key makes get return null and
	 * addVlAtualizado throws NullPointerException.
	 */
	public Map<String, LrfDespesaModelView> setaValorAtualizado(LrfBaseReportModel reportModel, Map<String, LrfDespesaModelView> despesaMap) {
		Query parameter = montaSqlValorAtualizado(reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());		
		Collection<Object[]> resultCollection = parameter.getResultList();

		for (Object[] result : resultCollection) {
			String chave = TreatObject.getIntegerFromObject(result[1]) +"-"+ TreatObject.getIntegerFromObject(result[2]);			
			LrfDespesaModelView despesa = despesaMap.get(chave);
			despesa.addVlAtualizado(TreatObject.getBigDecimalFromObject(result[3]));
			
			// Re-putting the same object keeps its position in the LinkedHashMap; the row was
			// already updated in place by addVlAtualizado.
			despesaMap.put(chave, despesa);
		}

		return despesaMap;
	}

	/**
	 * Adds commitments net of reversals dated between dtInicial and dtFinal; same key precondition
	 * as setaValorAtualizado, since rows are looked up rather than created.
	 */
	public Map<String, LrfDespesaModelView> setaValorEmpenhadoNoBimestre(LrfBaseReportModel reportModel, Map<String, LrfDespesaModelView> despesaMap) {
		Query parameter = montaSqlValorDespesaEmpenhadaNoBi(reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());		
		Collection<Object[]> resultCollection = parameter.getResultList();

		for (Object[] result : resultCollection) {
			String chave = TreatObject.getIntegerFromObject(result[1]) +"-"+ TreatObject.getIntegerFromObject(result[2]);			
			LrfDespesaModelView despesa = despesaMap.get(chave);
			despesa.addVlEmpenhadoNoBi(TreatObject.getBigDecimalFromObject(result[3]));
			
			despesaMap.put(chave, despesa);
		}

		return despesaMap;
	}	
	
	/**
	 * Adds commitments net of reversals from January 1 to dtFinalBimestre and also feeds
	 * vlTotalDespesaEmpenhadoAteBi, which setaPercentagensESaldoEmpenhar divides by, so this step
	 * must run before that method.
	 */
	public Map<String, LrfDespesaModelView> setaValorEmpenhadoAteBimestre(LrfBaseReportModel reportModel, Map<String, LrfDespesaModelView> despesaMap) {
		Query parameter = montaSqlValorDespesaEmpenhadaAteBi(reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());		
		Collection<Object[]> resultCollection = parameter.getResultList();

		for (Object[] result : resultCollection) {
			String chave = TreatObject.getIntegerFromObject(result[1]) +"-"+ TreatObject.getIntegerFromObject(result[2]);			
			LrfDespesaModelView despesa = despesaMap.get(chave);
			despesa.addVlEmpenhadoAteBi(TreatObject.getBigDecimalFromObject(result[3]));
			
			despesaMap.put(chave, despesa);
			
			// The total grows by every result row, including negative reversal rows, so it equals
			// the sum of all rows' year-to-date commitments.
			vlTotalDespesaEmpenhadoAteBi = vlTotalDespesaEmpenhadoAteBi.add(TreatObject.getBigDecimalFromObject(result[3]));
		}

		return despesaMap;
	}
	
	/**
	 * Adds liquidations net of liquidation reversals for the bimester. A current value of zero is
	 * replaced instead of added to, so the first union row for a key sets the amount and later
	 * rows add: 200 then -50 gives 150.
	 */
	public Map<String, LrfDespesaModelView> setaValorLiquidadoNoBimestre(LrfBaseReportModel reportModel, Map<String, LrfDespesaModelView> despesaMap) {
		Query parameter = montaSqlValorDespesaLiquidadaNoBi(reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());		
		Collection<Object[]> resultCollection = parameter.getResultList();

		for (Object[] result : resultCollection) {
			String chave = TreatObject.getIntegerFromObject(result[1]) +"-"+ TreatObject.getIntegerFromObject(result[2]);			
			LrfDespesaModelView despesa = despesaMap.get(chave);
			
			if(despesa.getVlLiquidadoNoBi().compareTo(BigDecimal.ZERO) == 0){
				despesa.setVlLiquidadoNoBi(TreatObject.getBigDecimalFromObject(result[3]));	
			}else{
				despesa.addVlLiquidadoNoBi(TreatObject.getBigDecimalFromObject(result[3]));				
			}
			
			despesaMap.put(chave, despesa);
		}

		return despesaMap;
	}
	
	/**
	 * Same as the bimester version but year-to-date, and it feeds vlTotalDespesaLiquidadaAteBi,
	 * the denominator of percentagemESobreTotalE; run it before setaPercentagensESaldoLiquidar.
	 */
	public Map<String, LrfDespesaModelView> setaValorLiquidadoAteBimestre(LrfBaseReportModel reportModel, Map<String, LrfDespesaModelView> despesaMap) {
		Query parameter = montaSqlValorDespesaLiquidadaAteBi(reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());		
		Collection<Object[]> resultCollection = parameter.getResultList();

		for (Object[] result : resultCollection) {
			String chave = TreatObject.getIntegerFromObject(result[1]) +"-"+ TreatObject.getIntegerFromObject(result[2]);			
			LrfDespesaModelView despesa = despesaMap.get(chave);
			
			if(despesa.getVlLiquidadoAteBi().compareTo(BigDecimal.ZERO) == 0){
				despesa.setVlLiquidadoAteBi(TreatObject.getBigDecimalFromObject(result[3]));	
			}else{
				despesa.addVlLiquidadoAteBi(TreatObject.getBigDecimalFromObject(result[3]));				
			}
			
			despesaMap.put(chave, despesa);
			
			vlTotalDespesaLiquidadaAteBi = vlTotalDespesaLiquidadaAteBi.add(TreatObject.getBigDecimalFromObject(result[3]));
		}

		return despesaMap;
	}
	
	/**
	 * Adds the year-to-date unprocessed payables per key from the five-part union: commitments,
	 * minus commitment reversals, plus reversal cancellations, minus liquidations, plus
	 * liquidation reversals. A key with 500 committed, 50 reversed, 300 liquidated and 20 of
	 * liquidation reversed ends at 170.
	 */
	public Map<String, LrfDespesaModelView> setaValorRestosAPagarNaoProcessados(LrfBaseReportModel reportModel, Map<String, LrfDespesaModelView> despesaMap) {
		Query parameter = montaSqlValorRestosAPagarNaoProcessadosExercicio(reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());		
		Collection<Object[]> resultCollection = parameter.getResultList();

		for (Object[] result : resultCollection) {
			String chave = TreatObject.getIntegerFromObject(result[1]) +"-"+ TreatObject.getIntegerFromObject(result[2]);
			LrfDespesaModelView despesa = despesaMap.get(chave);
			
			if(despesa.getVlRestosAPagarNaoProcessados().compareTo(BigDecimal.ZERO) == 0){
				despesa.setVlRestosAPagarNaoProcessados(TreatObject.getBigDecimalFromObject(result[3]));					
			}else{			
				despesa.addVlRestosAPagarNaoProcessados(TreatObject.getBigDecimalFromObject(result[3]));
			}
			
			// Running sum of every restos row across the instance; unlike the committed and
			// liquidated totals it is never reset.
			vlTotalRestosAPagarNaoProcessados = vlTotalRestosAPagarNaoProcessados.add(TreatObject.getBigDecimalFromObject(result[3]));			
			
			despesaMap.put(chave, despesa);
		}

		return despesaMap;
	}	
	
	/**
	 * Runs the whole pipeline for intra expenses only and appends one level-1 total row, built
	 * from the seven summed amounts of all detail rows, to the caller's collection, which is
	 * modified in place and returned. The detail rows themselves are not added to mvs.
	 */
	public Collection<LrfDespesaModelView> setaValorDespesaIntraResumido(LrfBaseReportModel reportModel, Collection<LrfDespesaModelView> mvs) {
		// This leaves tpDespesa set to INTRA after the method returns, so later queries on this
		// instance keep the intra filter until setTpDespesa is called again.
		setTpDespesa(TpDespesaType.INTRA);
		// The setaValor steps below also add the intra year-to-date amounts to the instance totals
		// used by the percentage methods.
		Map<String, LrfDespesaModelView> despesaMap = instanciaModelViewsSetandoValorInicial(reportModel);
		despesaMap = setaValorAtualizado(reportModel, despesaMap);
		despesaMap = setaValorEmpenhadoNoBimestre(reportModel, despesaMap);
		despesaMap = setaValorEmpenhadoAteBimestre(reportModel, despesaMap);
		despesaMap = setaValorLiquidadoNoBimestre(reportModel, despesaMap);
		despesaMap = setaValorLiquidadoAteBimestre(reportModel, despesaMap);
		despesaMap = setaValorRestosAPagarNaoProcessados(reportModel, despesaMap);
		
		Collection<LrfDespesaModelView> intra = deMapParaCollection(despesaMap);
		
		// The total row gets no isIntra value here; its content comes only from the addVl calls
		// below.
		LrfDespesaModelView despesaTotal = new LrfDespesaModelView();
		despesaTotal.setAgrupador(DESPESA_NIVEL_1);
		despesaTotal.setNmFuncao("DESPESAS (INTRA-ORÇAMENTÁRIAS) (II)");
		
		for(LrfDespesaModelView despesa : intra){
			despesaTotal.addVlInicial(despesa.getVlInicial());
			despesaTotal.addVlAtualizado(despesa.getVlAtualizado());
			despesaTotal.addVlEmpenhadoNoBi(despesa.getVlEmpenhadoNoBi());
			despesaTotal.addVlEmpenhadoAteBi(despesa.getVlEmpenhadoAteBi());
			despesaTotal.addVlLiquidadoNoBi(despesa.getVlLiquidadoNoBi());
			despesaTotal.addVlLiquidadoAteBi(despesa.getVlLiquidadoAteBi());
			despesaTotal.addVlRestosAPagarNaoProcessados(despesa.getVlRestosAPagarNaoProcessados());
		}
		
		mvs.add(despesaTotal);		
		return mvs;
	}
	
	/**
	 * Separa as entidades que não são câmara das entidades câmara selecionadas.
	 * @param reportModel
	 */
	private void separaEntidades(LrfBaseReportModel reportModel){
		entidades = new SeletorEntidade();
		
		for(EntidadeModel entidade : reportModel.getSeletorEntidades().getSelecionados()){
			entidade = (EntidadeModel) conexao.buscar(EntidadeModel.class, entidade.getCodEntidade());
			if(!entidade.getTipoEntidade().equals(TipoEntidadeType.CAMARA)){
				entidades.adicionaItemSelecionado(entidade);
			}
		}
	}
	
	/**
	 * Builds the intra section total when a câmara entity is selected: the non-câmara entities go
	 * through the full pipeline under the current tpDespesa, and the câmara share comes from the
	 * Camara fields of mvsCamaraIntra. The câmara loop adds six amounts but no restos a pagar, so
	 * that column holds only the non-câmara part. One level-1 row is appended to mvs.
	 */
	public Collection<LrfDespesaModelView> setaValorDespesaIntraResumidoCamara(LrfBaseReportModel reportModel, Collection<LrfDespesaModelView> mvs, Collection<LrfDespesaModelView> mvsCamaraIntra) {		
		separaEntidades(reportModel);
		
		// The temporary model carries only the entity selector and the exercise, which are the
		// only report fields the pipeline methods read.
		LrfBaseReportModel reportModelTemp = new LrfBaseReportModel();
		reportModelTemp.setSeletorEntidades(entidades);
		reportModelTemp.setExercicio(reportModel.getExercicio());
		
		LrfDespesaModelView despesaTotal = new LrfDespesaModelView();
		despesaTotal.setAgrupador(DESPESA_NIVEL_1);
		despesaTotal.setNmFuncao("DESPESAS (INTRA-ORÇAMENTÁRIAS) (II)");
		despesaTotal.setIsIntra(false);
		
		// With no non-câmara entity selected the queries are skipped, since an empty entity list
		// would otherwise reach the SQL IN clause; the total then comes from mvsCamaraIntra alone.
		if(entidades != null && entidades.getSelecionados() != null && !entidades.getSelecionados().isEmpty()){
			// existeEntidadeCamara keeps any true value from earlier calls, so the zero-valued
			// 1-31 and 99-999 rows can still be added here even though the temporary model holds
			// no câmara entity.
			Map<String, LrfDespesaModelView> despesaMap = instanciaModelViewsSetandoValorInicial(reportModelTemp);
			despesaMap = setaValorAtualizado(reportModelTemp, despesaMap);
			despesaMap = setaValorEmpenhadoNoBimestre(reportModelTemp, despesaMap);
			despesaMap = setaValorEmpenhadoAteBimestre(reportModelTemp, despesaMap);
			despesaMap = setaValorLiquidadoNoBimestre(reportModelTemp, despesaMap);
			despesaMap = setaValorLiquidadoAteBimestre(reportModelTemp, despesaMap);
			despesaMap = setaValorRestosAPagarNaoProcessados(reportModelTemp, despesaMap);
			
			Collection<LrfDespesaModelView> intra = deMapParaCollection(despesaMap);
			for(LrfDespesaModelView despesa : intra){
				despesaTotal.addVlInicial(despesa.getVlInicial());
				despesaTotal.addVlAtualizado(despesa.getVlAtualizado());
				despesaTotal.addVlEmpenhadoNoBi(despesa.getVlEmpenhadoNoBi());
				despesaTotal.addVlEmpenhadoAteBi(despesa.getVlEmpenhadoAteBi());
				despesaTotal.addVlLiquidadoNoBi(despesa.getVlLiquidadoNoBi());
				despesaTotal.addVlLiquidadoAteBi(despesa.getVlLiquidadoAteBi());
				despesaTotal.addVlRestosAPagarNaoProcessados(despesa.getVlRestosAPagarNaoProcessados());
			}
		}
		
		// Reads the Camara-suffixed amounts, which
		// verificaSeExisteEntidadeCamaraSubstituindoValoresIntra fills when it runs in non-intra
		// mode.
		if(mvsCamaraIntra != null){
			for(LrfDespesaModelView despesaCamaraIntra : mvsCamaraIntra){
				despesaTotal.addVlInicial(despesaCamaraIntra.getVlInicialCamara());
				despesaTotal.addVlAtualizado(despesaCamaraIntra.getVlAtualizadoCamara());
				despesaTotal.addVlEmpenhadoNoBi(despesaCamaraIntra.getVlEmpenhadoNoBiCamara());
				despesaTotal.addVlEmpenhadoAteBi(despesaCamaraIntra.getVlEmpenhadoAteBiCamara());
				despesaTotal.addVlLiquidadoNoBi(despesaCamaraIntra.getVlLiquidadoNoBiCamara());
				despesaTotal.addVlLiquidadoAteBi(despesaCamaraIntra.getVlLiquidadoAteBiCamara());
			}
		}
		
		mvs.add(despesaTotal);		
		return mvs;
	}
	
	/**
	 * Returns a new list whose first element is a level-0 total over the level-1 rows of mvs,
	 * followed by all of mvs unchanged; level-2 rows are ignored in the sum. Two function totals
	 * of 100 and 40 give a top row of 140.
	 */
	public Collection<LrfDespesaModelView> setaValorDespesaNaoIntraResumido(Collection<LrfDespesaModelView> mvs) {
		Collection<LrfDespesaModelView> mvsNaoIntra = new ArrayList<>();
		LrfDespesaModelView despesaTotal = new LrfDespesaModelView();
		despesaTotal.setAgrupador(DESPESA_NIVEL_0);
		despesaTotal.setNmFuncao("DESPESAS (EXCETO INTRA-ORÇAMENTÁRIAS (I))");
		despesaTotal.setIsIntra(false);
		
		for(LrfDespesaModelView despesa : mvs){
			if(despesa.getAgrupador().compareTo(DESPESA_NIVEL_1) == 0){
				despesaTotal.addVlInicial(despesa.getVlInicial());
				despesaTotal.addVlAtualizado(despesa.getVlAtualizado());
				despesaTotal.addVlEmpenhadoNoBi(despesa.getVlEmpenhadoNoBi());
				despesaTotal.addVlEmpenhadoAteBi(despesa.getVlEmpenhadoAteBi());
				despesaTotal.addVlLiquidadoNoBi(despesa.getVlLiquidadoNoBi());
				despesaTotal.addVlLiquidadoAteBi(despesa.getVlLiquidadoAteBi());
				despesaTotal.addVlRestosAPagarNaoProcessados(despesa.getVlRestosAPagarNaoProcessados());
			}
		}
		
		mvsNaoIntra.add(despesaTotal);		
		mvsNaoIntra.addAll(mvs);
		return mvsNaoIntra;
	}
	
	/**
	 * Same as the non-intra version but labelled as intra and without setting isIntra on the top
	 * row, so its value is whatever LrfDespesaModelView starts with.
	 */
	public Collection<LrfDespesaModelView> setaValorDespesaIntraResumido(Collection<LrfDespesaModelView> mvs) {
		Collection<LrfDespesaModelView> mvsIntra = new ArrayList<>();
		
		LrfDespesaModelView despesaTotal = new LrfDespesaModelView();
		despesaTotal.setAgrupador(DESPESA_NIVEL_0);
		despesaTotal.setNmFuncao("DESPESAS (INTRA-ORÇAMENTÁRIAS) (II)");
		
		for(LrfDespesaModelView despesa : mvs){
			if(despesa.getAgrupador().compareTo(DESPESA_NIVEL_1) == 0){
				despesaTotal.addVlInicial(despesa.getVlInicial());
				despesaTotal.addVlAtualizado(despesa.getVlAtualizado());
				despesaTotal.addVlEmpenhadoNoBi(despesa.getVlEmpenhadoNoBi());
				despesaTotal.addVlEmpenhadoAteBi(despesa.getVlEmpenhadoAteBi());
				despesaTotal.addVlLiquidadoNoBi(despesa.getVlLiquidadoNoBi());
				despesaTotal.addVlLiquidadoAteBi(despesa.getVlLiquidadoAteBi());
				despesaTotal.addVlRestosAPagarNaoProcessados(despesa.getVlRestosAPagarNaoProcessados());
			}
		}
		
		mvsIntra.add(despesaTotal);
		mvsIntra.addAll(mvs);
		return mvsIntra;
	}
	
	/**
	 * Like setaValorDespesaNaoIntraResumido, but the câmara's own amounts from mvsCamara are added
	 * into the top row. vlInicial and restos a pagar are not taken from mvsCamara, so those two
	 * columns hold only the rows of mvs.
	 */
	public Collection<LrfDespesaModelView> setaValorDespesaNaoIntraResumidoCamara(Collection<LrfDespesaModelView> mvs, Collection<LrfDespesaModelView> mvsCamara) {
		Collection<LrfDespesaModelView> mvsNaoIntra = new ArrayList<>();
		
		LrfDespesaModelView despesaTotal = new LrfDespesaModelView();
		despesaTotal.setAgrupador(DESPESA_NIVEL_0);
		despesaTotal.setNmFuncao("DESPESAS (EXCETO INTRA-ORÇAMENTÁRIAS (I))");
		despesaTotal.setIsIntra(false);
		
		for(LrfDespesaModelView despesa : mvs){
			if(despesa.getAgrupador().compareTo(DESPESA_NIVEL_1) == 0){
				despesaTotal.addVlInicial(despesa.getVlInicial());
				despesaTotal.addVlAtualizado(despesa.getVlAtualizado());
				despesaTotal.addVlEmpenhadoNoBi(despesa.getVlEmpenhadoNoBi());
				despesaTotal.addVlEmpenhadoAteBi(despesa.getVlEmpenhadoAteBi());
				despesaTotal.addVlLiquidadoNoBi(despesa.getVlLiquidadoNoBi());
				despesaTotal.addVlLiquidadoAteBi(despesa.getVlLiquidadoAteBi());
				despesaTotal.addVlRestosAPagarNaoProcessados(despesa.getVlRestosAPagarNaoProcessados());
			}
		}
		
		if(mvsCamara != null){
			//Soma os valores próprios da câmara
			for(LrfDespesaModelView despesaIntra : mvsCamara){				
				despesaTotal.addVlAtualizado(despesaIntra.getVlAtualizadoCamara());
				despesaTotal.addVlEmpenhadoNoBi(despesaIntra.getVlEmpenhadoNoBiCamara());
				despesaTotal.addVlEmpenhadoAteBi(despesaIntra.getVlEmpenhadoAteBiCamara());
				despesaTotal.addVlLiquidadoNoBi(despesaIntra.getVlLiquidadoNoBiCamara());
				despesaTotal.addVlLiquidadoAteBi(despesaIntra.getVlLiquidadoAteBiCamara());
			}
		}
		
		mvsNaoIntra.add(despesaTotal);		
		mvsNaoIntra.addAll(mvs);
		return mvsNaoIntra;
	}
	
	/**
	 * Sets, per row, the share of the committed total, the share of the row's updated value and
	 * the remaining balance to commit. Rows with isIntra false add their câmara commitment to the
	 * numerator; rows with isIntra true use only their own amount. With 250 committed of a 1000
	 * total and vlAtualizado 500, the shares are 25.0 and 50.0 and vlSaldoEmpenhar is 250.
	 * getIsIntra is unboxed, so a null value throws NullPointerException.
	 */
	public Collection<LrfDespesaModelView> setaPercentagensESaldoEmpenhar(Collection<LrfDespesaModelView> despesaCollection) {		
		for(LrfDespesaModelView despesa : despesaCollection){
			Double percentagemBSobreTotalB;
			
			if(despesa.getIsIntra()){
				percentagemBSobreTotalB = (despesa.getVlEmpenhadoAteBi().doubleValue() / vlTotalDespesaEmpenhadoAteBi.doubleValue())*100;
			}else{
				percentagemBSobreTotalB = ((despesa.getVlEmpenhadoAteBi().doubleValue()+despesa.getVlEmpenhadoAteBiCamara().doubleValue()) / vlTotalDespesaEmpenhadoAteBi.doubleValue())*100;
			}
										
			// Division is in double, so a zero total gives NaN (0/0) or Infinity (x/0); both are
			// mapped to 0 instead of being shown.
			percentagemBSobreTotalB = !percentagemBSobreTotalB.isNaN() && !percentagemBSobreTotalB.isInfinite() ? percentagemBSobreTotalB : new Double(0);
									
			Double percentagemBSobreA = (despesa.getVlEmpenhadoAteBi().doubleValue() / despesa.getVlAtualizado().doubleValue())*100;
			percentagemBSobreA = !percentagemBSobreA.isNaN() && !percentagemBSobreA.isInfinite() ? percentagemBSobreA : new Double(0);
			
			despesa.setPercentagemBSobreTotalB(percentagemBSobreTotalB);
			despesa.setPercentagemBSobreA(percentagemBSobreA);
			// The balance uses only the row's own committed amount, even for rows whose share
			// included câmara amounts.
			despesa.setVlSaldoEmpenhar(despesa.getVlAtualizado().subtract(despesa.getVlEmpenhadoAteBi()));
		}

		return despesaCollection;
	}
	
	/**
	 * Liquidation counterpart of setaPercentagensESaldoEmpenhar: 120 liquidated of a 600 total
	 * with vlAtualizado 400 gives shares 20.0 and 30.0 and vlSaldoLiquidar 280; the same NaN and
	 * Infinity mapping and isIntra unboxing apply.
	 */
	public Collection<LrfDespesaModelView> setaPercentagensESaldoLiquidar(Collection<LrfDespesaModelView> despesaCollection){
		for(LrfDespesaModelView despesa : despesaCollection){
			Double percentagemESobreTotalE;
			if(despesa.getIsIntra()){
				percentagemESobreTotalE = (despesa.getVlLiquidadoAteBi().doubleValue() / vlTotalDespesaLiquidadaAteBi.doubleValue())*100;
			}else{
				percentagemESobreTotalE = ((despesa.getVlLiquidadoAteBi().doubleValue()+despesa.getVlLiquidadoAteBiCamara().doubleValue()) / vlTotalDespesaLiquidadaAteBi.doubleValue())*100;
			}							
			percentagemESobreTotalE = !percentagemESobreTotalE.isNaN() && !percentagemESobreTotalE.isInfinite() ? percentagemESobreTotalE : new Double(0);
			
			Double percentagemESobreA = (despesa.getVlLiquidadoAteBi().doubleValue() / despesa.getVlAtualizado().doubleValue())*100;
			percentagemESobreA = !percentagemESobreA.isNaN() && !percentagemESobreA.isInfinite() ? percentagemESobreA : new Double(0);
			
			despesa.setPercentagemESobreTotalE(percentagemESobreTotalE);
			despesa.setPercentagemESobreA(percentagemESobreA);		
			despesa.setVlSaldoLiquidar(despesa.getVlAtualizado().subtract(despesa.getVlLiquidadoAteBi()));
		}

		return despesaCollection;
	}
	
	/**
	 * Returns only the function totals, one per function, ordered by the first appearance of each
	 * function in the input; detail rows are dropped.
	 */
	public Collection<LrfDespesaModelView> setaGrupoFuncaoESomaNoNivelSuperior(Collection<LrfDespesaModelView> despesaCollection){
		Collection<LrfDespesaModelView> despesaAgrupadaCollection = new ArrayList<LrfDespesaModelView>();
		Map<Integer, LrfDespesaModelView> despesaMap = somaNoNivelSuperior(despesaCollection);
		
		for(LrfDespesaModelView despesa : despesaCollection){
			// Removing the key after its total is added ensures a function that appears in several
			// subfunction rows is emitted only once.
			if(despesaMap.containsKey(despesa.getCodFuncao())){
				despesaAgrupadaCollection.add(despesaMap.get(despesa.getCodFuncao()));
				despesaMap.remove(despesa.getCodFuncao());
			}
		}
		
		return despesaAgrupadaCollection;
	}
	
	/**
	 * Returns each function total followed by its subfunction rows, sorted ascending by function
	 * then subfunction. Inputs 4-122, 10-301, 4-126 give [total 4, 4-122, 4-126, total 10,
	 * 10-301].
	 */
	public Collection<LrfDespesaModelView> setaGrupoFuncaoSubFuncaoESomaNoNivelSuperior(Collection<LrfDespesaModelView> despesaCollection){
		Collection<LrfDespesaModelView> despesaAgrupadaCollection = new ArrayList<LrfDespesaModelView>();
		// Totals are computed before sorting, so the row that seeds each total, and thus the
		// fields that are copied rather than summed, is the first row of that function in the
		// unsorted input.
		Map<Integer, LrfDespesaModelView> despesaMap = somaNoNivelSuperior(despesaCollection);
		despesaCollection = Ordenador.ordenarAsc(despesaCollection, new String[] {"codFuncao","codSubFuncao"});
		
		for(LrfDespesaModelView despesa : despesaCollection){			
			if(despesaMap.containsKey(despesa.getCodFuncao())){
				despesaAgrupadaCollection.add(despesaMap.get(despesa.getCodFuncao()));
				despesaMap.remove(despesa.getCodFuncao());
			}
			
			// Unlike the function-only variant, every detail row is kept after its function total.
			despesaAgrupadaCollection.add(despesa);
		}
		
		return despesaAgrupadaCollection;
	}
	
	/**
	 * The first row of each function seeds that function's total through clonar and is relabelled
	 * level 1. Later rows add their amounts, share of the liquidated total and liquidation balance;
	 * the share of the updated value is recomputed from the summed amounts. The
	 * commitment percentages and vlSaldoEmpenhar are not summed here.
	 */
	private Map<Integer, LrfDespesaModelView> somaNoNivelSuperior(Collection<LrfDespesaModelView> despesaCollection){
		// A HashMap does not keep order; callers rebuild the order by walking their own
		// collection.
		Map<Integer, LrfDespesaModelView> despesaMap = new HashMap<Integer, LrfDespesaModelView>();
		
		for(LrfDespesaModelView despesa : despesaCollection){
			if(despesaMap.containsKey(despesa.getCodFuncao())){
				LrfDespesaModelView despesaTotais = despesaMap.get(despesa.getCodFuncao());
				despesaTotais.setVlInicial(despesaTotais.getVlInicial().add(despesa.getVlInicial()));
				despesaTotais.setVlAtualizado(despesaTotais.getVlAtualizado().add(despesa.getVlAtualizado()));
				despesaTotais.setVlEmpenhadoNoBi(despesaTotais.getVlEmpenhadoNoBi().add(despesa.getVlEmpenhadoNoBi()));
				despesaTotais.setVlEmpenhadoAteBi(despesaTotais.getVlEmpenhadoAteBi().add(despesa.getVlEmpenhadoAteBi()));
				despesaTotais.setVlLiquidadoNoBi(despesaTotais.getVlLiquidadoNoBi().add(despesa.getVlLiquidadoNoBi()));
				despesaTotais.setVlLiquidadoAteBi(despesaTotais.getVlLiquidadoAteBi().add(despesa.getVlLiquidadoAteBi()));			
				// Shares of the total are added, so two subfunctions at 10% and 15% of the total
				// give 25% for their function.
				despesaTotais.setPercentagemESobreTotalE(despesaTotais.getPercentagemESobreTotalE() + despesa.getPercentagemESobreTotalE());
				// Recomputed from the running sums instead of added: liquidations 60 and 40 over
				// updated values 200 and 300 give 100/500, so 20.0.
				Double percentagemESobreA = (despesaTotais.getVlLiquidadoAteBi().doubleValue() / despesaTotais.getVlAtualizado().doubleValue())*100;
				despesaTotais.setPercentagemESobreA(!percentagemESobreA.isNaN() && !percentagemESobreA.isInfinite() ? percentagemESobreA : new Double(0));
				// The liquidation balances are summed, which matches the difference of the summed
				// updated and liquidated values.
				despesaTotais.setVlSaldoLiquidar(despesaTotais.getVlSaldoLiquidar().add(despesa.getVlSaldoLiquidar()));
				despesaTotais.setVlRestosAPagarNaoProcessados(despesaTotais.getVlRestosAPagarNaoProcessados().add(despesa.getVlRestosAPagarNaoProcessados()));
				despesaMap.put(despesa.getCodFuncao(), despesaTotais);
			} else {
				LrfDespesaModelView despesaTotais = despesa.clonar();
				// Later rows of the same function are added onto this object, so only it becomes
				// the level-1 total.
				despesaTotais.setAgrupador(DESPESA_NIVEL_1);
				despesaMap.put(despesa.getCodFuncao(), despesaTotais);
			}
		}
		
		return despesaMap;
	}
	
	/**
	 * Valor inicial (autorizado) das despesas por função e subfunção.
	 * 
	 * @param inDeCodigoEntidade
	 * @param exercicio
	 * @return Query
	 */
	private Query montaSqlValorInicial(String inDeCodigoEntidade, Integer exercicio){		
		StringBuilder sql = new StringBuilder();
		
		sql.append(" SELECT ");
		// Modality 91 is labelled '1' in the intra column; under AMBOS this column is what keeps
		// intra and non-intra sums in separate result rows.
		sql.append("	CASE ");
		sql.append(" 		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append(" 		ELSE '0' ");
		sql.append("	END AS ehIntra, ");
		// Authorized values are summed per source account row, with missing values counted as 0.
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao, funcao.nome AS nmFuncao, subFuncap.nome AS nmSubFuncao, SUM(COALESCE(contaDespesaFonte.valorautorizado,0)) ");
		sql.append(" FROM SCP55_CONTADESPESAFONTE contaDespesaFonte ");
		sql.append("	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa = contaDespesaFonte.idcontadespesa) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa = contaDespesa.idnaturezadespesa) ");
		sql.append("	JOIN FUNCAO funcao ON (funcao.codfuncao = contaDespesa.codfuncao AND funcao.exercicio = contaDespesa.exercicio) ");
		sql.append("	JOIN SUBFUNCAO subFuncap ON (subFuncap.codsubfuncao = contaDespesa.codsubfuncao AND subFuncap.exercicio = contaDespesa.exercicio) ");
		sql.append(" WHERE contaDespesaFonte.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	AND contaDespesaFonte.exercicio = "+exercicio);
		
		// INTRA keeps only modality 91 and NAO_INTRA drops it; AMBOS adds nothing, so both groups
		// come back.
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		
		// Grouping repeats the same CASE expression that is selected, so each result row carries a
		// single intra flag.
		sql.append(" GROUP BY ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao, funcao.nome, subFuncap.nome ");
		// Ordering by the intra flag first puts the '0' group before the '1' group for the same
		// key, which decides which row object survives the merge in
		// instanciaModelViewsSetandoValorInicial.
		sql.append(" ORDER BY 1, 2, 3 ");
		
		return conexao.getEntityManager().createNativeQuery(sql.toString());
	}
	
	/**
	 * Appends to the passed collection every câmara function-subfunction row that it does not
	 * already contain, so câmara-only pairs get a zero row to receive values. Whether a row counts
	 * as contained depends on LrfDespesaModelView.equals.
	 */
	private Collection<LrfDespesaModelView> unificaFuncaoSubFuncao(Integer exercicio, Collection<LrfDespesaModelView> despesaCollection){
		List<LrfDespesaModelView> listaCamara = buscarFuncaoSubFuncaoCamara(exercicio);
		
		for (LrfDespesaModelView d : listaCamara) {
			if(!despesaCollection.contains(d)){
				despesaCollection.add(d);
			}
		}
		
		return despesaCollection;
	}

	/**
	 * Lists the distinct function-subfunction pairs in the câmara balance table for the exercise
	 * as level-2 rows with zero values; tipodespesa 2 is labelled intra, matching the INTRA filter
	 * used below.
	 */
	private List<LrfDespesaModelView> buscarFuncaoSubFuncaoCamara(Integer exercicio){
		StringBuilder sql = new StringBuilder();
		
		sql.append(" SELECT DISTINCT ");
		sql.append("\tCASE ");
		sql.append(" 		WHEN b.tipodespesa = 2 THEN '1' ");
		sql.append(" 		ELSE '0' ");
		sql.append("\tEND AS ehIntra, ");
		// The constant 0 takes the amount column's position so the rows are built the same way as
		// in instanciaModelViewsSetandoValorInicial.
		sql.append("\tb.codfuncao, b.codsubfuncao, funcao.nome AS nmFuncao, subFuncap.nome AS nmSubFuncao, 0 ");
		sql.append(" FROM SCP55_BALANCODESPFUNCSFCAMARA b");
		sql.append("	JOIN FUNCAO funcao ON (funcao.codfuncao = b.codfuncao AND funcao.exercicio = b.exercicio) ");
		sql.append("	JOIN SUBFUNCAO subFuncap ON (subFuncap.codsubfuncao = b.codsubfuncao AND subFuncap.exercicio = b.exercicio) ");
		sql.append(" WHERE b.EXERCICIO= :paramExercicio ");
		// The entity filter uses tipoEntidade = 1 in SQL rather than the selected entities, so the
		// rows do not depend on the report's entity selection.
		sql.append(" AND b.CODENTIDADE in (SELECT codEntidade FROM ENTIDADE WHERE tipoEntidade = 1) ");
		
		if(tpDespesa.equals(TpDespesaType.INTRA)){
			sql.append("	AND b.tipodespesa = 2 ");
		}else if(tpDespesa.equals(TpDespesaType.NAO_INTRA)){
			sql.append("	AND b.tipodespesa = 1 ");
		}
		
		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		// This query uses a named parameter, unlike the builders that concatenate the exercise
		// into the text.
		parameter.setParameter("paramExercicio", exercicio);
		
		Collection<Object[]> resultCollection = parameter.getResultList();
		List<LrfDespesaModelView> lista = new ArrayList<>();
		
		
		for (Object[] result : resultCollection) {			
			LrfDespesaModelView despesa = new LrfDespesaModelView();
			despesa.setAgrupador(DESPESA_NIVEL_2);
			despesa.setIsIntra(TreatObject.getBooleanFromObject(result[0]));
			despesa.setCodFuncao(TreatObject.getIntegerFromObject(result[1]));
			despesa.setCodSubFuncao(TreatObject.getIntegerFromObject(result[2]));
			despesa.setNmFuncao(TreatObject.getStringFromObject(result[3]));
			despesa.setNmSubFuncao(TreatObject.getStringFromObject(result[4]));
			despesa.setVlInicial(TreatObject.getBigDecimalFromObject(result[5]));
			despesa.setVlAtualizado(TreatObject.getBigDecimalFromObject(result[5]));
				
			lista.add(despesa);
		}
		return lista;
	}
	
	/**
	 * Returns four union parts, each grouped by intra flag, function and subfunction: additions
	 * with idtpaltcredadic 1 or 4, reductions with 2 or 3 made negative, monetary corrections, and
	 * initial-estimate revisions. All four cover January 1 to dtFinal. Several rows can come back
	 * for one key, and setaValorAtualizado adds them all.
	 */
	private Query montaSqlValorAtualizado(String inDeCodigoEntidade, Integer exercicio){
		/*
		 *	Alterações orçamentárias até o fim do período: créditos adicionais (tipos 1 e 4) somados,
		 *	reduções (tipos 2 e 3) subtraídas, correções monetárias e revisões de previsão inicial.
		 **/
		
		StringBuilder sql = new StringBuilder();
		
		sql.append(" SELECT ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END AS EhIntra, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(atoAltOrc.valorefetivado, 0)) ");		
		sql.append(" FROM SCP55_ATOALTORC atoAltOrc ");
		sql.append("	JOIN SCP55_ATOTIPO atoTipo ON (atoTipo.idatotipo = atoAltOrc.idatotipo) ");
		sql.append("	JOIN SCP55_ATO ato ON (ato.idato = atoTipo.idato) ");
		sql.append("	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (atoAltOrc.idcontadespesafonte = contaDespesaFonte.idcontadespesafonte) ");
		sql.append("	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa = contaDespesaFonte.idcontadespesa) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa = contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE ato.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	AND ato.exercicio = "+exercicio);
		// Each union part contributes one pair of positional placeholders, bound below in the
		// order they appear in the text.
		sql.append(" 	AND ato.dtiniciovalidade >= ? AND ato.dtiniciovalidade <= ? ");
		sql.append("	AND atoAltOrc.idtpaltcredadic IN (1,4) ");
		
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		
		sql.append(" GROUP BY ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END, ");
		sql.append(" contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		
		sql.append("UNION ALL ");
		
		sql.append(" SELECT ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END AS EhIntra, ");
		// Reductions are multiplied by -1 so the caller can add every row: an addition of 50 and a
		// reduction of 20 contribute +50 and -20.
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(atoAltOrc.valorefetivado * -1, 0)) ");
		sql.append(" FROM SCP55_ATOALTORC atoAltOrc ");
		sql.append("	JOIN SCP55_ATOTIPO atoTipo ON (atoTipo.idatotipo=atoAltOrc.idatotipo) ");
		sql.append("	JOIN SCP55_ATO ato ON (ato.idato=atoTipo.idato) ");
		sql.append("	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (atoAltOrc.idcontadespesafonte=contaDespesaFonte.idcontadespesafonte) ");
		sql.append("	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa=contaDespesaFonte.idcontadespesa) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa=contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE ato.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	AND ato.exercicio = "+exercicio);
		sql.append(" 	AND ato.dtiniciovalidade >= ? AND ato.dtiniciovalidade <= ? ");
		sql.append("	AND atoAltOrc.idtpaltcredadic IN (2, 3) ");
		
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		
		sql.append(" GROUP BY ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		
		sql.append("UNION ALL ");
		
		sql.append(" SELECT ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END AS EhIntra, ");
		// A correction contributes the difference between the corrected and base values: 1000
		// corrected to 1050 adds 50.
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(atoCorrMonetDesp.valorcorrecaoefetivado - atoCorrMonetDesp.valorbaseefetivado, 0)) ");
		sql.append(" FROM SCP55_ATOCORRMONETARIADESP atoCorrMonetDesp ");
		sql.append("	JOIN SCP55_ATOCORRMONETARIA atoCorrMonet ON (atoCorrMonet.idatocorrmonetaria = atoCorrMonetDesp.idatocorrmonetaria) ");
		sql.append("	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (atoCorrMonetDesp.idcontadespesafonte = contaDespesaFonte.idcontadespesafonte) ");
		sql.append("	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa = contaDespesaFonte.idcontadespesa) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa = contaDespesa.idnaturezadespesa) ");
		sql.append("	JOIN SCP55_ATO ato ON (ato.idato = atoCorrMonet.idato) ");
		sql.append(" WHERE ato.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	AND ato.exercicio = "+exercicio);
		sql.append(" 	AND ato.dtiniciovalidade >= ? AND ato.dtiniciovalidade <= ? ");		
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		
		sql.append(" GROUP BY ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
				
		//Revisão de valores
		sql.append(" UNION ALL ");
		sql.append(" SELECT R1.EhIntra, R1.codfuncao,R1.codsubfuncao, ");		
		// Revision sums are grouped per revision type in the inner query; type 1 keeps its sign
		// and any other type is negated, so one key can yield up to one row per type.
		sql.append(" CASE  WHEN R1.IDTIPOREVISAO=1 THEN R1.valor ELSE R1.valor*-1 END");		
		sql.append(" from (");
		sql.append(" SELECT ");
		sql.append("	CASE ");
		sql.append("		WHEN nd.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END AS EhIntra, ");	
		sql.append("  cd.codfuncao, cd.codsubfuncao, ");
		sql.append("  SUM(COALESCE(rpdc.valorefetivado, 0)) as valor,rpdc.IDTIPOREVISAO");	
		sql.append("  from  SCP55_REVISAOPREVINICDESPCONTA rpdc");
		sql.append("  JOIN SCP55_REVISAOPREVINICDESP rpd on (rpd.IDREVISAOPREVINICDESP=rpdc.IDREVISAOPREVINICDESP)");
		sql.append("  JOIN SCP55_CONTADESPESAFONTE cdf on (cdf.IDCONTADESPESAFONTE=rpdc.IDCONTADESPESAFONTE)");
		sql.append("  JOIN SCP55_CONTADESPESA cd ON (cd.idcontadespesa = cdf.idcontadespesa)");
		sql.append("  JOIN SCP55_NATUREZADESPESA nd ON (nd.idnaturezadespesa = cd.idnaturezadespesa)");
		sql.append(" WHERE rpd.CODENTIDADE IN ("+inDeCodigoEntidade+") ");
		sql.append(" AND rpd.EXERCICIO = "+exercicio);
		sql.append(" 	AND  rpd.data >= ? AND  rpd.data <= ? ");
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND nd.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND nd.codmodalidade <> 91 ");
		
		sql.append(" GROUP BY ");
		sql.append("	CASE ");
		sql.append("		WHEN nd.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("\tEND, ");
		sql.append(" cd.codfuncao, cd.codsubfuncao, rpdc.IDTIPOREVISAO ");
		sql.append(") R1 ");		
		sql.append(" ORDER BY 1, 2, 3 ");
		
		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());	
		// Parameters 1 to 8 are the four date pairs in text order; the end is dtFinal, not
		// dtFinalBimestre, so a changed dtFinal moves the end of this window.
		parameter.setParameter(1, dtInicialExercicio);
		parameter.setParameter(2, dtFinal);		
		parameter.setParameter(3, dtInicialExercicio);
		parameter.setParameter(4, dtFinal);		
		parameter.setParameter(5, dtInicialExercicio);
		parameter.setParameter(6, dtFinal);
		parameter.setParameter(7, dtInicialExercicio);
		parameter.setParameter(8, dtFinal);				
		return parameter;
	}
	
	/**
	 * Despesa empenhada no bimestre.
	 * 
	 * @param inDeCodigoEntidade
	 * @param exercicio
	 * @return Query 
	 */
	private Query montaSqlValorDespesaEmpenhadaNoBi(String inDeCodigoEntidade, Integer exercicio){
		Query parameter = montaSqlValorDespesaEmpenhada(inDeCodigoEntidade, exercicio);
		
		parameter.setParameter(1, dtInicial);
		parameter.setParameter(2, dtFinal);
		
		parameter.setParameter(3, dtInicial);
		parameter.setParameter(4, dtFinal);
		
		parameter.setParameter(5, dtInicial);
		parameter.setParameter(6, dtFinal);
		
		return parameter;
	}
	
	/**
	 * Same union as the bimester version, with every pair bound to January 1 through
	 * dtFinalBimestre for year-to-date amounts.
	 */
	private Query montaSqlValorDespesaEmpenhadaAteBi(String inDeCodigoEntidade, Integer exercicio){
		Query parameter = montaSqlValorDespesaEmpenhada(inDeCodigoEntidade, exercicio);
		
		parameter.setParameter(1, dtInicialExercicio);
		parameter.setParameter(2, dtFinalBimestre);
		
		parameter.setParameter(3, dtInicialExercicio);
		parameter.setParameter(4, dtFinalBimestre);
		
		parameter.setParameter(5, dtInicialExercicio);
		parameter.setParameter(6, dtFinalBimestre);
		
		return parameter;
	}
	
	/**
	 * The liquidation union has only two date pairs, for liquidations and liquidation reversals,
	 * both bound to the bimester window.
	 */
	private Query montaSqlValorDespesaLiquidadaNoBi(String inDeCodigoEntidade, Integer exercicio){
		Query parameter = montaSqlValorDespesaLiquidada(inDeCodigoEntidade, exercicio);
		
		parameter.setParameter(1, dtInicial);
		parameter.setParameter(2, dtFinal);
		
		parameter.setParameter(3, dtInicial);
		parameter.setParameter(4, dtFinal);
				
		return parameter;
	}
	
	private Query montaSqlValorDespesaLiquidadaAteBi(String inDeCodigoEntidade, Integer exercicio){
		Query parameter = montaSqlValorDespesaLiquidada(inDeCodigoEntidade, exercicio);
		
		parameter.setParameter(1, dtInicialExercicio);
		parameter.setParameter(2, dtFinalBimestre);
		
		parameter.setParameter(3, dtInicialExercicio);
		parameter.setParameter(4, dtFinalBimestre);
				
		return parameter;
	}
	
	/**
	 * All five date pairs of the restos union get the year-to-date window, so the restos value is
	 * cumulative from January 1 even in a bimester report.
	 */
	private Query montaSqlValorRestosAPagarNaoProcessadosExercicio(String inDeCodigoEntidade, Integer exercicio){
		Query parameter = montaSqlValorRestosAPagarNaoProcessados(inDeCodigoEntidade, exercicio);
		
		parameter.setParameter(1, dtInicialExercicio);
		parameter.setParameter(2, dtFinalBimestre);
		
		parameter.setParameter(3, dtInicialExercicio);
		parameter.setParameter(4, dtFinalBimestre);
		
		parameter.setParameter(5, dtInicialExercicio);
		parameter.setParameter(6, dtFinalBimestre);
		
		parameter.setParameter(7, dtInicialExercicio);
		parameter.setParameter(8, dtFinalBimestre);
		
		parameter.setParameter(9, dtInicialExercicio);
		parameter.setParameter(10, dtFinalBimestre);
		
		return parameter;
	}
	
	/**
	 * Despesas empenhadas no próprio exercício, descontados os estornos e somadas 
	 * as reversões de estorno, no período informado pelos parâmetros.
	 * 
	 * @param inDeCodigoEntidade
	 * @param exercicio
	 * @return Query
	 */
	private Query montaSqlValorDespesaEmpenhada(String inDeCodigoEntidade, Integer exercicio){
		StringBuilder sql = new StringBuilder();
		
		sql.append(" SELECT ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END AS EhIntra, ");
		// Each commitment is joined to its detail rows, which supply the source account and the
		// date filtered below.
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(empenho.valor, 0)) ");
		sql.append(" FROM SCP55_EMPENHO empenho ");
		sql.append("	JOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho=empenho.idempenho) ");
		sql.append("	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte=empenhoDetalhe.idcontadespesafonte) ");
		sql.append("	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa=contaDespesaFonte.idcontadespesa) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa=contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE empenho.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	AND empenho.exercicio = "+exercicio);
		// Keeps only commitments whose commitment exercise equals the record's exercise, so
		// commitments carried from earlier years do not enter the totals.
		sql.append("	AND empenho.exercicio=empenho.exercicioempenho ");
		sql.append("	AND empenhoDetalhe.data >= ? AND empenhoDetalhe.data <= ? ");		
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		
		sql.append(" GROUP BY ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 then '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		sql.append("UNION ALL ");
		sql.append(" SELECT ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END AS EhIntra, ");
		// Reversals are negated and cancellations of reversals added back: 1000 committed, 200
		// reversed and 50 reinstated give rows 1000, -200 and 50, summing to 850 in the caller.
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(estornoEmpenho.valor * -1, 0)) ");
		sql.append(" from SCP55_ESTORNOEMPENHO estornoEmpenho ");
		sql.append("	JOIN SCP55_EMPENHO empenho ON (empenho.idempenho=estornoEmpenho.idempenho) ");
		sql.append("	JOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho=empenho.idempenho) ");
		sql.append("	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte=empenhoDetalhe.idcontadespesafonte) ");
		sql.append("	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa=contaDespesaFonte.idcontadespesa) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa=contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE estornoEmpenho.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	AND estornoEmpenho.exercicio = "+exercicio);
		sql.append("	AND empenho.exercicio=empenho.exercicioempenho ");
		sql.append("	AND estornoEmpenho.data >= ? and estornoEmpenho.data <= ? ");
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		
		sql.append(" GROUP BY ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		sql.append("UNION ALL ");
		sql.append(" SELECT ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END as EhIntra, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(reversaoEstornoEmpenho.valor,0)) ");
		sql.append(" from SCP55_REVERSAOESTORNOEMPENHO reversaoEstornoEmpenho ");
		sql.append("	JOIN SCP55_ESTORNOEMPENHO estornoEmpenho ON (estornoEmpenho.idestornoempenho=reversaoEstornoEmpenho.idestornoempenho) ");
		sql.append("	JOIN SCP55_EMPENHO empenho ON (empenho.idempenho=estornoEmpenho.idempenho) ");
		sql.append("	JOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho=empenho.idempenho) ");
		sql.append("	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte=empenhoDetalhe.idcontadespesafonte) ");
		sql.append("	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa=contaDespesaFonte.idcontadespesa) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa=contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE reversaoEstornoEmpenho.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	AND reversaoEstornoEmpenho.exercicio = "+exercicio);
		sql.append("	AND empenho.exercicio=empenho.exercicioempenho ");
		sql.append("	AND reversaoEstornoEmpenho.data >= ? AND reversaoEstornoEmpenho.data <= ? ");
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		
		sql.append(" group by ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append(" 	END, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		
		// A union part with no matching records returns no row rather than a zero row, so a key
		// may appear once, twice or three times.
		sql.append(" ORDER BY 1,2,3 ");
		
		return conexao.getEntityManager().createNativeQuery(sql.toString());
	}
	
	/**
	 * Despesas liquidadas no período informado pelos parâmetros, descontados os estornos 
	 * de liquidação, apenas de empenhos do próprio exercício.
	 * 
	 * @param inDeCodigoEntidade
	 * @param exercicio
	 * @return Query
	 */
	private Query montaSqlValorDespesaLiquidada(String inDeCodigoEntidade, Integer exercicio){
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT ");
		sql.append(" 	CASE ");
		sql.append("	 	WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("	 	ELSE '0' ");
		sql.append(" 	END AS EhIntra, ");
		// Liquidations are filtered by their own date and must belong to commitments of the same
		// exercise, per the check below.
		sql.append(" 	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(liquidacao.valor, 0)) ");
		sql.append(" FROM SCP55_LIQUIDACAO liquidacao ");
		sql.append(" 	JOIN SCP55_EMPENHO empenho ON (empenho.idempenho=liquidacao.idempenho) ");
		sql.append(" 	JOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho=empenho.idempenho) ");
		sql.append(" 	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte=empenhoDetalhe.idcontadespesafonte) ");
		sql.append(" 	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa=contaDespesaFonte.idcontadespesa) ");
		sql.append(" 	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa=contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE liquidacao.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	 AND liquidacao.exercicio = "+exercicio);
		sql.append(" 	AND empenho.exercicio=empenho.exercicioempenho ");
		sql.append(" 	AND liquidacao.data >= ? AND liquidacao.data <= ? ");
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");		
		sql.append(" GROUP BY ");
		sql.append(" 	case ");
		sql.append("	 	WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("	 	ELSE '0' ");
		sql.append(" 	END, ");
		sql.append(" 	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		sql.append("UNION ALL ");
		sql.append(" SELECT ");
		sql.append(" 	CASE ");
		sql.append("	 	WHEN naturezaDespesa.codmodalidade = 91 then '1' ");
		sql.append("	 	ELSE '0' ");
		sql.append(" 	END AS EhIntra, ");
		// Liquidation reversals are negated: 200 liquidated and 50 reversed give rows 200 and -50.
		sql.append(" 	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(estornoLiquidacao.valor * -1, 0)) ");
		sql.append(" FROM SCP55_ESTORNOLIQUIDACAO estornoLiquidacao ");
		sql.append(" 	JOIN SCP55_LIQUIDACAO liquidacao ON (liquidacao.idliquidacao=estornoLiquidacao.idliquidacao) ");
		sql.append(" 	JOIN SCP55_EMPENHO empenho ON (empenho.idempenho=liquidacao.idempenho) ");
		sql.append(" 	JOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho=empenho.idempenho) ");
		sql.append(" 	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte=empenhoDetalhe.idcontadespesafonte) ");
		sql.append(" 	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa=contaDespesaFonte.idcontadespesa) ");
		sql.append(" 	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa=contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE estornoLiquidacao.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	 AND estornoLiquidacao.exercicio = "+exercicio);
		sql.append(" 	AND empenho.exercicio=empenho.exercicioempenho ");
		sql.append(" 	AND estornoLiquidacao.data >= ? AND estornoLiquidacao.data <= ? ");
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		sql.append(" GROUP BY ");
		sql.append(" 	CASE ");
		sql.append("	 	WHEN naturezaDespesa.codmodalidade = 91 then '1' ");
		sql.append("	 	ELSE '0' ");
		sql.append(" 	END, ");
		sql.append(" 	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		sql.append(" ORDER BY 1, 2, 3 ");
		
		return conexao.getEntityManager().createNativeQuery(sql.toString());
	}
	
	/**
	 * Restos a pagar não processados: valor empenhado (descontados estornos e somadas 
	 * reversões) menos o valor liquidado (descontados estornos de liquidação) no período.
	 * 
	 * @param inDeCodigoEntidade
	 * @param exercicio
	 * @return Query
	 */
	private Query montaSqlValorRestosAPagarNaoProcessados(String inDeCodigoEntidade, Integer exercicio){
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END AS EhIntra, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(empenho.valor, 0)) AS valor ");
		sql.append(" FROM SCP55_EMPENHO empenho ");
		sql.append("	JOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho=empenho.idempenho) ");
		sql.append("	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte=empenhoDetalhe.idcontadespesafonte) ");
		sql.append("	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa=contaDespesaFonte.idcontadespesa) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa=contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE empenho.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	AND empenho.exercicio = "+exercicio);
		sql.append("	AND empenho.exercicio=empenho.exercicioempenho ");
		sql.append("	AND empenhoDetalhe.data >= ? AND empenhoDetalhe.data <= ? ");
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		sql.append(" GROUP BY ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 then '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		sql.append("UNION ALL ");
		sql.append(" SELECT ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END AS EhIntra, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(estornoEmpenho.valor * -1, 0)) AS valor ");
		sql.append(" FROM SCP55_ESTORNOEMPENHO estornoEmpenho ");
		sql.append("	JOIN SCP55_EMPENHO empenho ON (empenho.idempenho=estornoEmpenho.idempenho) ");
		sql.append("	JOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho=empenho.idempenho) ");
		sql.append("	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte=empenhoDetalhe.idcontadespesafonte) ");
		sql.append("	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa=contaDespesaFonte.idcontadespesa) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa=contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE estornoEmpenho.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	AND estornoEmpenho.exercicio = "+exercicio);
		sql.append("	AND empenho.exercicio=empenho.exercicioempenho ");
		sql.append("	AND estornoEmpenho.data >= ? and estornoEmpenho.data <= ? ");
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		sql.append(" GROUP BY ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		sql.append("UNION ALL ");
		sql.append(" SELECT ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append("	END as EhIntra, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(reversaoEstornoEmpenho.valor,0)) AS valor ");
		sql.append(" FROM SCP55_REVERSAOESTORNOEMPENHO reversaoEstornoEmpenho ");
		sql.append("	JOIN SCP55_ESTORNOEMPENHO estornoEmpenho ON (estornoEmpenho.idestornoempenho=reversaoEstornoEmpenho.idestornoempenho) ");
		sql.append("	JOIN SCP55_EMPENHO empenho ON (empenho.idempenho=estornoEmpenho.idempenho) ");
		sql.append("	JOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho=empenho.idempenho) ");
		sql.append("	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte=empenhoDetalhe.idcontadespesafonte) ");
		sql.append("	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa=contaDespesaFonte.idcontadespesa) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa=contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE reversaoEstornoEmpenho.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	AND reversaoEstornoEmpenho.exercicio = "+exercicio);
		sql.append("	AND empenho.exercicio=empenho.exercicioempenho ");
		sql.append("	AND reversaoEstornoEmpenho.data >= ? AND reversaoEstornoEmpenho.data <= ? ");
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		sql.append(" GROUP BY ");
		sql.append("	CASE ");
		sql.append("		WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("		ELSE '0' ");
		sql.append(" 	END, ");
		sql.append("	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		sql.append("UNION ALL ");
		sql.append(" SELECT ");
		sql.append(" 	CASE ");
		sql.append("	 	WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("	 	ELSE '0' ");
		sql.append(" 	END AS EhIntra, ");
		// Liquidations are subtracted from the net commitment, and their reversals, in the next
		// part, are added back because they undo a liquidation.
		sql.append(" 	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(liquidacao.valor * -1, 0)) AS valor ");
		sql.append(" FROM SCP55_LIQUIDACAO liquidacao ");
		sql.append(" 	JOIN SCP55_EMPENHO empenho ON (empenho.idempenho=liquidacao.idempenho) ");
		sql.append(" 	JOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho=empenho.idempenho) ");
		sql.append(" 	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte=empenhoDetalhe.idcontadespesafonte) ");
		sql.append(" 	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa=contaDespesaFonte.idcontadespesa) ");
		sql.append(" 	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa=contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE liquidacao.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	 AND liquidacao.exercicio = "+exercicio);
		sql.append(" 	AND empenho.exercicio=empenho.exercicioempenho ");
		sql.append(" 	AND liquidacao.data >= ? AND liquidacao.data <= ? ");
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");		
		sql.append(" GROUP BY ");
		sql.append(" 	CASE ");
		sql.append("	 	WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("	 	ELSE '0' ");
		sql.append(" 	END, ");
		sql.append(" 	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		sql.append("UNION ALL ");
		sql.append(" SELECT ");
		sql.append(" 	CASE ");
		sql.append("	 	WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("	 	ELSE '0' ");
		sql.append(" 	END AS EhIntra, ");
		sql.append(" 	contaDespesa.codfuncao, contaDespesa.codsubfuncao, SUM(COALESCE(estornoLiquidacao.valor, 0)) AS valor ");
		sql.append(" FROM SCP55_ESTORNOLIQUIDACAO estornoLiquidacao ");
		sql.append(" 	JOIN SCP55_LIQUIDACAO liquidacao ON (liquidacao.idliquidacao=estornoLiquidacao.idliquidacao) ");
		sql.append(" 	JOIN SCP55_EMPENHO empenho ON (empenho.idempenho=liquidacao.idempenho) ");
		sql.append(" 	JOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho=empenho.idempenho) ");
		sql.append(" 	JOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte=empenhoDetalhe.idcontadespesafonte) ");
		sql.append(" 	JOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa=contaDespesaFonte.idcontadespesa) ");
		sql.append(" 	JOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa=contaDespesa.idnaturezadespesa) ");
		sql.append(" WHERE estornoLiquidacao.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("	 AND estornoLiquidacao.exercicio = "+exercicio);
		sql.append(" 	AND empenho.exercicio=empenho.exercicioempenho ");
		sql.append(" 	AND estornoLiquidacao.data >= ? AND estornoLiquidacao.data <= ? ");
		if(tpDespesa.equals(TpDespesaType.INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade = 91 ");
		else if(tpDespesa.equals(TpDespesaType.NAO_INTRA))
			sql.append("	AND naturezaDespesa.codmodalidade <> 91 ");
		sql.append(" GROUP BY ");
		sql.append(" 	CASE ");
		sql.append("	 	WHEN naturezaDespesa.codmodalidade = 91 THEN '1' ");
		sql.append("	 	ELSE '0' ");
		sql.append(" 	END, ");
		sql.append(" 	contaDespesa.codfuncao, contaDespesa.codsubfuncao ");
		sql.append(" ORDER BY 1, 2, 3 ");
		
		return conexao.getEntityManager().createNativeQuery(sql.toString());
	}
	
	/**
	 * Merges câmara amounts into the rows. For each measure the main tables are queried for the
	 * câmara entities; only when a query is empty are SCP_LRF_CAMARA_VE sums used. Then, per row
	 * with both codes, five values are read from SCP55_BALANCODESPFUNCSFCAMARA: with data there,
	 * they are added to every row; without it, the fallback sums go only to rows 1-31 and 99-999.
	 * The committed and liquidated totals are rebuilt from the resulting rows.
	 */
	public Collection<LrfDespesaModelView> verificaSeExisteEntidadeCamaraSubstituindoValores(LrfBaseReportModel reportModel, Collection<LrfDespesaModelView> despesaCollection){
		// Replaced on each call, so the IN list below contains only the câmara entities among the
		// current selection.
		entidadesCamara = new SeletorEntidade();
		
		for(EntidadeModel entidade : reportModel.getSeletorEntidades().getSelecionados()){
			entidade = (EntidadeModel) conexao.buscar(EntidadeModel.class, entidade.getCodEntidade());
			if(entidade.getTipoEntidade().equals(TipoEntidadeType.CAMARA)){				
				entidadesCamara.adicionaItemSelecionado(entidade);
				existeEntidadeCamara = true;
			}
		}
		
		// The flag may already be true from earlier calls even when this selection has no câmara
		// entity, since it is never reset.
		if(existeEntidadeCamara){
			BigDecimal valor01LiquidadoAteBi = BigDecimal.ZERO;
			BigDecimal valor01LiquidadoNoBi = BigDecimal.ZERO;
			BigDecimal valor01EmpenhadoAteBi = BigDecimal.ZERO;
			BigDecimal valor01EmpenhadoNoBi = BigDecimal.ZERO;		
			BigDecimal valor01Adicional = BigDecimal.ZERO;
			BigDecimal valor99LiquidadoAteBi = BigDecimal.ZERO;
			BigDecimal valor99LiquidadoNoBi = BigDecimal.ZERO;
			BigDecimal valor99EmpenhadoAteBi = BigDecimal.ZERO;
			BigDecimal valor99EmpenhadoNoBi = BigDecimal.ZERO;
			BigDecimal valor99Adicional = BigDecimal.ZERO;
			
			// Totals are zeroed here and rebuilt from the rows at the end of the loop, so any sums
			// from earlier setaValor calls are replaced; run the percentage methods after this
			// method.
			vlTotalDespesaEmpenhadoAteBi = BigDecimal.ZERO;
			vlTotalDespesaLiquidadaAteBi = BigDecimal.ZERO;
			
			Query parameter = montaSqlValorAtualizado(entidadesCamara.montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());		
			Collection<Object[]> resultCollection = parameter.getResultList();
			
			//Sem registros nas tabelas principais, os valores da câmara vêm da tabela SCP_LRF_CAMARA_VE.
			if(resultCollection.isEmpty()){
				// tpValor 1 is passed for the additions, 2 for commitments and 3 for liquidations.
				// result[0] is the six summed group columns and result[1] the reserve column;
				// under AMBOS one row per tipodespesa comes back and the loop adds both.
				resultCollection = getValoresTabelaCamara(false, reportModel.getExercicio(), TreatDate.getBimestre(dtFinal), 1);
				
				for (Object[] result : resultCollection) {
					valor01Adicional = valor01Adicional.add(TreatObject.getBigDecimalFromObject(result[0]));
					valor99Adicional = valor99Adicional.add(TreatObject.getBigDecimalFromObject(result[1]));
				}
			}
			
			parameter = montaSqlValorDespesaEmpenhadaNoBi(entidadesCamara.montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());
			resultCollection = parameter.getResultList();
			
			if(resultCollection.isEmpty()){
				resultCollection = getValoresTabelaCamara(false, reportModel.getExercicio(), TreatDate.getBimestre(dtFinal), 2);
				
				for (Object[] result : resultCollection) {
					valor01EmpenhadoNoBi = valor01EmpenhadoNoBi.add(TreatObject.getBigDecimalFromObject(result[0]));
					valor99EmpenhadoNoBi = valor99EmpenhadoNoBi.add(TreatObject.getBigDecimalFromObject(result[1]));
				}
			}
			
			parameter = montaSqlValorDespesaEmpenhadaAteBi(entidadesCamara.montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());
			resultCollection = parameter.getResultList();
			
			if(resultCollection.isEmpty()){
				// Year-to-date lookups use the bimester of dtFinalBimestre with a "<=" filter,
				// while the bimester lookups use the bimester of dtFinal with "=".
				resultCollection = getValoresTabelaCamara(true, reportModel.getExercicio(), TreatDate.getBimestre(dtFinalBimestre), 2);
				
				for (Object[] result : resultCollection) {
					valor01EmpenhadoAteBi = valor01EmpenhadoAteBi.add(TreatObject.getBigDecimalFromObject(result[0]));
					valor99EmpenhadoAteBi = valor99EmpenhadoAteBi.add(TreatObject.getBigDecimalFromObject(result[1]));
				}
			}			
			
			parameter = montaSqlValorDespesaLiquidadaNoBi(entidadesCamara.montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());
			resultCollection = parameter.getResultList();
			
			if(resultCollection.isEmpty()){
				resultCollection = getValoresTabelaCamara(false, reportModel.getExercicio(), TreatDate.getBimestre(dtFinal), 3);
				
				for (Object[] result : resultCollection) {
					valor01LiquidadoNoBi = valor01LiquidadoNoBi.add(TreatObject.getBigDecimalFromObject(result[0]));
					valor99LiquidadoNoBi = valor99LiquidadoNoBi.add(TreatObject.getBigDecimalFromObject(result[1]));
				}
			}
			
			parameter = montaSqlValorDespesaLiquidadaAteBi(entidadesCamara.montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());
			resultCollection = parameter.getResultList();
			
			if(resultCollection.isEmpty()){
				resultCollection = getValoresTabelaCamara(true, reportModel.getExercicio(), TreatDate.getBimestre(dtFinalBimestre), 3);
				
				for (Object[] result : resultCollection) {
					valor01LiquidadoAteBi = valor01LiquidadoAteBi.add(TreatObject.getBigDecimalFromObject(result[0]));
					valor99LiquidadoAteBi = valor99LiquidadoAteBi.add(TreatObject.getBigDecimalFromObject(result[1]));
				}
			}

			// The same bimester number serves both the bimester lookups and the year-to-date
			// lookups below; only the isAteBimestre flag changes the comparison.
			Integer bimestre = TreatDate.getBimestre(dtFinal);
			Boolean temDadosTabDespFuncSfCamara = temDadosTabelaBalDespFuncSfCamara(reportModel.getExercicio());
			
			if(despesaCollection != null){
				// Adds zero rows for câmara-only function-subfunction pairs so the balance table
				// values have a row to land in.
				despesaCollection = unificaFuncaoSubFuncao(reportModel.getExercicio(), despesaCollection);
			}
			
			for(LrfDespesaModelView despesa : despesaCollection){
				if(despesa.getCodFuncao() != null && despesa.getCodSubFuncao() != null){
					BigDecimal vlLiquidadoAteBi = BigDecimal.ZERO;
					BigDecimal vlLiquidadoNoBi = BigDecimal.ZERO;
					BigDecimal vlEmpenhadoAteBi = BigDecimal.ZERO;
					BigDecimal vlEmpenhadoNoBi = BigDecimal.ZERO;		
					BigDecimal vlAtualizado = BigDecimal.ZERO;

					// These five lookups run for every row with both codes, even when the balance
					// table has no data and the values are then not used.
					vlAtualizado = buscarValorTabelaBalDespFuncSfCamara("CREDITOSADICIONAIS",bimestre, false,despesa.getCodFuncao(),despesa.getCodSubFuncao(),reportModel.getExercicio());
					vlEmpenhadoNoBi = buscarValorTabelaBalDespFuncSfCamara("EMPENHADO",bimestre, false,despesa.getCodFuncao(),despesa.getCodSubFuncao(),reportModel.getExercicio());
					vlEmpenhadoAteBi = buscarValorTabelaBalDespFuncSfCamara("EMPENHADO",bimestre, true,despesa.getCodFuncao(),despesa.getCodSubFuncao(),reportModel.getExercicio());
					vlLiquidadoNoBi = buscarValorTabelaBalDespFuncSfCamara("LIQUIDADO",bimestre, false,despesa.getCodFuncao(),despesa.getCodSubFuncao(),reportModel.getExercicio());
					vlLiquidadoAteBi = buscarValorTabelaBalDespFuncSfCamara("LIQUIDADO",bimestre, true,despesa.getCodFuncao(),despesa.getCodSubFuncao(),reportModel.getExercicio());

					if(!temDadosTabDespFuncSfCamara){
						if(despesa.getCodFuncao().intValue() == 1 && despesa.getCodSubFuncao().intValue() == 31){
							despesa.setVlAtualizado(despesa.getVlAtualizado().add(TreatNull.getBigDecimal(valor01Adicional)));
							despesa.setVlEmpenhadoNoBi(despesa.getVlEmpenhadoNoBi().add(TreatNull.getBigDecimal(valor01EmpenhadoNoBi)));
							despesa.setVlEmpenhadoAteBi(despesa.getVlEmpenhadoAteBi().add(TreatNull.getBigDecimal(valor01EmpenhadoAteBi)));
							despesa.setVlLiquidadoNoBi(despesa.getVlLiquidadoNoBi().add(TreatNull.getBigDecimal(valor01LiquidadoNoBi)));
							despesa.setVlLiquidadoAteBi(despesa.getVlLiquidadoAteBi().add(TreatNull.getBigDecimal(valor01LiquidadoAteBi)));
							
							// The fallback sums are zeroed after being applied, so if more than
							// one row matches 1-31 only the first one receives them.
							valor01Adicional = valor01EmpenhadoNoBi = valor01EmpenhadoAteBi = valor01LiquidadoNoBi = valor01LiquidadoAteBi = BigDecimal.ZERO;
						}

						if(despesa.getCodFuncao().intValue() == 99 && despesa.getCodSubFuncao().intValue() == 999){
							despesa.setVlAtualizado(despesa.getVlAtualizado().add(TreatNull.getBigDecimal(valor99Adicional)));
							despesa.setVlEmpenhadoNoBi(despesa.getVlEmpenhadoNoBi().add(TreatNull.getBigDecimal(valor99EmpenhadoNoBi)));
							despesa.setVlEmpenhadoAteBi(despesa.getVlEmpenhadoAteBi().add(TreatNull.getBigDecimal(valor99EmpenhadoAteBi)));
							despesa.setVlLiquidadoNoBi(despesa.getVlLiquidadoNoBi().add(TreatNull.getBigDecimal(valor99LiquidadoNoBi)));
							despesa.setVlLiquidadoAteBi(despesa.getVlLiquidadoAteBi().add(TreatNull.getBigDecimal(valor99LiquidadoAteBi)));
							
							valor99Adicional = valor99EmpenhadoNoBi = valor99EmpenhadoAteBi = valor99LiquidadoNoBi = valor99LiquidadoAteBi = BigDecimal.ZERO;
						}
					} else {
						// With balance table data every row gets its own looked-up amounts;
						// lookups for pairs absent from the table return their SUM passed through
						// TreatNull.getBigDecimal.
						despesa.setVlAtualizado(despesa.getVlAtualizado().add(TreatNull.getBigDecimal(vlAtualizado)));
						despesa.setVlEmpenhadoNoBi(despesa.getVlEmpenhadoNoBi().add(TreatNull.getBigDecimal(vlEmpenhadoNoBi)));
						despesa.setVlEmpenhadoAteBi(despesa.getVlEmpenhadoAteBi().add(TreatNull.getBigDecimal(vlEmpenhadoAteBi)));
						despesa.setVlLiquidadoNoBi(despesa.getVlLiquidadoNoBi().add(TreatNull.getBigDecimal(vlLiquidadoNoBi)));
						despesa.setVlLiquidadoAteBi(despesa.getVlLiquidadoAteBi().add(TreatNull.getBigDecimal(vlLiquidadoAteBi)));
					}					
									
					// Only rows with both codes reach the totals, so total rows without codes in
					// the collection are not counted twice.
					vlTotalDespesaEmpenhadoAteBi = vlTotalDespesaEmpenhadoAteBi.add(despesa.getVlEmpenhadoAteBi());
					vlTotalDespesaLiquidadaAteBi = vlTotalDespesaLiquidadaAteBi.add(despesa.getVlLiquidadoAteBi());
				}							
			}						
		}
		return despesaCollection;
	}
	
	/**
	 * Quando há entidade câmara e não há dados na tabela SCP55_BALANCODESPFUNCSFCAMARA,
	 * adiciona as linhas 1-31 (legislativa) e 99-999 (reserva de contingência) zeradas
	 * caso ainda não existam.
	 * 
	 * @param despesaMap
	 * @param reportModel
	 * @param existeEntidadeCamara
	 * @return
	 */
	private Map<String, LrfDespesaModelView> adicionaLinhaSeNaoExistir(Map<String, LrfDespesaModelView> despesaMap, LrfBaseReportModel reportModel, Boolean existeEntidadeCamara){
		Boolean temDadosTabDespFuncSfCamara = temDadosTabelaBalDespFuncSfCamara(reportModel.getExercicio());
		
		// All three conditions are required; a map with those keys already present keeps its
		// existing rows, since the zero rows are put only when the key is absent.
		if(despesaMap != null && !temDadosTabDespFuncSfCamara && existeEntidadeCamara){
			LrfDespesaModelView  despesa = new LrfDespesaModelView();
			despesa.setAgrupador(DESPESA_NIVEL_2);
			despesa.setCodFuncao(1);
			despesa.setCodSubFuncao(31);
			despesa.setNmFuncao("LEGISLATIVA");
			despesa.setNmSubFuncao("AÇÃO LEGISLATIVA");
			despesa.setVlInicial(BigDecimal.ZERO);
			// The zero rows get level 2 so they are grouped like detail rows; their isIntra is not
			// set here.
			despesa.setVlAtualizado(BigDecimal.ZERO);
			
			String chave = despesa.getCodFuncao()+"-"+despesa.getCodSubFuncao();
			if(!despesaMap.containsKey(chave)){
				despesaMap.put(chave, despesa);	
			}			
			
			despesa = new LrfDespesaModelView();
			despesa.setAgrupador(DESPESA_NIVEL_2);
			despesa.setCodFuncao(99);
			despesa.setCodSubFuncao(999);
			despesa.setNmFuncao("RESERVA DE CONTINGÊNCIA");
			despesa.setNmSubFuncao("RESERVA DE CONTINGÊNCIA");
			despesa.setVlInicial(BigDecimal.ZERO);
			despesa.setVlAtualizado(BigDecimal.ZERO);
			chave = despesa.getCodFuncao()+"-"+despesa.getCodSubFuncao();
			
			if(!despesaMap.containsKey(chave)){
				despesaMap.put(chave, despesa);
			}						
		}
		
		return despesaMap;
	}
	
	/**
	 * Câmara variant used for the intra section and for filling the Camara fields. In an intra
	 * report (ehRelatorioIntra true) the 1-31 row's values are replaced by câmara amounts;
	 * otherwise the câmara amounts, including its initial value, are added to the Camara-suffixed
	 * fields. Balance table data, when present, is added instead to the own or Camara fields. The
	 * running totals receive each row's Camara committed and liquidated amounts without being
	 * reset first.
	 */
	public Collection<LrfDespesaModelView> verificaSeExisteEntidadeCamaraSubstituindoValoresIntra(LrfBaseReportModel reportModel, Collection<LrfDespesaModelView> despesaIntraCollection, Boolean ehRelatorioIntra){
		entidadesCamara = new SeletorEntidade();
		
		for(EntidadeModel entidade : reportModel.getSeletorEntidades().getSelecionados()){
			entidade = (EntidadeModel) conexao.buscar(EntidadeModel.class, entidade.getCodEntidade());
			if(entidade.getTipoEntidade().equals(TipoEntidadeType.CAMARA)){				
				entidadesCamara.adicionaItemSelecionado(entidade);
				existeEntidadeCamara = true;
			}
		}
		
		// Declared before the flag check, so with no câmara entity they stay zero and the
		// collection is returned unchanged.
		BigDecimal valor01LiquidadoAteBiCamara = BigDecimal.ZERO;
		BigDecimal valor01LiquidadoNoBiCamara = BigDecimal.ZERO;
		BigDecimal valor01EmpenhadoAteBiCamara = BigDecimal.ZERO;
		BigDecimal valor01EmpenhadoNoBiCamara = BigDecimal.ZERO;		
		BigDecimal valor01AdicionalCamara = BigDecimal.ZERO;
		BigDecimal valor99LiquidadoAteBiCamara = BigDecimal.ZERO;
		BigDecimal valor99LiquidadoNoBiCamara = BigDecimal.ZERO;
		BigDecimal valor99EmpenhadoAteBiCamara = BigDecimal.ZERO;
		BigDecimal valor99EmpenhadoNoBiCamara = BigDecimal.ZERO;
		BigDecimal valor99AdicionalCamara = BigDecimal.ZERO;
		
		if(existeEntidadeCamara){		
			BigDecimal vlInicial = BigDecimal.ZERO;
			
			// Only the non-intra mode needs the câmara initial value; result[5] is summed over
			// every returned group, intra or not.
			if(!ehRelatorioIntra){
				Query parameter = montaSqlValorInicial(entidadesCamara.montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());
				Collection<Object[]> resultCollection = parameter.getResultList();
				
				for (Object[] result : resultCollection) {
					vlInicial = vlInicial.add(TreatObject.getBigDecimalFromObject(result[5]));
				}
			}
			
			Query parameter = montaSqlValorAtualizado(entidadesCamara.montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());		
			Collection<Object[]> resultCollection = parameter.getResultList();
			
			//Sem registros nas tabelas principais, os valores da câmara vêm da tabela SCP_LRF_CAMARA_VE.
			if(!resultCollection.isEmpty()){
				for (Object[] result : resultCollection) {
					String chave = TreatObject.getIntegerFromObject(result[1]) +"-"+ TreatObject.getIntegerFromObject(result[2]);
					
					// When the main tables return data, only key 1-31 is accumulated; the 99 sums
					// are filled only from the fallback table.
					if(chave.equals("1-31"))
						valor01AdicionalCamara = valor01AdicionalCamara.add(TreatObject.getBigDecimalFromObject(result[3]));
				}
			}else{
				resultCollection = getValoresTabelaCamara(false, reportModel.getExercicio(), TreatDate.getBimestre(dtFinal), 1);
				
				for (Object[] result : resultCollection) {
					valor01AdicionalCamara = valor01AdicionalCamara.add(TreatObject.getBigDecimalFromObject(result[0]));
					valor99AdicionalCamara = valor99AdicionalCamara.add(TreatObject.getBigDecimalFromObject(result[1]));
				}
			}
			
			parameter = montaSqlValorDespesaEmpenhadaNoBi(entidadesCamara.montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());
			resultCollection = parameter.getResultList();
			
			if(!resultCollection.isEmpty()){
				for (Object[] result : resultCollection) {
					String chave = TreatObject.getIntegerFromObject(result[1]) +"-"+ TreatObject.getIntegerFromObject(result[2]);
					
					if(chave.equals("1-31")){
						valor01EmpenhadoNoBiCamara = valor01EmpenhadoNoBiCamara.add(TreatObject.getBigDecimalFromObject(result[3]));
					}
				}
			}else{
				resultCollection = getValoresTabelaCamara(false, reportModel.getExercicio(), TreatDate.getBimestre(dtFinal), 2);
				
				for (Object[] result : resultCollection) {
					valor01EmpenhadoNoBiCamara = valor01EmpenhadoNoBiCamara.add(TreatObject.getBigDecimalFromObject(result[0]));
					valor99EmpenhadoNoBiCamara = valor99EmpenhadoNoBiCamara.add(TreatObject.getBigDecimalFromObject(result[1]));
				}
			}
			
			parameter = montaSqlValorDespesaEmpenhadaAteBi(entidadesCamara.montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());
			resultCollection = parameter.getResultList();
			
			if(!resultCollection.isEmpty()){
				for (Object[] result : resultCollection) {
					String chave = TreatObject.getIntegerFromObject(result[1]) +"-"+ TreatObject.getIntegerFromObject(result[2]);
					
					if(chave.equals("1-31")){
						valor01EmpenhadoAteBiCamara = valor01EmpenhadoAteBiCamara.add(TreatObject.getBigDecimalFromObject(result[3]));
					}
				}
			}else{
				resultCollection = getValoresTabelaCamara(true, reportModel.getExercicio(), TreatDate.getBimestre(dtFinalBimestre), 2);
				
				for (Object[] result : resultCollection) {
					valor01EmpenhadoAteBiCamara = valor01EmpenhadoAteBiCamara.add(TreatObject.getBigDecimalFromObject(result[0]));
					valor99EmpenhadoAteBiCamara = valor99EmpenhadoAteBiCamara.add(TreatObject.getBigDecimalFromObject(result[1]));
				}
			}			
			
			parameter = montaSqlValorDespesaLiquidadaNoBi(entidadesCamara.montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());
			resultCollection = parameter.getResultList();
			
			if(!resultCollection.isEmpty()){
				for (Object[] result : resultCollection) {
					String chave = TreatObject.getIntegerFromObject(result[1]) +"-"+ TreatObject.getIntegerFromObject(result[2]);
					
					if(chave.equals("1-31")){
						valor01LiquidadoNoBiCamara = valor01LiquidadoNoBiCamara.add(TreatObject.getBigDecimalFromObject(result[3]));
					}
				}
			}else{
				resultCollection = getValoresTabelaCamara(false, reportModel.getExercicio(), TreatDate.getBimestre(dtFinal), 3);
				
				for (Object[] result : resultCollection) {
					valor01LiquidadoNoBiCamara = valor01LiquidadoNoBiCamara.add(TreatObject.getBigDecimalFromObject(result[0]));
					valor99LiquidadoNoBiCamara = valor99LiquidadoNoBiCamara.add(TreatObject.getBigDecimalFromObject(result[1]));
				}
			}
			
			parameter = montaSqlValorDespesaLiquidadaAteBi(entidadesCamara.montaInDeCodigoEntidadesSelecionadas(), reportModel.getExercicio());
			resultCollection = parameter.getResultList();
			
			if(!resultCollection.isEmpty()){
				for (Object[] result : resultCollection) {
					String chave = TreatObject.getIntegerFromObject(result[1]) +"-"+ TreatObject.getIntegerFromObject(result[2]);
					
					if(chave.equals("1-31")){
						valor01LiquidadoAteBiCamara = valor01LiquidadoAteBiCamara.add(TreatObject.getBigDecimalFromObject(result[3]));
					}
				}
			}else{
				resultCollection = getValoresTabelaCamara(true, reportModel.getExercicio(), TreatDate.getBimestre(dtFinalBimestre), 3);
				
				for (Object[] result : resultCollection) {
					valor01LiquidadoAteBiCamara = valor01LiquidadoAteBiCamara.add(TreatObject.getBigDecimalFromObject(result[0]));
					valor99LiquidadoAteBiCamara = valor99LiquidadoAteBiCamara.add(TreatObject.getBigDecimalFromObject(result[1]));
				}
			}
			
			// Adds zero rows for câmara-only function-subfunction pairs before the values are
			// applied.
			if(despesaIntraCollection != null){
				despesaIntraCollection = unificaFuncaoSubFuncao(reportModel.getExercicio(), despesaIntraCollection);
			}
			
			Integer bimestre = TreatDate.getBimestre(dtFinal);
			Boolean temDadosTabDespFuncSfCamara = temDadosTabelaBalDespFuncSfCamara(reportModel.getExercicio());
			
			for(LrfDespesaModelView despesa : despesaIntraCollection){
				if(despesa.getCodFuncao() != null && despesa.getCodSubFuncao() != null){
					BigDecimal vlLiquidadoAteBi = BigDecimal.ZERO;
					BigDecimal vlLiquidadoNoBi = BigDecimal.ZERO;
					BigDecimal vlEmpenhadoAteBi = BigDecimal.ZERO;
					BigDecimal vlEmpenhadoNoBi = BigDecimal.ZERO;		
					BigDecimal vlAtualizado = BigDecimal.ZERO;

					vlAtualizado = buscarValorTabelaBalDespFuncSfCamara("CREDITOSADICIONAIS",bimestre, false,despesa.getCodFuncao(),despesa.getCodSubFuncao(),reportModel.getExercicio());
					vlEmpenhadoNoBi = buscarValorTabelaBalDespFuncSfCamara("EMPENHADO",bimestre, false,despesa.getCodFuncao(),despesa.getCodSubFuncao(),reportModel.getExercicio());
					vlEmpenhadoAteBi = buscarValorTabelaBalDespFuncSfCamara("EMPENHADO",bimestre, true,despesa.getCodFuncao(),despesa.getCodSubFuncao(),reportModel.getExercicio());
					vlLiquidadoNoBi = buscarValorTabelaBalDespFuncSfCamara("LIQUIDADO",bimestre, false,despesa.getCodFuncao(),despesa.getCodSubFuncao(),reportModel.getExercicio());
					vlLiquidadoAteBi = buscarValorTabelaBalDespFuncSfCamara("LIQUIDADO",bimestre, true,despesa.getCodFuncao(),despesa.getCodSubFuncao(),reportModel.getExercicio());
					
					if(ehRelatorioIntra){
						if(!temDadosTabDespFuncSfCamara){
	               // Comparing an Integer getter with an int literal unboxes it, so this compares
	               // the numeric values.
	               if(despesa.getCodFuncao() == 1 && despesa.getCodSubFuncao() == 31){
	                  despesa.setIsIntra(true);
	                  // The updated value is rebuilt from the initial value plus the câmara
	                  // additions, replacing the previous updated value: vlInicial 800 and
	                  // additions 50 give 850.
	                  despesa.setVlAtualizado(despesa.getVlInicial().add(valor01AdicionalCamara));
	                  // Replaced rather than added, so any own amounts previously on the 1-31 row
	                  // are overwritten with the câmara figures.
	                  despesa.setVlEmpenhadoNoBi(valor01EmpenhadoNoBiCamara);
	                  despesa.setVlEmpenhadoAteBi(valor01EmpenhadoAteBiCamara);
	                  despesa.setVlLiquidadoNoBi(valor01LiquidadoNoBiCamara);
	                  despesa.setVlLiquidadoAteBi(valor01LiquidadoAteBiCamara);
	               }
	            }else{
	               // With balance table data each row's own amounts are increased, with no
	               // restriction to key 1-31.
	               despesa.setVlAtualizado(despesa.getVlAtualizado().add(vlAtualizado));
	               despesa.setVlEmpenhadoNoBi(despesa.getVlEmpenhadoNoBi().add(vlEmpenhadoNoBi));
	               despesa.setVlEmpenhadoAteBi(despesa.getVlEmpenhadoAteBi().add(vlEmpenhadoAteBi));
	               despesa.setVlLiquidadoNoBi(despesa.getVlLiquidadoNoBi().add(vlLiquidadoNoBi));
	               despesa.setVlLiquidadoAteBi(despesa.getVlLiquidadoAteBi().add(vlLiquidadoAteBi));
	            }
					}else{
						if(!temDadosTabDespFuncSfCamara){
						   if(despesa.getCodFuncao() == 1 && despesa.getCodSubFuncao() == 31){
	                  despesa.setIsIntra(true);
	                  despesa.setVlInicialCamara(despesa.getVlInicialCamara().add(vlInicial));
	                  // The câmara updated value is its previous value plus additions plus initial
	                  // value: 0 + 50 + 800 gives 850.
	                  despesa.setVlAtualizadoCamara(despesa.getVlAtualizadoCamara().add(valor01AdicionalCamara).add(TreatNull.getBigDecimal(vlInicial)));
	                  despesa.setVlEmpenhadoNoBiCamara(despesa.getVlEmpenhadoNoBiCamara().add(valor01EmpenhadoNoBiCamara));
	                  despesa.setVlEmpenhadoAteBiCamara(despesa.getVlEmpenhadoAteBiCamara().add(valor01EmpenhadoAteBiCamara));
	                  despesa.setVlLiquidadoNoBiCamara(despesa.getVlLiquidadoNoBiCamara().add(valor01LiquidadoNoBiCamara));
	                  despesa.setVlLiquidadoAteBiCamara(despesa.getVlLiquidadoAteBiCamara().add(valor01LiquidadoAteBiCamara));
	               }
			         }else{
			            despesa.setVlAtualizadoCamara(despesa.getVlAtualizadoCamara().add(vlAtualizado));
			            despesa.setVlEmpenhadoNoBiCamara(despesa.getVlEmpenhadoNoBiCamara().add(vlEmpenhadoNoBi));
			            despesa.setVlEmpenhadoAteBiCamara(despesa.getVlEmpenhadoAteBiCamara().add(vlEmpenhadoAteBi));
			            despesa.setVlLiquidadoNoBiCamara(despesa.getVlLiquidadoNoBiCamara().add(vlLiquidadoNoBi));
			            despesa.setVlLiquidadoAteBiCamara(despesa.getVlLiquidadoAteBiCamara().add(vlLiquidadoAteBi));
			         }
					}
									
					// The totals take the Camara fields in both modes, so in the intra mode they
					// grow only by whatever those fields already held.
					vlTotalDespesaEmpenhadoAteBi = vlTotalDespesaEmpenhadoAteBi.add(despesa.getVlEmpenhadoAteBiCamara());
					vlTotalDespesaLiquidadaAteBi = vlTotalDespesaLiquidadaAteBi.add(despesa.getVlLiquidadoAteBiCamara());
				}							
			}						
		}
		return despesaIntraCollection;
	}
	
	/**
	 * Sums the fallback câmara table for one exercise, bimester and value type, grouped by
	 * tipodespesa: result[0] adds the six group columns and result[1] is the reserve column.
	 * Callers use 1 for additions, 2 for commitments and 3 for liquidations.
	 */
	private Collection<Object[]> getValoresTabelaCamara(Boolean isAteBimestre, Integer exercicio, Integer bimestre, Integer tpValor){
		StringBuilder sql = new StringBuilder();
		
		sql.append(" SELECT	SUM(COALESCE(vlr_g31, 0) + COALESCE(vlr_g32, 0) + COALESCE(vlr_g33, 0) + COALESCE(vlr_g44, 0) + COALESCE(vlr_g45, 0) + COALESCE(vlr_g46, 0)) AS vl01, ");
		sql.append("	SUM(COALESCE(vlr_g9 , 0)) AS vl99, tipodespesa ");
		sql.append(" FROM SCP_LRF_CAMARA_VE ");
		// The = comparison expects the subquery to yield one entity code; more than one câmara
		// entity of type 1 makes the database reject the query.
		sql.append(" WHERE codentidade = (SELECT codEntidade FROM ENTIDADE WHERE tipoEntidade = 1) ");
		sql.append(" 	AND exercicio = ? ");
		
		if(isAteBimestre){
			sql.append(" 	AND bimestre <= ? ");
		}else{
			sql.append(" 	AND bimestre = ? ");
		}
		
		if(tpDespesa.equals(TpDespesaType.INTRA)){
			sql.append(" 	AND tipodespesa = 2 ");
		}else if(tpDespesa.equals(TpDespesaType.NAO_INTRA)){
			sql.append(" 	AND tipodespesa = 1 ");
		}
		
		sql.append(" 	AND tipovalor = ? ");
		sql.append(" GROUP BY tipodespesa ");
		
		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		
		// Positional parameters follow text order: exercise, then bimester, then tpValor after the
		// optional tipodespesa clause, which adds no placeholder.
		parameter.setParameter(1, exercicio);
		parameter.setParameter(2, bimestre);
		parameter.setParameter(3, tpValor);
			
		return parameter.getResultList();
	}
	//Buscar dados da tabela nova baldespfuncsfcamara
	private BigDecimal buscarValorTabelaBalDespFuncSfCamara(String coluna, Integer bimestre, Boolean isAteBimestre, Integer codFuncao, Integer codSubFuncao, Integer exercicio){
		if(exercicio < 2020){
			return  BigDecimal.ZERO;
		}
		
		StringBuilder sql = new StringBuilder();
		
		// The column name is inserted into the SQL text because a column cannot be a bind
		// parameter; only the three names used by the callers appear.
		sql.append(" SELECT SUM("+coluna+") FROM SCP55_BALANCODESPFUNCSFCAMARA");
        sql.append(" WHERE EXERCICIO= :paramExercicio ");
        sql.append(" AND CODENTIDADE in (SELECT codEntidade FROM ENTIDADE WHERE tipoEntidade = 1) ");
        
        if(tpDespesa.equals(TpDespesaType.INTRA)){
			sql.append(" 	AND tipodespesa = 2 ");
		}else if(tpDespesa.equals(TpDespesaType.NAO_INTRA)){
			sql.append(" 	AND tipodespesa = 1 ");
		}
        
        if(isAteBimestre){
			sql.append(" 	AND bimestre <= :paramBimestre ");
		}else{
			sql.append(" 	AND bimestre = :paramBimestre ");
		}
        
		sql.append("  AND CODFUNCAO= :paramCodFuncao AND CODSUBFUNCAO= :paramCodSubFuncao");

		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		parameter.setParameter("paramExercicio", exercicio);
		parameter.setParameter("paramBimestre", bimestre);
		parameter.setParameter("paramCodFuncao", codFuncao);
		parameter.setParameter("paramCodSubFuncao", codSubFuncao);
		// SUM over no matching rows yields SQL NULL; the value goes through TreatObject and
		// TreatNull.getBigDecimal before the callers add it to row amounts.
		return TreatNull.getBigDecimal(TreatObject.getBigDecimalFromObject(parameter.getSingleResult()));
	}
		
	//Buscar dados da tabela nova baldespfuncsfcamara Verifica se tem dados a serem feitas as substituições
	private Boolean temDadosTabelaBalDespFuncSfCamara(Integer exercicio){
		if(exercicio < 2020){
			return  false;
		}
		
		StringBuilder sql = new StringBuilder();

		sql.append(" SELECT Count(*) FROM SCP55_BALANCODESPFUNCSFCAMARA WHERE EXERCICIO="+exercicio);
		
		if(tpDespesa.equals(TpDespesaType.INTRA)){
			sql.append(" 	AND tipodespesa = 2 ");
		}else if(tpDespesa.equals(TpDespesaType.NAO_INTRA)){
			sql.append(" 	AND tipodespesa = 1 ");
		}
		
		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		
		Integer r = TreatObject.getIntegerFromObject(parameter.getSingleResult());
		
		// A null count from the conversion is treated as no data.
		return r != null && r > 0;
	}
	
	/**
	 * AMBOS adds no intra filter to any query, which lets both groups appear in results with their
	 * intra flag column.
	 */
	public static enum TpDespesaType {
		NAO_INTRA, INTRA, AMBOS
	}
	
	/**
	 * Copies the values in map iteration order, which for the LinkedHashMap built here is query
	 * order followed by any added 1-31 and 99-999 rows.
	 */
	public Collection<LrfDespesaModelView> deMapParaCollection(Map<String, LrfDespesaModelView> despesaMap){
		Collection<LrfDespesaModelView> mvs = new ArrayList<>();
		
		for(LrfDespesaModelView despesa : despesaMap.values()){
			mvs.add(despesa);
		}
		
		return mvs;
	}
	
	/**
	 * Sets the four query dates. In the standard mode, for a bimester whose months are 3 and 4,
	 * dtInicial is the first day of month 3 and both dtFinal and dtFinalBimestre are the last day
	 * of month 4 of the exercise. dtInicialExercicio is always the first day of month 1.
	 */
	public void setaDataInicialFinal(LrfBaseReportModel reportModel){
		dtInicialExercicio = TreatDate.getPrimeiroDiaDoMes(new Integer(1), reportModel.getExercicio());
		
		if(TreatNull.getBoolean(reportModel.getImprimirRelatorioForaPeriodicidadePadrao())){
			// In a custom period the bimester end equals the report's end date, so the bimester
			// and year-to-date queries end on the same day.
			dtFinalBimestre = reportModel.getDtFinal();
			dtInicial = reportModel.getDtInicial();
			dtFinal = reportModel.getDtFinal();
		}else{
			BimestreType bimestre = BimestreType.getType(reportModel.getTpPeriodoLrf());			
			dtFinalBimestre = TreatDate.getUltimoDiaDoMes(bimestre.getMesFim(),reportModel.getExercicio()); 
			dtInicial = TreatDate.getPrimeiroDiaDoMes(bimestre.getMesInicio(),reportModel.getExercicio()); 
			dtFinal = TreatDate.getUltimoDiaDoMes(bimestre.getMesFim(),reportModel.getExercicio());
		}
	}

	public void setDtInicial(Date dtInicial) {
		this.dtInicial = dtInicial;
	}

	/**
	 * Changes only the bimester end; dtFinalBimestre keeps its value, so year-to-date queries and
	 * the updated-value query (which uses dtFinal) can then end on different days.
	 */
	public void setDtFinal(Date dtFinal) {
		this.dtFinal = dtFinal;
	}
	
	public Date getDtInicial() {
		return dtInicial;
	}
	
	public Date getDtFinal() {
		return dtFinal;
	}

	/**
	 * Must be called before any method that builds SQL, since each builder calls equals on this
	 * value.
	 */
	public void setTpDespesa(TpDespesaType tpDespesa) {
		this.tpDespesa = tpDespesa;
	}
}
