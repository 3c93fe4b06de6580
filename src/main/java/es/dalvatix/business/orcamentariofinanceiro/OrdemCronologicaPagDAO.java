package es.dalvatix.business.orcamentariofinanceiro;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.scp55.model.Scp55EstornoLiquidacaoModel;
import es.scp55.model.Scp55LiquidacaoModel;
import es.sgpm.model.EmpenhoModel;
import es.sgpm.model.LiquidacaoModel;
import es.zensaren.scp.business.orcamentariofinanceiro.OrdemCronologicaPagReportModel;
import es.zensaren.scp.types.TpCategoriaContratoType;

/**
 * Consultas da despesa liquidada e da ordem cronológica de pagamentos. Cada liquidação dá o valor
 * liquidado e o estornado; quando o empenho é de exercício anterior ao da liquidação (restos a pagar)
 * os dois valores vão para as colunas RP. Os filtros preenchidos no modelo entram como parâmetros.
 */
public class OrdemCronologicaPagDAO {

	private static final String SCP550_LIQUIDACOES = " SELECT l.CODENTIDADE, ent.NOME AS NMENTIDADE, l.EXERCICIO, l.DATA, l.DATAVENCIMENTO, l.IDLIQUIDACAO, "
			+ " l.NUMEROLIQUIDACAO, fr.CODFONTERECURSO, fr.NOME AS NMFONTE, e.NUMEROEMPENHO, pes.NOME AS FORNECEDOR, l.JUSTIFICATIVAVENCIMENTO, "
			+ " CASE WHEN e.EXERCICIOEMPENHO < l.EXERCICIO THEN 0 ELSE l.VALOR END AS LIQUIDADO, "
			+ " CASE WHEN e.EXERCICIOEMPENHO < l.EXERCICIO THEN 0 ELSE est.VALOR END AS ESTORNADO, "
			+ " CASE WHEN e.EXERCICIOEMPENHO < l.EXERCICIO THEN l.VALOR ELSE 0 END AS LIQUIDADORP, "
			+ " CASE WHEN e.EXERCICIOEMPENHO < l.EXERCICIO THEN est.VALOR ELSE 0 END AS ESTORNADORP "
			+ " FROM SCP55_LIQUIDACAO l "
			+ " JOIN ENTIDADE ent ON (ent.CODENTIDADE = l.CODENTIDADE) "
			+ " JOIN SCP55_EMPENHO e ON (e.IDEMPENHO = l.IDEMPENHO) "
			+ " JOIN SCP55_EMPENHODETALHE ed ON (ed.IDEMPENHO = COALESCE(e.IDEMPENHOORIGINAL, e.IDEMPENHO)) "
			+ " JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.IDCONTADESPESAFONTE = ed.IDCONTADESPESAFONTE) "
			+ " JOIN SCP55_CONTADESPESA cd ON (cd.IDCONTADESPESA = cdf.IDCONTADESPESA) "
			+ " JOIN SCP55_UNIDADE u ON (u.IDUNIDADE = cd.IDUNIDADE) "
			+ " JOIN SCP55_ORGAO o ON (o.IDORGAO = u.IDORGAO) "
			+ " JOIN SCP55_FONTERECURSO fr ON (fr.IDFONTERECURSO = cdf.IDFONTERECURSO) "
			+ " JOIN SCP55_NATUREZADESPESA nd ON (nd.IDNATUREZADESPESA = ed.IDNATUREZADESPESA) "
			+ " JOIN PESSOA pes ON (pes.CODPESSOA = ed.CODFORNECEDOR) "
			+ " CROSS JOIN LATERAL (SELECT COALESCE(SUM(el.VALOR), 0) AS VALOR FROM SCP55_ESTORNOLIQUIDACAO el WHERE el.IDLIQUIDACAO = l.IDLIQUIDACAO) est "
			+ " WHERE 1 = 1 ";

