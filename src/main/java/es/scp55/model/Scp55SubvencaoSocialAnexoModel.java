/*
 * JPA entity for an attachment of a social grant. A row may hold file bytes with a name, a named
 * link, or both, plus a publish flag.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import es.brucutu.utils.BooleanUtil;

/** Um anexo de uma subvenção: o arquivo ou o link, e se é publicado. */
@Entity
@Table(name = "SCP55_SUBVENCAOSOCIALANEXO")
public class Scp55SubvencaoSocialAnexoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDSUBVENCAOANEXO")
	private Integer idSubvencaoAnexo;

	@ManyToOne
	@JoinColumn(name = "IDSUBVENCAO")
	private Scp55SubvencaoSocialModel subvencao;

	/**
	 * Whole file content as a byte array, loaded with the row. Nothing marks it for lazy fetching.
	 */
	@Column(name = "ARQUIVO")
	private byte[] arquivo;

	@Column(name = "NOMEARQUIVO")
	private String nomeArquivo;

	/**
	 * Column value is translated to and from Boolean by BooleanUtil.Conversor.
	 */
	@Column(name = "EHPARAPUBLICAR")
	@Convert(converter = BooleanUtil.Conversor.class)
	private Boolean ehParaPublicar;

	/**
	 * Display name for link. The two fields are independent of arquivo and nomeArquivo.
	 */
	@Column(name = "NOMELINK")
	private String nomeLink;

	@Column(name = "LINK")
	private String link;

	public Integer getIdSubvencaoAnexo() {
		return idSubvencaoAnexo;
	}

	public Scp55SubvencaoSocialModel getSubvencao() {
		return subvencao;
	}

	public byte[] getArquivo() {
		return arquivo;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public Boolean getEhParaPublicar() {
		return ehParaPublicar;
	}

	public String getNomeLink() {
		return nomeLink;
	}

	public String getLink() {
		return link;
	}
}
