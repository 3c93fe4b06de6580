/*
 * Lists the two revenue lines for benefits the Treasury maintains in the 2022 RPPS demonstration,
 * with their printed descriptions and value field names. Neither plan flag is overridden.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Receitas previdenciárias dos benefícios mantidos pelo Tesouro, fora dos planos do RPPS.
 */
public enum LinhasReceitasPrevidenciariasTesouro022 implements LinhaReceitaOuDespesaRpps {
	/**
	 * Both lines reuse the civil contribution field names of the plan enums, although their
	 * descriptions drop the "Civil" suffix.
	 */
	CONTRIBUICOES_DOS_SEGURADOS("Contribuições dos Segurados", "receitaContribuicoesSeguradosCivil"),
	CONTRIBUICOES_PATRONAIS("Contribuições Patronais", "receitaContribuicoesPatronaisCivil");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasReceitasPrevidenciariasTesouro022(String descricao, String nomeDoCampo) {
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
}
