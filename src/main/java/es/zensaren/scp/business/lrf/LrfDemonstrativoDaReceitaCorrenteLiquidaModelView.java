package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;

/** Uma linha do demonstrativo da receita corrente líquida: o nome e o valor realizado nos 12 meses. */
public class LrfDemonstrativoDaReceitaCorrenteLiquidaModelView {

	private String nome;
	private BigDecimal valorRealizadoTotal;

	public LrfDemonstrativoDaReceitaCorrenteLiquidaModelView(String nome, BigDecimal valorRealizadoTotal) {
		this.nome = nome;
		this.valorRealizadoTotal = valorRealizadoTotal;
	}

	public String getNome() {
		return nome;
	}

	public BigDecimal getValorRealizadoTotal() {
		return valorRealizadoTotal;
	}
}
