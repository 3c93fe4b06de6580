/*
 * Maps one row of SCP55_RELNOTAEXPLICATIVA as a JPA entity. The row ties an entity code, an
 * exercise year and a month to one menu item and a type. Of its data, only the list of
 * explanatory-note items is exposed, loaded from the items' notaExplicativa field.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import es.scp55.types.TipoRelNotaExplicativaType;
import es.sgpm.model.ExercicioModel;
import es.sgpm.model.MenuIntegracaoItemModel;

/**
 * As notas explicativas de um relatório (o item de menu que o abre) para uma entidade ou para o
 * consolidado, num mês do exercício.
 */
@Entity
@Table(name = "SCP55_RELNOTAEXPLICATIVA")
public class Scp55RelNotaExplicativaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDRELNOTAEXPLICATIVA")
	private Integer idRelNotaExplicativa;

	@Column(name = "CODENTIDADE")
	private Integer codEntidade;

	/**
	 * Read-only join. CODENTIDADE is already written through codEntidade, so both join columns are
	 * marked non-insertable and non-updatable to keep JPA from mapping the same column twice.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE", insertable = false, updatable = false),
			@JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO", insertable = false, updatable = false) })
	private ExercicioModel exercicio;

	@Column(name = "MES")
	private Integer mes;

	/**
	 * Read and written through the auto-applied TipoRelNotaExplicativaType.Conversor. Code 1 loads
	 * as ENTIDADE, 2 as CONSOLIDADO, and any other code or a null column as null.
	 */
	@Column(name = "TIPO")
	private TipoRelNotaExplicativaType tipo;

	@ManyToOne
	@JoinColumn(name = "IDMENUINTEGRACAOITEM")
	private MenuIntegracaoItemModel menuIntegracaoItem;

	/**
	 * Inverse side: the items own the foreign key. They come back sorted by their numero property.
	 */
	@OneToMany(mappedBy = "notaExplicativa")
	@OrderBy("numero")
	private List<Scp55RelNotaExplicativaItemModel> notasExplicativasItem;

	public List<Scp55RelNotaExplicativaItemModel> getNotasExplicativasItem() {
		return notasExplicativasItem;
	}
}
