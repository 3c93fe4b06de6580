/*
 * Maps a FORNECEDOR row whose key, CODFORNECEDOR, is also the join column to PessoaModel. The
 * supplier's name and document are therefore read from the linked person. The join is read-only,
 * so only codFornecedor writes that column.
 */
package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/** Uma pessoa cadastrada como fornecedor; o código é o da pessoa. */
@Entity
@Table(name = "FORNECEDOR")
public class FornecedorModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODFORNECEDOR")
	private Integer codFornecedor;

	@OneToOne
	@JoinColumn(name = "CODFORNECEDOR", insertable = false, updatable = false)
	private PessoaModel pessoa;

	public Integer getCodFornecedor() {
		return codFornecedor;
	}

	public PessoaModel getPessoa() {
		return pessoa;
	}
}
