/*
 * JPA entity for a requisition, holding its number and the set of its items.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** A requisição que originou um empenho. */
@Entity
@Table(name = "SCP55_REQUISICAOEMPENHO")
public class Scp55RequisicaoEmpenhoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDREQUISICAOEMPENHO")
	private Integer idRequisicaoEmpenho;

	@Column(name = "NUMEROREQEMPENHO")
	private Integer numeroReqEmpenho;

	public Integer getIdRequisicaoEmpenho() {
		return idRequisicaoEmpenho;
	}

	public Integer getNumeroReqEmpenho() {
		return numeroReqEmpenho;
	}

	/**
	 * Inverse of Scp55RequisicaoEmpenhoItemModel.requisicaoEmpenho, and the items are the owning
	 * side. The load query sorts them by item id. Set membership depends on the item's id-based
	 * equals.
	 */
	@javax.persistence.OneToMany(mappedBy = "requisicaoEmpenho")
	@javax.persistence.OrderBy("idRequisicaoEmpenhoItem")
	private java.util.Set<Scp55RequisicaoEmpenhoItemModel> requisicaoItensCollection;

	public java.util.Set<Scp55RequisicaoEmpenhoItemModel> getRequisicaoItensCollection() {
		return requisicaoItensCollection;
	}
}
