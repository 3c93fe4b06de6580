/*
 * Lists the lines of the personnel-expenditure statement as constants, each with a grouping code
 * and the label printed for it, and the declaration order is the only ordering the type itself
 * provides. The grouping code is text, so comparing codes as strings would put "3" after "24"; any
 * split by numeric range has to parse them first. Codes are not unique: the two
 * financed-by-transfer lines both use "12", so a lookup by code can match two constants and only
 * the constant itself identifies a line.
 */
package es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020;

/**
 * As linhas do demonstrativo da despesa com pessoal (leiaute 2020), na ordem em que saem no
 * relatório. O agrupador separa as tabelas: até 23 o detalhamento da despesa, de 24 em diante a
 * apuração do cumprimento do limite legal.
 */
public enum TpLinhasDespesaComPessoal2020Type {
	DESPESA_BRUTA_PESSOAL("1", "DESPESA BRUTA COM PESSOAL (I)"),
	PESSOAL_ATIVO("2", "Pessoal Ativo"),
	VENC_VANTAGENS_OUTRAS_DESP_VARIAVEIS("3", "Vencimentos, Vantagens e Outras Despesas Variáveis"),
	OBRIGACOES_PATRONAIS("4", "Obrigações Patronais"),
	BENEFICIOS_PREVIDENCIARIOS("5", "Benefícios Previdenciários"),
	PESSOAL_INATIVO_PENSIONISTAS("6", "Pessoal Inativo e Pensionistas"),
	APOSENT_RESERVAS_REFORMAS("7", "Aposentadorias, Reserva e Reformas"),
	PENSOES("8", "Pensões"),
	OUTROS_BENEFICIOS_PREV("9", "Outros Benefícios Previdenciários"),
	OUTRAS_DESPESAS_PESSOAL_TERCEIRIZACAO("10", "Outras despesas de pessoal decorrentes de contratos de terceirização (§ 1º do art. 18 da LRF)"),
	OUTRAS_DESPESAS_PESSOAL_TERCEIRIZACAO_EXCETO_34("11", "Outras despesas de pessoal decorrentes de contratos de terceirização, exceto elemento 34"),
	/**
	 * Shares code "12" with the next constant; the two differ only by the constitutional reference
	 * in the label.
	 */
	DESPESAS_CUSTEADAS_RECURSOS_FINANCEIROS_REPASSADOS_CF88("12", "Despesas custeadas com recursos financeiros repassados (art. 21 da CF)"),
	DESPESAS_CUSTEADAS_RECURSOS_FINANCEIROS_REPASSADOS("12", "Despesas custeadas com recursos financeiros repassados"),
	EXERCICIO2021_DESPESA_COM_PESSOAL_NAO_EXEC_ORC("13", "Despesa com pessoal não executada orçamentariamente"),
	DESPESAS_NAO_COMPUTADAS("14", "DESPESAS NÃO COMPUTADAS (§ 1º do art. 19 da LRF) (II)"),
	INDENIZACAO_DEMISSAO_E_INCENTIVOS_DEMISSAO_VOLUNTARIA("15", "Indenizações por Demissão e Incentivos à Demissão Voluntária"),
	DECORRENTES_DECISAO_JUDICIAL_PERIODO_ANTERIOR("16", "Decorrentes de Decisão Judicial de período anterior ao da apuração"),
	DESPESAS_EXERCICIOS_ANTERIORES("17", "Despesas de Exercícios Anteriores de período anterior ao da apuração"),
	INATIVOS_PENSIONISTAS_COM_RECURSOS_VINCULADOS("18", "Inativos e Pensionistas com Recursos Vinculados"),
	INSTRUCAO_NORMATIVA("19", "Instrução Normativa"),
	PENSIONISTAS("20", "Pensionistas"),
	IRRF("21", "IRRF"),
	RECURSOS_DESTINADAS_PAG_AGENTES_COMU_SAUDE("22", "Recursos destinados ao pagamento dos agentes comunitários de saúde"),
	DESPESA_LIQUIDA_COM_PESSOAL("23", "DESPESA LÍQUIDA COM PESSOAL (III) = (I - II)"),
	RECEITA_CORRENTE_LIQUIDA("24", "RECEITA CORRENTE LÍQUIDA - RCL (IV)"),
	TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO("25", "(-) Transferências obrigatórias da União relativas às emendas individuais (V)"),
	TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO_BANCADA("26", "(-) Transferências obrigatórias da União relativas às emendas de bancada (VI)"),
	RECEITA_CORRENTE_LIQUIDA_AJUSTADA("27", "= RECEITA CORRENTE LÍQUIDA AJUSTADA (VII)"),
	DESPESA_TOTAL_COM_PESSOAL("28", "DESPESA TOTAL COM PESSOAL - DTP (VIII) = (III a + III b)"),
	PORCENTAGEM_DESPESA_TOTAL_COM_PESSOAL("29", "DTP sobre a RCL ajustada"),
	LIMITE_MAXIMO("30", "LIMITE MÁXIMO (incisos I, II e III, art. 20 da LRF)"),
	LIMITE_PRUDENCIAL("31", "LIMITE PRUDENCIAL (parágrafo único do art. 22 da LRF)"),
	LIMITE_ALERTA("32", "LIMITE DE ALERTA (inciso II do §1º do art. 59 da LRF)");

	/**
	 * Final and set only by the constructor, so each constant's code and label never change at run
	 * time.
	 */
	private final String agrupador;
	private final String description;

	TpLinhasDespesaComPessoal2020Type(String agrupador, String description) {
		this.agrupador = agrupador;
		this.description = description;
	}

	public String getAgrupador() {
		return agrupador;
	}

	public String getDescription() {
		return description;
	}
}
