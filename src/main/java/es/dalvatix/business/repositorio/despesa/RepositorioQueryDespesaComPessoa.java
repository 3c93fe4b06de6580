package es.dalvatix.business.repositorio.despesa;

/**
 * Trechos de SQL nativo do demonstrativo da despesa com pessoal, para unir com UNION ALL dentro de
 * uma consulta das entidades dadas.
 *
 * Os trechos de transferência financeira devolvem a coluna valor e usam os parâmetros :exercicio,
 * :tipoEgresso, :dataInicial e :dataFinal. Os de restos a pagar devolvem as colunas exercicio,
 * codNaturezaDespesa, codGrupoNatureza, codelemento, coddesdobramento, codfontepadrao, valor,
 * flagdespesapessoal, codDetalhamento, codFuncao e codOrigemRecurso dos empenhos do :exercicio e,
 * somados, dão o saldo ainda não liquidado em :dataFinal: o empenhado, menos os estornos (os do
 * próprio exercício e os cancelamentos feitos em :exercicioAtual), mais as reversões, menos o
 * liquidado, mais os estornos de liquidação.
 */
public class RepositorioQueryDespesaComPessoa {

	private static final String COLUNAS_NATUREZA = " e.exercicio AS exercicio, nd.codNaturezaDespesa AS codNaturezaDespesa, nd.codGrupoNatureza AS codGrupoNatureza, "
			+ "nd.codelemento AS codelemento, nd.coddesdobramento AS coddesdobramento, fr.codfontepadrao AS codfontepadrao, ";
	private static final String COLUNAS_DETALHE = " ed.flagdespesapessoal AS flagdespesapessoal, nd.codDetalhamento AS codDetalhamento, "
			+ "cd.codfuncao AS codFuncao, fr.codorigemrecurso AS codOrigemRecurso ";
	private static final String JUNCOES_EMPENHO = " JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = e.idempenho) "
			+ " JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) "
			+ " JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = cdf.idfonterecurso) "
			+ " JOIN SCP55_CONTADESPESA cd ON (cd.idcontadespesa = cdf.idcontadespesa) "
			+ " JOIN SCP55_NATUREZADESPESA nd ON (nd.idnaturezadespesa = ed.idnaturezadespesa) ";

	private final String inDeCodigoEntidades;

	public RepositorioQueryDespesaComPessoa(String inDeCodigoEntidades) {
		this.inDeCodigoEntidades = inDeCodigoEntidades;
	}

	/** Transferências financeiras do :tipoEgresso lançadas a débito das contas de cobertura de déficit e insuficiência financeira. */
	public String transferenciaFinanceira() {
		return " SELECT lc.valor AS valor FROM SCP55_TRANSFERENCIAFINANCEIRA tf "
				+ " LEFT JOIN SCP55_MOVIMENTOCONTABANCARIA mb ON (mb.idmovimentocontabancaria = tf.idmovimentocontabancaria) "
				+ " LEFT JOIN SCP55_MOVIMENTACAOCAIXA mc ON (mc.idmovimentacaocaixa = tf.idmovimentacaocaixa) "
				+ " JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = COALESCE(mb.idlctocontabil, mc.idlctocontabil)) "
				+ " JOIN SCP55_CONTACONTABIL cc ON (cc.idcontacontabil = lc.idcontacontabil_d) "
				+ " WHERE tf.codentidade IN (" + inDeCodigoEntidades + ") AND tf.exercicio = :exercicio "
				+ " AND tf.idtipofluxointerf = :tipoEgresso AND lc.dtlancamento >= :dataInicial AND lc.dtlancamento <= :dataFinal "
				+ contasDeCobertura();
	}

