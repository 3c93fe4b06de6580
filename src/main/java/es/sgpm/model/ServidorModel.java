/*
 * Public servant record in SERVIDOR, keyed by IDSERVIDOR. It links by foreign key to the natural
 * person and to the entity, and carries the position code as a plain integer along with admission
 * and dismissal dates. Every field is read-only through getters.
 */
package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Um servidor da entidade, pela sua matrícula. */
@Entity
@Table(name = "SERVIDOR")
public class ServidorModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDSERVIDOR")
	private Integer idServidor;

	@Column(name = "MATRICULA")
	private Integer matricula;

	@ManyToOne
	@JoinColumn(name = "CODPESSOA")
	private PessoaFisicaModel pessoaFisica;

	public Integer getIdServidor() {
		return idServidor;
	}

	public Integer getMatricula() {
		return matricula;
	}

	public PessoaFisicaModel getPessoaFisica() {
		return pessoaFisica;
	}

	@ManyToOne
	@JoinColumn(name = "CODENTIDADE")
	private EntidadeModel entidade;

	/**
	 * This code alone does not identify a ServidorCargoModel, because that key also includes the
	 * entity code.
	 */
	@Column(name = "CODCARGO")
	private Integer codCargo;

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day is dropped when the value
	 * is written or read.
	 */
	@javax.persistence.Temporal(javax.persistence.TemporalType.DATE)
	@Column(name = "DATAADMISSAO")
	private java.util.Date dataAdmissao;

	@javax.persistence.Temporal(javax.persistence.TemporalType.DATE)
	@Column(name = "DATAEXONERACAO")
	private java.util.Date dataExoneracao;

	public EntidadeModel getEntidade() {
		return entidade;
	}

	public Integer getCodCargo() {
		return codCargo;
	}

	public java.util.Date getDataAdmissao() {
		return dataAdmissao;
	}

	public java.util.Date getDataExoneracao() {
		return dataExoneracao;
	}
}
