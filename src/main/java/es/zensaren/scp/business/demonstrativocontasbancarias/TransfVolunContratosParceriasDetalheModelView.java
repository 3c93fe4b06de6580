/*
 * Holds everything a grant's detail page shows: instrument data, beneficiary identification, the
 * work plan, resource lines, accounting lines, amendments and status history. Apart from one
 * helper, the class is getters and setters that store and return references as given. The work
 * plan list is created on demand by adicionarPlanoTrabalho or replaced wholesale by its setter.
 * prestacaoContas is the only field given a starting value, FALSE; every other field starts as
 * null. Several values that could be derived, such as the overall status and the latest end of
 * validity, are stored in their own fields and not computed from the lists.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import java.util.Date;
import java.util.ArrayList;
import java.util.List;

/** O detalhe de uma subvenção publicada: dados do instrumento, plano de trabalho, recursos, prestação de contas, aditivos e situações. */
public class TransfVolunContratosParceriasDetalheModelView {

	private List<AnexoModelView> anexos;
	private String tipoInstrumento;
	/**
	 * Kept apart from numeroSit; the two are independent strings.
	 */
	private String numero;
	private String numeroSit;
	private String beneficiario;
	private Date dataCelebracao;
	private Double vlRepasse;
	private Double vlContraPartida;
	/**
	 * A ready-formatted text, not a date, so it cannot be compared or sorted by time here.
	 */
	private String vigencia;
	/**
	 * Also a preformatted string, like vigencia.
	 */
	private String prazoExecucao;
	private String fiscal;
	private String objeto;
	private String unidadeMedida;
	/**
	 * A String, not a number, so values are shown as given and are not parsed.
	 */
	private String qtdUnidadeMedida;
	/**
	 * Kept next to nomeEntidade; the class does not fill one from the other.
	 */
	private String entidadeBeneficiaria;
	private String nomeEntidade;
	/**
	 * One of three separate tax-id fields; the class does not relate it to cpfCnpj or
	 * cnpjEntidade.
	 */
	private String cpfCnpjEntidadeBeneficiaria;
	private String cpfCnpj;
	private String cnpjEntidade;
	/**
	 * Null until set or until the first adicionarPlanoTrabalho call; duplicates and null entries
	 * are accepted.
	 */
	private List<String> planosTrabalho;
	/**
	 * Lines match one another by tipo and id alone, so contains or remove on this list treats
	 * lines that differ only in amounts as the same line.
	 */
	private List<RecursoModelView> recursos;
	private String orgaoRepassador;
	/**
	 * Boxed with no default, so it starts as null, unlike prestacaoContas.
	 */
	private Boolean recursosRecebidos;
	private String origemRecurso;
	private List<PrestacaoContasModelView> contas;
	/**
	 * Starts as FALSE, so an instance whose setter is never called reads as false rather than
	 * null; the setter can still store null.
	 */
	private Boolean prestacaoContas = Boolean.FALSE;
	private List<Scp55SubvencaoSocialAditivoModelView> aditivos;
	/**
	 * Stored separately and not computed from aditivos.
	 */
	private Date aditivoFimVigencia;
	private List<Scp55SubvencaoSocialSituacaoModelView> situacoes;
	/**
	 * A single status string kept apart from the situacoes history; nothing here derives one from
	 * the other.
	 */
	private String situacao;

	public List<AnexoModelView> getAnexos() {
		return anexos;
	}

	public void setAnexos(List<AnexoModelView> anexos) {
		this.anexos = anexos;
	}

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

	public String getVigencia() {
		return vigencia;
	}

	public void setVigencia(String vigencia) {
		this.vigencia = vigencia;
	}

	public String getPrazoExecucao() {
		return prazoExecucao;
	}

	public void setPrazoExecucao(String prazoExecucao) {
		this.prazoExecucao = prazoExecucao;
	}

	public String getFiscal() {
		return fiscal;
	}

