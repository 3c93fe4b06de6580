package es.brucutu.utils.sort;

import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Ordena coleções de objetos pelos valores das suas propriedades, lidos pelos getters.
 */
public final class Ordenador {

	private static final Collator COLLATOR = Collator.getInstance(new Locale("pt", "BR"));

	private Ordenador() {
	}

	/**
	 * Uma nova lista com os itens em ordem crescente da primeira propriedade, depois da segunda, e
	 * assim por diante. Uma propriedade pode seguir outras com ponto ("empenhoDetalhe.data"). Nulo
	 * vem antes de qualquer valor; textos seguem a ordem alfabética do português; itens iguais
	 * mantêm a ordem em que vieram.
	 */
	public static <T> List<T> ordenarAsc(Collection<T> colecao, String[] propriedades) {
		List<T> lista = new ArrayList<>(colecao);
		lista.sort((a, b) -> {
			for (String propriedade : propriedades) {
				int comparacao = comparar(ler(a, propriedade), ler(b, propriedade));
				if (comparacao != 0) {
					return comparacao;
				}
			}
			return 0;
		});
		return lista;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int comparar(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (a instanceof String && b instanceof String) {
			return COLLATOR.compare(a, b);
		}
		return ((Comparable) a).compareTo(b);
	}

	private static Object ler(Object objeto, String propriedade) {
		Object valor = objeto;
		for (String nome : propriedade.split("\\.")) {
			if (valor == null) {
				return null;
			}
			valor = invocarGetter(valor, nome);
		}
		return valor;
	}

	private static Object invocarGetter(Object objeto, String nome) {
		String sufixo = Character.toUpperCase(nome.charAt(0)) + nome.substring(1);
		try {
			Method getter;
			try {
				getter = objeto.getClass().getMethod("get" + sufixo);
			} catch (NoSuchMethodException e) {
				getter = objeto.getClass().getMethod("is" + sufixo);
			}
			return getter.invoke(objeto);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Propriedade " + nome + " não encontrada em " + objeto.getClass().getName(), e);
		}
	}
}
