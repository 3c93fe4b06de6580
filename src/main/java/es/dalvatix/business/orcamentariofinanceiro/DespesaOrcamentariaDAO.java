/*
 * Builds and runs the native SQL of the budget-expense reports for two schemas, the SCP55 tables
 * and the older tables. Report queries are concatenated from shared fragments in a fixed order.
 * The order is select list, value subqueries, FROM and JOINs, then a WHERE with entity, exercise
 * and any optional filters, then GROUP BY or ORDER BY. Each query runs on the Conexao given to the
 * constructor. Unit reports nest the per-empenho select inside an outer select that sums it. Name
 * lookups pick the schema from the report exercise; the other methods leave that choice to the
 * caller.
 */
package es.dalvatix.business.orcamentariofinanceiro;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.scp55.model.Scp55EmpenhoModel;
import es.sgpm.model.EmpenhoModel;
import es.zensaren.scp.business.orcamentariofinanceiro.DespesaOrcamentariaModelView;
import es.zensaren.scp.business.orcamentariofinanceiro.DespesaOrcamentariaReportModel;

/**
 * Consultas da despesa orçamentária: empenhado, liquidado e pago por unidade e por empenho, a partir
 * de 2013 nas tabelas SCP55 e antes nas tabelas anteriores. Empenhado é o valor menos os estornos do
 * empenho, liquidado as liquidações menos os seus estornos e pago os pagamentos efetivados menos os
 * seus estornos (nas tabelas anteriores, a coluna VALORESTORNADO da liquidação e do pagamento). Os filtros preenchidos no modelo entram como parâmetros.
 */
public class DespesaOrcamentariaDAO {

	/**
	 * Three correlated subqueries run for each empenho row, each wrapped in COALESCE so that a
	 * missing liquidation or estorno counts as 0 instead of turning the difference into NULL.
	 * Example: value 1000 with estornos of 200, liquidations of 500 with 100 reversed, and
	 * effected payments of 300 with 50 reversed give EMPENHADO 800, LIQUIDADO 400 and PAGO 250.
	 * Payments count only when joined to SCP55_PAGAMENTOEFETIVADO. The alias e must be the
	 * empenho, so this fragment is used only together with SCP550_ORIGEM.
	 */
	private static final String SCP550_VALORES = " e.VALOR - COALESCE((SELECT SUM(ee.VALOR) FROM SCP55_ESTORNOEMPENHO ee WHERE ee.IDEMPENHO = e.IDEMPENHO), 0) AS EMPENHADO, "
			+ " COALESCE((SELECT SUM(l.VALOR) FROM SCP55_LIQUIDACAO l WHERE l.IDEMPENHO = e.IDEMPENHO), 0) "
			+ " - COALESCE((SELECT SUM(el.VALOR) FROM SCP55_ESTORNOLIQUIDACAO el JOIN SCP55_LIQUIDACAO l ON (l.IDLIQUIDACAO = el.IDLIQUIDACAO) WHERE l.IDEMPENHO = e.IDEMPENHO), 0) AS LIQUIDADO, "
			+ " COALESCE((SELECT SUM(p.VALOR) FROM SCP55_PAGAMENTO p JOIN SCP55_PAGAMENTOEFETIVADO pe ON (pe.IDPAGAMENTO = p.IDPAGAMENTO) "
			+ "   JOIN SCP55_LIQUIDACAO l ON (l.IDLIQUIDACAO = p.IDLIQUIDACAO) WHERE l.IDEMPENHO = e.IDEMPENHO), 0) "
			+ " - COALESCE((SELECT SUM(ep.VALOR) FROM SCP55_ESTPAG ep JOIN SCP55_PAGAMENTO p ON (p.IDPAGAMENTO = ep.IDPAGAMENTO) "
			+ "   JOIN SCP55_LIQUIDACAO l ON (l.IDLIQUIDACAO = p.IDLIQUIDACAO) WHERE l.IDEMPENHO = e.IDEMPENHO), 0) AS PAGO ";

