/*
 * Carries the Covid-19 bids page's data both as request and as result, on top of the shared
 * ZensaRenReportModel base. It groups the listing filters (bid type, number, situation, procedure
 * nature, period, object and the discarded flag), the keys of a single bid, document or
 * attachment, and the list of rows found. Every field is a plain nullable property with no checks,
 * so an unset filter stays null. Nothing here ties related fields together; for example, pk is
 * never derived from codLicitacao and codTipoLicitacao.
 */
package es.zensaren.scp.business.covid19.licitacao;

import java.util.Date;
import java.util.List;

import es.sgpm.model.LicitacaoModel;
import es.slc.types.TpNaturezaProcedimentoConcorrenciaType;
import es.slc.types.TpNaturezaProcedimentoDispensaType;
import es.slc.types.TpNaturezaProcedimentoInexigibilidadeType;
import es.slc.types.TpNaturezaProcedimentoPregaoType;
import es.slc.types.TpNaturezaProcedimentoType;
import es.slc.types.TpSituacaoLicitacaoType;
import es.zensaren.common.business.task.ZensaRenReportModel;

/**
 * Pedido e resultado da página de licitações da Covid-19: os filtros da listagem, a chave da
 * licitação, do documento ou do anexo aberto, e as linhas encontradas.
 */
public class LicitacoesCovid19ReportModel extends ZensaRenReportModel {

	/**
	 * The loose key parts of a bid (code and type). They are held apart from pk and are not kept
	 * in sync with it.
	 */
	private Integer codLicitacao;
	private Integer codTipoLicitacao;
	/**
	 * The keys of a process document and of a bid attachment. They are stored only and are never
	 * combined or checked here.
	 */
	private Integer codProcesso;
	private Integer codDocumento;
	private Integer codModelo;
	private Integer ordem;
	private Integer idLicitacaoAnexo;
	/**
	 * The full composite key of the bid, taken from LicitacaoModel. It sits beside the loose
	 * codLicitacao and codTipoLicitacao, and nothing in this class makes the two agree.
	 */
	private LicitacaoModel.PK pk;
	/**
	 * The listing filters. They have the same names as the form* fields that
	 * LicitacaoCovid19ModelView writes into each row's detail link.
	 */
	private Integer idTipoLicitacao;
	private Integer numeroLicitacao;
	private TpSituacaoLicitacaoType tpSituacaoLicitacao;
	/**
	 * The general procedure nature, plus one field for each specific kind (competition, auction,
	 * waiver, non-requirement), each with its own enum type. Nothing here checks that the specific
	 * nature matches the general one.
	 */
	private TpNaturezaProcedimentoType tpNaturezaProcedimento;
	private TpNaturezaProcedimentoConcorrenciaType tpNaturezaProcedimentoConcorrencia;
	private TpNaturezaProcedimentoPregaoType tpNaturezaProcedimentoPregao;
	private TpNaturezaProcedimentoDispensaType tpNaturezaProcedimentoDispensa;
	private TpNaturezaProcedimentoInexigibilidadeType tpNaturezaProcedimentoInexigibilidade;
	/**
	 * The period filter uses java.util.Date, unlike the java.sql.Date that each row uses for its
	 * opening date.
	 */
	private Date dtInicial;
	private Date dtFinal;
	private String objeto;
	/**
	 * A Boolean wrapper, so null, true and false are three distinct states of this filter.
	 */
	private Boolean descartada;
	private String nmEntidade;
	/**
	 * The period written out as text, stored ready-made. It is not derived here from dtInicial and
	 * dtFinal.
	 */
	private String periodoPorExtenco;
	/**
	 * The rows found. The field is null until set, so a reader cannot assume an empty list.
	 */
	private List<LicitacaoCovid19ModelView> collection;

	public Integer getCodLicitacao() {
		return codLicitacao;
	}

	public void setCodLicitacao(Integer codLicitacao) {
		this.codLicitacao = codLicitacao;
	}

	public Integer getCodTipoLicitacao() {
		return codTipoLicitacao;
	}

	public void setCodTipoLicitacao(Integer codTipoLicitacao) {
		this.codTipoLicitacao = codTipoLicitacao;
	}

	public Integer getCodProcesso() {
		return codProcesso;
	}

