/*
 * Carries one run of the per diem commitments report: the filters it was asked with and the
 * commitments found. It adds these fields to the inherited report model. The filter fields are
 * boxed or reference types and can each be null, which is how an unset filter shows up. The
 * empenhos list holds the result and is stored by reference.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import es.brucutu.model.Periodo;
import es.zensaren.common.business.task.ZensaRenReportModel;
import java.util.List;

/** Filtros do relatório de empenhos de diárias concedidas (período, fornecedor, natureza, valor) e os empenhos encontrados. */
public class EmpenhosDiariasConcedidasReportModel extends ZensaRenReportModel {

	/**
	 * Date range filter, kept as the Periodo object the caller passes in.
	 */
	private Periodo periodo;
	private String requestURL;
	/**
	 * Supplier filter as an id; null when unset.
	 */
	private Integer codFornecedor;
	private String naturezaDespesa;
	/**
	 * Amount filter as a boxed Double, so null means no value was given.
	 */
	private Double valor;
	private String nmRelatorioComplemento;
	/**
	 * The result rows, each one a full commitment tree.
	 */
	private List<EmpenhoModelView> empenhos;

	public Periodo getPeriodo() {
		return periodo;
	}

	public void setPeriodo(Periodo periodo) {
		this.periodo = periodo;
	}

	public String getRequestURL() {
		return requestURL;
	}

	public void setRequestURL(String requestURL) {
		this.requestURL = requestURL;
	}

	public Integer getCodFornecedor() {
		return codFornecedor;
	}

	public void setCodFornecedor(Integer codFornecedor) {
		this.codFornecedor = codFornecedor;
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

	public String getNmRelatorioComplemento() {
		return nmRelatorioComplemento;
	}

	public void setNmRelatorioComplemento(String nmRelatorioComplemento) {
		this.nmRelatorioComplemento = nmRelatorioComplemento;
	}

	public List<EmpenhoModelView> getEmpenhos() {
		return empenhos;
	}

	public void setEmpenhos(List<EmpenhoModelView> empenhos) {
		this.empenhos = empenhos;
	}
}
