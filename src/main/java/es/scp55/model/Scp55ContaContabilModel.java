/*
 * Read-only entity for one account of the accounting chart, exposing only its code. The code is
 * kept as text, so any leading zeros in the column are preserved.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Uma conta do plano de contas contábil. */
@Entity
@Table(name = "SCP55_CONTACONTABIL")
public class Scp55ContaContabilModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDCONTACONTABIL")
	private Integer idContaContabil;

	@Column(name = "CODCONTACONTABIL")
	private String codContaContabil;

	public String getCodContaContabil() {
		return codContaContabil;
	}
}
