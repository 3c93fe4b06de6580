package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;

/**
 * Uma linha do demonstrativo das operações de crédito (RGF): nas operações, o valor realizado até o
 * fim do período; na apuração do cumprimento dos limites, o valor e o percentual.
 */
public class LrfOperacoesCreditoModelView {

	private String nome;
	private BigDecimal vlAteQuadrimestre;
	private BigDecimal vlApuracao;
	private BigDecimal percentual;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getVlAteQuadrimestre() {
		return vlAteQuadrimestre;
	}

	public void setVlAteQuadrimestre(BigDecimal vlAteQuadrimestre) {
		this.vlAteQuadrimestre = vlAteQuadrimestre;
	}

	public BigDecimal getVlApuracao() {
		return vlApuracao;
	}

	public void setVlApuracao(BigDecimal vlApuracao) {
		this.vlApuracao = vlApuracao;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}
}
