/*
 * Maps a payment row to a JPA entity that belongs to one settlement and one fiscal year and may
 * have one effectuation record and several reversals. Identity is the database key: equals and
 * hashCode both use only idPagamento. That lets the entity sit in the ordered payment set of
 * Scp55LiquidacaoModel.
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
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import es.sgpm.model.ExercicioModel;

/** Um pagamento de uma liquidação; só conta como pago depois de efetivado. */
@Entity
@Table(name = "SCP55_PAGAMENTO")
public class Scp55PagamentoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDPAGAMENTO")
	private Integer idPagamento;

	/**
	 * The fiscal year is found by two columns, entity code and year, which must both match an
	 * ExercicioModel row.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE"), @JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO") })
	private ExercicioModel exercicio;

	@ManyToOne
	@JoinColumn(name = "IDLIQUIDACAO")
	private Scp55LiquidacaoModel liquidacao;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATA")
	private Date data;

	@Column(name = "VALOR")
	private Double valor;

	/**
	 * Null means no effectuation row exists. Scp55LiquidacaoModel uses exactly this null test to
	 * list the effectuated payments.
	 */
	@OneToOne(mappedBy = "pagamento")
	private Scp55PagamentoEfetivadoModel pagamentoEfetivado;

	/**
	 * Reversals load sorted by date, with idEstornoPagamento breaking ties on the same day.
	 */
	@OneToMany(mappedBy = "pagamento")
	@OrderBy("data, idEstornoPagamento")
	private Set<Scp55EstornoPagamentoModel> scp55EstornoPagamentoCollection;

	public Integer getIdPagamento() {
		return idPagamento;
	}

	public ExercicioModel getExercicio() {
		return exercicio;
	}

	public Scp55LiquidacaoModel getLiquidacao() {
		return liquidacao;
	}

	public Date getData() {
		return data;
	}

	public Double getValor() {
		return valor;
	}

	public Scp55PagamentoEfetivadoModel getPagamentoEfetivado() {
		return pagamentoEfetivado;
	}

	public Set<Scp55EstornoPagamentoModel> getScp55EstornoPagamentoCollection() {
		return scp55EstornoPagamentoCollection;
	}

	@Override
	public boolean equals(Object outro) {
		// Only the key is compared, so two separately loaded copies of the same row are equal
		// whatever their other fields hold. An instance of a subclass with the same key also
		// matches.
		return outro instanceof Scp55PagamentoModel && Objects.equals(idPagamento, ((Scp55PagamentoModel) outro).idPagamento);
	}

	@Override
	public int hashCode() {
		// The hash uses the same single field as equals, which keeps the two consistent; a null
		// key hashes to 0.
		return Objects.hashCode(idPagamento);
	}
}
