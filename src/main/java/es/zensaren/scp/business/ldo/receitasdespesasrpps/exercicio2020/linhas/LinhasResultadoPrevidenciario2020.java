/*
 * Holds the single result row (III) of the previdenciário plan, flagged as a previdenciário-plan
 * row.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Resultado previdenciário do plano previdenciário.
 */
public enum LinhasResultadoPrevidenciario2020 implements LinhaReceitaOuDespesaRpps {
	RESULTADO_PREVIDENCIARIO("RESULTADO PREVIDENCIÁRIO (III) = (I – II)", "resultadoPrevidenciario2020");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasResultadoPrevidenciario2020(String descricao, String nomeDoCampo) {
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
