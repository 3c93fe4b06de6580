/*
 * Carries, on top of ZensaRenReportModel, three groups of state for one run of the report. The
 * first is the query filters: empenho number, órgão, unidade, the nature string and its six
 * numeric levels, resource source, bid and supplier. The second is the display text for the header
 * (entity, órgão, unidade, nature and source names, CNPJ, address and contact), and the third is
 * two lists of result rows. Nothing here looks up a name from a code, so the header shows only
 * what was set into the name fields.
 */
package es.zensaren.scp.business.orcamentariofinanceiro;

import java.util.List;

import es.scp.business.empenhoutils.EmpenhoDescricaoModelView;
import es.scp.business.empenhoutils.Scp55EmpenhoMovimentoModelView;
import es.zensaren.common.business.task.ZensaRenReportModel;

/** Filtros, cabeçalho e linhas do relatório de empenho e das telas da despesa orçamentária. */
public class DespesaOrcamentariaReportModel extends ZensaRenReportModel {

	/**
	 * The filters are boxed and start null, which is the only way this class marks a filter as
	 * unset.
	 */
	private Integer nrEmpenho;
	private Integer codOrgao;
	private Integer codUnidade;
	private String naturezaDespesa;
	/**
	 * Called codFonteRecurso here but fonteRecurso in DespesaOrcamentariaModelView. Its display
	 * text is held in nomeFonteRecurso.
	 */
	private Integer codFonteRecurso;
	private Integer idTipoLicitacao;
	private Integer numeroLicitacao;
	private Integer exercicioLicitacao;
	/**
	 * A plain String; how it is matched against supplier names is left to the code that reads it.
	 */
	private String nmFornecedor;
	private Integer codCategoria;
	private Integer codGrupoNatureza;
	private Integer codModalidade;
	private Integer codElemento;
	private Integer codDesdobramento;
	private Integer codDetalhamento;
	private String nmEntidade;
	private String nmOrgao;
	/**
	 * The accessors are getNmunidade and setNmunidade, so the bean property is nmunidade with a
	 * lowercase u, not nmUnidade as in DespesaOrcamentariaModelView. Any report field bound by
	 * property name must use this spelling.
	 */
	private String nmunidade;
	private String nmNaturezaDespesa;
	/**
	 * Uses the nome prefix where the other display names use nm.
	 */
	private String nomeFonteRecurso;
	/**
	 * Kept apart from nmEntidade, and neither is derived from the other.
	 */
	private String dsEntidade;
	/**
	 * Stored as given, with no check on its format or check digits.
	 */
	private String cnpj;
	private String enderecoEntidade;
	private String contatoEntidade;
	/**
	 * These lists share their field names with OrdemCronologicaPagReportModel, but here they hold
	 * Scp55EmpenhoMovimentoModelView and EmpenhoDescricaoModelView. Code that works on both models
	 * therefore cannot rely on one element type.
	 */
	private List<Scp55EmpenhoMovimentoModelView> scp550Collection;
	private List<EmpenhoDescricaoModelView> scp500Collection;

	public Integer getNrEmpenho() {
		return nrEmpenho;
	}

	public void setNrEmpenho(Integer nrEmpenho) {
		this.nrEmpenho = nrEmpenho;
	}

	public Integer getCodOrgao() {
		return codOrgao;
	}

	public void setCodOrgao(Integer codOrgao) {
		this.codOrgao = codOrgao;
	}

	public Integer getCodUnidade() {
		return codUnidade;
	}

	public void setCodUnidade(Integer codUnidade) {
		this.codUnidade = codUnidade;
	}

	public String getNaturezaDespesa() {
		return naturezaDespesa;
	}

	public void setNaturezaDespesa(String naturezaDespesa) {
		this.naturezaDespesa = naturezaDespesa;
	}

	public Integer getCodFonteRecurso() {
		return codFonteRecurso;
	}

	public void setCodFonteRecurso(Integer codFonteRecurso) {
		this.codFonteRecurso = codFonteRecurso;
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

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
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

	public String getNmEntidade() {
		return nmEntidade;
	}

	public void setNmEntidade(String nmEntidade) {
		this.nmEntidade = nmEntidade;
	}

	public String getNmOrgao() {
		return nmOrgao;
	}

	public void setNmOrgao(String nmOrgao) {
		this.nmOrgao = nmOrgao;
	}

	public String getNmunidade() {
		return nmunidade;
	}

	public void setNmunidade(String nmunidade) {
		this.nmunidade = nmunidade;
	}

	public String getNmNaturezaDespesa() {
		return nmNaturezaDespesa;
	}

	public void setNmNaturezaDespesa(String nmNaturezaDespesa) {
		this.nmNaturezaDespesa = nmNaturezaDespesa;
	}

	public String getNomeFonteRecurso() {
		return nomeFonteRecurso;
	}

	public void setNomeFonteRecurso(String nomeFonteRecurso) {
		this.nomeFonteRecurso = nomeFonteRecurso;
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

	/**
	 * Returns the stored list itself, or null before setScp550Collection is called. The setter
	 * likewise keeps the caller's list, so edits made on either side are seen by both.
	 */
	public List<Scp55EmpenhoMovimentoModelView> getScp550Collection() {
		return scp550Collection;
	}

	public void setScp550Collection(List<Scp55EmpenhoMovimentoModelView> scp550Collection) {
		this.scp550Collection = scp550Collection;
	}

	public List<EmpenhoDescricaoModelView> getScp500Collection() {
		return scp500Collection;
	}

	public void setScp500Collection(List<EmpenhoDescricaoModelView> scp500Collection) {
		this.scp500Collection = scp500Collection;
	}
}
