/*
 * Read-only entity for a per-diem granted in a settlement. It holds the destination city, the
 * authorising and granting acts, the purpose type and free text, and the date range. It also holds
 * the count, unit and total amounts, and the transport means and cost. The settlement is held only
 * as a raw id, not as an association, so reaching it needs a separate lookup.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import es.sgpm.model.CidadeModel;

/** A diária concedida numa liquidação: destino, atos de autorização e concessão, objetivo, período, valores e transporte. */
@Entity
@Table(name = "SCP55_DIARIA")
public class Scp55DiariaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDDIARIA")
	private Integer idDiaria;

	/**
	 * IDLIQUIDACAO is a plain integer, so loading a per-diem never pulls the settlement row.
	 */
	@Column(name = "IDLIQUIDACAO")
	private Integer idLiquidacao;

	@ManyToOne
	@JoinColumn(name = "CODCIDADE")
	private CidadeModel cidade;

	/**
	 * Authorisation and granting reference the same act table through two distinct columns, so
	 * they may point at one act or at two different ones.
	 */
	@ManyToOne
	@JoinColumn(name = "IDLEIATOAUTORIZACAO")
	private Scp55LeiAtoModel leiAtoAutorizacao;

	@ManyToOne
	@JoinColumn(name = "IDLEIATOCONCESSAO")
	private Scp55LeiAtoModel leiAtoConcessao;

	@ManyToOne
	@JoinColumn(name = "IDTIPOOBJETIVO")
	private Scp55TipoObjetivoModel tipoObjetivo;

	@ManyToOne
	@JoinColumn(name = "IDMEIOTRANSPORTE")
	private Scp55MeioTransporteModel meioTransporte;

	@Temporal(TemporalType.DATE)
	@Column(name = "DTINICIO")
	private Date dtInicio;

	@Temporal(TemporalType.DATE)
	@Column(name = "DTFIM")
	private Date dtFim;

	/**
	 * The count is a Double, so fractional days such as 2.5 are representable. Count, unit value
	 * and total are separate stored columns, and the total is read as stored rather than computed
	 * from count times unit value.
	 */
	@Column(name = "NRDIARIA")
	private Double nrDiaria;

	@Column(name = "VLDIARIA")
	private Double vlDiaria;

	@Column(name = "VLTOTAL")
	private Double vlTotal;

	@Column(name = "DSOBJETIVO")
	private String dsObjetivo;

	@Column(name = "CUSTOMEIOTRANSPORTE")
	private Double custoMeioTransporte;

	public Integer getIdDiaria() {
		return idDiaria;
	}

	public Integer getIdLiquidacao() {
		return idLiquidacao;
	}

	public CidadeModel getCidade() {
		return cidade;
	}

	public Scp55LeiAtoModel getLeiAtoAutorizacao() {
		return leiAtoAutorizacao;
	}

	public Scp55LeiAtoModel getLeiAtoConcessao() {
		return leiAtoConcessao;
	}

	public Scp55TipoObjetivoModel getTipoObjetivo() {
		return tipoObjetivo;
	}

	public Scp55MeioTransporteModel getMeioTransporte() {
		return meioTransporte;
	}

	public Date getDtInicio() {
		return dtInicio;
	}

	public Date getDtFim() {
		return dtFim;
	}

	public Double getNrDiaria() {
		return nrDiaria;
	}

	public Double getVlDiaria() {
		return vlDiaria;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public String getDsObjetivo() {
		return dsObjetivo;
	}

	public Double getCustoMeioTransporte() {
		return custoMeioTransporte;
	}
}
