package es.zensaren.scp.business.recursoshumanos;

/**
 * Um grupo de códigos de vantagem/desconto (SRH55_GRUPOVD), que vira uma coluna da relação de
 * salários detalhados.
 */
public class Srh55GrupoVdModelView {

	private Integer codGrupo;
	private String descricao;
	/** "V" para vantagem, "D" para desconto. */
	private String tpGrupo;
	private String conteudo;
	/** Verdadeiro quando o valor da coluna abre o detalhe das verbas do grupo. */
	private Boolean verbasDetalhadas;

	public Integer getCodGrupo() {
		return codGrupo;
	}

	public void setCodGrupo(Integer codGrupo) {
		this.codGrupo = codGrupo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getTpGrupo() {
		return tpGrupo;
	}

	public void setTpGrupo(String tpGrupo) {
		this.tpGrupo = tpGrupo;
	}

	public String getConteudo() {
		return conteudo;
	}

	public void setConteudo(String conteudo) {
		this.conteudo = conteudo;
	}

	public Boolean getVerbasDetalhadas() {
		return verbasDetalhadas;
	}

	public void setVerbasDetalhadas(Boolean verbasDetalhadas) {
		this.verbasDetalhadas = verbasDetalhadas;
	}
}
