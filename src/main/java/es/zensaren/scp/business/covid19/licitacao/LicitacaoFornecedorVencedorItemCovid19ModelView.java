package es.zensaren.scp.business.covid19.licitacao;

/**
 * Um item ganho por um fornecedor numa licitação da Covid-19: o fornecedor com o seu documento
 * (mascarado), o produto, a quantidade, o preço de compra e o preço máximo do item.
 */
public class LicitacaoFornecedorVencedorItemCovid19ModelView {

	private Integer codLote;
	private Integer item;
	private Integer codProduto;
	private String nomeProduto;
	private String descProduto;
	private Double quantidade;
	private Double precoCompra;
	private Double precoMaximo;
	private Boolean semIndicacaoValorMax;
	private String nomeFornecedor;
	private String documentoFornecedor;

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

	public Double getPrecoCompra() {
		return precoCompra;
	}

	public void setPrecoCompra(Double precoCompra) {
		this.precoCompra = precoCompra;
	}

	public Double getPrecoMaximo() {
		return precoMaximo;
	}

	public void setPrecoMaximo(Double precoMaximo) {
		this.precoMaximo = precoMaximo;
	}

	public Boolean getSemIndicacaoValorMax() {
		return semIndicacaoValorMax;
	}

	public void setSemIndicacaoValorMax(Boolean semIndicacaoValorMax) {
		this.semIndicacaoValorMax = semIndicacaoValorMax;
	}

	public String getNomeFornecedor() {
		return nomeFornecedor;
	}

	public void setNomeFornecedor(String nomeFornecedor) {
		this.nomeFornecedor = nomeFornecedor;
	}

	public String getDocumentoFornecedor() {
		return documentoFornecedor;
	}

	public void setDocumentoFornecedor(String documentoFornecedor) {
		this.documentoFornecedor = documentoFornecedor;
	}
}
