/*
 * Maps one LIQUIDACAORECEITA row, which has its own id and a writable three-column join to the
 * LiquidacaoModel it belongs to. Its liquidacao field is the owning side that
 * liquidacaoReceitaCollection reads through mappedBy.
 */
package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Uma receita orçamentária retida (descontada) numa liquidação. */
@Entity
@Table(name = "LIQUIDACAORECEITA")
public class LiquidacaoReceitaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDLIQUIDACAORECEITA")
	private Integer idLiquidacaoReceita;

	/**
	 * Each column is matched by name to the same column of LiquidacaoModel's key.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE"),
			@JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO"),
			@JoinColumn(name = "NUMEROLIQUIDACAO", referencedColumnName = "NUMEROLIQUIDACAO") })
	private LiquidacaoModel liquidacao;

	/**
	 * A wrapper type, so a missing amount reads as null.
	 */
	@Column(name = "VALOR")
	private Double valor;

	public LiquidacaoModel getLiquidacao() {
		return liquidacao;
	}

	public Double getValor() {
		return valor;
	}
}
