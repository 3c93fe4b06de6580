package es.dalvatix.business.repositorio.restosapagar;

import es.zensaren.scp.business.lrf.LrfBaseReportModel;

/**
 * Textos SQL do demonstrativo da disponibilidade de caixa e dos restos a pagar dos consórcios,
 * para as entidades selecionadas e o exercício do pedido. A parte de uma despesa que cabe aos
 * contratos de rateio vem dos percentuais do empenho (SCP55_EMPENHORATEIO): a linha aponta o
 * contrato (PercRateio) ou o ente consorciado (PercPessoa), cujo contrato do exercício do empenho
 * é o usado. A fonte de recurso é a do contrato (SCP55_CONTRATORATEIO).
 * <p>
 * Os trechos de restos a pagar e de caixa devolvem [CODFONTEPADRAO, exercicioempenho (exercicio nos
 * cancelados), codfonterecurso, nome, valor], a ordem que o BO lê. Quem executa estes textos não
 * liga parâmetros, por isso o exercício e os códigos das entidades, inteiros, entram no texto.
 */
public class RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio {

	private static final String CONTAS_CAIXA = "'111%'";

	private final String entidades;
	private final Integer exercicio;

	public RepositorioQueryDisponibilidadeCaixaRestosAPagarConsorcio(LrfBaseReportModel reportModel) {
		this.entidades = reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas();
		this.exercicio = reportModel.getExercicio();
	}

	/**
	 * Saldo de caixa das entidades, por entidade e conta: [codentidade, codcontacontabil, valor].
	 * Lê os parâmetros :dataInicio e :dataFim.
	 */
	public String buscarDisponibilidadeCaixaBruta() {
		String colunas = "lc.codentidade, cc.codcontacontabil";
		String periodo = " AND lc.dtlancamento BETWEEN :dataInicio AND :dataFim ";
		return " SELECT codentidade, codcontacontabil, SUM(valor) AS valor FROM ( "
				+ lancamentosCaixa(colunas, "idcontacontabil_d", "lc.valor", "", periodo)
				+ " UNION ALL "
				+ lancamentosCaixa(colunas, "idcontacontabil_c", "lc.valor * -1", "", periodo)
				+ " ) R1 GROUP BY codentidade, codcontacontabil ORDER BY 1, 2 ";
	}

	/** Saldo de caixa lançado nas fontes dos contratos de rateio do consórcio. */
	public String disponibilidadeCaixaBruta() {
		String colunas = "fr.CODFONTEPADRAO, lc.exercicio AS exercicioempenho, fr.codfonterecurso, fr.nome";
		String fonte = " JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = lc.idfonterecurso) ";
		String rateio = " AND EXISTS (SELECT 1 FROM SCP55_CONTRATORATEIO cr WHERE cr.idfonterecurso = fr.idfonterecurso "
				+ "    AND cr.codentidade = lc.codentidade AND cr.exercicio = lc.exercicio) ";
		return lancamentosCaixa(colunas, "idcontacontabil_d", "lc.valor", fonte, rateio)
				+ " UNION ALL "
				+ lancamentosCaixa(colunas, "idcontacontabil_c", "lc.valor * -1", fonte, rateio);
	}

	/**
	 * Recebimentos de rateio cujo lançamento contábil não traz fonte: a fonte é a do lançamento da
	 * receita, quando é de um contrato de rateio do consórcio.
	 */
	public String disponibilidadeCaixaBrutaLctoReceitaConsorcio() {
		return " SELECT fr.CODFONTEPADRAO, lr.exercicio AS exercicioempenho, fr.codfonterecurso, fr.nome, SUM(lc.valor) AS valor "
				+ " FROM SCP55_LCTORECEITA lr "
				+ "    JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = lr.idlctocontabil) "
				+ "    JOIN SCP55_CONTACONTABIL cc ON (cc.idcontacontabil = lc.idcontacontabil_d) "
				+ "    JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = lr.idfonterecurso) "
				+ " WHERE lr.codentidade IN (" + entidades + ") "
				+ "    AND lr.exercicio = " + exercicio
				+ "    AND lc.idfonterecurso IS NULL "
				+ "    AND cc.codcontacontabil LIKE " + CONTAS_CAIXA
				+ "    AND EXISTS (SELECT 1 FROM SCP55_CONTRATORATEIO cr WHERE cr.idfonterecurso = fr.idfonterecurso "
				+ "        AND cr.codentidade = lr.codentidade AND cr.exercicio = lr.exercicio) "
				+ " GROUP BY fr.CODFONTEPADRAO, lr.exercicio, fr.codfonterecurso, fr.nome ";
	}

	public String restosAPagarLiquidadosENaoPagosLiqPercPessoa() {
		return rateio(movimentosLiquidadosENaoPagos(), "exercicioempenho", false);
	}

	public String restosAPagarLiquidadosENaoPagosLiqPercRateio() {
		return rateio(movimentosLiquidadosENaoPagos(), "exercicioempenho", true);
	}

	public String restosAPagarEmpenhadosENaoLiquidadosEmpPercPessoa() {
		return rateio(movimentosEmpenhadosENaoLiquidados(), "exercicioempenho", false);
	}

	public String restosAPagarEmpenhadosENaoLiquidadosEmpPercRateio() {
		return rateio(movimentosEmpenhadosENaoLiquidados(), "exercicioempenho", true);
	}

	public String empenhosNaoLiquidadosCanceladosEmpPercPessoa() {
		return rateio(movimentosCancelados(), "exercicio", false);
	}

	public String empenhosNaoLiquidadosCanceladosEmpPercRateio() {
		return rateio(movimentosCancelados(), "exercicio", true);
	}

