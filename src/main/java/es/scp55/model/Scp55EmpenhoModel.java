/*
 * Read-only entity for a commitment of an entity and fiscal year, with its number, year and value.
 * A commitment may point to another row of the same table through IDEMPENHOORIGINAL. The
 * one-to-one detail, the settlements and the reversals are inverse sides owned by those entities.
 * Equality and hash use only the id, so two loaded copies of the same row match in sets.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import es.sgpm.model.ExercicioModel;

/**
 * Um empenho. O detalhe (data, dotação, natureza, fornecedor) fica no empenho original; os empenhos
 * gerados dele (restos a pagar) apontam o original e não têm detalhe próprio.
 */
@Entity
@Table(name = "SCP55_EMPENHO")
public class Scp55EmpenhoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDEMPENHO")
	private Integer idEmpenho;

	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE"),
			@JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO") })
	private ExercicioModel exercicio;

	@Column(name = "NUMEROEMPENHO")
	private Integer numeroEmpenho;

	@Column(name = "EXERCICIOEMPENHO")
	private Integer exercicioEmpenho;

	@Column(name = "VALOR")
	private Double valor;

	/**
	 * Self reference to another commitment row, joined on IDEMPENHOORIGINAL.
	 */
	@ManyToOne
	@JoinColumn(name = "IDEMPENHOORIGINAL")
	private Scp55EmpenhoModel empenhoOriginal;

	/**
	 * mappedBy makes this the inverse side: the link is written through
	 * Scp55EmpenhoDetalheModel.empenho, whose join column is that entity's id.
	 */
	@OneToOne(mappedBy = "empenho")
	private Scp55EmpenhoDetalheModel empenhoDetalhe;

	@OneToMany(mappedBy = "empenho")
	private Collection<Scp55LiquidacaoModel> scp55LiquidacaoCollection;

	public Integer getIdEmpenho() {
		return idEmpenho;
	}

	public ExercicioModel getExercicio() {
		return exercicio;
	}

	public Integer getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public Integer getExercicioEmpenho() {
		return exercicioEmpenho;
	}

	public Double getValor() {
		return valor;
	}

	public Scp55EmpenhoModel getEmpenhoOriginal() {
		return empenhoOriginal;
	}

	public Scp55EmpenhoDetalheModel getEmpenhoDetalhe() {
		return empenhoDetalhe;
	}

	/**
	 * Copies the collection into a LinkedHashSet to drop duplicates while keeping first-seen
	 * order, then into a new ArrayList, so callers get a detached list. For example, [A, B, A]
	 * comes back as [A, B]. Duplicates are judged by the settlement's own equals.
	 */
	public java.util.List<Scp55LiquidacaoModel> getScp55LiquidacaoCollection() {
		return new java.util.ArrayList<>(new java.util.LinkedHashSet<>(scp55LiquidacaoCollection));
	}

	@Override
	public boolean equals(Object outro) {
		// Two commitments are equal when their ids match; when both ids are null, Objects.equals
		// also yields true.
		return outro instanceof Scp55EmpenhoModel && Objects.equals(idEmpenho, ((Scp55EmpenhoModel) outro).idEmpenho);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(idEmpenho);
	}

	@OneToMany(mappedBy = "empenho")
	@javax.persistence.OrderBy("data, idEstornoEmpenho")
	private java.util.Set<Scp55EstornoEmpenhoModel> scp55EstornoEmpenhoCollection;

	public java.util.Set<Scp55EstornoEmpenhoModel> getScp55EstornoEmpenhoCollection() {
		return scp55EstornoEmpenhoCollection;
	}
}
