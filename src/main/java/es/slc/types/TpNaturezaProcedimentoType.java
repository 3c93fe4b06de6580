package es.slc.types;

/**
 * A natureza do procedimento de uma licitação, gravada pelo seu código na coluna NATUREZAPROCEDIMENTO.
 * Cada modalidade admite uma parte destes códigos (os tipos por modalidade).
 */
public enum TpNaturezaProcedimentoType {
	NORMAL(1, "Normal"), REGISTRO_PRECOS(2, "Registro de Preços"), CREDENCIAMENTO(3, "Credenciamento"), EMERGENCIAL(4, "Emergencial");

	private final Integer value;
	private final String description;

	TpNaturezaProcedimentoType(Integer value, String description) {
		this.value = value;
		this.description = description;
	}

	public Integer getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	/** A natureza do código dado, ou null quando o código é nulo ou desconhecido. */
	public static TpNaturezaProcedimentoType getType(Integer value) {
		for (TpNaturezaProcedimentoType tipo : values()) {
			if (tipo.value.equals(value)) {
				return tipo;
			}
		}
		return null;
	}
}
