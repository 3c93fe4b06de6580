/*
 * Read-only entity for a contract: its number, year, sequence and validity period. The validity
 * dates map to DATE columns through @Temporal, so only the calendar day is kept and any time part
 * is dropped.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Um contrato a que empenhos se vinculam, com a sua vigência. */
@Entity
@Table(name = "SCP55_CONTRATO")
public class Scp55ContratoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDCONTRATO")
	private Integer idContrato;

	@Column(name = "NUMERO")
	private Integer numero;

	@Column(name = "EXERCICIO")
	private Integer exercicio;

	@Temporal(TemporalType.DATE)
	@Column(name = "INICIOVIGENCIA")
	private Date inicioVigencia;

	@Temporal(TemporalType.DATE)
	@Column(name = "FIMVIGENCIA")
	private Date fimVigencia;

	/**
	 * The sequence is an integer column stored alongside number and year; this class does not
	 * derive it from them.
	 */
	@Column(name = "SEQUENCIA")
	private Integer sequencia;

	public Integer getIdContrato() {
		return idContrato;
	}

	public Integer getNumero() {
		return numero;
	}

	public Integer getExercicio() {
		return exercicio;
	}

	public Date getInicioVigencia() {
		return inicioVigencia;
	}

	public Date getFimVigencia() {
		return fimVigencia;
	}

	public Integer getSequencia() {
		return sequencia;
	}
}
