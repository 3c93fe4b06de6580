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
}
