package es.brucutu.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formatação de números para exibição no portal, no padrão brasileiro.
 */
public final class TrataNumero {

	private static final Locale PT_BR = new Locale("pt", "BR");

	private TrataNumero() {
	}

	/** O valor em reais sem o símbolo, com duas casas: 1234.5 dá "1.234,50". Nulo dá texto vazio. */
	public static String formatMoney(Double valor) {
		if (valor == null) {
			return "";
		}
		DecimalFormat formato = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(PT_BR));
		formato.setRoundingMode(RoundingMode.HALF_UP);
		return formato.format(valor);
	}
}
