/*
 * Deposit entity in SAL_DEPOSITO, keyed by IDDEPOSITO. Only its name is exposed, and it links to
 * the local that contains it.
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

/** Um depósito do almoxarifado, dentro de um local da entidade. */
@Entity
@Table(name = "SAL_DEPOSITO")
public class SalDepositoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDDEPOSITO")
	private Integer idDeposito;

	@Column(name = "NOME")
	private String nome;

	/**
	 * The two join columns together match the composite key of SalLocalModel (CODENTIDADE plus
	 * CODLOCAL), so the local is found only through both codes.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE"),
			@JoinColumn(name = "CODLOCAL", referencedColumnName = "CODLOCAL") })
	private SalLocalModel local;

	public String getNome() {
		return nome;
	}
}
