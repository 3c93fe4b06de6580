/*
 * Lists the financial-plan revenue lines of the 2022 RPPS demonstration: current revenues, then
 * capital revenues, then a closing total. Each line carries its printed description and the name
 * of the field that holds its value. Every constant reports isPlanoFinanceiro as true. That flag
 * is what separates these lines from the pension-plan lines, which reuse most of the same field
 * names.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Receitas previdenciárias do plano financeiro desde 2022, sem os militares, o parcelamento de débitos e
 * os aportes para amortização de déficit atuarial.
 */
public enum LinhasReceitasPrevidenciariasPlanoFinanceiroRpps2022 implements LinhaReceitaOuDespesaRpps {
	RECEITAS_CORRENTES_RECEITA_DE_CONTRIBUICOES_DOS_SEGURADOS_CIVIL("Receita de Contribuições dos Segurados - Civil", "receitaContribuicoesSeguradosCivil"),
	RECEITAS_CORRENTES_RECEITA_DE_CONTRIBUICOES_PATRONAIS_CIVIL("Receita de Contribuições Patronais - Civil", "receitaContribuicoesPatronaisCivil"),
	RECEITAS_CORRENTES_RECEITA_PATRIMONIAL("Receita Patrimonial", "receitaPatrimonial"),
	RECEITAS_CORRENTES_RECEITA_DE_SERVICOS("Receita de Serviços", "receitaServicos"),
	RECEITAS_CORRENTES_COMPENSACAO_PREVIDENCIARIA_DO_RGPS_PARA_O_RPPS("Compensação Previdenciária do RGPS para o RPPS", "compensacaoPrevidenciariaDoRgps"),
	RECEITAS_CORRENTES_DEMAIS_RECEITAS_CORRENTES("Demais Receitas Correntes", "demaisReceitasCorrentes"),
	RECEITAS_DE_CAPITAL_ALIENACAO_DE_BENS_DIREITOS_E_ATIVOS("Alienação de Bens, Direitos e Ativos", "alienacaoDeBens"),
	RECEITAS_DE_CAPITAL_AMORTIZACAO_DE_EMPRESTIMOS("Amortização de Empréstimos", "amortizacaoDeEmprestimos"),
	RECEITAS_DE_CAPITAL_OUTRAS_RECEITAS_DE_CAPITAL("Outras Receitas de Capital", "outrasReceitasDeCapital"),
	/**
	 * The total is line (IV), the first term of the financial-plan result (VI) = (IV – V). Its
	 * field name differs from the pension-plan total's, while the lines above reuse the
	 * pension-plan enum's field names.
	 */
	TOTAL_DAS_RECEITAS_PREVIDENCIARIAS_RPPS("TOTAL DAS RECEITAS PREVIDENCIÁRIAS RPPS - (IV)", "totalDasReceitasFinanceirasRpps2022");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasReceitasPrevidenciariasPlanoFinanceiroRpps2022(String descricao, String nomeDoCampo) {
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
	 * Only this flag is overridden, so isPlanoPrevidenciario keeps the interface default.
	 */
	@Override
	public boolean isPlanoFinanceiro() {
		return true;
	}
}
