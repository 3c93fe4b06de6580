package es.zensaren.scp.business.lrf.despesacompessoal.percentuaisirrf;

import java.math.BigDecimal;

import es.sgpm.model.EntidadeModel;

/**
 * O percentual do IRRF e dos pensionistas que a instrução normativa ainda deixa fora da despesa com
 * pessoal no exercício: todo até 2010, e a partir de 2011 um oitavo a menos a cada ano (2011
 * 0,875, 2012 0,75 ... 2017 0,125), nada desde 2018. É a mesma escala para qualquer entidade.
 */
public class BuscaPercentualIrrf {

	private static final int PRIMEIRO_EXERCICIO_DA_TRANSICAO = 2011;
	private static final int OITAVOS = 8;

	public BigDecimal buscar(Integer exercicio, EntidadeModel entidade) {
		int oitavosRestantes = OITAVOS - Math.max(0, exercicio - PRIMEIRO_EXERCICIO_DA_TRANSICAO + 1);
		if (oitavosRestantes <= 0) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(oitavosRestantes).divide(new BigDecimal(OITAVOS));
	}
}
