package es.brucutu.utils;

/**
 * Prepara o texto digitado numa busca para um LIKE sobre uma coluna em maiúsculas.
 */
public final class TreatValueForSearchLike {

	private TreatValueForSearchLike() {
	}

	/** O texto sem espaços nas pontas e em maiúsculas. */
	public static String treatValue(String valor) {
		return valor.trim().toUpperCase();
	}

	/**
	 * Como treatValue, e cada sequência de brancos entre as palavras vira um espaço só, para achar o
	 * trecho como foi escrito: " ana   maria " dá "ANA MARIA".
	 */
	public static String normalizeForLikeSearch(String valor) {
		return treatValue(valor).replaceAll("\\s+", " ");
	}
}
