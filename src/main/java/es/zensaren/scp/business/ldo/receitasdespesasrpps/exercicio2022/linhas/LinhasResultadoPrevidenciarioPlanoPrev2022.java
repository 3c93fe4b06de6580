/*
 * Holds the single result line of the 2022 pension plan, described as revenue total (I) minus
 * expense total (II). Only the line's text and field name live here.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Resultado previdenciário do plano previdenciário desde 2022.
 */
public enum LinhasResultadoPrevidenciarioPlanoPrev2022 implements LinhaReceitaOuDespesaRpps {
	RESULTADO_PREVIDENCIARIO("RESULTADO PREVIDENCIÁRIO (III) = (I – II)", "resultadoPrevidenciario2022");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasResultadoPrevidenciarioPlanoPrev2022(String descricao, String nomeDoCampo) {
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
	 * Marks the line as pension plan, the same flag carried by revenue total (I).
	 */
	@Override
	public boolean isPlanoPrevidenciario() {
		return true;
	}
}
