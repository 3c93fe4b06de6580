/*
 * Read-only lookup entity for parliamentary amendment types, keyed by integer id.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um tipo de emenda parlamentar. */
@Entity
@Table(name = "SCP55_TIPOEMENDA")
public class Scp55TipoEmendaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Referenced through IDTIPOEMENDA by Scp55TipoEmendaParlamentarModel.
	 */
	@Id
	@Column(name = "IDTIPOEMENDA")
	private Integer idTipoEmenda;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdTipoEmenda() {
		return idTipoEmenda;
	}

	public String getNome() {
		return nome;
	}
}
