/*
 * Read-only entity for a full or partial reversal of a settlement within an entity and fiscal
 * year. It holds number, date, value, description and the settlement balance recorded before the
 * reversal.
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

/** O estorno (total ou parcial) de uma liquidação, com o saldo que a liquidação tinha antes dele. */
@Entity
@Table(name = "SCP55_ESTORNOLIQUIDACAO")
public class Scp55EstornoLiquidacaoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDESTORNOLIQUIDACAO")
	private Integer idEstornoLiquidacao;

	/**
	 * The exercise is joined on the pair CODENTIDADE plus EXERCICIO, and both are needed to select
	 * one ExercicioModel row.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE"),
			@JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO") })
	private ExercicioModel exercicio;

	/**
	 * Many reversals may point at the same settlement.
	 */
	@ManyToOne
	@JoinColumn(name = "IDLIQUIDACAO")
	private Scp55LiquidacaoModel liquidacao;

	@Column(name = "NUMERO")
	private Integer numero;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATA")
	private Date data;

	@Column(name = "VALOR")
	private Double valor;

	/**
	 * The prior balance is read as stored; this class does not derive it from the settlement or
	 * from other reversals.
	 */
	@Column(name = "SALDOANTERIOR")
	private Double saldoAnterior;

	@Column(name = "DESCRICAO")
	private String descricao;

	public Integer getIdEstornoLiquidacao() {
		return idEstornoLiquidacao;
	}

	public ExercicioModel getExercicio() {
		return exercicio;
	}

	public Scp55LiquidacaoModel getLiquidacao() {
		return liquidacao;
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

	public Double getSaldoAnterior() {
		return saldoAnterior;
	}

	public String getDescricao() {
		return descricao;
	}
}