	/**
	 * The detail row is taken from IDEMPENHOORIGINAL when that column is filled, so a linked
	 * empenho takes unit, source, nature and supplier from the original's detail. All joins are
	 * inner, so an empenho missing any of these rows drops out. The aliases here are the ones that
	 * filtrosScp550 and the report select lists refer to.
	 */
	private static final String SCP550_ORIGEM = " FROM SCP55_EMPENHO e "
			+ " JOIN SCP55_EMPENHODETALHE ed ON (ed.IDEMPENHO = COALESCE(e.IDEMPENHOORIGINAL, e.IDEMPENHO)) "
			+ " JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.IDCONTADESPESAFONTE = ed.IDCONTADESPESAFONTE) "
			+ " JOIN SCP55_CONTADESPESA cd ON (cd.IDCONTADESPESA = cdf.IDCONTADESPESA) "
			+ " JOIN SCP55_UNIDADE u ON (u.IDUNIDADE = cd.IDUNIDADE) "
			+ " JOIN SCP55_ORGAO o ON (o.IDORGAO = u.IDORGAO) "
			+ " JOIN SCP55_FONTERECURSO fr ON (fr.IDFONTERECURSO = cdf.IDFONTERECURSO) "
			+ " JOIN SCP55_NATUREZADESPESA nd ON (nd.IDNATUREZADESPESA = ed.IDNATUREZADESPESA) "
			+ " JOIN PESSOA pes ON (pes.CODPESSOA = ed.CODFORNECEDOR) ";

	/**
	 * Empenhado is the stored value as it is. Liquidations and payments subtract their own
	 * VALORESTORNADO row by row, with null taken as 0. Liquidations reach the empenho through
	 * entity, EXERCICIOEMPENHO and NUMEROEMPENHO, and payments reach it through their liquidation.
	 */
	private static final String SCP500_VALORES = " em.VALOR AS EMPENHADO, "
			+ " COALESCE((SELECT SUM(l.VALOR - COALESCE(l.VALORESTORNADO, 0)) FROM LIQUIDACAO l WHERE l.CODENTIDADE = em.CODENTIDADE AND l.EXERCICIOEMPENHO = em.EXERCICIO AND l.NUMEROEMPENHO = em.NUMEROEMPENHO), 0) AS LIQUIDADO, "
			+ " COALESCE((SELECT SUM(p.VALOR - COALESCE(p.VALORESTORNADO, 0)) FROM PAGAMENTO p JOIN LIQUIDACAO l ON (l.CODENTIDADE = p.CODENTIDADE AND l.EXERCICIO = p.EXERCICIO AND l.NUMEROLIQUIDACAO = p.NUMEROLIQUIDACAO) "
			+ "   WHERE l.CODENTIDADE = em.CODENTIDADE AND l.EXERCICIOEMPENHO = em.EXERCICIO AND l.NUMEROEMPENHO = em.NUMEROEMPENHO), 0) AS PAGO ";

	/**
	 * Organ, unit and nature are keyed by entity, exercise and code together; the aliases match
	 * filtrosScp500, which filters on em columns and on pes.
	 */
	private static final String SCP500_ORIGEM = " FROM EMPENHO em "
			+ " JOIN ORGAO org ON (org.CODENTIDADE = em.CODENTIDADE AND org.EXERCICIO = em.EXERCICIO AND org.CODORGAO = em.CODORGAO) "
			+ " JOIN UNIDADE un ON (un.CODENTIDADE = em.CODENTIDADE AND un.EXERCICIO = em.EXERCICIO AND un.CODORGAO = em.CODORGAO AND un.CODUNIDADE = em.CODUNIDADE) "
			+ " JOIN NATUREZADESPESA nat ON (nat.CODENTIDADE = em.CODENTIDADE AND nat.EXERCICIO = em.EXERCICIO AND nat.CODNATUREZADESPESA = em.CODNATUREZADESPESA) "
			+ " JOIN PESSOA pes ON (pes.CODPESSOA = em.CODFORNECEDOR) ";

	/** Os valores por unidade somam as linhas por empenho da consulta interna. */
	private static final String SELECT_UNIDADE = " SELECT v.CODENTIDADE, v.EXERCICIO, COUNT(*) AS EMPENHOS, v.CODORGAO, v.CODUNIDADE, v.NMORGAO, v.NMUNIDADE, "
			+ " SUM(v.EMPENHADO) AS EMPENHADO, SUM(v.LIQUIDADO) AS LIQUIDADO, SUM(v.PAGO) AS PAGO FROM ( ";

