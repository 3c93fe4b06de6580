/*
 * Maps a government sub-function row to a read-only entity that exposes its key and name. The key
 * is an embedded PK made of fiscal year plus sub-function code, and its value equality lets the
 * persistence provider match instances on both columns.
 */
package es.scp.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/** Uma subfunção de governo (classificação funcional) do exercício. */
@Entity
@Table(name = "SUBFUNCAO")
public class SubFuncaoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PK pk;

	@Column(name = "NOME")
	private String nome;

	public PK getPk() {
		return pk;
	}

	public String getNome() {
		return nome;
	}

	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "EXERCICIO")
		private Integer exercicio;

		@Column(name = "CODSUBFUNCAO")
		private Integer codSubFuncao;

		public Integer getExercicio() {
			return exercicio;
		}

		public Integer getCodSubFuncao() {
			return codSubFuncao;
		}

		@Override
		public boolean equals(Object outro) {
			// Two keys are equal only when both the year and the code match, with nulls compared
			// through Objects.equals. hashCode below uses the same two fields, so equal keys hash
			// alike.
			return outro instanceof PK && Objects.equals(exercicio, ((PK) outro).exercicio) && Objects.equals(codSubFuncao, ((PK) outro).codSubFuncao);
		}

		@Override
		public int hashCode() {
			return Objects.hash(exercicio, codSubFuncao);
		}
	}
}
