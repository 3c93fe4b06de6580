/*
 * Carries the finished primary result statement to the report: two row lists, two column labels,
 * two single rows, a goal amount and two sub-report names, all in plain fields with accessors. No
 * field here is initialised, so each getter returns null until its setter runs. Setters keep the
 * reference they receive, so later changes the caller makes to a list or row show through. The
 * request fields come from LrfBaseReportModel.
 */
package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;
import java.util.List;

/**
 * O Demonstrativo do Resultado Primário pronto: as linhas de receita (collection1) e de despesa
 * (collection2), os rótulos das colunas, o resultado primário, a meta fiscal da LDO, os saldos de
 * exercícios anteriores e os sub-relatórios com que é apresentado.
 */
public class LrfDemonstrativoDoResultadoPrimarioReportModel extends LrfBaseReportModel {

	/**
	 * The list is kept as passed, not copied; its order is the order the rows will have when read
	 * back.
	 */
	private List<LrfDemonstrativoDoResultadoPrimarioModelView> collection1;
	private List<LrfDemonstrativoDoResultadoPrimarioModelView> collection2;
	/**
	 * Column headings as ready-made text; nothing here formats or checks them.
	 */
	private String periodoAteBimestreAtual;
	private String periodoAteBimestreAnterior;
	/**
	 * A single row rather than a list, so the result reuses the row type's six columns.
	 */
	private LrfDemonstrativoDoResultadoPrimarioModelView resultadoPrimario;
	/**
	 * A plain amount, unlike the row-typed fields, so it carries one value instead of columns.
	 */
	private BigDecimal totalMetaResultadoPrimario;
	private LrfDemonstrativoDoResultadoPrimarioModelView saldoAnteriores;
	/**
	 * Holds only a name as text; nothing here loads or checks the sub-report it refers to.
	 */
	private String nmJarperModeloSubReport;
	private String nmJasperModeloSubReportB;

	public List<LrfDemonstrativoDoResultadoPrimarioModelView> getCollection1() {
		return collection1;
	}

	public void setCollection1(List<LrfDemonstrativoDoResultadoPrimarioModelView> collection1) {
		this.collection1 = collection1;
	}

	public List<LrfDemonstrativoDoResultadoPrimarioModelView> getCollection2() {
		return collection2;
	}

	public void setCollection2(List<LrfDemonstrativoDoResultadoPrimarioModelView> collection2) {
		this.collection2 = collection2;
	}

	public String getPeriodoAteBimestreAtual() {
		return periodoAteBimestreAtual;
	}

	public void setPeriodoAteBimestreAtual(String periodoAteBimestreAtual) {
		this.periodoAteBimestreAtual = periodoAteBimestreAtual;
	}

	public String getPeriodoAteBimestreAnterior() {
		return periodoAteBimestreAnterior;
	}

	public void setPeriodoAteBimestreAnterior(String periodoAteBimestreAnterior) {
		this.periodoAteBimestreAnterior = periodoAteBimestreAnterior;
	}

	public LrfDemonstrativoDoResultadoPrimarioModelView getResultadoPrimario() {
		return resultadoPrimario;
	}

	public void setResultadoPrimario(LrfDemonstrativoDoResultadoPrimarioModelView resultadoPrimario) {
		this.resultadoPrimario = resultadoPrimario;
	}

	public BigDecimal getTotalMetaResultadoPrimario() {
		return totalMetaResultadoPrimario;
	}

	public void setTotalMetaResultadoPrimario(BigDecimal totalMetaResultadoPrimario) {
		this.totalMetaResultadoPrimario = totalMetaResultadoPrimario;
	}

	public LrfDemonstrativoDoResultadoPrimarioModelView getSaldoAnteriores() {
		return saldoAnteriores;
	}

	public void setSaldoAnteriores(LrfDemonstrativoDoResultadoPrimarioModelView saldoAnteriores) {
		this.saldoAnteriores = saldoAnteriores;
	}

	public String getNmJarperModeloSubReport() {
		return nmJarperModeloSubReport;
	}

	public void setNmJarperModeloSubReport(String nmJarperModeloSubReport) {
		this.nmJarperModeloSubReport = nmJarperModeloSubReport;
	}

	public String getNmJasperModeloSubReportB() {
		return nmJasperModeloSubReportB;
	}

	public void setNmJasperModeloSubReportB(String nmJasperModeloSubReportB) {
		this.nmJasperModeloSubReportB = nmJasperModeloSubReportB;
	}
}
