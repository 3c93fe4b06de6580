/*
 * Join entity linking one social grant to one funding source, with its own surrogate id.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Uma fonte de recurso de uma subvenção. */
@Entity
@Table(name = "SCP55_SUBVENCAOFONTE")
public class Scp55SubvencaoFonteModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDSUBVENCAOFONTE")
	private Integer idSubvencaoFonte;

	/**
	 * Owning side of Scp55SubvencaoSocialModel.fontes.
	 */
	@ManyToOne
	@JoinColumn(name = "IDSUBVENCAO")
	private Scp55SubvencaoSocialModel subvencao;

	/**
	 * The funding source for this row. One grant may have several rows, one per source.
	 */
	@ManyToOne
	@JoinColumn(name = "IDFONTERECURSO")
	private Scp55FonteRecursoModel fonte;

	public Integer getIdSubvencaoFonte() {
		return idSubvencaoFonte;
	}

	public Scp55SubvencaoSocialModel getSubvencao() {
		return subvencao;
	}

	public Scp55FonteRecursoModel getFonte() {
		return fonte;
	}
}
