/*
 * Read-only entity for a certificate presented for a commitment: description, number and expiry
 * date. The commitment is held only as a raw id, not as an association.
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

/** Uma certidão (negativa de débitos, regularidade) do fornecedor apresentada para um empenho. */
@Entity
@Table(name = "SCP55_EMPENHOCERTIDAO")
public class Scp55EmpenhoCertidaoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDEMPENHOCERTIDAO")
	private Integer idEmpenhoCertidao;

	@Column(name = "IDEMPENHO")
	private Integer idEmpenho;

	@Column(name = "DESCRICAO")
	private String descricao;

	/**
	 * The certificate number is text rather than a numeric type, so any non-digit characters it
	 * carries are kept.
	 */
	@Column(name = "NUMERO")
	private String numero;

	/**
	 * Expiry is a DATE column, so comparisons against it work on the calendar day only.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "DATAVALIDADE")
	private Date dataValidade;

	public Integer getIdEmpenho() {
		return idEmpenho;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getNumero() {
		return numero;
	}

	public Date getDataValidade() {
		return dataValidade;
	}
}
