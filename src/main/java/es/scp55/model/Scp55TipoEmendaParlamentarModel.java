/*
 * JPA entity that classifies an amendment. It joins an amendment type, a government sphere and a
 * TCE-PR amendment type, each through its own column.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** A classificação de uma emenda: o tipo, a esfera de governo e o tipo do TCE. */
@Entity
@Table(name = "SCP55_TIPOEMENDAPARLAMENTAR")
public class Scp55TipoEmendaParlamentarModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDTIPOEMENDAPARLAMENTAR")
	private Integer idTipoEmendaParlamentar;

	/**
	 * Local amendment type, joined by IDTIPOEMENDA.
	 */
	@ManyToOne
	@JoinColumn(name = "IDTIPOEMENDA")
	private Scp55TipoEmendaModel tipoEmenda;

	/**
	 * Joined by a text key, since the sphere table uses the String TIPOESFERAGOVERNO as its id.
	 */
	@ManyToOne
	@JoinColumn(name = "TIPOESFERAGOVERNO")
	private Scp55TcePrTipoEsferaGovernoModel tipoEsferaGoverno;

	/**
	 * Column IDTIPOEMENDATCE points at the TCE-PR table's IDTIPOEMENDA key. It is a different
	 * table from tipoEmenda's, despite the same key name.
	 */
	@ManyToOne
	@JoinColumn(name = "IDTIPOEMENDATCE")
	private Scp55TcePrTipoEmendaModel tipoEmendaTCE;

	public Integer getIdTipoEmendaParlamentar() {
		return idTipoEmendaParlamentar;
	}

	public Scp55TipoEmendaModel getTipoEmenda() {
		return tipoEmenda;
	}

	public Scp55TcePrTipoEsferaGovernoModel getTipoEsferaGoverno() {
		return tipoEsferaGoverno;
	}

	public Scp55TcePrTipoEmendaModel getTipoEmendaTCE() {
		return tipoEmendaTCE;
	}
}
