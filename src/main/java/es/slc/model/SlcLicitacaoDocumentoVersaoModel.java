/*
 * Version of a bidding document, keyed by the document's seven key columns plus ORDEM, so one
 * document can have many versions told apart by order. The parent relation reads the seven shared
 * columns but cannot write them. The display name and the publish flag are plain columns. Only the
 * key, the order and the name are exposed.
 */
package es.slc.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Uma versão (ordem) de um documento de licitação, com o nome com que é mostrada e se é publicada no portal. */
@Entity
@Table(name = "SLCLICITACAODOCUMENTOVERSAO")
public class SlcLicitacaoDocumentoVersaoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PK pk;

	/**
	 * All seven join columns are also key columns, so they are read-only here. The parent document
	 * changes only when the key changes.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "CODENTIDADE", referencedColumnName = "CODENTIDADE", insertable = false, updatable = false),
			@JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO", insertable = false, updatable = false),
			@JoinColumn(name = "CODLICITACAO", referencedColumnName = "CODLICITACAO", insertable = false, updatable = false),
			@JoinColumn(name = "CODTIPOLICITACAO", referencedColumnName = "CODTIPOLICITACAO", insertable = false, updatable = false),
			@JoinColumn(name = "CODPROCESSO", referencedColumnName = "CODPROCESSO", insertable = false, updatable = false),
			@JoinColumn(name = "CODDOCUMENTO", referencedColumnName = "CODDOCUMENTO", insertable = false, updatable = false),
			@JoinColumn(name = "CODMODELO", referencedColumnName = "CODMODELO", insertable = false, updatable = false) })
	private SlcLicitacaoDocumentoModel slcLicitacaoDocumento;

	/**
	 * Stored as a raw string with no converter, so compare it with EhParaPublicarType's getValue()
	 * codes "S" or "N".
	 */
	@Column(name = "EHPARAPUBLICAR")
	private String ehParaPublicar;

	@Column(name = "NOME")
	private String nome;

	public PK getPk() {
		return pk;
	}

	public String getNome() {
		return nome;
	}

	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 1L;

		@Column(name = "CODENTIDADE")
		private Integer codEntidade;

		@Column(name = "EXERCICIO")
		private Integer exercicio;

		@Column(name = "CODLICITACAO")
		private Integer codLicitacao;

		@Column(name = "CODTIPOLICITACAO")
		private Integer codTipoLicitacao;

		@Column(name = "CODPROCESSO")
		private Integer codProcesso;

		@Column(name = "CODDOCUMENTO")
		private Integer codDocumento;

		@Column(name = "CODMODELO")
		private Integer codModelo;

		/**
		 * ORDEM is the only part beyond the document key, and it tells the versions of one
		 * document apart.
		 */
		@Column(name = "ORDEM")
		private Integer ordem;

		public Integer getOrdem() {
			return ordem;
		}

		/**
		 * Compares eight fields, with null matching null. hashCode uses the same eight, so two
		 * versions that differ only in ORDEM are distinct keys.
		 */
		@Override
		public boolean equals(Object outro) {
			if (!(outro instanceof PK)) {
				return false;
			}
			PK chave = (PK) outro;
			return Objects.equals(codEntidade, chave.codEntidade) && Objects.equals(exercicio, chave.exercicio)
					&& Objects.equals(codLicitacao, chave.codLicitacao) && Objects.equals(codTipoLicitacao, chave.codTipoLicitacao)
					&& Objects.equals(codProcesso, chave.codProcesso) && Objects.equals(codDocumento, chave.codDocumento)
					&& Objects.equals(codModelo, chave.codModelo) && Objects.equals(ordem, chave.ordem);
		}

		@Override
		public int hashCode() {
			return Objects.hash(codEntidade, exercicio, codLicitacao, codTipoLicitacao, codProcesso, codDocumento, codModelo, ordem);
		}
	}
}
