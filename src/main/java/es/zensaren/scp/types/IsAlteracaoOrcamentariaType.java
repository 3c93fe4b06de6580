package es.zensaren.scp.types;

/** Se a previsão soma as alterações orçamentárias do período (S) ou não (N); passado pelo código à procedure. */
public enum IsAlteracaoOrcamentariaType {
	SIM('S'), NAO('N');

	private final Character value;

	IsAlteracaoOrcamentariaType(Character value) {
		this.value = value;
	}

	public Character getValue() {
		return value;
	}
}
