/*
 * Maps a fiscal document row to a JPA entity tied to one settlement, with its fiscal document type
 * and series, number, date and amount. Scp55LiquidacaoModel reaches these rows through its
 * document collection, which is mapped by the liquidacao field here.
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

/** Um documento fiscal (nota, recibo) apresentado na liquidação. */
@Entity
@Table(name = "SCP55_LIQUIDACAODOCUMENTO")
public class Scp55LiquidacaoDocumentoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDLIQUIDACAODOCUMENTO")
	private Integer idLiquidacaoDocumento;

	/**
	 * This is the owning side. The IDLIQUIDACAO value stored here is what fills the settlement's
	 * document collection.
	 */
	@ManyToOne
	@JoinColumn(name = "IDLIQUIDACAO")
	private Scp55LiquidacaoModel liquidacao;

	@ManyToOne
	@JoinColumn(name = "IDTIPODOCFISCAL")
	private Scp55TipoDocFiscalModel tipoDocFiscal;

	@ManyToOne
	@JoinColumn(name = "IDTIPOSERIEDOCFISCAL")
	private Scp55TipoSerieDocFiscalModel tipoSerieDocFiscal;

	/**
	 * The number is kept as text, so leading zeros or letters stay exactly as stored.
	 */
	@Column(name = "NRDOCUMENTO")
	private String nrDocumento;

	/**
	 * TemporalType.DATE keeps only the calendar day, with no time part.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "DATA")
	private Date data;

	@Column(name = "VALOR")
	private Double valor;

	public Scp55LiquidacaoModel getLiquidacao() {
		return liquidacao;
	}

	public Scp55TipoDocFiscalModel getTipoDocFiscal() {
		return tipoDocFiscal;
	}

	public Scp55TipoSerieDocFiscalModel getTipoSerieDocFiscal() {
		return tipoSerieDocFiscal;
	}

	public String getNrDocumento() {
		return nrDocumento;
	}

	public Date getData() {
		return data;
	}

	public Double getValor() {
		return valor;
	}
}
