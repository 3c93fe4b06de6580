package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;
import java.util.List;

import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;

/**
 * Demonstrativo da receita corrente líquida a partir de 2022: o ementário de 2022 e, depois da RCL
 * ajustada, as emendas de bancada e a RCL ajustada para os limites da despesa com pessoal.
 */
public class LrfDemonstrativoDaReceitaCorrenteLiquidaReport2022BO extends LrfDemonstrativoDaReceitaCorrenteLiquidaReport2020BO {

	public static final String EMENDAS_BANCADA = "( - ) Transferências obrigatórias da União relativas às emendas de bancada (VI)";
	public static final String RCL_AJUSTADA_DESPESA_PESSOAL = "RECEITA CORRENTE LÍQUIDA AJUSTADA PARA CÁLCULO DOS LIMITES DA DESPESA COM PESSOAL (VII) = (V - VI)";

	public LrfDemonstrativoDaReceitaCorrenteLiquidaReport2022BO(Conexao conexao, UsuarioSessao usuarioSessao) {
		super(conexao, usuarioSessao);
	}

	/** Contribuições do servidor ao regime próprio (1215). */
	@Override
	protected String[] prefixosContribuicaoServidor() {
		return new String[] { "1215" };
	}

	/** Compensação financeira entre o regime geral e os regimes próprios (1999.03). */
	@Override
	protected String[] prefixosCompensacaoFinanceira() {
		return new String[] { "199903" };
	}

	@Override
	protected void acrescentaLinhasDeAjuste(List<LrfDemonstrativoDaReceitaCorrenteLiquidaModelView> linhas,
			List<Object[]> receitas, BigDecimal rcl) {
		super.acrescentaLinhasDeAjuste(linhas, receitas, rcl);
		BigDecimal ajustada = linhas.get(linhas.size() - 1).getValorRealizadoTotal();
		BigDecimal bancada = somaTransferenciasObrigatoriasDaUniao(receitas, true);
		linhas.add(new LrfDemonstrativoDaReceitaCorrenteLiquidaModelView(EMENDAS_BANCADA, bancada));
		linhas.add(new LrfDemonstrativoDaReceitaCorrenteLiquidaModelView(RCL_AJUSTADA_DESPESA_PESSOAL, ajustada.subtract(bancada)));
	}
}
