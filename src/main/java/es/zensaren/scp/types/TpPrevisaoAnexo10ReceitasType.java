package es.zensaren.scp.types;

/** A previsão comparada no Anexo 10 da receita: a inicial ou a atualizada até o fim do período. */
public enum TpPrevisaoAnexo10ReceitasType {
	INICIAL(1, "Previsão Inicial"), ATUALIZADA(2, "Previsão Atualizada");

	private final Integer value;
	private final String description;

	TpPrevisaoAnexo10ReceitasType(Integer value, String description) {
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
