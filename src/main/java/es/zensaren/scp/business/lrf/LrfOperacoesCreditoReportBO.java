/*
 * Builds the credit operations report in one pass. It derives the period's last month and date
 * range, sums the realized internal and external credit receipts with a native SQL query, and adds
 * three operation rows. It then takes the RCL, the emendas and the ARO account balance from an
 * LrfApuracaoDoPeriodo built for that month and adds eight apuracao rows. The limit amounts are
 * obtained by multiplying the adjusted RCL by fixed fractions. Rows go into the model's two lists
 * in the order they are added.
 */
package es.zensaren.scp.business.lrf;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Query;

import es.brucutu.business.CopiaDados;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.common.business.task.ZensaRenReportModel;

/**
 * Demonstrativo das operações de crédito (RGF) do início do exercício ao fim do período tpPeriodoLrf
 * da periodicidade pedida. As operações são as receitas de operações de crédito realizadas,
 * descontados os estornos; a apuração compara o total e as antecipações de receita orçamentária
 * (ARO) à RCL ajustada, de 2022 em diante ajustada também pelas emendas de bancada. Nos limites o
 * percentual é a fração da RCL fixada pelo Senado; nas linhas realizadas, o percentual da RCL.
 */
public class LrfOperacoesCreditoReportBO {

	/**
	 * Receipt account prefixes; buscaReceitaRealizada matches every receipt account code that
	 * starts with them.
	 */
	private static final String RECEITA_OPERACOES_CREDITO_INTERNAS = "211";
	private static final String RECEITA_OPERACOES_CREDITO_EXTERNAS = "212";
	/** Empréstimos internos a curto prazo, onde se lançam as antecipações de receita orçamentária. */
	private static final String CONTA_ANTECIPACAO_RECEITA = "21211";

	/**
	 * These are fractions, not percents: the adjusted RCL is multiplied by them directly, unlike
	 * the whole-number percents of the guarantees report. With rclAjustada 9600 they give 1536,
	 * 1382.4 and 672.
	 */
	private static final BigDecimal LIMITE_GERAL = new BigDecimal("0.16");
	private static final BigDecimal LIMITE_ALERTA = new BigDecimal("0.144");
	private static final BigDecimal LIMITE_ANTECIPACAO_RECEITA = new BigDecimal("0.07");

	private final Conexao conexao;
	private final UsuarioSessao usuarioSessao;

