/*
 * Join entity linking one social grant to one expenditure account and source, with its own
 * surrogate id.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Uma dotação (conta de despesa e fonte) de uma subvenção. */
@Entity
@Table(name = "SCP55_SUBVENCAOSOCIALCDF")
public class Scp55SubvencaoSocialCdfModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDSUBVENCAOSOCIALCDF")
	private Integer idSubvencaoSocialCdf;

	/**
	 * Owning side of Scp55SubvencaoSocialModel.subvencaoSocialCdfCollection.
	 */
	@ManyToOne
	@JoinColumn(name = "IDSUBVENCAO")
	private Scp55SubvencaoSocialModel subvencao;

	/**
	 * One account-and-source pair per row; a grant with several allocations has several rows.
	 */
	@ManyToOne
	@JoinColumn(name = "IDCONTADESPESAFONTE")
	private Scp55ContaDespesaFonteModel contaDespesaFonte;

	public Integer getIdSubvencaoSocialCdf() {
		return idSubvencaoSocialCdf;
	}

	public Scp55SubvencaoSocialModel getSubvencao() {
		return subvencao;
	}

	public Scp55ContaDespesaFonteModel getContaDespesaFonte() {
		return contaDespesaFonte;
	}
}
