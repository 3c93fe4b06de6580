/*
 * Maps a row of EXERCICIO keyed by entity code and year, holding the status, the last closed month
 * and several text flags. CODENTIDADE is shared by the embedded key and the entidade join. That
 * join is declared non-insertable and non-updatable, so only the key writes the column. The key
 * class has setters, so callers can build a PK to look up a year, while the entity itself exposes
 * only getters.
 */
package es.sgpm.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import es.sgpm.types.StatusType;

/** O exercício (ano) de uma entidade: a sua fase, o último mês fechado e se é publicado no portal. */
@Entity
@Table(name = "EXERCICIO")
public class ExercicioModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PK pk;

	/**
	 * The join's column value always comes from pk.codEntidade.
	 */
	@ManyToOne
	@JoinColumn(name = "CODENTIDADE", insertable = false, updatable = false)
	private EntidadeModel entidade;

	@Column(name = "STATUS")
	private StatusType status;

	@Column(name = "ULTIMOMESFECHADO")
	private Integer ultimoMesFechado;

	/**
	 * Stored as text and returned raw, so callers compare the string themselves.
	 */
	@Column(name = "FLAGPUBLICARNOPORTAL")
	private String flagPublicarNoPortal;

	@Column(name = "FLAGPODETROCARSTATUS")
	private String flagPodeTrocarStatus;

	public PK getPk() {
		return pk;
	}

	public EntidadeModel getEntidade() {
		return entidade;
	}

	public StatusType getStatus() {
		return status;
	}

	public Integer getUltimoMesFechado() {
		return ultimoMesFechado;
	}

	public String getFlagPublicarNoPortal() {
		return flagPublicarNoPortal;
	}

	public String getFlagPodeTrocarStatus() {
		return flagPodeTrocarStatus;
	}

	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "CODENTIDADE")
		private Integer codEntidade;

		@Column(name = "EXERCICIO")
		private Integer exercicio;

		public Integer getCodEntidade() {
			return codEntidade;
		}

		public Integer getExercicio() {
			return exercicio;
		}

		/**
		 * Both fields take part, so a PK built through the setters equals one loaded by the
		 * provider whenever the two values agree.
		 */
		@Override
		public boolean equals(Object outro) {
			return outro instanceof PK && Objects.equals(codEntidade, ((PK) outro).codEntidade)
					&& Objects.equals(exercicio, ((PK) outro).exercicio);
		}

		@Override
		public int hashCode() {
			// Hashes the same two fields that equals compares, which keeps equal keys in the same
			// hash bucket.
			return Objects.hash(codEntidade, exercicio);
		}

		public void setCodEntidade(Integer codEntidade) {
			this.codEntidade = codEntidade;
		}

		public void setExercicio(Integer exercicio) {
			this.exercicio = exercicio;
		}
	}

	/** "1" quando a contabilidade da câmara é feita, centralizada, na da prefeitura. */
	@Column(name = "FLAGCAMARACENTRALIZADA")
	private String flagCamaraCentralizada;

	public String getFlagCamaraCentralizada() {
		return flagCamaraCentralizada;
	}
}
