/*
 * Builds native SQL read queries over the ledger, commitment, liquidation, revenue and transfer
 * tables, runs them through the EntityManager supplied by the held connection, and returns either
 * one BigDecimal total or rows of Object[] for the report model. The queries share one pattern:
 * original entries are selected with positive values, their reversals are selected with negated
 * values in a UNION ALL, and an outer SUM or GROUP BY nets the two. The date range comes either
 * from the report model's custom dates or from the Periodo, and the entity code list is spliced
 * into the SQL as text. The connection is the only state, so methods are independent and can be
 * called in any order.
 */
package es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020;

import es.brucutu.model.Periodo;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.dalvatix.business.repositorio.despesa.RepositorioQueryDespesaComPessoa;
import es.dao.Conexao;
import es.zensaren.scp.types.RecordStatusType;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import javax.persistence.NoResultException;
import javax.persistence.Query;

public class LrfDespesaComPessoal2020DAO {

	/**
	 * Source of the EntityManager for every query; the class keeps no other state between calls.
	 */
	private Conexao conexao;

	public LrfDespesaComPessoal2020DAO(Conexao conexao) {
		this.conexao = conexao;
	}

	/**
	 * Nets ledger values for accounts whose code starts with 351320101 or 351320201, counting
	 * debits as positive and credits as negative, for entities whose type is not 3. For example,
	 * debits of 1000 and credits of 300 in the range give 700.
	 */
	public BigDecimal getResultCollectionSaldoPorContaContabil(Periodo periodo, LrfDespesaComPessoal2020ReportModel reportModel) {
		
		Date dtInicial = null;
		Date dtFinal = null;
		
		// The report model's own dates replace the Periodo's dates only when it asks to print
		// outside the standard periodicity; otherwise the Periodo bounds are used.
		if(reportModel.getImprimirRelatorioForaPeriodicidadePadrao()) {
			dtInicial = reportModel.getDtInicial();
			dtFinal = reportModel.getDtFinal();
		} else {
			dtInicial = periodo.getDtInicio();
			dtFinal = periodo.getDtFinal();
		}
		
		StringBuilder sql = new StringBuilder();
		// Each inner SUM yields NULL when no entry matches, and the outer SUM of two NULLs is also
		// NULL, so COALESCE turns a range with no entries into 0.
		sql.append(" SELECT COALESCE(SUM(TOTAL), 0) AS SALDO FROM ( ");
		sql.append("  \tSELECT SUM(LC.VALOR) AS TOTAL ");
		sql.append("  \tFROM SCP55_LCTOCONTABIL LC ");
		sql.append("    \tJOIN SCP55_CONTACONTABIL CCD ON (CCD.IDCONTACONTABIL=LC.IDCONTACONTABIL_D) ");
		sql.append("      \tJOIN ENTIDADE E ON (E.CODENTIDADE=LC.CODENTIDADE) ");
		// The entity selector's IN-list text is inserted verbatim; it must already be a valid
		// comma-separated list, because an empty list makes the SQL invalid.
		sql.append("  \tWHERE LC.CODENTIDADE IN ("+reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas()+") ");
		sql.append("    \tAND LC.EXERCICIO = :exercicio");
		sql.append("      \tAND LC.DTLANCAMENTO >= :dataInicial ");
		sql.append("      \tAND LC.DTLANCAMENTO <= :dataFinal ");
		// LIKE with a trailing % matches every account code that begins with either prefix, so
		// sub-accounts at any depth are included.
		sql.append("    \tAND (CCD.CODCONTACONTABIL LIKE '351320101%' OR CCD.CODCONTACONTABIL LIKE '351320201%') ");
		sql.append("    \tAND LC.IDTIPOMOVIMCONTABIL <> 3 ");
		sql.append("    \tAND E.TIPOENTIDADE <> 3 ");
		// The record-status condition is appended to each UNION leg separately, because the two
		// legs read LC independently.
		sql.append(RecordStatusType.andRegistradoSqlNativo("LC"));
		sql.append("  UNION ALL "); 
		// The credit leg joins the account through IDCONTACONTABIL_C instead of _D and multiplies
		// by -1, so credits reduce the total computed by the debit leg.
		sql.append("  \tSELECT SUM(LC.VALOR) * -1 AS TOTAL ");
		sql.append("  \tFROM SCP55_LCTOCONTABIL LC "); 
		sql.append("      \tJOIN SCP55_CONTACONTABIL CCC ON (CCC.IDCONTACONTABIL=LC.IDCONTACONTABIL_C) ");
		sql.append("      \tJOIN ENTIDADE E ON (E.CODENTIDADE=LC.CODENTIDADE) ");
		sql.append("  \tWHERE LC.CODENTIDADE IN ("+reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas()+") ");
		sql.append("    \tAND LC.EXERCICIO = :exercicio ");
		sql.append("      \tAND LC.DTLANCAMENTO >= :dataInicial ");
		sql.append("      \tAND LC.DTLANCAMENTO <= :dataFinal ");
		sql.append("    \tAND (CCC.CODCONTACONTABIL LIKE '351320101%' OR CCC.CODCONTACONTABIL LIKE '351320201%') ");
		sql.append("    \tAND LC.IDTIPOMOVIMCONTABIL <> 3 ");
		sql.append("    \tAND E.TIPOENTIDADE <> 3 ");
		sql.append(RecordStatusType.andRegistradoSqlNativo("LC"));
		sql.append(" ) R1 ");
		
		Query nativeQuery = conexao.getEntityManager().createNativeQuery(sql.toString());
		// The fiscal year comes only from the start date, so if dtFinal falls in a later year,
		// entries of that later year are still excluded by the EXERCICIO filter.
		nativeQuery.setParameter("exercicio", TreatDate.getYear(dtInicial));
		nativeQuery.setParameter("dataInicial", dtInicial);
		nativeQuery.setParameter("dataFinal", dtFinal);
		
		// The native query returns one aggregate row whose single value is converted by the helper
		// and then cast to BigDecimal.
		return (BigDecimal) TreatNull.getBigDecimalDeUmObject(nativeQuery.getSingleResult());
	}
	
