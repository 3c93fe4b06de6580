/*
 * Maps a tender attachment row to a JPA entity that links back to its tender and gives the URL and
 * its display name through getters. The tender link uses the tender's full composite key rather
 * than one id column.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import es.sgpm.model.LicitacaoModel;

/** Um anexo de uma licitação: um link com o nome mostrado, na ordem da lista, publicado ou não no portal. */
@Entity
@Table(name = "SCP55_LICITACAOANEXO")
public class Scp55LicitacaoAnexoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDLICITACAOANEXO")
	private Integer idLicitacaoAnexo;

	/**
	 * The tender is matched on four columns at once (entity, fiscal year, tender code, tender
	 * type), and each has the same name on both sides. A row joins only if all four agree with one
	 * LicitacaoModel.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE"),
			@JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO"),
			@JoinColumn(name = "CODLICITACAO", referencedColumnName = "CODLICITACAO"),
			@JoinColumn(name = "CODTIPOLICITACAO", referencedColumnName = "CODTIPOLICITACAO") })
	private LicitacaoModel licitacao;

	@Column(name = "EHPARAPUBLICAR")
	private String ehParaPublicar;

	@Column(name = "LINK")
	private String link;

	@Column(name = "NOMELINK")
	private String nomeLink;

	@Column(name = "ORDEM")
	private Integer ordem;

	public LicitacaoModel getLicitacao() {
		return licitacao;
	}

	public String getLink() {
		return link;
	}

	public String getNomeLink() {
		return nomeLink;
	}
}
