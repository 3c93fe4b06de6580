package es.zensaren.scp.business.demonstrativocontasbancarias;

/** Um anexo de liquidação no relatório: o nome mostrado e o link que o abre. */
public class AnexoReportModel {

	private Integer idAnexo;
	private String nome;
	private String link;

	public Integer getIdAnexo() {
		return idAnexo;
	}

	public void setIdAnexo(Integer idAnexo) {
		this.idAnexo = idAnexo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
