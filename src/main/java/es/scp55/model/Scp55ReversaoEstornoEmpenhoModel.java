/*
 * JPA entity for one reversal of a commitment reversal. It holds the exercise, the reversed
 * record, a number, a date and an amount.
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

/** A reversão de um estorno de empenho, que devolve o valor ao empenho. */
@Entity
@Table(name = "SCP55_REVERSAOESTORNOEMPENHO")
public class Scp55ReversaoEstornoEmpenhoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDREVERSAOESTORNOEMPENHO")
	private Integer idReversaoEstornoEmpenho;

	/**
	 * Unlike the explanatory-note entity, these join columns are writable. Setting the exercise
	 * here is what fills CODENTIDADE and EXERCICIO.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE"), @JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO") })
	private ExercicioModel exercicio;

	/**
	 * The reversal being undone; many reversals may point to the same one.
	 */
	@ManyToOne
	@JoinColumn(name = "IDESTORNOEMPENHO")
	private Scp55EstornoEmpenhoModel estornoEmpenho;

	@Column(name = "NUMERO")
	private Integer numero;

	/**
	 * Date only. Any time part of the java.util.Date is dropped when it is stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "DATA")
	private Date data;

	/**
	 * Held as a Double, so amounts carry binary floating-point rounding.
	 */
	@Column(name = "VALOR")
	private Double valor;

	public Integer getIdReversaoEstornoEmpenho() {
		return idReversaoEstornoEmpenho;
	}

	public ExercicioModel getExercicio() {
		return exercicio;
	}

	public Scp55EstornoEmpenhoModel getEstornoEmpenho() {
		return estornoEmpenho;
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
