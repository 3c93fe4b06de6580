/*
 * Read-only lookup entity for social grant situation types, keyed by integer id.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um tipo de situação de subvenção (em execução, concluída, rescindida). */
@Entity
@Table(name = "SCP55_TIPOSITUACAOSUBVENCAO")
public class Scp55TipoSituacaoSubvencaoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Referenced by Scp55SubvencaoSocialSituacaoModel through IDTIPOSITUACAO.
	 */
	@Id
	@Column(name = "IDTIPOSITUACAO")
	private Integer idTipoSituacao;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdTipoSituacao() {
		return idTipoSituacao;
	}

	public String getNome() {
		return nome;
	}
}
