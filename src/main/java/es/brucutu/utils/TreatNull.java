/*
 * Turns nulls into a neutral value: zero for numbers, false for Boolean and "" for text. The
 * DeUmObject variants first convert a query value through TreatObject and then apply the same
 * default.
 */
package es.brucutu.utils;

import java.math.BigDecimal;

/**
 * Troca nulos pelo valor neutro do tipo: zero, falso ou texto vazio.
 */
public final class TreatNull {

	private TreatNull() {
	}

	public static BigDecimal getBigDecimal(BigDecimal valor) {
		return valor == null ? BigDecimal.ZERO : valor;
	}

	/**
	 * A text that is not a number still throws NumberFormatException from the conversion; only
	 * null becomes zero.
	 */
	public static BigDecimal getBigDecimalDeUmObject(Object valor) {
		return getBigDecimal(TreatObject.getBigDecimalFromObject(valor));
	}

	public static Boolean getBoolean(Boolean valor) {
		// Null and false both give false; unboxing happens only after the null check.
		return valor != null && valor;
	}

	public static Double getDouble(Double valor) {
		return valor == null ? 0d : valor;
	}

	public static Double getDoubleDeUmObject(Object valor) {
		return getDouble(TreatObject.getDoubleFromObject(valor));
	}

	public static Integer getInteger(Integer valor) {
		return valor == null ? 0 : valor;
	}

	public static Integer getIntegerDeUmObject(Object valor) {
		return getInteger(TreatObject.getIntegerFromObject(valor));
	}

	public static String getString(String valor) {
		return valor == null ? "" : valor;
	}

	/**
	 * A Clob is read as its full text; any other object uses toString.
	 */
	public static String getStringDeUmObject(Object valor) {
		return getString(TreatObject.getStringFromObject(valor));
	}
}
