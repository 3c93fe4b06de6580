/*
 * Local entity in SAL_LOCAL whose identity is the pair of entity code and local code, held in the
 * embedded PK. SalDepositoModel joins to it through those same two columns.
 */
package es.sgpm.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/** Um local do almoxarifado de uma entidade, onde ficam os depósitos. */
@Entity
@Table(name = "SAL_LOCAL")
public class SalLocalModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PK pk;

	@Column(name = "NOME")
	private String nome;

	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "CODENTIDADE")
		private Integer codEntidade;

		@Column(name = "CODLOCAL")
		private Integer codLocal;

		/**
		 * Two keys are equal only when both codes match, with null matching null. JPA needs this
		 * to agree with hashCode to find a loaded local by its key.
		 */
		@Override
		public boolean equals(Object outro) {
			return outro instanceof PK && Objects.equals(codEntidade, ((PK) outro).codEntidade)
					&& Objects.equals(codLocal, ((PK) outro).codLocal);
		}

		/**
		 * Hashes exactly the fields that equals compares, so equal keys always give equal hashes.
		 */
		@Override
		public int hashCode() {
			return Objects.hash(codEntidade, codLocal);
		}
	}
}
