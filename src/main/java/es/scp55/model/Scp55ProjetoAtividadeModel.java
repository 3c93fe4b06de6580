/*
 * Maps a project or activity row to a JPA entity holding its key, kind, order and name, read
 * through getters and linked to no other entity.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um projeto (tipo 1) ou atividade (tipo 2) e a sua ordem. */
@Entity
@Table(name = "SCP55_PROJETOATIVIDADE")
public class Scp55ProjetoAtividadeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDPROJETOATIVIDADE")
	private Integer idProjetoAtividade;

	/**
	 * The kind is a plain Integer; this class defines no constants for it and does not check its
	 * value.
	 */
	@Column(name = "TIPO")
	private Integer tipo;

	@Column(name = "ORDEM")
	private Integer ordem;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdProjetoAtividade() {
		return idProjetoAtividade;
	}

	public Integer getTipo() {
		return tipo;
	}

	public Integer getOrdem() {
		return ordem;
	}

	public String getNome() {
		return nome;
	}
}
