/*
 * Exercises the 2020 payroll expense DAO query by query against rows seeded once for the class.
 * The seed has entities 1, 2 and 3, accounting entries with their transfer and reversal links,
 * direct payroll and council tables, one commitment with its liquidation and reversals, and
 * revenue entries. Most tests use March 2020 as the period and a report model built by
 * reportModel. Results come back either as collections of Object arrays read by column index or as
 * BigDecimal sums compared with compareTo, so scale is ignored. One test adds rows of its own and
 * deletes them before asserting.
 */
package es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.model.Periodo;
import es.brucutu.utils.TreatDate;
import es.sgpm.model.EntidadeModel;
import es.zensaren.scp.business.anexo.SeletorEntidade;

class LrfDespesaComPessoal2020DAOTest extends BancoDeTeste {

	/**
	 * Shared by every test. Entries 7 to 10 have no accounts and serve only as revenue entries,
	 * with entry 8 as the reversal of revenue entry 7. Transfer 1 reaches entry 1 through a bank
	 * movement, transfer 2 reaches entry 6 through a cash movement, and the transfer reversal
	 * reaches entry 2 through a cash reversal.
	 */
	@BeforeAll
	void dados() throws Exception {
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (1, 'PREFEITURA', 1), (2, 'CAMARA', 2), (3, 'RPPS', 3)",
				"INSERT INTO SCP55_CONTACONTABIL (IDCONTACONTABIL, CODCONTACONTABIL) VALUES (1, '351320101000'), (2, '111110000'), (3, '3513200000000000000'), (5, '351329900')",
				// saldo: +1000 e -200 na prefeitura; movimento tipo 3 e registro excluído ficam fora; 700 no RPPS
				"INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, CODENTIDADE, EXERCICIO, DTLANCAMENTO, VALOR, IDCONTACONTABIL_D, IDCONTACONTABIL_C, IDTIPOMOVIMCONTABIL, RECORDSTATUS) VALUES"
						+ " (1, 1, 2020, '2020-03-10', 1000, 1, 2, 1, 'R'), (2, 1, 2020, '2020-03-15', 200, 2, 1, 1, 'R'),"
						+ " (3, 1, 2020, '2020-03-20', 500, 1, 2, 3, 'R'), (4, 1, 2020, '2020-03-20', 300, 1, 2, 1, 'E'),"
						+ " (5, 3, 2020, '2020-03-10', 700, 5, 2, 1, 'R'), (6, 1, 2020, '2020-03-05', 150, 3, 2, 1, 'R'),"
						+ " (7, 1, 2020, '2020-03-02', 80, NULL, NULL, 1, 'R'), (8, 1, 2020, '2020-03-03', 30, NULL, NULL, 1, 'R'),"
						+ " (9, 1, 2020, '2020-03-04', 400, NULL, NULL, 1, 'R'), (10, 1, 2020, '2020-03-05', 90, NULL, NULL, 1, 'R')",
				"INSERT INTO SCP55_MOVIMENTOCONTABANCARIA (IDMOVIMENTOCONTABANCARIA, IDLCTOCONTABIL) VALUES (1, 1)", "INSERT INTO SCP55_MOVIMENTACAOCAIXA (IDMOVIMENTACAOCAIXA, IDLCTOCONTABIL) VALUES (1, 6)",
				"INSERT INTO SCP55_ESTMOVCAIXA (IDESTMOVCAIXA, IDLCTOCONTABIL) VALUES (1, 2)",
				"INSERT INTO SCP55_TRANSFERENCIAFINANCEIRA (IDTRANSFERENCIAFINANCEIRA, IDMOVIMENTOCONTABANCARIA, IDMOVIMENTACAOCAIXA, CODENTIDADE, EXERCICIO, IDTIPOFLUXOINTERF) VALUES (1, 1, NULL, 1, 2020, 2), (2, NULL, 1, 1, 2020, 2)",
				"INSERT INTO SCP55_ESTORNOTRANSFINANCEIRA (IDESTORNOTRANSFINANCEIRA, IDTRANSFERENCIAFINANCEIRA, IDESTMOVCONTABANCARIA, IDESTMOVCAIXA, CODENTIDADE, EXERCICIO) VALUES (1, 1, NULL, 1, 1, 2020)",
				"INSERT INTO SCP55_DESPESACOMPESSOAL (IDDESPESACOMPESSOAL, CODENTIDADE, EXERCICIO, VALOR) VALUES (1, 1, 2020, 50), (2, 1, 2019, 25), (3, 2, 2020, 99)",
				"INSERT INTO SCP55_DESPESAPESCAMARA (IDDESPESAPESCAMARA, CODENTIDADE, EXERCICIO, MES, VALOR, IDTIPODESPESAPESCAMARA) VALUES (1, 2, 2019, 5, 10, 1), (2, 2, 2019, 4, 20, 1), (3, 2, 2020, 4, 30, 2), (4, 2, 2020, 5, 40, 1)",
				"INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODFONTEPADRAO, CODORIGEMRECURSO) VALUES (1, 1, 1), (2, 1017, 12), (3, 1051, 1)",
				"INSERT INTO SCP55_PROJETOATIVIDADE (IDPROJETOATIVIDADE, NOME) VALUES (1, 'ADMINISTRACAO')", "INSERT INTO SCP55_CONTADESPESA (IDCONTADESPESA, CODFUNCAO, IDPROJETOATIVIDADE) VALUES (1, 4, 1)",
				"INSERT INTO SCP55_CONTADESPESAFONTE (IDCONTADESPESAFONTE, IDCONTADESPESA, IDFONTERECURSO) VALUES (1, 1, 1)", "INSERT INTO SCP55_NATUREZADESPESA (IDNATUREZADESPESA, CODNATUREZADESPESA, CODGRUPONATUREZA, CODELEMENTO, CODDESDOBRAMENTO, CODDETALHAMENTO) VALUES (1, '31901101', 1, 11, 1, 0)",
				"INSERT INTO SCP55_EMPENHO (IDEMPENHO, CODENTIDADE, EXERCICIO, DATA, VALOR) VALUES (1, 1, 2020, '2020-01-10', 1000)", "INSERT INTO SCP55_EMPENHODETALHE (IDEMPENHO, IDCONTADESPESAFONTE, IDNATUREZADESPESA, FLAGDESPESAPESSOAL) VALUES (1, 1, 1, '0')",
				"INSERT INTO SCP55_LIQUIDACAO (IDLIQUIDACAO, IDEMPENHO, CODENTIDADE, EXERCICIO, EXERCICIOLIQUIDACAO, DATA, VALOR) VALUES (1, 1, 1, 2020, 2020, '2020-03-10', 600)",
				"INSERT INTO SCP55_ESTORNOLIQUIDACAO (IDESTORNOLIQUIDACAO, IDLIQUIDACAO, DATA, VALOR) VALUES (1, 1, '2020-03-20', 100)",
				// estorno no exercício do empenho, a sua reversão e o cancelamento do resto a pagar em 2021
				"INSERT INTO SCP55_ESTORNOEMPENHO (IDESTORNOEMPENHO, IDEMPENHO, EXERCICIO, DATA, VALOR) VALUES (1, 1, 2020, '2020-05-01', 50), (2, 1, 2021, '2021-02-01', 70)",
				"INSERT INTO SCP55_REVERSAOESTORNOEMPENHO (IDREVERSAOESTORNOEMPENHO, IDESTORNOEMPENHO, DATA, VALOR) VALUES (1, 1, '2020-06-01', 20)",
				"INSERT INTO SCP55_CONTARECEITA (IDCONTARECEITA, CODCONTARECEITA) VALUES (1, 111204310102), (3, 1718999), (4, 1712345)",
				"INSERT INTO SCP55_LCTORECEITA (IDLCTORECEITA, IDLCTOCONTABIL, IDCONTARECEITA, IDFONTERECURSO, CODENTIDADE, EXERCICIO) VALUES (1, 7, 1, NULL, 1, 2020), (2, 9, 3, 2, 1, 2020), (3, 10, 4, 3, 1, 2020)",
				"INSERT INTO SCP55_ESTORNOLCTORECEITA (IDESTORNOLCTORECEITA, IDLCTORECEITA, IDLCTOCONTABIL, CODENTIDADE, EXERCICIO) VALUES (1, 1, 8, 1, 2020)");
	}

	/**
	 * Period used by most queries; the tests that turn on the out-of-standard-period flag set
	 * their own dates on the model instead.
	 */
	private static Periodo marco2020() {
		return new Periodo(TreatDate.getDate("01/03/2020", "dd/MM/yyyy"), TreatDate.getDate("31/03/2020", "dd/MM/yyyy"));
	}

	/**
	 * The entities are bare EntidadeModel instances holding only the code, not loaded from the
	 * database. The out-of-standard-period flag is off, so the queries follow the Periodo
	 * argument.
	 */
	private static LrfDespesaComPessoal2020ReportModel reportModel(Integer... codigos) {
		SeletorEntidade seletor = new SeletorEntidade();
		for (Integer codigo : codigos) {
			EntidadeModel entidade = new EntidadeModel();
			entidade.setCodEntidade(codigo);
			seletor.adicionaItemSelecionado(entidade);
		}
		LrfDespesaComPessoal2020ReportModel rm = new LrfDespesaComPessoal2020ReportModel();
		rm.setSeletorEntidades(seletor);
		rm.setImprimirRelatorioForaPeriodicidadePadrao(Boolean.FALSE);
		return rm;
	}

	/**
	 * Copies the result so rows can be read by position.
	 */
	private static List<Object[]> linhas(Collection<Object[]> resultado) {
		return new ArrayList<>(resultado);
	}

	@Test
	void receitasDaPrefeituraDe480PelosDezPrimeirosDigitosDaConta() throws Exception {
		sql("INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, CODENTIDADE, EXERCICIO, DTLANCAMENTO, VALOR, RECORDSTATUS) VALUES (11, 1, 2020, '2020-03-06', 120, 'R')",
				"INSERT INTO SCP55_CONTARECEITA (IDCONTARECEITA, CODCONTARECEITA) VALUES (5, 111303110100)",
				"INSERT INTO SCP55_LCTORECEITA (IDLCTORECEITA, IDLCTOCONTABIL, IDCONTARECEITA, CODENTIDADE, EXERCICIO) VALUES (4, 11, 5, 1, 2020)");
		// Of all the seeded revenue accounts, only the one added above is returned: one row with
		// the account code in column 1 and 120 in column 2.
		List<Object[]> linhas = linhas(new LrfDespesaComPessoal2020DAO(conexao()).buscaResultCollectionScp550ReceitasPrefeituraLondrina(marco2020(), "1"));
		// Deletes child before parent (revenue link, account, entry) and does so before any
		// assertion. A failing check therefore cannot leave entry 11 behind for the other tests.
		sql("DELETE FROM SCP55_LCTORECEITA WHERE IDLCTORECEITA = 4", "DELETE FROM SCP55_CONTARECEITA WHERE IDCONTARECEITA = 5", "DELETE FROM SCP55_LCTOCONTABIL WHERE IDLCTOCONTABIL = 11");
		assertEquals(1, linhas.size());
		assertEquals("111303110100", linhas.get(0)[1].toString());
		assertEquals(0, new BigDecimal("120").compareTo(new BigDecimal(linhas.get(0)[2].toString())));
	}

	@Test
	void saldosPorContaContabilEEgressos() {
		LrfDespesaComPessoal2020DAO dao = new LrfDespesaComPessoal2020DAO(conexao());
		LrfDespesaComPessoal2020ReportModel rm = reportModel(1, 3);
		// 800 is entry 1's 1000 debit less entry 2's 200 credit on account 1; selecting entity 3
		// adds nothing to it. The 2025 variant returns only the 700 on account 5, and the 150 on
		// account 3 appears in neither sum.
		assertEquals(0, new BigDecimal("800").compareTo(dao.getResultCollectionSaldoPorContaContabil(marco2020(), rm)));
		assertEquals(0, new BigDecimal("700").compareTo(dao.getResultCollectionSaldoPorContaContabil2025(marco2020(), rm)));
		assertEquals(0, new BigDecimal("800").compareTo(
				dao.somarValorDeEgressosDasContabeisRecursosParaDeficitFinanceiroEParaCoberturaDeInsuficienciasFinanceiras(marco2020(), rm)));
	}

	@Test
	void saldoUsaAsDatasDoRelatorioForaDaPeriodicidadePadrao() {
		LrfDespesaComPessoal2020ReportModel rm = reportModel(1);
		rm.setImprimirRelatorioForaPeriodicidadePadrao(Boolean.TRUE);
		rm.setDtInicial(TreatDate.getDate("12/03/2020", "dd/MM/yyyy"));
		rm.setDtFinal(TreatDate.getDate("31/03/2020", "dd/MM/yyyy"));
		// With the flag on, the model's window of 12 to 31 March replaces the Periodo. Entry 1 on
		// 10 March drops out and only the 200 credit of 15 March remains, giving -200.
		assertEquals(0, new BigDecimal("-200").compareTo(new LrfDespesaComPessoal2020DAO(conexao()).getResultCollectionSaldoPorContaContabil(marco2020(), rm)));
	}

	@Test
	void transferenciasObrigatoriasDaUniao() {
		LrfDespesaComPessoal2020DAO dao = new LrfDespesaComPessoal2020DAO(conexao());
		Periodo maio2019AAbril2020 = new Periodo(TreatDate.getDate("01/05/2019", "dd/MM/yyyy"), TreatDate.getDate("30/04/2020", "dd/MM/yyyy"));
		// 75 sums both SCP55_DESPESACOMPESSOAL rows of entity 1: 50 for 2020 and 25 for 2019. For
		// the council, the span takes month 5 of 2019 (10) and month 4 of 2020 (30) and leaves
		// April 2019 and May 2020 out. That gives 40 in all, or 10 for type 1.
		assertEquals(0, new BigDecimal("75").compareTo(dao.buscaValorTransferenciasObrigatoriasUniao("1", maio2019AAbril2020)));
		assertEquals(0, new BigDecimal("40").compareTo(dao.buscaValorTransferenciasObrigatoriasUniaoParaCamara("2", maio2019AAbril2020)));
		assertEquals(0, new BigDecimal("10").compareTo(dao.buscaValorTransferenciasObrigatoriasUniaoParaCamara("2", maio2019AAbril2020, 1)));
	}

	@Test
	void colecoesDeDespesaEReceita() {
		LrfDespesaComPessoal2020DAO dao = new LrfDespesaComPessoal2020DAO(conexao());
		// 500 is the 600 liquidation less its 100 reversal; column 6 holds the value and column 12
		// the project name.
		List<Object[]> liquidadas = linhas(dao.buscaResultCollectionDespesasLiquidadas(marco2020(), "1"));
		assertEquals(1, liquidadas.size());
		assertEquals(0, new BigDecimal("500").compareTo((BigDecimal) liquidadas.get(0)[6]));
		assertEquals("ADMINISTRACAO", liquidadas.get(0)[12]);

		// empenhado 1000 - estorno 50 + reversão 20 - liquidado 600 + estorno da liquidação 100 - cancelado em 2021 70
		Periodo ate2021 = new Periodo(TreatDate.getDate("01/04/2020", "dd/MM/yyyy"), TreatDate.getDate("31/03/2021", "dd/MM/yyyy"));
		List<Object[]> restos = linhas(dao.buscaResultCollectionRPExercicioNaoProcessado(ate2021, reportModel(1)));
		assertEquals(1, restos.size());
		assertEquals(0, new BigDecimal("400").compareTo((BigDecimal) restos.get(0)[6]));
		// fora da periodicidade padrão vale a data final pedida, antes do cancelamento de 2021
		LrfDespesaComPessoal2020ReportModel ateJaneiro = reportModel(1);
		ateJaneiro.setImprimirRelatorioForaPeriodicidadePadrao(Boolean.TRUE);
		ateJaneiro.setDtFinal(TreatDate.getDate("31/01/2021", "dd/MM/yyyy"));
		// 470 is the 400 plus the 70 cancellation dated 1 February 2021, which falls after the
		// requested final date of 31 January.
		assertEquals(0, new BigDecimal("470").compareTo((BigDecimal) linhas(dao.buscaResultCollectionRPExercicioNaoProcessado(ate2021, ateJaneiro)).get(0)[6]));

		// 50 is revenue entry 7's 80 less the 30 of its reversal, entry 8.
		List<Object[]> receitas = linhas(dao.buscaResultCollectionReceitas(marco2020(), "1"));
		assertEquals("111204310102", String.valueOf(receitas.get(0)[1]));
		assertEquals(0, new BigDecimal("50").compareTo((BigDecimal) receitas.get(0)[2]));

		// transferências às contas da faixa 35132: 1000 e 150, menos o estorno de 200
		BigDecimal ativoY = BigDecimal.ZERO;
		// Only entries reached through the transfer links count: entry 1 through the bank
		// movement, entry 6 through the cash movement, and entry 2 through the reversal.
		for (Object valor : dao.buscaResultCollectionDespesasPessoalAtivoValorY(marco2020(), "1")) {
			ativoY = ativoY.add((BigDecimal) valor);
		}
		assertEquals(0, new BigDecimal("950").compareTo(ativoY));

		// Account 1718999 is revenue entry 9, whose source has standard code 1017 and origin 12.
		// With the third argument false, nothing is returned for this data.
		List<Object[]> uniao = linhas(dao.buscaResultCollectionReceitasObrigatoriasUniao(marco2020(), "1", true, true));
		assertEquals("1718999", String.valueOf(uniao.get(0)[1]));
		assertEquals(0, new BigDecimal("400").compareTo((BigDecimal) uniao.get(0)[2]));
		assertTrue(dao.buscaResultCollectionReceitasObrigatoriasUniao(marco2020(), "1", false, true).isEmpty());

		// The 90 on account 1712345 is revenue entry 10, whose source has standard code 1051.
		List<Object[]> destinados = linhas(dao.buscaResultCollectionScp550RecursosDestinadosPag(marco2020(), "1"));
		assertEquals("1712345", String.valueOf(destinados.get(0)[1]));
		assertEquals(0, new BigDecimal("90").compareTo((BigDecimal) destinados.get(0)[2]));
	}
}
