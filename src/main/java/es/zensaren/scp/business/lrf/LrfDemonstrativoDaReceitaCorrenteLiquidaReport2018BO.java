package es.zensaren.scp.business.lrf;

import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;

/** Demonstrativo da receita corrente líquida no ementário de receitas de 2018 e 2019. */
public class LrfDemonstrativoDaReceitaCorrenteLiquidaReport2018BO extends LrfDemonstrativoDaReceitaCorrenteLiquidaReportBO {

	public LrfDemonstrativoDaReceitaCorrenteLiquidaReport2018BO(Conexao conexao, UsuarioSessao usuarioSessao) {
		super(conexao, usuarioSessao);
	}

	/** Contribuição do servidor ao regime próprio (1210.04). */
	@Override
	protected String[] prefixosContribuicaoServidor() {
		return new String[] { "121004" };
	}

	/** Compensação financeira entre o regime geral e os regimes próprios (1990.03). */
	@Override
	protected String[] prefixosCompensacaoFinanceira() {
		return new String[] { "199003" };
	}
}