	/**
	 * Closes the subquery that SELECT_UNIDADE opens, so the two always go around an inner select,
	 * and filters must be added before this text to fall inside it. COUNT(*) counts inner rows, so
	 * three empenhos of 1000, 500 and 200 in one unit give EMPENHOS 3 and EMPENHADO 1700.
	 */
	private static final String GROUP_BY_UNIDADE = " ) v GROUP BY v.CODENTIDADE, v.EXERCICIO, v.CODORGAO, v.CODUNIDADE, v.NMORGAO, v.NMUNIDADE "
			+ " ORDER BY v.CODORGAO, v.CODUNIDADE ";

	private final Conexao conexao;

	public DespesaOrcamentariaDAO(Conexao conexao) {
		this.conexao = conexao;
	}

	/** Linhas: entidade, exercício, quantidade de empenhos, órgão, unidade, nome do órgão, nome da unidade, empenhado, liquidado e pago. */
	public Collection<Object[]> getResultCollectionScp550DespesaOrcamentariaUnidade(DespesaOrcamentariaReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		// The inner column list ends with a comma because SCP550_VALORES follows directly; the
		// aliases here are the names the outer select reads through v.
		consulta.concatenar(SELECT_UNIDADE + " SELECT e.CODENTIDADE, e.EXERCICIO, o.CODORGAO, u.CODUNIDADE, o.NOME AS NMORGAO, u.NOME AS NMUNIDADE, ");
		consulta.concatenar(SCP550_VALORES + SCP550_ORIGEM);
		filtrosScp550(consulta, rm);
		consulta.concatenar(GROUP_BY_UNIDADE);
		return linhas(consulta);
	}

	/** Linhas como as de {@link #getResultCollectionScp550DespesaOrcamentariaUnidade}, nas tabelas anteriores a 2013. */
	public Collection<Object[]> getResultCollectionScp500DespesaOrcamentariaUnidade(DespesaOrcamentariaReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(SELECT_UNIDADE + " SELECT em.CODENTIDADE, em.EXERCICIO, org.CODORGAO, un.CODUNIDADE, org.NOME AS NMORGAO, un.NOME AS NMUNIDADE, ");
		consulta.concatenar(SCP500_VALORES);
		consulta.concatenar(SCP500_ORIGEM);
		filtrosScp500(consulta, rm);
		consulta.concatenar(GROUP_BY_UNIDADE);
		return linhas(consulta);
	}

	/**
	 * Linhas: entidade, exercício, empenho, número no SIM-AM, data, função, subfunção, programa,
	 * projeto/atividade (tipo e ordem), natureza, nome da natureza, fornecedor, empenhado, liquidado,
	 * pago, id do empenho, número, exercício e modalidade da licitação.
	 */
	public Collection<Object[]> getResultCollectionScp550DespesaOrcamentariaEmpenho(DespesaOrcamentariaReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT e.CODENTIDADE, e.EXERCICIO, e.NUMEROEMPENHO, e.NUMEROEMPENHOSIMAM AS NUMEROSIMAM, ed.DATA, cd.CODFUNCAO, cd.CODSUBFUNCAO, prog.CODPROGRAMA, ");
		// PROJETOATIVIDADE packs type and order into one number, so type 2 and order 15 give 2015.
		// SCP550_VALORES sits in the middle of the list, hence the comma after it.
		consulta.concatenar(" pa.TIPO * 1000 + pa.ORDEM AS PROJETOATIVIDADE, nd.CODNATUREZADESPESA, nd.NOME AS NMNATUREZA, pes.NOME AS NMFORNECEDOR, " + SCP550_VALORES + ", e.IDEMPENHO, ");
		consulta.concatenar(" ed.NUMEROLICITACAO, ed.EXERCICIOLICITACAO, tl.NOME AS NMTIPOLICITACAO ");
		consulta.concatenar(SCP550_ORIGEM);
		// These joins must come after SCP550_ORIGEM and before filtrosScp550, whose text starts
		// with WHERE.
		consulta.concatenar(" JOIN SCP55_PPAPROGRAMA prog ON (prog.IDPPAPROGRAMA = cd.IDPPAPROGRAMA) ");
		consulta.concatenar(" JOIN SCP55_PROJETOATIVIDADE pa ON (pa.IDPROJETOATIVIDADE = cd.IDPROJETOATIVIDADE) ");
		// LEFT JOIN keeps empenhos without a bidding type, with NMTIPOLICITACAO null.
		consulta.concatenar(" LEFT JOIN TIPOLICITACAO tl ON (tl.CODTIPOLICITACAO = ed.CODTIPOLICITACAO) ");
		filtrosScp550(consulta, rm);
		consulta.concatenar(" ORDER BY ed.DATA, e.NUMEROEMPENHO ");
		return linhas(consulta);
	}

