/*
 * Checks the 2020 simplified fiscal management report business object against a small database
 * seeded once for the class. The seed holds a city with a prefecture (entity 1) and a council
 * (entity 2), revenue, payroll, debt and credit entries for 2020, and a few rows for 2019 and
 * 2022. Most tests build a request from year, periodicity, period and entity codes, run it through
 * process and read the report model back. One test calls the council transfer lookup directly.
 * Every expected figure is derived from the seed, so changing a row means re-deriving the numbers
 * asserted below.
 */
package es.zensaren.scp.business.lrf.demonstrativogestaofiscal.exercicio2020;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.dao.Conexao;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;
import es.zensaren.scp.types.TpPeriodicidadeLrfType;

/**
 * Prefeitura (1) em 2020: receita corrente 10000 e emenda individual 100 em março (RCL 10100,
 * ajustada 10000); vencimentos liquidados e pagos 3000; empréstimos de longo prazo 20000 e caixa
 * 4600 (5000 - 1200 + 800); aval interno 1500; operação de crédito interna 2000 em julho; ARO 500;
 * um empenho de saúde de 1000 com 600 liquidados e 400 pagos, e um resto de 2019 de 300 (100
 * liquidados, 50 cancelados), com 300 de obrigações.
 */
class LrfDemonstrativoSimplificadoGestaoFiscal2020ReportBOTest extends BancoDeTeste {

