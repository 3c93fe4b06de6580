/*
 * Read-only lookup entity for amendment types from the TCE-PR table, keyed by integer id.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um tipo de emenda da tabela do TCE-PR. */
@Entity
@Table(name = "SCP55_TCEPR_TIPOEMENDA")
public class Scp55TcePrTipoEmendaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Referenced as IDTIPOEMENDATCE by Scp55TipoEmendaParlamentarModel.
	 */
	@Id
	@Column(name = "IDTIPOEMENDA")
	private Integer idTipoEmenda;

	@Column(name = "DSTIPOEMENDA")
	private String dsTipoEmenda;

	public Integer getIdTipoEmenda() {
		return idTipoEmenda;
	}

	public String getDsTipoEmenda() {
		return dsTipoEmenda;
	}
}
