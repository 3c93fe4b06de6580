/*
 * Computes the rows of the guarantees report from an LrfApuracaoDoPeriodo. Private static helpers
 * read the debit balances of six control accounts and the RCL figures and combine them, and two
 * enums bind each printed label to one of those helpers or to a lambda. A BO creates one instance
 * per enum constant and sets its descricao; for each period it asks the constant to calcular and
 * stores the result through the inherited setVlSaldo. The 2020 and 2022 enums share rows _1 to _12
 * and differ in how the RCL is adjusted.
 */
package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;
import java.util.function.Function;

/**
 * Uma linha do demonstrativo das garantias e contragarantias de valores (RGF), identificada pela
 * sua descrição. As garantias concedidas e as contragarantias recebidas são saldos das contas de
 * controle; o total das garantias é comparado à RCL ajustada e aos limites do Senado.
 */
public class LrfGarantiasContragarantiasValoresModelView extends ModelViewQuadrimestralESemestral {

	/**
	 * Each account constant is passed only to saldoDevedor, both on its own for the detail rows
	 * and inside the subtotal helpers below.
	 */
	private static final String CONTA_AVAL_EXTERNAS = "71221";
	private static final String CONTA_OUTRAS_EXTERNAS = "71222";
	private static final String CONTA_AVAL_INTERNAS = "71211";
	private static final String CONTA_OUTRAS_INTERNAS = "71212";
	private static final String CONTA_CONTRAGARANTIAS_EXTERNAS = "71112";
	private static final String CONTA_CONTRAGARANTIAS_INTERNAS = "71111";

	/** Os limites do Senado para as garantias, em percentual da RCL ajustada. */
	static final BigDecimal PERCENTUAL_LIMITE_SENADO = new BigDecimal(22);
	/**
	 * Both constants are whole-number percents. The labels of rows _16 and _17 spell out 22% and
	 * 19,8% as text, so changing a constant needs the matching label changed as well.
	 */
	static final BigDecimal PERCENTUAL_LIMITE_ALERTA = new BigDecimal("19.8");

	private String descricao;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Subtotal I: for example, aval 300 plus outras 200 gives 500. internas and contragarantias
	 * pair their two accounts the same way.
	 */
	private static BigDecimal externas(LrfApuracaoDoPeriodo a) {
		return a.saldoDevedor(CONTA_AVAL_EXTERNAS).add(a.saldoDevedor(CONTA_OUTRAS_EXTERNAS));
	}

	private static BigDecimal internas(LrfApuracaoDoPeriodo a) {
		return a.saldoDevedor(CONTA_AVAL_INTERNAS).add(a.saldoDevedor(CONTA_OUTRAS_INTERNAS));
	}

	private static BigDecimal contragarantias(LrfApuracaoDoPeriodo a) {
		return a.saldoDevedor(CONTA_CONTRAGARANTIAS_EXTERNAS).add(a.saldoDevedor(CONTA_CONTRAGARANTIAS_INTERNAS));
	}

	private static BigDecimal totalGarantias(LrfApuracaoDoPeriodo a) {
		return externas(a).add(internas(a));
	}

	/**
	 * Guarantees minus counter-guarantees, floored at zero. With a total of 600 and
	 * contragarantias of 250 the row shows 350; with contragarantias of 700 it shows 0 rather than
	 * -100.
	 */
	private static BigDecimal naoCobertas(LrfApuracaoDoPeriodo a) {
		return totalGarantias(a).subtract(contragarantias(a)).max(BigDecimal.ZERO);
	}

	/**
	 * The division by 100 turns the whole-number percent into a share. Dividing by 100 always has
	 * an exact decimal result, so BigDecimal.divide without a MathContext cannot fail here. With
	 * rclAjustada 9600, a percent of 22 gives 2112 and 19.8 gives 1900.8.
	 */
	private static BigDecimal percentualDaRcl(BigDecimal percentual, BigDecimal rclAjustada) {
		return rclAjustada.multiply(percentual).divide(new BigDecimal(100));
	}

