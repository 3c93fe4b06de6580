/*
 * Read-only entity for an attachment to a parliamentary amendment. It may carry a stored file with
 * its name, a named link, or both, plus a publish flag. The amendment is held only as a raw id.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import es.brucutu.utils.BooleanUtil;

/** Um anexo de uma emenda parlamentar: o arquivo ou o link, e se é publicado. */
@Entity
@Table(name = "SCP55_EMENDAPARLAMENTARANEXO")
public class Scp55EmendaParlamentarAnexoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDEMENDAPARLAMENTARANEXO")
	private Integer idEmendaParlamentarAnexo;

	@Column(name = "IDEMENDAPARLAMENTAR")
	private Integer idEmendaParlamentar;

	@Column(name = "NOMEARQUIVO")
	private String nomeArquivo;

	/**
	 * The file content is mapped as a byte array column read with the rest of the row.
	 */
	@Column(name = "ARQUIVO")
	private byte[] arquivo;

	/**
	 * The publish flag passes through BooleanUtil.Conversor, the JPA converter between the
	 * column's stored form and Boolean.
	 */
	@Column(name = "EHPARAPUBLICAR")
	@Convert(converter = BooleanUtil.Conversor.class)
	private Boolean ehParaPublicar;

	@Column(name = "NOMELINK")
	private String nomeLink;

	@Column(name = "LINK")
	private String link;

	public Integer getIdEmendaParlamentarAnexo() {
		return idEmendaParlamentarAnexo;
	}

	public Integer getIdEmendaParlamentar() {
		return idEmendaParlamentar;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public byte[] getArquivo() {
		return arquivo;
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
