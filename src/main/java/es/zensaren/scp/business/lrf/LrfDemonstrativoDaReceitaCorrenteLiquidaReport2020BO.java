package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;
import java.util.List;

import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;

/**
 * Demonstrativo da receita corrente líquida no leiaute de 2020 e 2021: o ementário de 2018 e, depois
 * da RCL, as transferências obrigatórias da União das emendas individuais e a RCL ajustada sem elas.
 */
public class LrfDemonstrativoDaReceitaCorrenteLiquidaReport2020BO extends LrfDemonstrativoDaReceitaCorrenteLiquidaReport2018BO {

	public static final String EMENDAS_INDIVIDUAIS = "( - ) Transferências obrigatórias da União relativas às emendas individuais (IV)";
	public static final String RCL_AJUSTADA = "RECEITA CORRENTE LÍQUIDA AJUSTADA (V) = (III - IV)";

	public LrfDemonstrativoDaReceitaCorrenteLiquidaReport2020BO(Conexao conexao, UsuarioSessao usuarioSessao) {
		super(conexao, usuarioSessao);
	}

	@Override
	protected void acrescentaLinhasDeAjuste(List<LrfDemonstrativoDaReceitaCorrenteLiquidaModelView> linhas,
			List<Object[]> receitas, BigDecimal rcl) {
		BigDecimal individuais = somaTransferenciasObrigatoriasDaUniao(receitas, false);
		linhas.add(new LrfDemonstrativoDaReceitaCorrenteLiquidaModelView(EMENDAS_INDIVIDUAIS, individuais));
		linhas.add(new LrfDemonstrativoDaReceitaCorrenteLiquidaModelView(RCL_AJUSTADA, rcl.subtract(individuais)));
	}
}