	/**
	 * The 2020 adjustment removes only the individual amendments: an RCL of 10000 minus emendas
	 * individuais of 400 gives 9600.
	 */
	private static BigDecimal rclAjustada2020(LrfApuracaoDoPeriodo a) {
		return a.getRcl().subtract(a.getEmendasIndividuais());
	}

	private static BigDecimal emendas2022(LrfApuracaoDoPeriodo a) {
		return a.getEmendasIndividuais().add(a.getEmendasBancada());
	}

	/**
	 * The 2022 adjustment also removes bancada amendments: with bancada of 100, the same figures
	 * give 9500.
	 */
	private static BigDecimal rclAjustada2022(LrfApuracaoDoPeriodo a) {
		return a.getRcl().subtract(emendas2022(a));
	}

	/** As linhas de 2020 e 2021: a RCL é ajustada pelas emendas individuais. */
	public enum TpLinhasGarantiasContragarantiasValores2020Type {
		/**
		 * Capitalised rows are subtotals computed by the helpers, and the rows under them read
		 * single accounts. The declaration order is the order in which the BO adds the rows.
		 */
		_1("EXTERNAS (I)", LrfGarantiasContragarantiasValoresModelView::externas),
		_2("Aval ou fiança em operações de crédito externas", a -> a.saldoDevedor(CONTA_AVAL_EXTERNAS)),
		_3("Outras garantias externas nos termos da LRF", a -> a.saldoDevedor(CONTA_OUTRAS_EXTERNAS)),
		_4("INTERNAS (II)", LrfGarantiasContragarantiasValoresModelView::internas),
		_5("Aval ou fiança em operações de crédito internas", a -> a.saldoDevedor(CONTA_AVAL_INTERNAS)),
		_6("Outras garantias internas nos termos da LRF", a -> a.saldoDevedor(CONTA_OUTRAS_INTERNAS)),
		_7("CONTRAGARANTIAS RECEBIDAS (III)", LrfGarantiasContragarantiasValoresModelView::contragarantias),
		_8("Contragarantias recebidas em garantias externas", a -> a.saldoDevedor(CONTA_CONTRAGARANTIAS_EXTERNAS)),
		_9("Contragarantias recebidas em garantias internas", a -> a.saldoDevedor(CONTA_CONTRAGARANTIAS_INTERNAS)),
		_10("GARANTIAS NÃO COBERTAS POR CONTRAGARANTIAS (IV)", LrfGarantiasContragarantiasValoresModelView::naoCobertas),
		_11("TOTAL GARANTIAS CONCEDIDAS (V) = (I + II)", LrfGarantiasContragarantiasValoresModelView::totalGarantias),
		_12("RECEITA CORRENTE LÍQUIDA - RCL (VI)", LrfApuracaoDoPeriodo::getRcl),
		_13("(-) Transferências obrigatórias da União relativas às emendas individuais (VII)", LrfApuracaoDoPeriodo::getEmendasIndividuais),
		_14("RECEITA CORRENTE LÍQUIDA AJUSTADA PARA CÁLCULO DOS LIMITES DE ENDIVIDAMENTO (VIII) = (VI - VII)", LrfGarantiasContragarantiasValoresModelView::rclAjustada2020),
		/**
		 * Row _15 uses the same adjusted RCL as rows _14, _16 and _17, so all four share one base
		 * per period.
		 */
		_15("% do TOTAL DAS GARANTIAS sobre a RCL AJUSTADA", a -> LrfApuracaoDoPeriodo.percentual(totalGarantias(a), rclAjustada2020(a))),
		_16("LIMITE DEFINIDO POR RESOLUÇÃO DO SENADO FEDERAL - 22%", a -> percentualDaRcl(PERCENTUAL_LIMITE_SENADO, rclAjustada2020(a))),
		_17("LIMITE DE ALERTA (inciso III do § 1º do art. 59 da LRF) - 19,8%", a -> percentualDaRcl(PERCENTUAL_LIMITE_ALERTA, rclAjustada2020(a)));

		private final String description;
		private final Function<LrfApuracaoDoPeriodo, BigDecimal> calculo;

