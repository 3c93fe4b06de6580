package es.sgpm.types;

/**
 * A origem dos recursos de uma subvenção: municipal, quando a entidade repassa, ou estadual, quando a
 * própria entidade é a beneficiária e os recebe.
 */
public enum TpOrigemRecursoType {
	MUNICIPAL(1, "Municipal"), ESTADUAL(2, "Estadual");

	private final Integer value;
	private final String description;

	TpOrigemRecursoType(Integer value, String description) {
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
