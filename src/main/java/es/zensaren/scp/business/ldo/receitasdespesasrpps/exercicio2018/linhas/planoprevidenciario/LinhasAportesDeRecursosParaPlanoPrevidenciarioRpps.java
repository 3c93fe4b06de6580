/*
 * Lists the rows of the previdenciário plan's contributions table as pairs of text and field name.
 * isPlanoPrevidenciario is overridden to return true, and isPlanoFinanceiro stays false through
 * the interface default.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Aportes de recursos para o plano previdenciário do RPPS.
 */
public enum LinhasAportesDeRecursosParaPlanoPrevidenciarioRpps implements LinhaReceitaOuDespesaRpps {
	PLANO_DE_AMORTIZACAO_CONTRIBUICAO_PATRONAL_SUPLEMENTAR("Plano de Amortização - Contribuição Patronal Suplementar", "aporteContribuicaoPatronalSuplementar"),
	PLANO_DE_AMORTIZACAO_APORTE_PERIODICO_DE_VALORES_PREDEFINIDOS("Plano de Amortização - Aporte Periódico de Valores Predefinidos", "aportePeriodicoValoresPredefinidos"),
	OUTROS_APORTES_PARA_O_RPPS("Outros Aportes para o RPPS", "outrosAportes"),
	/**
	 * values() returns the constants in declaration order, so
	 * RECURSOS_PARA_COBERTURA_DE_DEFICIT_FINANCEIRO comes last in any iteration over values().
	 * Each field name is a plain string, so a typo only shows up when the getter is looked up at
	 * run time.
	 */
	RECURSOS_PARA_COBERTURA_DE_DEFICIT_FINANCEIRO("Recursos para Cobertura de Déficit Financeiro", "recursosCoberturaDeficitFinanceiro");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasAportesDeRecursosParaPlanoPrevidenciarioRpps(String descricao, String nomeDoCampo) {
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
