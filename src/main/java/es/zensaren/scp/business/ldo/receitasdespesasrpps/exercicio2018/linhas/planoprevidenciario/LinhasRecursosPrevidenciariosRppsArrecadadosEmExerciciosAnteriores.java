/*
 * Holds the single row of the previdenciário plan's table of recursos arrecadados em exercícios
 * anteriores. Its text and field name come from the one constant, and isPlanoPrevidenciario
 * returns true.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Recursos do RPPS arrecadados em exercícios anteriores, do plano previdenciário.
 */
public enum LinhasRecursosPrevidenciariosRppsArrecadadosEmExerciciosAnteriores implements LinhaReceitaOuDespesaRpps {
	/**
	 * With one constant, values() has length one, so iterating this enum yields exactly one row.
	 */
	VALOR("VALOR", "recursosArrecadadosEmExerciciosAnteriores");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasRecursosPrevidenciariosRppsArrecadadosEmExerciciosAnteriores(String descricao, String nomeDoCampo) {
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

	@Override
	public boolean isPlanoPrevidenciario() {
		return true;
	}
}