	/** Os estornos das transferências de transferenciaFinanceira(), com o sinal trocado. */
	public String estornoTransferenciaFinanceira() {
		return " SELECT lc.valor * -1 AS valor FROM SCP55_ESTORNOTRANSFINANCEIRA etf "
				+ " JOIN SCP55_TRANSFERENCIAFINANCEIRA tf ON (tf.idtransferenciafinanceira = etf.idtransferenciafinanceira) "
				+ " LEFT JOIN SCP55_ESTMOVCONTABANCARIA emb ON (emb.idestmovcontabancaria = etf.idestmovcontabancaria) "
				+ " LEFT JOIN SCP55_ESTMOVCAIXA emc ON (emc.idestmovcaixa = etf.idestmovcaixa) "
				+ " JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = COALESCE(emb.idlctocontabil, emc.idlctocontabil)) "
				+ " JOIN SCP55_CONTACONTABIL cc ON (cc.idcontacontabil = lc.idcontacontabil_c) "
				+ " WHERE etf.codentidade IN (" + inDeCodigoEntidades + ") AND etf.exercicio = :exercicio "
				+ " AND tf.idtipofluxointerf = :tipoEgresso AND lc.dtlancamento >= :dataInicial AND lc.dtlancamento <= :dataFinal "
				+ contasDeCobertura();
	}

	public String empenho() {
		return " SELECT" + COLUNAS_NATUREZA + "e.valor AS valor," + COLUNAS_DETALHE
				+ " FROM SCP55_EMPENHO e " + JUNCOES_EMPENHO
				+ " WHERE e.codentidade IN (" + inDeCodigoEntidades + ") AND e.exercicio = :exercicio AND e.data <= :dataFinal ";
	}

	/** Estornos de empenho feitos no próprio exercício do empenho. */
	public String estornoEmpenho() {
		return estornoDeEmpenho(" AND ee.exercicio = e.exercicio ");
	}

	public String reversaoEstornoEmpenho() {
		return reversaoDeEstornoDeEmpenho(" AND ee.exercicio = e.exercicio ");
	}

	/** Cancelamentos, em :exercicioAtual, de empenhos de exercício anterior inscritos em restos a pagar não processados. */
	public String estornoEmpenhoNaoprocessado() {
		return estornoDeEmpenho(" AND ee.exercicio = :exercicioAtual AND ee.exercicio <> e.exercicio ");
	}

	public String reversaoEstornoEmpenhoNaoprocessado() {
		return reversaoDeEstornoDeEmpenho(" AND ee.exercicio = :exercicioAtual AND ee.exercicio <> e.exercicio ");
	}

	public String liquidacao() {
		return " SELECT" + COLUNAS_NATUREZA + "l.valor * -1 AS valor," + COLUNAS_DETALHE
				+ " FROM SCP55_LIQUIDACAO l JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) " + JUNCOES_EMPENHO
				+ " WHERE e.codentidade IN (" + inDeCodigoEntidades + ") AND e.exercicio = :exercicio AND l.data <= :dataFinal ";
	}

	public String estornoLiquidacao() {
		return " SELECT" + COLUNAS_NATUREZA + "el.valor AS valor," + COLUNAS_DETALHE
				+ " FROM SCP55_ESTORNOLIQUIDACAO el JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = el.idliquidacao) "
				+ " JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) " + JUNCOES_EMPENHO
				+ " WHERE e.codentidade IN (" + inDeCodigoEntidades + ") AND e.exercicio = :exercicio AND el.data <= :dataFinal ";
	}

	private String estornoDeEmpenho(String filtroExercicio) {
		return " SELECT" + COLUNAS_NATUREZA + "ee.valor * -1 AS valor," + COLUNAS_DETALHE
				+ " FROM SCP55_ESTORNOEMPENHO ee JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) " + JUNCOES_EMPENHO
				+ " WHERE e.codentidade IN (" + inDeCodigoEntidades + ") AND e.exercicio = :exercicio AND ee.data <= :dataFinal "
				+ filtroExercicio;
	}

	private String reversaoDeEstornoDeEmpenho(String filtroExercicio) {
		return " SELECT" + COLUNAS_NATUREZA + "ree.valor AS valor," + COLUNAS_DETALHE
				+ " FROM SCP55_REVERSAOESTORNOEMPENHO ree JOIN SCP55_ESTORNOEMPENHO ee ON (ee.idestornoempenho = ree.idestornoempenho) "
				+ " JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) " + JUNCOES_EMPENHO
				+ " WHERE e.codentidade IN (" + inDeCodigoEntidades + ") AND e.exercicio = :exercicio AND ree.data <= :dataFinal "
				+ filtroExercicio;
	}

	private String contasDeCobertura() {
		return " AND (cc.codcontacontabil LIKE '351320101%' OR cc.codcontacontabil LIKE '351320201%') ";
	}
}
