/*
 * Builds, for the LRF revenue reports, a map of LrfBalancoOrcamentarioReceitaModelView keyed by
 * the revenue account code as a decimal string, and fills its columns step by step with native SQL
 * over the SCP55 tables. setaDataInicialFinal must run first: it fixes the report dates in the
 * shared RelatorioLrfDespesaUtils and sets dtInicialExercicio, which the later queries read. A
 * caller then builds the map with one of the two instancia methods and passes it to
 * setaValorAtualizado and to the realized-revenue methods, each of which mutates and returns that
 * same map. Every query keeps only the entity codes chosen in the report's seletor de entidades,
 * and result rows whose code is not already a key in the map are dropped.
 */
package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Query;

import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.scp55.ContaReceitaUtils;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;

/**
 * Monta as contas de receita dos relatórios da LRF (intra e não intra, "ambas"), chaveadas pelo
 * código da conta: previsão inicial e atualizada e receita realizada (lançamentos menos estornos)
 * por período. O período segue a mesma regra das despesas, por isso setaDataInicialFinal deve vir
 * antes das consultas.
 */
public class RelatorioLrfReceitaUtils {

	/**
	 * Source of the EntityManager on which every native query of this class is created.
	 */
	private final Conexao conexao;
	/**
	 * Used only to decide whether an analytic account falls under a synthetic account's group
	 * during the roll-up.
	 */
	private final ContaReceitaUtils crUtil = new ContaReceitaUtils();
	/**
	 * Holds the report dates; getDtInicial and getDtFinal delegate to it, so revenue and expense
	 * reports built from the same model share one period.
	 */
	private final RelatorioLrfDespesaUtils periodo;
	/**
	 * Stays null until setaDataInicialFinal runs; the "até o bimestre" and previous-year methods
	 * read it as their start date.
	 */
	private Date dtInicialExercicio;

	public RelatorioLrfReceitaUtils(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.periodo = new RelatorioLrfDespesaUtils(conexao);
	}

	/** As datas vêm de RelatorioLrfDespesaUtils.setaDataInicialFinal; o exercício começa em 1º de janeiro. */
	public void setaDataInicialFinal(LrfBaseReportModel reportModel) {
		// Delegates first, so that getDtFinal already reflects this report when the following
		// queries bind :dtFinal.
		periodo.setaDataInicialFinal(reportModel);
		// First day of month 1 of the model's exercício, independent of the period the delegate
		// computed.
		dtInicialExercicio = TreatDate.getPrimeiroDiaDoMes(1, reportModel.getExercicio());
	}

	public Date getDtInicial() {
		return periodo.getDtInicial();
	}

	public Date getDtFinal() {
		return periodo.getDtFinal();
	}

	/**
	 * Returns null if setaDataInicialFinal has not been called.
	 */
	public Date getDtInicialExercico() {
		return dtInicialExercicio;
	}

