package es.zensaren.scp.business.ldo;

import java.math.BigDecimal;

/**
 * Um ano da projeção atuarial do RPPS: receitas e despesas previdenciárias projetadas, o resultado
 * (receitas menos despesas) e o saldo financeiro ao fim do ano.
 */
public class LdoProjecaoAtuarialPrevidenciaServidoresModelView {

	private Integer exercicioReferencia;
	private BigDecimal vlReceitas;
	private BigDecimal vlDespesas;
	private BigDecimal vlResultado;
	private BigDecimal vlSaldo;

	public Integer getExercicioReferencia() {
		return exercicioReferencia;
	}

	public void setExercicioReferencia(Integer exercicioReferencia) {
		this.exercicioReferencia = exercicioReferencia;
	}

	public BigDecimal getVlReceitas() {
		return vlReceitas;
	}

	public void setVlReceitas(BigDecimal vlReceitas) {
		this.vlReceitas = vlReceitas;
	}

	public BigDecimal getVlDespesas() {
		return vlDespesas;
	}

	public void setVlDespesas(BigDecimal vlDespesas) {
		this.vlDespesas = vlDespesas;
	}

	public BigDecimal getVlResultado() {
		return vlResultado;
	}

	public void setVlResultado(BigDecimal vlResultado) {
		this.vlResultado = vlResultado;
	}

	public BigDecimal getVlSaldo() {
		return vlSaldo;
	}

	public void setVlSaldo(BigDecimal vlSaldo) {
		this.vlSaldo = vlSaldo;
	}
}
