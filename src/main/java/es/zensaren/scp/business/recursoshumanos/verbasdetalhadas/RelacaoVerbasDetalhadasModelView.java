/*
 * Holds one row of the detailed items report as a plain mutable bean. Every field starts null and
 * changes only through its setter, with no checks and no derived values, so whatever fills the row
 * decides its content. Each row repeats the entity and exercise beside the server's admission
 * date, role, workplace and regime, so a row can be read without its group.
 */
package es.zensaren.scp.business.recursoshumanos.verbasdetalhadas;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Uma verba (código de vantagem/desconto) de um servidor num mês, dentro do grupo cuja coluna foi
 * aberta na relação de salários detalhados: o servidor, o grupo (nomeColuna) e o número, nome e
 * valor da verba.
 */
public class RelacaoVerbasDetalhadasModelView {

	private Integer codEntidade;
	private String nomeEntidade;
	private Integer exercicio;
	private Integer matricula;
	private String nomeServidor;
	/**
	 * java.util.Date is mutable and the getter returns the very instance held here, so a caller
	 * that changes it also changes this row.
	 */
	private Date dataAdmissao;
	private String nomeFuncao;
	private String nomeLocal;
	private String codRegime;
	private String codFuncao;
	private String nomeColuna;
	/**
	 * Kept as a String, so item numbers compare and sort as text: "10" sorts before "9".
	 */
	private String nrVerba;
	private String nmVerba;
	/**
	 * BigDecimal keeps the amount exact. It stays null until set, so code that sums these values
	 * must handle a missing amount.
	 */
	private BigDecimal valor;

	public Integer getCodEntidade() {
		return codEntidade;
	}

	public void setCodEntidade(Integer codEntidade) {
		this.codEntidade = codEntidade;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}

	public Integer getExercicio() {
		return exercicio;
	}

	public void setExercicio(Integer exercicio) {
		this.exercicio = exercicio;
	}

	public Integer getMatricula() {
		return matricula;
	}

	public void setMatricula(Integer matricula) {
		this.matricula = matricula;
	}

	public String getNomeServidor() {
		return nomeServidor;
	}

	public void setNomeServidor(String nomeServidor) {
		this.nomeServidor = nomeServidor;
	}

	public Date getDataAdmissao() {
		return dataAdmissao;
	}

	public void setDataAdmissao(Date dataAdmissao) {
		this.dataAdmissao = dataAdmissao;
	}

	public String getNomeFuncao() {
		return nomeFuncao;
	}

	public void setNomeFuncao(String nomeFuncao) {
		this.nomeFuncao = nomeFuncao;
	}

	public String getNomeLocal() {
		return nomeLocal;
	}

	public void setNomeLocal(String nomeLocal) {
		this.nomeLocal = nomeLocal;
	}

	public String getCodRegime() {
		return codRegime;
	}

	public void setCodRegime(String codRegime) {
		this.codRegime = codRegime;
	}

	public String getCodFuncao() {
		return codFuncao;
	}

	public void setCodFuncao(String codFuncao) {
		this.codFuncao = codFuncao;
	}

	public String getNomeColuna() {
		return nomeColuna;
	}

	public void setNomeColuna(String nomeColuna) {
		this.nomeColuna = nomeColuna;
	}

	public String getNrVerba() {
		return nrVerba;
	}

	public void setNrVerba(String nrVerba) {
		this.nrVerba = nrVerba;
	}

	public String getNmVerba() {
		return nmVerba;
	}

	public void setNmVerba(String nmVerba) {
		this.nmVerba = nmVerba;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
