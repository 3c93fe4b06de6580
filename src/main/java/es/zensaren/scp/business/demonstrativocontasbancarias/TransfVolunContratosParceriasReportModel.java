/*
 * Carries the filter choices of the voluntary transfers, contracts and partnerships pages as a
 * plain bean on top of ZensaRenReportModel. Each field is a wrapper or reference type with no
 * initializer, so every filter starts as null and stays null until its setter runs. The getters
 * and setters store and return values unchanged, with no checks between fields.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import es.zensaren.common.business.task.ZensaRenReportModel;
import java.util.Date;

/** Filtros das páginas de transferências voluntárias, contratos e parcerias. */
public class TransfVolunContratosParceriasReportModel extends ZensaRenReportModel {

	private Integer idUnidade;
	private Integer idOrgao;
	private Integer codModalidade;
	private Integer tipoInstrumento;
	private Integer codFornecedor;
	/**
	 * vlRepasseInicial and vlRepasseFinal are set independently. Nothing here requires both to be
	 * present or the first to be no greater than the second, so code reading them must handle
	 * either one being null.
	 */
	private Double vlRepasseInicial;
	private Double vlRepasseFinal;
	private String objeto;
	private Integer tipoOrigemRecurso;
	/**
	 * The Date is kept by reference: the setter stores the caller's object and the getter hands
	 * back that same object, so changing it later from outside also changes this filter.
	 */
	private Date dtAtualizado;
	private Integer idSubvencao;

	public Integer getIdUnidade() {
		return idUnidade;
	}

	public void setIdUnidade(Integer idUnidade) {
		this.idUnidade = idUnidade;
	}

	public Integer getIdOrgao() {
		return idOrgao;
	}

	public void setIdOrgao(Integer idOrgao) {
		this.idOrgao = idOrgao;
	}

	public Integer getCodModalidade() {
		return codModalidade;
	}

	public void setCodModalidade(Integer codModalidade) {
		this.codModalidade = codModalidade;
	}

	public Integer getTipoInstrumento() {
		return tipoInstrumento;
	}

	public void setTipoInstrumento(Integer tipoInstrumento) {
		this.tipoInstrumento = tipoInstrumento;
	}

	public Integer getCodFornecedor() {
		return codFornecedor;
	}

	public void setCodFornecedor(Integer codFornecedor) {
		this.codFornecedor = codFornecedor;
	}

	public Double getVlRepasseInicial() {
		return vlRepasseInicial;
	}

	public void setVlRepasseInicial(Double vlRepasseInicial) {
		this.vlRepasseInicial = vlRepasseInicial;
	}

	public Double getVlRepasseFinal() {
		return vlRepasseFinal;
	}

	public void setVlRepasseFinal(Double vlRepasseFinal) {
		this.vlRepasseFinal = vlRepasseFinal;
	}

	public String getObjeto() {
		return objeto;
	}

	public void setObjeto(String objeto) {
		this.objeto = objeto;
	}

	public Integer getTipoOrigemRecurso() {
		return tipoOrigemRecurso;
	}

	public void setTipoOrigemRecurso(Integer tipoOrigemRecurso) {
		this.tipoOrigemRecurso = tipoOrigemRecurso;
	}

	public Date getDtAtualizado() {
		return dtAtualizado;
	}

	public void setDtAtualizado(Date dtAtualizado) {
		this.dtAtualizado = dtAtualizado;
	}

	public Integer getIdSubvencao() {
		return idSubvencao;
	}

	public void setIdSubvencao(Integer idSubvencao) {
		this.idSubvencao = idSubvencao;
	}
}
