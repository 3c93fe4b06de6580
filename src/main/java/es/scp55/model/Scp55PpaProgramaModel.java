/*
 * Maps a row of the multi-year plan's programs to a JPA entity that exposes its key, program code
 * and name through getters and links to no other entity.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um programa do plano plurianual. */
@Entity
@Table(name = "SCP55_PPAPROGRAMA")
public class Scp55PpaProgramaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDPPAPROGRAMA")
	private Integer idPpaPrograma;

	@Column(name = "CODPROGRAMA")
	private Integer codPrograma;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdPpaPrograma() {
		return idPpaPrograma;
	}

	public Integer getCodPrograma() {
		return codPrograma;
	}

	public String getNome() {
		return nome;
	}
}
