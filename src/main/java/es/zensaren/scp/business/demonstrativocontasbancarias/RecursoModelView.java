/*
 * Holds one line of a grant's resources table, whose fields apply according to tipo, and gives it
 * copying and identity. clone makes a shallow field copy, so lines can be duplicated and then
 * adjusted. equals and hashCode use only tipo and id, so lines that differ in amounts or dates
 * still match when both of those agree.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;
import java.util.Objects;

/** Uma linha dos recursos da subvenção: lançamento de receita (e estorno) ou empenho ("E"), estorno ("EE"), reversão ("REE"), pagamento ("P") e estorno de pagamento ("EP"). Duas linhas do mesmo tipo e id são a mesma. */
public class RecursoModelView implements Cloneable {

	/**
	 * Selects what kind of row this is and so which of the other fields apply; it is also half of
	 * the identity key.
	 */
	private String tipo;
	private Date data;
	private String nrEmpenho;
	private String naturezaDespesa;
	private Double valor;
	/**
	 * Other half of the identity key; the same id under a different tipo is a different line.
	 */
	private Integer id;
	private String nrLancamento;
	private String tipoLancamento;
	private String contaReceita;
	/**
	 * Number of a reversal, left null on rows that are not reversals.
	 */
	private String nrEstorno;
	private Date dataPagamento;
	/**
	 * Boxed Double kept apart from valor, so a row can show both amounts.
	 */
	private Double valorPago;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public String getNrEmpenho() {
		return nrEmpenho;
	}

	public void setNrEmpenho(String nrEmpenho) {
		this.nrEmpenho = nrEmpenho;
	}

	public String getNaturezaDespesa() {
		return naturezaDespesa;
	}

	public void setNaturezaDespesa(String naturezaDespesa) {
		this.naturezaDespesa = naturezaDespesa;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNrLancamento() {
		return nrLancamento;
	}

	public void setNrLancamento(String nrLancamento) {
		this.nrLancamento = nrLancamento;
	}

	public String getTipoLancamento() {
		return tipoLancamento;
	}

	public void setTipoLancamento(String tipoLancamento) {
		this.tipoLancamento = tipoLancamento;
	}

	public String getContaReceita() {
		return contaReceita;
	}

	public void setContaReceita(String contaReceita) {
		this.contaReceita = contaReceita;
	}

	public String getNrEstorno() {
		return nrEstorno;
	}

	public void setNrEstorno(String nrEstorno) {
		this.nrEstorno = nrEstorno;
	}

	public Date getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(Date dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public Double getValorPago() {
		return valorPago;
	}

	public void setValorPago(Double valorPago) {
		this.valorPago = valorPago;
	}

	/**
	 * Object.clone copies each field reference, so the copy shares the original's Date objects:
	 * calling setTime on the copy's data also changes the original's. Because the class implements
	 * Cloneable, the catch does not run in practice, and it turns the checked exception into an
	 * unchecked one.
	 */
	@Override
	public RecursoModelView clone() {
		try {
			return (RecursoModelView) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Compares only tipo and id. For example, tipo "P" with id 7 and tipo "E" with id 7 differ,
	 * while a clone always equals its original. Two lines with null tipo and null id are equal.
	 */
	@Override
	public boolean equals(Object outro) {
		return outro instanceof RecursoModelView && Objects.equals(tipo, ((RecursoModelView) outro).tipo) && Objects.equals(id, ((RecursoModelView) outro).id);
	}

	/**
	 * Uses the same two fields as equals, so any two equal lines hash alike.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(tipo, id);
	}
}