	public void setFiscal(String fiscal) {
		this.fiscal = fiscal;
	}

	public String getObjeto() {
		return objeto;
	}

	public void setObjeto(String objeto) {
		this.objeto = objeto;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public String getQtdUnidadeMedida() {
		return qtdUnidadeMedida;
	}

	public void setQtdUnidadeMedida(String qtdUnidadeMedida) {
		this.qtdUnidadeMedida = qtdUnidadeMedida;
	}

	public String getEntidadeBeneficiaria() {
		return entidadeBeneficiaria;
	}

	public void setEntidadeBeneficiaria(String entidadeBeneficiaria) {
		this.entidadeBeneficiaria = entidadeBeneficiaria;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}

	public String getCpfCnpjEntidadeBeneficiaria() {
		return cpfCnpjEntidadeBeneficiaria;
	}

	public void setCpfCnpjEntidadeBeneficiaria(String cpfCnpjEntidadeBeneficiaria) {
		this.cpfCnpjEntidadeBeneficiaria = cpfCnpjEntidadeBeneficiaria;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public String getCnpjEntidade() {
		return cnpjEntidade;
	}

	public void setCnpjEntidade(String cnpjEntidade) {
		this.cnpjEntidade = cnpjEntidade;
	}

	public List<String> getPlanosTrabalho() {
		return planosTrabalho;
	}

	public void setPlanosTrabalho(List<String> planosTrabalho) {
		this.planosTrabalho = planosTrabalho;
	}

	public List<RecursoModelView> getRecursos() {
		return recursos;
	}

	public void setRecursos(List<RecursoModelView> recursos) {
		this.recursos = recursos;
	}

	public String getOrgaoRepassador() {
		return orgaoRepassador;
	}

	public void setOrgaoRepassador(String orgaoRepassador) {
		this.orgaoRepassador = orgaoRepassador;
	}

	public Boolean getRecursosRecebidos() {
		return recursosRecebidos;
	}

	public void setRecursosRecebidos(Boolean recursosRecebidos) {
		this.recursosRecebidos = recursosRecebidos;
	}

	public String getOrigemRecurso() {
		return origemRecurso;
	}

	public void setOrigemRecurso(String origemRecurso) {
		this.origemRecurso = origemRecurso;
	}

	public List<PrestacaoContasModelView> getContas() {
		return contas;
	}

	public void setContas(List<PrestacaoContasModelView> contas) {
		this.contas = contas;
	}

	public Boolean getPrestacaoContas() {
		return prestacaoContas;
	}

	public void setPrestacaoContas(Boolean prestacaoContas) {
		this.prestacaoContas = prestacaoContas;
	}

	public List<Scp55SubvencaoSocialAditivoModelView> getAditivos() {
		return aditivos;
	}

	public void setAditivos(List<Scp55SubvencaoSocialAditivoModelView> aditivos) {
		this.aditivos = aditivos;
	}

	public Date getAditivoFimVigencia() {
		return aditivoFimVigencia;
	}

	public void setAditivoFimVigencia(Date aditivoFimVigencia) {
		this.aditivoFimVigencia = aditivoFimVigencia;
	}

	public List<Scp55SubvencaoSocialSituacaoModelView> getSituacoes() {
		return situacoes;
	}

	public void setSituacoes(List<Scp55SubvencaoSocialSituacaoModelView> situacoes) {
		this.situacoes = situacoes;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	/** Acrescenta uma das naturezas do plano de trabalho. */
	public void adicionarPlanoTrabalho(String planoTrabalho) {
		// Creates the list on first use, so calls can be made without calling setPlanosTrabalho
		// first. If a list was given to setPlanosTrabalho, the value is added to that same list,
		// and a list that rejects add makes this throw UnsupportedOperationException.
		if (planosTrabalho == null) {
			planosTrabalho = new ArrayList<String>();
		}
		planosTrabalho.add(planoTrabalho);
	}
}
