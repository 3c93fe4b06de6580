/*
 * Holds one reversal of a commitment, together with the reversals of that reversal, as plain
 * getters and setters over nullable fields.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;
import java.util.List;

/** Um estorno de empenho com as suas reversões. */
public class EstornoEmpenhoModelView {

	private String numero;
	private Date data;
	/**
	 * Boxed Double; null and 0.0 are different states.
	 */
	private Double valor;
	private String motivo;
	/**
	 * Nested one level below the reversal; stored and returned by reference.
	 */
	private List<ReversaoEstornoEmpenhoModelView> reversoesEstornosEmpenhos;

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

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public List<ReversaoEstornoEmpenhoModelView> getReversoesEstornosEmpenhos() {
		return reversoesEstornosEmpenhos;
	}

	public void setReversoesEstornosEmpenhos(List<ReversaoEstornoEmpenhoModelView> reversoesEstornosEmpenhos) {
		this.reversoesEstornosEmpenhos = reversoesEstornosEmpenhos;
	}
}
