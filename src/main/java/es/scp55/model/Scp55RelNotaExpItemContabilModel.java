/*
 * Maps a link row between one explanatory-note item and one accounting account to a JPA entity,
 * which lets a note item refer to many accounts. Only the account has a getter.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Liga uma nota explicativa a uma conta contábil. */
@Entity
@Table(name = "SCP55_RELNOTAEXPITEMCONTABIL")
public class Scp55RelNotaExpItemContabilModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDRELNOTAEXPITEMCONTABIL")
	private Integer idRelNotaExpItemContabil;

	/**
	 * This is the owning side for the note item's relNotasExpItemContabil list, which is filled
	 * from the IDRELNOTAEXPLICATIVAITEM column.
	 */
	@ManyToOne
	@JoinColumn(name = "IDRELNOTAEXPLICATIVAITEM")
	private Scp55RelNotaExplicativaItemModel notaExplicativaItem;

	@ManyToOne
	@JoinColumn(name = "IDCONTACONTABIL")
	private Scp55ContaContabilModel contaContabil;

	public Scp55ContaContabilModel getContaContabil() {
		return contaContabil;
	}
}