	/** Uma linha por conta do exercício, com a previsão inicial da própria conta (somada entre as entidades). */
	public Map<String, LrfBalancoOrcamentarioReceitaModelView> instanciaModelViewsSetandoValorInicialAmbasSemSomarNiveisSuperiores(LrfBaseReportModel reportModel) {
		// The GROUP BY includes ehanalitica, so one code can come back as two rows when entities
		// disagree on that flag; the loop below merges such rows into one entry.
		Query query = conexao.getEntityManager().createNativeQuery("SELECT cr.codcontareceita, cr.ehanalitica, SUM(COALESCE(cr.valorprevisto, 0)) FROM SCP55_CONTARECEITA cr "
				+ "WHERE cr.codentidade IN (:entidades) AND cr.exercicio = :exercicio GROUP BY cr.codcontareceita, cr.ehanalitica ORDER BY 1");
		query.setParameter("entidades", codigosEntidades(reportModel));
		query.setParameter("exercicio", reportModel.getExercicio());

		Map<String, LrfBalancoOrcamentarioReceitaModelView> receitaMap = new LinkedHashMap<>();
		// The LinkedHashMap keeps the ascending code order produced by ORDER BY 1.
		for (Object[] result : (List<Object[]>) query.getResultList()) {
			Long codConta = TreatObject.getLongFromObject(result[0]);
			// Key is the code as a Long rendered to a string, the same form every later lookup
			// uses; a second row for the same code reuses the first entry.
			LrfBalancoOrcamentarioReceitaModelView receita = receitaMap.computeIfAbsent(codConta.toString(), chave -> new LrfBalancoOrcamentarioReceitaModelView());
			receita.setCodConta(codConta);
			// The account counts as analytic if any of its merged rows says so.
			receita.setEhAnalitica(TreatNull.getBoolean(receita.getEhAnalitica()) || TreatNull.getBoolean(TreatObject.getBooleanFromObject(result[1])));
			receita.setVlInicial(receita.getVlInicial().add(TreatNull.getBigDecimalDeUmObject(result[2])));
			// vlAtualizado is reset to the running vlInicial on each row, so after merging it
			// equals the summed forecast; setaValorAtualizado adds to it later.
			receita.setVlAtualizado(receita.getVlInicial());
		}
		return receitaMap;
	}

	/** Como a anterior, e cada conta sintética soma a previsão das contas analíticas do seu grupo. */
	public Map<String, LrfBalancoOrcamentarioReceitaModelView> instanciaModelViewsSetandoValorInicialAmbas(LrfBaseReportModel reportModel) {
		// Roll-up runs over the map already merged per code; each synthetic keeps its own forecast
		// and adds those of its analytic accounts.
		Map<String, LrfBalancoOrcamentarioReceitaModelView> receitaMap = instanciaModelViewsSetandoValorInicialAmbasSemSomarNiveisSuperiores(reportModel);

		for (LrfBalancoOrcamentarioReceitaModelView superior : receitaMap.values()) {
			if (!superior.getEhAnalitica()) {
				// The group is the synthetic code with trailing zeros removed, e.g. 1712000000
				// becomes 1712, and is tested against every analytic code in the map.
				Long grupo = Long.valueOf(superior.getCodConta().toString().replaceAll("0+$", ""));
				for (LrfBalancoOrcamentarioReceitaModelView analitica : receitaMap.values()) {
					// Only analytic accounts are added, never other synthetic ones, so an
					// intermediate level does not pass its already rolled-up total to a higher
					// level.
					if (analitica.getEhAnalitica() && crUtil.contaPertenceAoGrupo(grupo, analitica.getCodConta())) {
						superior.setVlInicial(superior.getVlInicial().add(analitica.getVlInicial()));
						// vlAtualizado takes the analytic vlInicial because at this point both
						// columns still hold the forecast.
						superior.setVlAtualizado(superior.getVlAtualizado().add(analitica.getVlInicial()));
					}
				}
			}
		}
		return receitaMap;
	}

