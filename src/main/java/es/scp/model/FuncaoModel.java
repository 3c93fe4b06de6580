/*
 * Maps the FUNCAO table as read-only data exposed through getters. The embedded key pairs the
 * exercise with the function code, so the same function code can appear once in each exercise.
 */
package es.scp.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/** Uma função de governo (classificação funcional) do exercício. */
@Entity
@Table(name = "FUNCAO")
public class FuncaoModel implements Serializable {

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

		@Column(name = "CODFUNCAO")
		private Integer codFuncao;

		public Integer getExercicio() {
			return exercicio;
		}

		public Integer getCodFuncao() {
			return codFuncao;
		}

		/**
		 * Equality compares both key fields with Objects.equals, so keys that are null in the same
		 * fields still match. hashCode uses the same two fields, which keeps equal keys consistent
		 * when JPA uses them as identity.
		 */
		@Override
		public boolean equals(Object outro) {
			return outro instanceof PK && Objects.equals(exercicio, ((PK) outro).exercicio) && Objects.equals(codFuncao, ((PK) outro).codFuncao);
		}

		@Override
		public int hashCode() {
			return Objects.hash(exercicio, codFuncao);
		}
	}
}
