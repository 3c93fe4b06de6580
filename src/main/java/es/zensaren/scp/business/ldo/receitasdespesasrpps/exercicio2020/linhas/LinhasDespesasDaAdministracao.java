/*
 * Lists the administration expense rows, current and capital, with their total (VIII); unlike the
 * plan enums in this package, it overrides neither plan flag.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Despesas da administração do RPPS, que não pertencem a nenhum dos planos.
 */
public enum LinhasDespesasDaAdministracao implements LinhaReceitaOuDespesaRpps {
	DESPESAS_CORRENTES("Despesas Correntes", "despesasAdministracaoCorrentes"),
	DESPESAS_DE_CAPITAL("Despesas de Capital", "despesasAdministracaoCapital"),
	/**
	 * LinhasDespesasDaAdministracao2022 repeats these three constants with the same labels and
	 * field-name strings.
	 */
	TOTAL_DAS_DESPESAS_DA_ADMINISTRACAO("TOTAL DAS DESPESAS DA ADMINISTRAÇÃO RPPS - (VIII)", "totalDespesasAdministracao");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasDespesasDaAdministracao(String descricao, String nomeDoCampo) {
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
