/*
 * Read-only entity for a contract act, exposing its id and number; a commitment detail may
 * reference one alongside the contract itself.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um ato (aditivo, apostilamento) de um contrato. */
@Entity
@Table(name = "SCP55_CONTRATOATO")
public class Scp55ContratoAtoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDCONTRATOATO")
	private Integer idContratoAto;

	@Column(name = "NUMEROCONTRATOATO")
	private Integer numeroContratoAto;

	public Integer getIdContratoAto() {
		return idContratoAto;
	}

	public Integer getNumeroContratoAto() {
		return numeroContratoAto;
	}
}
