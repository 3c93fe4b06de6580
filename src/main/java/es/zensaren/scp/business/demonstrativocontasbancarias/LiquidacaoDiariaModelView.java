/*
 * Holds one per diem settlement with no logic of its own: its header values, the act that
 * authorised and granted it, trip dates and place, counts and amounts, transport, vehicle uses,
 * attachments, reversals, and the payments made. The lists are stored and returned by reference.
 * The payment type defines equality on number, date and amount, which affects contains, remove or
 * a Set built from the pagamentos list.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;
import java.util.List;

/** Uma liquidação de diária: anexos, estornos, a diária, o transporte, os veículos e os pagamentos. */
public class LiquidacaoDiariaModelView {

	private String numeroLiquidacao;
	private Date dataLiquidacao;
	/**
	 * Boxed Double; null is unset, which is different from 0.0.
	 */
	private Double valorLiquidacao;
	private List<AnexoReportModel> anexos;
	/**
	 * Reversals of this settlement, kept apart from the reversals listed under each payment.
	 */
	private List<EstornoLiquidacaoModelView> estornos;
	private String leiAtoAutorizacao;
	private String leiAtoConcessao;
	/**
	 * Start of the trip; nothing here checks that it falls on or before dataFinal.
	 */
	private Date dataInicial;
	private Date dataFinal;
	/**
	 * A Double, not an integer, so fractional counts such as 2.5 can be stored.
	 */
	private Double numeroDiarias;
	private Double valorDiaria;
	/**
	 * Stored as given and never computed here: 2.5 per diems at 100.0 gives 250.0 only if the
	 * caller sets that value, and nothing keeps it in step with numeroDiarias or valorDiaria.
	 */
	private Double valorTotalDiaria;
	private String cidadeDiaria;
	/**
	 * State code of the destination, stored as free text.
	 */
	private String ufDiaria;
	private String tipoObjetivo;
	private String descricao;
	private String descricaoTransporte;
	/**
	 * Boxed Double, kept apart from the per diem amounts.
	 */
	private Double custoMeioTransporte;
	private List<VeiculoUtilizacaoModelView> veiculoUtilizacoes;
	/**
	 * Payments of this settlement. Two entries with equal numero, data and valor count as equal,
	 * so List.contains or remove finds either one, and a HashSet of these keeps only one.
	 */
	private List<PagamentoDiariasConcedidasModelView> pagamentos;

	public String getNumeroLiquidacao() {
		return numeroLiquidacao;
	}

	public void setNumeroLiquidacao(String numeroLiquidacao) {
		this.numeroLiquidacao = numeroLiquidacao;
	}

	public Date getDataLiquidacao() {
		return dataLiquidacao;
	}

	public void setDataLiquidacao(Date dataLiquidacao) {
		this.dataLiquidacao = dataLiquidacao;
	}

	public Double getValorLiquidacao() {
		return valorLiquidacao;
	}

	public void setValorLiquidacao(Double valorLiquidacao) {
		this.valorLiquidacao = valorLiquidacao;
	}

	public List<AnexoReportModel> getAnexos() {
		return anexos;
	}

	public void setAnexos(List<AnexoReportModel> anexos) {
		this.anexos = anexos;
	}

	public List<EstornoLiquidacaoModelView> getEstornos() {
		return estornos;
	}

	public void setEstornos(List<EstornoLiquidacaoModelView> estornos) {
		this.estornos = estornos;
	}

	public String getLeiAtoAutorizacao() {
		return leiAtoAutorizacao;
	}

	public void setLeiAtoAutorizacao(String leiAtoAutorizacao) {
		this.leiAtoAutorizacao = leiAtoAutorizacao;
	}

	public String getLeiAtoConcessao() {
		return leiAtoConcessao;
	}

	public void setLeiAtoConcessao(String leiAtoConcessao) {
		this.leiAtoConcessao = leiAtoConcessao;
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(Date dataInicial) {
		this.dataInicial = dataInicial;
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(Date dataFinal) {
		this.dataFinal = dataFinal;
	}

	public Double getNumeroDiarias() {
		return numeroDiarias;
	}

	public void setNumeroDiarias(Double numeroDiarias) {
		this.numeroDiarias = numeroDiarias;
	}

	public Double getValorDiaria() {
		return valorDiaria;
	}

	public void setValorDiaria(Double valorDiaria) {
		this.valorDiaria = valorDiaria;
	}

	public Double getValorTotalDiaria() {
		return valorTotalDiaria;
	}

	public void setValorTotalDiaria(Double valorTotalDiaria) {
		this.valorTotalDiaria = valorTotalDiaria;
	}

	public String getCidadeDiaria() {
		return cidadeDiaria;
	}

	public void setCidadeDiaria(String cidadeDiaria) {
		this.cidadeDiaria = cidadeDiaria;
	}

	public String getUfDiaria() {
		return ufDiaria;
	}

	public void setUfDiaria(String ufDiaria) {
		this.ufDiaria = ufDiaria;
	}

	public String getTipoObjetivo() {
		return tipoObjetivo;
	}

	public void setTipoObjetivo(String tipoObjetivo) {
		this.tipoObjetivo = tipoObjetivo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricaoTransporte() {
		return descricaoTransporte;
	}

	public void setDescricaoTransporte(String descricaoTransporte) {
		this.descricaoTransporte = descricaoTransporte;
	}

	public Double getCustoMeioTransporte() {
		return custoMeioTransporte;
	}

	public void setCustoMeioTransporte(Double custoMeioTransporte) {
		this.custoMeioTransporte = custoMeioTransporte;
	}

	public List<VeiculoUtilizacaoModelView> getVeiculoUtilizacoes() {
		return veiculoUtilizacoes;
	}

	public void setVeiculoUtilizacoes(List<VeiculoUtilizacaoModelView> veiculoUtilizacoes) {
		this.veiculoUtilizacoes = veiculoUtilizacoes;
	}

	public List<PagamentoDiariasConcedidasModelView> getPagamentos() {
		return pagamentos;
	}

	public void setPagamentos(List<PagamentoDiariasConcedidasModelView> pagamentos) {
		this.pagamentos = pagamentos;
	}
}
