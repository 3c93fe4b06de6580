/*
 * Extends the 2017 debt row with the adjusted net current revenue and a 2020 line list that reuses
 * the inherited debt and deduction formulas but measures percentages and limits against that
 * adjusted figure. Each constant pairs a grouping code and label with a function over one period's
 * figures, and calcular applies it, so a BO fills a whole column by looping over the constants
 * with the same apuracao.
 */
package es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2020;

import java.math.BigDecimal;
import java.util.function.Function;

import es.zensaren.scp.business.lrf.LrfApuracaoDoPeriodo;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2017.LrfDividaConsolidadaLiquida2017ModelView;

/**
 * Uma linha do demonstrativo da DCL de 2020 e 2021, em que os percentuais e limites são sobre a RCL
 * ajustada: a RCL menos as transferências obrigatórias da União das emendas individuais.
 */
public class LrfDividaConsolidadaLiquida2020ModelView extends LrfDividaConsolidadaLiquida2017ModelView {

	protected static BigDecimal rclAjustada(LrfApuracaoDoPeriodo a) {
		return a.getRcl().subtract(a.getEmendasIndividuais());
	}

	/**
	 * Codes run 1 to 15 without gaps in declaration order, two more than the 2017 list because of
	 * the amendments and adjusted-revenue lines.
	 */
	public enum TpLinhasDividaConsolidadaLiquidaType2020 {
		DIVIDA_CONSOLIDADA(1, "DÍVIDA CONSOLIDADA - DC (I)", LrfDividaConsolidadaLiquida2020ModelView::dividaConsolidada),
		EMPRESTIMOS(2, "Empréstimos e Financiamentos", LrfDividaConsolidadaLiquida2020ModelView::emprestimos),
		PARCELAMENTOS(3, "Parcelamento e Renegociação de dívidas", LrfDividaConsolidadaLiquida2020ModelView::parcelamentos),
		OUTRAS_DIVIDAS(4, "Outras Dívidas", LrfDividaConsolidadaLiquida2020ModelView::outrasDividas),
		DEDUCOES(5, "DEDUÇÕES (II)", LrfDividaConsolidadaLiquida2020ModelView::deducoes),
		DISPONIBILIDADE_CAIXA(6, "Disponibilidade de Caixa Bruta", LrfDividaConsolidadaLiquida2020ModelView::disponibilidadeCaixa),
		RESTOS_A_PAGAR_PROCESSADOS(7, "(-) Restos a Pagar Processados", LrfDividaConsolidadaLiquida2020ModelView::restosAPagarProcessados),
		DIVIDA_CONSOLIDADA_LIQUIDA(8, "DÍVIDA CONSOLIDADA LÍQUIDA (DCL) (III) = (I - II)", LrfDividaConsolidadaLiquida2020ModelView::dividaConsolidadaLiquida),
		RECEITA_CORRENTE_LIQUIDA(9, "RECEITA CORRENTE LÍQUIDA - RCL", LrfApuracaoDoPeriodo::getRcl),
		TRANSFERENCIAS_EMENDAS_INDIVIDUAIS(10, "(-) Transferências obrigatórias da União relativas às emendas individuais", LrfApuracaoDoPeriodo::getEmendasIndividuais),
		RCL_AJUSTADA_CALCULO_LIMITE_ENDIVIDAMENTO(11, "= RECEITA CORRENTE LÍQUIDA AJUSTADA PARA CÁLCULO DOS LIMITES DE ENDIVIDAMENTO", LrfDividaConsolidadaLiquida2020ModelView::rclAjustada),
		/**
		 * Both percentage lines divide by rclAjustada, not getRcl, unlike their 2017 counterparts.
		 */
		DC_SOBRE_RCL(12, "% da DC sobre a RCL AJUSTADA (I/RCL)", a -> LrfApuracaoDoPeriodo.percentual(dividaConsolidada(a), rclAjustada(a))),
		DCL_SOBRE_RCL(13, "% da DCL sobre a RCL AJUSTADA (III/RCL)", a -> LrfApuracaoDoPeriodo.percentual(dividaConsolidadaLiquida(a), rclAjustada(a))),
		LIMITE_DEFINIDO_POR_RESOLUCAO_SENADO_FEDERAL(14, "LIMITE DEFINIDO POR RESOLUÇÃO DO SENADO FEDERAL - 120%", a -> rclAjustada(a).multiply(FATOR_LIMITE_SENADO)),
		LIMITE_ALERTA(15, "LIMITE DE ALERTA (inciso III do § 1º do art. 59 da LRF) - 108%", a -> rclAjustada(a).multiply(FATOR_LIMITE_ALERTA));

		private final Integer agrupador;
		private final String descricao;
		private final Function<LrfApuracaoDoPeriodo, BigDecimal> calculo;

		TpLinhasDividaConsolidadaLiquidaType2020(Integer agrupador, String descricao, Function<LrfApuracaoDoPeriodo, BigDecimal> calculo) {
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

		/**
		 * Constants hold no per-period state, so the same constant serves every period; only the
		 * apuracao passed in changes.
		 */
		public BigDecimal calcular(LrfApuracaoDoPeriodo apuracao) {
			return calculo.apply(apuracao);
		}
	}
}