	/** Soma à previsão as reestimativas e as correções monetárias efetivadas até a data final. */
	public Map<String, LrfBalancoOrcamentarioReceitaModelView> setaValorAtualizado(LrfBaseReportModel reportModel, Map<String, LrfBalancoOrcamentarioReceitaModelView> receitaMap) {
		StringBuilder sql = new StringBuilder();
		// First branch: reestimates of operation type 1 dated up to the report's final date,
		// summed per code.
		sql.append("SELECT cr.codcontareceita, SUM(COALESCE(rer.valor, 0)) FROM SCP55_REESTIMATIVARECEITA rer ");
		sql.append("	JOIN SCP55_CONTARECEITATIPOOPERACAO crto ON (crto.idcontareceitatipooperacao = rer.idcontareceitatipooperacao) ");
		sql.append("	JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = crto.idcontareceita) ");
		sql.append("WHERE cr.codentidade IN (:entidades) AND cr.exercicio = :exercicio AND rer.data <= :dtFinal AND crto.idtipooperacaoreceita = 1 ");
		sql.append("GROUP BY cr.codcontareceita ");
		sql.append("UNION ALL ");
		// Second branch: effective monetary-correction acts valid by the final date add the
		// difference between corrected and base values; UNION ALL can return the same code once
		// from each branch and the loop adds both.
		sql.append("SELECT cr.codcontareceita, SUM(COALESCE(acmr.valorcorrecaoefetivado - acmr.valorbaseefetivado, 0)) FROM SCP55_ATOCORRMONETARIAREC acmr ");
		sql.append("	JOIN SCP55_ATOCORRMONETARIA acm ON (acm.idatocorrmonetaria = acmr.idatocorrmonetaria) ");
		sql.append("	JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = acmr.idcontareceita) ");
		sql.append("	JOIN SCP55_ATO a ON (a.idato = acm.idato) ");
		sql.append("WHERE a.codentidade IN (:entidades) AND a.exercicio = :exercicio AND a.dtiniciovalidade <= :dtFinal AND a.flagefetivado = '1' ");
		sql.append("GROUP BY cr.codcontareceita ");

		Query query = conexao.getEntityManager().createNativeQuery(sql.toString());
		query.setParameter("entidades", codigosEntidades(reportModel));
		query.setParameter("exercicio", reportModel.getExercicio());
		// Depends on setaDataInicialFinal having set the period; reestimates are added per account
		// only, with no roll-up to synthetic accounts.
		query.setParameter("dtFinal", getDtFinal());

		for (Object[] result : (List<Object[]>) query.getResultList()) {
			// Codes missing from the map, such as those of entities or years not used to build it,
			// are skipped.
			LrfBalancoOrcamentarioReceitaModelView receita = receitaMap.get(TreatObject.getLongFromObject(result[0]).toString());
			if (receita != null) {
				receita.setVlAtualizado(receita.getVlAtualizado().add(TreatNull.getBigDecimalDeUmObject(result[1])));
			}
		}
		return receitaMap;
	}

	/** Receita realizada de dtInicial a dtFinal. */
	public Map<String, LrfBalancoOrcamentarioReceitaModelView> setaValorReceitadoNoBimestreForLRFResultadoPrimario(LrfBaseReportModel reportModel, Map<String, LrfBalancoOrcamentarioReceitaModelView> receitaMap) {
		// true sends the sums to vlRealizadoNoBi; the range is the report's own start and end
		// dates.
		return somaRealizado(receitaMap, buscaReceitaRealizada(reportModel, reportModel.getExercicio(), getDtInicial(), getDtFinal()), true);
	}

	/** Receita realizada de 1º de janeiro a dtFinal. */
	public Map<String, LrfBalancoOrcamentarioReceitaModelView> setaValorReceitadoAteBimestreForLRFResultadoPrimario(LrfBaseReportModel reportModel, Map<String, LrfBalancoOrcamentarioReceitaModelView> receitaMap) {
		// false sends the sums to vlRealizadoAteBi, counting from the start of the exercício.
		return somaRealizado(receitaMap, buscaReceitaRealizada(reportModel, reportModel.getExercicio(), dtInicialExercicio, getDtFinal()), false);
	}

	/**
	 * Receita realizada no exercício anterior ao do modelo, no mesmo período (1º de janeiro a dtFinal,
	 * um ano antes), gravada em vlRealizadoAteBi das contas do exercício anterior.
	 */
	public Map<String, LrfBalancoOrcamentarioReceitaModelView> setaValorReceitadoAteBimestreAnteriorForLRFResultadoPrimario(LrfBaseReportModel reportModel, Map<String, LrfBalancoOrcamentarioReceitaModelView> receitaMap) {
		// Both bounds move back twelve months and the exercício back one, so the map passed in
		// should hold the previous year's accounts, matched by code string.
		return somaRealizado(receitaMap, buscaReceitaRealizada(reportModel, reportModel.getExercicio() - 1, TreatDate.adicionaMesesToDate(dtInicialExercicio, -12), TreatDate.adicionaMesesToDate(getDtFinal(), -12)), false);
	}

