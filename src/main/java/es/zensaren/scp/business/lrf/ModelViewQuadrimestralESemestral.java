package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;

import es.zensaren.scp.types.TpPeriodicidadeLrfType;

/**
 * Uma linha dos demonstrativos do Relatório de Gestão Fiscal com um saldo até o fim de cada
 * quadrimestre e de cada semestre; só as colunas da periodicidade pedida são preenchidas.
 */
public abstract class ModelViewQuadrimestralESemestral {

	private BigDecimal vlSaldoQuadrimestre1;
	private BigDecimal vlSaldoQuadrimestre2;
	private BigDecimal vlSaldoQuadrimestre3;
	private BigDecimal vlSaldoSemestre1;
	private BigDecimal vlSaldoSemestre2;

	/** Grava o saldo na coluna do período de número dado da periodicidade dada. */
	public void setVlSaldo(TpPeriodicidadeLrfType periodicidade, Integer periodo, BigDecimal valor) {
		if (TpPeriodicidadeLrfType.SEMESTRAL.equals(periodicidade)) {
			if (periodo == 1) {
				vlSaldoSemestre1 = valor;
			} else {
				vlSaldoSemestre2 = valor;
			}
		} else if (periodo == 1) {
			vlSaldoQuadrimestre1 = valor;
		} else if (periodo == 2) {
			vlSaldoQuadrimestre2 = valor;
		} else {
			vlSaldoQuadrimestre3 = valor;
		}
	}

	public BigDecimal getVlSaldoQuadrimestre1() {
		return vlSaldoQuadrimestre1;
	}

	public BigDecimal getVlSaldoQuadrimestre2() {
		return vlSaldoQuadrimestre2;
	}

	public BigDecimal getVlSaldoQuadrimestre3() {
		return vlSaldoQuadrimestre3;
	}

	public BigDecimal getVlSaldoSemestre1() {
		return vlSaldoSemestre1;
	}

	public BigDecimal getVlSaldoSemestre2() {
		return vlSaldoSemestre2;
	}
}
