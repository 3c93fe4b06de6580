package es.slc.types;

/**
 * As naturezas de procedimento que uma inexigibilidade admite. Os códigos são os de
 * {@link TpNaturezaProcedimentoType}, gravados na coluna NATUREZAPROCEDIMENTO da licitação.
 */
public enum TpNaturezaProcedimentoInexigibilidadeType {
	NORMAL(1, "Normal"), CREDENCIAMENTO(3, "Credenciamento");

	private final Integer value;
	private final String description;

	TpNaturezaProcedimentoInexigibilidadeType(Integer value, String description) {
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
