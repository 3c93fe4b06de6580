package es.brucutu.utils;

/**
 * Conversão dos flags gravados como texto nas colunas de uma posição: '1' para verdadeiro e '0' para
 * falso.
 */
public final class BooleanUtil {

	private BooleanUtil() {
	}

	/** "1" para true, "0" para false; nulo continua nulo. */
	public static String booleanParaString(Boolean valor) {
		return valor == null ? null : (valor ? "1" : "0");
	}

	/** Verdadeiro só para o texto "1". */
	public static Boolean stringParaBoolean(String valor) {
		return "1".equals(valor == null ? null : valor.trim());
	}
}
