/*
 * Seeds two entities with published 2022 exercises, RPPS rows for plans 1 to 3, and two actuarial
 * projection rows, then checks the 2022 report business object. It covers the entity selector, the
 * 2022 rules for each plan's totals, and the administration table read from plan 3. It also covers
 * the tables fixed at zero and the actuarial projection with its running balance. A second run for
 * 2023, which has no seeded rows, checks the fallback to the requesting entity and the zeroed
 * tables. The linha and assertValores helpers are shared with the 2020 test.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022;

import static es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.LdoReceitasDespesasRppsReportBO2020Test.assertValores;
import static es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.LdoReceitasDespesasRppsReportBO2020Test.linha;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.scp.business.ldo.LdoProjecaoAtuarialPrevidenciaServidoresModelView;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.modelview.LdoReceitasDespesasRppsModelView2018;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.modelview.LdoReceitasDespesasRppsReportModel2018;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;

class LdoReceitasDespesasRppsReportBO2022Test extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		// Entity 2 has TIPOENTIDADE 3. It is the one the 2022 report ends up selecting, even
		// though the request names entity 1.
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (1, 'Prefeitura de Vila Nova', 1), (2, 'Fundo de Previdência', 3)",
				"INSERT INTO EXERCICIO (CODENTIDADE, EXERCICIO, STATUS, FLAGPUBLICARNOPORTAL) VALUES (1, 2022, 2, '1'), (2, 2022, 2, '1')",
				// LDO de 2022: ano 2 = 2020, ano 3 = 2019; plano 1 previdenciário, 2 financeiro, 3 administração
				"INSERT INTO SCP55_RECEITAS_DESPESAS_RPPS (ID, EXERCICIO, ANO, TP_PLANO, VL_CONTRIB_SEGURADOS_CIVIL, VL_CONTRIB_SEGURADOS_MILITAR,"
						+ " VL_APORTES_AMORTIZACAO_DEFICIT, VL_APOSENTADORIAS, VL_BENEFICIOS_MILITARES, VL_RECEITAS_ADM_CORRENTES, VL_DESPESAS_ADM_CORRENTES,"
						+ " VL_CAIXA_EQUIVALENTES) VALUES"
						+ " (1, 2022, 2020, 1, 500, 80, 60, 400, 30, NULL, NULL, NULL),"
						+ " (2, 2022, 2020, 2, 200, NULL, 15, 260, NULL, NULL, NULL, NULL),"
						+ " (3, 2022, 2020, 3, NULL, NULL, NULL, NULL, NULL, 40, 25, 70),"
						+ " (4, 2022, 2019, 3, NULL, NULL, NULL, NULL, NULL, 9, NULL, NULL)",
				"INSERT INTO SCP55_PROJECAO_ATUARIAL_RPPS (EXERCICIO, EXERCICIO_REFERENCIA, VL_RECEITAS, VL_DESPESAS, VL_SALDO_INICIAL) VALUES"
						+ " (2022, 2022, 100, 60, 1000), (2022, 2023, 100, 150, NULL)");
	}

	@Test
	void processMontaOsQuadrosEAProjecaoAtuarial() {
		LdoReceitasDespesasRppsReportModel2018 relatorio = processar(2022);

		assertEquals("Prefeitura de Vila Nova", relatorio.getDsEntidade());
		// The request names entity 1, and the header keeps its name. The selection, though, holds
		// only the pension fund.
		assertEquals(List.of("Fundo de Previdência"), nomes(relatorio));
		// selecionar a entidade marca o item que o seletor já tinha, sem repeti-lo
		assertEquals(relatorio.getSeletorEntidades().getEntidades().stream().distinct().count(), relatorio.getSeletorEntidades().getEntidades().size());
		// sem os militares desde 2022: 500 + 60 de receitas e 400 de despesas
		assertValores(linha(relatorio.getReceitasPlanoPrevidenciario(), "totalDasReceitasPrevidenciariasRpps2022"), 560, 0, 0);
		assertValores(linha(relatorio.getDespesasPlanoPrevidenciario(), "totalDespesasPrevidenciariasRpps2022"), 400, 0, 0);
		// 560 − 400 = 160.
		assertValores(relatorio.getResultadoPrevidenciarioPlanoPrevidenciario().get(0), 160, 0, 0);
		// o plano financeiro não soma aportes para amortização de déficit
		assertValores(linha(relatorio.getReceitasPlanoFinanceiro(), "totalDasReceitasFinanceirasRpps2022"), 200, 0, 0);
		// The financial plan has 200 of revenue, with the 15 of aportes left out, minus 260 of
		// retirements, which gives −60.
		assertValores(relatorio.getResultadoPrevidenciarioPlanoFinanceiro().get(0), -60, 0, 0);
		// administração lida do seu próprio plano
		assertValores(linha(relatorio.getReceitaDaAdministracao(), "totalReceitasAdministracao"), 40, 9, 0);
		// For 2020, 40 − 25 = 15. For 2019 there are 9 of revenue and no expense, so the result is
		// 9.
		assertValores(relatorio.getTotalDaAdministracao().get(0), 15, 9, 0);
		// The cash-and-equivalents value of 70 is read from the plan 3 row for 2020.
		assertValores(linha(relatorio.getBensDireitosRpps3(), "caixaEquivalentesDeCaixa"), 70, 0, 0);
		// quadros fixos em zero
		assertZerados(relatorio.getBensDireitosRpps2(), relatorio.getReceitasPrevidenciarias(), relatorio.getDespesasPrevidenciarias());

		List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> projecao = relatorio.getReceitasAtuarialPlanoPrev();
		// There is one projection row per seeded reference year, in ascending year order.
		assertEquals(2, projecao.size());
		// For 2022, 100 − 60 = 40, and adding the opening 1000 gives 1040.
		assertProjecao(projecao.get(0), 2022, 40, 1040);
		// 2023 has no opening balance, so the previous 1040 carries forward: 100 − 150 = −50, and
		// 1040 − 50 = 990.
		assertProjecao(projecao.get(1), 2023, -50, 990);
		assertEquals(1, relatorio.getReceitasAtuarialPlanoFinan().size());
		// No financial-plan projection rows are seeded, yet a single zero row for the exercise
		// year is still produced.
		assertProjecao(relatorio.getReceitasAtuarialPlanoFinan().get(0), 2022, 0, 0);
	}

	@Test
	void semFundoDePrevidenciaNemDadosUsaAEntidadeDoPedidoEZeraOsQuadros() {
		LdoReceitasDespesasRppsReportModel2018 relatorio = processar(2023);

		// Only 2022 has EXERCICIO rows, so for 2023 the selection holds the requesting entity 1
		// instead of the fund.
		assertEquals(List.of("Prefeitura de Vila Nova"), nomes(relatorio));
		assertValores(linha(relatorio.getReceitasPlanoPrevidenciario(), "totalDasReceitasPrevidenciariasRpps2022"), 0, 0, 0);
		assertValores(relatorio.getResultadoPrevidenciarioPlanoPrevidenciario().get(0), 0, 0, 0);
		assertEquals(1, relatorio.getReceitasAtuarialPlanoPrev().size());
		// The projection falls back to one zero row dated with the requested exercise.
		assertProjecao(relatorio.getReceitasAtuarialPlanoPrev().get(0), 2023, 0, 0);
	}

	@Test
	void existemDadosResponde() {
		// A fresh business object reports no data for what is seeded here.
		assertFalse(new LdoReceitasDespesasRppsReportBO2022(conexao(), new UsuarioSessao()).existemDados());
	}

	/**
	 * Every run goes through process with entity 1 and the given exercise.
	 */
	private LdoReceitasDespesasRppsReportModel2018 processar(int exercicio) {
		LrfBaseReportModel pedido = new LrfBaseReportModel();
		pedido.setExercicio(exercicio);
		pedido.setCodEntidade(1);
		return new LdoReceitasDespesasRppsReportBO2022(conexao(), new UsuarioSessao()).process(pedido);
	}

	private static List<String> nomes(LdoReceitasDespesasRppsReportModel2018 relatorio) {
		// Returns the names of the entities the report's selector marks as selected, in selector
		// order.
		return relatorio.getSeletorEntidades().getSelecionados().stream().map(EntidadeModel::getNome).toList();
	}

	@SafeVarargs
	private static void assertZerados(List<LdoReceitasDespesasRppsModelView2018>... quadros) {
		for (List<LdoReceitasDespesasRppsModelView2018> quadro : quadros) {
			quadro.forEach(linha -> assertValores(linha, 0, 0, 0));
		}
	}

	/**
	 * Compares the reference year exactly, and the result and balance with compareTo, so scale
	 * does not matter.
	 */
	private static void assertProjecao(LdoProjecaoAtuarialPrevidenciaServidoresModelView linha, int ano, int resultado, int saldo) {
		assertEquals(ano, linha.getExercicioReferencia());
		assertEquals(0, BigDecimal.valueOf(resultado).compareTo(linha.getVlResultado()));
		assertEquals(0, BigDecimal.valueOf(saldo).compareTo(linha.getVlSaldo()));
	}
}
