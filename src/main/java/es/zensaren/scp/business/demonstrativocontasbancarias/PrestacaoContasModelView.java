/*
 * Holds one expense line of the grant's accounting report as five nullable fields, with plain
 * getters and setters.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;

/** Uma despesa da prestação de contas da subvenção. */
public class PrestacaoContasModelView {

	private String despesa;
	private String beneficiario;
	/**
	 * Free text for the supporting document; no format is checked.
	 */
	private String documento;
	private Date dataDespesa;
	/**
	 * Boxed Double, so an unset amount is null rather than 0.0.
	 */
	private Double valorDespesa;

	public String getDespesa() {
		return despesa;
	}

	public void setDespesa(String despesa) {
		this.despesa = despesa;
	}

	public String getBeneficiario() {
		return beneficiario;
	}

	public void setBeneficiario(String beneficiario) {
		this.beneficiario = beneficiario;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public Date getDataDespesa() {
		return dataDespesa;
	}

	public void setDataDespesa(Date dataDespesa) {
		this.dataDespesa = dataDespesa;
	}

	public Double getValorDespesa() {
		return valorDespesa;
	}

	public void setValorDespesa(Double valorDespesa) {
		this.valorDespesa = valorDespesa;
	}
}
