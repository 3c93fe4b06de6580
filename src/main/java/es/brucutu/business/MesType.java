package es.brucutu.business;

/** Os meses do ano, com o número (1 a 12) e o nome. */
public enum MesType {
	JANEIRO(1, "Janeiro"), FEVEREIRO(2, "Fevereiro"), MARCO(3, "Março"), ABRIL(4, "Abril"), MAIO(5, "Maio"), JUNHO(6, "Junho"),
	JULHO(7, "Julho"), AGOSTO(8, "Agosto"), SETEMBRO(9, "Setembro"), OUTUBRO(10, "Outubro"), NOVEMBRO(11, "Novembro"),
	DEZEMBRO(12, "Dezembro");

	private final Integer value;
	private final String description;

	MesType(Integer value, String description) {
		this.value = value;
		this.description = description;
	}

	public Integer getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	/** O mês do número dado, ou null para um número fora de 1 a 12. */
	public static MesType getType(Integer value) {
		for (MesType mes : values()) {
			if (mes.value.equals(value)) {
				return mes;
			}
		}
		return null;
	}
}
