/*
 * Maps the PESSOAJURIDICA row that shares its CODPESSOA key with a PessoaModel. The two are joined
 * one-to-one, and the join is read-only, so only codPessoa writes the column.
 */
package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/** Os dados de pessoa jurídica de uma pessoa; o nome fica na pessoa. */
@Entity
@Table(name = "PESSOAJURIDICA")
public class PessoaJuridicaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODPESSOA")
	private Integer codPessoa;

	@OneToOne
	@JoinColumn(name = "CODPESSOA", insertable = false, updatable = false)
	private PessoaModel pessoa;

	public Integer getCodPessoa() {
		return codPessoa;
	}

	public PessoaModel getPessoa() {
		return pessoa;
	}

	/**
	 * Delegates to the linked person, so a null pessoa throws NullPointerException.
	 */
	public String getNome() {
		return pessoa.getNome();
	}
}
