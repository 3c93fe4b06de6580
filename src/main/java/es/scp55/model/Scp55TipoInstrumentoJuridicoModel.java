/*
 * Read-only lookup entity mapping a legal instrument type id to its name.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um tipo de instrumento jurídico (convênio, termo, contrato). */
@Entity
@Table(name = "SCP55_TIPOINSTRUMENTOJURIDICO")
public class Scp55TipoInstrumentoJuridicoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer key. The name is plain text with no uniqueness stated here.
	 */
	@Id
	@Column(name = "IDTIPOINSTRUMENTOJURIDICO")
	private Integer idTipoInstrumentoJuridico;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdTipoInstrumentoJuridico() {
		return idTipoInstrumentoJuridico;
	}

	public String getNome() {
		return nome;
	}
}