	/** Linhas como as do empenho a partir de 2013, sem a licitação; o id do empenho é 0, pois não há empenho SCP55. */
	public Collection<Object[]> getResultCollectionScp500DespesaOrcamentariaEmpenho(DespesaOrcamentariaReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT em.CODENTIDADE, em.EXERCICIO, em.NUMEROEMPENHO, em.NUMEROEMPENHOSIMAM AS NUMEROSIMAM, em.DATA, em.CODFUNCAO, em.CODSUBFUNCAO, em.CODPROGRAMA, ");
		// 0 AS IDEMPENHO keeps the first 16 positions in step with the SCP55 query. This query
		// stops there, with no bidding columns, and takes CODPROJETOATIVIDADE as stored.
		consulta.concatenar(" em.CODPROJETOATIVIDADE, em.CODNATUREZADESPESA, nat.NOME AS NMNATUREZA, pes.NOME AS NMFORNECEDOR, " + SCP500_VALORES + ", 0 AS IDEMPENHO ");
		consulta.concatenar(SCP500_ORIGEM);
		filtrosScp500(consulta, rm);
		consulta.concatenar(" ORDER BY em.DATA, em.NUMEROEMPENHO ");
		return linhas(consulta);
	}

	/** Todas as unidades do exercício (do órgão e da unidade filtrados), com entidade, exercício, códigos e nomes. */
	public Collection<DespesaOrcamentariaModelView> getScp550TodasDespesaOrcamentariaUnidade(DespesaOrcamentariaReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT o.CODENTIDADE, o.EXERCICIO, o.CODORGAO, u.CODUNIDADE, o.NOME AS NMORGAO, u.NOME AS NMUNIDADE FROM SCP55_UNIDADE u JOIN SCP55_ORGAO o ON (o.IDORGAO = u.IDORGAO) ");
		// Lists units from the organ and unit tables alone, so units without any empenho appear
		// too.
		return unidades(consulta, "o", "u", rm);
	}

	public Collection<DespesaOrcamentariaModelView> getScp500TodasDespesaOrcamentariaUnidade(DespesaOrcamentariaReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT org.CODENTIDADE, org.EXERCICIO, org.CODORGAO, un.CODUNIDADE, org.NOME AS NMORGAO, un.NOME AS NMUNIDADE FROM UNIDADE un ");
		// The older organ is matched by entity, exercise and code, since the unit carries those
		// keys itself.
		consulta.concatenar(" JOIN ORGAO org ON (org.CODENTIDADE = un.CODENTIDADE AND org.EXERCICIO = un.EXERCICIO AND org.CODORGAO = un.CODORGAO) ");
		return unidades(consulta, "org", "un", rm);
	}

