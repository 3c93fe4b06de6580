/*
 * Maps a row of ENTIDADE keyed by codEntidade, with its city and the years recorded for it in
 * ExercicioModel. It also builds display strings from the address and contact columns. equals and
 * hashCode rest on codEntidade alone, so two instances with the same code are interchangeable in
 * sets and maps whatever their other fields hold. Setters exist only for the code, the name and
 * the type.
 */
package es.sgpm.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import es.sgpm.types.TipoEntidadeType;

/** Uma entidade do município (prefeitura, câmara, fundo de previdência, consórcio). */
@Entity
@Table(name = "ENTIDADE")
public class EntidadeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODENTIDADE")
	private Integer codEntidade;

	@Column(name = "NOME")
	private String nome;

	@Column(name = "TIPOENTIDADE")
	private TipoEntidadeType tipoEntidade;

	@Column(name = "CNPJ")
	private String cnpj;

	@Column(name = "LOGRADOURO")
	private String logradouro;

	@Column(name = "NUMERO")
	private String numero;

	@Column(name = "CEP")
	private String cep;

	@Column(name = "TELEFONE")
	private String telefone;

	@Column(name = "FAX")
	private String fax;

	@ManyToOne
	@JoinColumn(name = "CODCIDADE")
	private CidadeModel cidade;

	/**
	 * This is the inverse side, and ExercicioModel's entidade field owns the join. Changing this
	 * collection alone is not persisted.
	 */
	@OneToMany(mappedBy = "entidade")
	private Collection<ExercicioModel> exercicioCollection;

	public Integer getCodEntidade() {
		return codEntidade;
	}

	public void setCodEntidade(Integer codEntidade) {
		this.codEntidade = codEntidade;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public TipoEntidadeType getTipoEntidade() {
		return tipoEntidade;
	}

	public void setTipoEntidade(TipoEntidadeType tipoEntidade) {
		this.tipoEntidade = tipoEntidade;
	}

	public String getCnpj() {
		return cnpj;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public String getNumero() {
		return numero;
	}

	public String getCep() {
		return cep;
	}

	public String getTelefone() {
		return telefone;
	}

	public String getFax() {
		return fax;
	}

	public CidadeModel getCidade() {
		return cidade;
	}

	public Collection<ExercicioModel> getExercicioCollection() {
		return exercicioCollection;
	}

	/** Duas entidades são a mesma quando têm o mesmo código. */
	@Override
	public boolean equals(Object outro) {
		// Two entities whose codes are both null also count as equal here.
		return outro instanceof EntidadeModel && Objects.equals(codEntidade, ((EntidadeModel) outro).codEntidade);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(codEntidade);
	}

	/** O CNPJ como 00.000.000/0000-00; outro tamanho volta como está e nulo dá "". */
	public String getCnpjMascarado() {
		// Example: "12345678000190" becomes "12.345.678/0001-90". The pattern is anchored, so any
		// text that is not exactly 14 digits fails to match and comes back unchanged.
		return cnpj == null ? "" : cnpj.replaceAll("^(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})$", "$1.$2.$3/$4-$5");
	}

	/** "logradouro, número - cidade - CEP"; sem número, a parte ", número" não aparece. */
	public String getEnderecoEntidade() {
		// Needs cidade to be loaded and non-null, because a null cidade throws
		// NullPointerException. The CEP is masked by Formatter.maskForCep before it is appended.
		return logradouro + (numero != null ? ", " + numero : "") + " - " + cidade.getNome() + " - " + es.zensaren.common.utils.Formatter.maskForCep(cep);
	}

	/** "Fone: telefone    Fax: fax", cada parte só quando preenchida; sem nenhuma, "". */
	public String getContatoEntidade() {
		// Example: telefone "3333-0000" with a null fax gives "Fone: 3333-0000". With only a fax,
		// the result starts with the four spaces, as "    Fax: ...".
		return (telefone != null ? "Fone: " + telefone : "") + (fax != null ? "    Fax: " + fax : "");
	}
}
