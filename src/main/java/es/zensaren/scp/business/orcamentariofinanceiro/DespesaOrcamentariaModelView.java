/*
 * Holds one expense row as a flat bean: the entity and year, the empenho with its date, and the
 * budget classification codes from órgão down to projeto/atividade. It also holds the expense
 * nature, both as a string and split into six numeric levels, along with the bid, the supplier and
 * the empenhado, liquidado and pago amounts. All fields are boxed types or references that start
 * null and are only stored and returned, so no field is derived from or checked against another.
 */
package es.zensaren.scp.business.orcamentariofinanceiro;

import java.util.Date;

/** Uma linha da despesa orçamentária: uma unidade ou um empenho, com os filtros da consulta e os valores empenhado, liquidado e pago. */
public class DespesaOrcamentariaModelView {

	private Integer cdEntidade;
	private Integer nrExercicio;
	/**
	 * nrEmpenho and nrEmpenhoSimAm are separate Integer fields, and neither is set from the other
	 * here.
	 */
	private Integer nrEmpenho;
	private Integer nrEmpenhoSimAm;
	/**
	 * A mutable java.util.Date that is returned as stored, so changing the object a caller gets
	 * back also changes this row.
	 */
	private Date dtEmpenho;
	private Integer cdOrgao;
	private String nmOrgao;
	private Integer cdUnidade;
	private String nmUnidade;
	private Integer cdFuncao;
	private Integer cdSubFuncao;
	private Integer cdPrograma;
	/**
	 * An Integer, like cdFuncao, cdSubFuncao and cdPrograma, whereas Scp55LiquidacaoModelView
	 * keeps codProjetoAtividade as a String.
	 */
	private Integer cdProjetoAtividade;
	/**
	 * A String, unlike the six Integer levels codCategoria to codDetalhamento, so any leading
	 * zeros or separators in it are kept. Nothing here checks it against those levels.
	 */
	private String naturezaDespesa;
	private String nmNatureza;
	/**
	 * Text form of the bid, stored beside the Integer fields idTipoLicitacao, numeroLicitacao and
	 * exercicioLicitacao with no link between them.
	 */
	private String licitacao;
	private String nmFornecedor;
	/**
	 * The three amounts are Double, so arithmetic on them is binary floating point, unlike the
	 * BigDecimal amounts of Scp55LiquidacaoModelView. Unboxing a null amount throws
	 * NullPointerException.
	 */
	private Double vlEmpenhado;
	private Double vlLiquidado;
	private Double vlPago;
	private String detalhe;
	private Integer idTipoLicitacao;
	private Integer numeroLicitacao;
	private Integer exercicioLicitacao;
	/**
	 * An Integer code named fonteRecurso here, while DespesaOrcamentariaReportModel calls its
	 * filter codFonteRecurso and OrdemCronologicaPagModelView uses fonteRecurso for a String.
	 * Copying values between these classes therefore needs the names mapped by hand.
	 */
	private Integer fonteRecurso;
	/**
	 * codCategoria through codDetalhamento are held as six independent Integers, so any one may be
	 * null while the others are set.
	 */
	private Integer codCategoria;
	private Integer codGrupoNatureza;
	private Integer codModalidade;
	private Integer codElemento;
	private Integer codDesdobramento;
	private Integer codDetalhamento;

	public Integer getCdEntidade() {
		return cdEntidade;
	}

	public void setCdEntidade(Integer cdEntidade) {
		this.cdEntidade = cdEntidade;
	}

	public Integer getNrExercicio() {
		return nrExercicio;
	}

	public void setNrExercicio(Integer nrExercicio) {
		this.nrExercicio = nrExercicio;
	}

	public Integer getNrEmpenho() {
		return nrEmpenho;
	}

	public void setNrEmpenho(Integer nrEmpenho) {
		this.nrEmpenho = nrEmpenho;
	}

	public Integer getNrEmpenhoSimAm() {
		return nrEmpenhoSimAm;
	}

	public void setNrEmpenhoSimAm(Integer nrEmpenhoSimAm) {
		this.nrEmpenhoSimAm = nrEmpenhoSimAm;
	}

	public Date getDtEmpenho() {
		return dtEmpenho;
	}

	public void setDtEmpenho(Date dtEmpenho) {
		this.dtEmpenho = dtEmpenho;
	}

	public Integer getCdOrgao() {
		return cdOrgao;
	}

	public void setCdOrgao(Integer cdOrgao) {
		this.cdOrgao = cdOrgao;
	}

