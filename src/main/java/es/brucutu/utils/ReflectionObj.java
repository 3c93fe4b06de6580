package es.brucutu.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Acesso a métodos pelo nome, para quem monta o nome do getter a partir do nome de um campo.
 */
public final class ReflectionObj {

	private ReflectionObj() {
	}

	/**
	 * O nome exato do método público da classe cujo nome é o dado sem distinguir maiúsculas, de modo
	 * que "get" + "valorTotal" encontra getValorTotal. Vazio quando a classe não tem o método.
	 */
	public static String getNmMethod(Class<?> classe, String nome) {
		for (Method metodo : classe.getMethods()) {
			if (metodo.getName().equalsIgnoreCase(nome)) {
				return metodo.getName();
			}
		}
		return "";
	}

	/** Chama no objeto o método público do nome dado que recebe esse número de parâmetros. */
	public static Object invokeMethod(String nome, Object objeto, Object... parametros) {
		for (Method metodo : objeto.getClass().getMethods()) {
			if (metodo.getName().equals(nome) && metodo.getParameterCount() == parametros.length) {
				try {
					return metodo.invoke(objeto, parametros);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalArgumentException("Método " + nome + " não encontrado em " + objeto.getClass().getName());
	}
}
