package es.brucutu.utils.sort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Ordena listas de objetos pelas propriedades dadas (lidas pelos getters), na ordem em que são
 * dadas; nulos vêm primeiro.
 */
public final class Ordenador {

	private Ordenador() {
	}

	/** Uma nova lista com os itens em ordem crescente das propriedades. */
	public static <T> List<T> ordenarAsc(Collection<T> colecao, String[] propriedades) {
		Comparator<T> comparador = (a, b) -> 0;
		for (String propriedade : propriedades) {
			comparador = comparador.thenComparing(item -> valor(item, propriedade), Comparator.nullsFirst(Comparator.naturalOrder()));
		}
		List<T> lista = new ArrayList<>(colecao);
		lista.sort(comparador);
		return lista;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Comparable valor(Object item, String propriedade) {
		try {
			return (Comparable) item.getClass().getMethod("get" + Character.toUpperCase(propriedade.charAt(0)) + propriedade.substring(1)).invoke(item);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Propriedade inválida para ordenar: " + propriedade, e);
		}
	}
}
