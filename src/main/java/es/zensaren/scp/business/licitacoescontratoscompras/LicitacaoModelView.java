/*
 * Describes one bid as a row of a paged listing. Setters fill the fields, the two link builders
 * make an HTML anchor to the bid's detail page, and toJSONArray turns the row into eleven display
 * columns with that anchor first. The links read codEntidade, exercicio, codLicitacao and
 * codTipoLicitacao, so these must be set before either builder or toJSONArray is called.
 * codEntidade and codTipoLicitacao have setters only and are read just by the link builders.
 */
package es.zensaren.scp.business.licitacoescontratoscompras;

import es.brucutu.front.paginacao.IJSonConvertivel;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;

import java.sql.Date;
import java.sql.Time;

import org.json.simple.JSONArray;

public class LicitacaoModelView implements IJSonConvertivel {
	private Integer codEntidade;
	private String nmEntidade;
	private Integer exercicio;
	private Integer codLicitacao;
	private Integer codTipoLicitacao;
	private String tipoLicitacao;
	private String naturezaProcedimento;
	private Date dataAbertura;
	private Time horaAbertura;
	private String objeto;
	private String situacao;
	private String vlPrecoMaximo;
	private String vlHomologado;
	private Integer numeroTce;
	/**
	 * A primitive, so an unset value reads as false, unlike the Boolean carona in
	 * LicitacoesReportModel, which can be null.
	 */
	private boolean carona;

	public Integer getNumeroTce() {
		return numeroTce;
	}
	
	public void setNumeroTce(Integer numeroTce) {
		this.numeroTce = numeroTce;
	}
	
	public boolean getCarona() {
		return carona;
	}
	
	public void setCarona(boolean carona) {
		this.carona = carona;
	}

	public void setCodEntidade(Integer codEntidade) {
		this.codEntidade = codEntidade;
	}
	public void setCodTipoLicitacao(Integer codTipoLicitacao) {
		this.codTipoLicitacao = codTipoLicitacao;
	}

	public String getNmEntidade() {
		return nmEntidade;
	}

	public void setNmEntidade(String nmEntidade) {
		this.nmEntidade = nmEntidade;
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

	public String getTipoLicitacao() {
		return tipoLicitacao;
	}

	public void setTipoLicitacao(String tipoLicitacao) {
		this.tipoLicitacao = tipoLicitacao;
	}

	public Date getDataAbertura() {
		return dataAbertura;
	}
	public Date getDataAberturaComoJavaUtilDate() {
		return TreatDate.transformaEmSqlDate(this.dataAbertura);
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

	public String getObjeto() {
		return objeto;
	}

	public void setObjeto(String objeto) {
		this.objeto = objeto;
	}
	
	/**
	 * Builds a relative href from four key fields. String concatenation writes an unset field as
	 * the text null. For example, codEntidade 3, exercicio 5, codLicitacao 12 and codTipoLicitacao
	 * 1 give
	 * verLicitacao?formulario.codEntidade=3&formulario.exercicio=5&formulario.codLicitacao=12&formulario.codTipoLicitacao=1.
	 */
	public String getDsAbrir() {
		StringBuilder abrir = new StringBuilder();
		abrir.append("<a href='verLicitacao?formulario.codEntidade=" + this.codEntidade);
		abrir.append("&formulario.exercicio=" + this.exercicio);
		abrir.append("&formulario.codLicitacao=" + this.codLicitacao);
		abrir.append("&formulario.codTipoLicitacao=" + this.codTipoLicitacao);
		abrir.append("' title='Clique para abrir'><i class='fas fa-share'></i></a>");
		return abrir.toString();
	}

	/**
	 * Same query as getDsAbrir, but the path starts at /transparencia/licitacoes/, so it resolves
	 * the same way from any page rather than relative to the current one.
	 */
	public String getDsAbrirParaChamamento() {
		StringBuilder abrir = new StringBuilder();
		abrir.append("<a href='/transparencia/licitacoes/verLicitacao?formulario.codEntidade=" + this.codEntidade);
		abrir.append("&formulario.exercicio=" + this.exercicio);
		abrir.append("&formulario.codLicitacao=" + this.codLicitacao);
		abrir.append("&formulario.codTipoLicitacao=" + this.codTipoLicitacao);
		abrir.append("' title='Clique para abrir'><i class='fas fa-share'></i></a>");
		return abrir.toString();
	}

	@Override
	public JSONArray toJSONArray() {
		// The first column holds markup from getDsAbrir, so the consumer has to render that cell
		// as HTML rather than as escaped text.
		JSONArray array = new JSONArray();
		array.add(getDsAbrir());
		array.add(TreatNull.getString(tipoLicitacao));
		array.add(TreatNull.getString(naturezaProcedimento));
		array.add(TreatNull.getString(situacao));
		// Joins number and year, e.g. 12 and 5 give "12 / 5"; a null in either is printed as null.
		array.add(codLicitacao + " / " + exercicio);
		// The explicit check turns an unset numeroTce into an empty cell instead of a null.
		array.add(numeroTce == null ? "" : numeroTce.toString());
		// Date and time are formatted separately and joined by a space. The quoted h is a literal,
		// so a time of 9:05 shows as 09h05.
		array.add(TreatDate.formatar(dataAbertura, "dd/MM/yyyy") + " " + TreatDate.formatar(horaAbertura, "HH'h'mm"));
		// These last four values are added raw, so a null field reaches the JSON as null.
		array.add(nmEntidade);
		array.add(objeto);
		array.add(vlPrecoMaximo);
		array.add(vlHomologado);
		return array;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public String getNaturezaProcedimento() {
		return naturezaProcedimento;
	}

	public void setNaturezaProcedimento(String naturezaProcedimento) {
		this.naturezaProcedimento = naturezaProcedimento;
	}

	public String getVlPrecoMaximo() {
		return vlPrecoMaximo;
	}

	public void setVlPrecoMaximo(String vlPrecoMaximo) {
		this.vlPrecoMaximo = vlPrecoMaximo;
	}

	public String getVlHomologado() {
		return vlHomologado;
	}

	public void setVlHomologado(String vlHomologado) {
		this.vlHomologado = vlHomologado;
	}

}
