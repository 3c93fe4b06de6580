/*
 * JPA entity for one amendment of a social grant. It holds the amendment number and kind, the
 * signing date, new end dates for term and execution, and new transfer and counterpart amounts.
 */
package es.scp55.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Um aditivo, apostilamento ou portaria de uma subvenção, com a nova vigência e os novos valores. */
@Entity
@Table(name = "SCP55_SUBVENCAOSOCIALADITIVO")
public class Scp55SubvencaoSocialAditivoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDSUBVENCAOADITIVO")
	private Integer idSubvencaoAditivo;

	/**
	 * Grant being amended. The grant entity keeps no collection of its amendments, so these are
	 * reached only from this side.
	 */
	@ManyToOne
	@JoinColumn(name = "IDSUBVENCAO")
	private Scp55SubvencaoSocialModel subvencaoSocial;

	/**
	 * Kept as text, so amendment numbers compare as strings, not numerically.
	 */
	@Column(name = "NRADITIVO")
	private String nrAditivo;

	/**
	 * Raw integer code. No enum or converter maps it here.
	 */
	@Column(name = "ESPECIE")
	private Integer especie;

	@Temporal(TemporalType.DATE)
	@Column(name = "DTASSINATURA")
	private Date dtAssinatura;

	/**
	 * New end of term. Paired with dtExecucaoFinal, the same two dates the grant itself holds.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "DTVIGENCIAFINAL")
	private Date dtVigenciaFinal;

	@Temporal(TemporalType.DATE)
	@Column(name = "DTEXECUCAOFINAL")
	private Date dtExecucaoFinal;

	/**
	 * BigDecimal here, while the grant keeps vlrRepasse and vlrContraPartida as Double, so
	 * comparing the two needs a conversion.
	 */
	@Column(name = "VLRREPASSE")
	private BigDecimal vlrRepasse;

	@Column(name = "VLRCONTRAPARTIDA")
	private BigDecimal vlrContraPartida;

	public Integer getIdSubvencaoAditivo() {
		return idSubvencaoAditivo;
	}

	public Scp55SubvencaoSocialModel getSubvencaoSocial() {
		return subvencaoSocial;
	}

	public String getNrAditivo() {
		return nrAditivo;
	}

	public Integer getEspecie() {
		return especie;
	}

	public Date getDtAssinatura() {
		return dtAssinatura;
	}

	public Date getDtVigenciaFinal() {
		return dtVigenciaFinal;
	}

	public Date getDtExecucaoFinal() {
		return dtExecucaoFinal;
	}

	public BigDecimal getVlrRepasse() {
		return vlrRepasse;
	}

	public BigDecimal getVlrContraPartida() {
		return vlrContraPartida;
	}
}
