package es.brucutu.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formatação de números no padrão brasileiro (ponto nos milhares, vírgula nos decimais).
 */
public final class TreatNumber {

	private static final Locale BRASIL = new Locale("pt", "BR");

	private TreatNumber() {
	}

	/** O valor no formato dado (por exemplo "#,##0.00" dá 1.234,50); nulo conta como zero. */
	public static String getDoubleFormatBR(Double valor, String formato) {
		return new DecimalFormat(formato, DecimalFormatSymbols.getInstance(BRASIL)).format(TreatNull.getDouble(valor));
	}

	/** O valor com duas casas, por exemplo 1234.5 dá "1.234,50"; nulo conta como zero. */
	public static String getDoubleFormatBR(Double valor) {
		return getDoubleFormatBR(valor, "#,##0.00");
	}
}
