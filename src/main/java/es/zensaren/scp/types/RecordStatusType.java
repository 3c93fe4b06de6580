package es.zensaren.scp.types;

/**
 * A situação de um registro contábil, gravada na coluna RECORDSTATUS: só os registrados entram nos
 * relatórios.
 */
public enum RecordStatusType {
	REGISTRADO("R");

	private final String value;

	RecordStatusType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/** Trecho " AND ALIAS.RECORDSTATUS = 'R' " que restringe uma consulta nativa aos registros registrados. */
	public static String andRegistradoSqlNativo(String alias) {
		return " AND " + alias + ".RECORDSTATUS = '" + REGISTRADO.value + "' ";
	}
}
