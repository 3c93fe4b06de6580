package es.sgpm.types;

/** Se um registro (licitação, anexo, documento) é publicado no portal: 'S' ou 'N' na coluna EHPARAPUBLICAR. */
public enum EhParaPublicarType {
	SIM("S"), NAO("N");

	private final String value;

	EhParaPublicarType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
