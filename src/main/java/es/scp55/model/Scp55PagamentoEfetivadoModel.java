/*
 * Maps the record that marks a payment as effectuated to a JPA entity, keyed by the payment's own
 * id, and adds the effectuation number and date. Scp55PagamentoModel sees it through its inverse
 * pagamentoEfetivado field, which stays null until such a row exists.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** A efetivação de um pagamento: o número do pagamento efetivado e a data. */
@Entity
@Table(name = "SCP55_PAGAMENTOEFETIVADO")
public class Scp55PagamentoEfetivadoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDPAGAMENTO")
	private Integer idPagamento;

	/**
	 * This link shares the IDPAGAMENTO column with the key, so it is marked not insertable and not
	 * updatable. Only the idPagamento field decides what is written.
	 */
	@OneToOne
	@JoinColumn(name = "IDPAGAMENTO", insertable = false, updatable = false)
	private Scp55PagamentoModel pagamento;

	@Column(name = "NRPAGAMENTO")
	private Integer nrPagamento;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATA")
	private Date data;

	public Integer getIdPagamento() {
		return idPagamento;
	}

	public Scp55PagamentoModel getPagamento() {
		return pagamento;
	}

	public Integer getNrPagamento() {
		return nrPagamento;
	}

	public Date getData() {
		return data;
	}
}