	/** O empenho do número pedido na entidade e no exercício, ou null. */
	public Scp55EmpenhoModel getScp550Empenho(DespesaOrcamentariaReportModel rm) {
		// A JPQL query over the mapped entity rather than native SQL; entity and exercise are
		// reached through the exercise's key.
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55EmpenhoModel.class);
		consulta.concatenar(" SELECT e FROM Scp55EmpenhoModel e WHERE e.exercicio.pk.codEntidade = :codEntidade ");
		consulta.concatenar(" AND e.exercicio.pk.exercicio = :exercicio AND e.numeroEmpenho = :numeroEmpenho ");
		consulta.adicionarParametro("codEntidade", rm.getCodEntidade());
		consulta.adicionarParametro("exercicio", rm.getExercicio());
		consulta.adicionarParametro("numeroEmpenho", rm.getNrEmpenho());
		return (Scp55EmpenhoModel) conexao.buscarPrimeiroResultado(consulta);
	}

	public EmpenhoModel getScp500Empenho(DespesaOrcamentariaReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros(EmpenhoModel.class);
		// The older empenho is found by its composite key pk of entity, exercise and number.
		consulta.concatenar(" SELECT e FROM EmpenhoModel e WHERE e.pk.codEntidade = :codEntidade ");
		consulta.concatenar(" AND e.pk.exercicio = :exercicio AND e.pk.numeroEmpenho = :numeroEmpenho ");
		consulta.adicionarParametro("codEntidade", rm.getCodEntidade());
		consulta.adicionarParametro("exercicio", rm.getExercicio());
		consulta.adicionarParametro("numeroEmpenho", rm.getNrEmpenho());
		return (EmpenhoModel) conexao.buscarPrimeiroResultado(consulta);
	}

	public String getNmEntidade(DespesaOrcamentariaReportModel rm) {
		// The entity table is looked up without exercise and with no extra parameter, so nome
		// binds only codEntidade.
		return nome(" SELECT NOME FROM ENTIDADE WHERE CODENTIDADE = :codEntidade ", rm, null, null);
	}

	public String getNmOrgao(DespesaOrcamentariaReportModel rm) {
		// Chooses the organ table from the exercise through ehScp550 and binds the organ code as
		// codigo.
		return nome(ehScp550(rm) ? " SELECT NOME FROM SCP55_ORGAO WHERE CODENTIDADE = :codEntidade AND EXERCICIO = :exercicio AND CODORGAO = :codigo "
				: " SELECT NOME FROM ORGAO WHERE CODENTIDADE = :codEntidade AND EXERCICIO = :exercicio AND CODORGAO = :codigo ", rm, "codigo", rm.getCodOrgao());
	}

	/** O nome da unidade do órgão filtrado. */
	public String getNmUnidade(DespesaOrcamentariaReportModel rm) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		if (ehScp550(rm)) {
			// The SCP55 unit is reached through its organ, and entity, exercise and organ code are
			// tested on the organ columns.
			consulta.concatenar(" SELECT u.NOME FROM SCP55_UNIDADE u JOIN SCP55_ORGAO o ON (o.IDORGAO = u.IDORGAO) ");
			consulta.concatenar(" WHERE o.CODENTIDADE = :codEntidade AND o.EXERCICIO = :exercicio AND o.CODORGAO = :codOrgao AND u.CODUNIDADE = :codUnidade ");
		} else {
			// The older unit table carries entity, exercise and organ itself, so no join is
			// needed.
			consulta.concatenar(" SELECT NOME FROM UNIDADE WHERE CODENTIDADE = :codEntidade AND EXERCICIO = :exercicio AND CODORGAO = :codOrgao AND CODUNIDADE = :codUnidade ");
		}
		consulta.adicionarParametro("codEntidade", rm.getCodEntidade());
		consulta.adicionarParametro("exercicio", rm.getExercicio());
		consulta.adicionarParametro("codOrgao", rm.getCodOrgao());
		consulta.adicionarParametro("codUnidade", rm.getCodUnidade());
		return TreatObject.getStringFromObject(conexao.buscarPrimeiroResultadoNativo(consulta));
	}

	public String getNmNaturezaDespesa(DespesaOrcamentariaReportModel rm) {
		// The code parameter is cast to NUMERIC before being compared with the nature code column,
		// as in the nature filters of both schemas.
		return nome((ehScp550(rm) ? " SELECT NOME FROM SCP55_NATUREZADESPESA " : " SELECT NOME FROM NATUREZADESPESA ")
				+ " WHERE CODENTIDADE = :codEntidade AND EXERCICIO = :exercicio AND CODNATUREZADESPESA = CAST(:codigo AS NUMERIC) ", rm, "codigo", rm.getNaturezaDespesa());
	}

	public String getNmFonte(DespesaOrcamentariaReportModel rm) {
		return nome((ehScp550(rm) ? " SELECT NOME FROM SCP55_FONTERECURSO " : " SELECT NOME FROM FONTERECURSO ")
				+ " WHERE CODENTIDADE = :codEntidade AND EXERCICIO = :exercicio AND CODFONTERECURSO = :codigo ", rm, "codigo",
				rm.getCodFonteRecurso());
	}

	private static boolean ehScp550(DespesaOrcamentariaReportModel rm) {
		// A null exercise counts as SCP55; 2012 selects the older tables, and 2013 or later
		// selects the SCP55 ones.
		return rm.getExercicio() == null || rm.getExercicio() >= 2013;
	}

	private String nome(String sql, DespesaOrcamentariaReportModel rm, String parametro, Object valor) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(sql);
		consulta.adicionarParametro("codEntidade", rm.getCodEntidade());
		// The exercise is bound only when the SQL names it, since the entity lookup has no
		// :exercicio.
		if (sql.contains(":exercicio")) {
			consulta.adicionarParametro("exercicio", rm.getExercicio());
		}
		if (parametro != null) {
			consulta.adicionarParametro(parametro, valor);
		}
		// Returns the first column of the first row as text; a null value gives null.
		return TreatObject.getStringFromObject(conexao.buscarPrimeiroResultadoNativo(consulta));
	}

	private Collection<DespesaOrcamentariaModelView> unidades(ConsultaComParametros consulta, String orgao, String unidade, DespesaOrcamentariaReportModel rm) {
		// The WHERE starts here, so callers pass only SELECT, FROM and JOIN text; the orgao and
		// unidade arguments are the aliases the caller used.
		consulta.concatenar(" WHERE " + orgao + ".CODENTIDADE = :codEntidade AND " + orgao + ".EXERCICIO = :exercicio ");
		consulta.adicionarParametro("codEntidade", rm.getCodEntidade());
		consulta.adicionarParametro("exercicio", rm.getExercicio());
		filtro(consulta, orgao + ".CODORGAO = :codOrgao", "codOrgao", rm.getCodOrgao());
		filtro(consulta, unidade + ".CODUNIDADE = :codUnidade", "codUnidade", rm.getCodUnidade());
		List<DespesaOrcamentariaModelView> unidades = new ArrayList<DespesaOrcamentariaModelView>();
		// Reads columns by position, so both callers' select lists must keep the order entity,
		// exercise, organ, unit, organ name, unit name.
		for (Object[] result : linhas(consulta)) {
			DespesaOrcamentariaModelView mv = new DespesaOrcamentariaModelView();
			mv.setCdEntidade(TreatObject.getIntegerFromObject(result[0]));
			mv.setNrExercicio(TreatObject.getIntegerFromObject(result[1]));
			mv.setCdOrgao(TreatObject.getIntegerFromObject(result[2]));
			mv.setCdUnidade(TreatObject.getIntegerFromObject(result[3]));
			mv.setNmOrgao(TreatObject.getStringFromObject(result[4]));
			mv.setNmUnidade(TreatObject.getStringFromObject(result[5]));
			unidades.add(mv);
		}
		return unidades;
	}

	private static void filtrosScp550(ConsultaComParametros consulta, DespesaOrcamentariaReportModel rm) {
		// Opens the WHERE, so it must follow every JOIN and come before ORDER BY or the
		// GROUP_BY_UNIDADE text. Entity and exercise are always bound, even when null.
		consulta.concatenar(" WHERE e.CODENTIDADE = :codEntidade AND e.EXERCICIO = :exercicio ");
		consulta.adicionarParametro("codEntidade", rm.getCodEntidade());
		consulta.adicionarParametro("exercicio", rm.getExercicio());
		// Each optional filter adds its condition and its parameter only when the model value is
		// not null.
		filtro(consulta, "e.NUMEROEMPENHO = :nrEmpenho", "nrEmpenho", rm.getNrEmpenho());
		filtro(consulta, "o.CODORGAO = :codOrgao", "codOrgao", rm.getCodOrgao());
		filtro(consulta, "u.CODUNIDADE = :codUnidade", "codUnidade", rm.getCodUnidade());
		filtro(consulta, "nd.CODNATUREZADESPESA = CAST(:natureza AS NUMERIC)", "natureza", rm.getNaturezaDespesa());
		filtro(consulta, "fr.CODFONTERECURSO = :codFonteRecurso", "codFonteRecurso", rm.getCodFonteRecurso());
		// The bidding filters and the nature-part filters exist only here. filtrosScp500 has no
		// counterpart for them, so those model fields do not narrow the older queries.
		filtro(consulta, "ed.CODTIPOLICITACAO = :idTipoLicitacao", "idTipoLicitacao", rm.getIdTipoLicitacao());
		filtro(consulta, "ed.NUMEROLICITACAO = :numeroLicitacao", "numeroLicitacao", rm.getNumeroLicitacao());
		filtro(consulta, "ed.EXERCICIOLICITACAO = :exercicioLicitacao", "exercicioLicitacao", rm.getExercicioLicitacao());
		filtro(consulta, "nd.CODCATEGORIAECONOMICA = :codCategoria", "codCategoria", rm.getCodCategoria());
		filtro(consulta, "nd.CODGRUPONATUREZA = :codGrupoNatureza", "codGrupoNatureza", rm.getCodGrupoNatureza());
		filtro(consulta, "nd.CODMODALIDADE = :codModalidade", "codModalidade", rm.getCodModalidade());
		filtro(consulta, "nd.CODELEMENTO = :codElemento", "codElemento", rm.getCodElemento());
		filtro(consulta, "nd.CODDESDOBRAMENTO = :codDesdobramento", "codDesdobramento", rm.getCodDesdobramento());
		filtro(consulta, "nd.CODDETALHAMENTO = :codDetalhamento", "codDetalhamento", rm.getCodDetalhamento());
		filtroFornecedor(consulta, rm);
	}

	private static void filtrosScp500(ConsultaComParametros consulta, DespesaOrcamentariaReportModel rm) {
		consulta.concatenar(" WHERE em.CODENTIDADE = :codEntidade AND em.EXERCICIO = :exercicio ");
		consulta.adicionarParametro("codEntidade", rm.getCodEntidade());
		consulta.adicionarParametro("exercicio", rm.getExercicio());
		filtro(consulta, "em.NUMEROEMPENHO = :nrEmpenho", "nrEmpenho", rm.getNrEmpenho());
		filtro(consulta, "em.CODORGAO = :codOrgao", "codOrgao", rm.getCodOrgao());
		filtro(consulta, "em.CODUNIDADE = :codUnidade", "codUnidade", rm.getCodUnidade());
		filtro(consulta, "em.CODNATUREZADESPESA = CAST(:natureza AS NUMERIC)", "natureza", rm.getNaturezaDespesa());
		filtro(consulta, "em.CODFONTERECURSO = :codFonteRecurso", "codFonteRecurso", rm.getCodFonteRecurso());
		filtroFornecedor(consulta, rm);
	}

	/** O nome do fornecedor é procurado em qualquer posição, sem diferença de maiúsculas. */
	private static void filtroFornecedor(ConsultaComParametros consulta, DespesaOrcamentariaReportModel rm) {
		// Unlike filtro, this skips an empty supplier name as well as a null one.
		if (rm.getNmFornecedor() != null && !rm.getNmFornecedor().isEmpty()) {
			consulta.concatenar(" AND UPPER(pes.NOME) LIKE UPPER(:nmFornecedor) ");
			consulta.adicionarParametroLikeFull("nmFornecedor", rm.getNmFornecedor());
		}
	}

	private static void filtro(ConsultaComParametros consulta, String condicao, String parametro, Object valor) {
		// Only null is skipped: an empty string is still added as a condition and bound.
		if (valor != null) {
			consulta.concatenar(" AND " + condicao + " ");
			consulta.adicionarParametro(parametro, valor);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Collection<Object[]> linhas(ConsultaComParametros consulta) {
		// The unchecked cast relies on the native query giving one Object[] per row, which holds
		// for the multi-column selects passed here.
		return (Collection) conexao.buscarSqlNativo(consulta);
	}
}
