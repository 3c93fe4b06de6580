/*
 * Unit of measure entity in UNIDADEMEDIDA, keyed by CODUNIDADEMEDIDA, exposing its code and name
 * read-only.
 */
package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Uma unidade de medida de produtos. */
@Entity
@Table(name = "UNIDADEMEDIDA")
public class UnidadeMedidaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODUNIDADEMEDIDA")
	private Integer codUnidadeMedida;

	@Column(name = "NOME")
	private String nome;

	public Integer getCodUnidadeMedida() {
		return codUnidadeMedida;
	}

	public String getNome() {
		return nome;
	}
}
