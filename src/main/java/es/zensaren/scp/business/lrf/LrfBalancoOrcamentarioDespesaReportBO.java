/*
 * Builds one native SQL query that stacks each source of a budget value as rows of a UNION ALL,
 * each row carrying one nonzero column. It then joins those rows to their natureza and sums them
 * per group. The modality filter comes from tpDespesa, set through setTpDespesa. The period dates
 * come from the shared RelatorioLrfDespesaUtils after setaDataInicialFinal runs on the request.
 */
package es.zensaren.scp.business.lrf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Query;

import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.scp.business.lrf.RelatorioLrfDespesaUtils.TpDespesaType;

/**
 * Despesas do Balanço Orçamentário da LRF por natureza (categoria econômica, grupo, modalidade e
 * código). O período e o tipo de despesa (intra, não intra ou ambas) são os de
 * RelatorioLrfDespesaUtils; cada coluna soma o mesmo que lá, agrupada por natureza em vez de
 * função e subfunção: dotação inicial, créditos adicionais (alterações, correções monetárias e
 * revisões), empenhado (menos estornos, mais reversões) e liquidado (menos estornos), só de
 * empenhos do próprio exercício.
 */
public class LrfBalancoOrcamentarioDespesaReportBO {

	private final Conexao conexao;
	private final RelatorioLrfDespesaUtils despesaUtils;
	/**
	 * Kept here as well as in despesaUtils because buscaDespesas reads it to choose the modality
	 * filter. A null value matches neither branch, so no filter is added, the same as AMBOS.
	 */
	private TpDespesaType tpDespesa;

