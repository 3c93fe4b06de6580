package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Uma esfera de governo da tabela do TCE-PR, pelo seu código em texto. */
@Entity
@Table(name = "SCP55_TCEPR_TIPOESFERAGOVERNO")
public class Scp55TcePrTipoEsferaGovernoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "TIPOESFERAGOVERNO")
	private String tipoEsferaGoverno;

	@Column(name = "NOME")
	private String nome;

	public String getTipoEsferaGoverno() {
		return tipoEsferaGoverno;
	}

	public String getNome() {
		return nome;
	}
}
