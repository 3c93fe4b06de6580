/*
 * Maps a LIQUIDACAO row keyed by entity code, year and liquidação number, with its date, its value
 * and the empenho it settles. The empenho is found through a three-column join that takes its year
 * from EXERCICIOEMPENHO, not from the key's EXERCICIO. The empenho's year can therefore differ
 * from the liquidação's year. Two inverse collections list the receitas whose three join columns
 * point back at this key.
 */
package es.sgpm.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Uma liquidação dos exercícios anteriores a 2013, com as receitas orçamentárias e extraorçamentárias
 * retidas nela.
 */
@Entity
@Table(name = "LIQUIDACAO")
public class LiquidacaoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PK pk;

	/**
	 * All three columns are read-only here. CODENTIDADE is owned by the key, and the empenho year
	 * and number are not written through this relation.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE", insertable = false, updatable = false),
			@JoinColumn(name = "EXERCICIOEMPENHO", referencedColumnName = "EXERCICIO", insertable = false, updatable = false),
			@JoinColumn(name = "NUMEROEMPENHO", referencedColumnName = "NUMEROEMPENHO", insertable = false, updatable = false) })
	private EmpenhoModel empenho;

	/**
	 * Only the calendar day is kept.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "DATA")
	private Date data;

	@Column(name = "VALOR")
	private Double valor;

	/**
	 * Inverse sides, owned by the liquidacao fields of the receita entities. Adding to these
	 * collections alone writes nothing.
	 */
	@OneToMany(mappedBy = "liquidacao")
	private Collection<LiquidacaoReceitaModel> liquidacaoReceitaCollection;

	@OneToMany(mappedBy = "liquidacao")
	private Collection<LiquidacaoReceitaExtraModel> liquidacaoReceitaExtraCollection;

	public PK getPk() {
		return pk;
	}

	public EmpenhoModel getEmpenho() {
		return empenho;
	}

	public Date getData() {
		return data;
	}

	public Double getValor() {
		return valor;
	}

	public Collection<LiquidacaoReceitaModel> getLiquidacaoReceitaCollection() {
		return liquidacaoReceitaCollection;
	}

	public Collection<LiquidacaoReceitaExtraModel> getLiquidacaoReceitaExtraCollection() {
		return liquidacaoReceitaExtraCollection;
	}

	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "CODENTIDADE")
		private Integer codEntidade;

		@Column(name = "EXERCICIO")
		private Integer exercicio;

		@Column(name = "NUMEROLIQUIDACAO")
		private Integer numeroLiquidacao;

		public Integer getCodEntidade() {
			return codEntidade;
		}

		public Integer getExercicio() {
			return exercicio;
		}

		public Integer getNumeroLiquidacao() {
			return numeroLiquidacao;
		}

		@Override
		public boolean equals(Object outro) {
			// All three key fields must match. hashCode combines the same fields in the same
			// order.
			return outro instanceof PK && Objects.equals(codEntidade, ((PK) outro).codEntidade) && Objects.equals(exercicio, ((PK) outro).exercicio)
					&& Objects.equals(numeroLiquidacao, ((PK) outro).numeroLiquidacao);
		}

		@Override
		public int hashCode() {
			return Objects.hash(codEntidade, exercicio, numeroLiquidacao);
		}
	}
}
