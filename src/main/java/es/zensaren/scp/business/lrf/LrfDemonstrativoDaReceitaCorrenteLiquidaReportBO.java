package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.persistence.Query;

import es.brucutu.business.CopiaDados;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.common.business.task.ZensaRenReportModel;

/**
 * Demonstrativo da receita corrente líquida no ementário de receitas até 2017: a receita arrecadada
 * nos 12 meses que terminam no mês pedido (ou nas datas pedidas), das entidades selecionadas,
 * descontados os estornos. Receitas correntes (I) são as contas iniciadas por 1; as deduções (II)
 * são a contribuição do servidor para o regime próprio, a compensação financeira entre regimes e as
 * contas redutoras (iniciadas por 9) da formação do FUNDEB; a RCL (III) é I - II. As formas de cada
 * ementário trocam as contas das deduções e acrescentam as linhas de ajuste depois da RCL.
 */
public class LrfDemonstrativoDaReceitaCorrenteLiquidaReportBO {

	public static final String RECEITAS_CORRENTES = "RECEITAS CORRENTES (I)";
	public static final String DEDUCOES = "DEDUÇÕES (II)";
	public static final String CONTRIBUICAO_SERVIDOR = "Contrib. do Servidor para o Plano de Previdência";
	public static final String COMPENSACAO_FINANCEIRA = "Compensação Financ. entre Regimes Previdência";
	public static final String DEDUCAO_FUNDEB = "Dedução de Receita para Formação do FUNDEB";
	public static final String RECEITA_CORRENTE_LIQUIDA = "RECEITA CORRENTE LÍQUIDA (III) = (I - II)";

	private static final int CONTA = 0;
	private static final int ORIGEM_RECURSO = 1;
	private static final int FONTE_PADRAO = 2;
	private static final int VALOR = 3;

	protected Conexao conexao;
	protected UsuarioSessao usuarioSessao;

