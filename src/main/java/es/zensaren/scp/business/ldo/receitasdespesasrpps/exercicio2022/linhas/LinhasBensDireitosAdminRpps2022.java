/*
 * Lists three administration goods-and-rights rows, for cash, investments and other goods, with no
 * total row and neither plan flag overridden.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Bens e direitos da administração do RPPS.
 */
public enum LinhasBensDireitosAdminRpps2022 implements LinhaReceitaOuDespesaRpps {
	/**
	 * The same constants, labels and field-name strings appear in the financial plan's
	 * goods-and-rights enum; this enum differs from it in overriding no plan flag.
	 */
	CAIXA_E_EQUIVALENTES_DE_CAIXA("Caixa e Equivalentes de Caixa", "caixaEquivalentesDeCaixa"),
	INVESTIMENTOS_E_APLICACOES("Investimentos e Aplicações", "investimentosAplicacoes"),
	OUTROS_BENS_E_DIREITOS("Outros Bens e Direitos", "outrosBensDireitos");

	private final String descricao;
	private final String nomeDoCampo;

	private LinhasBensDireitosAdminRpps2022(String descricao, String nomeDoCampo) {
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
