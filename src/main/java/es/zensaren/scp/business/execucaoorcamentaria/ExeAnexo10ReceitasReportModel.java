/*
 * Carries everything the Anexo 10 report needs in one object on top of ZensaRenReportModel: the
 * selection filters, header texts and signatures, the row lists and the grand totals. Only the
 * fields initialized here have defaults: mesInicial is JANEIRO and both Boolean options are false,
 * while every other field is null until set. Rows hold Double amounts but the totals are
 * BigDecimal, so filling the totals from the rows needs a conversion.
 */
package es.zensaren.scp.business.execucaoorcamentaria;

import java.math.BigDecimal;
import java.util.List;

import es.brucutu.business.MesType;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.zensaren.scp.business.base.AssinaturaReportModel;

/** Filtros, cabeçalho, linhas e totais do comparativo da receita prevista com a arrecadada (Anexo 10). */
public class ExeAnexo10ReceitasReportModel extends ZensaRenReportModel {

	private SeletorEntidade seletorEntidades;
	private MesType mesInicial = MesType.JANEIRO;
	/**
	 * mesFinal has no default, so a model that never gets mesFinal set has only mesInicial,
	 * JANEIRO by default, as one end of the month range.
	 */
	private MesType mesFinal;
	private Integer previsaoAnexo10Receitas;
	/**
	 * The Boolean wrappers default to false, but a setter call with null makes the getter return
	 * null, and unboxing that in a condition throws NullPointerException.
	 */
	private Boolean imprimirApenasResumo = false;
	private Boolean incluirContasSemMovimento = false;
	private String dsEntidade;
	private String nmPrefeitura;
	private List<AssinaturaReportModel> assinaturas;
	/**
	 * resumo and collection share the row type ExeAnexo10ReceitasModelView but are set separately;
	 * both start as null and are held by reference.
	 */
	private List<ExeAnexo10ReceitasModelView> resumo;
	private List<ExeAnexo10ReceitasModelView> collection;
	/**
	 * The four totals are BigDecimal and start as null. Nothing here recomputes them when rows
	 * change, so they must be set again after the lists are altered.
	 */
	private BigDecimal vlTotalPrevisao;
	private BigDecimal vlTotalArrecadacao;
	private BigDecimal vlTotalParaMais;
	private BigDecimal vlTotalParaMenos;

	public SeletorEntidade getSeletorEntidades() {
		return seletorEntidades;
	}

	public void setSeletorEntidades(SeletorEntidade seletorEntidades) {
		this.seletorEntidades = seletorEntidades;
	}

	public MesType getMesInicial() {
		return mesInicial;
	}

	public void setMesInicial(MesType mesInicial) {
		this.mesInicial = mesInicial;
	}

	public MesType getMesFinal() {
		return mesFinal;
	}

	public void setMesFinal(MesType mesFinal) {
		this.mesFinal = mesFinal;
	}

	public Integer getPrevisaoAnexo10Receitas() {
		return previsaoAnexo10Receitas;
	}

	public void setPrevisaoAnexo10Receitas(Integer previsaoAnexo10Receitas) {
		this.previsaoAnexo10Receitas = previsaoAnexo10Receitas;
	}

	public Boolean getImprimirApenasResumo() {
		return imprimirApenasResumo;
	}

	public void setImprimirApenasResumo(Boolean imprimirApenasResumo) {
		this.imprimirApenasResumo = imprimirApenasResumo;
	}

	public Boolean getIncluirContasSemMovimento() {
		return incluirContasSemMovimento;
	}

	public void setIncluirContasSemMovimento(Boolean incluirContasSemMovimento) {
		this.incluirContasSemMovimento = incluirContasSemMovimento;
	}

	public String getDsEntidade() {
		return dsEntidade;
	}

	public void setDsEntidade(String dsEntidade) {
		this.dsEntidade = dsEntidade;
	}

	public String getNmPrefeitura() {
		return nmPrefeitura;
	}

	public void setNmPrefeitura(String nmPrefeitura) {
		this.nmPrefeitura = nmPrefeitura;
	}

	public List<AssinaturaReportModel> getAssinaturas() {
		return assinaturas;
	}

	public void setAssinaturas(List<AssinaturaReportModel> assinaturas) {
		this.assinaturas = assinaturas;
	}

	public List<ExeAnexo10ReceitasModelView> getResumo() {
		return resumo;
	}

	public void setResumo(List<ExeAnexo10ReceitasModelView> resumo) {
		this.resumo = resumo;
	}

	public List<ExeAnexo10ReceitasModelView> getCollection() {
		return collection;
	}

	public void setCollection(List<ExeAnexo10ReceitasModelView> collection) {
		this.collection = collection;
	}

	public BigDecimal getVlTotalPrevisao() {
		return vlTotalPrevisao;
	}

	public void setVlTotalPrevisao(BigDecimal vlTotalPrevisao) {
		this.vlTotalPrevisao = vlTotalPrevisao;
	}

	public BigDecimal getVlTotalArrecadacao() {
		return vlTotalArrecadacao;
	}

	public void setVlTotalArrecadacao(BigDecimal vlTotalArrecadacao) {
		this.vlTotalArrecadacao = vlTotalArrecadacao;
	}

	public BigDecimal getVlTotalParaMais() {
		return vlTotalParaMais;
	}

	public void setVlTotalParaMais(BigDecimal vlTotalParaMais) {
		this.vlTotalParaMais = vlTotalParaMais;
	}

	public BigDecimal getVlTotalParaMenos() {
		return vlTotalParaMenos;
	}

	public void setVlTotalParaMenos(BigDecimal vlTotalParaMenos) {
		this.vlTotalParaMenos = vlTotalParaMenos;
	}
}