	/**
	 * Runs once before the tests, so every test reads the same rows and none of them may alter
	 * them. The 4600 cash comes from entries 1, 2 and 4 on account 1 (5000 debit, 1200 credit, 800
	 * debit). The 20000 loan is entry 5, the 1500 guarantee is entry 6 and the 500 ARO is entry 7.
	 */
	@BeforeAll
	void dados() throws Exception {
		// Entries 10 to 12 carry no accounts and are tied to revenue accounts only through
		// SCP55_LCTORECEITA. The council rows hold 300 of type 1 and 50 of type 2 for August, plus
		// 999 of type 1 for July, which lets the tests tell a single month from a twelve-month
		// span.
		sql("INSERT INTO CIDADE (CODCIDADE, NOME) VALUES (1, 'Vila Serena')",
				"INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE, CODCIDADE) VALUES (1, 'Prefeitura de Vila Serena', 1, 1), (2, 'Câmara de Vila Serena', 2, 1)",
				"INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODFONTERECURSO, NOME, CODFONTEPADRAO, CODORIGEMRECURSO) VALUES"
						+ " (10, 1, 'Recursos Ordinários', 1, 1), (20, 102, 'Saúde', 2, 1), (30, 700, 'Emendas', 1, 12)",
				"INSERT INTO SCP55_GRUPOBALFINFONTE (IDFONTERECURSO, EXERCICIO) VALUES (20, 2020)",
				"INSERT INTO SCP55_PROJETOATIVIDADE (IDPROJETOATIVIDADE, NOME) VALUES (1, 'PESSOAL')",
				"INSERT INTO SCP55_CONTADESPESA (IDCONTADESPESA, CODFUNCAO, IDPROJETOATIVIDADE) VALUES (1, 4, 1)",
				"INSERT INTO SCP55_CONTADESPESAFONTE (IDCONTADESPESAFONTE, IDCONTADESPESA, IDFONTERECURSO) VALUES (1, NULL, 20), (2, 1, 10)",
				"INSERT INTO SCP55_NATUREZADESPESA (IDNATUREZADESPESA, CODNATUREZADESPESA, CODGRUPONATUREZA, CODELEMENTO, CODDESDOBRAMENTO, CODDETALHAMENTO) VALUES (1, '31901101', 1, 11, 1, 0)",
				"INSERT INTO SCP55_EMPENHO (IDEMPENHO, CODENTIDADE, EXERCICIO, EXERCICIOEMPENHO, DATA, VALOR) VALUES"
						+ " (100, 1, 2020, 2020, '2020-02-01', 1000), (101, 1, 2020, 2019, '2019-02-01', 300), (110, 1, 2020, 2020, '2020-03-01', 3000)",
				"INSERT INTO SCP55_EMPENHODETALHE (IDEMPENHO, IDCONTADESPESAFONTE, IDNATUREZADESPESA, FLAGDESPESAPESSOAL) VALUES (100, 1, NULL, '0'), (110, 2, 1, '0')",
				"INSERT INTO SCP55_EMPENHORP (IDEMPENHO, IDFONTERECURSO) VALUES (101, 10)",
				"INSERT INTO SCP55_LIQUIDACAO (IDLIQUIDACAO, IDEMPENHO, CODENTIDADE, EXERCICIO, EXERCICIOLIQUIDACAO, DATA, VALOR) VALUES"
						+ " (200, 100, 1, 2020, 2020, '2020-03-01', 600), (201, 101, 1, 2020, 2019, '2020-03-01', 100), (210, 110, 1, 2020, 2020, '2020-03-10', 3000)",
				"INSERT INTO SCP55_PAGAMENTO (IDPAGAMENTO, IDLIQUIDACAO, VALOR) VALUES (300, 200, 400), (310, 210, 3000)",
				"INSERT INTO SCP55_PAGAMENTOEFETIVADO (IDPAGAMENTO) VALUES (300), (310)",
				"INSERT INTO SCP55_ESTORNOEMPENHO (IDESTORNOEMPENHO, IDEMPENHO, IDTIPOESTORNOEMPENHO, VALOR) VALUES (400, 101, 7, 50)",
				"INSERT INTO SCP55_CONTACONTABIL (IDCONTACONTABIL, CODCONTACONTABIL) VALUES (1, '111110100'), (2, '218810100'), (3, '621200000'),"
						+ " (4, '222110100'), (5, '123110100'), (6, '712110100'), (7, '812110100'), (8, '212110100')",
				"INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, CODENTIDADE, EXERCICIO, DTLANCAMENTO, VALOR, IDCONTACONTABIL_D, IDCONTACONTABIL_C, IDFONTERECURSO) VALUES"
						+ " (1, 1, 2020, '2020-03-01', 5000, 1, 3, 20), (2, 1, 2020, '2020-04-01', 1200, 3, 1, 20), (3, 1, 2020, '2020-05-01', 300, 3, 2, 20),"
						+ " (4, 1, 2020, '2020-06-01', 800, 1, 3, 10), (5, 1, 2020, '2020-02-01', 20000, 5, 4, NULL), (6, 1, 2020, '2020-05-10', 1500, 6, 7, NULL),"
						+ " (7, 1, 2020, '2020-04-10', 500, 5, 8, NULL), (10, 1, 2020, '2020-03-15', 10000, NULL, NULL, NULL), (11, 1, 2020, '2020-03-15', 100, NULL, NULL, NULL),"
						+ " (12, 1, 2020, '2020-07-10', 2000, NULL, NULL, NULL)",
				"INSERT INTO SCP55_CONTARECEITA (IDCONTARECEITA, CODCONTARECEITA) VALUES (1, 1112500100), (2, 1718100100), (3, 2119140100)",
				"INSERT INTO SCP55_LCTORECEITA (IDLCTORECEITA, IDLCTOCONTABIL, IDCONTARECEITA, IDFONTERECURSO, CODENTIDADE, EXERCICIO) VALUES"
						+ " (1, 10, 1, 10, 1, 2020), (2, 11, 2, 30, 1, 2020), (3, 12, 3, 10, 1, 2020)",
				"INSERT INTO SCP55_DESPESAPESCAMARA (IDDESPESAPESCAMARA, CODENTIDADE, EXERCICIO, MES, VALOR, IDTIPODESPESAPESCAMARA) VALUES"
						+ " (1, 2, 2020, 8, 300, 1), (2, 2, 2020, 8, 50, 2), (3, 2, 2020, 7, 999, 1)",
				"INSERT INTO SCP55_RCLCAMARA (CODENTIDADE, EXERCICIO, MES, VALOR) VALUES (2, 2020, 8, 20000)",
				// 2019: receita 4000 e emenda individual 100 em março, empréstimo de 1000; 2022: receita 5000 e emenda de bancada 200 em fevereiro, empréstimo de 8000
				"INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODFONTERECURSO, NOME, CODFONTEPADRAO, CODORIGEMRECURSO) VALUES (40, 710, 'Bancada', 1017, 12)",
				"INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, CODENTIDADE, EXERCICIO, DTLANCAMENTO, VALOR, IDCONTACONTABIL_D, IDCONTACONTABIL_C) VALUES"
						+ " (20, 1, 2019, '2019-03-01', 4000, NULL, NULL), (21, 1, 2019, '2019-03-01', 100, NULL, NULL), (22, 1, 2019, '2019-02-01', 1000, 5, 4),"
						+ " (30, 1, 2022, '2022-02-10', 5000, NULL, NULL), (31, 1, 2022, '2022-02-10', 200, NULL, NULL), (32, 1, 2022, '2022-03-01', 8000, 5, 4)",
				"INSERT INTO SCP55_LCTORECEITA (IDLCTORECEITA, IDLCTOCONTABIL, IDCONTARECEITA, IDFONTERECURSO, CODENTIDADE, EXERCICIO) VALUES"
						+ " (20, 20, 1, 10, 1, 2019), (21, 21, 2, 30, 1, 2019), (30, 30, 1, 10, 1, 2022), (31, 31, 2, 40, 1, 2022)");
	}

