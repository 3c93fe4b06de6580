/*
 * Maps a LICENCA row keyed by entity code and system acronym, holding the last day of release.
 * Neither the entity nor its key declares accessors here, so its fields are reached by the
 * persistence provider and by queries that name them.
 */
package es.sgpm.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** A licença de uso de um sistema (pela sigla) por uma entidade, válida até liberadoAte. */
@Entity
@Table(name = "LICENCA")
public class LicencaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PK pk;

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day is dropped.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "LIBERADOATE")
	private Date liberadoAte;

	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "CODENTIDADE")
		private Integer codEntidade;

		@Column(name = "SIGLASISTEMA")
		private String siglaSistema;

		/**
		 * Both fields take part, so the same acronym under two entities gives two distinct keys.
		 */
		@Override
		public boolean equals(Object outro) {
			return outro instanceof PK && Objects.equals(codEntidade, ((PK) outro).codEntidade)
					&& Objects.equals(siglaSistema, ((PK) outro).siglaSistema);
		}

		@Override
		public int hashCode() {
			return Objects.hash(codEntidade, siglaSistema);
		}
	}
}
