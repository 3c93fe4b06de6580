/*
 * Read-only entity for a revenue entry in a funding source, linked to its accounting entry and
 * operation type. It holds a number, an exact BigDecimal value and its reversals sorted by number.
 * The revenue account code is read through a subquery instead of a column, and
 * getCodigoContaReceitaMascarada formats it by splitting the digits into fixed-width levels.
 */
package es.scp55.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.Formula;

/** Um lançamento de receita numa fonte de recurso, com os seus estornos. */
@Entity
@Table(name = "SCP55_LCTORECEITA")
public class Scp55LctoReceitaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDLCTORECEITA")
	private Integer idLctoReceita;

	@ManyToOne
	@JoinColumn(name = "IDFONTERECURSO")
	private Scp55FonteRecursoModel fonteRecurso;

	@ManyToOne
	@JoinColumn(name = "IDLCTOCONTABIL")
	private Scp55LctoContabilModel lctoContabil;

	@Formula("(SELECT cr.CODCONTARECEITA FROM SCP55_CONTARECEITA cr WHERE cr.IDCONTARECEITA = IDCONTARECEITA)")
	private Long codigoContaReceita;

	@Column(name = "NUMERO")
	private Integer numero;

	@ManyToOne
	@JoinColumn(name = "IDTIPOOPERACAORECEITA")
	private Scp55TipoOperacaoReceitaModel tipoOperacaoReceita;

	@Column(name = "VALOR")
	private BigDecimal valor;

	@OneToMany(mappedBy = "lctoReceita")
	@OrderBy("numero")
	private Set<Scp55EstornoLctoReceitaModel> estornos;

	public Integer getIdLctoReceita() {
		return idLctoReceita;
	}

	public Scp55FonteRecursoModel getFonteRecurso() {
		return fonteRecurso;
	}

	public Scp55LctoContabilModel getLctoContabil() {
		return lctoContabil;
	}

	public Long getCodigoContaReceita() {
		return codigoContaReceita;
	}

	public Integer getNumero() {
		return numero;
	}

	public Scp55TipoOperacaoReceitaModel getTipoOperacaoReceita() {
		return tipoOperacaoReceita;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public Set<Scp55EstornoLctoReceitaModel> getEstornos() {
		return estornos;
	}

	/** O código da conta de receita com os níveis separados por ponto (1.7.1.8.01.1.1.00...). */
	public String getCodigoContaReceitaMascarada() {
		if (codigoContaReceita == null) {
			return null;
		}
		String codigo = codigoContaReceita.toString();
		// Level widths in digits. They sum to 16, so a 12-digit code is used up before the last
		// levels, which the loop guard then skips.
		int[] niveis = { 1, 1, 1, 1, 2, 1, 1, 2, 2, 2, 2 };
		StringBuilder mascarado = new StringBuilder();
		int inicio = 0;
		// Stops at the end of the widths or of the digits, whichever comes first; Math.min
		// shortens a level that would run past the end.
		for (int i = 0; i < niveis.length && inicio < codigo.length(); i++) {
			int fim = Math.min(inicio + niveis[i], codigo.length());
			// A dot goes before every level but the first. Example: 171801110000 is split as 1, 7,
			// 1, 8, 01, 1, 1, 00, 00, with inicio reaching 12, giving 1.7.1.8.01.1.1.00.00.
			mascarado.append(i == 0 ? "" : ".").append(codigo, inicio, fim);
			inicio = fim;
		}
		// Appends any digits left after all widths, with no separator; for a code of 16 digits or
		// fewer this part is empty.
		return mascarado.append(codigo.substring(inicio)).toString();
	}

	@Override
	public boolean equals(Object outro) {
		// Id-only equality, matching hashCode below, so entries with the same id count as one
		// element in the funding source's set.
		return outro instanceof Scp55LctoReceitaModel && Objects.equals(idLctoReceita, ((Scp55LctoReceitaModel) outro).idLctoReceita);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(idLctoReceita);
	}
}
