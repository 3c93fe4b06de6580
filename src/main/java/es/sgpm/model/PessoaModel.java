/*
 * Maps a PESSOA row keyed by codPessoa, holding the name, the document, the address and the
 * contacts as plain text, and formats the document for display. ehPessoaFisica reads the person
 * type code. getCpfOuCnpjFormatado picks its mask from the document length alone, independent of
 * that code.
 */
package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Uma pessoa física (CPF de 11 dígitos) ou jurídica (CNPJ de 14), com o endereço e os contatos. */
@Entity
@Table(name = "PESSOA")
public class PessoaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODPESSOA")
	private Integer codPessoa;

	@Column(name = "DIGITO")
	private Integer digito;

	@Column(name = "NOME")
	private String nome;

	@Column(name = "CPFOUCNPJ")
	private String cpfOuCnpj;

	@Column(name = "ENDERECO")
	private String endereco;

	@Column(name = "NUMERO")
	private String numero;

	@Column(name = "BAIRRO")
	private String bairro;

	@Column(name = "CEP")
	private String cep;

	@Column(name = "CIDADE")
	private String cidade;

	@Column(name = "UF")
	private String uf;

	@Column(name = "TELEFONE")
	private String telefone;

	@Column(name = "FAX")
	private String fax;

	public Integer getCodPessoa() {
		return codPessoa;
	}

	public Integer getDigito() {
		return digito;
	}

	public String getNome() {
		return nome;
	}

	public String getCpfOuCnpj() {
		return cpfOuCnpj;
	}

	public String getEndereco() {
		return endereco;
	}

	public String getNumero() {
		return numero;
	}

	public String getBairro() {
		return bairro;
	}

	public String getCep() {
		return cep;
	}

	public String getCidade() {
		return cidade;
	}

	public String getUf() {
		return uf;
	}

	public String getTelefone() {
		return telefone;
	}

	public String getFax() {
		return fax;
	}

	/** O CPF como 000.000.000-00 e o CNPJ como 00.000.000/0000-00; outro tamanho volta como está e nulo dá "". */
	public String getCpfOuCnpjFormatado() {
		// This guard is needed because the length check below would fail on a null value.
		if (cpfOuCnpj == null) {
			return "";
		}
		// Example: "12345678901" becomes "123.456.789-01". Eleven characters that are not all
		// digits fail the anchored pattern and come back unchanged.
		if (cpfOuCnpj.length() == 11) {
			return cpfOuCnpj.replaceAll("^(\\d{3})(\\d{3})(\\d{3})(\\d{2})$", "$1.$2.$3-$4");
		}
		// Any other length is tried as a CNPJ. For example, "12345678000190" becomes
		// "12.345.678/0001-90", and anything that is not 14 digits passes through unchanged.
		return cpfOuCnpj.replaceAll("^(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})$", "$1.$2.$3/$4-$5");
	}

	/** 1 para pessoa física, 2 para jurídica. */
	@Column(name = "CODTIPOPESSOA")
	private Integer codTipoPessoa;

	public Integer getCodTipoPessoa() {
		return codTipoPessoa;
	}

	public boolean ehPessoaFisica() {
		// Integer.valueOf(1).equals avoids unboxing, so a null type code gives false instead of
		// throwing.
		return Integer.valueOf(1).equals(codTipoPessoa);
	}
}
