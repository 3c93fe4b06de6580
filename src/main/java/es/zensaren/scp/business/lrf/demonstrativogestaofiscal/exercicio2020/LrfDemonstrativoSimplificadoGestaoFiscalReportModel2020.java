/*
 * Carries the figures of the simplified fiscal-management statement from the business object that
 * computes them to the report layout; it holds storage only, with no calculation. Apart from
 * mesFinalDezembro and the three RCL totals, which start at FALSE and zero, every field stays null
 * until its setter runs, and each getter returns the stored reference unchanged.
 */
package es.zensaren.scp.business.lrf.demonstrativogestaofiscal.exercicio2020;

import java.math.BigDecimal;

import es.zensaren.scp.business.lrf.LrfBaseReportModel;

/**
 * O demonstrativo simplificado do Relatório de Gestão Fiscal: um valor e um percentual de cada
 * demonstrativo (despesa com pessoal, dívida consolidada, garantias, operações de crédito e restos a
 * pagar). Os três valores da RCL começam em zero, porque o BO os soma.
 */
public class LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 extends LrfBaseReportModel {

	/** Se o período termina em dezembro. */
	private Boolean mesFinalDezembro = Boolean.FALSE;
	/** "QUADRIMESTRE" ou "SEMESTRE", para o título das colunas. */
	private String periodicidade;
	/**
	 * Unadjusted RCL up to the period; like the two adjusted values below it starts at zero, so
	 * reading it before any setter yields zero and not null.
	 */
	private BigDecimal valorReceitaCorrenteLiquidaAteBimestre = BigDecimal.ZERO;
	/** A RCL ajustada para os limites de endividamento. */
	private BigDecimal valorReceitaCorrenteLiquidaAjustadaAteBimestre = BigDecimal.ZERO;
	/** A RCL ajustada para os limites da despesa com pessoal. */
	private BigDecimal valorRclAjustadaDespPessoalAteBimestre = BigDecimal.ZERO;
	/**
	 * Personnel-expense block: total expense and the maximum, prudential and alert limits, each
	 * value paired with the percentage field that follows it.
	 */
	private BigDecimal vlDespesaTotal;
	private BigDecimal percentDespesaTotal;
	private BigDecimal vlLimiteMaximo;
	private BigDecimal percentLimiteMaximo;
	private BigDecimal vlLimitePrudencial;
	private BigDecimal percentLimitePrudencial;
	private BigDecimal valorLimiteDeAlerta;
	private BigDecimal porcentagemLimiteDeAlerta;
	/**
	 * Consolidated-debt block: the debt and its federal limit, each value paired with a
	 * percentage.
	 */
	private BigDecimal vlDividaConsolidada;
	private BigDecimal percentDividaConsolidada;
	private BigDecimal vlLimiteFederalDivida;
	private BigDecimal percentLimiteFederalDivida;
	/**
	 * Guarantees block: total guarantees and their federal limit, each value paired with a
	 * percentage.
	 */
	private BigDecimal vlTotalGarantia;
	private BigDecimal percentTotalGarantia;
	private BigDecimal vlLimiteFederalGarantia;
	private BigDecimal percentLimiteFederalGarantia;
	/**
	 * Credit-operations block in two pairs of series, the plain ones and the ones suffixed
	 * Receita, each with its own federal limit and percentage.
	 */
	private BigDecimal vlOperacaoCredito;
	private BigDecimal percentOperacaoCredito;
	private BigDecimal vlOperacaoCreditoReceita;
	private BigDecimal percentOperacaoCreditoReceita;
	private BigDecimal vlLimiteFederalCredito;
	private BigDecimal percentLimiteFederalCredito;
	private BigDecimal vlLimiteFederalCreditoReceita;
	private BigDecimal percentLimiteFederalCreditoReceita;
	/** Restos a pagar: o valor empenhado no exercício. */
	private BigDecimal vlApuradoInscricao;
	/** A suficiência de caixa depois da inscrição em restos a pagar. */
	private BigDecimal vlApuradoSuficiencia;

	/**
	 * Returns FALSE by default, and null only if the setter was given null.
	 */
	public Boolean getMesFinalDezembro() {
		return mesFinalDezembro;
	}

	public void setMesFinalDezembro(Boolean mesFinalDezembro) {
		this.mesFinalDezembro = mesFinalDezembro;
	}

	/**
	 * Null until setPeriodicidade is called.
	 */
	public String getPeriodicidade() {
		return periodicidade;
	}

	public void setPeriodicidade(String periodicidade) {
		this.periodicidade = periodicidade;
	}

	public BigDecimal getValorReceitaCorrenteLiquidaAteBimestre() {
		return valorReceitaCorrenteLiquidaAteBimestre;
	}

