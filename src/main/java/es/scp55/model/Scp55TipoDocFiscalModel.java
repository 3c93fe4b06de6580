/*
 * Read-only lookup entity mapping a fiscal document type id to its name.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um tipo de documento fiscal (nota fiscal, recibo, fatura). */
@Entity
@Table(name = "SCP55_TIPODOCFISCAL")
public class Scp55TipoDocFiscalModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer key. The name is a plain column with no uniqueness stated here.
	 */
	@Id
	@Column(name = "IDTIPODOCFISCAL")
	private Integer idTipoDocFiscal;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdTipoDocFiscal() {
		return idTipoDocFiscal;
	}

	public String getNome() {
		return nome;
	}
}
