/*
 * Lists the three expense lines for benefits the Treasury maintains in the 2022 RPPS revenue and
 * expense demonstration. Each line is paired with its printed description and the name of the
 * field that holds its value.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Despesas previdenciárias dos benefícios mantidos pelo Tesouro, fora dos planos do RPPS.
 */
public enum LinhasDespesasPrevidenciariasTesouro2022 implements LinhaReceitaOuDespesaRpps {
	APOSENTADORIAS("Aposentadorias", "aposentadorias"),
	PENSOES_POR_MORTE("Pensões por Morte", "pensoes"),
	OUTROS_BENEFICIOS_PREVIDENCIARIOS("Outros Benefícios Previdenciários", "outrosBeneficios");

	private final String descricao;
	/**
	 * Callers read this through getNomeDoCampo. Values such as "pensoes" and "outrosBeneficios"
	 * are set by hand, not derived from the constant names.
	 */
	private final String nomeDoCampo;

	/**
	 * Neither isPlanoFinanceiro nor isPlanoPrevidenciario is overridden here, so both keep the
	 * interface's default.
	 */
	private LinhasDespesasPrevidenciariasTesouro2022(String descricao, String nomeDoCampo) {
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
