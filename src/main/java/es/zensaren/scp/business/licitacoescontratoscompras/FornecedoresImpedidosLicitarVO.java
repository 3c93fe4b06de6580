/*
 * Holds seven text values for one supplier record and flattens them into a single JSON array row
 * through toJSONArray. Setters store values as given and getters return them unchanged, so nothing
 * is validated or formatted here.
 */
package es.zensaren.scp.business.licitacoescontratoscompras;

import es.brucutu.front.paginacao.IJSonConvertivel;

import org.json.simple.JSONArray;

public class FornecedoresImpedidosLicitarVO implements IJSonConvertivel {

	/**
	 * Every field is a plain String, including the date, period and CPF/CNPJ values, so any
	 * formatting must already be applied before they are set.
	 */
	private String entidade;
	private String entidadeAplicadora;
	private String fornecedor;
	private String cpfCnpj;
	private String dataOcorrencia;
	private String vigencia;
	private String motivo;
	
	@Override
	public JSONArray toJSONArray() {
		// Columns are positional, so reordering these calls shifts every column the consumer sees.
		// A null field is added as a null element rather than skipped, which keeps the row at
		// seven entries.
		JSONArray array = new JSONArray();
		array.add(getEntidade());
		array.add(getEntidadeAplicadora());
		array.add(getFornecedor());
		array.add(getCpfCnpj());
		array.add(getDataOcorrencia());
		array.add(getVigencia());
		array.add(getMotivo());
		return array;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getEntidadeAplicadora() {
		return entidadeAplicadora;
	}

	public void setEntidadeAplicadora(String entidadeAplicadora) {
		this.entidadeAplicadora = entidadeAplicadora;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public String getDataOcorrencia() {
		return dataOcorrencia;
	}

	public void setDataOcorrencia(String dataOcorrencia) {
		this.dataOcorrencia = dataOcorrencia;
	}

	public String getVigencia() {
		return vigencia;
	}

	public void setVigencia(String vigencia) {
		this.vigencia = vigencia;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	
}