	/**
	 * Session user with only the entity code set; processa always runs as entity 1, whatever
	 * entities the request selects.
	 */
	private static UsuarioSessao visitante(Integer codEntidade) {
		UsuarioSessao usuario = new UsuarioSessao();
		usuario.setCodEntidade(codEntidade);
		return usuario;
	}

	/**
	 * Each code is loaded as an EntidadeModel through the connection, so it must exist in
	 * ENTIDADE. Periodicity and period number pick the months: quadrimester 2 gives January to
	 * August and semester 1 gives January to June, as the asserted descriptions show.
	 */
	private static LrfBaseReportModel pedido(Conexao conexao, Integer exercicio, TpPeriodicidadeLrfType periodicidade, Integer periodo, Integer... entidades) {
		SeletorEntidade seletor = new SeletorEntidade();
		for (Integer codEntidade : entidades) {
			seletor.adicionaItemSelecionado(conexao.buscar(EntidadeModel.class, codEntidade));
		}
		LrfBaseReportModel pedido = new LrfBaseReportModel();
		pedido.setExercicio(exercicio);
		pedido.setSeletorEntidades(seletor);
		pedido.setTpPeriodicidadeLrf(periodicidade);
		pedido.setTpPeriodoLrf(periodo);
		return pedido;
	}

	/**
	 * Takes a connection from conexao() for both the request and the business object. The cast is
	 * needed because process is declared with a wider return type.
	 */
	private LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 processa(Integer exercicio, TpPeriodicidadeLrfType periodicidade, Integer periodo, Integer... entidades) {
		Conexao conexao = conexao();
		return (LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020) new LrfDemonstrativoSimplificadoGestaoFiscal2020ReportBO(conexao, visitante(1))
				.process(pedido(conexao, exercicio, periodicidade, periodo, entidades));
	}

	/**
	 * Compares as doubles with a tolerance of 0.005, so the BigDecimal scale does not matter and
	 * three-decimal limits such as 1063.107 still match. A null value would fail here, which is
	 * why null expectations use assertEquals directly.
	 */
	private static void assertValor(String esperado, BigDecimal valor) {
		assertEquals(Double.parseDouble(esperado), valor.doubleValue(), 0.005);
	}

