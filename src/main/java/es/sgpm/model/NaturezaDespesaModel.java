/*
 * Maps a NATUREZADESPESA row keyed by entity code, year and expense-nature code, with the name and
 * the synthetic-in-execution marker. The marker stays as stored text, so callers compare its value
 * themselves.
 */
package es.sgpm.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/** Uma natureza de despesa dos exercícios anteriores a 2013; as sintéticas na execução agrupam outras. */
@Entity
@Table(name = "NATUREZADESPESA")
public class NaturezaDespesaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PK pk;

	@Column(name = "NOME")
	private String nome;

	/**
	 * Returned raw by its getter. No conversion to boolean happens in this class.
	 */
	@Column(name = "EHSINTETICAEXEC")
	private String ehSinteticaExec;

	public PK getPk() {
		return pk;
	}

	public String getNome() {
		return nome;
	}

	public String getEhSinteticaExec() {
		return ehSinteticaExec;
	}

	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "CODENTIDADE")
		private Integer codEntidade;

		@Column(name = "EXERCICIO")
		private Integer exercicio;

		/**
		 * A Long, unlike the other two parts. A key built with an Integer holding the same number
		 * is not equal under Objects.equals.
		 */
		@Column(name = "CODNATUREZADESPESA")
		private Long codNaturezaDespesa;

		public Integer getCodEntidade() {
			return codEntidade;
		}

		public Integer getExercicio() {
			return exercicio;
		}

		public Long getCodNaturezaDespesa() {
			return codNaturezaDespesa;
		}

		@Override
		public boolean equals(Object outro) {
			// All three fields must match. hashCode combines the same fields, so equal keys share
			// a hash.
			return outro instanceof PK && Objects.equals(codEntidade, ((PK) outro).codEntidade) && Objects.equals(exercicio, ((PK) outro).exercicio)
					&& Objects.equals(codNaturezaDespesa, ((PK) outro).codNaturezaDespesa);
		}

		@Override
		public int hashCode() {
			return Objects.hash(codEntidade, exercicio, codNaturezaDespesa);
		}
	}
}
