/*
 * Read-only JPA entity for a city, with its name and state code.
 */
package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Uma cidade, com a sua UF. */
@Entity
@Table(name = "CIDADE")
public class CidadeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer key; the name and UF are plain text.
	 */
	@Id
	@Column(name = "CODCIDADE")
	private Integer codCidade;

	@Column(name = "NOME")
	private String nome;

	@Column(name = "UF")
	private String uf;

	public Integer getCodCidade() {
		return codCidade;
	}

	public String getNome() {
		return nome;
	}

	public String getUf() {
		return uf;
	}
}
