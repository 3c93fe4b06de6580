/*
 * JPA entity for one line of an expenditure requisition, with its product, unit, brand, prices and
 * quantity. Identity rests only on the database id.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import es.sgpm.model.ProdutoModel;
import es.sgpm.model.UnidadeMedidaModel;

/** Um item (produto, quantidade e valores) de uma requisição de empenho. */
@Entity
@Table(name = "SCP55_REQUISICAOEMPENHOITEM")
public class Scp55RequisicaoEmpenhoItemModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDREQUISICAOEMPENHOITEM")
	private Integer idRequisicaoEmpenhoItem;

	/**
	 * Owning side of the parent's requisicaoItensCollection; this column links the item to its
	 * requisition.
	 */
	@ManyToOne
	@JoinColumn(name = "IDREQUISICAOEMPENHO")
	private Scp55RequisicaoEmpenhoModel requisicaoEmpenho;

	@ManyToOne
	@JoinColumn(name = "CODPRODUTO")
	private ProdutoModel produto;

	@ManyToOne
	@JoinColumn(name = "CODUNIDADEMEDIDA")
	private UnidadeMedidaModel unidadeMedida;

	@Column(name = "MARCA")
	private String marca;

	@Column(name = "VALORUNITARIO")
	private Double valorUnitario;

	@Column(name = "QUANTIDADE")
	private Double quantidade;

	/**
	 * Stored as its own column. Nothing here derives it from valorUnitario times quantidade, so
	 * the two can differ if the data does.
	 */
	@Column(name = "VALORTOTAL")
	private Double valorTotal;

	@Column(name = "DESCRICAO")
	private String descricao;

	public Integer getIdRequisicaoEmpenhoItem() {
		return idRequisicaoEmpenhoItem;
	}

	public Scp55RequisicaoEmpenhoModel getRequisicaoEmpenho() {
		return requisicaoEmpenho;
	}

	public ProdutoModel getProduto() {
		return produto;
	}

	public UnidadeMedidaModel getUnidadeMedida() {
		return unidadeMedida;
	}

	public String getMarca() {
		return marca;
	}

	public Double getValorUnitario() {
		return valorUnitario;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public Double getValorTotal() {
		return valorTotal;
	}

	public String getDescricao() {
		return descricao;
	}

	@Override
	public boolean equals(Object outro) {
		return outro instanceof Scp55RequisicaoEmpenhoItemModel && Objects.equals(idRequisicaoEmpenhoItem, ((Scp55RequisicaoEmpenhoItemModel) outro).idRequisicaoEmpenhoItem);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(idRequisicaoEmpenhoItem);
	}
}
