/*
 * Maps a budget body row to a JPA entity with its key, code and name, plus the entity and fiscal
 * year it belongs to, all read through getters.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um órgão do orçamento da entidade num exercício. */
@Entity
@Table(name = "SCP55_ORGAO")
public class Scp55OrgaoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDORGAO")
	private Integer idOrgao;

	@Column(name = "CODORGAO")
	private Integer codOrgao;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdOrgao() {
		return idOrgao;
	}

	public Integer getCodOrgao() {
		return codOrgao;
	}

	public String getNome() {
		return nome;
	}

	/**
	 * CODENTIDADE is the foreign key to EntidadeModel. Under JPA's default for ManyToOne the
	 * entity loads eagerly, so reading a body also reads its entity.
	 */
	@javax.persistence.ManyToOne
	@javax.persistence.JoinColumn(name = "CODENTIDADE")
	private es.sgpm.model.EntidadeModel entidade;

	@Column(name = "EXERCICIO")
	private Integer exercicio;

	public es.sgpm.model.EntidadeModel getEntidade() {
		return entidade;
	}

	public Integer getExercicio() {
		return exercicio;
	}
}
