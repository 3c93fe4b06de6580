package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * O demonstrativo da disponibilidade de caixa: as linhas das fontes vinculadas e das não
 * vinculadas, cada lista fechada pelo seu total, e a disponibilidade líquida das entidades de
 * previdência (RPPS) entre as selecionadas.
 */
public class LrfDemonstrativoDisponibilidadeCaixaReportModel extends LrfBaseReportModel {

	private List<LrfDemonstrativoDisponibilidadeCaixaModelView> vinculados = new ArrayList<>();
	private List<LrfDemonstrativoDisponibilidadeCaixaModelView> naoVinculados = new ArrayList<>();
	private BigDecimal vlTotalDisponibilidadeCaixaLiquidaPrevidencia = BigDecimal.ZERO;

	public List<LrfDemonstrativoDisponibilidadeCaixaModelView> getVinculados() {
		return vinculados;
	}

	public List<LrfDemonstrativoDisponibilidadeCaixaModelView> getNaoVinculados() {
		return naoVinculados;
	}

	public BigDecimal getVlTotalDisponibilidadeCaixaLiquidaPrevidencia() {
		return vlTotalDisponibilidadeCaixaLiquidaPrevidencia;
	}

	public void setVlTotalDisponibilidadeCaixaLiquidaPrevidencia(BigDecimal vlTotalDisponibilidadeCaixaLiquidaPrevidencia) {
		this.vlTotalDisponibilidadeCaixaLiquidaPrevidencia = vlTotalDisponibilidadeCaixaLiquidaPrevidencia;
	}
}
