/*
 * Holds one printable row of the restos a pagar statement as a mutable bean. The constructor fixes
 * only the row name, and the amounts and flags are filled in afterwards through the setters.
 * Because every amount starts at BigDecimal.ZERO and both flags start at Boolean.FALSE, a row that
 * nothing writes to still holds zeros and counts as an ordinary row.
 */
package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;

/**
 * Uma linha do demonstrativo dos restos a pagar: a destinação de recurso (fonte) ou um total, com
 * os restos liquidados e não pagos e os empenhados e não liquidados, do exercício e de exercícios
 * anteriores, a disponibilidade de caixa e os empenhos cancelados. Os valores começam em zero,
 * para que os BOs possam somar sobre eles.
 */
public class LrfDemonstrativoRestosAPagarModelView {

	private String nmDestinacaoRecurso;
	/**
	 * Stays null until setCodFonteRecurso is called, since the constructor sets only the name; a
	 * total row therefore carries no source code unless one is set explicitly.
	 */
	private Integer codFonteRecurso;
	/**
	 * The setters store whatever they are given, including null, so a caller that sets null
	 * replaces the zero start value and breaks the sum-from-zero assumption.
	 */
	private BigDecimal vlLiquidadoExercicioAnterior = BigDecimal.ZERO;
	private BigDecimal vlLiquidadoExercicio = BigDecimal.ZERO;
	private BigDecimal vlEmpenhadoExercicioAnterior = BigDecimal.ZERO;
	private BigDecimal vlEmpenhadoExercicio = BigDecimal.ZERO;
	private BigDecimal vlDisponibilidadeCaixa = BigDecimal.ZERO;
	private BigDecimal vlEmpenhosCancelados = BigDecimal.ZERO;
	/**
	 * Both flags are false by default; a row becomes a subtotal or the grand total only when its
	 * setter is called with TRUE.
	 */
	private Boolean ehLinhaTotalizadora = Boolean.FALSE;
	private Boolean ehTotalGeral = Boolean.FALSE;

	public LrfDemonstrativoRestosAPagarModelView(String nmDestinacaoRecurso) {
		this.nmDestinacaoRecurso = nmDestinacaoRecurso;
	}

	public String getNmDestinacaoRecurso() {
		return nmDestinacaoRecurso;
	}

	public void setNmDestinacaoRecurso(String nmDestinacaoRecurso) {
		this.nmDestinacaoRecurso = nmDestinacaoRecurso;
	}

	public Integer getCodFonteRecurso() {
		return codFonteRecurso;
	}

	public void setCodFonteRecurso(Integer codFonteRecurso) {
		this.codFonteRecurso = codFonteRecurso;
	}

	public BigDecimal getVlLiquidadoExercicioAnterior() {
		return vlLiquidadoExercicioAnterior;
	}

	public void setVlLiquidadoExercicioAnterior(BigDecimal vlLiquidadoExercicioAnterior) {
		this.vlLiquidadoExercicioAnterior = vlLiquidadoExercicioAnterior;
	}

	public BigDecimal getVlLiquidadoExercicio() {
		return vlLiquidadoExercicio;
	}

	public void setVlLiquidadoExercicio(BigDecimal vlLiquidadoExercicio) {
		this.vlLiquidadoExercicio = vlLiquidadoExercicio;
	}

	public BigDecimal getVlEmpenhadoExercicioAnterior() {
		return vlEmpenhadoExercicioAnterior;
	}

	public void setVlEmpenhadoExercicioAnterior(BigDecimal vlEmpenhadoExercicioAnterior) {
		this.vlEmpenhadoExercicioAnterior = vlEmpenhadoExercicioAnterior;
	}

	public BigDecimal getVlEmpenhadoExercicio() {
		return vlEmpenhadoExercicio;
	}

	public void setVlEmpenhadoExercicio(BigDecimal vlEmpenhadoExercicio) {
		this.vlEmpenhadoExercicio = vlEmpenhadoExercicio;
	}

	public BigDecimal getVlDisponibilidadeCaixa() {
		return vlDisponibilidadeCaixa;
	}

	public void setVlDisponibilidadeCaixa(BigDecimal vlDisponibilidadeCaixa) {
		this.vlDisponibilidadeCaixa = vlDisponibilidadeCaixa;
	}

	public BigDecimal getVlEmpenhosCancelados() {
		return vlEmpenhosCancelados;
	}

	public void setVlEmpenhosCancelados(BigDecimal vlEmpenhosCancelados) {
		this.vlEmpenhosCancelados = vlEmpenhosCancelados;
	}

	public Boolean getEhLinhaTotalizadora() {
		return ehLinhaTotalizadora;
	}

	public void setEhLinhaTotalizadora(Boolean ehLinhaTotalizadora) {
		this.ehLinhaTotalizadora = ehLinhaTotalizadora;
	}

	public Boolean getEhTotalGeral() {
		return ehTotalGeral;
	}

	public void setEhTotalGeral(Boolean ehTotalGeral) {
		this.ehTotalGeral = ehTotalGeral;
	}
}
