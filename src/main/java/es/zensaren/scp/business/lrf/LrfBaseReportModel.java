/*
 * Mutable bean filled field by field through setters and read by the LRF and LDO report code. Only
 * getDescricaoEntidadesSelecionadas derives a value; every other getter returns what was set.
 */
package es.zensaren.scp.business.lrf;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import es.sgpm.model.EntidadeModel;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.zensaren.scp.business.base.AssinaturaReportModel;
import es.zensaren.scp.types.TpPeriodicidadeLrfType;

/**
 * Pedido comum dos relatórios da LRF e da LDO: as entidades selecionadas, o período (datas ou o
 * período padrão) e os textos de cabeçalho e rodapé.
 */
public class LrfBaseReportModel extends ZensaRenReportModel {

	/**
	 * Must be set before getDescricaoEntidadesSelecionadas is called, since that method
	 * dereferences it. Report queries also read the selected entities from it.
	 */
	private SeletorEntidade seletorEntidades;
	/**
	 * The period bounds are stored as given; nothing here checks that the start precedes the end.
	 */
	private Date dtInicial;
	private Date dtFinal;
	/**
	 * LrfApuracaoDoPeriodo.apurarPeriodos loops from 1 up to this value after unboxing it, so it
	 * must be non-null there.
	 */
	private Integer tpPeriodoLrf;
	/**
	 * A boxed Boolean, so besides true and false it can hold null, and readers decide how to treat
	 * null.
	 */
	private Boolean imprimirRelatorioForaPeriodicidadePadrao;
	private String dsEntidade;
	private String periodoPorExtenso;
	private String criteriosDeSelecao;
	private Boolean validado;
	private List<AssinaturaReportModel> assinaturas;

	public SeletorEntidade getSeletorEntidades() {
		return seletorEntidades;
	}

	public void setSeletorEntidades(SeletorEntidade seletorEntidades) {
		this.seletorEntidades = seletorEntidades;
	}

	/** Os nomes das entidades selecionadas, separados por vírgula. */
	public String getDescricaoEntidadesSelecionadas() {
		// Joins names in the selector's order with a comma and space. For example, entities named
		// A and B give "A, B".
		return seletorEntidades.getSelecionados().stream().map(EntidadeModel::getNome).collect(Collectors.joining(", "));
	}

	public Date getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(Date dtInicial) {
		this.dtInicial = dtInicial;
	}

	public Date getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(Date dtFinal) {
		this.dtFinal = dtFinal;
	}

	public Integer getTpPeriodoLrf() {
		return tpPeriodoLrf;
	}

	public void setTpPeriodoLrf(Integer tpPeriodoLrf) {
		this.tpPeriodoLrf = tpPeriodoLrf;
	}

	public Boolean getImprimirRelatorioForaPeriodicidadePadrao() {
		return imprimirRelatorioForaPeriodicidadePadrao;
	}

	public void setImprimirRelatorioForaPeriodicidadePadrao(Boolean imprimirRelatorioForaPeriodicidadePadrao) {
		this.imprimirRelatorioForaPeriodicidadePadrao = imprimirRelatorioForaPeriodicidadePadrao;
	}

	public String getDsEntidade() {
		return dsEntidade;
	}

	public void setDsEntidade(String dsEntidade) {
		this.dsEntidade = dsEntidade;
	}

	public String getPeriodoPorExtenso() {
		return periodoPorExtenso;
	}

	public void setPeriodoPorExtenso(String periodoPorExtenso) {
		this.periodoPorExtenso = periodoPorExtenso;
	}

	public String getCriteriosDeSelecao() {
		return criteriosDeSelecao;
	}

	public void setCriteriosDeSelecao(String criteriosDeSelecao) {
		this.criteriosDeSelecao = criteriosDeSelecao;
	}

	public Boolean getValidado() {
		return validado;
	}

	public void setValidado(Boolean validado) {
		this.validado = validado;
	}

	public List<AssinaturaReportModel> getAssinaturas() {
		return assinaturas;
	}

	public void setAssinaturas(List<AssinaturaReportModel> assinaturas) {
		this.assinaturas = assinaturas;
	}

	/** Quadrimestral ou semestral, nos relatórios de gestão fiscal; tpPeriodoLrf é então o número do período. */
	private TpPeriodicidadeLrfType tpPeriodicidadeLrf;

	public TpPeriodicidadeLrfType getTpPeriodicidadeLrf() {
		return tpPeriodicidadeLrf;
	}

	public void setTpPeriodicidadeLrf(TpPeriodicidadeLrfType tpPeriodicidadeLrf) {
		this.tpPeriodicidadeLrf = tpPeriodicidadeLrf;
	}
}
