/*
 * Read-only entity for a reversal of part or all of a commitment, tied to an entity and fiscal
 * year and to the commitment, with number, date, value and reason. The reversals of this reversal
 * load as a set sorted by date and id. Equality rests on the id alone, which lets these rows sit
 * in the commitment's ordered set.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import es.sgpm.model.ExercicioModel;

/** O estorno (anulação) de parte ou de todo um empenho, com as reversões que o desfazem. */
@Entity
@Table(name = "SCP55_ESTORNOEMPENHO")
public class Scp55EstornoEmpenhoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDESTORNOEMPENHO")
	private Integer idEstornoEmpenho;

	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE"), @JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO") })
	private ExercicioModel exercicio;

	/**
	 * Owning side of the commitment link; Scp55EmpenhoModel.scp55EstornoEmpenhoCollection is
	 * mapped by this field.
	 */
	@ManyToOne
	@JoinColumn(name = "IDEMPENHO")
	private Scp55EmpenhoModel empenho;

	@Column(name = "NUMERO")
	private Integer numero;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATA")
	private Date data;

	@Column(name = "VALOR")
	private Double valor;

	@Column(name = "MOTIVO")
	private String motivo;

	/**
	 * Inverse side mapped by estornoEmpenho. Sorting by date and then by id gives two entries on
	 * the same day a fixed order.
	 */
	@OneToMany(mappedBy = "estornoEmpenho")
	@OrderBy("data, idReversaoEstornoEmpenho")
	private Set<Scp55ReversaoEstornoEmpenhoModel> scp55ReversaoEstornoEmpenhoCollection;

	public Integer getIdEstornoEmpenho() {
		return idEstornoEmpenho;
	}

	public ExercicioModel getExercicio() {
		return exercicio;
	}

	public Scp55EmpenhoModel getEmpenho() {
		return empenho;
	}

	public Integer getNumero() {
		return numero;
	}

	public Date getData() {
		return data;
	}

	public Double getValor() {
		return valor;
	}

	public String getMotivo() {
		return motivo;
	}

	public Set<Scp55ReversaoEstornoEmpenhoModel> getScp55ReversaoEstornoEmpenhoCollection() {
		return scp55ReversaoEstornoEmpenhoCollection;
	}

	@Override
	public boolean equals(Object outro) {
		// Id-only equality, matching hashCode below, so rows with equal ids collapse into one set
		// entry.
		return outro instanceof Scp55EstornoEmpenhoModel && Objects.equals(idEstornoEmpenho, ((Scp55EstornoEmpenhoModel) outro).idEstornoEmpenho);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(idEstornoEmpenho);
	}
}
