package es.zensaren.scp.types;

/** Como as linhas da despesa liquidada são agrupadas por data: tudo (uma linha por liquidação), por mês ou por dia. */
public enum TpAgrupamentoDataType {
	TUDO, MES, DIA;
}
