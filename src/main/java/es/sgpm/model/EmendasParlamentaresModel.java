/*
 * Maps one row of SCP55_EMENDAPARLAMENTAR to an entity that, in the shown code, has only getters,
 * so its values come from the persistence provider. Four many-to-one links resolve the owning
 * EntidadeModel and three lookup rows through their id columns. The not-applicable flag is
 * converted by BooleanUtil.Conversor and reaches callers only as the primitive boolean from
 * isNaoAplicavel. flagPublicar stays the raw Integer read from the column, for callers to
 * interpret.
 */
package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import es.brucutu.utils.BooleanUtil;
import es.scp55.model.Scp55FonteRecursoModel;
import es.scp55.model.Scp55TipoEmendaParlamentarModel;
import es.scp55.model.Scp55TipoInstrumentoJuridicoModel;

/** Uma emenda parlamentar destinada à entidade: autor, objeto, valor, tipo, fonte e instrumento jurídico. */
@Entity
@Table(name = "SCP55_EMENDAPARLAMENTAR")
public class EmendasParlamentaresModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No generation strategy is declared, so the id must already be present in the row or be set
	 * before persisting.
	 */
	@Id
	@Column(name = "IDEMENDAPARLAMENTAR")
	private Integer idEmendaParlamentar;

	@ManyToOne
	@JoinColumn(name = "CODENTIDADE")
	private EntidadeModel entidade;

	@Column(name = "NUMERO")
	private String numero;

	@Column(name = "EXERCICIOEMENDA")
	private Integer exercicioEmenda;

	@Column(name = "NUMEROEMENDA")
	private String numeroEmenda;

	@ManyToOne
	@JoinColumn(name = "IDTIPOEMENDAPARLAMENTAR")
	private Scp55TipoEmendaParlamentarModel tipoEmendaParlamentar;

	@ManyToOne
	@JoinColumn(name = "IDFONTERECURSO")
	private Scp55FonteRecursoModel fonteRecurso;

	@ManyToOne
	@JoinColumn(name = "IDTIPOINSTRUMENTOJURIDICO")
	private Scp55TipoInstrumentoJuridicoModel tipoInstrumentoJuridico;

	/**
	 * Kept as the stored Integer. Unlike flagNaoAplicavel, no converter is applied here.
	 */
	@Column(name = "FLAGPUBLICAR")
	private Integer flagPublicar;

	@Column(name = "OBJETO")
	private String objeto;

	@Column(name = "AUTOR")
	private String autor;

	@Column(name = "CONVENIONUMERO")
	private String convenioNumero;

	/**
	 * A wrapper type, so a null column reads as null rather than 0.
	 */
	@Column(name = "VALOR")
	private Double valor;

	/**
	 * BooleanUtil.Conversor translates on every read and write, so the column's own encoding never
	 * reaches Java code.
	 */
	@Column(name = "FLAGNAOAPLICAVEL")
	@Convert(converter = BooleanUtil.Conversor.class)
	private Boolean flagNaoAplicavel;

	@Column(name = "NUMEROINSTRUMENTO")
	private String numeroInstrumento;

	@Column(name = "NUMEROPROCESSOADMINISTRATIVO")
	private String numeroProcessoAdministrativo;

	public Integer getIdEmendaParlamentar() {
		return idEmendaParlamentar;
	}

	public EntidadeModel getEntidade() {
		return entidade;
	}

	public String getNumero() {
		return numero;
	}

	public Integer getExercicioEmenda() {
		return exercicioEmenda;
	}

	public String getNumeroEmenda() {
		return numeroEmenda;
	}

	public Scp55TipoEmendaParlamentarModel getTipoEmendaParlamentar() {
		return tipoEmendaParlamentar;
	}

	public Scp55FonteRecursoModel getFonteRecurso() {
		return fonteRecurso;
	}

	public Scp55TipoInstrumentoJuridicoModel getTipoInstrumentoJuridico() {
		return tipoInstrumentoJuridico;
	}

	public Integer getFlagPublicar() {
		return flagPublicar;
	}

	public String getObjeto() {
		return objeto;
	}

	public String getAutor() {
		return autor;
	}

	public String getConvenioNumero() {
		return convenioNumero;
	}

	public Double getValor() {
		return valor;
	}

	public String getNumeroInstrumento() {
		return numeroInstrumento;
	}

	public String getNumeroProcessoAdministrativo() {
		return numeroProcessoAdministrativo;
	}

	/** Verdadeiro quando instrumento jurídico e processo administrativo não se aplicam à emenda. */
	public boolean isNaoAplicavel() {
		// Boolean.TRUE.equals turns a null flag into false instead of failing on unboxing.
		return Boolean.TRUE.equals(flagNaoAplicavel);
	}
}
