/*
 * Read-only entity for an accounting entry, exposing only its id and posting date, which revenue
 * entries reach through IDLCTOCONTABIL. The date is a DATE column, so only the day is kept.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** O lançamento contábil de um fato (aqui, a data do lançamento). */
@Entity
@Table(name = "SCP55_LCTOCONTABIL")
public class Scp55LctoContabilModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDLCTOCONTABIL")
	private Integer idLctoContabil;

	@Temporal(TemporalType.DATE)
	@Column(name = "DTLANCAMENTO")
	private Date dtLancamento;

	public Integer getIdLctoContabil() {
		return idLctoContabil;
	}

	public Date getDtLancamento() {
		return dtLancamento;
	}
}