	/**
	 * Same debit-minus-credit netting as the method above, but it adds the 3513299 account prefix
	 * and keeps only entities whose type is exactly 3, whereas the other method excludes type 3.
	 */
	public BigDecimal getResultCollectionSaldoPorContaContabil2025(Periodo periodo, LrfDespesaComPessoal2020ReportModel reportModel) {
		
		Date dtInicial = null;
		Date dtFinal = null;
		
		if(reportModel.getImprimirRelatorioForaPeriodicidadePadrao()) {
			dtInicial = reportModel.getDtInicial();
			dtFinal = reportModel.getDtFinal();
		} else {
			dtInicial = periodo.getDtInicio();
			dtFinal = periodo.getDtFinal();
		}
		
		// The IN-list is built once and reused by both legs, so the two legs always filter the
		// same entities.
		String inEntidades = reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas();
		
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT COALESCE(SUM(TOTAL), 0) AS SALDO FROM ( ");
		sql.append("  \tSELECT SUM(LC.VALOR) AS TOTAL ");
		sql.append("  \tFROM SCP55_LCTOCONTABIL LC ");
		sql.append("    \tJOIN SCP55_CONTACONTABIL CCD ON (CCD.IDCONTACONTABIL=LC.IDCONTACONTABIL_D) ");
		sql.append("      \tJOIN ENTIDADE E ON (E.CODENTIDADE=LC.CODENTIDADE) ");
		sql.append("  \tWHERE LC.CODENTIDADE IN ("+inEntidades+") ");
		sql.append("    \tAND LC.EXERCICIO = :exercicio ");
		sql.append("      \tAND LC.DTLANCAMENTO >= :dataInicial ");
		sql.append("      \tAND LC.DTLANCAMENTO <= :dataFinal ");
		// The third prefix widens the match compared with the earlier method; the debit and credit
		// legs must keep identical prefix lists or the netting becomes unbalanced.
		sql.append("    \tAND (CCD.CODCONTACONTABIL LIKE '351320101%' OR CCD.CODCONTACONTABIL LIKE '351320201%' OR CCD.CODCONTACONTABIL LIKE '3513299%') ");
		sql.append("    \tAND LC.IDTIPOMOVIMCONTABIL <> 3 ");
		// Here the entity-type test is equality, the inverse of the test used in
		// getResultCollectionSaldoPorContaContabil, so the two methods select disjoint entity
		// sets.
		sql.append("    \tAND E.TIPOENTIDADE = 3 ");
		sql.append(RecordStatusType.andRegistradoSqlNativo("LC"));
		sql.append("  UNION ALL ");
		sql.append("  \tSELECT SUM(LC.VALOR) * -1 AS TOTAL ");
		sql.append("  \tFROM SCP55_LCTOCONTABIL LC ");
		sql.append("      \tJOIN SCP55_CONTACONTABIL CCC ON (CCC.IDCONTACONTABIL=LC.IDCONTACONTABIL_C) ");
		sql.append("      \tJOIN ENTIDADE E ON (E.CODENTIDADE=LC.CODENTIDADE) ");
		sql.append("  \tWHERE LC.CODENTIDADE IN ("+inEntidades+") ");
		sql.append("    \tAND LC.EXERCICIO = :exercicio ");
		sql.append("      \tAND LC.DTLANCAMENTO >= :dataInicial ");
		sql.append("      \tAND LC.DTLANCAMENTO <= :dataFinal ");
		sql.append("    \tAND (CCC.CODCONTACONTABIL LIKE '351320101%' OR CCC.CODCONTACONTABIL LIKE '351320201%' OR CCC.CODCONTACONTABIL LIKE '3513299%') ");
		sql.append("    \tAND LC.IDTIPOMOVIMCONTABIL <> 3 ");
		sql.append("    \tAND E.TIPOENTIDADE = 3 ");
		sql.append(RecordStatusType.andRegistradoSqlNativo("LC"));
		sql.append(" ) R1 ");

		Query nativeQuery = conexao.getEntityManager().createNativeQuery(sql.toString());
		nativeQuery.setParameter("exercicio", TreatDate.getYear(dtInicial));
		nativeQuery.setParameter("dataInicial", dtInicial);
		nativeQuery.setParameter("dataFinal", dtFinal);

		return (BigDecimal) TreatNull.getBigDecimalDeUmObject(nativeQuery.getSingleResult());
	}
	
	/**
	 * Soma as transferências financeiras de egresso (tipo 2) das entidades selecionadas no período,
	 * descontados os respectivos estornos.
	 */
	public BigDecimal somarValorDeEgressosDasContabeisRecursosParaDeficitFinanceiroEParaCoberturaDeInsuficienciasFinanceiras(Periodo periodo, LrfDespesaComPessoal2020ReportModel reportModel) {
		
		// The same choice between custom dates and Periodo dates as in the ledger methods decides
		// which range the transfer fragments see.
		Date dtInicial = null;
		Date dtFinal = null;
		
		if(reportModel.getImprimirRelatorioForaPeriodicidadePadrao()) {
			dtInicial = reportModel.getDtInicial();
			dtFinal = reportModel.getDtFinal();
		} else {
			dtInicial = periodo.getDtInicio();
			dtFinal = periodo.getDtFinal();
		}
		
		String inDeCodigoEntidadesSelecionadas = reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas();

		// The repository supplies the SQL text of both UNION legs and builds the entity filter
		// into it; those fragments must use exactly the named parameters bound below.
		RepositorioQueryDespesaComPessoa repositorio = new RepositorioQueryDespesaComPessoa(inDeCodigoEntidadesSelecionadas);
		
		StringBuilder sql = new StringBuilder();
		// This outer SUM has no COALESCE, so when neither leg returns rows the value handed to the
		// converter is NULL rather than 0.
		sql.append(" SELECT SUM (valor) FROM ( ");
		sql.append(repositorio.transferenciaFinanceira());
		sql.append(" UNION ALL  ");
		sql.append(repositorio.estornoTransferenciaFinanceira());
		sql.append(" ) R1 ");
		
		Query nativeQuery = conexao.getEntityManager().createNativeQuery(sql.toString());
		// Four named parameters are bound; if a repository fragment stops referencing one of them,
		// or references a different name, the provider rejects the query.
		nativeQuery.setParameter("exercicio", TreatDate.getYear(dtInicial));
		nativeQuery.setParameter("tipoEgresso", 2);
		nativeQuery.setParameter("dataInicial", dtInicial);
		nativeQuery.setParameter("dataFinal", dtFinal);
		
		return (BigDecimal) TreatNull.getBigDecimalDeUmObject(nativeQuery.getSingleResult());
	}
	
	/**
	 * Sums every value stored for the given entities in the fiscal years of the period's start and
	 * end dates; the day and month of the period play no part. For a period from March 2021 to
	 * February 2022, the IN-list becomes (2021,2022).
	 */
	public  BigDecimal buscaValorTransferenciasObrigatoriasUniao(String inCodigoEntidade, Periodo periodo) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT coalesce(SUM(VALOR),0) ");
		sql.append(" FROM SCP55_DESPESACOMPESSOAL D ");
		// The years are inlined as numbers; when both dates fall in the same year, the IN-list
		// simply repeats it, which changes nothing.
		sql.append(" WHERE D.EXERCICIO IN ("+TreatDate.getYear(periodo.getDtInicio())+","+TreatDate.getYear(periodo.getDtFinal())+") ");
		sql.append("\tAND D.CODENTIDADE IN("+inCodigoEntidade+") ");
		
		// An aggregate without GROUP BY returns one row, and coalesce makes the value 0; null is
		// returned only if the provider reports no result.
		try {
			Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
			return TreatNull.getBigDecimalDeUmObject( parameter.getSingleResult() );
		} catch (NoResultException e) {
			return null;
		}
		
	}