	public void setCodProcesso(Integer codProcesso) {
		this.codProcesso = codProcesso;
	}

	public Integer getCodDocumento() {
		return codDocumento;
	}

	public void setCodDocumento(Integer codDocumento) {
		this.codDocumento = codDocumento;
	}

	public Integer getCodModelo() {
		return codModelo;
	}

	public void setCodModelo(Integer codModelo) {
		this.codModelo = codModelo;
	}

	public Integer getOrdem() {
		return ordem;
	}

	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

	public Integer getIdLicitacaoAnexo() {
		return idLicitacaoAnexo;
	}

	public void setIdLicitacaoAnexo(Integer idLicitacaoAnexo) {
		this.idLicitacaoAnexo = idLicitacaoAnexo;
	}

	public LicitacaoModel.PK getPk() {
		return pk;
	}

	public void setPk(LicitacaoModel.PK pk) {
		this.pk = pk;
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

	public TpSituacaoLicitacaoType getTpSituacaoLicitacao() {
		return tpSituacaoLicitacao;
	}

	public void setTpSituacaoLicitacao(TpSituacaoLicitacaoType tpSituacaoLicitacao) {
		this.tpSituacaoLicitacao = tpSituacaoLicitacao;
	}

	public TpNaturezaProcedimentoType getTpNaturezaProcedimento() {
		return tpNaturezaProcedimento;
	}

	public void setTpNaturezaProcedimento(TpNaturezaProcedimentoType tpNaturezaProcedimento) {
		this.tpNaturezaProcedimento = tpNaturezaProcedimento;
	}

	public TpNaturezaProcedimentoConcorrenciaType getTpNaturezaProcedimentoConcorrencia() {
		return tpNaturezaProcedimentoConcorrencia;
	}

	public void setTpNaturezaProcedimentoConcorrencia(TpNaturezaProcedimentoConcorrenciaType tpNaturezaProcedimentoConcorrencia) {
		this.tpNaturezaProcedimentoConcorrencia = tpNaturezaProcedimentoConcorrencia;
	}

	public TpNaturezaProcedimentoPregaoType getTpNaturezaProcedimentoPregao() {
		return tpNaturezaProcedimentoPregao;
	}

	public void setTpNaturezaProcedimentoPregao(TpNaturezaProcedimentoPregaoType tpNaturezaProcedimentoPregao) {
		this.tpNaturezaProcedimentoPregao = tpNaturezaProcedimentoPregao;
	}

	public TpNaturezaProcedimentoDispensaType getTpNaturezaProcedimentoDispensa() {
		return tpNaturezaProcedimentoDispensa;
	}

	public void setTpNaturezaProcedimentoDispensa(TpNaturezaProcedimentoDispensaType tpNaturezaProcedimentoDispensa) {
		this.tpNaturezaProcedimentoDispensa = tpNaturezaProcedimentoDispensa;
	}

	public TpNaturezaProcedimentoInexigibilidadeType getTpNaturezaProcedimentoInexigibilidade() {
		return tpNaturezaProcedimentoInexigibilidade;
	}

	public void setTpNaturezaProcedimentoInexigibilidade(TpNaturezaProcedimentoInexigibilidadeType tpNaturezaProcedimentoInexigibilidade) {
		this.tpNaturezaProcedimentoInexigibilidade = tpNaturezaProcedimentoInexigibilidade;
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

	public String getObjeto() {
		return objeto;
	}

	public void setObjeto(String objeto) {
		this.objeto = objeto;
	}

	public Boolean getDescartada() {
		return descartada;
	}

	public void setDescartada(Boolean descartada) {
		this.descartada = descartada;
	}

	public String getNmEntidade() {
		return nmEntidade;
	}

	public void setNmEntidade(String nmEntidade) {
		this.nmEntidade = nmEntidade;
	}

	public String getPeriodoPorExtenco() {
		return periodoPorExtenco;
	}

	public void setPeriodoPorExtenco(String periodoPorExtenco) {
		this.periodoPorExtenco = periodoPorExtenco;
	}

	public List<LicitacaoCovid19ModelView> getCollection() {
		return collection;
	}

	/**
	 * Stores the caller's list reference itself, so later changes made to that list show through
	 * this model.
	 */
	public void setCollection(List<LicitacaoCovid19ModelView> collection) {
		this.collection = collection;
	}
}
