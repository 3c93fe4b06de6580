/*
 * Holds one row of the primary result statement as a plain mutable bean: a label and an indent
 * level set at construction, plus six BigDecimal columns that start at zero and are replaced whole
 * through their setters. No column is derived from another, so any sum or difference between
 * columns has to be computed by whoever fills the row.
 */
package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;

/**
 * Linha do Demonstrativo do Resultado Primário: a descrição, o nível de recuo (1 a 3) e as colunas
 * de dotação atualizada, realizado (ou empenhado) no bimestre e até o bimestre no exercício e no
 * anterior, e liquidado até o bimestre nos dois exercícios. Os valores começam em zero.
 */
public class LrfDemonstrativoDoResultadoPrimarioModelView {

	private String nomeNatureza;
	/**
	 * Stored as given; the constructor does not enforce the 1 to 3 range, and a null level is
	 * accepted.
	 */
	private Integer nivel;
	/**
	 * The zero defaults let a caller add to a column right away, with no null check. Passing null
	 * to a setter removes that guarantee, and a later BigDecimal.add on that column then throws.
	 */
	private BigDecimal vlAtualizado = BigDecimal.ZERO;
	private BigDecimal vlRealizadoNoBimestre = BigDecimal.ZERO;
	private BigDecimal vlRealizadoAteBiAtual = BigDecimal.ZERO;
	private BigDecimal vlRealizadoAteBiAnterior = BigDecimal.ZERO;
	private BigDecimal vlLiquidadoAteBimestre = BigDecimal.ZERO;
	private BigDecimal vlLiquidadoAteBimestreAnterior = BigDecimal.ZERO;

	/**
	 * Only the label and the level are taken here; every amount stays zero until its setter runs.
	 */
	public LrfDemonstrativoDoResultadoPrimarioModelView(String nomeNatureza, Integer nivel) {
		this.nomeNatureza = nomeNatureza;
		this.nivel = nivel;
	}

	public String getNomeNatureza() {
		return nomeNatureza;
	}

	public void setNomeNatureza(String nomeNatureza) {
		this.nomeNatureza = nomeNatureza;
	}

	public Integer getNivel() {
		return nivel;
	}

	public void setNivel(Integer nivel) {
		this.nivel = nivel;
	}

	public BigDecimal getVlAtualizado() {
		return vlAtualizado;
	}

	public void setVlAtualizado(BigDecimal vlAtualizado) {
		this.vlAtualizado = vlAtualizado;
	}

	public BigDecimal getVlRealizadoNoBimestre() {
		return vlRealizadoNoBimestre;
	}

	public void setVlRealizadoNoBimestre(BigDecimal vlRealizadoNoBimestre) {
		this.vlRealizadoNoBimestre = vlRealizadoNoBimestre;
	}

	public BigDecimal getVlRealizadoAteBiAtual() {
		return vlRealizadoAteBiAtual;
	}

	public void setVlRealizadoAteBiAtual(BigDecimal vlRealizadoAteBiAtual) {
		this.vlRealizadoAteBiAtual = vlRealizadoAteBiAtual;
	}

	public BigDecimal getVlRealizadoAteBiAnterior() {
		return vlRealizadoAteBiAnterior;
	}

	public void setVlRealizadoAteBiAnterior(BigDecimal vlRealizadoAteBiAnterior) {
		this.vlRealizadoAteBiAnterior = vlRealizadoAteBiAnterior;
	}

	public BigDecimal getVlLiquidadoAteBimestre() {
		return vlLiquidadoAteBimestre;
	}

	public void setVlLiquidadoAteBimestre(BigDecimal vlLiquidadoAteBimestre) {
		this.vlLiquidadoAteBimestre = vlLiquidadoAteBimestre;
	}

	public BigDecimal getVlLiquidadoAteBimestreAnterior() {
		return vlLiquidadoAteBimestreAnterior;
	}

	public void setVlLiquidadoAteBimestreAnterior(BigDecimal vlLiquidadoAteBimestreAnterior) {
		this.vlLiquidadoAteBimestreAnterior = vlLiquidadoAteBimestreAnterior;
	}
}
