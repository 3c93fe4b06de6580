package es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2017;

import java.math.BigDecimal;
import java.util.function.Function;

import es.zensaren.scp.business.lrf.LrfApuracaoDoPeriodo;
import es.zensaren.scp.business.lrf.ModelViewQuadrimestralESemestral;

/**
 * Uma linha do demonstrativo da dívida consolidada líquida (DCL), identificada pelo agrupador da
 * sua linha. Traz também a apuração comum às versões do demonstrativo: a dívida consolidada é o
 * saldo credor das obrigações de longo prazo e as deduções são a disponibilidade de caixa menos os
 * restos a pagar processados, nunca negativas.
 */
public class LrfDividaConsolidadaLiquida2017ModelView extends ModelViewQuadrimestralESemestral {

	/** Empréstimos e financiamentos a longo prazo. */
	private static final String CONTA_EMPRESTIMOS = "222";
	/** Obrigações trabalhistas, previdenciárias e assistenciais a longo prazo, onde ficam os parcelamentos. */
	private static final String CONTA_PARCELAMENTOS = "221";
	/** Demais obrigações a longo prazo. */
	private static final String CONTA_OUTRAS_DIVIDAS = "228";
	/** Caixa e equivalentes de caixa. */
	private static final String CONTA_DISPONIBILIDADE_CAIXA = "111";
	/** Restos a pagar processados a pagar. */
	private static final String CONTA_RESTOS_A_PAGAR_PROCESSADOS = "6321";

	public static final BigDecimal FATOR_LIMITE_SENADO = new BigDecimal("1.20");
	public static final BigDecimal FATOR_LIMITE_ALERTA = new BigDecimal("1.08");

	private Integer agrupador;
	private String descricao;

	public Integer getAgrupador() {
		return agrupador;
	}

	public void setAgrupador(Integer agrupador) {
		this.agrupador = agrupador;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	protected static BigDecimal emprestimos(LrfApuracaoDoPeriodo a) {
		return a.saldoCredor(CONTA_EMPRESTIMOS);
	}

	protected static BigDecimal parcelamentos(LrfApuracaoDoPeriodo a) {
		return a.saldoCredor(CONTA_PARCELAMENTOS);
	}

	protected static BigDecimal outrasDividas(LrfApuracaoDoPeriodo a) {
		return a.saldoCredor(CONTA_OUTRAS_DIVIDAS);
	}

	protected static BigDecimal dividaConsolidada(LrfApuracaoDoPeriodo a) {
		return emprestimos(a).add(parcelamentos(a)).add(outrasDividas(a));
	}

	protected static BigDecimal disponibilidadeCaixa(LrfApuracaoDoPeriodo a) {
		return a.saldoDevedor(CONTA_DISPONIBILIDADE_CAIXA);
	}

	protected static BigDecimal restosAPagarProcessados(LrfApuracaoDoPeriodo a) {
		return a.saldoCredor(CONTA_RESTOS_A_PAGAR_PROCESSADOS);
	}

	protected static BigDecimal deducoes(LrfApuracaoDoPeriodo a) {
		return disponibilidadeCaixa(a).subtract(restosAPagarProcessados(a)).max(BigDecimal.ZERO);
	}

	protected static BigDecimal dividaConsolidadaLiquida(LrfApuracaoDoPeriodo a) {
		return dividaConsolidada(a).subtract(deducoes(a));
	}

	/** As linhas do demonstrativo de 2017 a 2019, em que os percentuais e limites são sobre a RCL sem ajuste. */
	public enum TpLinhasDividaConsolidadaLiquidaType2017 {
		DIVIDA_CONSOLIDADA(1, "DÍVIDA CONSOLIDADA - DC (I)", LrfDividaConsolidadaLiquida2017ModelView::dividaConsolidada),
		EMPRESTIMOS(2, "Dívida Contratual", LrfDividaConsolidadaLiquida2017ModelView::emprestimos),
		PARCELAMENTOS(3, "Parcelamento e Renegociação de dívidas", LrfDividaConsolidadaLiquida2017ModelView::parcelamentos),
		OUTRAS_DIVIDAS(4, "Outras Dívidas", LrfDividaConsolidadaLiquida2017ModelView::outrasDividas),
		DEDUCOES(5, "DEDUÇÕES (II)", LrfDividaConsolidadaLiquida2017ModelView::deducoes),
		DISPONIBILIDADE_CAIXA(6, "Disponibilidade de Caixa Bruta", LrfDividaConsolidadaLiquida2017ModelView::disponibilidadeCaixa),
		RESTOS_A_PAGAR_PROCESSADOS(7, "(-) Restos a Pagar Processados", LrfDividaConsolidadaLiquida2017ModelView::restosAPagarProcessados),
		DIVIDA_CONSOLIDADA_LIQUIDA(8, "DÍVIDA CONSOLIDADA LÍQUIDA (DCL) (III) = (I - II)", LrfDividaConsolidadaLiquida2017ModelView::dividaConsolidadaLiquida),
		RECEITA_CORRENTE_LIQUIDA(9, "RECEITA CORRENTE LÍQUIDA - RCL", LrfApuracaoDoPeriodo::getRcl),
		DC_SOBRE_RCL(10, "% da DC sobre a RCL (I/RCL)", a -> LrfApuracaoDoPeriodo.percentual(dividaConsolidada(a), a.getRcl())),
		DCL_SOBRE_RCL(11, "% da DCL sobre a RCL (III/RCL)", a -> LrfApuracaoDoPeriodo.percentual(dividaConsolidadaLiquida(a), a.getRcl())),
		LIMITE_DEFINIDO_POR_RESOLUCAO_SENADO_FEDERAL(12, "LIMITE DEFINIDO POR RESOLUÇÃO DO SENADO FEDERAL - 120%", a -> a.getRcl().multiply(FATOR_LIMITE_SENADO)),
		LIMITE_ALERTA(13, "LIMITE DE ALERTA (inciso III do § 1º do art. 59 da LRF) - 108%", a -> a.getRcl().multiply(FATOR_LIMITE_ALERTA));

		private final Integer agrupador;
		private final String descricao;
		private final Function<LrfApuracaoDoPeriodo, BigDecimal> calculo;

		TpLinhasDividaConsolidadaLiquidaType2017(Integer agrupador, String descricao, Function<LrfApuracaoDoPeriodo, BigDecimal> calculo) {
			this.agrupador = agrupador;
			this.descricao = descricao;
			this.calculo = calculo;
		}

		public Integer getAgrupador() {
			return agrupador;
		}

		public String getDescricao() {
			return descricao;
		}

		public BigDecimal calcular(LrfApuracaoDoPeriodo apuracao) {
			return calculo.apply(apuracao);
		}
	}
}
