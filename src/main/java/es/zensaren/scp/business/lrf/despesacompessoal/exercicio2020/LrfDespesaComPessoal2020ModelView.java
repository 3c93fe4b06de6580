/*
 * Holds one row of the personnel-expenditure statement as a mutable bean: a line type with its
 * grouping code and label, the year, a percentage kept as text, and BigDecimal amounts for the
 * liquidated total, the unprocessed remaining payables and each of twelve months. Every amount
 * starts at BigDecimal.ZERO, so a row nobody fills still adds cleanly into a sum. The setters
 * assign whatever they are given, including null, so that zero default holds only until a caller
 * replaces it.
 */
package es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020;

import java.math.BigDecimal;

/**
 * Uma linha do demonstrativo da despesa com pessoal: o valor de cada um dos 12 meses, o total
 * liquidado no período, os restos a pagar não processados e, nas linhas do limite, o percentual
 * sobre a RCL ajustada. Os valores começam em zero, porque as linhas são somadas umas às outras.
 */
public class LrfDespesaComPessoal2020ModelView {

	private Integer tpRegistro;
	private String agrupador;
	private String descricao;
	/**
	 * Line type from TpLinhasDespesaComPessoal2020Type; the report model's lookups match rows on
	 * this field with equals, so a row whose type stays null is never found by them.
	 */
	private TpLinhasDespesaComPessoal2020Type linha;
	private Integer exercicio;
	/**
	 * Kept as a String, so any rounding or percent formatting must be done before it is set;
	 * unlike the amounts it has no zero default and stays null until assigned.
	 */
	private String porcentagemSobreRCLAjustada;
	private BigDecimal vlLiquidado = BigDecimal.ZERO;
	private BigDecimal vlRestosAPagar = BigDecimal.ZERO;
	/**
	 * vlMes01 to vlMes12 are positional month columns that pair by number with descricaoMes01 to
	 * descricaoMes12 in LrfDespesaComPessoal2020ReportModel, each starting at zero.
	 */
	private BigDecimal vlMes01 = BigDecimal.ZERO;
	private BigDecimal vlMes02 = BigDecimal.ZERO;
	private BigDecimal vlMes03 = BigDecimal.ZERO;
	private BigDecimal vlMes04 = BigDecimal.ZERO;
	private BigDecimal vlMes05 = BigDecimal.ZERO;
	private BigDecimal vlMes06 = BigDecimal.ZERO;
	private BigDecimal vlMes07 = BigDecimal.ZERO;
	private BigDecimal vlMes08 = BigDecimal.ZERO;
	private BigDecimal vlMes09 = BigDecimal.ZERO;
	private BigDecimal vlMes10 = BigDecimal.ZERO;
	private BigDecimal vlMes11 = BigDecimal.ZERO;
	private BigDecimal vlMes12 = BigDecimal.ZERO;

	public Integer getTpRegistro() {
		return tpRegistro;
	}

	public void setTpRegistro(Integer tpRegistro) {
		this.tpRegistro = tpRegistro;
	}

	public String getAgrupador() {
		return agrupador;
	}

	public void setAgrupador(String agrupador) {
		this.agrupador = agrupador;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public TpLinhasDespesaComPessoal2020Type getLinha() {
		return linha;
	}

	public void setLinha(TpLinhasDespesaComPessoal2020Type linha) {
		this.linha = linha;
	}

	public Integer getExercicio() {
		return exercicio;
	}

	public void setExercicio(Integer exercicio) {
		this.exercicio = exercicio;
	}

	public String getPorcentagemSobreRCLAjustada() {
		return porcentagemSobreRCLAjustada;
	}

	public void setPorcentagemSobreRCLAjustada(String porcentagemSobreRCLAjustada) {
		this.porcentagemSobreRCLAjustada = porcentagemSobreRCLAjustada;
	}

	public BigDecimal getVlLiquidado() {
		return vlLiquidado;
	}

	/**
	 * Replaces the zero default; passing null here removes the guarantee that this amount can be
	 * summed without a check.
	 */
	public void setVlLiquidado(BigDecimal vlLiquidado) {
		this.vlLiquidado = vlLiquidado;
	}

	public BigDecimal getVlRestosAPagar() {
		return vlRestosAPagar;
	}

	public void setVlRestosAPagar(BigDecimal vlRestosAPagar) {
		this.vlRestosAPagar = vlRestosAPagar;
	}

	public BigDecimal getVlMes01() {
		return vlMes01;
	}

	public void setVlMes01(BigDecimal vlMes01) {
		this.vlMes01 = vlMes01;
	}

	public BigDecimal getVlMes02() {
		return vlMes02;
	}

	public void setVlMes02(BigDecimal vlMes02) {
		this.vlMes02 = vlMes02;
	}

	public BigDecimal getVlMes03() {
		return vlMes03;
	}

	public void setVlMes03(BigDecimal vlMes03) {
		this.vlMes03 = vlMes03;
	}

	public BigDecimal getVlMes04() {
		return vlMes04;
	}

	public void setVlMes04(BigDecimal vlMes04) {
		this.vlMes04 = vlMes04;
	}

	public BigDecimal getVlMes05() {
		return vlMes05;
	}

	public void setVlMes05(BigDecimal vlMes05) {
		this.vlMes05 = vlMes05;
	}

	public BigDecimal getVlMes06() {
		return vlMes06;
	}

	public void setVlMes06(BigDecimal vlMes06) {
		this.vlMes06 = vlMes06;
	}

	public BigDecimal getVlMes07() {
		return vlMes07;
	}

	public void setVlMes07(BigDecimal vlMes07) {
		this.vlMes07 = vlMes07;
	}

	public BigDecimal getVlMes08() {
		return vlMes08;
	}

	public void setVlMes08(BigDecimal vlMes08) {
		this.vlMes08 = vlMes08;
	}

	public BigDecimal getVlMes09() {
		return vlMes09;
	}

	public void setVlMes09(BigDecimal vlMes09) {
		this.vlMes09 = vlMes09;
	}

	public BigDecimal getVlMes10() {
		return vlMes10;
	}

	public void setVlMes10(BigDecimal vlMes10) {
		this.vlMes10 = vlMes10;
	}

	public BigDecimal getVlMes11() {
		return vlMes11;
	}

	public void setVlMes11(BigDecimal vlMes11) {
		this.vlMes11 = vlMes11;
	}

	public BigDecimal getVlMes12() {
		return vlMes12;
	}

	public void setVlMes12(BigDecimal vlMes12) {
		this.vlMes12 = vlMes12;
	}
}