	public LrfDemonstrativoDaReceitaCorrenteLiquidaReportBO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
	}

	public ZensaRenReportModel process(ZensaRenReportModel reportModelParam) {
		LrfBaseReportModel rm = (LrfBaseReportModel) reportModelParam;
		LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel reportModel = new LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel();
		new CopiaDados().copiaDados(reportModel, rm);

		List<Object[]> receitas = buscaReceitas(rm);
		BigDecimal correntes = soma(receitas, r -> conta(r).startsWith("1"));
		BigDecimal contribuicao = soma(receitas, r -> comecaCom(conta(r), prefixosContribuicaoServidor()));
		BigDecimal compensacao = soma(receitas, r -> comecaCom(conta(r), prefixosCompensacaoFinanceira()));
		BigDecimal fundeb = soma(receitas, r -> conta(r).startsWith("9"));
		BigDecimal deducoes = contribuicao.add(compensacao).add(fundeb);

		List<LrfDemonstrativoDaReceitaCorrenteLiquidaModelView> linhas = new ArrayList<>();
		linhas.add(new LrfDemonstrativoDaReceitaCorrenteLiquidaModelView(RECEITAS_CORRENTES, correntes));
		linhas.add(new LrfDemonstrativoDaReceitaCorrenteLiquidaModelView(DEDUCOES, deducoes));
		linhas.add(new LrfDemonstrativoDaReceitaCorrenteLiquidaModelView(CONTRIBUICAO_SERVIDOR, contribuicao));
		linhas.add(new LrfDemonstrativoDaReceitaCorrenteLiquidaModelView(COMPENSACAO_FINANCEIRA, compensacao));
		linhas.add(new LrfDemonstrativoDaReceitaCorrenteLiquidaModelView(DEDUCAO_FUNDEB, fundeb));
		BigDecimal rcl = correntes.subtract(deducoes);
		linhas.add(new LrfDemonstrativoDaReceitaCorrenteLiquidaModelView(RECEITA_CORRENTE_LIQUIDA, rcl));
		acrescentaLinhasDeAjuste(linhas, receitas, rcl);

		reportModel.setCollection(linhas);
		return reportModel;
	}

	/**
	 * A RCL que a câmara registrou para o mês e o exercício (SCP55_RCLCAMARA, da entidade da
	 * sessão); zero quando não há registro.
	 */
	public BigDecimal buscaValorRclDaTabelaCamara(Integer mes, Integer exercicio) {
		Query query = conexao.getEntityManager().createNativeQuery(
				"SELECT COALESCE(SUM(VALOR), 0) FROM SCP55_RCLCAMARA WHERE CODENTIDADE = :entidade AND EXERCICIO = :exercicio AND MES = :mes");
		query.setParameter("entidade", usuarioSessao.getCodEntidade());
		query.setParameter("exercicio", exercicio);
		query.setParameter("mes", mes);
		return TreatNull.getBigDecimalDeUmObject(query.getSingleResult());
	}

	/** Contas da contribuição do servidor ativo, inativo e pensionista ao regime próprio (1210.29). */
	protected String[] prefixosContribuicaoServidor() {
		return new String[] { "121029" };
	}

	/** Contas da compensação financeira entre o regime geral e os regimes próprios (1922.10). */
	protected String[] prefixosCompensacaoFinanceira() {
		return new String[] { "192210" };
	}

	/** Linhas que o leiaute do exercício acrescenta depois da RCL; este não acrescenta nenhuma. */
	protected void acrescentaLinhasDeAjuste(List<LrfDemonstrativoDaReceitaCorrenteLiquidaModelView> linhas,
			List<Object[]> receitas, BigDecimal rcl) {
	}

	/**
	 * Transferências obrigatórias da União (contas iniciadas por 171, origem de recurso 12) das
	 * emendas de bancada (fonte padrão 1017) ou, com bancada falso, das emendas individuais.
	 */
	protected BigDecimal somaTransferenciasObrigatoriasDaUniao(List<Object[]> receitas, boolean bancada) {
		return soma(receitas, r -> conta(r).startsWith("171") && TreatNull.getIntegerDeUmObject(r[ORIGEM_RECURSO]) == 12
				&& (TreatNull.getIntegerDeUmObject(r[FONTE_PADRAO]) == 1017) == bancada);
	}

	/** Receita arrecadada no período por conta, origem e fonte padrão: [conta, origem, fonte padrão, valor]. */
	@SuppressWarnings("unchecked")
	private List<Object[]> buscaReceitas(LrfBaseReportModel rm) {
		Date dtFinal;
		Date dtInicial;
		if (TreatNull.getBoolean(rm.getImprimirRelatorioForaPeriodicidadePadrao())) {
			dtInicial = rm.getDtInicial();
			dtFinal = rm.getDtFinal();
		} else {
			dtFinal = TreatDate.getUltimoDiaDoMes(rm.getTpPeriodoLrf(), rm.getExercicio());
			dtInicial = TreatDate.getPrimeiroDiaDoMes(TreatDate.adicionaMesesToDate(dtFinal, -11));
		}
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT conta, origem, fonte, SUM(valor) FROM ( ");
		sql.append("   SELECT cr.codcontareceita AS conta, fr.codorigemrecurso AS origem, fr.codfontepadrao AS fonte, lc.valor AS valor ");
		sql.append("   FROM SCP55_LCTORECEITA lr ");
		sql.append("     JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = lr.idlctocontabil) ");
		sql.append("     JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
		sql.append("     LEFT JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = lr.idfonterecurso) ");
		sql.append("   WHERE lr.codentidade IN (:entidades) AND lc.dtlancamento >= :dataInicial AND lc.dtlancamento <= :dataFinal ");
		sql.append(" UNION ALL ");
		sql.append("   SELECT cr.codcontareceita, fr.codorigemrecurso, fr.codfontepadrao, lc.valor * -1 ");
		sql.append("   FROM SCP55_ESTORNOLCTORECEITA elr ");
		sql.append("     JOIN SCP55_LCTORECEITA lr ON (lr.idlctoreceita = elr.idlctoreceita) ");
		sql.append("     JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = elr.idlctocontabil) ");
		sql.append("     JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
		sql.append("     LEFT JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = lr.idfonterecurso) ");
		sql.append("   WHERE elr.codentidade IN (:entidades) AND lc.dtlancamento >= :dataInicial AND lc.dtlancamento <= :dataFinal ");
		sql.append(" ) R1 GROUP BY conta, origem, fonte ");
		List<?> entidades = rm.getSeletorEntidades().getSelecionados().stream().map(e -> e.getCodEntidade())
				.collect(Collectors.toList());
		if (entidades.isEmpty()) {
			return new ArrayList<>();
		}
		Query query = conexao.getEntityManager().createNativeQuery(sql.toString());
		query.setParameter("entidades", entidades);
		query.setParameter("dataInicial", dtInicial);
		query.setParameter("dataFinal", dtFinal);
		return query.getResultList();
	}

	private static String conta(Object[] receita) {
		return TreatNull.getStringDeUmObject(receita[CONTA]);
	}

	private static boolean comecaCom(String conta, String[] prefixos) {
		return Arrays.stream(prefixos).anyMatch(conta::startsWith);
	}

	private static BigDecimal soma(Collection<Object[]> receitas, Predicate<Object[]> filtro) {
		return receitas.stream().filter(filtro).map(r -> TreatNull.getBigDecimalDeUmObject(r[VALOR])).reduce(BigDecimal.ZERO,
				BigDecimal::add);
	}
}
