/*
 * Fixes the rows of the previdenciário plan's previdential revenue table from 2019. Each constant
 * pairs a printed label with a field-name string, and values() returns the constants in
 * declaration order, so reordering them changes any iteration over them. Every row reports itself
 * as a previdenciário-plan row.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2019.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Receitas previdenciárias do plano previdenciário desde 2019, com os aportes periódicos para amortização
 * do déficit atuarial entre as receitas correntes.
 */
public enum LinhasReceitasPrevidenciariasRppsPlanoPrevidenciario2019 implements LinhaReceitaOuDespesaRpps {
	/**
	 * The field-name strings of these current-revenue rows repeat those of the financial plan's
	 * 2020 revenue enum, so the name alone does not say which plan a value belongs to.
	 */
	RECEITAS_CORRENTES_RECEITA_DE_CONTRIBUICOES_DOS_SEGURADOS_CIVIL("Receita de Contribuições dos Segurados - Civil", "receitaContribuicoesSeguradosCivil"),
	RECEITAS_CORRENTES_RECEITA_DE_CONTRIBUICOES_DOS_SEGURADOS_MILITAR("Receita de Contribuições dos Segurados - Militar", "receitaContribuicoesSeguradosMilitar"),
	RECEITAS_CORRENTES_RECEITA_DE_CONTRIBUICOES_PATRONAIS_CIVIL("Receita de Contribuições Patronais - Civil", "receitaContribuicoesPatronaisCivil"),
	RECEITAS_CORRENTES_RECEITA_DE_CONTRIBUICOES_PATRONAIS_MILITAR("Receita de Contribuições Patronais - Militar", "receitaContribuicoesPatronaisMilitar"),
	RECEITAS_CORRENTES_RECEITA_DE_CONTRIBUICOES_PATRONAIS_EM_REGIME_PARCELAMENTO_DEBITOS("Receita de Contribuições Patronais - Em Regime de Parcelamento de Débitos", "receitaContribuicoesPatronaisParcelamento"),
	RECEITAS_CORRENTES_RECEITA_PATRIMONIAL("Receita Patrimonial", "receitaPatrimonial"),
	RECEITAS_CORRENTES_RECEITA_DE_SERVICOS("Receita de Serviços", "receitaServicos"),
	RECEITAS_CORRENTES_COMPENSACAO_PREVIDENCIARIA_DO_RGPS_PARA_O_RPPS("Compensação Previdenciária do RGPS para o RPPS", "compensacaoPrevidenciariaDoRgps"),
	/**
	 * The financial plan's 2020 revenue enum has no constant with the field-name string
	 * aportesPeriodicosAmortizacaoDeficit.
	 */
	RECEITAS_CORRENTES_APORTES_PERIODICOS_PARA_AMORTIZACAO_DE_DEFICIT_ATUARIAL("Aportes Periódicos para Amortização de Déficit Atuarial do RPPS", "aportesPeriodicosAmortizacaoDeficit"),
	RECEITAS_CORRENTES_DEMAIS_RECEITAS_CORRENTES("Demais Receitas Correntes", "demaisReceitasCorrentes"),
	RECEITAS_DE_CAPITAL_ALIENACAO_DE_BENS_DIREITOS_E_ATIVOS("Alienação de Bens, Direitos e Ativos", "alienacaoDeBens"),
	RECEITAS_DE_CAPITAL_AMORTIZACAO_DE_EMPRESTIMOS("Amortização de Empréstimos", "amortizacaoDeEmprestimos"),
	RECEITAS_DE_CAPITAL_OUTRAS_RECEITAS_DE_CAPITAL("Outras Receitas de Capital", "outrasReceitasDeCapital"),
	/**
	 * Total row (I); its field-name string ends in 2019, unlike the financial plan's total, which
	 * has no year suffix.
	 */
	TOTAL_DAS_RECEITAS_PREVIDENCIARIAS_RPPS("TOTAL DAS RECEITAS PREVIDENCIÁRIAS RPPS - (I)", "totalDasReceitasPrevidenciariasRpps2019");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasReceitasPrevidenciariasRppsPlanoPrevidenciario2019(String descricao, String nomeDoCampo) {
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
	 * Returns true for every constant, so every row here counts as a previdenciário-plan row.
	 */
	@Override
	public boolean isPlanoPrevidenciario() {
		return true;
	}
}
