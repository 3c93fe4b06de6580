package es.zensaren.scp.business.demonstrativocontasbancarias;

/** Um anexo publicado (da emenda ou da subvenção): nome, link e, quando lido, o conteúdo do arquivo. */
public class AnexoModelView {

	private Integer idAnexo;
	private String nmAnexo;
	private String nomeLink;
	private String link;
	private Boolean ehParaPublicar;
	private byte[] arquivo;

	public Integer getIdAnexo() {
		return idAnexo;
	}

	public void setIdAnexo(Integer idAnexo) {
		this.idAnexo = idAnexo;
	}

	public String getNmAnexo() {
		return nmAnexo;
	}

	public void setNmAnexo(String nmAnexo) {
		this.nmAnexo = nmAnexo;
	}

	public String getNomeLink() {
		return nomeLink;
	}

	public void setNomeLink(String nomeLink) {
		this.nomeLink = nomeLink;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Boolean getEhParaPublicar() {
		return ehParaPublicar;
	}

	public void setEhParaPublicar(Boolean ehParaPublicar) {
		this.ehParaPublicar = ehParaPublicar;
	}

	public byte[] getArquivo() {
		return arquivo;
	}

	public void setArquivo(byte[] arquivo) {
		this.arquivo = arquivo;
	}

	public AnexoModelView() {
	}

	/** Sem o conteúdo do arquivo, como a consulta dos anexos publicados da subvenção o lê. */
	public AnexoModelView(Integer idAnexo, String nmAnexo, String nomeLink, String link, Boolean ehParaPublicar) {
		this.idAnexo = idAnexo;
		this.nmAnexo = nmAnexo;
		this.nomeLink = nomeLink;
		this.link = link;
		this.ehParaPublicar = ehParaPublicar;
	}
}
