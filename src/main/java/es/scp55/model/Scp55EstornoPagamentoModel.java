/*
 * Read-only entity for a reversal of a payment in an entity and fiscal year, with its number, date
 * and value. Unlike the settlement reversal, it keeps no prior balance or description.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import es.sgpm.model.ExercicioModel;

/** O estorno de um pagamento. */
@Entity
@Table(name = "SCP55_ESTPAG")
public class Scp55EstornoPagamentoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDESTPAG")
	private Integer idEstornoPagamento;

	/**
	 * The two join columns together locate the exercise row, so both must be set for the link to
	 * resolve.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE"), @JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO") })
	private ExercicioModel exercicio;

	@ManyToOne
	@JoinColumn(name = "IDPAGAMENTO")
	private Scp55PagamentoModel pagamento;

	@Column(name = "NUMERO")
	private Integer numero;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATA")
	private Date data;

	@Column(name = "VALOR")
	private Double valor;

	public Integer getIdEstornoPagamento() {
		return idEstornoPagamento;
	}

	public ExercicioModel getExercicio() {
		return exercicio;
	}

	public Scp55PagamentoModel getPagamento() {
		return pagamento;
	}

	public Integer getNumero() {
		return numero;
	}

	public Date getData() {
		return data;
	}

	public Double getValor() {
		return valor;
	}
}
