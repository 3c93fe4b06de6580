package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;

/**
 * Conta de receita do Balanço Orçamentário da LRF: o código, se é analítica, a previsão inicial e
 * atualizada e a receita realizada no bimestre e até o bimestre.
 */
public class LrfBalancoOrcamentarioReceitaModelView {

	private Long codConta;
	private Boolean ehAnalitica;
	private BigDecimal vlInicial = BigDecimal.ZERO;
	private BigDecimal vlAtualizado = BigDecimal.ZERO;
	private BigDecimal vlRealizadoNoBi = BigDecimal.ZERO;
	private BigDecimal vlRealizadoAteBi = BigDecimal.ZERO;

	public Long getCodConta() {
		return codConta;
	}

	public void setCodConta(Long codConta) {
		this.codConta = codConta;
	}

	public Boolean getEhAnalitica() {
		return ehAnalitica;
	}

	public void setEhAnalitica(Boolean ehAnalitica) {
		this.ehAnalitica = ehAnalitica;
	}

	public BigDecimal getVlInicial() {
		return vlInicial;
	}

	public void setVlInicial(BigDecimal vlInicial) {
		this.vlInicial = vlInicial;
	}

	public BigDecimal getVlAtualizado() {
		return vlAtualizado;
	}

	public void setVlAtualizado(BigDecimal vlAtualizado) {
		this.vlAtualizado = vlAtualizado;
	}

	public BigDecimal getVlRealizadoNoBi() {
		return vlRealizadoNoBi;
	}

	public void setVlRealizadoNoBi(BigDecimal vlRealizadoNoBi) {
		this.vlRealizadoNoBi = vlRealizadoNoBi;
	}

	public BigDecimal getVlRealizadoAteBi() {
		return vlRealizadoAteBi;
	}

	public void setVlRealizadoAteBi(BigDecimal vlRealizadoAteBi) {
		this.vlRealizadoAteBi = vlRealizadoAteBi;
	}
}
