/*
 * Holds the administration's single result row (IX) and overrides neither plan flag.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Resultado da administração do RPPS.
 */
public enum LinhasTotalAdministracao implements LinhaReceitaOuDespesaRpps {
	/**
	 * Per the label, IX is VII minus VIII, so administration revenue 80 and expenses 95 give −15.
	 */
	RESULTADO_DA_ADMINISTRACAO("RESULTADO DA ADMINISTRAÇÃO (IX) = (VII – VIII)", "resultadoAdministracao");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasTotalAdministracao(String descricao, String nomeDoCampo) {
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