	/**
	 * Passing null replaces the zero default, and the getter then returns null.
	 */
	public void setValorReceitaCorrenteLiquidaAteBimestre(BigDecimal valorReceitaCorrenteLiquidaAteBimestre) {
		this.valorReceitaCorrenteLiquidaAteBimestre = valorReceitaCorrenteLiquidaAteBimestre;
	}

	public BigDecimal getValorReceitaCorrenteLiquidaAjustadaAteBimestre() {
		return valorReceitaCorrenteLiquidaAjustadaAteBimestre;
	}

	/**
	 * Passing null replaces the zero default, and the getter then returns null.
	 */
	public void setValorReceitaCorrenteLiquidaAjustadaAteBimestre(BigDecimal valorReceitaCorrenteLiquidaAjustadaAteBimestre) {
		this.valorReceitaCorrenteLiquidaAjustadaAteBimestre = valorReceitaCorrenteLiquidaAjustadaAteBimestre;
	}

	public BigDecimal getValorRclAjustadaDespPessoalAteBimestre() {
		return valorRclAjustadaDespPessoalAteBimestre;
	}

	/**
	 * Passing null replaces the zero default, and the getter then returns null.
	 */
	public void setValorRclAjustadaDespPessoalAteBimestre(BigDecimal valorRclAjustadaDespPessoalAteBimestre) {
		this.valorRclAjustadaDespPessoalAteBimestre = valorRclAjustadaDespPessoalAteBimestre;
	}

	/**
	 * Null until set, as for every other value and percentage getter below.
	 */
	public BigDecimal getVlDespesaTotal() {
		return vlDespesaTotal;
	}

	public void setVlDespesaTotal(BigDecimal vlDespesaTotal) {
		this.vlDespesaTotal = vlDespesaTotal;
	}

	public BigDecimal getPercentDespesaTotal() {
		return percentDespesaTotal;
	}

	public void setPercentDespesaTotal(BigDecimal percentDespesaTotal) {
		this.percentDespesaTotal = percentDespesaTotal;
	}

	public BigDecimal getVlLimiteMaximo() {
		return vlLimiteMaximo;
	}

	public void setVlLimiteMaximo(BigDecimal vlLimiteMaximo) {
		this.vlLimiteMaximo = vlLimiteMaximo;
	}

	public BigDecimal getPercentLimiteMaximo() {
		return percentLimiteMaximo;
	}

	public void setPercentLimiteMaximo(BigDecimal percentLimiteMaximo) {
		this.percentLimiteMaximo = percentLimiteMaximo;
	}

	public BigDecimal getVlLimitePrudencial() {
		return vlLimitePrudencial;
	}

	public void setVlLimitePrudencial(BigDecimal vlLimitePrudencial) {
		this.vlLimitePrudencial = vlLimitePrudencial;
	}

	public BigDecimal getPercentLimitePrudencial() {
		return percentLimitePrudencial;
	}

	public void setPercentLimitePrudencial(BigDecimal percentLimitePrudencial) {
		this.percentLimitePrudencial = percentLimitePrudencial;
	}

	public BigDecimal getValorLimiteDeAlerta() {
		return valorLimiteDeAlerta;
	}

	public void setValorLimiteDeAlerta(BigDecimal valorLimiteDeAlerta) {
		this.valorLimiteDeAlerta = valorLimiteDeAlerta;
	}

	public BigDecimal getPorcentagemLimiteDeAlerta() {
		return porcentagemLimiteDeAlerta;
	}

	public void setPorcentagemLimiteDeAlerta(BigDecimal porcentagemLimiteDeAlerta) {
		this.porcentagemLimiteDeAlerta = porcentagemLimiteDeAlerta;
	}

	/**
	 * Consolidated-debt value, read beside getPercentDividaConsolidada and the federal-limit pair.
	 */
	public BigDecimal getVlDividaConsolidada() {
		return vlDividaConsolidada;
	}

	public void setVlDividaConsolidada(BigDecimal vlDividaConsolidada) {
		this.vlDividaConsolidada = vlDividaConsolidada;
	}

	public BigDecimal getPercentDividaConsolidada() {
		return percentDividaConsolidada;
	}

	public void setPercentDividaConsolidada(BigDecimal percentDividaConsolidada) {
		this.percentDividaConsolidada = percentDividaConsolidada;
	}

	public BigDecimal getVlLimiteFederalDivida() {
		return vlLimiteFederalDivida;
	}

	public void setVlLimiteFederalDivida(BigDecimal vlLimiteFederalDivida) {
		this.vlLimiteFederalDivida = vlLimiteFederalDivida;
	}

