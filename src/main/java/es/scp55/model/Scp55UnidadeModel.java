/*
 * JPA entity for a budget unit that belongs to one organ.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Uma unidade orçamentária de um órgão. */
@Entity
@Table(name = "SCP55_UNIDADE")
public class Scp55UnidadeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Surrogate key. codUnidade is a separate business code and is not the id.
	 */
	@Id
	@Column(name = "IDUNIDADE")
	private Integer idUnidade;

	/**
	 * Parent organ, joined by IDORGAO. Several units may share one organ.
	 */
	@ManyToOne
	@JoinColumn(name = "IDORGAO")
	private Scp55OrgaoModel orgao;

	@Column(name = "CODUNIDADE")
	private Integer codUnidade;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdUnidade() {
		return idUnidade;
	}

	public Scp55OrgaoModel getOrgao() {
		return orgao;
	}

	public Integer getCodUnidade() {
		return codUnidade;
	}

	public String getNome() {
		return nome;
	}
}
