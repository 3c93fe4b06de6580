/*
 * Holds one status entry of a grant as nullable fields with plain getters and setters.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;

/** Uma situação da subvenção: data, hora (HH:mm:ss), tipo, status e motivo. */
public class Scp55SubvencaoSocialSituacaoModelView {

	/**
	 * The time of day is kept apart in hora, so any time part in this Date is not used as the
	 * entry's time by this class.
	 */
	private Date data;
	/**
	 * Stored as a ready-formatted string, not a time type, so it is neither parsed nor checked.
	 */
	private String hora;
	private String tipo;
	private String status;
	/**
	 * Free text; it can be null.
	 */
	private String motivo;

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
}
