/*
 * Holds one row of liquidated expense, keyed by entity, year and month. Each row carries
 * liquidation, due and payment dates, the liquidation id and text, the resource source as both
 * text and code, and the supplier, justification, nature and órgão codes. It also has four
 * liquidated and reversed amounts split into current and RP columns. Fields are only stored and
 * returned, and no total or balance is computed here, so a total row carries whatever amounts the
 * filler put in.
 */
package es.zensaren.scp.business.orcamentariofinanceiro;

import java.util.Date;

/** Uma linha da despesa liquidada e da ordem cronológica de pagamentos, ou a linha de total (lbTotal). */
public class OrdemCronologicaPagModelView {

	private Integer cdEntidade;
	private String nmEntidade;
	private Integer nrExercicio;
	/**
	 * nrMes and nmMes are set separately, and nothing checks that the name matches the number.
	 */
	private Integer nrMes;
	private String nmMes;
	/**
	 * The three dates are mutable java.util.Date objects returned as stored, and any of them may
	 * be null until set.
	 */
	private Date dtLiquidacao;
	private Date dataVencimento;
	private Date dataPagamento;
	/**
	 * A numeric id stored beside the liquidacao text. OrdemCronologicaPagReportModel has a filter
	 * of the same name and type.
	 */
	private Integer idLiquidacao;
	private String liquidacao;
	/**
	 * Text here, with the code held in codFonteRecurso. In DespesaOrcamentariaModelView, a field
	 * named fonteRecurso is an Integer code instead.
	 */
	private String fonteRecurso;
	private String fornecedor;
	private String justificativa;
	private String codNaturezaDespesa;
	private Integer codFonteRecurso;
	private Integer codOrgao;
	/**
	 * Plain text that no method here reads, so marking a row as a total changes none of its
	 * amounts.
	 */
	private String lbTotal;
	/**
	 * Four separate boxed Double columns, so each can be null, and unboxing a null throws
	 * NullPointerException. No net or sum of them is kept.
	 */
	private Double vlLiquidado;
	private Double vlEstornado;
	private Double vlLiquidadoRP;
	private Double vlEstornadoRP;

	public Integer getCdEntidade() {
		return cdEntidade;
	}

	public void setCdEntidade(Integer cdEntidade) {
		this.cdEntidade = cdEntidade;
	}

	public String getNmEntidade() {
		return nmEntidade;
	}

	public void setNmEntidade(String nmEntidade) {
		this.nmEntidade = nmEntidade;
	}

	public Integer getNrExercicio() {
		return nrExercicio;
	}

	public void setNrExercicio(Integer nrExercicio) {
		this.nrExercicio = nrExercicio;
	}

	public Integer getNrMes() {
		return nrMes;
	}

	public void setNrMes(Integer nrMes) {
		this.nrMes = nrMes;
	}

	public String getNmMes() {
		return nmMes;
	}

	public void setNmMes(String nmMes) {
		this.nmMes = nmMes;
	}

	public Date getDtLiquidacao() {
		return dtLiquidacao;
	}

	public void setDtLiquidacao(Date dtLiquidacao) {
		this.dtLiquidacao = dtLiquidacao;
	}

	public Date getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(Date dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public Date getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(Date dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public Integer getIdLiquidacao() {
		return idLiquidacao;
	}

	public void setIdLiquidacao(Integer idLiquidacao) {
		this.idLiquidacao = idLiquidacao;
	}

	public String getLiquidacao() {
		return liquidacao;
	}

	public void setLiquidacao(String liquidacao) {
		this.liquidacao = liquidacao;
	}

	public String getFonteRecurso() {
		return fonteRecurso;
	}

	public void setFonteRecurso(String fonteRecurso) {
		this.fonteRecurso = fonteRecurso;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}

	public String getCodNaturezaDespesa() {
		return codNaturezaDespesa;
	}

	public void setCodNaturezaDespesa(String codNaturezaDespesa) {
		this.codNaturezaDespesa = codNaturezaDespesa;
	}

	public Integer getCodFonteRecurso() {
		return codFonteRecurso;
	}

	public void setCodFonteRecurso(Integer codFonteRecurso) {
		this.codFonteRecurso = codFonteRecurso;
	}

	public Integer getCodOrgao() {
		return codOrgao;
	}

	public void setCodOrgao(Integer codOrgao) {
		this.codOrgao = codOrgao;
	}

	public String getLbTotal() {
		return lbTotal;
	}

	public void setLbTotal(String lbTotal) {
		this.lbTotal = lbTotal;
	}

	public Double getVlLiquidado() {
		return vlLiquidado;
	}

	public void setVlLiquidado(Double vlLiquidado) {
		this.vlLiquidado = vlLiquidado;
	}

	public Double getVlEstornado() {
		return vlEstornado;
	}

	public void setVlEstornado(Double vlEstornado) {
		this.vlEstornado = vlEstornado;
	}

	public Double getVlLiquidadoRP() {
		return vlLiquidadoRP;
	}

	public void setVlLiquidadoRP(Double vlLiquidadoRP) {
		this.vlLiquidadoRP = vlLiquidadoRP;
	}

	public Double getVlEstornadoRP() {
		return vlEstornadoRP;
	}

	public void setVlEstornadoRP(Double vlEstornadoRP) {
		this.vlEstornadoRP = vlEstornadoRP;
	}
}