	@Test
	void processAteOSegundoQuadrimestreEAteOPrimeiroSemestre() {
		// Quadrimester 2 of 2020 for the prefecture alone. The RCL of 10100 includes the 100
		// individual amendment and the adjusted RCL of 10000 leaves it out; every percentage below
		// is taken over 10000.
		LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 rm = processa(2020, TpPeriodicidadeLrfType.QUADRIMESTRAL, 2, 1);

		assertEquals("Prefeitura de Vila Serena", rm.getDsEntidade());
		assertEquals("QUADRIMESTRE", rm.getPeriodicidade());
		assertEquals("Janeiro a Agosto de 2020", rm.getPeriodoPorExtenso());
		assertEquals("Entidades: \nPrefeitura de Vila Serena", rm.getCriteriosDeSelecao());
		assertValor("10100", rm.getValorReceitaCorrenteLiquidaAteBimestre());
		assertValor("10000", rm.getValorReceitaCorrenteLiquidaAjustadaAteBimestre());
		assertValor("10000", rm.getValorRclAjustadaDespPessoalAteBimestre());
		// despesa com pessoal: 3000 de 10000, limites de 54, 51,3 e 48,6%
		assertValor("3000", rm.getVlDespesaTotal());
		assertValor("30", rm.getPercentDespesaTotal());
		assertValor("5400", rm.getVlLimiteMaximo());
		assertValor("5130", rm.getVlLimitePrudencial());
		assertValor("4860", rm.getValorLimiteDeAlerta());
		// dívida: 20000 menos o caixa de 4600, limite de 120% da RCL ajustada
		assertValor("15400", rm.getVlDividaConsolidada());
		assertValor("154", rm.getPercentDividaConsolidada());
		// 12000 is 120% of the adjusted 10000, below the 15400 debt.
		assertValor("12000", rm.getVlLimiteFederalDivida());
		assertValor("120", rm.getPercentLimiteFederalDivida());
		// Guarantees of 1500 over 10000 give 15%, against a 22% limit of 2200.
		assertValor("1500", rm.getVlTotalGarantia());
		assertValor("15", rm.getPercentTotalGarantia());
		assertValor("2200", rm.getVlLimiteFederalGarantia());
		assertValor("22", rm.getPercentLimiteFederalGarantia());
		// The July credit operation of 2000 is 20% of 10000, against a 16% limit of 1600. The ARO
		// of 500 is 5%, against a 7% limit of 700.
		assertValor("2000", rm.getVlOperacaoCredito());
		assertValor("20", rm.getPercentOperacaoCredito());
		assertValor("1600", rm.getVlLimiteFederalCredito());
		assertValor("16", rm.getPercentLimiteFederalCredito());
		assertValor("500", rm.getVlOperacaoCreditoReceita());
		assertValor("5", rm.getPercentOperacaoCreditoReceita());
		assertValor("700", rm.getVlLimiteFederalCreditoReceita());
		assertValor("7", rm.getPercentLimiteFederalCreditoReceita());
		// restos a pagar: 400 empenhados a liquidar; 4600 - (200 + 100 + 150 + 300) - 400
		assertValor("400", rm.getVlApuradoInscricao());
		// The 400 still to be liquidated is the 1000 health commitment less its 600 liquidation.
		assertValor("3450", rm.getVlApuradoSuficiencia());

		// Semester 1 reads the same data: the debt, cash and guarantee entries all fall before the
		// end of June, so their values do not change.
		rm = processa(2020, TpPeriodicidadeLrfType.SEMESTRAL, 1, 1);

		assertEquals("SEMESTRE", rm.getPeriodicidade());
		assertEquals("Janeiro a Junho de 2020", rm.getPeriodoPorExtenso());
		assertValor("15400", rm.getVlDividaConsolidada());
		assertValor("1500", rm.getVlTotalGarantia());
		// a operação de julho fica fora do semestre
		assertValor("0", rm.getVlOperacaoCredito());
		assertValor("500", rm.getVlOperacaoCreditoReceita());
	}

	@Test
	void buscaValorTransferenciasObrigatoriasUniaoParaCamaraSomaOTipoDoMes() {
		// Built as entity 2 and queried for one month and one type. July's 999 never enters, and
		// type 3, which has no rows, yields zero rather than null.
		LrfDemonstrativoSimplificadoGestaoFiscal2020ReportBO bo = new LrfDemonstrativoSimplificadoGestaoFiscal2020ReportBO(conexao(), visitante(2));

		assertValor("300", bo.buscaValorTransferenciasObrigatoriasUniaoParaCamara("2", 8, 2020, 1));
		assertValor("50", bo.buscaValorTransferenciasObrigatoriasUniaoParaCamara("2", 8, 2020, 2));
		assertValor("0", bo.buscaValorTransferenciasObrigatoriasUniaoParaCamara("2", 8, 2020, 3));
	}

