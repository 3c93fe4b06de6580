/*
 * Read-only entity for a subsidy beneficiary: a numeric id plus a many-to-one link, through the
 * CODFORNECEDOR column, to the supplier record that carries its details.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import es.sgpm.model.FornecedorModel;

/** A beneficiária de subvenções, cadastrada como fornecedor. */
@Entity
@Table(name = "SCP55_BENEFICIARIASUBVENCAO")
public class Scp55BeneficiariaSubvencaoSocialModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDBENEFICIARIASUBVENCAOSOCIAL")
	private Integer idBeneficiariaSubvencaoSocial;

	/**
	 * Several beneficiary rows may point at the same supplier, which is loaded through this join
	 * and not copied here.
	 */
	@ManyToOne
	@JoinColumn(name = "CODFORNECEDOR")
	private FornecedorModel fornecedor;

	public Integer getIdBeneficiariaSubvencaoSocial() {
		return idBeneficiariaSubvencaoSocial;
	}

	public FornecedorModel getFornecedor() {
		return fornecedor;
	}
}
