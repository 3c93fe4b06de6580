/*
 * Holds one reversal of a commitment reversal as three nullable fields, with plain getters and
 * setters and no behaviour.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;

/** A reversão de um estorno de empenho ("número/exercício", data e valor). */
public class ReversaoEstornoEmpenhoModelView {

	private String numero;
	private Date data;
	/**
	 * Boxed Double, so an unset amount is null and not 0.0.
	 */
	private Double valor;

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}
}
