/*
 * Holds one grant row for the list of voluntary transfers, contracts and partnerships, and defines
 * identity by the grant id. Rows that differ in every other field, such as exercicioTela or
 * situacao, still count as equal. This lets a HashSet or a contains check merge repeats of the
 * same grant.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;
import java.util.Objects;

/** Uma subvenção na lista de transferências voluntárias, contratos e parcerias. Duas linhas da mesma subvenção são a mesma. */
public class TransfVolunContratosParceriasModelView {

	private String tipoInstrumento;
	private String numero;
	private String numeroSit;
	private String beneficiario;
	private Date dataCelebracao;
	private Double vlRepasse;
	private Double vlContraPartida;
	/**
	 * The sole identity key used by equals and hashCode.
	 */
	private Integer idSubvencao;
	/**
	 * A boxed Integer that takes no part in equality, so the same grant in two different values of
	 * this field counts as one row.
	 */
	private Integer exercicioTela;
	/**
	 * A preformatted string, not a Date.
	 */
	private String dtAtualizado;
	/**
	 * Free text; it can be null.
	 */
	private String situacao;
	private String cpfCnpj;

	public String getTipoInstrumento() {
		return tipoInstrumento;
	}

	public void setTipoInstrumento(String tipoInstrumento) {
		this.tipoInstrumento = tipoInstrumento;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getNumeroSit() {
		return numeroSit;
	}

	public void setNumeroSit(String numeroSit) {
		this.numeroSit = numeroSit;
	}

	public String getBeneficiario() {
		return beneficiario;
	}

	public void setBeneficiario(String beneficiario) {
		this.beneficiario = beneficiario;
	}

	public Date getDataCelebracao() {
		return dataCelebracao;
	}

	public void setDataCelebracao(Date dataCelebracao) {
		this.dataCelebracao = dataCelebracao;
	}

	public Double getVlRepasse() {
		return vlRepasse;
	}

	public void setVlRepasse(Double vlRepasse) {
		this.vlRepasse = vlRepasse;
	}

	public Double getVlContraPartida() {
		return vlContraPartida;
	}

	public void setVlContraPartida(Double vlContraPartida) {
		this.vlContraPartida = vlContraPartida;
	}

	public Integer getIdSubvencao() {
		return idSubvencao;
	}

	public void setIdSubvencao(Integer idSubvencao) {
		this.idSubvencao = idSubvencao;
	}

	public Integer getExercicioTela() {
		return exercicioTela;
	}

	public void setExercicioTela(Integer exercicioTela) {
		this.exercicioTela = exercicioTela;
	}

	public String getDtAtualizado() {
		return dtAtualizado;
	}

	public void setDtAtualizado(String dtAtualizado) {
		this.dtAtualizado = dtAtualizado;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	/**
	 * Compares idSubvencao only. Two rows with id 42 are equal even if their numbers differ. Two
	 * rows that both have a null id are also equal, so a HashSet keeps just one row without an id.
	 * null or another type gives false.
	 */
	@Override
	public boolean equals(Object outro) {
		return outro instanceof TransfVolunContratosParceriasModelView && Objects.equals(idSubvencao, ((TransfVolunContratosParceriasModelView) outro).idSubvencao);
	}

	/**
	 * Objects.hashCode returns 0 for a null id, which matches equals treating all null-id rows as
	 * one.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(idSubvencao);
	}
}
