/*
 * Maps a transferring-body row to a JPA entity that holds only its key and a link to the legal
 * person behind it.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import es.sgpm.model.PessoaJuridicaModel;

/** O órgão (pessoa jurídica) que repassa os recursos de uma subvenção recebida. */
@Entity
@Table(name = "SCP55_ORGAOREPASSADOR")
public class Scp55OrgaoRepassadorModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDORGAOREPASSADOR")
	private Integer idOrgaoRepassador;

	/**
	 * The body's details live on PessoaJuridicaModel, which is reached through the CODPESSOA
	 * foreign key.
	 */
	@ManyToOne
	@JoinColumn(name = "CODPESSOA")
	private PessoaJuridicaModel pessoaJuridica;

	public Integer getIdOrgaoRepassador() {
		return idOrgaoRepassador;
	}

	public PessoaJuridicaModel getPessoaJuridica() {
		return pessoaJuridica;
	}
}
