package es.zensaren.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Valores em reais escritos por extenso, como nos termos e editais: 1.234,50 dá "mil duzentos e
 * trinta e quatro reais e cinquenta centavos".
 */
public final class NumberExtense {

	private static final String[] UNIDADES = { "", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove", "dez",
			"onze", "doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove" };
	private static final String[] DEZENAS = { "", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta",
			"noventa" };
	private static final String[] CENTENAS = { "", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos",
			"setecentos", "oitocentos", "novecentos" };
	/** Nome de cada grupo de três dígitos, no singular e no plural, das unidades aos bilhões. */
	private static final String[][] GRUPOS = { { "", "" }, { "mil", "mil" }, { "milhão", "milhões" }, { "bilhão", "bilhões" } };

	private NumberExtense() {
	}

	/** O valor por extenso em reais e centavos; nulo ou zero dá "zero reais". */
	public static String toString(Double valor) {
		BigDecimal centavosTotal = BigDecimal.valueOf(valor == null ? 0d : Math.abs(valor)).setScale(2, RoundingMode.HALF_UP).movePointRight(2);
		long reais = centavosTotal.longValue() / 100;
		int centavos = (int) (centavosTotal.longValue() % 100);
		if (reais == 0 && centavos == 0) {
			return "zero reais";
		}
		StringBuilder texto = new StringBuilder();
		if (reais > 0) {
			texto.append(inteiroPorExtenso(reais));
			// "um milhão de reais", "dois bilhões de reais": milhões e bilhões redondos levam "de".
			texto.append(reais % 1_000_000 == 0 ? " de" : "").append(reais == 1 ? " real" : " reais");
		}
		if (centavos > 0) {
			texto.append(reais > 0 ? " e " : "").append(ate999(centavos)).append(centavos == 1 ? " centavo" : " centavos");
		}
		return texto.toString();
	}

	private static String inteiroPorExtenso(long numero) {
		// Grupos de três dígitos não nulos, do mais alto (bilhões) ao mais baixo (unidades).
		List<int[]> grupos = new ArrayList<>();
		for (int indice = 0; numero > 0; indice++, numero /= 1000) {
			if (numero % 1000 > 0) {
				grupos.add(0, new int[] { (int) (numero % 1000), indice });
			}
		}
		StringBuilder texto = new StringBuilder();
		for (int i = 0; i < grupos.size(); i++) {
			int valor = grupos.get(i)[0];
			int indice = grupos.get(i)[1];
			if (i > 0) {
				// O último grupo liga-se com "e" quando é menor que cem ou uma centena redonda: "mil e
				// duzentos", "mil e cinquenta", mas "mil duzentos e trinta".
				boolean ultimo = i == grupos.size() - 1;
				texto.append(ultimo && (valor < 100 || valor % 100 == 0) ? " e " : " ");
			}
			if (indice == 1 && valor == 1) {
				texto.append("mil");
			} else {
				texto.append(ate999(valor)).append(indice > 0 ? " " + GRUPOS[indice][valor == 1 ? 0 : 1] : "");
			}
		}
		return texto.toString();
	}

	private static String ate999(int numero) {
		if (numero == 100) {
			return "cem";
		}
		StringBuilder texto = new StringBuilder(CENTENAS[numero / 100]);
		int resto = numero % 100;
		if (resto > 0) {
			texto.append(texto.length() > 0 ? " e " : "");
			if (resto < 20) {
				texto.append(UNIDADES[resto]);
			} else {
				texto.append(DEZENAS[resto / 10]).append(resto % 10 > 0 ? " e " + UNIDADES[resto % 10] : "");
			}
		}
		return texto.toString();
	}
}