	public LrfOperacoesCreditoReportBO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
	}

	public ZensaRenReportModel process(ZensaRenReportModel reportModelParm) {
		LrfBaseReportModel rm = (LrfBaseReportModel) reportModelParm;
		LrfOperacoesCreditoReportModel reportModel = new LrfOperacoesCreditoReportModel();
		new CopiaDados().copiaDados(reportModel, rm);
		reportModel.setNmRelatorio("RELATÓRIO DE GESTÃO FISCAL");
		reportModel.setNmSubtituloRelatorio("DEMONSTRATIVO DAS OPERAÇÕES DE CRÉDITO");
		reportModel.setNmReportFile(File.separator + "rptLrfOperacoesCredito.jasper");

		Integer mesFinal = rm.getTpPeriodicidadeLrf().getMesFim(rm.getTpPeriodoLrf());
		Date dtInicial = TreatDate.getPrimeiroDiaDoMes(1, rm.getExercicio());
		// The end date goes through ajustaHoraPara23e59 so that the inclusive BETWEEN in the query
		// also takes entries timed during the last day.
		Date dtFinal = TreatDate.ajustaHoraPara23e59(TreatDate.getUltimoDiaDoMes(mesFinal, rm.getExercicio()));
		// The apuracao is built for the same final month, so the RCL, emendas and ARO balance
		// share the cutoff of the receipt sums.
		LrfApuracaoDoPeriodo apuracao = new LrfApuracaoDoPeriodo(conexao, usuarioSessao, rm, mesFinal);

		BigDecimal internas = buscaReceitaRealizada(rm, RECEITA_OPERACOES_CREDITO_INTERNAS, dtInicial, dtFinal);
		BigDecimal externas = buscaReceitaRealizada(rm, RECEITA_OPERACOES_CREDITO_EXTERNAS, dtInicial, dtFinal);
		BigDecimal total = internas.add(externas);
		adicionaOperacao(reportModel, "OPERAÇÕES DE CRÉDITO INTERNAS (I)", internas);
		adicionaOperacao(reportModel, "OPERAÇÕES DE CRÉDITO EXTERNAS (II)", externas);
		adicionaOperacao(reportModel, "TOTAL (III)", total);

		BigDecimal emendas = apuracao.getEmendasIndividuais();
		// Example: emendas individuais of 400 and bancada of 100 give 500 from 2022 on and 400
		// before, so an RCL of 10000 becomes 9500 or 9600.
		if (rm.getExercicio() >= 2022) {
			emendas = emendas.add(apuracao.getEmendasBancada());
		}
		BigDecimal rclAjustada = apuracao.getRcl().subtract(emendas);
		// The ARO figure is the apuracao's credit balance of CONTA_ANTECIPACAO_RECEITA, not a
		// result of buscaReceitaRealizada.
		BigDecimal antecipacaoReceita = apuracao.saldoCredor(CONTA_ANTECIPACAO_RECEITA);
		// The first three apuracao rows carry a null percentual.
		adicionaApuracao(reportModel, "RECEITA CORRENTE LÍQUIDA - RCL (IV)", apuracao.getRcl(), null);
		adicionaApuracao(reportModel, "(-) Transferências obrigatórias da União relativas às emendas (V)", emendas, null);
		adicionaApuracao(reportModel, "RECEITA CORRENTE LÍQUIDA AJUSTADA PARA CÁLCULO DOS LIMITES DE ENDIVIDAMENTO (VI) = (IV - V)", rclAjustada, null);
		adicionaApuracao(reportModel, "TOTAL CONSIDERADO PARA FINS DA APURAÇÃO DO CUMPRIMENTO DO LIMITE", total, LrfApuracaoDoPeriodo.percentual(total, rclAjustada));
		adicionaApuracao(reportModel, "LIMITE GERAL DEFINIDO POR RESOLUÇÃO DO SENADO FEDERAL PARA AS OPERAÇÕES DE CRÉDITO INTERNAS E EXTERNAS", rclAjustada.multiply(LIMITE_GERAL), LIMITE_GERAL);
		adicionaApuracao(reportModel, "LIMITE DE ALERTA (inciso III do § 1º do art. 59 da LRF)", rclAjustada.multiply(LIMITE_ALERTA), LIMITE_ALERTA);
		adicionaApuracao(reportModel, "OPERAÇÕES DE CRÉDITO POR ANTECIPAÇÃO DA RECEITA ORÇAMENTÁRIA", antecipacaoReceita, LrfApuracaoDoPeriodo.percentual(antecipacaoReceita, rclAjustada));
		adicionaApuracao(reportModel, "LIMITE DEFINIDO POR RESOLUÇÃO DO SENADO FEDERAL PARA AS OPERAÇÕES DE CRÉDITO POR ANTECIPAÇÃO DA RECEITA ORÇAMENTÁRIA",
				rclAjustada.multiply(LIMITE_ANTECIPACAO_RECEITA), LIMITE_ANTECIPACAO_RECEITA);
		return reportModel;
	}

	/**
	 * Operation rows fill only nome and vlAteQuadrimestre; vlApuracao and percentual stay null.
	 */
	private void adicionaOperacao(LrfOperacoesCreditoReportModel reportModel, String nome, BigDecimal valor) {
		LrfOperacoesCreditoModelView linha = new LrfOperacoesCreditoModelView();
		linha.setNome(nome);
		linha.setVlAteQuadrimestre(valor);
		reportModel.getOperacoes().add(linha);
	}

	/**
	 * Apuracao rows fill nome, vlApuracao and percentual and leave vlAteQuadrimestre null.
	 */
	private void adicionaApuracao(LrfOperacoesCreditoReportModel reportModel, String nome, BigDecimal valor, BigDecimal percentual) {
		LrfOperacoesCreditoModelView linha = new LrfOperacoesCreditoModelView();
		linha.setNome(nome);
		linha.setVlApuracao(valor);
		linha.setPercentual(percentual);
		reportModel.getApuracoes().add(linha);
	}

	/** As receitas realizadas nas contas de código iniciado pelo prefixo, menos os estornos, entre as datas. */
	private BigDecimal buscaReceitaRealizada(LrfBaseReportModel rm, String prefixo, Date dtInicial, Date dtFinal) {
		StringBuilder sql = new StringBuilder();
		// COALESCE turns a SUM over no rows into 0, so a prefix with no receipts yields zero
		// rather than null.
		sql.append(" SELECT COALESCE(SUM(VALOR), 0) FROM ( ");
		sql.append("     SELECT LC.VALOR AS VALOR ");
		sql.append("     FROM SCP55_LCTORECEITA LR ");
		sql.append("         JOIN SCP55_LCTOCONTABIL LC ON (LC.IDLCTOCONTABIL = LR.IDLCTOCONTABIL) ");
		sql.append("         JOIN SCP55_CONTARECEITA CR ON (CR.IDCONTARECEITA = LR.IDCONTARECEITA) ");
		sql.append("     WHERE LR.CODENTIDADE IN (:entidades) AND LR.EXERCICIO = :exercicio ");
		sql.append("         AND CAST(CR.CODCONTARECEITA AS VARCHAR(30)) LIKE :prefixo ");
		sql.append("         AND LC.DTLANCAMENTO BETWEEN :dataInicial AND :dataFinal ");
		// UNION ALL keeps equal values from both branches, so two receipts of the same amount both
		// count. The estorno branch negates its values, so receipts of 1000 and an estorno of 200
		// sum to 800.
		sql.append("     UNION ALL ");
		sql.append("     SELECT LC.VALOR * -1 AS VALOR ");
		sql.append("     FROM SCP55_ESTORNOLCTORECEITA ELR ");
		sql.append("         JOIN SCP55_LCTORECEITA LR ON (LR.IDLCTORECEITA = ELR.IDLCTORECEITA) ");
		// The estorno is dated by its own accounting entry and filtered by its own entity and
		// exercise, while the account comes from the receipt it reverses. An estorno inside the
		// range therefore counts even when that receipt was earlier.
		sql.append("         JOIN SCP55_LCTOCONTABIL LC ON (LC.IDLCTOCONTABIL = ELR.IDLCTOCONTABIL) ");
		sql.append("         JOIN SCP55_CONTARECEITA CR ON (CR.IDCONTARECEITA = LR.IDCONTARECEITA) ");
		sql.append("     WHERE ELR.CODENTIDADE IN (:entidades) AND ELR.EXERCICIO = :exercicio ");
		sql.append("         AND CAST(CR.CODCONTARECEITA AS VARCHAR(30)) LIKE :prefixo ");
		sql.append("         AND LC.DTLANCAMENTO BETWEEN :dataInicial AND :dataFinal ");
		sql.append(" ) R ");

		Query query = conexao.getEntityManager().createNativeQuery(sql.toString());
		query.setParameter("entidades", rm.getSeletorEntidades().getCodigoEntidadeDosSelecionados());
		query.setParameter("exercicio", rm.getExercicio());
		// The appended % makes LIKE a prefix match on the code cast to text: 211 plus % takes 211,
		// 2111 and any longer code starting with 211.
		query.setParameter("prefixo", prefixo + "%");
		query.setParameter("dataInicial", dtInicial);
		query.setParameter("dataFinal", dtFinal);
		return TreatNull.getBigDecimalDeUmObject(query.getSingleResult());
	}
}
