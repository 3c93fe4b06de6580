package es.slc.types;

/**
 * As naturezas de procedimento que uma dispensa admite. Os códigos são os de
 * {@link TpNaturezaProcedimentoType}, gravados na coluna NATUREZAPROCEDIMENTO da licitação.
 */
public enum TpNaturezaProcedimentoDispensaType {
	NORMAL(1, "Normal"), EMERGENCIAL(4, "Emergencial");

	private final Integer value;
	private final String description;

	TpNaturezaProcedimentoDispensaType(Integer value, String description) {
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
