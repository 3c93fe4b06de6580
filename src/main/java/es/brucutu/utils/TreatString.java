package es.brucutu.utils;

/**
 * Ajustes de texto para relatórios de largura fixa.
 */
public final class TreatString {

	private TreatString() {
	}

	/**
	 * O texto com exatamente o tamanho dado: completado à direita com o caractere de preenchimento,
	 * ou cortado quando é maior. Nulo conta como texto vazio. ("Código", 8, ' ') dá "Código  ".
	 */
	public static String ajustaTamanhoADireita(String texto, int tamanho, char preenchimento) {
		StringBuilder ajustado = new StringBuilder(TreatNull.getString(texto));
		if (ajustado.length() > tamanho) {
			ajustado.setLength(tamanho);
		}
		while (ajustado.length() < tamanho) {
			ajustado.append(preenchimento);
		}
		return ajustado.toString();
	}
}
