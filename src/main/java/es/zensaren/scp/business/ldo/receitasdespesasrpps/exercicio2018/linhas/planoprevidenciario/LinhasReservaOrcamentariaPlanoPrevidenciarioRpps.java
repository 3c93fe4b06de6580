/*
 * Holds the single row of the previdenciário plan's reserva orçamentária table, read from the
 * field reservaOrcamentaria and marked as previdenciário through the overridden
 * isPlanoPrevidenciario.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Reserva orçamentária do RPPS, do plano previdenciário.
 */
public enum LinhasReservaOrcamentariaPlanoPrevidenciarioRpps implements LinhaReceitaOuDespesaRpps {
	/**
	 * The printed text is just VALOR, so a second constant added here would need different text to
	 * be told apart on the report.
	 */
	VALOR("VALOR", "reservaOrcamentaria");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasReservaOrcamentariaPlanoPrevidenciarioRpps(String descricao, String nomeDoCampo) {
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
