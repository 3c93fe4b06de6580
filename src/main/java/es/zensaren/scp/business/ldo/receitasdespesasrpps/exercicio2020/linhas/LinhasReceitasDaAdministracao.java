/*
 * Lists the administration revenue rows, current and capital, with their total (VII); it overrides
 * neither plan flag.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Receitas da administração do RPPS, que não pertencem a nenhum dos planos.
 */
public enum LinhasReceitasDaAdministracao implements LinhaReceitaOuDespesaRpps {
	RECEITAS_CORRENTES("Receitas Correntes", "receitasAdministracaoCorrentes"),
	RECEITAS_DE_CAPITAL("Receitas de Capital", "receitasAdministracaoCapital"),
	/**
	 * Total (VII), the first term of the administration result (IX) = (VII – VIII) in the label of
	 * LinhasTotalAdministracao.
	 */
	TOTAL_DAS_RECEITAS_DA_ADMINISTRACAO("TOTAL DAS RECEITAS DA ADMINISTRAÇÃO RPPS - (VII)", "totalReceitasAdministracao");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasReceitasDaAdministracao(String descricao, String nomeDoCampo) {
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
