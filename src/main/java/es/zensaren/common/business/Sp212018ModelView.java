/*
 * Mutable row for the revenue forecast by source. It holds a revenue account code, the predicted
 * and updated amounts for one source, and the integer codes that identify that source and the
 * operation type. Getters and setters do no checks, so any field may be null until it is set.
 * ResultadoSp21Exercicio2018 holds a list of these rows.
 */
package es.zensaren.common.business;

import java.math.BigDecimal;

/**
 * Uma linha da previsão da receita por fonte (SP_021_2018): a conta, o tipo de operação, os códigos
 * da fonte e os valores previsto e atualizado.
 */
public class Sp212018ModelView {

	/**
	 * Kept as a String, so account codes compare as text and any leading zeros are preserved.
	 */
	private String codigoContaReceita;
	/**
	 * BigDecimal keeps amounts exact. Compare them with compareTo, because equals also checks
	 * scale: 10.0 and 10.00 are not equal under equals.
	 */
	private BigDecimal valorPrevistoFonte;
	private BigDecimal valorAtualizadoFonte;
	/**
	 * The source codes below together describe one source. Nothing here checks them or combines
	 * them.
	 */
	private Integer codigoFontePadrao;
	private Integer codigoOrigemFonte;
	private Integer codigoAplicacaoFonte;
	private Integer tipoOperacao;
	private Integer codigoDetalhamentoFonte;
	private Integer codigoDesdobramentoFonte;

	public String getCodigoContaReceita() {
		return codigoContaReceita;
	}

	public void setCodigoContaReceita(String codigoContaReceita) {
		this.codigoContaReceita = codigoContaReceita;
	}

	public BigDecimal getValorPrevistoFonte() {
		return valorPrevistoFonte;
	}

	public void setValorPrevistoFonte(BigDecimal valorPrevistoFonte) {
		this.valorPrevistoFonte = valorPrevistoFonte;
	}

	public BigDecimal getValorAtualizadoFonte() {
		return valorAtualizadoFonte;
	}

	public void setValorAtualizadoFonte(BigDecimal valorAtualizadoFonte) {
		this.valorAtualizadoFonte = valorAtualizadoFonte;
	}

	public Integer getCodigoFontePadrao() {
		return codigoFontePadrao;
	}

	public void setCodigoFontePadrao(Integer codigoFontePadrao) {
		this.codigoFontePadrao = codigoFontePadrao;
	}

	public Integer getCodigoOrigemFonte() {
		return codigoOrigemFonte;
	}

	public void setCodigoOrigemFonte(Integer codigoOrigemFonte) {
		this.codigoOrigemFonte = codigoOrigemFonte;
	}

	public Integer getCodigoAplicacaoFonte() {
		return codigoAplicacaoFonte;
	}

	public void setCodigoAplicacaoFonte(Integer codigoAplicacaoFonte) {
		this.codigoAplicacaoFonte = codigoAplicacaoFonte;
	}

	public Integer getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(Integer tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public Integer getCodigoDetalhamentoFonte() {
		return codigoDetalhamentoFonte;
	}

	public void setCodigoDetalhamentoFonte(Integer codigoDetalhamentoFonte) {
		this.codigoDetalhamentoFonte = codigoDetalhamentoFonte;
	}

	public Integer getCodigoDesdobramentoFonte() {
		return codigoDesdobramentoFonte;
	}

	public void setCodigoDesdobramentoFonte(Integer codigoDesdobramentoFonte) {
		this.codigoDesdobramentoFonte = codigoDesdobramentoFonte;
	}
}
