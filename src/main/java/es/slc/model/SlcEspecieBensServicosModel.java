package es.slc.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Uma espécie de bens ou serviços que classifica o objeto das licitações. */
@Entity
@Table(name = "SLCESPECIEBENSSERVICOS")
public class SlcEspecieBensServicosModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODIGO")
	private Integer codigo;

	@Column(name = "DESCRICAO")
	private String descricao;

	public String getDescricao() {
		return descricao;
	}
}
