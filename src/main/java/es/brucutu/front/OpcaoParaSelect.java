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

	/** O valor como Integer: um número pelo seu valor inteiro, um texto convertido; nulo continua nulo. */
	public Integer getValorComoInteger() {
		if (valor == null) {
			return null;
		}
		return valor instanceof Number ? ((Number) valor).intValue() : Integer.valueOf(valor.toString().trim());
	}
}
