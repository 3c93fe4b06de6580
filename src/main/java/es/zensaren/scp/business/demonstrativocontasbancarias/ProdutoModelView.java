/*
 * Holds one item of a commitment's requisition as plain nullable fields, with getters and setters.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

/** Um item da requisição do empenho. */
public class ProdutoModelView {

	private String nome;
	private String marca;
	private String unidade;
	/**
	 * Unit price as a boxed Double.
	 */
	private Double valor;
	/**
	 * A Double, so fractional quantities such as 0.5 fit.
	 */
	private Double quantidade;
	/**
	 * Stored as given and not computed: a price of 10.0 times a quantity of 3.0 gives 30.0 only if
	 * the caller sets it.
	 */
	private Double valorTotal;
	private String descricao;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public Double getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(Double valorTotal) {
		this.valorTotal = valorTotal;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
