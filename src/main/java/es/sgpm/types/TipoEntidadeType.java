package es.sgpm.types;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/** O tipo de uma entidade, gravado pelo seu código na coluna TIPOENTIDADE. */
public enum TipoEntidadeType {
	NAO_ENUMERADO(0), PREFEITURA(1), CAMARA(2), FUNDO_PREVIDENCIA(3), CONSORCIO(4);

	private final Integer value;

	TipoEntidadeType(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}

	/** O tipo do código dado; um código desconhecido dá NAO_ENUMERADO e nulo dá null. */
	public static TipoEntidadeType getType(Integer value) {
		if (value == null) {
			return null;
		}
		for (TipoEntidadeType tipo : values()) {
			if (tipo.value.equals(value)) {
				return tipo;
			}
		}
		return NAO_ENUMERADO;
	}

	@Converter(autoApply = true)
	public static class Conversor implements AttributeConverter<TipoEntidadeType, Integer> {

		@Override
		public Integer convertToDatabaseColumn(TipoEntidadeType tipo) {
			return tipo == null ? null : tipo.value;
		}

		@Override
		public TipoEntidadeType convertToEntityAttribute(Integer value) {
			return getType(value);
		}
	}
}
