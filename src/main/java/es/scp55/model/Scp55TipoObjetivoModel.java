/*
 * Read-only lookup entity mapping a travel objective type id to its description.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** O tipo de objetivo de uma viagem com diária. */
@Entity
@Table(name = "SCP55_TIPOOBJETIVO")
public class Scp55TipoObjetivoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer key. The description is in DSTIPOOBJETIVO.
	 */
	@Id
	@Column(name = "IDTIPOOBJETIVO")
	private Integer idTipoObjetivo;

	@Column(name = "DSTIPOOBJETIVO")
	private String dsTipoObjetivo;

	public Integer getIdTipoObjetivo() {
		return idTipoObjetivo;
	}

	public String getDsTipoObjetivo() {
		return dsTipoObjetivo;
	}
}
