package es.zensaren.scp.business.cadastro;

/** A unidade de medida do plano de trabalho de uma subvenção, pelo seu código. */
public enum UnidadeMedidaSubVencaoType {
	UNIDADE(1, "Unidade"), METRO(2, "Metro"), METRO_QUADRADO(3, "Metro quadrado"), METRO_CUBICO(4, "Metro cúbico"),
	QUILOMETRO(5, "Quilômetro"), QUILOGRAMA(6, "Quilograma"), LITRO(7, "Litro"), HORA(8, "Hora"), PESSOA(9, "Pessoa"), SERVICO(10, "Serviço");

	private final Integer value;
	private final String description;

	UnidadeMedidaSubVencaoType(Integer value, String description) {
		this.value = value;
		this.description = description;
	}

	public Integer getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	/** A unidade do código dado, ou null para um código desconhecido. */
	public static UnidadeMedidaSubVencaoType getType(Integer value) {
		for (UnidadeMedidaSubVencaoType unidade : values()) {
			if (unidade.value.equals(value)) {
				return unidade;
			}
		}
		return null;
	}
}
