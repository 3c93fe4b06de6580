/*
 * Holds one fuelling record as a plain bean: each value is stored and returned unchanged, and
 * every field starts as null because none has an initializer.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;

/** Um abastecimento do veículo entre a saída e o retorno, com a quilometragem atual e a anterior. */
public class VeiculoAbastecimentoModelView {

	private Integer nrAbastecimento;
	private Date dtAbastecimento;
	private String tpCombustivel;
	private String tpAbastecimento;
	private Double nrLitros;
	private Double vlUnitario;
	/**
	 * vlTotal is not derived from nrLitros and vlUnitario here, so whoever fills the record must
	 * set it, and nothing checks that it equals litres times unit price.
	 */
	private Double vlTotal;
	/**
	 * kmAtual and kmAnterior are both kept as given and the class computes no distance between
	 * them, so any difference is left to the reader, who must allow for either being null.
	 */
	private Double kmAtual;
	private Double kmAnterior;

	public Integer getNrAbastecimento() {
		return nrAbastecimento;
	}

	public void setNrAbastecimento(Integer nrAbastecimento) {
		this.nrAbastecimento = nrAbastecimento;
	}

	public Date getDtAbastecimento() {
		return dtAbastecimento;
	}

	public void setDtAbastecimento(Date dtAbastecimento) {
		this.dtAbastecimento = dtAbastecimento;
	}

	public String getTpCombustivel() {
		return tpCombustivel;
	}

	public void setTpCombustivel(String tpCombustivel) {
		this.tpCombustivel = tpCombustivel;
	}

	public String getTpAbastecimento() {
		return tpAbastecimento;
	}

	public void setTpAbastecimento(String tpAbastecimento) {
		this.tpAbastecimento = tpAbastecimento;
	}

	public Double getNrLitros() {
		return nrLitros;
	}

	public void setNrLitros(Double nrLitros) {
		this.nrLitros = nrLitros;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Double getKmAtual() {
		return kmAtual;
	}

	public void setKmAtual(Double kmAtual) {
		this.kmAtual = kmAtual;
	}

	public Double getKmAnterior() {
		return kmAnterior;
	}

	public void setKmAnterior(Double kmAnterior) {
		this.kmAnterior = kmAnterior;
	}
}
