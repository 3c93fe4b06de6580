/*
 * Loads a small municipal ledger into the test database once, then runs
 * LrfDespesaComPessoalReport2020BO.process for several entities, years and closing months and
 * reads single report lines back by type. The ledger holds a prefeitura, a câmara, expense
 * commitments, liquidations, revenue postings and the câmara's own tables. Each test builds its
 * parameters and its BO through the helpers below with the same entity code, so the session entity
 * and the selected entity match. Money is compared as doubles to the cent, and percentage lines
 * are compared as strings.
 */
package es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.model.Periodo;
import es.brucutu.utils.TreatDate;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;

class LrfDespesaComPessoalReport2020BOTest extends BancoDeTeste {

	/**
	 * Runs once for the whole class and every test reads the same rows, so a row added here for
	 * one case can change totals asserted in the others.
	 */
	@BeforeAll
	void dados() throws Exception {
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (1, 'PREFEITURA', 1), (2, 'CAMARA', 2)",
				// contabilidade da câmara centralizada na prefeitura em 2020: a função 1 (legislativa) fica fora
				"INSERT INTO EXERCICIO (CODENTIDADE, EXERCICIO, FLAGCAMARACENTRALIZADA) VALUES (1, 2020, '1')",
				"INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODFONTEPADRAO, CODORIGEMRECURSO) VALUES (1, 1, 1), (2, 40, 1), (3, 1, 12)",
				"INSERT INTO SCP55_PROJETOATIVIDADE (IDPROJETOATIVIDADE, NOME) VALUES (1, 'PESSOAL')",
				"INSERT INTO SCP55_CONTADESPESA (IDCONTADESPESA, CODFUNCAO, IDPROJETOATIVIDADE) VALUES (1, 4, 1), (2, 1, 1)",
				"INSERT INTO SCP55_CONTADESPESAFONTE (IDCONTADESPESAFONTE, IDCONTADESPESA, IDFONTERECURSO) VALUES (1, 1, 1), (2, 1, 2), (3, 2, 1)",
				"INSERT INTO SCP55_NATUREZADESPESA (IDNATUREZADESPESA, CODNATUREZADESPESA, CODGRUPONATUREZA, CODELEMENTO, CODDESDOBRAMENTO, CODDETALHAMENTO) VALUES"
						+ " (1, '31901101', 1, 11, 1, 0), (2, '31901300', 1, 13, 0, 0), (3, '31900101', 1, 1, 1, 0),"
						+ " (4, '33903401', 3, 34, 1, 0), (5, '31909401', 1, 94, 1, 0), (6, '31900700', 1, 7, 0, 0), (7, '31900553', 1, 5, 53, 2)",
				"INSERT INTO SCP55_EMPENHO (IDEMPENHO, CODENTIDADE, EXERCICIO, DATA, VALOR) VALUES (1, 1, 2020, '2020-01-05', 1500),"
						+ " (2, 1, 2020, '2020-01-05', 200), (3, 1, 2020, '2020-01-05', 300), (4, 1, 2020, '2020-01-05', 50),"
						+ " (5, 1, 2020, '2020-01-05', 40), (6, 1, 2020, '2020-01-05', 999), (7, 2, 2019, '2019-01-05', 0), (8, 1, 2022, '2022-01-05', 70), (9, 1, 2019, '2019-02-01', 20)",
				"INSERT INTO SCP55_EMPENHODETALHE (IDEMPENHO, IDCONTADESPESAFONTE, IDNATUREZADESPESA, FLAGDESPESAPESSOAL) VALUES"
						+ " (1, 1, 1, '0'), (2, 1, 2, '0'), (3, 2, 3, '0'), (4, 1, 4, '0'), (5, 1, 5, '0'), (6, 3, 1, '0'), (7, 1, 1, '0'), (8, 1, 6, '0'), (9, 1, 7, '0')",
				"INSERT INTO SCP55_LIQUIDACAO (IDLIQUIDACAO, IDEMPENHO, CODENTIDADE, EXERCICIO, EXERCICIOLIQUIDACAO, DATA, VALOR) VALUES"
						+ " (1, 1, 1, 2020, 2020, '2020-03-10', 1000), (2, 2, 1, 2020, 2020, '2020-03-10', 200), (3, 3, 1, 2020, 2020, '2020-04-10', 300),"
						+ " (4, 4, 1, 2020, 2020, '2020-05-10', 50), (5, 5, 1, 2020, 2020, '2020-06-10', 40), (6, 6, 1, 2020, 2020, '2020-03-10', 999),"
						+ " (8, 8, 1, 2022, 2022, '2022-02-10', 70), (9, 9, 1, 2019, 2019, '2019-03-10', 20)",
				"INSERT INTO SCP55_CONTARECEITA (IDCONTARECEITA, CODCONTARECEITA) VALUES (1, 1112500100), (2, 1210041101), (3, 1718100100), (4, 9171800000), (5, 1215011101), (6, 1718080000)",
				"INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, CODENTIDADE, EXERCICIO, DTLANCAMENTO, VALOR) VALUES (1, 1, 2020, '2020-06-15', 10000),"
						+ " (2, 1, 2020, '2020-06-15', 500), (3, 1, 2020, '2020-06-15', 100), (4, 1, 2020, '2020-06-15', 1500),"
						+ " (5, 1, 2022, '2022-06-15', 1000), (6, 1, 2022, '2022-06-15', 300), (7, 2, 2020, '2020-03-10', 1000), (8, 1, 2019, '2019-06-15', 60)",
				// 2019: 30 transferidos à conta 3513201 (valor Y do pessoal ativo)
				"INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, CODENTIDADE, EXERCICIO, DTLANCAMENTO, VALOR, IDCONTACONTABIL_D) VALUES (9, 1, 2019, '2019-03-05', 30, 2)",
				"INSERT INTO SCP55_MOVIMENTOCONTABANCARIA (IDMOVIMENTOCONTABANCARIA, IDLCTOCONTABIL) VALUES (1, 9)",
				"INSERT INTO SCP55_TRANSFERENCIAFINANCEIRA (IDTRANSFERENCIAFINANCEIRA, IDMOVIMENTOCONTABANCARIA, CODENTIDADE, EXERCICIO, IDTIPOFLUXOINTERF) VALUES (1, 1, 1, 2019, 2)",
				"INSERT INTO SCP55_LCTORECEITA (IDLCTORECEITA, IDLCTOCONTABIL, IDCONTARECEITA, IDFONTERECURSO, CODENTIDADE, EXERCICIO) VALUES"
						+ " (1, 1, 1, 1, 1, 2020), (2, 2, 2, 1, 1, 2020), (3, 3, 3, 3, 1, 2020), (4, 4, 4, 1, 1, 2020), (5, 5, 1, 1, 1, 2022), (6, 6, 5, 1, 1, 2022), (7, 8, 6, 1, 1, 2019)",
				"INSERT INTO SCP55_DESPESACOMPESSOAL (IDDESPESACOMPESSOAL, CODENTIDADE, EXERCICIO, VALOR) VALUES (1, 1, 2020, 25)",
				// câmara: RCL informada para abril de 2020, transferências das emendas e uma consignação de IRRF do exercício 2015
				"INSERT INTO SCP55_RCLCAMARA (CODENTIDADE, EXERCICIO, MES, VALOR) VALUES (2, 2020, 4, 50000)",
				"INSERT INTO SCP55_DESPESAPESCAMARA (IDDESPESAPESCAMARA, CODENTIDADE, EXERCICIO, MES, VALOR, IDTIPODESPESAPESCAMARA) VALUES"
						+ " (1, 2, 2020, 3, 1000, 1), (2, 2, 2019, 6, 500, 2), (3, 2, 2019, 4, 800, 1)",
				"INSERT INTO PESSOA (CODPESSOA) VALUES (1)", "INSERT INTO SCP55_CONTACONTABIL (IDCONTACONTABIL, CODCONTACONTABIL) VALUES (1, '218810104001'), (2, '351320100000')",
				"INSERT INTO SCP55_TCEPR_TPMOVIMCONSIGNACAO (IDTPMOVIMCONSIGNACAO, FLAGINSCRICAO) VALUES (1, 'S')",
				"INSERT INTO SCP55_MOVIMENTOCONSIGNACAO (IDMOVIMENTOCONSIGNACAO, CODENTIDADE, EXERCICIO, CODFORNECEDOR, IDCONTACONTABILMOVEXTRA, IDTPMOVIMCONSIGNACAO, IDLCTOCONTABIL, IDEMPENHO)"
						+ " VALUES (1, 2, 2015, 1, 1, 1, 7, 7)");
	}

	/**
	 * Builds report parameters with exactly one selected entity. The month goes into tpPeriodoLrf
	 * and the out-of-standard periodicity flag is off, so process covers a twelve-month window
	 * ending in that month: month 12 of 2020 starts at 01/2020, and month 4 of 2020 starts at
	 * 05/2019.
	 */
	private static LrfBaseReportModel parametros(Integer codEntidade, String nome, Integer exercicio, Integer mes) {
		EntidadeModel entidade = new EntidadeModel();
		entidade.setCodEntidade(codEntidade);
		entidade.setNome(nome);
		SeletorEntidade seletor = new SeletorEntidade();
		seletor.adicionaItemSelecionado(entidade);
		LrfBaseReportModel rm = new LrfBaseReportModel();
		rm.setSeletorEntidades(seletor);
		rm.setExercicio(exercicio);
		rm.setTpPeriodoLrf(mes);
		rm.setImprimirRelatorioForaPeriodicidadePadrao(Boolean.FALSE);
		return rm;
	}

	/**
	 * The session entity is set from the same code that each test passes to parametros.
	 */
	private LrfDespesaComPessoalReport2020BO bo(Integer codEntidade) {
		UsuarioSessao sessao = new UsuarioSessao();
		sessao.setCodEntidade(codEntidade);
		return new LrfDespesaComPessoalReport2020BO(conexao(), sessao);
	}

	/**
	 * Searches the expense lines and the general-limit lines together and matches the enum by
	 * identity. It returns null when process left the line out, and the 2022 test relies on that.
	 */
	private static LrfDespesaComPessoal2020ModelView linha(LrfDespesaComPessoal2020ReportModel rm, TpLinhasDespesaComPessoal2020Type tipo) {
		List<LrfDespesaComPessoal2020ModelView> linhas = new ArrayList<>(rm.getDespesaComPessoalCollection());
		linhas.addAll(rm.getLimiteGeralCollection());
		return linhas.stream().filter(l -> l.getLinha() == tipo).findFirst().orElse(null);
	}

	/**
	 * Comparing as doubles within half a cent ignores BigDecimal scale, so 1000 and 1000.00 are
	 * equal. A null value fails with a NullPointerException, not an assertion error.
	 */
	private static void assertValor(String esperado, BigDecimal valor) {
		assertEquals(Double.parseDouble(esperado), valor.doubleValue(), 0.005);
	}

	@Test
	void processMontaAsLinhasDaDespesaESuaParteDaRcl() {
		LrfDespesaComPessoal2020ReportModel rm = (LrfDespesaComPessoal2020ReportModel) bo(1).process(parametros(1, "PREFEITURA", 2020, 12));

		assertEquals("PREFEITURA", rm.getDsEntidade());
		assertEquals("01/2020", rm.getDescricaoMes01());
		LrfDespesaComPessoal2020ModelView vencimentos = linha(rm, TpLinhasDespesaComPessoal2020Type.VENC_VANTAGENS_OUTRAS_DESP_VARIAVEIS);
		assertValor("1000", vencimentos.getVlMes03());
		assertValor("1040", vencimentos.getVlLiquidado());
		// Empenho 1 was committed for 1500 and liquidated for 1000 in March, leaving 500 in restos
		// a pagar.
		assertValor("500", vencimentos.getVlRestosAPagar());
		assertValor("1240", linha(rm, TpLinhasDespesaComPessoal2020Type.PESSOAL_ATIVO).getVlLiquidado());
		assertValor("1590", linha(rm, TpLinhasDespesaComPessoal2020Type.DESPESA_BRUTA_PESSOAL).getVlLiquidado());
		assertValor("340", linha(rm, TpLinhasDespesaComPessoal2020Type.DESPESAS_NAO_COMPUTADAS).getVlLiquidado());
		// The 1590 gross minus the 340 not computed gives 1250.
		assertValor("1250", linha(rm, TpLinhasDespesaComPessoal2020Type.DESPESA_LIQUIDA_COM_PESSOAL).getVlLiquidado());
		// The 1250 liquid plus the 500 of restos a pagar matches this 1750.
		assertValor("1750", linha(rm, TpLinhasDespesaComPessoal2020Type.DESPESA_TOTAL_COM_PESSOAL).getVlLiquidado());
		// RCL: correntes 10600 - deduções (contribuição do servidor 500 + FUNDEB 1500); menos as emendas individuais 100
		assertValor("8600", linha(rm, TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA).getVlLiquidado());
		assertValor("100", linha(rm, TpLinhasDespesaComPessoal2020Type.TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO).getVlLiquidado());
		assertValor("8500", linha(rm, TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA_AJUSTADA).getVlLiquidado());
		// 1750 / 8500 = 20.588...%, shown with two decimals. The regex accepts either decimal
		// separator, so the check passes whichever one the formatter uses.
		assertTrue(linha(rm, TpLinhasDespesaComPessoal2020Type.PORCENTAGEM_DESPESA_TOTAL_COM_PESSOAL).getPorcentagemSobreRCLAjustada().matches("20[.,]59%"));
		// 54% of the adjusted 8500 gives 4590.
		assertValor("4590", linha(rm, TpLinhasDespesaComPessoal2020Type.LIMITE_MAXIMO).getVlLiquidado());
		assertEquals("54%", linha(rm, TpLinhasDespesaComPessoal2020Type.LIMITE_MAXIMO).getPorcentagemSobreRCLAjustada());
	}

	@Test
	void valorYEBeneficioDetalhadoContamUmaVezNoPessoalAtivo() {
		// With closing month 12 of 2019, the 30 comes from lançamento 9, debited to 351320100000
		// and linked to the entity through transfer 1. The 20 comes from empenho 9 (natureza
		// 31900553), liquidated in March 2019.
		LrfDespesaComPessoal2020ReportModel rm = (LrfDespesaComPessoal2020ReportModel) bo(1).process(parametros(1, "PREFEITURA", 2019, 12));

		// 30 de valor Y, só nos vencimentos; os 20 do elemento 5, desdobramento 53, detalhamento 2 só nos outros benefícios
		assertValor("30", linha(rm, TpLinhasDespesaComPessoal2020Type.PESSOAL_ATIVO).getVlLiquidado());
		assertValor("20", linha(rm, TpLinhasDespesaComPessoal2020Type.OUTROS_BENEFICIOS_PREV).getVlLiquidado());
	}

	@Test
	void camaraSozinhaUsaATabelaDaCamaraOLimiteDeSeisPorCentoEASuaConsignacaoDeIrrf() {
		// The session entity is the câmara, and its RCL line equals the 50000 stored in
		// SCP55_RCLCAMARA for April 2020.
		LrfDespesaComPessoalReport2020BO bo = bo(2);
		LrfDespesaComPessoal2020ReportModel rm = (LrfDespesaComPessoal2020ReportModel) bo.process(parametros(2, "CAMARA", 2020, 4));

		assertValor("50000", linha(rm, TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA).getVlLiquidado());
		// The window runs from May 2019 to April 2020. Row 1 (March 2020, type 1, 1000) falls
		// inside it, row 3 (April 2019, type 1, 800) falls just before it, and row 2 (June 2019,
		// type 2, 500) feeds the bancada line.
		assertValor("1000", linha(rm, TpLinhasDespesaComPessoal2020Type.TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO).getVlLiquidado());
		assertValor("500", linha(rm, TpLinhasDespesaComPessoal2020Type.TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO_BANCADA).getVlLiquidado());
		// 6% of 50000 - 1000 - 500 = 48500 gives 2910.
		assertValor("2910", linha(rm, TpLinhasDespesaComPessoal2020Type.LIMITE_MAXIMO).getVlLiquidado());
		// 1000 consignados no exercício 2015 contam 0,375
		LrfDespesaComPessoal2020ModelView irrf = linha(rm, TpLinhasDespesaComPessoal2020Type.IRRF);
		// Consignação lançamento 7 is dated 2020-03-10. With column 1 at May 2019, March 2020 is
		// column 11.
		assertValor("375", irrf.getVlMes11());
		assertValor("375", irrf.getVlLiquidado());

		Periodo ateAbril2020 = new Periodo(TreatDate.getDate("01/05/2019", "dd/MM/yyyy"), TreatDate.getDate("30/04/2020", "dd/MM/yyyy"));
		// Called directly, with the entity code as a string and type 1, over the same window, it
		// returns only row 1.
		assertValor("1000", bo.buscaValorTransferenciasObrigatoriasUniaoParaCamara("2", ateAbril2020, 1));
	}

	@Test
	void periodoDepoisDeNovembroDe2021UsaAsRegrasDe2021EARclDe2022() {
		// Month 12 of 2022 falls under the 2021 rules: both benefit lines are absent, and empenho
		// 8 (natureza 31900700), liquidated for 70 in February 2022, lands in the patronal
		// obligations line.
		LrfDespesaComPessoal2020ReportModel rm = (LrfDespesaComPessoal2020ReportModel) bo(1).process(parametros(1, "PREFEITURA", 2022, 12));

		assertEquals(null, linha(rm, TpLinhasDespesaComPessoal2020Type.BENEFICIOS_PREVIDENCIARIOS));
		assertEquals(null, linha(rm, TpLinhasDespesaComPessoal2020Type.OUTROS_BENEFICIOS_PREV));
		// desde 2021 o elemento 07 inteiro é obrigação patronal
		assertValor("70", linha(rm, TpLinhasDespesaComPessoal2020Type.OBRIGACOES_PATRONAIS).getVlLiquidado());
		// ementário de 2022: a contribuição do servidor (1215) sai das correntes como dedução, 1300 - 300
		assertValor("1000", linha(rm, TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA).getVlLiquidado());
	}

	@Test
	void periodoQueComecaEm2019LeAsEmendasDe2019PelaContaESomaAsInformadasAteNovembro() {
		// Month 4 of 2020 opens the window in May 2019, so lançamento 8 (60, dated 2019-06-15,
		// revenue account 1718080000) falls inside it.
		LrfDespesaComPessoal2020ReportModel rm = (LrfDespesaComPessoal2020ReportModel) bo(1).process(parametros(1, "PREFEITURA", 2020, 4));

		// maio a dezembro de 2019 pela conta 171808 (60) e o valor informado em SCP55_DESPESACOMPESSOAL (25)
		assertValor("85", linha(rm, TpLinhasDespesaComPessoal2020Type.TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO).getVlLiquidado());
		assertEquals("05/2019", rm.getDescricaoMes01());
	}
}
