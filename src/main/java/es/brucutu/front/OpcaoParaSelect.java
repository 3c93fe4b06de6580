package es.brucutu.front;

/** Uma opção de uma lista de seleção da tela: o valor enviado e o texto mostrado. */
public class OpcaoParaSelect {

	private final Object valor;
	private final String descricao;

	public OpcaoParaSelect(Object valor, String descricao) {
		this.valor = valor;
		this.descricao = descricao;
	}

	public Object getValor() {
		return valor;
	}

	public String getDescricao() {
		return descricao;
	}
}