	public LrfBalancoOrcamentarioDespesaReportBO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.despesaUtils = new RelatorioLrfDespesaUtils(conexao);
	}

	/**
	 * Setting both copies in one place keeps this class's filter and the utility's state in step.
	 */
	public void setTpDespesa(TpDespesaType tpDespesa) {
		this.tpDespesa = tpDespesa;
		despesaUtils.setTpDespesa(tpDespesa);
	}

	/** As despesas do exercício do modelo, de 1º de janeiro ao fim do período. */
	public Collection<LrfBalancoOrcamentarioDespesaModelView> getCollectionDasDespesas(LrfBaseReportModel reportModel) {
		// setaDataInicialFinal must run first; it is what makes getDtInicial and getDtFinal
		// reflect this request.
		despesaUtils.setaDataInicialFinal(reportModel);
		return buscaDespesas(reportModel, reportModel.getExercicio(), despesaUtils.getDtInicial(), despesaUtils.getDtFinal());
	}

	/** As despesas do exercício anterior, no mesmo período um ano antes. */
	public Collection<LrfBalancoOrcamentarioDespesaModelView> getCollectionDoExercicioAnterior(LrfBaseReportModel reportModel) {
		despesaUtils.setaDataInicialFinal(reportModel);
		// Both dates move back twelve months and the exercise back by one. A period ending at the
		// end of April of one year becomes a period ending at the end of April of the previous
		// year, queried in that previous exercise.
		return buscaDespesas(reportModel, reportModel.getExercicio() - 1, TreatDate.adicionaMesesToDate(despesaUtils.getDtInicial(), -12), TreatDate.adicionaMesesToDate(despesaUtils.getDtFinal(), -12));
	}

	/**
	 * Every branch except the initial dotation is bounded below by 1 January of the given exercise
	 * and above by dtFinal, so the sums are year to date. Only the in-period committed column also
	 * uses dtInicial.
	 */
	private Collection<LrfBalancoOrcamentarioDespesaModelView> buscaDespesas(LrfBaseReportModel reportModel, Integer exercicio, Date dtInicial, Date dtFinal) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT nd.codcategoriaeconomica, nd.codgruponatureza, nd.codmodalidade, nd.codnaturezadespesa, SUM(m.inicial) AS inicial, SUM(m.adicional) AS adicional, ");
		// The in-period test reads m.data, which is null for dotation and credit rows. A
		// comparison with null is not true, so those rows count 0 here; their empenhado is already
		// 0.
		sql.append("	SUM(CASE WHEN m.data >= :dtInicial THEN m.empenhado ELSE 0 END) AS empenhadoNoBi, SUM(m.empenhado) AS empenhadoAteBi, SUM(m.liquidado) AS liquidadoAteBi ");
		sql.append("FROM ( ");
		// Initial dotation: one row per dotation-source account of the exercise with no date
		// filter, so the full authorized value is used whatever the period.
		sql.append("	SELECT cdf.idcontadespesafonte AS id, CAST(NULL AS DATE) AS data, COALESCE(cdf.valorautorizado, 0) AS inicial, 0 AS adicional, 0 AS empenhado, 0 AS liquidado ");
		sql.append("	FROM SCP55_CONTADESPESAFONTE cdf WHERE cdf.codentidade IN (:entidades) AND cdf.exercicio = :exercicio ");
		sql.append("	UNION ALL ");
		// Additional credits of types 1 and 4 add, and types 2 and 3 subtract; any other type is
		// excluded below. For example, 500 effected under type 2 contributes -500.
		sql.append("	SELECT aao.idcontadespesafonte, NULL, 0, CASE WHEN aao.idtpaltcredadic IN (1, 4) THEN aao.valorefetivado ELSE aao.valorefetivado * -1 END, 0, 0 ");
		sql.append("	FROM SCP55_ATOALTORC aao JOIN SCP55_ATOTIPO atoTipo ON (atoTipo.idatotipo = aao.idatotipo) JOIN SCP55_ATO ato ON (ato.idato = atoTipo.idato) ");
		sql.append("	WHERE ato.codentidade IN (:entidades) AND ato.exercicio = :exercicio AND ato.dtiniciovalidade >= :dtInicialExercicio AND ato.dtiniciovalidade <= :dtFinal ");
		sql.append("		AND aao.idtpaltcredadic IN (1, 2, 3, 4) ");
		sql.append("	UNION ALL ");
		// A monetary correction adds only the difference between its corrected and base values, so
		// a base of 1000 corrected to 1050 adds 50.
		sql.append("	SELECT acmd.idcontadespesafonte, NULL, 0, acmd.valorcorrecaoefetivado - acmd.valorbaseefetivado, 0, 0 ");
		sql.append("	FROM SCP55_ATOCORRMONETARIADESP acmd JOIN SCP55_ATOCORRMONETARIA acm ON (acm.idatocorrmonetaria = acmd.idatocorrmonetaria) JOIN SCP55_ATO ato ON (ato.idato = acm.idato) ");
		sql.append("	WHERE ato.codentidade IN (:entidades) AND ato.exercicio = :exercicio AND ato.dtiniciovalidade >= :dtInicialExercicio AND ato.dtiniciovalidade <= :dtFinal ");
		sql.append("	UNION ALL ");
		// Revisions of the initial forecast add under type 1 and subtract under any other type;
		// this branch has no type filter.
		sql.append("	SELECT rpdc.idcontadespesafonte, NULL, 0, CASE WHEN rpdc.idtiporevisao = 1 THEN rpdc.valorefetivado ELSE rpdc.valorefetivado * -1 END, 0, 0 ");
		sql.append("	FROM SCP55_REVISAOPREVINICDESPCONTA rpdc JOIN SCP55_REVISAOPREVINICDESP rpd ON (rpd.idrevisaoprevinicdesp = rpdc.idrevisaoprevinicdesp) ");
		sql.append("	WHERE rpd.codentidade IN (:entidades) AND rpd.exercicio = :exercicio AND rpd.data >= :dtInicialExercicio AND rpd.data <= :dtFinal ");
		sql.append("	UNION ALL ");
		// Commitment rows are dated by the detail row's ed.data. That date decides whether they
		// also land in the in-period column.
		sql.append("	SELECT ed.idcontadespesafonte, ed.data, 0, 0, e.valor, 0 ");
		sql.append("	FROM SCP55_EMPENHO e JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = e.idempenho) ");
		sql.append("	WHERE e.codentidade IN (:entidades) AND e.exercicio = :exercicio AND e.exercicio = e.exercicioempenho AND ed.data >= :dtInicialExercicio AND ed.data <= :dtFinal ");
		sql.append("	UNION ALL ");
		// Reversals enter empenhado with a negated value and are dated by their own record. A
		// reversal inside the period therefore lowers the in-period column even when the
		// commitment is older.
		sql.append("	SELECT ed.idcontadespesafonte, ee.data, 0, 0, ee.valor * -1, 0 ");
		sql.append("	FROM SCP55_ESTORNOEMPENHO ee JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = e.idempenho) ");
		sql.append("	WHERE ee.codentidade IN (:entidades) AND ee.exercicio = :exercicio AND e.exercicio = e.exercicioempenho AND ee.data >= :dtInicialExercicio AND ee.data <= :dtFinal ");
		sql.append("	UNION ALL ");
		// Undoing a reversal adds its value back with a positive sign, restoring the committed
		// total.
		sql.append("	SELECT ed.idcontadespesafonte, ree.data, 0, 0, ree.valor, 0 ");
		sql.append("	FROM SCP55_REVERSAOESTORNOEMPENHO ree JOIN SCP55_ESTORNOEMPENHO ee ON (ee.idestornoempenho = ree.idestornoempenho) ");
		sql.append("		JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = e.idempenho) ");
		sql.append("	WHERE ree.codentidade IN (:entidades) AND ree.exercicio = :exercicio AND e.exercicio = e.exercicioempenho AND ree.data >= :dtInicialExercicio AND ree.data <= :dtFinal ");
		sql.append("	UNION ALL ");
		sql.append("	SELECT ed.idcontadespesafonte, l.data, 0, 0, 0, l.valor ");
		sql.append("	FROM SCP55_LIQUIDACAO l JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = e.idempenho) ");
		sql.append("	WHERE l.codentidade IN (:entidades) AND l.exercicio = :exercicio AND e.exercicio = e.exercicioempenho AND l.data >= :dtInicialExercicio AND l.data <= :dtFinal ");
		sql.append("	UNION ALL ");
		// Liquidation reversals subtract. They reach the dotation-source account through their
		// liquidation and its commitment.
		sql.append("	SELECT ed.idcontadespesafonte, el.data, 0, 0, 0, el.valor * -1 ");
		sql.append("	FROM SCP55_ESTORNOLIQUIDACAO el JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = el.idliquidacao) ");
		sql.append("		JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = e.idempenho) ");
		sql.append("	WHERE el.codentidade IN (:entidades) AND el.exercicio = :exercicio AND e.exercicio = e.exercicioempenho AND el.data >= :dtInicialExercicio AND el.data <= :dtFinal ");
		sql.append(") m ");
		// The inner rows carry only the dotation-source id. These inner joins climb to the expense
		// account and its natureza, so a row whose chain does not resolve is dropped.
		sql.append("	JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = m.id) ");
		sql.append("	JOIN SCP55_CONTADESPESA cd ON (cd.idcontadespesa = cdf.idcontadespesa) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA nd ON (nd.idnaturezadespesa = cd.idnaturezadespesa) ");
		// Com AMBOS não há filtro de modalidade: vêm as despesas intra (modalidade 91) e as demais.
		if (TpDespesaType.INTRA.equals(tpDespesa)) {
			sql.append("WHERE nd.codmodalidade = 91 ");
		} else if (TpDespesaType.NAO_INTRA.equals(tpDespesa)) {
			sql.append("WHERE nd.codmodalidade <> 91 ");
		}
		// Grouping by all four codes gives one row per natureza. ORDER BY positions 1 to 4 sorts
		// by the same codes, in select order.
		sql.append("GROUP BY nd.codcategoriaeconomica, nd.codgruponatureza, nd.codmodalidade, nd.codnaturezadespesa ");
		sql.append("ORDER BY 1, 2, 3, 4 ");

		Query query = conexao.getEntityManager().createNativeQuery(sql.toString());
		// Codes of the entities selected on the request are bound as a list and used by every IN
		// clause.
		query.setParameter("entidades", reportModel.getSeletorEntidades().getSelecionados().stream().map(EntidadeModel::getCodEntidade).collect(Collectors.toList()));
		query.setParameter("exercicio", exercicio);
		// Built from the exercise argument, so for the previous-year call the lower bound also
		// moves back a year.
		query.setParameter("dtInicialExercicio", TreatDate.getPrimeiroDiaDoMes(1, exercicio));
		query.setParameter("dtInicial", dtInicial);
		query.setParameter("dtFinal", dtFinal);

		List<LrfBalancoOrcamentarioDespesaModelView> despesas = new ArrayList<>();
		// Each result row maps by position to the select list. Codes go through TreatObject and
		// values through TreatNull.
		for (Object[] result : (List<Object[]>) query.getResultList()) {
			LrfBalancoOrcamentarioDespesaModelView despesa = new LrfBalancoOrcamentarioDespesaModelView();
			despesa.setCodCategoriaEconomica(TreatObject.getIntegerFromObject(result[0]));
			despesa.setCodGrupoNatureza(TreatObject.getIntegerFromObject(result[1]));
			despesa.setCodModalidade(TreatObject.getIntegerFromObject(result[2]));
			despesa.setCodNaturezaDespesa(TreatObject.getBigDecimalFromObject(result[3]));
			despesa.setVlInicial(TreatNull.getBigDecimalDeUmObject(result[4]));
			despesa.setVlAdicional(TreatNull.getBigDecimalDeUmObject(result[5]));
			despesa.setVlEmpenhadoNoBi(TreatNull.getBigDecimalDeUmObject(result[6]));
			despesa.setVlEmpenhadoAteBi(TreatNull.getBigDecimalDeUmObject(result[7]));
			despesa.setVlLiquidadoAteBi(TreatNull.getBigDecimalDeUmObject(result[8]));
			despesas.add(despesa);
		}
		return despesas;
	}
}