	/** Soma o realizado de cada conta presente no mapa na coluna do bimestre ou na de até o bimestre. */
	private Map<String, LrfBalancoOrcamentarioReceitaModelView> somaRealizado(Map<String, LrfBalancoOrcamentarioReceitaModelView> receitaMap, Map<String, BigDecimal> realizados, boolean noBimestre) {
		// Values are added, not set, so calling the same method twice on one map doubles that
		// column.
		for (Map.Entry<String, BigDecimal> realizado : realizados.entrySet()) {
			LrfBalancoOrcamentarioReceitaModelView receita = receitaMap.get(realizado.getKey());
			if (receita != null && noBimestre) {
				receita.setVlRealizadoNoBi(receita.getVlRealizadoNoBi().add(realizado.getValue()));
			} else if (receita != null) {
				receita.setVlRealizadoAteBi(receita.getVlRealizadoAteBi().add(realizado.getValue()));
			}
		}
		return receitaMap;
	}

	/** Lançamentos de receita menos os seus estornos, pela data do lançamento contábil, por conta. */
	private Map<String, BigDecimal> buscaReceitaRealizada(LrfBaseReportModel reportModel, Integer exercicio, Date dtInicial, Date dtFinal) {
		StringBuilder sql = new StringBuilder();
		// Inner union: each lançamento contributes its accounting value and each estorno the
		// negated value, so a 1000 lançamento with a 200 estorno in range nets 800.
		sql.append("SELECT cr.codcontareceita, SUM(r.valor) FROM ( ");
		sql.append("	SELECT lr.idcontareceita, COALESCE(lc.valor, 0) AS valor FROM SCP55_LCTORECEITA lr ");
		sql.append("		JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = lr.idlctocontabil) ");
		// Both date bounds are inclusive and use the accounting entry date, not the revenue
		// record's own date.
		sql.append("	WHERE lr.exercicio = :exercicio AND lc.dtlancamento >= :dtInicial AND lc.dtlancamento <= :dtFinal ");
		sql.append("	UNION ALL ");
		sql.append("	SELECT lr.idcontareceita, COALESCE(lc.valor * -1, 0) FROM SCP55_ESTORNOLCTORECEITA elr ");
		sql.append("		JOIN SCP55_LCTORECEITA lr ON (lr.idlctoreceita = elr.idlctoreceita) ");
		sql.append("		JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = elr.idlctocontabil) ");
		sql.append("	WHERE elr.exercicio = :exercicio AND lc.dtlancamento >= :dtInicial AND lc.dtlancamento <= :dtFinal ");
		sql.append(") r JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = r.idcontareceita) ");
		// Entity filter applies to the account, after the union, so lançamentos and estornos are
		// filtered alike.
		sql.append("WHERE cr.codentidade IN (:entidades) ");
		sql.append("GROUP BY cr.codcontareceita ");

		Query query = conexao.getEntityManager().createNativeQuery(sql.toString());
		query.setParameter("entidades", codigosEntidades(reportModel));
		query.setParameter("exercicio", exercicio);
		query.setParameter("dtInicial", dtInicial);
		query.setParameter("dtFinal", dtFinal);

		Map<String, BigDecimal> realizados = new LinkedHashMap<>();
		for (Object[] result : (List<Object[]>) query.getResultList()) {
			// Code rendered through Long to the same key form used by the map.
			realizados.put(TreatObject.getLongFromObject(result[0]).toString(), TreatNull.getBigDecimalDeUmObject(result[1]));
		}
		return realizados;
	}

	private Collection<Integer> codigosEntidades(LrfBaseReportModel reportModel) {
		// Entity codes taken from the selected EntidadeModel objects and bound as a list for the
		// IN clause.
		return reportModel.getSeletorEntidades().getSelecionados().stream().map(EntidadeModel::getCodEntidade).collect(Collectors.toList());
	}
}
