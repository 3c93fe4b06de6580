/*
 * Lists the previdenciário plan's previdential expense rows from 2020, each marked as a
 * previdenciário-plan row. Benefit rows come first, then the other expenses, then the total (II).
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Despesas previdenciárias do plano previdenciário desde 2020, sem as da administração, que têm quadro
 * próprio.
 */
public enum LinhasDespesasPrevidenciariasRpps2020 implements LinhaReceitaOuDespesaRpps {
	/**
	 * The same field-name strings, row for row, appear in the financial plan's 2020 expense enum.
	 */
	BENEFICIOS_CIVIL_APOSENTADORIAS("Benefícios - Civil - Aposentadorias", "aposentadorias"),
	BENEFICIOS_CIVIL_PENSOES_POR_MORTE("Benefícios - Civil - Pensões por Morte", "pensoes"),
	BENEFICIOS_CIVIL_OUTROS_BENEFICIOS_PREVIDENCIARIOS("Benefícios - Civil - Outros Benefícios Previdenciários", "outrosBeneficios"),
	/**
	 * Military benefits form a single row, without the civil split; the 2022 version has no such
	 * constant.
	 */
	BENEFICIOS_MILITAR("Benefícios - Militar", "beneficiosMilitares"),
	OUTRAS_DESPESAS_COMPENSACAO_PREVIDENCIARIA_DO_RPPS_PARA_O_RGPS("Compensação Previdenciária do RPPS para o RGPS", "compensacaoPrevidenciariaParaRgps"),
	OUTRAS_DESPESAS_DEMAIS_DESPESAS_PREVIDENCIARIAS("Demais Despesas Previdenciárias", "demaisDespesasPrevidenciarias"),
	/**
	 * Uses the same field-name string as the financial plan's 2020 total (V); only the plan flag
	 * tells the two apart.
	 */
	TOTAL_DAS_DESPESAS_PREVIDENCIARIAS_RPPS("TOTAL DAS DESPESAS PREVIDENCIÁRIAS RPPS (II)", "totalDespesasPrevidenciariasRpps2020");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasDespesasPrevidenciariasRpps2020(String descricao, String nomeDoCampo) {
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
	public boolean isPlanoPrevidenciario() {
		return true;
	}
}
