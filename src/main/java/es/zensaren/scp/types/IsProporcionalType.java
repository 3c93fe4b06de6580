package es.zensaren.scp.types;

/** Se a previsão do período é proporcional aos meses (S) ou a anual inteira (N); passado pelo código à procedure. */
public enum IsProporcionalType {
	SIM('S'), NAO('N');

	private final Character value;

	IsProporcionalType(Character value) {
		this.value = value;
	}

	public Character getValue() {
		return value;
	}
}
