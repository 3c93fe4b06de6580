package es.sgpm.types;

/** O tipo de instrumento de uma transferência ou subvenção, pelo código do SIT. */
public enum TpTransferenciaSubvencaoType {
	CONVENIO(1, "Convênio"), TERMO_COLABORACAO(2, "Termo de Colaboração"), TERMO_FOMENTO(3, "Termo de Fomento"),
	ACORDO_COOPERACAO(4, "Acordo de Cooperação"), CONTRATO_REPASSE(5, "Contrato de Repasse"), TERMO_PARCERIA(6, "Termo de Parceria"),
	CONTRATO_GESTAO(7, "Contrato de Gestão"), AUXILIO(8, "Auxílio"), SUBVENCAO_SOCIAL(9, "Subvenção Social"), CONTRIBUICAO(10, "Contribuição");

	private final Integer value;
	private final String description;

	TpTransferenciaSubvencaoType(Integer value, String description) {
		this.value = value;
		this.description = description;
	}

	public Integer getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	/** O tipo do código dado, ou null para um código desconhecido. */
	public static TpTransferenciaSubvencaoType getType(Integer value) {
		for (TpTransferenciaSubvencaoType tipo : values()) {
			if (tipo.value.equals(value)) {
				return tipo;
			}
		}
		return null;
	}
}
