/*
 * Lists the financial plan's previdential expense rows from 2022, each flagged as a financial-plan
 * row. The constants and field-name strings are the same as in the 2022 previdenciário expense
 * enum, but the total is labelled (V).
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Despesas previdenciárias do plano financeiro desde 2022, sem os militares.
 */
public enum LinhasDespesasPrevidenciariasRppsPlanoFinanceiro2022 implements LinhaReceitaOuDespesaRpps {
	/**
	 * Compared with the 2020 financial-plan enum, only the beneficiosMilitares row is gone; the
	 * remaining names are unchanged.
	 */
	BENEFICIOS_CIVIL_APOSENTADORIAS("Benefícios - Civil - Aposentadorias", "aposentadorias"),
	BENEFICIOS_CIVIL_PENSOES_POR_MORTE("Benefícios - Civil - Pensões por Morte", "pensoes"),
	BENEFICIOS_CIVIL_OUTROS_BENEFICIOS_PREVIDENCIARIOS("Benefícios - Civil - Outros Benefícios Previdenciários", "outrosBeneficios"),
	OUTRAS_DESPESAS_COMPENSACAO_PREVIDENCIARIA_DO_RPPS_PARA_O_RGPS("Compensação Previdenciária do RPPS para o RGPS", "compensacaoPrevidenciariaParaRgps"),
	OUTRAS_DESPESAS_DEMAIS_DESPESAS_PREVIDENCIARIAS("Demais Despesas Previdenciárias", "demaisDespesasPrevidenciarias"),
	/**
	 * Shares totalDespesasPrevidenciariasRpps2022 with total (II) of the previdenciário enum; the
	 * plan flag, not the name, separates them.
	 */
	TOTAL_DAS_DESPESAS_PREVIDENCIARIAS_RPPS("TOTAL DAS DESPESAS PREVIDENCIÁRIAS RPPS (V)", "totalDespesasPrevidenciariasRpps2022");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasDespesasPrevidenciariasRppsPlanoFinanceiro2022(String descricao, String nomeDoCampo) {
		this.descricao = descricao;
		this.nomeDoCampo = nomeDoCampo;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public String getNomeDoCampo() {
		return nomeDoCampo;
	}

	/**
	 * Returns true for every constant.
	 */
	@Override
	public boolean isPlanoFinanceiro() {
		return true;
	}
}
