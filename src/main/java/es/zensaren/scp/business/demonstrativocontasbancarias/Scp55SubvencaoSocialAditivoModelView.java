/*
 * Holds one amendment of a grant as plain nullable fields with getters and setters. It records the
 * signing date, the ends of validity and execution, and the transfer and counterpart amounts.
 * Nothing here checks that the dates are in order or that the amounts are positive.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;

/** Um aditivo, apostilamento ou portaria da subvenção. */
public class Scp55SubvencaoSocialAditivoModelView {

	/**
	 * Identifier of the amendment record; no equals is defined, so two instances with the same id
	 * still compare by reference.
	 */
	private Integer idSubvencaoAditivo;
	private String numero;
	/**
	 * The kind of amendment, kept as free text.
	 */
	private String especie;
	private Date dataAssinatura;
	/**
	 * Kept apart from fimExecucao; either can be null.
	 */
	private Date fimVigencia;
	private Date fimExecucao;
	/**
	 * Transfer amount as a boxed Double; null means unset.
	 */
	private Double vlRepasse;
	/**
	 * Counterpart amount, with the same nullable Double rules as vlRepasse.
	 */
	private Double vlContraPartida;

	public Integer getIdSubvencaoAditivo() {
		return idSubvencaoAditivo;
	}

	public void setIdSubvencaoAditivo(Integer idSubvencaoAditivo) {
		this.idSubvencaoAditivo = idSubvencaoAditivo;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getEspecie() {
		return especie;
	}

	public void setEspecie(String especie) {
		this.especie = especie;
	}

	public Date getDataAssinatura() {
		return dataAssinatura;
	}

	public void setDataAssinatura(Date dataAssinatura) {
		this.dataAssinatura = dataAssinatura;
	}

	public Date getFimVigencia() {
		return fimVigencia;
	}

	public void setFimVigencia(Date fimVigencia) {
		this.fimVigencia = fimVigencia;
	}

	public Date getFimExecucao() {
		return fimExecucao;
	}

	public void setFimExecucao(Date fimExecucao) {
		this.fimExecucao = fimExecucao;
	}

	public Double getVlRepasse() {
		return vlRepasse;
	}

	public void setVlRepasse(Double vlRepasse) {
		this.vlRepasse = vlRepasse;
	}

	public Double getVlContraPartida() {
		return vlContraPartida;
	}

	public void setVlContraPartida(Double vlContraPartida) {
		this.vlContraPartida = vlContraPartida;
	}
}
