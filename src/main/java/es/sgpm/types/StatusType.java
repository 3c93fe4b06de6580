/*
 * Maps exercise phases to the integer codes 1 to 6 and back. It also registers a JPA converter
 * that applies to every StatusType attribute.
 */
package es.sgpm.types;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/** A fase de um exercício, gravada pelo seu código na coluna STATUS. */
public enum StatusType {
	PLANEJAMENTO(1), EXECUCAO_ORCAMENTARIA(2), EXECUCAO_FINANCEIRA(3), EXECUCAO_COMPLETA(4), ENCERRAMENTO(5), ENCERRADO(6);

	private final Integer value;

	StatusType(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}

	/**
	 * Linear search over the six constants. An unknown code such as 7, or null, returns null,
	 * because equals against either never matches.
	 */
	public static StatusType getType(Integer value) {
		for (StatusType status : values()) {
			if (status.value.equals(value)) {
				return status;
			}
		}
		return null;
	}

	@Converter(autoApply = true)
	public static class Conversor implements AttributeConverter<StatusType, Integer> {

		@Override
		public Integer convertToDatabaseColumn(StatusType status) {
			return status == null ? null : status.value;
		}

		@Override
		public StatusType convertToEntityAttribute(Integer value) {
			return getType(value);
		}
	}
}
