package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Um anexo de uma liquidação: um link externo ou um arquivo guardado no banco. */
@Entity
@Table(name = "SCP55_LIQUIDACAOANEXO")
public class Scp55LiquidacaoAnexoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDLIQUIDACAOANEXO")
	private Integer idLiquidacaoAnexo;

	@ManyToOne
	@JoinColumn(name = "IDLIQUIDACAO")
	private Scp55LiquidacaoModel liquidacao;

	@Column(name = "NOMELINK")
	private String nomeLink;

	@Column(name = "LINK")
	private String link;

	@Column(name = "NOMEARQUIVO")
	private String nomeArquivo;

	public Integer getIdLiquidacaoAnexo() {
		return idLiquidacaoAnexo;
	}

	public Scp55LiquidacaoModel getLiquidacao() {
		return liquidacao;
	}

	public String getNomeLink() {
		return nomeLink;
	}

	public String getLink() {
		return link;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	/** O nome do arquivo guardado no banco; sem ele, o último trecho do link. */
	public String getNomeDoArquivoDoBancoOuNomeDoArquivoDoLink() {
		if (nomeArquivo != null && !nomeArquivo.trim().isEmpty()) {
			return nomeArquivo;
		}
		return link == null ? null : link.substring(link.replace('\\', '/').lastIndexOf('/') + 1);
	}
}