	/** Lançamentos do exercício nas contas de caixa, no lado dado, com a junção e a condição dadas. */
	private String lancamentosCaixa(String colunas, String ladoConta, String valor, String juncao, String condicao) {
		return " SELECT " + colunas + ", " + valor + " AS valor "
				+ " FROM SCP55_LCTOCONTABIL lc "
				+ "    JOIN SCP55_CONTACONTABIL cc ON (cc.idcontacontabil = lc." + ladoConta + ") "
				+ juncao
				+ " WHERE lc.codentidade IN (" + entidades + ") "
				+ "    AND lc.exercicio = " + exercicio
				+ "    AND cc.codcontacontabil LIKE " + CONTAS_CAIXA
				+ condicao;
	}

	/**
	 * Aplica a cada movimento [idempenho, valor] o percentual de rateio do empenho (do original,
	 * quando há) e agrupa pela fonte do contrato. Com porContrato a linha de rateio aponta o
	 * contrato; sem, aponta o ente consorciado.
	 */
	private String rateio(String movimentos, String colunaExercicio, boolean porContrato) {
		String contrato = porContrato
				? " JOIN SCP55_CONTRATORATEIO cr ON (cr.idcontratorateio = er.idcontratorateio) "
				: " JOIN SCP55_CONTRATORATEIO cr ON (er.idcontratorateio IS NULL AND cr.codpessoa = er.codpessoa "
						+ "    AND cr.codentidade = e.codentidade AND cr.exercicio = e.exercicioempenho) ";
		return " SELECT fr.CODFONTEPADRAO, e." + colunaExercicio + ", fr.codfonterecurso, fr.nome, SUM(m.valor * er.percentual / 100) AS valor "
				+ " FROM ( " + movimentos + " ) m "
				+ "    JOIN SCP55_EMPENHO e ON (e.idempenho = m.idempenho) "
				+ "    JOIN SCP55_EMPENHORATEIO er ON (er.idempenho = COALESCE(e.idempenhooriginal, e.idempenho)) "
				+ contrato
				+ "    JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = cr.idfonterecurso) "
				+ " GROUP BY fr.CODFONTEPADRAO, e." + colunaExercicio + ", fr.codfonterecurso, fr.nome ";
	}

	/** Liquidado e não pago no exercício: liquidações − estornos − pagamentos efetivados + estornos de pagamento. */
	private String movimentosLiquidadosENaoPagos() {
		String filtro = " WHERE l.codentidade IN (" + entidades + ") AND l.exercicio = " + exercicio;
		return " SELECT l.idempenho, l.valor FROM SCP55_LIQUIDACAO l " + filtro
				+ " UNION ALL SELECT l.idempenho, el.valor * -1 FROM SCP55_ESTORNOLIQUIDACAO el "
				+ "    JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = el.idliquidacao) " + filtro
				+ " UNION ALL SELECT l.idempenho, p.valor * -1 FROM SCP55_PAGAMENTO p "
				+ "    JOIN SCP55_PAGAMENTOEFETIVADO pe ON (pe.idpagamento = p.idpagamento) "
				+ "    JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = p.idliquidacao) " + filtro
				+ " UNION ALL SELECT l.idempenho, ep.valor FROM SCP55_ESTPAG ep "
				+ "    JOIN SCP55_PAGAMENTO p ON (p.idpagamento = ep.idpagamento) "
				+ "    JOIN SCP55_PAGAMENTOEFETIVADO pe ON (pe.idpagamento = p.idpagamento) "
				+ "    JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = p.idliquidacao) " + filtro;
	}

	/** Empenhado e não liquidado: empenhos − estornos + reversões de estorno − liquidações + estornos de liquidação. */
	private String movimentosEmpenhadosENaoLiquidados() {
		String filtro = " WHERE e.codentidade IN (" + entidades + ") AND e.exercicio = " + exercicio;
		return " SELECT e.idempenho, e.valor FROM SCP55_EMPENHO e " + filtro
				+ " UNION ALL SELECT e.idempenho, ee.valor * -1 FROM SCP55_ESTORNOEMPENHO ee "
				+ "    JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) " + filtro
				+ " UNION ALL SELECT e.idempenho, ree.valor FROM SCP55_REVERSAOESTORNOEMPENHO ree "
				+ "    JOIN SCP55_ESTORNOEMPENHO ee ON (ee.idestornoempenho = ree.idestornoempenho) "
				+ "    JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) " + filtro
				+ " UNION ALL SELECT e.idempenho, l.valor * -1 FROM SCP55_LIQUIDACAO l "
				+ "    JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) " + filtro
				+ " UNION ALL SELECT e.idempenho, el.valor FROM SCP55_ESTORNOLIQUIDACAO el "
				+ "    JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = el.idliquidacao) "
				+ "    JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) " + filtro;
	}

	/** Cancelados: estornos de empenho do tipo 7 menos as suas reversões. */
	private String movimentosCancelados() {
		String filtro = " WHERE e.codentidade IN (" + entidades + ") AND e.exercicio = " + exercicio + " AND ee.idtipoestornoempenho = 7";
		return " SELECT e.idempenho, ee.valor FROM SCP55_ESTORNOEMPENHO ee "
				+ "    JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) " + filtro
				+ " UNION ALL SELECT e.idempenho, ree.valor * -1 FROM SCP55_REVERSAOESTORNOEMPENHO ree "
				+ "    JOIN SCP55_ESTORNOEMPENHO ee ON (ee.idestornoempenho = ree.idestornoempenho) "
				+ "    JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) " + filtro;
	}
}
