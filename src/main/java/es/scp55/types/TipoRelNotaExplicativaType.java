/*
 * Enum of explanatory-note scopes, stored as integer codes, with a nested JPA converter. Reading
 * from the database goes through getType. Writing stores the constant's value.
 */
package es.scp55.types;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/** Se a nota explicativa é de uma entidade ou do consolidado, gravado pelo código na coluna TIPO. */
public enum TipoRelNotaExplicativaType {
	/**
	 * Codes 1 and 2 are what the TIPO column holds. Changing them changes how existing rows load.
	 */
	ENTIDADE(1), CONSOLIDADO(2);

	private final Integer value;

	TipoRelNotaExplicativaType(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}

	/**
	 * Scans values() in order and returns the first match. A null or unknown code returns null and
	 * does not throw, because tipo.value.equals(null) is false. For example, 2 gives CONSOLIDADO
	 * and 3 gives null.
	 */
	public static TipoRelNotaExplicativaType getType(Integer value) {
		for (TipoRelNotaExplicativaType tipo : values()) {
			if (tipo.value.equals(value)) {
				return tipo;
			}
		}
		return null;
	}

	@Converter(autoApply = true)
	public static class Conversor implements AttributeConverter<TipoRelNotaExplicativaType, Integer> {

		@Override
		public Integer convertToDatabaseColumn(TipoRelNotaExplicativaType tipo) {
			// A null attribute is written as a null column.
			return tipo == null ? null : tipo.value;
		}

		@Override
		public TipoRelNotaExplicativaType convertToEntityAttribute(Integer value) {
			return getType(value);
		}
	}
}
