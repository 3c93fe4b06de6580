/*
 * Groups one vehicle usage, from dtSaida to dtRetorno, with the fuelling records of that usage.
 * Every field starts as null and is stored and returned unchanged. The class does not check that
 * the return comes after the departure, or that the accumulator values agree with the fuelling
 * records.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;
import java.util.List;

/** Uma utilização de veículo ligada à liquidação, com os abastecimentos do período. */
public class VeiculoUtilizacaoModelView {

	private Integer idVeiculo;
	private Integer nrFrota;
	private String dsVeiculo;
	private Date dtSaida;
	private Double vlAcumuladorSaida;
	private Date dtRetorno;
	private Double vlAcumuladorRetorno;
	/**
	 * The list is held by reference and starts as null, so callers must test for null before
	 * iterating. Adding to the list returned by the getter changes this object's list directly.
	 */
	private List<VeiculoAbastecimentoModelView> veiculoAbastecimentos;

	public Integer getIdVeiculo() {
		return idVeiculo;
	}

	public void setIdVeiculo(Integer idVeiculo) {
		this.idVeiculo = idVeiculo;
	}

	public Integer getNrFrota() {
		return nrFrota;
	}

	public void setNrFrota(Integer nrFrota) {
		this.nrFrota = nrFrota;
	}

	public String getDsVeiculo() {
		return dsVeiculo;
	}

	public void setDsVeiculo(String dsVeiculo) {
		this.dsVeiculo = dsVeiculo;
	}

	public Date getDtSaida() {
		return dtSaida;
	}

	public void setDtSaida(Date dtSaida) {
		this.dtSaida = dtSaida;
	}

	public Double getVlAcumuladorSaida() {
		return vlAcumuladorSaida;
	}

	public void setVlAcumuladorSaida(Double vlAcumuladorSaida) {
		this.vlAcumuladorSaida = vlAcumuladorSaida;
	}

	public Date getDtRetorno() {
		return dtRetorno;
	}

	public void setDtRetorno(Date dtRetorno) {
		this.dtRetorno = dtRetorno;
	}

	public Double getVlAcumuladorRetorno() {
		return vlAcumuladorRetorno;
	}

	public void setVlAcumuladorRetorno(Double vlAcumuladorRetorno) {
		this.vlAcumuladorRetorno = vlAcumuladorRetorno;
	}

	public List<VeiculoAbastecimentoModelView> getVeiculoAbastecimentos() {
		return veiculoAbastecimentos;
	}

	public void setVeiculoAbastecimentos(List<VeiculoAbastecimentoModelView> veiculoAbastecimentos) {
		this.veiculoAbastecimentos = veiculoAbastecimentos;
	}
}