	public BigDecimal getPercentLimiteFederalDivida() {
		return percentLimiteFederalDivida;
	}

	public void setPercentLimiteFederalDivida(BigDecimal percentLimiteFederalDivida) {
		this.percentLimiteFederalDivida = percentLimiteFederalDivida;
	}

	/**
	 * Total guarantees, read beside its percentage and the federal-limit pair.
	 */
	public BigDecimal getVlTotalGarantia() {
		return vlTotalGarantia;
	}

	public void setVlTotalGarantia(BigDecimal vlTotalGarantia) {
		this.vlTotalGarantia = vlTotalGarantia;
	}

	public BigDecimal getPercentTotalGarantia() {
		return percentTotalGarantia;
	}

	public void setPercentTotalGarantia(BigDecimal percentTotalGarantia) {
		this.percentTotalGarantia = percentTotalGarantia;
	}

	public BigDecimal getVlLimiteFederalGarantia() {
		return vlLimiteFederalGarantia;
	}

	public void setVlLimiteFederalGarantia(BigDecimal vlLimiteFederalGarantia) {
		this.vlLimiteFederalGarantia = vlLimiteFederalGarantia;
	}

	public BigDecimal getPercentLimiteFederalGarantia() {
		return percentLimiteFederalGarantia;
	}

	public void setPercentLimiteFederalGarantia(BigDecimal percentLimiteFederalGarantia) {
		this.percentLimiteFederalGarantia = percentLimiteFederalGarantia;
	}

	/**
	 * Credit-operation value of the plain series; the Receita series is read separately through
	 * its own getters.
	 */
	public BigDecimal getVlOperacaoCredito() {
		return vlOperacaoCredito;
	}

	public void setVlOperacaoCredito(BigDecimal vlOperacaoCredito) {
		this.vlOperacaoCredito = vlOperacaoCredito;
	}

	public BigDecimal getPercentOperacaoCredito() {
		return percentOperacaoCredito;
	}

	public void setPercentOperacaoCredito(BigDecimal percentOperacaoCredito) {
		this.percentOperacaoCredito = percentOperacaoCredito;
	}

	public BigDecimal getVlOperacaoCreditoReceita() {
		return vlOperacaoCreditoReceita;
	}

	public void setVlOperacaoCreditoReceita(BigDecimal vlOperacaoCreditoReceita) {
		this.vlOperacaoCreditoReceita = vlOperacaoCreditoReceita;
	}

	public BigDecimal getPercentOperacaoCreditoReceita() {
		return percentOperacaoCreditoReceita;
	}

	public void setPercentOperacaoCreditoReceita(BigDecimal percentOperacaoCreditoReceita) {
		this.percentOperacaoCreditoReceita = percentOperacaoCreditoReceita;
	}

	public BigDecimal getVlLimiteFederalCredito() {
		return vlLimiteFederalCredito;
	}

	public void setVlLimiteFederalCredito(BigDecimal vlLimiteFederalCredito) {
		this.vlLimiteFederalCredito = vlLimiteFederalCredito;
	}

	public BigDecimal getPercentLimiteFederalCredito() {
		return percentLimiteFederalCredito;
	}

	public void setPercentLimiteFederalCredito(BigDecimal percentLimiteFederalCredito) {
		this.percentLimiteFederalCredito = percentLimiteFederalCredito;
	}

	public BigDecimal getVlLimiteFederalCreditoReceita() {
		return vlLimiteFederalCreditoReceita;
	}

	public void setVlLimiteFederalCreditoReceita(BigDecimal vlLimiteFederalCreditoReceita) {
		this.vlLimiteFederalCreditoReceita = vlLimiteFederalCreditoReceita;
	}

	public BigDecimal getPercentLimiteFederalCreditoReceita() {
		return percentLimiteFederalCreditoReceita;
	}

	public void setPercentLimiteFederalCreditoReceita(BigDecimal percentLimiteFederalCreditoReceita) {
		this.percentLimiteFederalCreditoReceita = percentLimiteFederalCreditoReceita;
	}

	/**
	 * Restos a pagar figures hold only values, with no percentage fields.
	 */
	public BigDecimal getVlApuradoInscricao() {
		return vlApuradoInscricao;
	}

	public void setVlApuradoInscricao(BigDecimal vlApuradoInscricao) {
		this.vlApuradoInscricao = vlApuradoInscricao;
	}

	public BigDecimal getVlApuradoSuficiencia() {
		return vlApuradoSuficiencia;
	}

	public void setVlApuradoSuficiencia(BigDecimal vlApuradoSuficiencia) {
		this.vlApuradoSuficiencia = vlApuradoSuficiencia;
	}
}
