/*
 * Stores, without any logic, two model objects (the liquidation and the entity) beside flattened
 * text for the entity description and UF, the supplier document, the resource destination, the
 * agreement and the report name, plus a retention total. Each setter keeps the reference it is
 * given, so a later change to a passed LiquidacaoModel or EntidadeModel shows through the getters.
 */
package es.zensaren.scp.business.orcamentariofinanceiro;

import es.sgpm.model.EntidadeModel;
import es.sgpm.model.LiquidacaoModel;

/** Uma nota de liquidação anterior a 2013: a liquidação, a entidade, o documento do fornecedor, a destinação e as retenções. */
public class DespesaLiquidadaModel {

	private String nmRelatorio;
	private EntidadeModel entidade;
	/**
	 * Text kept next to entidade. No method derives it from that object, so the two can differ if
	 * they are set from different sources.
	 */
	private String dsEntidade;
	private String dsUfEntidade;
	private LiquidacaoModel liquidacao;
	private String nrDocumento;
	private String destinacaoRecurso;
	private String nmConvenio;
	/**
	 * A boxed Double, so it is null until set, and unboxing that null throws NullPointerException.
	 * The field of the same name in Scp55LiquidacaoModelView is a BigDecimal.
	 */
	private Double vlRetencoes;

	public String getNmRelatorio() {
		return nmRelatorio;
	}

	public void setNmRelatorio(String nmRelatorio) {
		this.nmRelatorio = nmRelatorio;
	}

	public EntidadeModel getEntidade() {
		return entidade;
	}

	public void setEntidade(EntidadeModel entidade) {
		this.entidade = entidade;
	}

	public String getDsEntidade() {
		return dsEntidade;
	}

	public void setDsEntidade(String dsEntidade) {
		this.dsEntidade = dsEntidade;
	}

	public String getDsUfEntidade() {
		return dsUfEntidade;
	}

	public void setDsUfEntidade(String dsUfEntidade) {
		this.dsUfEntidade = dsUfEntidade;
	}

	public LiquidacaoModel getLiquidacao() {
		return liquidacao;
	}

	public void setLiquidacao(LiquidacaoModel liquidacao) {
		this.liquidacao = liquidacao;
	}

	public String getNrDocumento() {
		return nrDocumento;
	}

	public void setNrDocumento(String nrDocumento) {
		this.nrDocumento = nrDocumento;
	}

	public String getDestinacaoRecurso() {
		return destinacaoRecurso;
	}

	public void setDestinacaoRecurso(String destinacaoRecurso) {
		this.destinacaoRecurso = destinacaoRecurso;
	}

	public String getNmConvenio() {
		return nmConvenio;
	}

	public void setNmConvenio(String nmConvenio) {
		this.nmConvenio = nmConvenio;
	}

	public Double getVlRetencoes() {
		return vlRetencoes;
	}

	public void setVlRetencoes(Double vlRetencoes) {
		this.vlRetencoes = vlRetencoes;
	}
}
