package es.zensaren.scp.types;

/** O lançamento de uma linha da nota de liquidação: a própria liquidação ou o seu estorno. */
public enum TpLancamentoDOType {
	LIQUIDACAO, ESTORNO_DE_LIQUIDACAO;
}
