/*
 * Holds the data of the RPPS revenue and expense report that the LDO prints. It keeps one list of
 * row views per table, two lists of actuarial projection rows and the three past years that label
 * the columns. The lists are filled from outside through the setters and read back through the
 * getters; no method here builds, totals or checks a row. The only derived values are the column
 * years. Each is computed from the fiscal year inherited from LrfBaseReportModel on every call, so
 * it follows any later change to that year.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.modelview;

import java.util.ArrayList;
import java.util.List;

import es.zensaren.scp.business.ldo.LdoProjecaoAtuarialPrevidenciaServidoresModelView;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;

/**
 * O relatório de receitas e despesas do RPPS da LDO: os quadros de linhas de cada plano, da
 * administração e do Tesouro, e a projeção atuarial. Os valores são dos anos do exercício menos 2,
 * menos 3 e menos 4, os três últimos encerrados quando a LDO do exercício é elaborada.
 */
public class LdoReceitasDespesasRppsReportModel2018 extends LrfBaseReportModel {

	/**
	 * Null until its setter runs, like every list field here except the two previdential-result
	 * lists, so readers must check the getter's result before iterating.
	 */
	private List<LdoReceitasDespesasRppsModelView2018> receitasPlanoPrevidenciario;
	private List<LdoReceitasDespesasRppsModelView2018> despesasPlanoPrevidenciario;
	/**
	 * Starts as an empty ArrayList rather than null, so the getter returns an empty list until a
	 * setter replaces it; calling the setter with null still makes it null.
	 */
	private List<LdoReceitasDespesasRppsModelView2018> resultadoPrevidenciarioPlanoPrevidenciario = new ArrayList<>();
	private List<LdoReceitasDespesasRppsModelView2018> recursosRppsArrecadadosEmExerciciosAnteriores;
	private List<LdoReceitasDespesasRppsModelView2018> reservaOrcamentariaRpps;
	private List<LdoReceitasDespesasRppsModelView2018> aportesDeRecursosParaPlanoPrevidenciarioRpps;
	private List<LdoReceitasDespesasRppsModelView2018> bensDireitosRpps;
	private List<LdoReceitasDespesasRppsModelView2018> receitasPlanoFinanceiro;
	private List<LdoReceitasDespesasRppsModelView2018> despesasPlanoFinanceiro;
	/**
	 * Starts empty for the same reason as the previdenciário plan's result list, here for the
	 * financial plan's result rows.
	 */
	private List<LdoReceitasDespesasRppsModelView2018> resultadoPrevidenciarioPlanoFinanceiro = new ArrayList<>();
	private List<LdoReceitasDespesasRppsModelView2018> aportesDeRecursosParaPlanoFinanceiroRpps;
	/**
	 * Second of the three goods-and-rights lists; all three have the same type and are told apart
	 * only by which getter and setter a caller uses.
	 */
	private List<LdoReceitasDespesasRppsModelView2018> bensDireitosRpps2;
	private List<LdoReceitasDespesasRppsModelView2018> receitaDaAdministracao;
	private List<LdoReceitasDespesasRppsModelView2018> despesaDaAdministracao;
	/**
	 * Holds the administration's result rows, yet starts null, unlike the two plan result lists,
	 * although all three hold result rows.
	 */
	private List<LdoReceitasDespesasRppsModelView2018> totalDaAdministracao;
	private List<LdoReceitasDespesasRppsModelView2018> bensDireitosRpps3;
	/**
	 * receitasPrevidenciarias and despesasPrevidenciarias carry no plan in their names and sit
	 * apart from the per-plan lists above; both start null.
	 */
	private List<LdoReceitasDespesasRppsModelView2018> receitasPrevidenciarias;
	private List<LdoReceitasDespesasRppsModelView2018> despesasPrevidenciarias;
	/**
	 * Unlike the other lists, the two actuarial lists hold
	 * LdoProjecaoAtuarialPrevidenciaServidoresModelView rows, not rows of the revenue and expense
	 * tables.
	 */
	private List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> receitasAtuarialPlanoPrev;
	private List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> receitasAtuarialPlanoFinan;