	private static final String SCP500_LIQUIDACOES = " SELECT lq.CODENTIDADE, ent.NOME AS NMENTIDADE, lq.EXERCICIO, lq.DATA, "
			+ " CASE WHEN lq.EXERCICIOEMPENHO < lq.EXERCICIO THEN 0 ELSE lq.VALOR END AS LIQUIDADO, "
			+ " CASE WHEN lq.EXERCICIOEMPENHO < lq.EXERCICIO THEN 0 ELSE COALESCE(lq.VALORESTORNADO, 0) END AS ESTORNADO, "
			+ " CASE WHEN lq.EXERCICIOEMPENHO < lq.EXERCICIO THEN lq.VALOR ELSE 0 END AS LIQUIDADORP, "
			+ " CASE WHEN lq.EXERCICIOEMPENHO < lq.EXERCICIO THEN COALESCE(lq.VALORESTORNADO, 0) ELSE 0 END AS ESTORNADORP "
			+ " FROM LIQUIDACAO lq "
			+ " JOIN ENTIDADE ent ON (ent.CODENTIDADE = lq.CODENTIDADE) "
			+ " JOIN EMPENHO em ON (em.CODENTIDADE = lq.CODENTIDADE AND em.EXERCICIO = lq.EXERCICIOEMPENHO AND em.NUMEROEMPENHO = lq.NUMEROEMPENHO) "
			+ " WHERE 1 = 1 ";

	private static final String SOMAS = " SUM(v.LIQUIDADO) AS LIQUIDADO, SUM(v.ESTORNADO) AS ESTORNADO, SUM(v.LIQUIDADORP) AS LIQUIDADORP, SUM(v.ESTORNADORP) AS ESTORNADORP ";

	private final Conexao conexao;

	public OrdemCronologicaPagDAO(Conexao conexao) {
		this.conexao = conexao;
	}

	/** Linhas: entidade, nome da entidade, exercício e as quatro somas, agrupadas e ordenadas por exercício. */
	public Collection<Object[]> getResultCollectionScp550DespesaLiquidada(OrdemCronologicaPagReportModel rm) {
		return agrupar(scp550(rm), "v.CODENTIDADE, v.NMENTIDADE, v.EXERCICIO", "", "v.EXERCICIO, v.CODENTIDADE");
	}

	public Collection<Object[]> getResultCollectionScp500DespesaLiquidada(OrdemCronologicaPagReportModel rm) {
		return agrupar(scp500(rm), "v.CODENTIDADE, v.NMENTIDADE, v.EXERCICIO", "", "v.EXERCICIO, v.CODENTIDADE");
	}

	/** Linhas: entidade, exercício, mês da liquidação e as quatro somas, na ordem do mês. */
	public Collection<Object[]> getResultCollectionScp550DespesaLiquidadaMes(OrdemCronologicaPagReportModel rm) {
		return agrupar(scp550(rm), "v.CODENTIDADE, v.EXERCICIO, EXTRACT(MONTH FROM v.DATA) AS MES", "", "3");
	}

	public Collection<Object[]> getResultCollectionScp500DespesaLiquidadaMes(OrdemCronologicaPagReportModel rm) {
		return agrupar(scp500(rm), "v.CODENTIDADE, v.EXERCICIO, EXTRACT(MONTH FROM v.DATA) AS MES", "", "3");
	}

	/** Linhas: entidade, exercício, data da liquidação e as quatro somas, na ordem da data. */
	public Collection<Object[]> getResultCollectionScp550DespesaLiquidadaDia(OrdemCronologicaPagReportModel rm) {
		return agrupar(scp550(rm), "v.CODENTIDADE, v.EXERCICIO, v.DATA", "", "v.DATA");
	}

	public Collection<Object[]> getResultCollectionScp500DespesaLiquidadaDia(OrdemCronologicaPagReportModel rm) {
		return agrupar(scp500(rm), "v.CODENTIDADE, v.EXERCICIO, v.DATA", "", "v.DATA");
	}

	/** Como a consulta por dia, com o vencimento na coluna 7, na ordem do vencimento e depois da data. */
	public Collection<Object[]> getResultCollectionScp550DespesaLiquidadaDiaDataVencimento(OrdemCronologicaPagReportModel rm) {
		return agrupar(scp550(rm), "v.CODENTIDADE, v.EXERCICIO, v.DATA", ", v.DATAVENCIMENTO", "v.DATAVENCIMENTO, v.DATA");
	}

