/*
 * Holds one payment made against a per diem settlement, with its reversals, and defines equality
 * so that payments can be matched or deduplicated. The number, date and amount decide identity.
 * The reversals list takes no part in equals or hashCode, so two payments that differ only in
 * their reversals count as the same.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/** Um pagamento efetivado da liquidação de diária, com os seus estornos. Dois pagamentos com o mesmo número, data e valor são o mesmo. */
public class PagamentoDiariasConcedidasModelView {

	private String numero;
	private Date data;
	private Double valor;
	/**
	 * Stored and returned by reference; changing it does not change equality or the hash.
	 */
	private List<EstornoPagamentoDiariasConcedidasModelView> estornos;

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

	public List<EstornoPagamentoDiariasConcedidasModelView> getEstornos() {
		return estornos;
	}

	public void setEstornos(List<EstornoPagamentoDiariasConcedidasModelView> estornos) {
		this.estornos = estornos;
	}

	/**
	 * Uses instanceof, so null gives false and a subclass instance can equal this one. Date
	 * equality compares exact milliseconds: two payments "10" at 150.0 on the same day but at
	 * different times are not equal.
	 */
	@Override
	public boolean equals(Object outro) {
		if (!(outro instanceof PagamentoDiariasConcedidasModelView)) {
			return false;
		}
		PagamentoDiariasConcedidasModelView pagamento = (PagamentoDiariasConcedidasModelView) outro;
		return Objects.equals(numero, pagamento.numero) && Objects.equals(data, pagamento.data) && Objects.equals(valor, pagamento.valor);
	}

	/**
	 * Built from the same three fields as equals, so equal payments always get equal hashes, as
	 * HashMap and HashSet require.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(numero, data, valor);
	}
}