	/**
	 * Column year two years before the fiscal year: exercício 2024 gives 2022, and with no fiscal
	 * year set it gives null.
	 */
	public Integer getAno2() {
		return anoAnterior(2);
	}

	/**
	 * Three years back: exercício 2024 gives 2021.
	 */
	public Integer getAno3() {
		return anoAnterior(3);
	}

	/**
	 * Four years back: exercício 2024 gives 2020, the oldest of the three columns.
	 */
	public Integer getAno4() {
		return anoAnterior(4);
	}

	/**
	 * Calls getExercicio twice and subtracts anos only when it is not null, because unboxing a
	 * null Integer in the subtraction would throw NullPointerException; the year is recomputed on
	 * each call, never cached.
	 */
	private Integer anoAnterior(int anos) {
		return getExercicio() == null ? null : getExercicio() - anos;
	}

	/**
	 * Returns the stored reference itself, and the setters keep the caller's list without copying
	 * it, so edits made on either side show in the report.
	 */
	public List<LdoReceitasDespesasRppsModelView2018> getReceitasPlanoPrevidenciario() {
		return receitasPlanoPrevidenciario;
	}

	public void setReceitasPlanoPrevidenciario(List<LdoReceitasDespesasRppsModelView2018> receitasPlanoPrevidenciario) {
		this.receitasPlanoPrevidenciario = receitasPlanoPrevidenciario;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getDespesasPlanoPrevidenciario() {
		return despesasPlanoPrevidenciario;
	}

	public void setDespesasPlanoPrevidenciario(List<LdoReceitasDespesasRppsModelView2018> despesasPlanoPrevidenciario) {
		this.despesasPlanoPrevidenciario = despesasPlanoPrevidenciario;
	}

	/**
	 * Returns an empty list, not null, before any set, because of the field initializer.
	 */
	public List<LdoReceitasDespesasRppsModelView2018> getResultadoPrevidenciarioPlanoPrevidenciario() {
		return resultadoPrevidenciarioPlanoPrevidenciario;
	}

	/**
	 * Replaces the initial empty list outright; the old list is dropped, not merged.
	 */
	public void setResultadoPrevidenciarioPlanoPrevidenciario(List<LdoReceitasDespesasRppsModelView2018> resultadoPrevidenciarioPlanoPrevidenciario) {
		this.resultadoPrevidenciarioPlanoPrevidenciario = resultadoPrevidenciarioPlanoPrevidenciario;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getRecursosRppsArrecadadosEmExerciciosAnteriores() {
		return recursosRppsArrecadadosEmExerciciosAnteriores;
	}

	public void setRecursosRppsArrecadadosEmExerciciosAnteriores(List<LdoReceitasDespesasRppsModelView2018> recursosRppsArrecadadosEmExerciciosAnteriores) {
		this.recursosRppsArrecadadosEmExerciciosAnteriores = recursosRppsArrecadadosEmExerciciosAnteriores;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getReservaOrcamentariaRpps() {
		return reservaOrcamentariaRpps;
	}

	public void setReservaOrcamentariaRpps(List<LdoReceitasDespesasRppsModelView2018> reservaOrcamentariaRpps) {
		this.reservaOrcamentariaRpps = reservaOrcamentariaRpps;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getAportesDeRecursosParaPlanoPrevidenciarioRpps() {
		return aportesDeRecursosParaPlanoPrevidenciarioRpps;
	}

	public void setAportesDeRecursosParaPlanoPrevidenciarioRpps(List<LdoReceitasDespesasRppsModelView2018> aportesDeRecursosParaPlanoPrevidenciarioRpps) {
		this.aportesDeRecursosParaPlanoPrevidenciarioRpps = aportesDeRecursosParaPlanoPrevidenciarioRpps;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getBensDireitosRpps() {
		return bensDireitosRpps;
	}

	public void setBensDireitosRpps(List<LdoReceitasDespesasRppsModelView2018> bensDireitosRpps) {
		this.bensDireitosRpps = bensDireitosRpps;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getReceitasPlanoFinanceiro() {
		return receitasPlanoFinanceiro;
	}

	public void setReceitasPlanoFinanceiro(List<LdoReceitasDespesasRppsModelView2018> receitasPlanoFinanceiro) {
		this.receitasPlanoFinanceiro = receitasPlanoFinanceiro;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getDespesasPlanoFinanceiro() {
		return despesasPlanoFinanceiro;
	}

	public void setDespesasPlanoFinanceiro(List<LdoReceitasDespesasRppsModelView2018> despesasPlanoFinanceiro) {
		this.despesasPlanoFinanceiro = despesasPlanoFinanceiro;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getResultadoPrevidenciarioPlanoFinanceiro() {
		return resultadoPrevidenciarioPlanoFinanceiro;
	}

	public void setResultadoPrevidenciarioPlanoFinanceiro(List<LdoReceitasDespesasRppsModelView2018> resultadoPrevidenciarioPlanoFinanceiro) {
		this.resultadoPrevidenciarioPlanoFinanceiro = resultadoPrevidenciarioPlanoFinanceiro;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getAportesDeRecursosParaPlanoFinanceiroRpps() {
		return aportesDeRecursosParaPlanoFinanceiroRpps;
	}

	public void setAportesDeRecursosParaPlanoFinanceiroRpps(List<LdoReceitasDespesasRppsModelView2018> aportesDeRecursosParaPlanoFinanceiroRpps) {
		this.aportesDeRecursosParaPlanoFinanceiroRpps = aportesDeRecursosParaPlanoFinanceiroRpps;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getBensDireitosRpps2() {
		return bensDireitosRpps2;
	}

	public void setBensDireitosRpps2(List<LdoReceitasDespesasRppsModelView2018> bensDireitosRpps2) {
		this.bensDireitosRpps2 = bensDireitosRpps2;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getReceitaDaAdministracao() {
		return receitaDaAdministracao;
	}

	public void setReceitaDaAdministracao(List<LdoReceitasDespesasRppsModelView2018> receitaDaAdministracao) {
		this.receitaDaAdministracao = receitaDaAdministracao;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getDespesaDaAdministracao() {
		return despesaDaAdministracao;
	}

	public void setDespesaDaAdministracao(List<LdoReceitasDespesasRppsModelView2018> despesaDaAdministracao) {
		this.despesaDaAdministracao = despesaDaAdministracao;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getTotalDaAdministracao() {
		return totalDaAdministracao;
	}

	public void setTotalDaAdministracao(List<LdoReceitasDespesasRppsModelView2018> totalDaAdministracao) {
		this.totalDaAdministracao = totalDaAdministracao;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getBensDireitosRpps3() {
		return bensDireitosRpps3;
	}

	public void setBensDireitosRpps3(List<LdoReceitasDespesasRppsModelView2018> bensDireitosRpps3) {
		this.bensDireitosRpps3 = bensDireitosRpps3;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getReceitasPrevidenciarias() {
		return receitasPrevidenciarias;
	}

	public void setReceitasPrevidenciarias(List<LdoReceitasDespesasRppsModelView2018> receitasPrevidenciarias) {
		this.receitasPrevidenciarias = receitasPrevidenciarias;
	}

	public List<LdoReceitasDespesasRppsModelView2018> getDespesasPrevidenciarias() {
		return despesasPrevidenciarias;
	}

	public void setDespesasPrevidenciarias(List<LdoReceitasDespesasRppsModelView2018> despesasPrevidenciarias) {
		this.despesasPrevidenciarias = despesasPrevidenciarias;
	}

	/**
	 * Actuarial projection rows for the plan named Prev, filled and read the same way as the table
	 * lists.
	 */
	public List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> getReceitasAtuarialPlanoPrev() {
		return receitasAtuarialPlanoPrev;
	}

	public void setReceitasAtuarialPlanoPrev(List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> receitasAtuarialPlanoPrev) {
		this.receitasAtuarialPlanoPrev = receitasAtuarialPlanoPrev;
	}

	/**
	 * Same for the plan named Finan.
	 */
	public List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> getReceitasAtuarialPlanoFinan() {
		return receitasAtuarialPlanoFinan;
	}

	public void setReceitasAtuarialPlanoFinan(List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> receitasAtuarialPlanoFinan) {
		this.receitasAtuarialPlanoFinan = receitasAtuarialPlanoFinan;
	}
}
