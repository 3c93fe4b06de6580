/*
 * Maps a row of EMPENHO keyed by the embedded PK of entity code, year and number. The supplier is
 * resolved as a FornecedorModel through CODFORNECEDOR, while convenio and funding source stay
 * plain integer codes with no join. LiquidacaoModel points here through its CODENTIDADE,
 * EXERCICIOEMPENHO and NUMEROEMPENHO columns, which are matched to this key's three columns.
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

/** Um empenho dos exercícios anteriores a 2013, identificado por entidade, exercício e número. */
@Entity
@Table(name = "EMPENHO")
public class EmpenhoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PK pk;

	@ManyToOne
	@JoinColumn(name = "CODFORNECEDOR")
	private FornecedorModel fornecedor;

	@Column(name = "CODCONVENIO")
	private Integer codConvenio;

	@Column(name = "CODFONTERECURSO")
	private Integer codFonteRecurso;

	public PK getPk() {
		return pk;
	}

	public FornecedorModel getFornecedor() {
		return fornecedor;
	}

	public Integer getCodConvenio() {
		return codConvenio;
	}

	public Integer getCodFonteRecurso() {
		return codFonteRecurso;
	}

	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "CODENTIDADE")
		private Integer codEntidade;

		@Column(name = "EXERCICIO")
		private Integer exercicio;

		@Column(name = "NUMEROEMPENHO")
		private Integer numeroEmpenho;

		public Integer getCodEntidade() {
			return codEntidade;
		}

		public Integer getExercicio() {
			return exercicio;
		}

		public Integer getNumeroEmpenho() {
			return numeroEmpenho;
		}

		@Override
		public boolean equals(Object outro) {
			// Each part is compared with Objects.equals, so a null part matches only a null part.
			// hashCode below hashes the same three fields, so equal keys always share a hash.
			return outro instanceof PK && Objects.equals(codEntidade, ((PK) outro).codEntidade) && Objects.equals(exercicio, ((PK) outro).exercicio)
					&& Objects.equals(numeroEmpenho, ((PK) outro).numeroEmpenho);
		}

		@Override
		public int hashCode() {
			return Objects.hash(codEntidade, exercicio, numeroEmpenho);
		}
	}
}