	@Test
	void camaraSozinhaTomaARclDaSuaTabelaOsLimitesDeSeisPorCentoEDeixaDividaGarantiasEOperacoesVazias() {
		// Runs as entity 2 and selects only entity 2, so the 20000 RCL matches the single
		// SCP55_RCLCAMARA row for August.
		Conexao conexao = conexao();
		LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 rm = (LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020)
				new LrfDemonstrativoSimplificadoGestaoFiscal2020ReportBO(conexao, visitante(2)).process(pedido(conexao, 2020, TpPeriodicidadeLrfType.QUADRIMESTRAL, 2, 2));

		// RCL de agosto 20000, menos a emenda individual de agosto (300) e a de bancada (50)
		assertValor("20000", rm.getValorReceitaCorrenteLiquidaAteBimestre());
		assertValor("19700", rm.getValorReceitaCorrenteLiquidaAjustadaAteBimestre());
		assertValor("19650", rm.getValorRclAjustadaDespPessoalAteBimestre());
		// o demonstrativo da despesa ajusta a RCL pelas emendas de 12 meses: 20000 - 1299 - 50 = 18651
		assertValor("6", rm.getPercentLimiteMaximo());
		assertValor("1119.06", rm.getVlLimiteMaximo());
		assertValor("5.7", rm.getPercentLimitePrudencial());
		assertValor("1063.107", rm.getVlLimitePrudencial());
		assertValor("5.4", rm.getPorcentagemLimiteDeAlerta());
		assertValor("1007.154", rm.getValorLimiteDeAlerta());
		// Debt, guarantees and credit operations stay unset for the council, so they are compared
		// with null instead of going through assertValor.
		assertEquals(null, rm.getVlDividaConsolidada());
		assertEquals(null, rm.getVlTotalGarantia());
		assertEquals(null, rm.getVlOperacaoCredito());
		assertEquals(null, rm.getVlLimiteFederalCreditoReceita());
	}

	@Test
	void ate2019ALimiteDaDividaESobreARclSemAjuste() {
		// Quadrimester 1 of 2019: the RCL of 4100 is the 4000 revenue plus the 100 amendment. The
		// 1000 debt over 4100 gives 24.39%, and the 4920 limit is 120% of 4100 rather than of the
		// adjusted 4000.
		LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 rm = processa(2019, TpPeriodicidadeLrfType.QUADRIMESTRAL, 1, 1);

		assertValor("4100", rm.getValorReceitaCorrenteLiquidaAteBimestre());
		assertValor("4000", rm.getValorReceitaCorrenteLiquidaAjustadaAteBimestre());
		assertValor("1000", rm.getVlDividaConsolidada());
		assertValor("24.39", rm.getPercentDividaConsolidada());
		assertValor("4920", rm.getVlLimiteFederalDivida());
	}

	@Test
	void de2022EmDianteAjustaARclPelasEmendasDeBancadaELeADespesaTotalNaTabelaDaDespesa() {
		// Year 2022 with both entities selected turns the description into CONSOLIDADO plus the
		// city name. The payroll RCL of 5000 drops the 200 bench amendment, and no 2022
		// commitments are seeded, so total expense is zero while the limit is 54% of 5000.
		LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 rm = processa(2022, TpPeriodicidadeLrfType.QUADRIMESTRAL, 1, 1, 2);

		assertEquals("CONSOLIDADO de Vila Serena", rm.getDsEntidade());
		assertEquals(java.io.File.separator + "rptLrfDemonstrativoSimplificadoGestaoFiscal2020.jasper", rm.getNmReportFile());
		assertValor("5200", rm.getValorReceitaCorrenteLiquidaAteBimestre());
		assertValor("5000", rm.getValorRclAjustadaDespPessoalAteBimestre());
		assertValor("0", rm.getVlDespesaTotal());
		assertValor("2700", rm.getVlLimiteMaximo());
		// dívida e garantias sobre a RCL menos as emendas individuais e de bancada: 5000
		assertValor("8000", rm.getVlDividaConsolidada());
		assertValor("160", rm.getPercentDividaConsolidada());
		assertValor("6000", rm.getVlLimiteFederalDivida());
		assertValor("1100", rm.getVlLimiteFederalGarantia());
		assertValor("800", rm.getVlLimiteFederalCredito());
	}
}
