package es.brucutu.business;

/** Os SGBDs em que o portal roda. */
public enum TpSgdbType {
	FIREBIRD, ORACLE, POSTGRESQL
}
