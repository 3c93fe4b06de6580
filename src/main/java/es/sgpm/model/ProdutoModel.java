/*
 * Product entity mapped to table PRODUTO and keyed by CODPRODUTO. It exposes its code and name
 * read-only, since there are no setters.
 */
package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um produto do cadastro geral. */
@Entity
@Table(name = "PRODUTO")
public class ProdutoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODPRODUTO")
	private Integer codProduto;

	@Column(name = "NOME")
	private String nome;

	public Integer getCodProduto() {
		return codProduto;
	}

	public String getNome() {
		return nome;
	}
}
