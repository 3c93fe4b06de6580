/*
 * Holds one movement line of an empenho as EmpenhoUtils fills it from a native query row: the
 * label, the number, the date, the due date and the value.
 */
package es.scp.business.empenhoutils;

import java.util.Date;

/** Um movimento de um empenho (o empenho, estornos, liquidações e pagamentos) na ordem da data. */
public class Scp55EmpenhoMovimentoModelView {

	private String dsMovimento;
	private Integer numero;
	private Date data;
	/**
	 * This is filled only on liquidação rows; the query selects NULL in this column for every
	 * other kind of movement.
	 */
	private Date dataVencimento;
	/**
	 * The query negates the value on every estorno row.
	 */
	private Double valor;

	public String getDsMovimento() {
		return dsMovimento;
	}

	public void setDsMovimento(String dsMovimento) {
		this.dsMovimento = dsMovimento;
	}

	public Integer getNumero() {
		return numero;
	}

	public void setNumero(Integer numero) {
		this.numero = numero;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public Date getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(Date dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}
}
