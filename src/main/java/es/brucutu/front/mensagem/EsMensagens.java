package es.brucutu.front.mensagem;

import java.util.ArrayList;
import java.util.List;

/** As mensagens de erro de uma validação, na ordem em que foram encontradas. */
public class EsMensagens {

	private final List<String> mensagens = new ArrayList<>();

	public void adicionarNovoErro(String mensagem) {
		mensagens.add(mensagem);
	}

	public void adicionar(List<String> outras) {
		mensagens.addAll(outras);
	}

	public List<String> listarMensagens() {
		return mensagens;
	}
}
