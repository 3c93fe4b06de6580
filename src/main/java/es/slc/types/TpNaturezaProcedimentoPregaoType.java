package es.slc.types;

/**
 * As naturezas de procedimento que um pregão admite. Os códigos são os de
 * {@link TpNaturezaProcedimentoType}, gravados na coluna NATUREZAPROCEDIMENTO da licitação.
 */
public enum TpNaturezaProcedimentoPregaoType {
	NORMAL(1, "Normal"), REGISTRO_PRECOS(2, "Registro de Preços");

	private final Integer value;
	private final String description;

	TpNaturezaProcedimentoPregaoType(Integer value, String description) {
		this.value = value;
		this.description = description;
	}

	public Integer getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}
}