	public String getNmOrgao() {
		return nmOrgao;
	}

	public void setNmOrgao(String nmOrgao) {
		this.nmOrgao = nmOrgao;
	}

	public Integer getCdUnidade() {
		return cdUnidade;
	}

	public void setCdUnidade(Integer cdUnidade) {
		this.cdUnidade = cdUnidade;
	}

	public String getNmUnidade() {
		return nmUnidade;
	}

	public void setNmUnidade(String nmUnidade) {
		this.nmUnidade = nmUnidade;
	}

	public Integer getCdFuncao() {
		return cdFuncao;
	}

	public void setCdFuncao(Integer cdFuncao) {
		this.cdFuncao = cdFuncao;
	}

	public Integer getCdSubFuncao() {
		return cdSubFuncao;
	}

	public void setCdSubFuncao(Integer cdSubFuncao) {
		this.cdSubFuncao = cdSubFuncao;
	}

	public Integer getCdPrograma() {
		return cdPrograma;
	}

	public void setCdPrograma(Integer cdPrograma) {
		this.cdPrograma = cdPrograma;
	}

	public Integer getCdProjetoAtividade() {
		return cdProjetoAtividade;
	}

	public void setCdProjetoAtividade(Integer cdProjetoAtividade) {
		this.cdProjetoAtividade = cdProjetoAtividade;
	}

	public String getNaturezaDespesa() {
		return naturezaDespesa;
	}

	public void setNaturezaDespesa(String naturezaDespesa) {
		this.naturezaDespesa = naturezaDespesa;
	}

	public String getNmNatureza() {
		return nmNatureza;
	}

	public void setNmNatureza(String nmNatureza) {
		this.nmNatureza = nmNatureza;
	}

	public String getLicitacao() {
		return licitacao;
	}

	public void setLicitacao(String licitacao) {
		this.licitacao = licitacao;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public Double getVlEmpenhado() {
		return vlEmpenhado;
	}

	public void setVlEmpenhado(Double vlEmpenhado) {
		this.vlEmpenhado = vlEmpenhado;
	}

	public Double getVlLiquidado() {
		return vlLiquidado;
	}

	public void setVlLiquidado(Double vlLiquidado) {
		this.vlLiquidado = vlLiquidado;
	}

	public Double getVlPago() {
		return vlPago;
	}

	public void setVlPago(Double vlPago) {
		this.vlPago = vlPago;
	}

	public String getDetalhe() {
		return detalhe;
	}

	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}

	public Integer getIdTipoLicitacao() {
		return idTipoLicitacao;
	}

	public void setIdTipoLicitacao(Integer idTipoLicitacao) {
		this.idTipoLicitacao = idTipoLicitacao;
	}

	public Integer getNumeroLicitacao() {
		return numeroLicitacao;
	}

	public void setNumeroLicitacao(Integer numeroLicitacao) {
		this.numeroLicitacao = numeroLicitacao;
	}

	public Integer getExercicioLicitacao() {
		return exercicioLicitacao;
	}

	public void setExercicioLicitacao(Integer exercicioLicitacao) {
		this.exercicioLicitacao = exercicioLicitacao;
	}

	public Integer getFonteRecurso() {
		return fonteRecurso;
	}

	public void setFonteRecurso(Integer fonteRecurso) {
		this.fonteRecurso = fonteRecurso;
	}

	public Integer getCodCategoria() {
		return codCategoria;
	}

	public void setCodCategoria(Integer codCategoria) {
		this.codCategoria = codCategoria;
	}

	public Integer getCodGrupoNatureza() {
		return codGrupoNatureza;
	}

	public void setCodGrupoNatureza(Integer codGrupoNatureza) {
		this.codGrupoNatureza = codGrupoNatureza;
	}

	public Integer getCodModalidade() {
		return codModalidade;
	}

	public void setCodModalidade(Integer codModalidade) {
		this.codModalidade = codModalidade;
	}

	public Integer getCodElemento() {
		return codElemento;
	}

	public void setCodElemento(Integer codElemento) {
		this.codElemento = codElemento;
	}

	public Integer getCodDesdobramento() {
		return codDesdobramento;
	}

	public void setCodDesdobramento(Integer codDesdobramento) {
		this.codDesdobramento = codDesdobramento;
	}

	public Integer getCodDetalhamento() {
		return codDetalhamento;
	}

	public void setCodDetalhamento(Integer codDetalhamento) {
		this.codDetalhamento = codDetalhamento;
	}
}
