/*
 * Read-only lookup entity mapping a legal document type id to its name.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um tipo de documento legal (Lei, Decreto, Portaria). */
@Entity
@Table(name = "SCP55_TIPODOCUMENTO")
public class Scp55TipoDocumentoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer key. The name is free text with no uniqueness stated here.
	 */
	@Id
	@Column(name = "IDTIPODOCUMENTO")
	private Integer idTipoDocumento;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdTipoDocumento() {
		return idTipoDocumento;
	}

	public String getNome() {
		return nome;
	}
}
