/*
 * Carries one row of the Covid-19 bids listing and turns it into the JSON array that the paginated
 * table receives. Besides the bid's own data, it keeps the list form's filters (the form* fields).
 * getDsAbrir appends these filters to the detail link so that the detail page can return to the
 * same filtered listing. toJSONArray puts that link first and then the display columns in a fixed
 * order, and that order is the column order the receiver gets.
 */
package es.zensaren.scp.business.covid19.licitacao;

import java.sql.Date;
import java.sql.Time;

import org.json.simple.JSONArray;

import es.brucutu.front.paginacao.IJSonConvertivel;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.slc.types.TpSituacaoLicitacaoType;

/**
 * Uma linha da listagem de licitações da Covid-19. Guarda, além dos dados da licitação, os filtros do
 * formulário (form*), que o link de detalhe leva para a página poder voltar à mesma listagem.
 */
public class LicitacaoCovid19ModelView implements IJSonConvertivel {

	/**
	 * The listing form's filters as they were set on this row. They appear in no column and are
	 * only written into the detail link.
	 */
	private Integer formCodEntidade;
	private Integer formExercicio;
	private Integer formIdTipoLicitacao;
	private Integer formNumeroLicitacao;
	private TpSituacaoLicitacaoType formTpSituacaoLicitacao;
	/**
	 * These four fields (entity, year, bid code and bid type) go into the link's formulario.pk
	 * parameters by plain concatenation, so a null one is written as the text null.
	 */
	private Integer codEntidade;
	private Integer exercicio;
	private Integer codLicitacao;
	private Integer codTipoLicitacao;
	/**
	 * The opening date and time are kept apart and are joined only in the JSON date column.
	 */
	private Date dataAbertura;
	private Time horaAbertura;
	private String tipoLicitacao;
	private String naturezaProcedimento;
	private String nmEntidade;
	private String objeto;
	private String situacao;

	public Integer getFormCodEntidade() {
		return formCodEntidade;
	}

	public void setFormCodEntidade(Integer formCodEntidade) {
		this.formCodEntidade = formCodEntidade;
	}

	public Integer getFormExercicio() {
		return formExercicio;
	}

	public void setFormExercicio(Integer formExercicio) {
		this.formExercicio = formExercicio;
	}

	public Integer getFormIdTipoLicitacao() {
		return formIdTipoLicitacao;
	}

	public void setFormIdTipoLicitacao(Integer formIdTipoLicitacao) {
		this.formIdTipoLicitacao = formIdTipoLicitacao;
	}

	public Integer getFormNumeroLicitacao() {
		return formNumeroLicitacao;
	}

	public void setFormNumeroLicitacao(Integer formNumeroLicitacao) {
		this.formNumeroLicitacao = formNumeroLicitacao;
	}

	public TpSituacaoLicitacaoType getFormTpSituacaoLicitacao() {
		return formTpSituacaoLicitacao;
	}

	public void setFormTpSituacaoLicitacao(TpSituacaoLicitacaoType formTpSituacaoLicitacao) {
		this.formTpSituacaoLicitacao = formTpSituacaoLicitacao;
	}

	public Integer getCodEntidade() {
		return codEntidade;
	}

	public void setCodEntidade(Integer codEntidade) {
		this.codEntidade = codEntidade;
	}

	public Integer getExercicio() {
		return exercicio;
	}

	public void setExercicio(Integer exercicio) {
		this.exercicio = exercicio;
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

	public Date getDataAbertura() {
		return dataAbertura;
	}

	public void setDataAbertura(Date dataAbertura) {
		this.dataAbertura = dataAbertura;
	}

	public Time getHoraAbertura() {
		return horaAbertura;
	}

	public void setHoraAbertura(Time horaAbertura) {
		this.horaAbertura = horaAbertura;
	}

	public String getTipoLicitacao() {
		return tipoLicitacao;
	}

	public void setTipoLicitacao(String tipoLicitacao) {
		this.tipoLicitacao = tipoLicitacao;
	}

	public String getNaturezaProcedimento() {
		return naturezaProcedimento;
	}

	public void setNaturezaProcedimento(String naturezaProcedimento) {
		this.naturezaProcedimento = naturezaProcedimento;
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

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	/** Link relativo para a página da licitação, com a sua chave e os filtros da listagem. */
	public String getDsAbrir() {
		// Builds an HTML anchor by concatenation, with no URL encoding. Every value it inserts is
		// a number or an enum constant name.
		StringBuilder abrir = new StringBuilder();
		abrir.append("<a href='verLicitacao?formulario.pk.codEntidade=" + codEntidade);
		abrir.append("&formulario.pk.exercicio=" + exercicio);
		abrir.append("&formulario.pk.codLicitacao=" + codLicitacao);
		abrir.append("&formulario.pk.codTipoLicitacao=" + codTipoLicitacao);
		// Unlike the key fields above, the form filters pass through
		// TreatNull.getStringDeUmObject, so an unset filter is rendered by that helper and not by
		// plain concatenation.
		abrir.append("&formulario.codEntidade=" + TreatNull.getStringDeUmObject(formCodEntidade));
		abrir.append("&formulario.exercicio=" + TreatNull.getStringDeUmObject(formExercicio));
		abrir.append("&formulario.idTipoLicitacao=" + TreatNull.getStringDeUmObject(formIdTipoLicitacao));
		abrir.append("&formulario.numeroLicitacao=" + TreatNull.getStringDeUmObject(formNumeroLicitacao));
		// The situation filter is sent as the enum constant's name(), or as an empty value when no
		// situation was set.
		abrir.append("&formulario.tpSituacaoLicitacao=" + (formTpSituacaoLicitacao == null ? "" : formTpSituacaoLicitacao.name()));
		abrir.append("' title='Clique para abrir'><i class='fas fa-share'></i></a>");
		return abrir.toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	public JSONArray toJSONArray() {
		// Column order: link, bid type, procedure nature, situation, number / year, opening date
		// and time, entity name, object.
		JSONArray array = new JSONArray();
		array.add(getDsAbrir());
		array.add(TreatNull.getString(tipoLicitacao));
		array.add(TreatNull.getString(naturezaProcedimento));
		array.add(TreatNull.getString(situacao));
		// Shows the code, a spaced slash and the year; for example, codLicitacao 12 gives "12 / "
		// followed by the year. A null in either part prints as null.
		array.add(codLicitacao + " / " + exercicio);
		// The date is formatted as dd/MM/yyyy and the time with a literal h between hours and
		// minutes, for example 14h30. The two parts are always joined by a space.
		array.add(TreatDate.formatar(dataAbertura, "dd/MM/yyyy") + " " + TreatDate.formatar(horaAbertura, "HH'h'mm"));
		// The entity name and the object go in as they are, without the TreatNull treatment that
		// the text columns above receive.
		array.add(nmEntidade);
		array.add(objeto);
		return array;
	}
}
