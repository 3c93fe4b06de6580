/*
 * Read-only entity for a reversal of a revenue entry, with number and value. The value is a
 * BigDecimal, like the entry it reverses, so amounts are kept as exact decimals.
 */
package es.scp55.model;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** O estorno de um lançamento de receita. */
@Entity
@Table(name = "SCP55_ESTORNOLCTORECEITA")
public class Scp55EstornoLctoReceitaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDESTORNOLCTORECEITA")
	private Integer idEstornoLctoReceita;

	/**
	 * Owning side of the link; Scp55LctoReceitaModel.estornos is mapped by this field and sorted
	 * by number.
	 */
	@ManyToOne
	@JoinColumn(name = "IDLCTORECEITA")
	private Scp55LctoReceitaModel lctoReceita;

	@Column(name = "NUMERO")
	private Integer numero;

	@Column(name = "VALOR")
	private BigDecimal valor;

	public Integer getIdEstornoLctoReceita() {
		return idEstornoLctoReceita;
	}

	public Scp55LctoReceitaModel getLctoReceita() {
		return lctoReceita;
	}

	public Integer getNumero() {
		return numero;
	}

	public BigDecimal getValor() {
		return valor;
	}
}
