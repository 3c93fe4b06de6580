/*
 * Holds the single result line of the 2022 financial plan, whose description gives it as revenue
 * total (IV) minus expense total (V). Only the line's text and field name live here; the
 * subtraction is not computed in this enum.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Resultado previdenciário do plano financeiro desde 2022.
 */
public enum LinhasResultadoPrevidenciarioPlanoFinanceiro2022 implements LinhaReceitaOuDespesaRpps {
	RESULTADO_PREVIDENCIARIO("RESULTADO PREVIDENCIÁRIO (VI) = (IV – V)", "resultadoPrevidenciarioPlanoFinanceiro2022");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasResultadoPrevidenciarioPlanoFinanceiro2022(String descricao, String nomeDoCampo) {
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
	 * Marks the line as financial plan, the same flag carried by revenue total (IV).
	 */
	@Override
	public boolean isPlanoFinanceiro() {
		return true;
	}
}
