package es.slc.types;

/** A situação de uma licitação, gravada pelo seu código na coluna SITUACAO. */
public enum TpSituacaoLicitacaoType {
	ANDAMENTO(1, "Andamento"), HOMOLOGADA(2, "Homologada"), ADJUDICADA(3, "Adjudicada"), DESERTA(4, "Deserta"),
	FRACASSADA(5, "Fracassada"), REVOGADA(6, "Revogada"), ANULADA(7, "Anulada"), SUSPENSA(8, "Suspensa");

	private final Integer value;
	private final String description;

	TpSituacaoLicitacaoType(Integer value, String description) {
		this.value = value;
		this.description = description;
	}

	public Integer getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	/** A situação do código dado, ou null quando o código é nulo ou desconhecido. */
	public static TpSituacaoLicitacaoType getType(Integer value) {
		for (TpSituacaoLicitacaoType tipo : values()) {
			if (tipo.value.equals(value)) {
				return tipo;
			}
		}
		return null;
	}
}
