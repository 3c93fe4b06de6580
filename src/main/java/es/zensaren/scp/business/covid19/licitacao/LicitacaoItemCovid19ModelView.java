/*
 * Holds one lot item of a Covid-19 bid for display. It carries the item's identity (lot and item
 * number), the product, the summed quantity, the maximum and purchase prices, and the item's
 * result. It only stores the values its callers set and has no logic of its own. The subclass for
 * winning suppliers adds the supplier's name and document to these same fields.
 */
package es.zensaren.scp.business.covid19.licitacao;

/**
 * Um item (lote e item) da licitação da Covid-19: o produto, a quantidade somada, o preço máximo, o
 * preço de compra do vencedor e o resultado do item (Vencedor, Deserto, Frustrado, Empate...).
 */
public class LicitacaoItemCovid19ModelView {

	private Integer codLote;
	private Integer item;
	private Integer codProduto;
	private String nomeProduto;
	private String descProduto;
	/**
	 * The quantity and the prices are Double wrappers, so they can hold fractions and are null
	 * until set.
	 */
	private Double quantidade;
	private Double precoMaximo;
	private Double precoCompra;
	/**
	 * A Boolean wrapper, so besides true and false it can be null when it was never set.
	 */
	private Boolean semIndicacaoValorMax;
	/**
	 * The item's result as free text, not an enum, so any value the caller sets is kept as it is.
	 */
	private String situacao;

	public Integer getCodLote() {
		return codLote;
	}

	public void setCodLote(Integer codLote) {
		this.codLote = codLote;
	}

	public Integer getItem() {
		return item;
	}

	public void setItem(Integer item) {
		this.item = item;
	}

	public Integer getCodProduto() {
		return codProduto;
	}

	public void setCodProduto(Integer codProduto) {
		this.codProduto = codProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getDescProduto() {
		return descProduto;
	}

	public void setDescProduto(String descProduto) {
		this.descProduto = descProduto;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public Double getPrecoMaximo() {
		return precoMaximo;
	}

	public void setPrecoMaximo(Double precoMaximo) {
		this.precoMaximo = precoMaximo;
	}

	public Double getPrecoCompra() {
		return precoCompra;
	}

	public void setPrecoCompra(Double precoCompra) {
		this.precoCompra = precoCompra;
	}

	public Boolean getSemIndicacaoValorMax() {
		return semIndicacaoValorMax;
	}

	public void setSemIndicacaoValorMax(Boolean semIndicacaoValorMax) {
		this.semIndicacaoValorMax = semIndicacaoValorMax;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}
}
