/*
 * Mutable row that LrfBalancoOrcamentarioDespesaReportBO fills through its setters, one object per
 * natureza group returned by its query. The class only holds values and computes nothing.
 */
package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;

/**
 * Despesa do Balanço Orçamentário da LRF por natureza (categoria econômica, grupo, modalidade e
 * código): dotação inicial, créditos adicionais, empenhado no bimestre e até o bimestre e
 * liquidado até o bimestre.
 */
public class LrfBalancoOrcamentarioDespesaModelView {

	/**
	 * The four classification fields are the query's grouping and sort columns, so together they
	 * identify the row. They stay null until set.
	 */
	private Integer codCategoriaEconomica;
	private Integer codGrupoNatureza;
	private Integer codModalidade;
	/**
	 * Unlike the other three codes, the natureza code is a BigDecimal, matching how the report
	 * converts it from the query result.
	 */
	private BigDecimal codNaturezaDespesa;
	/**
	 * The value fields start at zero so that a row never filled still adds up. A setter can still
	 * store null.
	 */
	private BigDecimal vlInicial = BigDecimal.ZERO;
	private BigDecimal vlAdicional = BigDecimal.ZERO;
	/**
	 * The in-period figure counts only commitment rows dated on or after the period start, while
	 * the up-to figure counts the whole year to date. For example, 100 committed before the period
	 * start adds 100 to vlEmpenhadoAteBi and nothing to vlEmpenhadoNoBi.
	 */
	private BigDecimal vlEmpenhadoNoBi = BigDecimal.ZERO;
	private BigDecimal vlEmpenhadoAteBi = BigDecimal.ZERO;
	private BigDecimal vlLiquidadoAteBi = BigDecimal.ZERO;

	public Integer getCodCategoriaEconomica() {
		return codCategoriaEconomica;
	}

	public void setCodCategoriaEconomica(Integer codCategoriaEconomica) {
		this.codCategoriaEconomica = codCategoriaEconomica;
	}

	public Integer getCodGrupoNatureza() {
		return codGrupoNatureza;
	}

	public void setCodGrupoNatureza(Integer codGrupoNatureza) {
		this.codGrupoNatureza = codGrupoNatureza;
	}

	public Integer getCodModalidade() {
		return codModalidade;
	}

	public void setCodModalidade(Integer codModalidade) {
		this.codModalidade = codModalidade;
	}

	public BigDecimal getCodNaturezaDespesa() {
		return codNaturezaDespesa;
	}

	public void setCodNaturezaDespesa(BigDecimal codNaturezaDespesa) {
		this.codNaturezaDespesa = codNaturezaDespesa;
	}

	public BigDecimal getVlInicial() {
		return vlInicial;
	}

	public void setVlInicial(BigDecimal vlInicial) {
		this.vlInicial = vlInicial;
	}

	public BigDecimal getVlAdicional() {
		return vlAdicional;
	}

	public void setVlAdicional(BigDecimal vlAdicional) {
		this.vlAdicional = vlAdicional;
	}

	public BigDecimal getVlEmpenhadoNoBi() {
		return vlEmpenhadoNoBi;
	}

	public void setVlEmpenhadoNoBi(BigDecimal vlEmpenhadoNoBi) {
		this.vlEmpenhadoNoBi = vlEmpenhadoNoBi;
	}

	public BigDecimal getVlEmpenhadoAteBi() {
		return vlEmpenhadoAteBi;
	}

	public void setVlEmpenhadoAteBi(BigDecimal vlEmpenhadoAteBi) {
		this.vlEmpenhadoAteBi = vlEmpenhadoAteBi;
	}

	public BigDecimal getVlLiquidadoAteBi() {
		return vlLiquidadoAteBi;
	}

	public void setVlLiquidadoAteBi(BigDecimal vlLiquidadoAteBi) {
		this.vlLiquidadoAteBi = vlLiquidadoAteBi;
	}
}
