/*
 * Maps one numbered note of an explanatory-notes set to a JPA entity, with its text and its link
 * rows to accounting accounts. The accounts are reached in two steps: getRelNotasExpItemContabil,
 * then getContaContabil on each link row.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/** Uma nota (número e texto) de um conjunto de notas explicativas, com as contas contábeis a que se refere. */
@Entity
@Table(name = "SCP55_RELNOTAEXPLICATIVAITEM")
public class Scp55RelNotaExplicativaItemModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDRELNOTAEXPLICATIVAITEM")
	private Integer idRelNotaExplicativaItem;

	@ManyToOne
	@JoinColumn(name = "IDRELNOTAEXPLICATIVA")
	private Scp55RelNotaExplicativaModel notaExplicativa;

	@Column(name = "NUMERO")
	private Integer numero;

	@Column(name = "TEXTO")
	private String texto;

	/**
	 * This is the inverse side, mapped by notaExplicativaItem in the link entity. With no OrderBy,
	 * the list comes in whatever order the provider returns.
	 */
	@OneToMany(mappedBy = "notaExplicativaItem")
	private List<Scp55RelNotaExpItemContabilModel> relNotasExpItemContabil;

	public Integer getNumero() {
		return numero;
	}

	public String getTexto() {
		return texto;
	}

	public List<Scp55RelNotaExpItemContabilModel> getRelNotasExpItemContabil() {
		return relNotasExpItemContabil;
	}
}
