/*
 * Exercises RelatorioLrfDespesaUtils, which builds expense rows keyed by function and subfunction
 * and fills their columns step by step for the second bimester. The class-wide connection is
 * opened after the data is loaded and is shared by the helpers. modelo builds the request, utils
 * sets the expense type and the period dates, and colunas runs the column steps in turn over one
 * map before turning it into a collection. The tests then cover percentages, balances, grouping by
 * function, the intra and non-intra summaries, and the chamber values that replace or add to
 * entity 2's rows.
 */
package es.zensaren.scp.business.lrf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.dao.Conexao;
import es.sgpm.model.EntidadeModel;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.zensaren.scp.business.lrf.RelatorioLrfDespesaUtils.TpDespesaType;

class RelatorioLrfDespesaUtilsTest extends BancoDeTeste {

	/**
	 * Set at the end of dados and used by every helper, so no helper can run before the data is
	 * loaded.
	 */
	private Conexao conexao;

	@BeforeAll
	void dados() throws Exception {
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (1, 'PREFEITURA', 1), (2, 'CÂMARA', 2)",
				"INSERT INTO FUNCAO (CODFUNCAO, EXERCICIO, NOME) VALUES (1, 2023, 'LEGISLATIVA'), (4, 2023, 'ADMINISTRAÇÃO'), (10, 2023, 'SAÚDE'), (1, 2024, 'LEGISLATIVA'), (1, 2025, 'LEGISLATIVA')",
				"INSERT INTO SUBFUNCAO (CODSUBFUNCAO, EXERCICIO, NOME) VALUES (31, 2023, 'AÇÃO LEGISLATIVA'), (122, 2023, 'ADMINISTRAÇÃO GERAL'), (123, 2023, 'ADMINISTRAÇÃO FINANCEIRA'), (301, 2023, 'ATENÇÃO BÁSICA'), (31, 2024, 'AÇÃO LEGISLATIVA'), (31, 2025, 'AÇÃO LEGISLATIVA')",
				"INSERT INTO SCP55_NATUREZADESPESA (IDNATUREZADESPESA, CODMODALIDADE) VALUES (1, 90), (2, 91)",
				"INSERT INTO SCP55_CONTADESPESA (IDCONTADESPESA, EXERCICIO, IDNATUREZADESPESA, CODFUNCAO, CODSUBFUNCAO) VALUES (1, 2023, 1, 4, 122), (2, 2023, 1, 10, 301), (3, 2023, 2, 4, 122), (4, 2023, 1, 4, 123), (5, 2025, 1, 1, 31)",
				"INSERT INTO SCP55_CONTADESPESAFONTE (IDCONTADESPESAFONTE, IDCONTADESPESA, CODENTIDADE, EXERCICIO, VALORAUTORIZADO) VALUES (1, 1, 1, 2023, 1000), (2, 2, 1, 2023, 500), (3, 3, 1, 2023, 200), (4, 4, 1, 2023, 100), (5, 5, 2, 2025, 300)",
				// créditos: +300 e -100 em 4-122; correção +50 e revisão -20 em 10-301
				"INSERT INTO SCP55_ATO (IDATO, CODENTIDADE, EXERCICIO, DTINICIOVALIDADE, FLAGEFETIVADO) VALUES (1, 1, 2023, '2023-02-10', '1')", "INSERT INTO SCP55_ATOTIPO (IDATOTIPO, IDATO, IDTPRECURSOCREDADIC) VALUES (1, 1, 1)",
				"INSERT INTO SCP55_ATOALTORC (IDATOALTORC, IDATOTIPO, IDCONTADESPESAFONTE, IDTPALTCREDADIC, VALOREFETIVADO) VALUES (1, 1, 1, 1, 300), (2, 1, 1, 3, 100)", "INSERT INTO SCP55_ATOCORRMONETARIA (IDATOCORRMONETARIA, IDATO) VALUES (1, 1)",
				"INSERT INTO SCP55_ATOCORRMONETARIADESP (IDATOCORRMONETARIADESP, IDATOCORRMONETARIA, IDCONTADESPESAFONTE, VALORBASEEFETIVADO, VALORCORRECAOEFETIVADO) VALUES (1, 1, 2, 100, 150)", "INSERT INTO SCP55_REVISAOPREVINICDESP (IDREVISAOPREVINICDESP, CODENTIDADE, EXERCICIO, DATA) VALUES (1, 1, 2023, '2023-03-01')",
				"INSERT INTO SCP55_REVISAOPREVINICDESPCONTA (IDREVISAOPREVINICDESPCONTA, IDREVISAOPREVINICDESP, IDCONTADESPESAFONTE, IDTIPOREVISAO, VALOREFETIVADO) VALUES (1, 1, 2, 2, 20)",
				// empenhos: 400 em janeiro, 250 no bimestre, 100 em 10-301, 80 intra, 999 depois do período
				"INSERT INTO SCP55_EMPENHO (IDEMPENHO, CODENTIDADE, EXERCICIO, EXERCICIOEMPENHO, VALOR) VALUES (1, 1, 2023, 2023, 400), (2, 1, 2023, 2023, 250), (3, 1, 2023, 2023, 100), (4, 1, 2023, 2023, 999), (5, 1, 2023, 2023, 80), (6, 2, 2025, 2025, 120)",
				"INSERT INTO SCP55_EMPENHODETALHE (IDEMPENHO, IDCONTADESPESAFONTE, DATA) VALUES (1, 1, '2023-01-15'), (2, 1, '2023-03-10'), (3, 2, '2023-04-05'), (4, 1, '2023-05-10'), (5, 3, '2023-03-05'), (6, 5, '2025-03-05')",
				"INSERT INTO SCP55_ESTORNOEMPENHO (IDESTORNOEMPENHO, IDEMPENHO, CODENTIDADE, EXERCICIO, DATA, VALOR) VALUES (1, 1, 1, 2023, '2023-03-20', 50)", "INSERT INTO SCP55_REVERSAOESTORNOEMPENHO (IDREVERSAOESTORNOEMPENHO, IDESTORNOEMPENHO, CODENTIDADE, EXERCICIO, DATA, VALOR) VALUES (1, 1, 1, 2023, '2023-04-01', 10)",
				"INSERT INTO SCP55_LIQUIDACAO (IDLIQUIDACAO, IDEMPENHO, CODENTIDADE, EXERCICIO, DATA, VALOR) VALUES (1, 1, 1, 2023, '2023-02-01', 300), (2, 2, 1, 2023, '2023-03-15', 200), (3, 6, 2, 2025, '2025-04-01', 45)",
				"INSERT INTO SCP55_ESTORNOLIQUIDACAO (IDESTORNOLIQUIDACAO, IDLIQUIDACAO, CODENTIDADE, EXERCICIO, DATA, VALOR) VALUES (1, 2, 1, 2023, '2023-04-10', 30)",
				// câmara sem movimento em 2022: valores informados na SCP_LRF_CAMARA_VE (da prefeitura)
				"INSERT INTO SCP_LRF_CAMARA_VE (CODENTIDADE, EXERCICIO, BIMESTRE, TIPODESPESA, TIPOVALOR, VLR_G31, VLR_G44, VLR_G9) VALUES "
						+ "(1, 2022, 2, 1, 1, 100, 0, 5), (1, 2022, 1, 1, 2, 40, 0, 0), (1, 2022, 2, 1, 2, 60, 0, 0), (1, 2022, 2, 1, 3, 30, 20, 0)",
				"INSERT INTO SCP55_BALANCODESPFUNCSFCAMARA (CODENTIDADE, EXERCICIO, BIMESTRE, TIPODESPESA, CODFUNCAO, CODSUBFUNCAO, CREDITOSADICIONAIS, EMPENHADO, LIQUIDADO) VALUES (1, 2024, 1, 1, 1, 31, 0, 10, 0), (1, 2024, 2, 1, 1, 31, 70, 30, 20)");
		conexao = conexao();
	}

	/**
	 * The bimester is always 2; each code given is looked up as an entity and added to the
	 * selector.
	 */
	private LrfBaseReportModel modelo(int exercicio, Integer... entidades) {
		LrfBaseReportModel reportModel = new LrfBaseReportModel();
		reportModel.setExercicio(exercicio);
		reportModel.setTpPeriodoLrf(2);
		SeletorEntidade seletor = new SeletorEntidade();
		for (Integer codEntidade : entidades) {
			seletor.adicionaItemSelecionado(conexao.buscar(EntidadeModel.class, codEntidade));
		}
		reportModel.setSeletorEntidades(seletor);
		return reportModel;
	}

	/**
	 * Sets the expense type and the period dates from the request before any column step is
	 * called.
	 */
	private RelatorioLrfDespesaUtils utils(LrfBaseReportModel reportModel, TpDespesaType tpDespesa) {
		RelatorioLrfDespesaUtils utils = new RelatorioLrfDespesaUtils(conexao);
		utils.setTpDespesa(tpDespesa);
		utils.setaDataInicialFinal(reportModel);
		return utils;
	}

	private Collection<LrfDespesaModelView> colunas(RelatorioLrfDespesaUtils utils, LrfBaseReportModel reportModel) {
		// Each step receives the map from the previous step and returns it. Restos comes after the
		// committed and liquidated columns, and in the first test it equals their difference: 610
		// - 470 = 140.
		Map<String, LrfDespesaModelView> despesaMap = utils.instanciaModelViewsSetandoValorInicial(reportModel);
		despesaMap = utils.setaValorAtualizado(reportModel, despesaMap);
		despesaMap = utils.setaValorEmpenhadoNoBimestre(reportModel, despesaMap);
		despesaMap = utils.setaValorEmpenhadoAteBimestre(reportModel, despesaMap);
		despesaMap = utils.setaValorLiquidadoNoBimestre(reportModel, despesaMap);
		despesaMap = utils.setaValorLiquidadoAteBimestre(reportModel, despesaMap);
		despesaMap = utils.setaValorRestosAPagarNaoProcessados(reportModel, despesaMap);
		return utils.deMapParaCollection(despesaMap);
	}

	/** funcao-subfuncao: inicial, atualizado, empenhado no/até bi, liquidado no/até bi, restos. */
	private static String linha(LrfDespesaModelView d) {
		// toPlainString keeps stripped values such as 1000 from printing as 1E+3.
		return d.getCodFuncao() + "-" + d.getCodSubFuncao() + ": " + List.of(d.getVlInicial(), d.getVlAtualizado(), d.getVlEmpenhadoNoBi(), d.getVlEmpenhadoAteBi(),
				d.getVlLiquidadoNoBi(), d.getVlLiquidadoAteBi(), d.getVlRestosAPagarNaoProcessados()).stream().map(v -> v.stripTrailingZeros().toPlainString()).collect(Collectors.joining(" "));
	}

	private static List<String> linhas(Collection<LrfDespesaModelView> despesas) {
		return despesas.stream().map(RelatorioLrfDespesaUtilsTest::linha).collect(Collectors.toList());
	}

	@Test
	void colunasDaDespesaPorFuncaoESubfuncaoNoSegundoBimestre() {
		LrfBaseReportModel reportModel = modelo(2023, 1);
		Collection<LrfDespesaModelView> despesas = colunas(utils(reportModel, TpDespesaType.NAO_INTRA), reportModel);

		// For 4-122, updated is 1000 + 300 - 100 = 1200. In the bimester, 250 - 50 reversed + 10
		// restored = 210, and up to it 400 more = 610, leaving out May's 999. Liquidated is 200 -
		// 30 = 170, plus 300 = 470. For 10-301, updated is 500 + (150 - 100) correction - 20
		// revision = 530. Account 3, modality 91, is left out as intra.
		assertEquals(List.of("4-122: 1000 1200 210 610 170 470 140", "4-123: 100 100 0 0 0 0 0", "10-301: 500 530 100 100 0 0 100"), linhas(despesas));
		// ambos: o inicial intra (200) e o não intra (1000) de 4-122 somam no inicial e no atualizado
		LrfDespesaModelView ambos = colunas(utils(reportModel, TpDespesaType.AMBOS), reportModel).iterator().next();
		assertEquals("4-122 1200 1400", ambos.getCodFuncao() + "-" + ambos.getCodSubFuncao() + " " + ambos.getVlInicial().stripTrailingZeros().toPlainString() + " "
				+ ambos.getVlAtualizado().stripTrailingZeros().toPlainString());
	}

	@Test
	void percentagensSaldosEGruposDeFuncao() {
		LrfBaseReportModel reportModel = modelo(2023, 1);
		RelatorioLrfDespesaUtils utils = utils(reportModel, TpDespesaType.NAO_INTRA);
		Collection<LrfDespesaModelView> despesas = utils.setaPercentagensESaldoLiquidar(utils.setaPercentagensESaldoEmpenhar(colunas(utils, reportModel)));

		LrfDespesaModelView administracao = despesas.iterator().next();
		// 610 de 710 empenhados e de 1200 atualizados; 470 de 470 liquidados
		assertEquals(85.915, administracao.getPercentagemBSobreTotalB(), 0.001);
		assertEquals(50.833, administracao.getPercentagemBSobreA(), 0.001);
		assertEquals(100.0, administracao.getPercentagemESobreTotalE(), 0.001);
		// The balances are taken from the updated 1200: 1200 - 610 = 590 to commit, and 1200 - 470
		// = 730 to liquidate.
		assertEquals(0, new BigDecimal("590").compareTo(administracao.getVlSaldoEmpenhar()));
		assertEquals(0, new BigDecimal("730").compareTo(administracao.getVlSaldoLiquidar()));

		// Grouping by function leaves one row per function, summed over its subfunctions: 4-122
		// plus 4-123 gives 1100 and 1300. The row keeps the codes 4-122 and has agrupador 1.
		List<LrfDespesaModelView> funcoes = new ArrayList<>(utils.setaGrupoFuncaoESomaNoNivelSuperior(despesas));
		assertEquals(List.of("4-122: 1100 1300 210 610 170 470 140", "10-301: 500 530 100 100 0 0 100"), linhas(funcoes));
		assertEquals(1, funcoes.get(0).getAgrupador());
		// a função 4: 470 liquidados de 1300 atualizados nas suas subfunções
		assertEquals(36.154, funcoes.get(0).getPercentagemESobreA(), 0.001);

		List<Integer> agrupadores = utils.setaGrupoFuncaoSubFuncaoESomaNoNivelSuperior(despesas).stream().map(LrfDespesaModelView::getAgrupador).collect(Collectors.toList());
		// Function rows (1) precede their subfunction rows (2): function 4, 4-122, 4-123, then
		// function 10 and 10-301.
		assertEquals(List.of(1, 2, 2, 1, 2), agrupadores);

		Collection<LrfDespesaModelView> resumo = utils.setaValorDespesaNaoIntraResumido(funcoes);
		assertEquals("DESPESAS (EXCETO INTRA-ORÇAMENTÁRIAS (I))", resumo.iterator().next().getNmFuncao());
		// The summary row adds both functions: 1100 + 500 = 1600, 1300 + 530 = 1830, 210 + 100 =
		// 310, and 140 + 100 = 240 of restos.
		assertEquals("null-null: 1600 1830 310 710 170 470 240", linha(resumo.iterator().next()));
		assertEquals(3, resumo.size());
	}

	@Test
	void resumoIntraConsultaSoAsDespesasDaModalidade91() {
		LrfBaseReportModel reportModel = modelo(2023, 1);
		// Even from an empty list, the intra summary reads modality 91 itself: account 3 with 200
		// authorised and the 80 committed on 5 March.
		Collection<LrfDespesaModelView> mvs = utils(reportModel, TpDespesaType.NAO_INTRA).setaValorDespesaIntraResumido(reportModel, new ArrayList<>());

		LrfDespesaModelView total = mvs.iterator().next();
		assertEquals("DESPESAS (INTRA-ORÇAMENTÁRIAS) (II)", total.getNmFuncao());
		assertEquals("null-null: 200 200 80 80 0 0 80", linha(total));
	}

	@Test
	void resumoIntraDaCamaraSomaAsOutrasEntidadesComAsColunasDaCamara() {
		LrfBaseReportModel reportModel = modelo(2023, 1, 2);
		LrfDespesaModelView camara = new LrfDespesaModelView();
		camara.setVlInicialCamara(new BigDecimal(50));
		camara.setVlAtualizadoCamara(new BigDecimal(60));
		camara.setVlEmpenhadoNoBiCamara(new BigDecimal(7));
		camara.setVlEmpenhadoAteBiCamara(new BigDecimal(8));
		camara.setVlLiquidadoNoBiCamara(new BigDecimal(9));
		camara.setVlLiquidadoAteBiCamara(new BigDecimal(10));

		Collection<LrfDespesaModelView> mvs = utils(reportModel, TpDespesaType.INTRA).setaValorDespesaIntraResumidoCamara(reportModel, new ArrayList<>(), List.of(camara));
		// The chamber columns add to the intra values: 200 + 50, 200 + 60, 80 + 7, 80 + 8, 0 + 9
		// and 0 + 10, while restos stays at 80.
		assertEquals("null-null: 250 260 87 88 9 10 80", linha(mvs.iterator().next()));
	}

	@Test
	void camaraSemMovimentoRecebeOsValoresInformadosNasLinhas1_31E99_999() {
		LrfBaseReportModel reportModel = modelo(2022, 1, 2);
		RelatorioLrfDespesaUtils utils = utils(reportModel, TpDespesaType.NAO_INTRA);
		// Entity 2 has no accounts in 2022, so the rows are filled only from SCP_LRF_CAMARA_VE.
		Collection<LrfDespesaModelView> despesas = utils.deMapParaCollection(utils.instanciaModelViewsSetandoValorInicial(reportModel));

		// Type 1 gives an updated 100 for 1-31 and 5 from VLR_G9 for 99-999. Type 2 gives 60 in
		// bimester 2 and 40 + 60 up to it. Type 3 gives 30 + 20 liquidated.
		assertEquals(List.of("1-31: 0 100 60 100 50 50 0", "99-999: 0 5 0 0 0 0 0"), linhas(utils.verificaSeExisteEntidadeCamaraSubstituindoValores(reportModel, despesas)));
	}

	@Test
	void camaraComBalancoPorFuncaoRecebeOsValoresDaSuaFuncaoESubfuncao() {
		LrfBaseReportModel reportModel = modelo(2024, 1, 2);
		RelatorioLrfDespesaUtils utils = utils(reportModel, TpDespesaType.NAO_INTRA);

		// sem linhas próprias, a linha 1-31 vem da tabela da câmara; o empenhado até o bimestre soma os bimestres 1 e 2
		assertEquals(List.of("1-31: 0 70 30 40 20 20 0"), linhas(utils.verificaSeExisteEntidadeCamaraSubstituindoValores(reportModel, new ArrayList<>())));
	}

	@Test
	void valoresDaCamaraNaVersaoIntraVaoParaAsColunasDaCamaraESomamNoResumo() {
		LrfBaseReportModel reportModel = modelo(2025, 2);
		RelatorioLrfDespesaUtils utils = utils(reportModel, TpDespesaType.NAO_INTRA);
		Collection<LrfDespesaModelView> despesas = utils.deMapParaCollection(utils.instanciaModelViewsSetandoValorInicial(reportModel));
		// Entity 2's own 2025 account fills the chamber columns: 300 authorised, 120 committed and
		// 45 liquidated in April.
		LrfDespesaModelView linha = new ArrayList<>(utils.verificaSeExisteEntidadeCamaraSubstituindoValoresIntra(reportModel, despesas, false)).get(0);

		assertEquals(List.of(300, 300, 120, 120, 45), List.of(linha.getVlInicialCamara(), linha.getVlAtualizadoCamara(), linha.getVlEmpenhadoNoBiCamara(),
				linha.getVlEmpenhadoAteBiCamara(), linha.getVlLiquidadoAteBiCamara()).stream().map(BigDecimal::intValue).collect(Collectors.toList()));

		LrfDespesaModelView resumo = utils.setaValorDespesaNaoIntraResumidoCamara(new ArrayList<>(), List.of(linha)).iterator().next();
		// The non-intra chamber summary takes the updated, committed and liquidated values from
		// the chamber columns, leaving the initial value and restos at 0.
		assertEquals("null-null: 0 300 120 120 45 45 0", linha(resumo));
	}
}
