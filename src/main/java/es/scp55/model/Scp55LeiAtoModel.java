/*
 * Maps a law or act row to a JPA entity that holds its key, its document type, its number and its
 * year, and offers them through getters only.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Uma lei ou ato (decreto, portaria), pelo tipo de documento, número e ano. */
@Entity
@Table(name = "SCP55_LEIATO")
public class Scp55LeiAtoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDLEIATO")
	private Integer idLeiAto;

	/**
	 * Many acts can share one document type; IDTIPODOCUMENTO holds the foreign key, and under
	 * JPA's default for ManyToOne the type is loaded eagerly.
	 */
	@ManyToOne
	@JoinColumn(name = "IDTIPODOCUMENTO")
	private Scp55TipoDocumentoModel tipoDocumento;

	@Column(name = "NRLEIATO")
	private Integer nrLeiAto;

	@Column(name = "ANOLEIATO")
	private Integer anoLeiAto;

	public Integer getIdLeiAto() {
		return idLeiAto;
	}

	public Scp55TipoDocumentoModel getTipoDocumento() {
		return tipoDocumento;
	}

	public Integer getNrLeiAto() {
		return nrLeiAto;
	}

	public Integer getAnoLeiAto() {
		return anoLeiAto;
	}
}
