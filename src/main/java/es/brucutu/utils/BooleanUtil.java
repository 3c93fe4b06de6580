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

	/** Grava os flags Boolean das entidades como '1' e '0' e lê '1' como verdadeiro; nulo continua nulo. */
	@javax.persistence.Converter
	public static class Conversor implements javax.persistence.AttributeConverter<Boolean, String> {

		@Override
		public String convertToDatabaseColumn(Boolean valor) {
			return booleanParaString(valor);
		}

		@Override
		public Boolean convertToEntityAttribute(String valor) {
			return valor == null ? null : stringParaBoolean(valor);
		}
	}
}
