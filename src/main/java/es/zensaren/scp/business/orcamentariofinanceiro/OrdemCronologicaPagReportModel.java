/*
 * Carries, on top of ZensaRenReportModel, a reference date, several filters (liquidation id,
 * nature code, source, órgão and category) and a switch for grouping by due date. It also holds
 * header text for the entity and category and two result lists, whose rows are
 * Scp55LiquidacaoModelView and DespesaLiquidadaModel. Every field starts null and is only stored
 * and returned.
 */
package es.zensaren.scp.business.orcamentariofinanceiro;

import java.util.Date;
import java.util.List;

import es.zensaren.common.business.task.ZensaRenReportModel;

/** Filtros, cabeçalho e linhas da nota de liquidação e das telas da ordem cronológica de pagamentos. */
public class OrdemCronologicaPagReportModel extends ZensaRenReportModel {

	/**
	 * A mutable java.util.Date returned as stored, so changing the returned object changes this
	 * model.
	 */
	private Date data;
	private Integer idLiquidacao;
	/**
	 * A String code, as in OrdemCronologicaPagModelView and Scp55LiquidacaoModelView, so filter
	 * values and row values can be compared as text.
	 */
	private String codNaturezaDespesa;
	private Integer codFonteRecurso;
	private Integer codOrgao;
	private Integer codCategoria;
	/**
	 * A Boolean wrapper with three states. Using a null value in an if statement unboxes it and
	 * throws NullPointerException, whereas Boolean.TRUE.equals(getAgruparDataVencimento()) treats
	 * null as false.
	 */
	private Boolean agruparDataVencimento;
	private String nmEntidade;
	/**
	 * Display text for codCategoria, under a nome prefix; nothing here fills it from the code.
	 */
	private String nomeCategoria;
	private String dsEntidade;
	private String cnpj;
	private String enderecoEntidade;
	private String contatoEntidade;
	/**
	 * Same field names as in DespesaOrcamentariaReportModel but different element types, so the
	 * two models' lists are not interchangeable.
	 */
	private List<Scp55LiquidacaoModelView> scp550Collection;
	/**
	 * Rows of DespesaLiquidadaModel, whose retentions are Double, sit beside scp550Collection rows
	 * whose amounts are BigDecimal.
	 */
	private List<DespesaLiquidadaModel> scp500Collection;

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public Integer getIdLiquidacao() {
		return idLiquidacao;
	}

	public void setIdLiquidacao(Integer idLiquidacao) {
		this.idLiquidacao = idLiquidacao;
	}

	public String getCodNaturezaDespesa() {
		return codNaturezaDespesa;
	}

	public void setCodNaturezaDespesa(String codNaturezaDespesa) {
		this.codNaturezaDespesa = codNaturezaDespesa;
	}

	public Integer getCodFonteRecurso() {
		return codFonteRecurso;
	}

	public void setCodFonteRecurso(Integer codFonteRecurso) {
		this.codFonteRecurso = codFonteRecurso;
	}

	public Integer getCodOrgao() {
		return codOrgao;
	}

	public void setCodOrgao(Integer codOrgao) {
		this.codOrgao = codOrgao;
	}

	public Integer getCodCategoria() {
		return codCategoria;
	}

	public void setCodCategoria(Integer codCategoria) {
		this.codCategoria = codCategoria;
	}

	public Boolean getAgruparDataVencimento() {
		return agruparDataVencimento;
	}

	public void setAgruparDataVencimento(Boolean agruparDataVencimento) {
		this.agruparDataVencimento = agruparDataVencimento;
	}

	public String getNmEntidade() {
		return nmEntidade;
	}

	public void setNmEntidade(String nmEntidade) {
		this.nmEntidade = nmEntidade;
	}

	public String getNomeCategoria() {
		return nomeCategoria;
	}

	public void setNomeCategoria(String nomeCategoria) {
		this.nomeCategoria = nomeCategoria;
	}

	public String getDsEntidade() {
		return dsEntidade;
	}

	public void setDsEntidade(String dsEntidade) {
		this.dsEntidade = dsEntidade;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getEnderecoEntidade() {
		return enderecoEntidade;
	}

	public void setEnderecoEntidade(String enderecoEntidade) {
		this.enderecoEntidade = enderecoEntidade;
	}

	public String getContatoEntidade() {
		return contatoEntidade;
	}

	public void setContatoEntidade(String contatoEntidade) {
		this.contatoEntidade = contatoEntidade;
	}

	public List<Scp55LiquidacaoModelView> getScp550Collection() {
		return scp550Collection;
	}

	public void setScp550Collection(List<Scp55LiquidacaoModelView> scp550Collection) {
		this.scp550Collection = scp550Collection;
	}

	public List<DespesaLiquidadaModel> getScp500Collection() {
		return scp500Collection;
	}

	public void setScp500Collection(List<DespesaLiquidadaModel> scp500Collection) {
		this.scp500Collection = scp500Collection;
	}
}