	/**
	 * Uma linha por liquidação, na ordem cronológica de exigibilidade (vencimento, data e número):
	 * entidade, exercício, data, os quatro valores, vencimento, número da liquidação, código e nome da
	 * fonte, número do empenho, fornecedor, justificativa do vencimento e id da liquidação.
	 */
	public Collection<Object[]> getResultCollectionScp550DespesaLiquidadaDiaDataVencimentoPrincipal(OrdemCronologicaPagReportModel rm) {
		ConsultaComParametros consulta = scp550(rm);
		consulta.getConsulta().insert(0, " SELECT v.CODENTIDADE, v.EXERCICIO, v.DATA, v.LIQUIDADO, v.ESTORNADO, v.LIQUIDADORP, v.ESTORNADORP, v.DATAVENCIMENTO, "
				+ " v.NUMEROLIQUIDACAO, v.CODFONTERECURSO, v.NMFONTE, v.NUMEROEMPENHO, v.FORNECEDOR, v.JUSTIFICATIVAVENCIMENTO, v.IDLIQUIDACAO FROM ( ");
		consulta.concatenar(" ) v ORDER BY v.DATAVENCIMENTO, v.DATA, v.NUMEROLIQUIDACAO ");
		return linhas(consulta);
	}

	/** Os pagamentos efetivados da liquidação: id e data do pagamento, do mais antigo ao mais recente. */
	public Collection<Object[]> getPagamentoEfetivado(Integer idLiquidacao) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT p.IDPAGAMENTO, pe.DATA FROM SCP55_PAGAMENTO p JOIN SCP55_PAGAMENTOEFETIVADO pe ON (pe.IDPAGAMENTO = p.IDPAGAMENTO) ");
		consulta.concatenar(" WHERE p.IDLIQUIDACAO = :idLiquidacao ORDER BY pe.DATA, p.IDPAGAMENTO ");
		consulta.adicionarParametro("idLiquidacao", idLiquidacao);
		return linhas(consulta);
	}

	/** As liquidações da entidade e do exercício (da liquidação e da data pedidas, quando houver), por data e número. */
	public Collection<Scp55LiquidacaoModel> getScp55Liquidacao(OrdemCronologicaPagReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55LiquidacaoModel.class);
		consulta.concatenar(" SELECT l FROM Scp55LiquidacaoModel l WHERE l.codEntidade = :codEntidade AND l.exercicio = :exercicio ");
		filtrosNota(consulta, rm, "l");
		consulta.concatenar(" ORDER BY l.data, l.numeroLiquidacao ");
		return conexao.buscar(consulta);
	}

	/** Os estornos das liquidações escolhidas como em {@link #getScp55Liquidacao}, por data e número. */
	public Collection<Scp55EstornoLiquidacaoModel> getScp55EstornoLiquidacao(OrdemCronologicaPagReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55EstornoLiquidacaoModel.class);
		consulta.concatenar(" SELECT el FROM Scp55EstornoLiquidacaoModel el JOIN el.liquidacao l ");
		consulta.concatenar(" WHERE l.codEntidade = :codEntidade AND l.exercicio = :exercicio ");
		filtrosNota(consulta, rm, "l");
		consulta.concatenar(" ORDER BY el.data, el.numero ");
		return conexao.buscar(consulta);
	}

	/** As liquidações anteriores a 2013 da entidade e do exercício (da data dada, quando houver), por número. */
	public List<LiquidacaoModel> getDespesaLiquidadaList(Integer codEntidade, Integer exercicio, Date data) {
		ConsultaComParametros consulta = new ConsultaComParametros(LiquidacaoModel.class);
		consulta.concatenar(" SELECT l FROM LiquidacaoModel l WHERE l.pk.codEntidade = :codEntidade AND l.pk.exercicio = :exercicio ");
		consulta.adicionarParametro("codEntidade", codEntidade);
		consulta.adicionarParametro("exercicio", exercicio);
		if (data != null) {
			consulta.concatenar(" AND l.data = :data ");
			consulta.adicionarParametro("data", data);
		}
		consulta.concatenar(" ORDER BY l.pk.numeroLiquidacao ");
		return conexao.buscar(consulta);
	}

	/** A fonte do empenho anterior a 2013 como "código - nome", ou null. */
	public String getDestinacaoRecurso(EmpenhoModel empenho) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT CODFONTERECURSO || ' - ' || NOME FROM FONTERECURSO ");
		consulta.concatenar(" WHERE CODENTIDADE = :codEntidade AND EXERCICIO = :exercicio AND CODFONTERECURSO = :codFonteRecurso ");
		consulta.adicionarParametro("codEntidade", empenho.getPk().getCodEntidade());
		consulta.adicionarParametro("exercicio", empenho.getPk().getExercicio());
		consulta.adicionarParametro("codFonteRecurso", empenho.getCodFonteRecurso());
		return TreatObject.getStringFromObject(conexao.buscarPrimeiroResultadoNativo(consulta));
	}

	public String getNomeConvenio(Integer codEntidade, Integer codConvenio) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT NOME FROM CONVENIO WHERE CODENTIDADE = :codEntidade AND CODCONVENIO = :codConvenio ");
		consulta.adicionarParametro("codEntidade", codEntidade);
		consulta.adicionarParametro("codConvenio", codConvenio);
		return TreatObject.getStringFromObject(conexao.buscarPrimeiroResultadoNativo(consulta));
	}

	public String getNmEntidade(OrdemCronologicaPagReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT NOME FROM ENTIDADE WHERE CODENTIDADE = :codEntidade ");
		consulta.adicionarParametro("codEntidade", rm.getCodEntidade());
		return TreatObject.getStringFromObject(conexao.buscarPrimeiroResultadoNativo(consulta));
	}

	/**
	 * O código e o nome da fonte de recurso do convênio. O chamador executa o texto sem parâmetros,
	 * então o id (um inteiro) vai no próprio texto.
	 */
	public String montaSqlFonteRecurso(Integer idFonteRecurso) {
		return " SELECT fr.CODFONTERECURSO, fr.NOME FROM SCP55_FONTERECURSO fr WHERE fr.IDFONTERECURSO = " + idFonteRecurso.intValue();
	}

	private static void filtrosNota(ConsultaComParametros consulta, OrdemCronologicaPagReportModel rm, String alias) {
		consulta.adicionarParametro("codEntidade", rm.getCodEntidade());
		consulta.adicionarParametro("exercicio", rm.getExercicio());
		filtro(consulta, alias + ".idLiquidacao = :idLiquidacao", "idLiquidacao", rm.getIdLiquidacao());
		filtro(consulta, alias + ".data = :data", "data", rm.getData());
	}

	private static ConsultaComParametros scp550(OrdemCronologicaPagReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(SCP550_LIQUIDACOES);
		filtro(consulta, "l.CODENTIDADE = :codEntidade", "codEntidade", rm.getCodEntidade());
		filtro(consulta, "l.EXERCICIO = :exercicio", "exercicio", rm.getExercicio());
		filtro(consulta, "nd.CODNATUREZADESPESA = CAST(:natureza AS NUMERIC)", "natureza", rm.getCodNaturezaDespesa());
		filtro(consulta, "fr.CODFONTERECURSO = :codFonteRecurso", "codFonteRecurso", rm.getCodFonteRecurso());
		filtro(consulta, "o.CODORGAO = :codOrgao", "codOrgao", rm.getCodOrgao());
		if (rm.getCodCategoria() != null) {
			filtro(consulta, "nd.CODELEMENTO IN (:elementos)", "elementos", TpCategoriaContratoType.getType(rm.getCodCategoria()).getElementos());
		}
		return consulta;
	}

	private static ConsultaComParametros scp500(OrdemCronologicaPagReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(SCP500_LIQUIDACOES);
		filtro(consulta, "lq.CODENTIDADE = :codEntidade", "codEntidade", rm.getCodEntidade());
		filtro(consulta, "lq.EXERCICIO = :exercicio", "exercicio", rm.getExercicio());
		filtro(consulta, "em.CODNATUREZADESPESA = CAST(:natureza AS NUMERIC)", "natureza", rm.getCodNaturezaDespesa());
		filtro(consulta, "em.CODFONTERECURSO = :codFonteRecurso", "codFonteRecurso", rm.getCodFonteRecurso());
		filtro(consulta, "em.CODORGAO = :codOrgao", "codOrgao", rm.getCodOrgao());
		return consulta;
	}

	/** Soma as liquidações da consulta interna pelos três campos dados, com as colunas extras depois das somas. */
	private Collection<Object[]> agrupar(ConsultaComParametros consulta, String campos, String extras, String ordem) {
		consulta.getConsulta().insert(0, " SELECT " + campos + ", " + SOMAS + extras + " FROM ( ");
		consulta.concatenar(" ) v GROUP BY 1, 2, 3" + extras + " ORDER BY " + ordem);
		return linhas(consulta);
	}

	private static void filtro(ConsultaComParametros consulta, String condicao, String parametro, Object valor) {
		if (valor != null) {
			consulta.concatenar(" AND " + condicao + " ");
			consulta.adicionarParametro(parametro, valor);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Collection<Object[]> linhas(ConsultaComParametros consulta) {
		return (Collection) conexao.buscarSqlNativo(consulta);
	}
}
