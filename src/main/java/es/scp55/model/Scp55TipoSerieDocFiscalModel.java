/*
 * Read-only lookup entity mapping a fiscal document series id to its name.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Uma série de documento fiscal. */
@Entity
@Table(name = "SCP55_TIPOSERIEDOCFISCAL")
public class Scp55TipoSerieDocFiscalModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer key. The name is plain text with no uniqueness stated here.
	 */
	@Id
	@Column(name = "IDTIPOSERIEDOCFISCAL")
	private Integer idTipoSerieDocFiscal;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdTipoSerieDocFiscal() {
		return idTipoSerieDocFiscal;
	}

	public String getNome() {
		return nome;
	}
}
