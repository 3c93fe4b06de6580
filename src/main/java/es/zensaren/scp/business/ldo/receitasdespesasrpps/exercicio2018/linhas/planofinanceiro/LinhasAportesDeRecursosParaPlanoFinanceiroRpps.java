/*
 * Lists the rows of the financial plan's contributions table, each constant pairing the printed
 * text with a field name. isPlanoFinanceiro is overridden to return true, while
 * isPlanoPrevidenciario keeps the interface default of false.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planofinanceiro;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Aportes de recursos para o plano financeiro do RPPS.
 */
public enum LinhasAportesDeRecursosParaPlanoFinanceiroRpps implements LinhaReceitaOuDespesaRpps {
	RECURSOS_PARA_COBERTURA_DE_INSUFICIENCIAS_FINANCEIRAS("Recursos para Cobertura de Insuficiências Financeiras", "recursosCoberturaInsuficienciasFinanceiras"),
	RECURSOS_PARA_FORMACAO_DE_RESERVA("Recursos para Formação de Reserva", "recursosFormacaoDeReserva"),
	/**
	 * outrosAportes is also the field name of OUTROS_APORTES_PARA_O_RPPS in the previdenciário
	 * enum, so the field name alone does not tell the two plans apart; isPlanoFinanceiro does.
	 */
	OUTROS_APORTES_PARA_O_RPPS("Outros Aportes para o RPPS", "outrosAportes");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasAportesDeRecursosParaPlanoFinanceiroRpps(String descricao, String nomeDoCampo) {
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
	public boolean isPlanoFinanceiro() {
		return true;
	}
}
