package es.scp.business.empenhoutils;

/** Uma linha da descrição de um empenho anterior a 2013, na ordem da sequência. */
public class EmpenhoDescricaoModelView {

	private Integer sequencia;
	private String descricao;

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
