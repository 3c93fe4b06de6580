package es.brucutu.utils;

/**
 * Prepara o texto digitado numa pesquisa para comparar, com LIKE, com uma coluna em maiúsculas
 * (UPPER(coluna) LIKE :valor). Os curingas das pontas são postos por quem liga o parâmetro.
 */
public final class TreatValueForSearchLike {

	private TreatValueForSearchLike() {
	}

	/**
	 * Em maiúsculas, sem brancos nas pontas, e cada sequência de brancos entre palavras vira o
	 * curinga %, para achar as palavras na ordem dada mesmo com outras entre elas: "ana  silva" dá
	 * "ANA%SILVA". Nulo dá texto vazio.
	 */
	public static String treatValue(String valor) {
		return TreatNull.getString(valor).trim().toUpperCase().replaceAll("\\s+", "%");
	}

	/**
	 * Em maiúsculas, sem brancos nas pontas e com cada sequência de brancos reduzida a um espaço,
	 * para achar o trecho como foi escrito: " ana   maria " dá "ANA MARIA". Nulo dá texto vazio.
	 */
	public static String normalizeForLikeSearch(String valor) {
		return TreatNull.getString(valor).trim().replaceAll("\\s+", " ").toUpperCase();
	}
}
