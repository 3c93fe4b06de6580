/*
 * Maps a row of LICITACAO keyed by a four-part PK and joins it to its entity, its year, its
 * bidding type and its kind of goods or services. The entidade, exercicio and tipoLicitacao joins
 * reuse key columns and are marked non-insertable and non-updatable. The embedded PK is therefore
 * the only writer of those columns. Conversion happens in the getters on every call and is never
 * cached. The two transient price fields are never loaded from or written to the table, and they
 * stay null until a caller sets them.
 */
package es.sgpm.model;

import java.io.Serializable;
import java.sql.Time;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import es.brucutu.utils.BooleanUtil;
import es.brucutu.utils.TreatDate;
import es.slc.model.SlcEspecieBensServicosModel;
import es.slc.types.TpNaturezaProcedimentoType;
import es.slc.types.TpSituacaoLicitacaoType;

/**
 * Uma licitação (tabela LICITACAO), identificada por entidade, exercício, número e modalidade. A
 * situação, a natureza e os flags ficam como gravados (código e '1'/'0'), para as consultas os
 * compararem com os seus parâmetros; os getters devolvem o tipo e o booleano.
 */
@Entity
@Table(name = "LICITACAO")
public class LicitacaoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PK pk;

	@ManyToOne
	@JoinColumn(name = "CODENTIDADE", insertable = false, updatable = false)
	private EntidadeModel entidade;

	/**
	 * Joins on CODENTIDADE and EXERCICIO together, matching the two parts of ExercicioModel's key.
	 * Both columns also belong to this entity's PK, so the join only reads them.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE", insertable = false, updatable = false),
			@JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO", insertable = false, updatable = false) })
	private ExercicioModel exercicio;

	/**
	 * CODTIPOLICITACAO is also part of the PK, so this join never writes it.
	 */
	@ManyToOne
	@JoinColumn(name = "CODTIPOLICITACAO", insertable = false, updatable = false)
	private TipoLicitacaoModel tipoLicitacao;

	/**
	 * Unlike the other joins, this one is writable, because IDESPECIEBENSSERVICOS is not part of
	 * the key.
	 */
	@ManyToOne
	@JoinColumn(name = "IDESPECIEBENSSERVICOS")
	private SlcEspecieBensServicosModel slcEspecieBemServicos;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATAABERTURA")
	private Date dataAbertura;

	/**
	 * java.sql.Time carries only the time of day. The date of the opening lives in dataAbertura.
	 */
	@Column(name = "HORAABERTURA")
	private Time horaAbertura;

	@Column(name = "OBJETO")
	private String objeto;

	@Column(name = "SITUACAO")
	private Integer situacao;

	@Column(name = "DESCARTADA")
	private String descartada;

	@Column(name = "EHPARAPUBLICAR")
	private String ehParaPublicar;

	@Column(name = "NATUREZAPROCEDIMENTO")
	private Integer naturezaProcedimento;

	@Column(name = "SEMINDICACAOVALORMAX")
	private String semIndicacaoValorMax;

	@Column(name = "FLAGPARTICIPACAOVIDEOCONF")
	private String flagParticipacaoVideoConf;

	/** O número da licitação no SIM-AM do Tribunal de Contas (número TCE). */
	@Column(name = "NUMEROLICITACAOSIMAM")
	private Integer numeroLicitacaoSimam;

	/**
	 * The four process fields are kept as separate integer codes, with no join declared.
	 */
	@Column(name = "CODENTIDADEPROCESSO")
	private Integer codEntidadeProcesso;

	@Column(name = "EXERCICIOPROCESSO")
	private Integer exercicioProcesso;

	@Column(name = "CODPROCESSO")
	private Integer codProcesso;

	@Column(name = "CODTIPOPROCESSO")
	private Integer codTipoProcesso;

	/** Preço máximo somado dos itens e o seu extenso, calculados pelo BO para a página da licitação. */
	@Transient
	private Double vlPrecoMaximo;

	@Transient
	private String vlPrecoMaximoExtenso;

	public PK getPk() {
		return pk;
	}

	public EntidadeModel getEntidade() {
		return entidade;
	}

	public TipoLicitacaoModel getTipoLicitacao() {
		return tipoLicitacao;
	}

	/**
	 * Converts with TreatDate.transformaEmSqlDate on each call, so callers get a java.sql.Date
	 * rather than the stored java.util.Date.
	 */
	public java.sql.Date getDataAbertura() {
		return TreatDate.transformaEmSqlDate(dataAbertura);
	}

	public Time getHoraAbertura() {
		return horaAbertura;
	}

	public String getObjeto() {
		return objeto;
	}

	public TpSituacaoLicitacaoType getSituacao() {
		// Translates the stored code through getType on every call. The enum is never held in a
		// field.
		return TpSituacaoLicitacaoType.getType(situacao);
	}

	public Boolean getDescartada() {
		// Converts the stored text with BooleanUtil.stringParaBoolean on each call.
		// getSemIndicacaoValorMax below works the same way.
		return BooleanUtil.stringParaBoolean(descartada);
	}

	/** A descrição da natureza do procedimento; vazia quando não há natureza ou o código é desconhecido. */
	public String getDescricaoNaturezaProcedimento() {
		TpNaturezaProcedimentoType natureza = TpNaturezaProcedimentoType.getType(naturezaProcedimento);
		return natureza == null ? "" : natureza.getDescription();
	}

	public Boolean getSemIndicacaoValorMax() {
		return BooleanUtil.stringParaBoolean(semIndicacaoValorMax);
	}

	public Integer getNumeroLicitacaoSimam() {
		return numeroLicitacaoSimam;
	}

	public Integer getCodEntidadeProcesso() {
		return codEntidadeProcesso;
	}

	public Integer getExercicioProcesso() {
		return exercicioProcesso;
	}

	public Integer getCodProcesso() {
		return codProcesso;
	}

	public Integer getCodTipoProcesso() {
		return codTipoProcesso;
	}

	/**
	 * Transient: this getter returns null until setVlPrecoMaximo is called on the same instance.
	 */
	public Double getVlPrecoMaximo() {
		return vlPrecoMaximo;
	}

	public void setVlPrecoMaximo(Double vlPrecoMaximo) {
		this.vlPrecoMaximo = vlPrecoMaximo;
	}

	public String getVlPrecoMaximoExtenso() {
		return vlPrecoMaximoExtenso;
	}

	public void setVlPrecoMaximoExtenso(String vlPrecoMaximoExtenso) {
		this.vlPrecoMaximoExtenso = vlPrecoMaximoExtenso;
	}

	/**
	 * Each part maps to its own column. The same columns also back the read-only joins declared
	 * above.
	 */
	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "CODENTIDADE")
		private Integer codEntidade;

		@Column(name = "EXERCICIO")
		private Integer exercicio;

		@Column(name = "CODLICITACAO")
		private Integer codLicitacao;

		@Column(name = "CODTIPOLICITACAO")
		private Integer codTipoLicitacao;

		public Integer getCodEntidade() {
			return codEntidade;
		}

		public void setCodEntidade(Integer codEntidade) {
			this.codEntidade = codEntidade;
		}

		public Integer getExercicio() {
			return exercicio;
		}

		public void setExercicio(Integer exercicio) {
			this.exercicio = exercicio;
		}

		public Integer getCodLicitacao() {
			return codLicitacao;
		}

		public void setCodLicitacao(Integer codLicitacao) {
			this.codLicitacao = codLicitacao;
		}

		public Integer getCodTipoLicitacao() {
			return codTipoLicitacao;
		}

		public void setCodTipoLicitacao(Integer codTipoLicitacao) {
			this.codTipoLicitacao = codTipoLicitacao;
		}

		/** Duas chaves são iguais quando os quatro campos são iguais. */
		@Override
		public boolean equals(Object outro) {
			// A null argument or an object of another type fails this check, so the method returns
			// false before the cast.
			if (!(outro instanceof PK)) {
				return false;
			}
			PK chave = (PK) outro;
			// Objects.equals lets a part be null on both sides. hashCode hashes the same four
			// fields, so equal keys share a hash.
			return Objects.equals(codEntidade, chave.codEntidade) && Objects.equals(exercicio, chave.exercicio)
					&& Objects.equals(codLicitacao, chave.codLicitacao) && Objects.equals(codTipoLicitacao, chave.codTipoLicitacao);
		}

		@Override
		public int hashCode() {
			return Objects.hash(codEntidade, exercicio, codLicitacao, codTipoLicitacao);
		}
	}
}
