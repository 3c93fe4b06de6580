package es.zensaren.scp.business.licitacoescontratoscompras;

/** Um anexo da licitação como a página o lista: o link, o nome mostrado e se é publicado. */
public class LicitacaoAnexoVO {

	private final String ehParaPublicar;
	private final String link;
	private final String nomeLink;
	private final Integer idLicitacaoAnexo;

	public LicitacaoAnexoVO(String ehParaPublicar, String link, String nomeLink, Integer idLicitacaoAnexo) {
		this.ehParaPublicar = ehParaPublicar;
		this.link = link;
		this.nomeLink = nomeLink;
		this.idLicitacaoAnexo = idLicitacaoAnexo;
	}

	public String getEhParaPublicar() {
		return ehParaPublicar;
	}

	public String getLink() {
		return link;
	}

	public String getNomeLink() {
		return nomeLink;
	}

	public Integer getIdLicitacaoAnexo() {
		return idLicitacaoAnexo;
	}
}
