/*
 * Maps RESUMORELATORIOLDO, which holds one summary text for each combination of entity, exercise
 * and report id. All three fields together make up the embedded key, and only the text has a
 * public getter.
 */
package es.scp.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import es.sgpm.model.EntidadeModel;

/** O texto de resumo que uma entidade escreve para um relatório da LDO num exercício. */
@Entity
@Table(name = "RESUMORELATORIOLDO")
public class ResumoRelatorioLdoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PK pk;

	/**
	 * CODENTIDADE is already mapped inside the key, so this relation is marked neither insertable
	 * nor updatable. The key field alone writes the column, and entidade is only loaded from it.
	 */
	@ManyToOne
	@JoinColumn(name = "CODENTIDADE", insertable = false, updatable = false)
	private EntidadeModel entidade;

	@Column(name = "RESUMO")
	private String resumo;

	public String getResumo() {
		return resumo;
	}

	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "CODENTIDADE")
		private Integer codEntidade;

		@Column(name = "EXERCICIO")
		private Integer exercicio;

		@Column(name = "IDRELATORIO")
		private Integer idRelatorio;

		/**
		 * Equality and hashCode both use all three key fields, so two keys match only when entity,
		 * exercise and report id are all equal, nulls included.
		 */
		@Override
		public boolean equals(Object outro) {
			return outro instanceof PK && Objects.equals(codEntidade, ((PK) outro).codEntidade)
					&& Objects.equals(exercicio, ((PK) outro).exercicio) && Objects.equals(idRelatorio, ((PK) outro).idRelatorio);
		}

		@Override
		public int hashCode() {
			return Objects.hash(codEntidade, exercicio, idRelatorio);
		}
	}
}
