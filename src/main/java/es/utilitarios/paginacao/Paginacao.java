package es.utilitarios.paginacao;

import java.util.List;

import org.json.simple.JSONArray;

import es.brucutu.front.paginacao.IJSonConvertivel;

/**
 * Uma página de uma listagem: as linhas da página pedida (contada a partir de 1) entre todas as
 * linhas, e essas linhas como os arrays JSON que a tela mostra.
 */
public class Paginacao<T extends IJSonConvertivel> {

	private final List<T> registros;
	private final int pagina;
	private final int tamanhoDaPagina;

	public Paginacao(List<T> registros, int pagina, int tamanhoDaPagina) {
		this.registros = registros;
		this.pagina = pagina;
		this.tamanhoDaPagina = tamanhoDaPagina;
	}

	public int getTotalDeRegistros() {
		return registros.size();
	}

	public int getTotalDePaginas() {
		return (registros.size() + tamanhoDaPagina - 1) / tamanhoDaPagina;
	}

	/** As linhas da página; vazia quando a página passa da última. */
	public List<T> getRegistrosDaPagina() {
		int inicio = Math.min((pagina - 1) * tamanhoDaPagina, registros.size());
		return registros.subList(inicio, Math.min(inicio + tamanhoDaPagina, registros.size()));
	}

	@SuppressWarnings("unchecked")
	public JSONArray toJSONArray() {
		JSONArray linhas = new JSONArray();
		for (T registro : getRegistrosDaPagina()) {
			linhas.add(registro.toJSONArray());
		}
		return linhas;
	}
}