		TpLinhasGarantiasContragarantiasValores2020Type(String description, Function<LrfApuracaoDoPeriodo, BigDecimal> calculo) {
			this.description = description;
			this.calculo = calculo;
		}

		public String getDescription() {
			return description;
		}

		/**
		 * Applies the stored function to the period's apuracao; each call recomputes from scratch
		 * and nothing is cached on the constant.
		 */
		public BigDecimal calcular(LrfApuracaoDoPeriodo apuracao) {
			return calculo.apply(apuracao);
		}
	}

	/** As linhas de 2022 em diante: a RCL é ajustada pelas emendas individuais e pelas de bancada. */
	public enum TpLinhasGarantiasContragarantiasValores2022Type {
		_1("EXTERNAS (I)", LrfGarantiasContragarantiasValoresModelView::externas),
		_2("Aval ou fiança em operações de crédito externas", a -> a.saldoDevedor(CONTA_AVAL_EXTERNAS)),
		_3("Outras garantias externas nos termos da LRF", a -> a.saldoDevedor(CONTA_OUTRAS_EXTERNAS)),
		_4("INTERNAS (II)", LrfGarantiasContragarantiasValoresModelView::internas),
		_5("Aval ou fiança em operações de crédito internas", a -> a.saldoDevedor(CONTA_AVAL_INTERNAS)),
		_6("Outras garantias internas nos termos da LRF", a -> a.saldoDevedor(CONTA_OUTRAS_INTERNAS)),
		_7("CONTRAGARANTIAS RECEBIDAS (III)", LrfGarantiasContragarantiasValoresModelView::contragarantias),
		_8("Contragarantias recebidas em garantias externas", a -> a.saldoDevedor(CONTA_CONTRAGARANTIAS_EXTERNAS)),
		_9("Contragarantias recebidas em garantias internas", a -> a.saldoDevedor(CONTA_CONTRAGARANTIAS_INTERNAS)),
		_10("GARANTIAS NÃO COBERTAS POR CONTRAGARANTIAS (IV)", LrfGarantiasContragarantiasValoresModelView::naoCobertas),
		_11("TOTAL GARANTIAS CONCEDIDAS (V) = (I + II)", LrfGarantiasContragarantiasValoresModelView::totalGarantias),
		_12("RECEITA CORRENTE LÍQUIDA - RCL (VI)", LrfApuracaoDoPeriodo::getRcl),
		/**
		 * Only rows _13 to _17 differ from the 2020 enum, switching to emendas2022 and
		 * rclAjustada2022.
		 */
		_13("(-) Transferências obrigatórias da União relativas às emendas individuais e de bancada (VII)", LrfGarantiasContragarantiasValoresModelView::emendas2022),
		_14("RECEITA CORRENTE LÍQUIDA AJUSTADA PARA CÁLCULO DOS LIMITES DE ENDIVIDAMENTO (VIII) = (VI - VII)", LrfGarantiasContragarantiasValoresModelView::rclAjustada2022),
		_15("% do TOTAL DAS GARANTIAS sobre a RCL AJUSTADA", a -> LrfApuracaoDoPeriodo.percentual(totalGarantias(a), rclAjustada2022(a))),
		_16("LIMITE DEFINIDO POR RESOLUÇÃO DO SENADO FEDERAL - 22%", a -> percentualDaRcl(PERCENTUAL_LIMITE_SENADO, rclAjustada2022(a))),
		_17("LIMITE DE ALERTA (inciso III do § 1º do art. 59 da LRF) - 19,8%", a -> percentualDaRcl(PERCENTUAL_LIMITE_ALERTA, rclAjustada2022(a)));

		private final String description;
		private final Function<LrfApuracaoDoPeriodo, BigDecimal> calculo;

		TpLinhasGarantiasContragarantiasValores2022Type(String description, Function<LrfApuracaoDoPeriodo, BigDecimal> calculo) {
			this.description = description;
			this.calculo = calculo;
		}

		public String getDescription() {
			return description;
		}

		public BigDecimal calcular(LrfApuracaoDoPeriodo apuracao) {
			return calculo.apply(apuracao);
		}
	}
}
