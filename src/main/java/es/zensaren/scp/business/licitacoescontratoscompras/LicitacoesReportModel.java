/*
 * Carries the state of a bid listing screen: the filters chosen on the form, the option lists that
 * fill its select boxes, and the result rows with their pagination. Every field is reached only
 * through a plain getter and setter. Whatever loads the lists and runs the query must fill them
 * before the page reads them, and the model itself neither checks nor combines the filters.
 * Results are LicitacaoModelView rows held in two independent fields, collection and paginacao,
 * and nothing here keeps them in step.
 */
package es.zensaren.scp.business.licitacoescontratoscompras;

import es.brucutu.front.OpcaoParaSelect;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.sgpm.model.EntidadeModel;
import es.slc.model.SlcEspecieBensServicosModel;
import es.slc.types.TpNaturezaProcedimentoConcorrenciaType;
import es.slc.types.TpNaturezaProcedimentoDispensaType;
import es.slc.types.TpNaturezaProcedimentoInexigibilidadeType;
import es.slc.types.TpNaturezaProcedimentoPregaoType;
import es.slc.types.TpNaturezaProcedimentoType;
import es.utilitarios.paginacao.Paginacao;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public class LicitacoesReportModel extends ZensaRenReportModel {

	/**
	 * None of these Integer fields has a default, so each stays null until its setter is called.
	 */
	private Integer codLicitacao;
	private Integer codTipoLicitacao;
	private Integer codProcesso;
	private Integer codDocumento;
	private Integer codModelo;
	private Integer ordem;
	private Integer idLicitacaoAnexo;
	private Integer idTipoLicitacao;
	private Integer idEspecieBensServicos;
	/**
	 * The period bounds are java.util.Date. A java.sql.Date such as
	 * LicitacaoModelView.dataAbertura can be stored here directly because it extends
	 * java.util.Date, but a value read from here cannot go back without conversion.
	 */
	private Date dtInicial;
	private Date dtFinal;
	private String situacaoLicitacao;
	/**
	 * There is one general nature field plus one field per kind: concorrencia, pregao, dispensa
	 * and inexigibilidade. Each of the five has its own list field below holding values of the
	 * same type, and setting one never clears the others.
	 */
	private TpNaturezaProcedimentoType tpNaturezaProcedimento;

	private TpNaturezaProcedimentoConcorrenciaType tpNaturezaProcedimentoConcorrencia;
	private TpNaturezaProcedimentoPregaoType tpNaturezaProcedimentoPregao;
	private TpNaturezaProcedimentoDispensaType tpNaturezaProcedimentoDispensa;
	private TpNaturezaProcedimentoInexigibilidadeType tpNaturezaProcedimentoInexigibilidade;
	/**
	 * Option sources for the form. tipoLicitacaoCollection and tpSituacaoLicitacaoList hold
	 * generic OpcaoParaSelect entries, while the nature lists hold the nature types themselves.
	 */
	private Collection<EntidadeModel> entidades;
	private Collection<Integer> exerciciosValidos;
	private List<OpcaoParaSelect> tipoLicitacaoCollection;

	private List<SlcEspecieBensServicosModel> especieBensServicosCollection;
	private List<TpNaturezaProcedimentoConcorrenciaType> tpNaturezaProcedimentoConcorrenciaList;
	private List<TpNaturezaProcedimentoPregaoType> tpNaturezaProcedimentoPregaoList;
	private List<TpNaturezaProcedimentoDispensaType> tpNaturezaProcedimentoDispensaList;
	private List<TpNaturezaProcedimentoInexigibilidadeType> tpNaturezaProcedimentoInexigibilidadeList;
	private List<TpNaturezaProcedimentoType> tpNaturezaProcedimentoList;
	private List<OpcaoParaSelect> tpSituacaoLicitacaoList;

	private String nmEntidade;
	private List<LicitacaoModelView> collection;
	private Paginacao<LicitacaoModelView> paginacao;

	private String objeto;
	private String periodoPorExtenco;
	private Integer numeroLicitacao;
	/**
	 * These Boolean wrappers have null as a third state beside true and false, so callers must
	 * check for null before unboxing.
	 */
	private Boolean descartada;
	private Boolean participacaoVideoConf;
	private Integer numeroTce;
	private Boolean carona;

	public Integer getNumeroTce() {
		return numeroTce;
	}
	
	public void setNumeroTce(Integer numeroTce) {
		this.numeroTce = numeroTce;
	}
	
	public Boolean getCarona() {
		return carona;
	}
	
	public void setCarona(Boolean carona) {
		this.carona = carona;
	}

	/**
	 * Fixed at 50 regardless of any field, and there is no setter, so changing the page size means
	 * changing this constant.
	 */
	public Integer getPageSize() {
		return 50;
	}

	public Integer getIdTipoLicitacao() {
		return idTipoLicitacao;
	}

	public void setIdTipoLicitacao(Integer idTipoLicitacao) {
		this.idTipoLicitacao = idTipoLicitacao;
	}

	public Integer getIdEspecieBensServicos() {
		return idEspecieBensServicos;
	}

	public void setIdEspecieBensServicos(Integer idEspecieBensServicos) {
		this.idEspecieBensServicos = idEspecieBensServicos;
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

	public TpNaturezaProcedimentoType getTpNaturezaProcedimento() {
		return tpNaturezaProcedimento;
	}

	public void setTpNaturezaProcedimento(TpNaturezaProcedimentoType tpNaturezaProcedimento) {
		this.tpNaturezaProcedimento = tpNaturezaProcedimento;
	}

	public TpNaturezaProcedimentoConcorrenciaType getTpNaturezaProcedimentoConcorrencia() {
		return tpNaturezaProcedimentoConcorrencia;
	}

	public void setTpNaturezaProcedimentoConcorrencia(
			TpNaturezaProcedimentoConcorrenciaType tpNaturezaProcedimentoConcorrencia) {
		this.tpNaturezaProcedimentoConcorrencia = tpNaturezaProcedimentoConcorrencia;
	}

	public TpNaturezaProcedimentoPregaoType getTpNaturezaProcedimentoPregao() {
		return tpNaturezaProcedimentoPregao;
	}

	public void setTpNaturezaProcedimentoPregao(TpNaturezaProcedimentoPregaoType tpNaturezaProcedimentoPregao) {
		this.tpNaturezaProcedimentoPregao = tpNaturezaProcedimentoPregao;
	}

	public TpNaturezaProcedimentoInexigibilidadeType getTpNaturezaProcedimentoInexigibilidade() {
		return tpNaturezaProcedimentoInexigibilidade;
	}

	public void setTpNaturezaProcedimentoInexigibilidade(
			TpNaturezaProcedimentoInexigibilidadeType tpNaturezaProcedimentoInexigibilidade) {
		this.tpNaturezaProcedimentoInexigibilidade = tpNaturezaProcedimentoInexigibilidade;
	}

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

	/**
	 * This setter, like the other collection setters, stores the given reference itself, so later
	 * changes the caller makes to that collection show up in the model.
	 */
	public Collection<EntidadeModel> getEntidades() {
		return entidades;
	}

	public void setEntidades(Collection<EntidadeModel> entidades) {
		this.entidades = entidades;
	}

	public Collection<Integer> getExerciciosValidos() {
		return exerciciosValidos;
	}

	public void setExerciciosValidos(Collection<Integer> exerciciosValidos) {
		this.exerciciosValidos = exerciciosValidos;
	}

	/**
	 * The option-list setters are grouped here and their getters follow. Each getter returns the
	 * same list object that was set, or null if none was.
	 */
	public void setTipoLicitacaoCollection(List<OpcaoParaSelect> tipoLicitacaoCollection) {
		this.tipoLicitacaoCollection = tipoLicitacaoCollection;
	}

	public void setEspecieBensServicosCollection(List<SlcEspecieBensServicosModel> especieBensServicosCollection) {
		this.especieBensServicosCollection = especieBensServicosCollection;
	}

	public void setTpNaturezaProcedimentoConcorrenciaList(
			List<TpNaturezaProcedimentoConcorrenciaType> tpNaturezaProcedimentoConcorrenciaList) {
		this.tpNaturezaProcedimentoConcorrenciaList = tpNaturezaProcedimentoConcorrenciaList;
	}

	public void setTpNaturezaProcedimentoPregaoList(
			List<TpNaturezaProcedimentoPregaoType> tpNaturezaProcedimentoPregaoList) {
		this.tpNaturezaProcedimentoPregaoList = tpNaturezaProcedimentoPregaoList;
	}

	public void setTpNaturezaProcedimentoInexigibilidadeList(
			List<TpNaturezaProcedimentoInexigibilidadeType> tpNaturezaProcedimentoInexigibilidadeList) {
		this.tpNaturezaProcedimentoInexigibilidadeList = tpNaturezaProcedimentoInexigibilidadeList;
	}

	public void setTpNaturezaProcedimentoList(List<TpNaturezaProcedimentoType> tpNaturezaProcedimentoList) {
		this.tpNaturezaProcedimentoList = tpNaturezaProcedimentoList;
	}

	public List<OpcaoParaSelect> getTipoLicitacaoCollection() {
		return tipoLicitacaoCollection;
	}

	public List<SlcEspecieBensServicosModel> getEspecieBensServicosCollection() {
		return especieBensServicosCollection;
	}

	public List<TpNaturezaProcedimentoConcorrenciaType> getTpNaturezaProcedimentoConcorrenciaList() {
		return tpNaturezaProcedimentoConcorrenciaList;
	}

	public List<TpNaturezaProcedimentoPregaoType> getTpNaturezaProcedimentoPregaoList() {
		return tpNaturezaProcedimentoPregaoList;
	}

	public List<TpNaturezaProcedimentoInexigibilidadeType> getTpNaturezaProcedimentoInexigibilidadeList() {
		return tpNaturezaProcedimentoInexigibilidadeList;
	}

	public List<TpNaturezaProcedimentoType> getTpNaturezaProcedimentoList() {
		return tpNaturezaProcedimentoList;
	}

	public void setTpSituacaoLicitacaoList(List<OpcaoParaSelect> tpSituacaoLicitacaoList) {
		this.tpSituacaoLicitacaoList = tpSituacaoLicitacaoList;
	}

	public List<OpcaoParaSelect> getTpSituacaoLicitacaoList() {
		return tpSituacaoLicitacaoList;
	}

	/**
	 * This returns the stored list itself, so a caller that adds or removes rows changes what the
	 * model holds.
	 */
	public List<LicitacaoModelView> getCollection() {
		return collection;
	}

	public void setCollection(List<LicitacaoModelView> collection) {
		this.collection = collection;
	}

	/**
	 * Typed to LicitacaoModelView, the same row type as collection, so rows built for one can be
	 * placed in the other.
	 */
	public Paginacao<LicitacaoModelView> getPaginacao() {
		return paginacao;
	}

	public void setPaginacao(Paginacao<LicitacaoModelView> paginacao) {
		this.paginacao = paginacao;
	}

	public String getNmEntidade() {
		return nmEntidade;
	}

	public void setNmEntidade(String nmEntidade) {
		this.nmEntidade = nmEntidade;
	}

	public String getObjeto() {
		return objeto;
	}

	public void setObjeto(String objeto) {
		this.objeto = objeto;
	}

	/**
	 * Plain text with no link to dtInicial or dtFinal here, so it has to be set alongside them
	 * when both are shown.
	 */
	public String getPeriodoPorExtenco() {
		return periodoPorExtenco;
	}

	public void setPeriodoPorExtenco(String periodoPorExtenco) {
		this.periodoPorExtenco = periodoPorExtenco;
	}

	public String getSituacaoLicitacao() {
		return situacaoLicitacao;
	}

	public void setSituacaoLicitacao(String situacaoLicitacao) {
		this.situacaoLicitacao = situacaoLicitacao;
	}

	/**
	 * Kept apart from codLicitacao, and neither setter touches the other field.
	 */
	public Integer getNumeroLicitacao() {
		return numeroLicitacao;
	}

	public void setNumeroLicitacao(Integer numeroLicitacao) {
		this.numeroLicitacao = numeroLicitacao;
	}

	public TpNaturezaProcedimentoDispensaType getTpNaturezaProcedimentoDispensa() {
		return tpNaturezaProcedimentoDispensa;
	}

	public void setTpNaturezaProcedimentoDispensa(TpNaturezaProcedimentoDispensaType tpNaturezaProcedimentoDispensa) {
		this.tpNaturezaProcedimentoDispensa = tpNaturezaProcedimentoDispensa;
	}

	/**
	 * The dispensa list works like the other nature lists, paired with
	 * tpNaturezaProcedimentoDispensa above.
	 */
	public List<TpNaturezaProcedimentoDispensaType> getTpNaturezaProcedimentoDispensaList() {
		return tpNaturezaProcedimentoDispensaList;
	}

	public void setTpNaturezaProcedimentoDispensaList(
			List<TpNaturezaProcedimentoDispensaType> tpNaturezaProcedimentoDispensaList) {
		this.tpNaturezaProcedimentoDispensaList = tpNaturezaProcedimentoDispensaList;
	}

	/**
	 * Returns the wrapper, so an unset value comes back as null rather than false.
	 */
	public Boolean getDescartada() {
		return descartada;
	}

	public void setDescartada(Boolean descartada) {
		this.descartada = descartada;
	}

	/**
	 * Like descartada, this is null until set, so unboxing it unchecked can throw.
	 */
	public Boolean getParticipacaoVideoConf() {
		return participacaoVideoConf;
	}

	public void setParticipacaoVideoConf(Boolean participacaoVideoConf) {
		this.participacaoVideoConf = participacaoVideoConf;
	}

}
