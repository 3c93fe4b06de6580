/*
 * Position entity in SERVIDORCARGO, keyed by entity code plus position code through the embedded
 * PK. The same position code can therefore repeat under different entities.
 */
package es.sgpm.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/** Um cargo de servidor da entidade. */
@Entity
@Table(name = "SERVIDORCARGO")
public class ServidorCargoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PK pk;

	@Column(name = "DESCRICAO")
	private String descricao;

	public PK getPk() {
		return pk;
	}

	public String getDescricao() {
		return descricao;
	}

	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "CODENTIDADE")
		private Integer codEntidade;

		@Column(name = "CODCARGO")
		private Integer codCargo;

		public Integer getCodEntidade() {
			return codEntidade;
		}

		public Integer getCodCargo() {
			return codCargo;
		}

		/**
		 * Both codes are compared with Objects.equals, so null parts match only other nulls.
		 * hashCode below uses the same two fields in the same order.
		 */
		@Override
		public boolean equals(Object outro) {
			return outro instanceof PK && Objects.equals(codEntidade, ((PK) outro).codEntidade) && Objects.equals(codCargo, ((PK) outro).codCargo);
		}

		@Override
		public int hashCode() {
			return Objects.hash(codEntidade, codCargo);
		}
	}
}