	/**
	 * Sums a twelve-month window that ends at the month of the period's final date. With a final
	 * date in June 2021, this reads months 7 to 12 of 2020 and months 1 to 6 of 2021. With
	 * December, MES > 12 matches nothing, so only January to December of that year count.
	 */
	public BigDecimal buscaValorTransferenciasObrigatoriasUniaoParaCamara(String inCodigoEntidade, Periodo periodo) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT coalesce(SUM(VALOR), 0) FROM SCP55_DESPESAPESCAMARA DC ");
		// The condition is an equality, not an IN, so despite the parameter name this works only
		// when the text holds one entity code.
		sql.append(" WHERE DC.CODENTIDADE = "+inCodigoEntidade);
		// The month and year are computed again for each fragment; both come from getDtFinal, so
		// the window is independent of the period's start date.
		sql.append(" \tAND ((DC.MES > "+TreatDate.getMonth(periodo.getDtFinal())+" AND DC.EXERCICIO = "+(TreatDate.getYear(periodo.getDtFinal())-1)+") ");
		sql.append("\t\tOR (DC.MES <= "+TreatDate.getMonth(periodo.getDtFinal())+" AND DC.EXERCICIO = "+TreatDate.getYear(periodo.getDtFinal())+")) ");

		try {
			Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
			return TreatNull.getBigDecimalDeUmObject( parameter.getSingleResult() );
		} catch (NoResultException e) {
			return null;
		}
	}

	/**
	 * Same twelve-month window as the two-argument overload, narrowed to one expense type.
	 */
	public BigDecimal buscaValorTransferenciasObrigatoriasUniaoParaCamara(String inCodigoEntidade, Periodo periodo, Integer tipo) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT coalesce(SUM(VALOR), 0) FROM SCP55_DESPESAPESCAMARA DC ");
		sql.append(" WHERE DC.CODENTIDADE = "+inCodigoEntidade);
		sql.append(" \tAND ((DC.MES > "+TreatDate.getMonth(periodo.getDtFinal())+" AND DC.EXERCICIO = "+(TreatDate.getYear(periodo.getDtFinal())-1)+") ");
		sql.append("\t\tOR (DC.MES <= "+TreatDate.getMonth(periodo.getDtFinal())+" AND DC.EXERCICIO = "+TreatDate.getYear(periodo.getDtFinal())+")) ");
		// The type is concatenated directly; a null Integer becomes the text null, the comparison
		// with NULL matches no row, and coalesce then yields 0.
		sql.append(" AND DC.IDTIPODESPESAPESCAMARA= "+tipo);

		try {
			Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
			return TreatNull.getBigDecimalDeUmObject( parameter.getSingleResult() );
		} catch (NoResultException e) {
			return null;
		}
	}

	/**
	 * Public entry point that only forwards to the private liquidated-expense query.
	 */
	public Collection<Object[]> buscaResultCollectionDespesasLiquidadas(Periodo periodo, String inDeCodigoEntidade) {
		return buscaResultCollectionScp550DespesasLiquidadas(periodo, inDeCodigoEntidade);
	}
	
	/**
	 * Groups commitment and liquidation movements by fiscal year, expense nature, source, function
	 * and origin, using the repository fragments. The end date is the custom final date or the
	 * Periodo's final date, moved to 23:59 so that entries made during that last day are included.
	 */
	public Collection<Object[]> buscaResultCollectionRPExercicioNaoProcessado(Periodo periodo, LrfDespesaComPessoal2020ReportModel reportModel) {

		Date dtFinal = null;
		
		if(reportModel.getImprimirRelatorioForaPeriodicidadePadrao()) {
			// Without the time adjustment, a date at midnight would exclude entries recorded later
			// on the same day from comparisons against :dataFinal.
			dtFinal = TreatDate.ajustaHoraPara23e59(reportModel.getDtFinal());
		} else {
			dtFinal = TreatDate.ajustaHoraPara23e59(periodo.getDtFinal());
		}
		
		Integer exercicio = TreatDate.getYear(dtFinal);
		Integer exercicioAtual = exercicio;
		String inDeCodigoEntidadesSelecionadas =reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas();
		
		// The exercicio parameter falls back one year unless the range ends in December. For
		// example, an end date of 2021-06-30 gives exercicio 2020 and exercicioAtual 2021, while
		// 2021-12-31 gives 2021 for both.
		boolean oMesFinalEhDezembro = TreatDate.getMonth(dtFinal)==12;

		if (!oMesFinalEhDezembro) {
			exercicio -= 1;
		}

		// Each fragment below comes from this repository, which already holds the entity filter;
		// every fragment must expose the same columns in the same order for the UNION ALL to line
		// up.
		RepositorioQueryDespesaComPessoa repositorio = new RepositorioQueryDespesaComPessoa(inDeCodigoEntidadesSelecionadas);
		
		StringBuilder sql = new StringBuilder();
		// The trailing constant 0 adds a twelfth column to each row, so callers must index the
		// result with that layout.
		sql.append(" SELECT exercicio, codNaturezaDespesa, codGrupoNatureza, codelemento, coddesdobramento, codfontepadrao, SUM(valor) AS vlLiquido, flagdespesapessoal, codDetalhamento, codFuncao, CODORIGEMRECURSO,0 FROM ( ");
		sql.append(repositorio.empenho());
		sql.append(" UNION ALL ");
		sql.append(repositorio.estornoEmpenho());
		sql.append(" UNION ALL ");
		sql.append(repositorio.reversaoEstornoEmpenho());
		sql.append(" UNION ALL ");
		sql.append(repositorio.estornoEmpenhoNaoprocessado());
		sql.append(" UNION ALL ");
		sql.append(repositorio.reversaoEstornoEmpenhoNaoprocessado());
		sql.append(" UNION ALL ");
		sql.append(repositorio.liquidacao());
		sql.append(" UNION ALL ");
		sql.append(repositorio.estornoLiquidacao());
		// Commitments, reversals, reversal undos, liquidations and their reversals collapse here
		// into one net value per combination of the grouped columns.
		sql.append(" ) R1 GROUP BY exercicio, codNaturezaDespesa, codGrupoNatureza, codelemento, coddesdobramento, codfontepadrao, flagdespesapessoal, codDetalhamento, codFuncao, CODORIGEMRECURSO ");
		// The order uses column positions and skips position 7, the summed value, so rows sort by
		// their keys and flagdespesapessoal only.
		sql.append(" ORDER BY 1, 2, 3, 4, 5, 6, 8 ");

		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		// Only exercicio, exercicioAtual and dataFinal are bound; there is no lower date bound, so
		// the fragments decide how far back they read.
		parameter.setParameter("exercicio", exercicio);
		parameter.setParameter("exercicioAtual", exercicioAtual);
		parameter.setParameter("dataFinal", dtFinal);
		
		// The list returned by getResultList is cast without a check; each element is an Object[]
		// with the twelve selected columns.
		return (Collection<Object[]>) parameter.getResultList();
	}

	/**
	 * Forwards to the private query that reads the four fixed revenue accounts.
	 */
	public Collection<Object[]> buscaResultCollectionReceitas(Periodo subperiodo, String inDeCodigoEntidade) {
		return buscaResultCollectionScp550Receitas(subperiodo, inDeCodigoEntidade);
	}
	
	/**
	 * Forwards to the private transfer query; its rows are single values, not arrays.
	 */
	public Collection<Object> buscaResultCollectionDespesasPessoalAtivoValorY(Periodo subperiodo, String inDeCodigoEntidade) {
		return buscaResultCollectionScp550DespesasPessoalAtivoValorY(subperiodo, inDeCodigoEntidade);
	}
	
	/**
	 * Forwards both flags unchanged; they select equality or inequality filters on resource origin
	 * and default source.
	 */
	public Collection<Object[]> buscaResultCollectionReceitasObrigatoriasUniao(Periodo periodo, String inDeCodigoEntidade, Boolean considerarFontePadrao, Boolean considerarOrigemRecurso) {
		return buscaResultCollectionScp550ReceitasObrigatoriasUniao(periodo, inDeCodigoEntidade, considerarFontePadrao, considerarOrigemRecurso);
	}

	/**
	 * Returns net liquidated values per year, expense nature, source, function, origin, entity
	 * type and project-activity name. Liquidations count as positive by their own date, and
	 * reversals count as negative by the reversal date. For example, 500 liquidated and 120
	 * reversed in the range, with the same keys, give one row of 380.
	 */
	private Collection<Object[]> buscaResultCollectionScp550DespesasLiquidadas(Periodo periodo,String inDeCodigoEntidade) {

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append("   exercicio, codNaturezaDespesa, codGrupoNatureza, codelemento, coddesdobramento, codfontepadrao, SUM(valor) AS vlLiquido, flagdespesapessoal, codDetalhamento, codfuncao, codOrigemRecurso,tipoEntidade, nome ");
		sql.append("FROM ( ");
		sql.append("\tSELECT ");
		sql.append("        liquidacao.exercicio AS exercicio, ");
		sql.append("\t\tnaturezaDespesa.codNaturezaDespesa AS codNaturezaDespesa, ");
		sql.append("\t\tnaturezaDespesa.codGrupoNatureza AS codGrupoNatureza, ");
		sql.append("\t\tnaturezaDespesa.codelemento AS codelemento, ");
		sql.append("\t\tnaturezaDespesa.coddesdobramento AS coddesdobramento, ");
		sql.append("\t\tfonterecurso.codfontepadrao AS codfontepadrao, ");
		// COALESCE inside the SUM keeps a null liquidation value from making the group's sum null
		// when other rows carry values.
		sql.append("\t\tSUM(COALESCE(liquidacao.valor,0)) AS valor, ");
		sql.append("\t\tempenhoDetalhe.flagdespesapessoal, ");
		sql.append("\t\tnaturezaDespesa.codDetalhamento AS codDetalhamento, ");
		sql.append("        contaDespesa.codfuncao as codfuncao, ");
		sql.append("        fonteRecurso.CODORIGEMRECURSO AS codOrigemRecurso, ");
		sql.append("        entidade.tipoEntidade AS tipoEntidade, ");
		sql.append("        proati.nome ");
		sql.append("\tFROM SCP55_LIQUIDACAO liquidacao ");
		sql.append("\t\tJOIN SCP55_EMPENHO empenho ON (empenho.idempenho = liquidacao.idempenho) ");
		sql.append("\t\tJOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho = empenho.idempenho) ");
		sql.append("\t\tJOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte = empenhoDetalhe.idcontadespesafonte) ");
		sql.append("\t\tJOIN SCP55_FONTERECURSO fonteRecurso ON (fonteRecurso.idfonterecurso = contadespesafonte.idfonterecurso) ");
		sql.append("\t\tJOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa = contaDespesaFonte.idcontadespesa) ");
		sql.append("\t\tJOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa = empenhoDetalhe.idnaturezadespesa) ");
		// Grouping also by proati.nome splits rows per project-activity name, so two activities
		// with the same nature and source yield separate rows.
		sql.append("\t\tJOIN SCP55_PROJETOATIVIDADE proati on (proati.IDPROJETOATIVIDADE = contaDespesa.IDPROJETOATIVIDADE) ");
		sql.append("\t\tJOIN ENTIDADE entidade ON (entidade.codEntidade =liquidacao.codentidade) ");
		sql.append("\tWHERE liquidacao.codentidade IN (" + inDeCodigoEntidade+") ");
		sql.append("\t    AND liquidacao.exercicio IN ("+TreatDate.getYear(periodo.getDtInicio())+","+TreatDate.getYear(periodo.getDtFinal())+") ");
		// Only liquidations made in the commitment's own fiscal year are counted, which leaves out
		// liquidations of earlier-year commitments.
		sql.append("\t\tAND liquidacao.exercicio = liquidacao.exercicioliquidacao ");
		// These two placeholders bind to positions 1 and 2 and filter the liquidation date; the
		// reversal leg's placeholders take positions 3 and 4.
		sql.append("\t\tAND liquidacao.data BETWEEN ? AND ? ");
		sql.append("\tGROUP BY ");
		sql.append("\t   liquidacao.exercicio, naturezaDespesa.codNaturezaDespesa, naturezaDespesa.codGrupoNatureza, naturezaDespesa.codelemento, ");
		sql.append("       naturezaDespesa.coddesdobramento, fonterecurso.codfontepadrao, empenhoDetalhe.flagdespesapessoal, ");
		sql.append("       naturezaDespesa.codDetalhamento, contaDespesa.codfuncao, fonteRecurso.CODORIGEMRECURSO, entidade.tipoEntidade, proati.nome ");
		sql.append(" UNION ALL ");
		sql.append("\tSELECT ");
		sql.append("        liquidacao.exercicio AS exercicio, ");
		sql.append("\t\tnaturezaDespesa.codNaturezaDespesa AS codNaturezaDespesa, ");
		sql.append("\t\tnaturezaDespesa.codGrupoNatureza AS codGrupoNatureza, ");
		sql.append("\t\tnaturezaDespesa.codelemento AS codelemento, ");
		sql.append("\t\tnaturezaDespesa.coddesdobramento AS coddesdobramento, ");
		sql.append("\t\tfonterecurso.codfontepadrao AS codfontepadrao, ");
		// Reversals are negated here so that the outer SUM subtracts them from the liquidations
		// that share the same keys.
		sql.append("\t\tSUM(COALESCE(el.valor, 0) * -1) AS valor, ");
		sql.append("\t\tempenhoDetalhe.flagdespesapessoal, ");
		sql.append("\t\tnaturezaDespesa.codDetalhamento AS codDetalhamento, ");
		sql.append("        contaDespesa.codfuncao as codfuncao,  ");
		sql.append("        fonteRecurso.CODORIGEMRECURSO AS codOrigemRecurso,  ");
		sql.append("        entidade.tipoEntidade AS tipoEntidade, ");
		sql.append("        proati.nome ");
		sql.append("\tFROM SCP55_ESTORNOLIQUIDACAO el ");
		sql.append("\t\tJOIN SCP55_LIQUIDACAO liquidacao ON (liquidacao.idliquidacao = el.idliquidacao) ");
		sql.append("\t\tJOIN SCP55_EMPENHO empenho ON (empenho.idempenho = liquidacao.idempenho) ");
		sql.append("\t\tJOIN SCP55_EMPENHODETALHE empenhoDetalhe ON (empenhoDetalhe.idempenho = empenho.idempenho) ");
		sql.append("\t\tJOIN SCP55_CONTADESPESAFONTE contaDespesaFonte ON (contaDespesaFonte.idcontadespesafonte = empenhoDetalhe.idcontadespesafonte) ");
		sql.append("\t\tJOIN SCP55_FONTERECURSO fonteRecurso ON (fonteRecurso.idfonterecurso = contadespesafonte.idfonterecurso) ");
		sql.append("\t\tJOIN SCP55_CONTADESPESA contaDespesa ON (contaDespesa.idcontadespesa = contaDespesaFonte.idcontadespesa) ");
		sql.append("\t\tJOIN SCP55_NATUREZADESPESA naturezaDespesa ON (naturezaDespesa.idnaturezadespesa = empenhoDetalhe.idnaturezadespesa) ");
		sql.append("\t\tJOIN ENTIDADE entidade ON (entidade.codEntidade =liquidacao.codentidade) ");
		sql.append("\t\tJOIN SCP55_PROJETOATIVIDADE proati on (proati.IDPROJETOATIVIDADE = contaDespesa.IDPROJETOATIVIDADE) ");
		sql.append("\tWHERE liquidacao.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append("\t\tAND liquidacao.exercicio IN ("+TreatDate.getYear(periodo.getDtInicio())+","+TreatDate.getYear(periodo.getDtFinal())+") ");
		sql.append("\t\tAND liquidacao.exercicio = liquidacao.exercicioliquidacao ");
		// The reversal leg is filtered by the reversal's own date, so a reversal inside the range
		// reduces the total even when the original liquidation fell outside it.
		sql.append("\t\tAND el.data BETWEEN ? AND ? ");
		sql.append("\tGROUP BY ");
		sql.append("\t   liquidacao.exercicio, naturezaDespesa.codNaturezaDespesa, naturezaDespesa.codGrupoNatureza, naturezaDespesa.codelemento, ");
		sql.append("       naturezaDespesa.coddesdobramento, fonterecurso.codfontepadrao, empenhoDetalhe.flagdespesapessoal, ");
		sql.append("       naturezaDespesa.codDetalhamento, contaDespesa.codfuncao, fonteRecurso.CODORIGEMRECURSO, entidade.tipoEntidade, proati.nome ");
		// The outer grouping merges the two legs; a key present only in the reversal leg yields a
		// negative row.
		sql.append(" ) R1 GROUP BY exercicio, codNaturezaDespesa, codGrupoNatureza, codelemento, coddesdobramento, codfontepadrao, flagdespesapessoal, codDetalhamento, codfuncao, codOrigemRecurso,tipoEntidade,nome ");
		sql.append(" ORDER BY 1, 2, 3, 4, 5, 6, 8");

		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		// Positional parameters follow the order in which the ? marks appear in the SQL, so moving
		// either BETWEEN clause requires reordering these bindings.
		parameter.setParameter(1, periodo.getDtInicio());
		parameter.setParameter(2, periodo.getDtFinal());
		parameter.setParameter(3, periodo.getDtInicio());
		parameter.setParameter(4, periodo.getDtFinal());

		return (Collection<Object[]>) parameter.getResultList();
	}

	/**
	 * Receitas das contas iniciadas por 1113031101, descontados os estornos.
	 */
	public Collection<Object[]> buscaResultCollectionScp550ReceitasPrefeituraLondrina(Periodo subperiodo, String inDeCodigoEntidade) {
		// Nets revenue entries against their reversals per fiscal year and revenue account, using
		// the first ten characters of the account code as the filter.
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT exercicio, codContaReceita, SUM(valor) AS vlLiquido FROM ( ");
        sql.append("     SELECT lr.exercicio AS exercicio, cr.codcontareceita AS codContaReceita, SUM(COALESCE(lc.valor, 0)) AS valor ");
        sql.append("     FROM SCP55_LCTORECEITA lr ");
        sql.append("         JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = lr.idlctocontabil) ");
        sql.append("         JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
        sql.append("     WHERE lr.codentidade IN ("+inDeCodigoEntidade+") ");
        sql.append("         AND lr.exercicio IN ("+TreatDate.getYear(subperiodo.getDtInicio())+","+TreatDate.getYear(subperiodo.getDtFinal())+") ");
        // SUBSTR takes the first ten characters of the code and compares them with a numeric
        // literal, so the database must convert one side for the comparison.
        sql.append("         AND SUBSTR(cr.codcontareceita, 1, 10) IN ( 1113031101 ) ");
        sql.append("         AND lc.dtlancamento >= ? AND lc.dtlancamento <= ? ");
        sql.append("     GROUP BY lr.exercicio, cr.codcontareceita ");
        sql.append(" UNION ALL ");
        // The reversal leg reads the revenue account through the original revenue entry but takes
        // its value and date from the reversal's own ledger entry.
        sql.append("     SELECT elr.exercicio AS exercicio, cr.codcontareceita AS codContaReceita, SUM(COALESCE(lc.valor * -1, 0)) AS valor ");
        sql.append("     FROM SCP55_ESTORNOLCTORECEITA elr ");
        sql.append("         JOIN SCP55_LCTORECEITA lr ON (lr.idlctoreceita = elr.idlctoreceita) ");
        // Joining on elr.idlctocontabil instead of lr.idlctocontabil makes the reversal's posting
        // date, not the original's, decide whether it falls in the range.
        sql.append("         JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = elr.idlctocontabil) ");
        sql.append("         JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
        sql.append("     WHERE elr.codentidade IN ("+inDeCodigoEntidade+" ) ");
        sql.append("         AND elr.exercicio IN ("+TreatDate.getYear(subperiodo.getDtInicio())+","+TreatDate.getYear(subperiodo.getDtFinal())+") ");
        sql.append("         AND SUBSTR(cr.codcontareceita, 1, 10) IN ( 1113031101 ) ");
        sql.append("         AND lc.dtlancamento >= ? AND lc.dtlancamento <= ? ");
        sql.append("     GROUP BY elr.exercicio, cr.codcontareceita ");
        sql.append(" ) R1 GROUP BY exercicio, codContaReceita ");
        sql.append(" ORDER BY 1, 2 ");
        
        Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
        // Bindings 1 and 2 apply to the entry leg and 3 and 4 to the reversal leg, following the
        // order of the ? marks.
        parameter.setParameter(1, subperiodo.getDtInicio());
        parameter.setParameter(2, subperiodo.getDtFinal());
        parameter.setParameter(3, subperiodo.getDtInicio());
        parameter.setParameter(4, subperiodo.getDtFinal());

        
		return (Collection<Object[]>) parameter.getResultList();
	}
	
	/**
	 * Receitas das contas 111204310102, 111204310202, 111204310302 e 111204319902, descontados os estornos.
	 */
	private Collection<Object[]> buscaResultCollectionScp550Receitas(Periodo subperiodo, String inDeCodigoEntidade) {
		// Same entry-minus-reversal netting as the query above, but it matches four whole account
		// codes instead of a code prefix.
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT exercicio, codContaReceita, SUM(valor) AS vlLiquido FROM ( ");
        sql.append("     SELECT lr.exercicio AS exercicio, cr.codcontareceita AS codContaReceita, SUM(COALESCE(lc.valor, 0)) AS valor ");
        sql.append("     FROM SCP55_LCTORECEITA lr ");
        sql.append("         JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = lr.idlctocontabil) ");
        sql.append("         JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
        sql.append("     WHERE lr.codentidade IN ("+inDeCodigoEntidade+") ");
        sql.append("         AND lr.exercicio IN ("+TreatDate.getYear(subperiodo.getDtInicio())+","+TreatDate.getYear(subperiodo.getDtFinal())+") ");
        // The codes are compared as exact strings, so sub-accounts below these codes are not
        // included.
        sql.append("         AND cr.codcontareceita IN ('111204310102', '111204310202', '111204310302', '111204319902') ");
        sql.append("         AND lc.dtlancamento >= ? AND lc.dtlancamento <= ? ");
        sql.append("     GROUP BY lr.exercicio, cr.codcontareceita ");
        sql.append(" UNION ALL ");
        sql.append("     SELECT elr.exercicio AS exercicio, cr.codcontareceita AS codContaReceita, SUM(COALESCE(lc.valor * -1, 0)) AS valor ");
        sql.append("     FROM SCP55_ESTORNOLCTORECEITA elr ");
        sql.append("         JOIN SCP55_LCTORECEITA lr ON (lr.idlctoreceita = elr.idlctoreceita) ");
        sql.append("         JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = elr.idlctocontabil) ");
        sql.append("         JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
        sql.append("     WHERE elr.codentidade IN ("+inDeCodigoEntidade+" ) ");
        sql.append("         AND elr.exercicio IN ("+TreatDate.getYear(subperiodo.getDtInicio())+","+TreatDate.getYear(subperiodo.getDtFinal())+") ");
        sql.append("         AND cr.codcontareceita IN ('111204310102', '111204310202', '111204310302', '111204319902') ");
        sql.append("         AND lc.dtlancamento >= ? AND lc.dtlancamento <= ? ");
        sql.append("     GROUP BY elr.exercicio, cr.codcontareceita ");
        sql.append(" ) R1 GROUP BY exercicio, codContaReceita ");
        sql.append(" ORDER BY 1, 2 ");
        
        Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
        parameter.setParameter(1, subperiodo.getDtInicio());
        parameter.setParameter(2, subperiodo.getDtFinal());
        parameter.setParameter(3, subperiodo.getDtInicio());
        parameter.setParameter(4, subperiodo.getDtFinal());

        
		return (Collection<Object[]>) parameter.getResultList();
	}

	/**
	 * Returns two single-value rows, the transfer total and the negated reversal total, because
	 * the two legs are joined by UNION ALL with no outer SUM; callers must add them. Each leg
	 * aggregates without GROUP BY and uses COALESCE, so each leg yields one row, 0 when nothing
	 * matches.
	 */
	private Collection<Object> buscaResultCollectionScp550DespesasPessoalAtivoValorY(Periodo subperiodo, String inDeCodigoEntidade) {
		StringBuilder sql = new StringBuilder();
		
		
		sql.append(" SELECT COALESCE(SUM(lc.valor),0) AS valor ");
		sql.append(" FROM SCP55_TRANSFERENCIAFINANCEIRA tf ");
		sql.append(" \tLEFT JOIN SCP55_MOVIMENTOCONTABANCARIA mb ON (mb.idmovimentocontabancaria = tf.idmovimentocontabancaria) ");
		sql.append(" \tLEFT JOIN SCP55_MOVIMENTACAOCAIXA mc ON (mc.idmovimentacaocaixa = tf.idmovimentacaocaixa) ");
		// A transfer links to either a bank movement or a cash movement; coalesce takes the bank
		// movement's ledger entry when present and otherwise the cash movement's entry.
		sql.append(" \tJOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = coalesce(mb.idlctocontabil, mc.idlctocontabil)) ");
		sql.append(" \tJOIN SCP55_CONTACONTABIL cc ON (cc.idcontacontabil = lc.idcontacontabil_d) ");
		sql.append(" WHERE tf.codentidade IN ("+inDeCodigoEntidade+") ");
		sql.append(" \tAND tf.exercicio IN ("+TreatDate.getYear(subperiodo.getDtInicio())+","+TreatDate.getYear(subperiodo.getDtFinal())+") ");
		sql.append(" \tAND lc.dtlancamento >= ? ANd lc.dtlancamento <= ? ");
		// Only transfers with flow type 2 are counted, and the reversal leg repeats the same
		// condition on the original transfer.
		sql.append(" \tAND tf.idtipofluxointerf = 2 ");
		// BETWEEN on code strings compares text in order, so it captures codes that start with
		// 35132 within the bounds' length, provided they are stored as text of comparable form.
		sql.append(" \tAND cc.codcontacontabil BETWEEN '3513200000000000000' AND '3513299999999999999' ");
        sql.append(" UNION ALL ");
        // The reversal leg uses the debit-side logic mirrored: the estorno movement tables supply
        // the ledger entry, and its value is negated.
        sql.append(" SELECT COALESCE(SUM(lc.valor * -1),0) AS valor ");
        sql.append(" FROM SCP55_ESTORNOTRANSFINANCEIRA etf ");
        sql.append(" \tJOIN SCP55_TRANSFERENCIAFINANCEIRA tf ON (tf.idtransferenciafinanceira = etf.idtransferenciafinanceira) ");
        sql.append(" \tLEFT JOIN SCP55_ESTMOVCONTABANCARIA emb ON (emb.idestmovcontabancaria = etf.idestmovcontabancaria) ");
        sql.append(" \tLEFT JOIN SCP55_ESTMOVCAIXA emc ON (emc.idestmovcaixa = etf.idestmovcaixa) ");
        sql.append(" \tJOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = coalesce(emb.idlctocontabil, emc.idlctocontabil)) ");
        // For reversals, the account is read from the credit side, whereas transfers read the
        // debit side, matching the reversed posting.
        sql.append(" \tJOIN SCP55_CONTACONTABIL cc ON (cc.idcontacontabil = lc.idcontacontabil_c) ");
        sql.append(" WHERE etf.codentidade IN ("+inDeCodigoEntidade+") ");
        sql.append(" \tAND etf.exercicio IN ("+TreatDate.getYear(subperiodo.getDtInicio())+","+TreatDate.getYear(subperiodo.getDtFinal())+") ");
        sql.append(" \tAND lc.dtlancamento >= ? AND lc.dtlancamento <= ? ");
        sql.append(" \tAND tf.idtipofluxointerf = 2 ");
        sql.append(" \tAND cc.codcontacontabil BETWEEN '3513200000000000000' AND '3513299999999999999' ");
        
		// Bindings 1 and 2 filter the transfer leg's posting date and 3 and 4 the reversal leg's
		// posting date.
		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		parameter.setParameter(1, subperiodo.getDtInicio());
		parameter.setParameter(2, subperiodo.getDtFinal());
		parameter.setParameter(3, subperiodo.getDtInicio());
		parameter.setParameter(4, subperiodo.getDtFinal());

		return (Collection<Object>) parameter.getResultList();
	}
	
	/**
	 * Nets revenue entries against reversals, with two flags that choose between equality and
	 * inequality filters on resource origin 12 and default source 1017. For example,
	 * considerarOrigemRecurso true and considerarFontePadrao false keep only origin 12 with a
	 * source other than 1017. The flags are unboxed, so a null Boolean throws
	 * NullPointerException.
	 */
	private Collection<Object[]> buscaResultCollectionScp550ReceitasObrigatoriasUniao(Periodo periodo, String inDeCodigoEntidade, Boolean considerarFontePadrao, Boolean considerarOrigemRecurso) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT exercicio, codContaReceita, SUM(valor) AS vlLiquido FROM ( ");
        sql.append("     SELECT lr.exercicio AS exercicio, cr.codcontareceita AS codContaReceita, SUM(COALESCE(lc.valor, 0)) AS valor ");
        sql.append("     FROM SCP55_LCTORECEITA lr ");
        sql.append("         JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = lr.idlctocontabil) ");
        sql.append("         JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
        sql.append("         JOIN SCP55_FONTERECURSO fr \tON (fr.idfonterecurso = lr.idfonterecurso) ");
        sql.append("     WHERE lr.codentidade IN ("+inDeCodigoEntidade+") ");
        sql.append("         AND lr.exercicio IN ("+TreatDate.getYear(periodo.getDtInicio())+","+TreatDate.getYear(periodo.getDtFinal())+") ");
        sql.append("         AND lc.dtlancamento >= ? AND lc.dtlancamento <= ? ");
		// The origin filter is applied to both legs in the same way, so reversals are netted only
		// against entries of the same source selection.
		if (considerarOrigemRecurso) {
			sql.append("\t\t AND fr.codorigemrecurso = 12 ");
		} else {
			sql.append("\t\t AND fr.codorigemrecurso != 12 ");
		}
		// The appended fragments end without a space, but the following text begins with spaces,
		// so the SQL keywords stay separated.
		if (considerarFontePadrao) {
			sql.append("         AND fr.CODFONTEPADRAO = 1017");
		} else {
			sql.append("         AND fr.CODFONTEPADRAO != 1017");
		}
        sql.append("     GROUP BY lr.exercicio, cr.codcontareceita ");
        sql.append(" UNION ALL ");
        sql.append("     SELECT elr.exercicio AS exercicio, cr.codcontareceita AS codContaReceita, SUM(COALESCE(lc.valor * -1, 0)) AS valor ");
        sql.append("     FROM SCP55_ESTORNOLCTORECEITA elr ");
        sql.append("         JOIN SCP55_LCTORECEITA lr ON (lr.idlctoreceita = elr.idlctoreceita) ");
        sql.append("         JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = elr.idlctocontabil) ");
        sql.append("         JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
        sql.append("         JOIN SCP55_FONTERECURSO fr \tON (fr.idfonterecurso = lr.idfonterecurso) ");
        sql.append("     WHERE elr.codentidade IN ("+inDeCodigoEntidade+" ) ");
        sql.append("         AND elr.exercicio IN ("+TreatDate.getYear(periodo.getDtInicio())+","+TreatDate.getYear(periodo.getDtFinal())+") ");
        sql.append("         AND lc.dtlancamento >= ? AND lc.dtlancamento <= ? ");
		if (considerarOrigemRecurso) {
			sql.append("\t\t AND fr.codorigemrecurso = 12 ");
		} else {
			sql.append("\t\t AND fr.codorigemrecurso != 12 ");
		}
		if (considerarFontePadrao) {
			sql.append("         AND fr.CODFONTEPADRAO = 1017");
		} else {
			sql.append("         AND fr.CODFONTEPADRAO != 1017");
		}
        sql.append("     GROUP BY elr.exercicio, cr.codcontareceita ");
        sql.append(" ) R1 GROUP BY exercicio, codContaReceita ");
        sql.append(" ORDER BY 1, 2 ");
        
        // The four bindings follow the order of the ? marks, which come before the flag conditions
        // in each leg, so the flags do not shift the positions.
        Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
        parameter.setParameter(1, periodo.getDtInicio());
        parameter.setParameter(2, periodo.getDtFinal());
        parameter.setParameter(3, periodo.getDtInicio());
        parameter.setParameter(4, periodo.getDtFinal());

        
		return (Collection<Object[]>) parameter.getResultList();
	}

	/**
	 * Receitas da fonte padrão 1051, descontados os estornos.
	 */
	public Collection<Object[]> buscaResultCollectionScp550RecursosDestinadosPag(Periodo periodo, String inDeCodigoEntidade) {
		// Same entry-minus-reversal netting per year and revenue account, restricted to revenue
		// recorded under default source 1051.
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT exercicio, codContaReceita, SUM(valor) AS vlLiquido FROM ( ");
        sql.append("     SELECT lr.exercicio AS exercicio, cr.codcontareceita AS codContaReceita, SUM(COALESCE(lc.valor, 0)) AS valor ");
        sql.append("     FROM SCP55_LCTORECEITA lr ");
        sql.append("         JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = lr.idlctocontabil) ");
        sql.append("         JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
        sql.append("         JOIN SCP55_FONTERECURSO fr \tON (fr.idfonterecurso = lr.idfonterecurso) ");
        sql.append("     WHERE lr.codentidade IN ("+inDeCodigoEntidade+") ");
        sql.append("         AND lr.exercicio IN ("+TreatDate.getYear(periodo.getDtInicio())+","+TreatDate.getYear(periodo.getDtFinal())+") ");
        sql.append("         AND lc.dtlancamento >= ? AND lc.dtlancamento <= ? ");
		// The source filter is applied in both legs, so only reversals of source 1051 entries
		// offset those entries.
		sql.append("         AND fr.CODFONTEPADRAO = 1051");
        sql.append("     GROUP BY lr.exercicio, cr.codcontareceita ");
        sql.append(" UNION ALL ");
        sql.append("     SELECT elr.exercicio AS exercicio, cr.codcontareceita AS codContaReceita, SUM(COALESCE(lc.valor * -1, 0)) AS valor ");
        sql.append("     FROM SCP55_ESTORNOLCTORECEITA elr ");
        sql.append("         JOIN SCP55_LCTORECEITA lr ON (lr.idlctoreceita = elr.idlctoreceita) ");
        sql.append("         JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = elr.idlctocontabil) ");
        sql.append("         JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
        sql.append("         JOIN SCP55_FONTERECURSO fr \tON (fr.idfonterecurso = lr.idfonterecurso) ");
        sql.append("     WHERE elr.codentidade IN ("+inDeCodigoEntidade+" ) ");
        sql.append("         AND elr.exercicio IN ("+TreatDate.getYear(periodo.getDtInicio())+","+TreatDate.getYear(periodo.getDtFinal())+") ");
        sql.append("         AND lc.dtlancamento >= ? AND lc.dtlancamento <= ? ");
		sql.append("         AND fr.CODFONTEPADRAO = 1051");
        sql.append("     GROUP BY elr.exercicio, cr.codcontareceita ");
        sql.append(" ) R1 GROUP BY exercicio, codContaReceita ");
        sql.append(" ORDER BY 1, 2 ");
        
        // Like the other revenue queries, these bindings use the Periodo dates directly; there is
        // no custom date range from a report model.
        Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
        parameter.setParameter(1, periodo.getDtInicio());
        parameter.setParameter(2, periodo.getDtFinal());
        parameter.setParameter(3, periodo.getDtInicio());
        parameter.setParameter(4, periodo.getDtFinal());

        
		return (Collection<Object[]>) parameter.getResultList();
	}

}
