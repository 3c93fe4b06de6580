/*
 * Maps a transport lookup row to a JPA entity that holds only its key and display name, both read
 * through getters.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um meio de transporte de viagem. */
@Entity
@Table(name = "SCP55_MEIOTRANSPORTE")
public class Scp55MeioTransporteModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDMEIOTRANSPORTE")
	private Integer idMeioTransporte;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdMeioTransporte() {
		return idMeioTransporte;
	}

	public String getNome() {
		return nome;
	}
}
