/*
 * JPA entity for a document template, identified by a composite key of process, document and
 * template codes.
 */
package es.sgpm.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/** Um modelo de documento de um tipo de processo (edital, ata, termo...), do qual se geram os documentos das licitações. */
@Entity
@Table(name = "DOCUMENTORTFMODELO")
public class DocumentoRtfModeloModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Composite key embedded from PK. All three columns together identify a row.
	 */
	@EmbeddedId
	private PK pk;

	/**
	 * Embeddable key. JPA needs its equals and hashCode to agree so the persistence context can
	 * match entities by key.
	 */
	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "CODPROCESSO")
		private Integer codProcesso;

		@Column(name = "CODDOCUMENTO")
		private Integer codDocumento;

		@Column(name = "CODMODELO")
		private Integer codModelo;

		@Override
		public boolean equals(Object outro) {
			// Equal only when all three codes match. A null in the same position on both sides
			// counts as a match.
			return outro instanceof PK && Objects.equals(codProcesso, ((PK) outro).codProcesso)
					&& Objects.equals(codDocumento, ((PK) outro).codDocumento) && Objects.equals(codModelo, ((PK) outro).codModelo);
		}

		@Override
		public int hashCode() {
			// Hashes the same three fields equals compares, so equal keys always share a hash.
			return Objects.hash(codProcesso, codDocumento, codModelo);
		}
	}
}
