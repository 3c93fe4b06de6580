/*
 * Converts values read from queries into the requested Java type. Each numeric getter goes through
 * getBigDecimalFromObject and then narrows the BigDecimal.
 */
package es.brucutu.utils;

import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Date;

/**
 * Converte os valores que vêm das consultas (Number, String, Boolean, Date, Character, Clob) no
 * tipo pedido. Nulo continua nulo.
 */
public final class TreatObject {

	private TreatObject() {
	}

	public static BigDecimal getBigDecimalFromObject(Object valor) {
		if (valor == null) {
			return null;
		}
		if (valor instanceof BigDecimal) {
			return (BigDecimal) valor;
		}
		if (valor instanceof Double || valor instanceof Float) {
			// valueOf uses the double's shortest decimal text, so 0.1d becomes 0.1 rather than the
			// long binary expansion.
			return BigDecimal.valueOf(((Number) valor).doubleValue());
		}
		if (valor instanceof Number) {
			return BigDecimal.valueOf(((Number) valor).longValue());
		}
		// Text and other objects are trimmed and parsed; a non-numeric text such as "abc" throws
		// NumberFormatException.
		return new BigDecimal(valor.toString().trim());
	}

	public static Double getDoubleFromObject(Object valor) {
		BigDecimal numero = getBigDecimalFromObject(valor);
		return numero == null ? null : numero.doubleValue();
	}

	public static Integer getIntegerFromObject(Object valor) {
		// A Boolean is mapped to 1 or 0 first because its text "true" would not parse as a number.
		BigDecimal numero = getBigDecimalFromObject(valor instanceof Boolean ? ((Boolean) valor ? 1 : 0) : valor);
		// intValue drops the fraction: 2.9 gives 2.
		return numero == null ? null : numero.intValue();
	}

	public static Long getLongFromObject(Object valor) {
		BigDecimal numero = getBigDecimalFromObject(valor);
		return numero == null ? null : numero.longValue();
	}

	public static String getStringFromObject(Object valor) {
		if (valor instanceof Clob) {
			try {
				Clob clob = (Clob) valor;
				// Clob positions start at 1, so this reads the whole content.
				return clob.getSubString(1, (int) clob.length());
			} catch (SQLException e) {
				throw new IllegalStateException(e);
			}
		}
		return valor == null ? null : valor.toString();
	}

	/** Verdadeiro para true, 1, '1', 'S' e 'T'. */
	public static Boolean getBooleanFromObject(Object valor) {
		if (valor == null) {
			return null;
		}
		if (valor instanceof Boolean) {
			return (Boolean) valor;
		}
		if (valor instanceof Number) {
			// Compared after intValue, so 1.7 also counts as true, while 0 and 2 count as false.
			return ((Number) valor).intValue() == 1;
		}
		String texto = valor.toString().trim();
		return texto.equals("1") || texto.equalsIgnoreCase("S") || texto.equalsIgnoreCase("T") || texto.equalsIgnoreCase("true");
	}

	public static Date getDateFromObject(Object valor) {
		if (valor instanceof Date) {
			return (Date) valor;
		}
		if (valor instanceof java.time.LocalDate) {
			return java.sql.Date.valueOf((java.time.LocalDate) valor);
		}
		if (valor instanceof java.time.LocalDateTime) {
			return java.sql.Timestamp.valueOf((java.time.LocalDateTime) valor);
		}
		// Any other type, a date written as text included, gives null rather than being parsed.
		return null;
	}
}
