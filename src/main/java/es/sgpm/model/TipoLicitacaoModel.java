/*
 * Bidding type entity in TIPOLICITACAO, keyed by CODTIPOLICITACAO, exposing only its name. The
 * same code appears as CODTIPOLICITACAO in the bidding document keys.
 */
package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Uma modalidade de licitação (tabela TIPOLICITACAO). */
@Entity
@Table(name = "TIPOLICITACAO")
public class TipoLicitacaoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODTIPOLICITACAO")
	private Integer codTipoLicitacao;

	@Column(name = "NOME")
	private String nome;

	public String getNome() {
		return nome;
	}
}
