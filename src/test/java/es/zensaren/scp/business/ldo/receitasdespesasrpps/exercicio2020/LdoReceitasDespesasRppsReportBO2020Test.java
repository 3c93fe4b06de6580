/*
 * Seeds one entity and five RPPS rows, then checks how the 2020 report business object fills each
 * table of the RPPS revenue and expense report. The first test runs process for exercise 2020 and
 * checks totals traced from the seeded rows. The second test feeds montarRelatorio directly with
 * DAO output for exercise 2018 and checks that the instalment line is kept there. The static
 * helpers linha and assertValores are also imported by the 2022 test, so changing their signatures
 * affects both.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.dao.LdoReceitasDespesasRppsDAO;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.modelview.LdoReceitasDespesasRppsModelView2018;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.modelview.LdoReceitasDespesasRppsReportModel2018;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.resultado.ResultadoReceitasDespesasRpps;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;

public class LdoReceitasDespesasRppsReportBO2020Test extends BancoDeTeste {

	/**
	 * Field name of the employer-contribution instalment line, used to find it or to prove it is
	 * absent.
	 */
	private static final String PARCELAMENTO = "receitaContribuicoesPatronaisParcelamento";

	@BeforeAll
	void dados() throws Exception {
		// Only rows 1 to 3 belong to exercise 2020. Row 4 (exercise 2019) and row 5 (exercise
		// 2018) must be ignored by the 2020 run, and row 5 feeds the pre-2019 test.
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (1, 'Prefeitura de Vila Nova', 1)",
				// LDO de 2020: anos 2018 (ano 2) e 2017 (ano 3); plano 1 previdenciário, 2 financeiro
				"INSERT INTO SCP55_RECEITAS_DESPESAS_RPPS (ID, EXERCICIO, ANO, TP_PLANO, VL_CONTRIB_SEGURADOS_CIVIL, VL_CONTRIB_PATRONAIS_CIVIL,"
						+ " VL_CONTRIB_PATRONAIS_PARCELAMENTO, VL_APORTES_AMORTIZACAO_DEFICIT, VL_APOSENTADORIAS, VL_PENSOES, VL_RECEITAS_ADM_CORRENTES,"
						+ " VL_DESPESAS_ADM_CORRENTES, VL_COBERTURA_INSUFICIENCIAS) VALUES"
						+ " (1, 2020, 2018, 1, 300, 200, 50, 40, 250, 70, 10, 8, NULL),"
						+ " (2, 2020, 2018, 2, 100, NULL, NULL, NULL, 90, NULL, 5, 3, 20),"
						+ " (3, 2020, 2017, 1, 100, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),"
						+ " (4, 2019, 2018, 1, 999, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),"
						+ " (5, 2018, 2016, 1, NULL, NULL, 30, NULL, NULL, NULL, NULL, NULL, NULL)");
	}

	@Test
	void processMontaOsQuadrosDosDoisPlanosEDaAdministracao() {
		LrfBaseReportModel pedido = new LrfBaseReportModel();
		pedido.setExercicio(2020);
		LdoReceitasDespesasRppsReportModel2018 relatorio = new LdoReceitasDespesasRppsReportBO2020(conexao(), new UsuarioSessao()).process(pedido);

		assertEquals("Prefeitura de Vila Nova", relatorio.getDsEntidade());
		assertEquals("AVALIAÇÃO DA SITUAÇÃO FINANCEIRA E ATUARIAL DO RPPS", relatorio.getNmSubtituloRelatorio());
		assertEquals(2018, relatorio.getAno2());
		// Plan 1 in 2018 sums 300 + 200 + 50 + 40 = 590, so the 50 of instalments still counts.
		// For 2017 only the 100 of row 3 exists, and the fourth column has no rows at all.
		assertValores(linha(relatorio.getReceitasPlanoPrevidenciario(), "totalDasReceitasPrevidenciariasRpps2019"), 590, 100, 0);
		// Retirements 250 plus pensions 70 give 320.
		assertValores(linha(relatorio.getDespesasPlanoPrevidenciario(), "totalDespesasPrevidenciariasRpps2020"), 320, 0, 0);
		// The result is revenue minus expense: 590 − 320 = 270, and 100 − 0 = 100.
		assertValores(relatorio.getResultadoPrevidenciarioPlanoPrevidenciario().get(0), 270, 100, 0);
		assertValores(linha(relatorio.getReceitasPlanoFinanceiro(), "totalDasReceitasPrevidenciariasRpps"), 100, 0, 0);
		// The financial plan has 100 of revenue minus 90 of retirements, which leaves 10.
		assertValores(relatorio.getResultadoPrevidenciarioPlanoFinanceiro().get(0), 10, 0, 0);
		// The 20 comes from the shortfall-coverage column of row 2.
		assertValores(relatorio.getAportesDeRecursosParaPlanoFinanceiroRpps().get(0), 20, 0, 0);
		// a administração soma os dois planos
		assertValores(linha(relatorio.getReceitaDaAdministracao(), "receitasAdministracaoCorrentes"), 15, 0, 0);
		// Administration revenue 10 + 5 = 15, minus expenses 8 + 3 = 11, gives 4.
		assertValores(relatorio.getTotalDaAdministracao().get(0), 4, 0, 0);
		// desde 2019 a linha do parcelamento de débitos sai do quadro, mas o valor conta no total
		assertTrue(relatorio.getReceitasPlanoPrevidenciario().stream().noneMatch(v -> v.getNomeCampo().equals(PARCELAMENTO)));
		assertTrue(relatorio.getReceitasPlanoFinanceiro().stream().noneMatch(v -> v.getNomeCampo().equals(PARCELAMENTO)));
	}

	@Test
	void montarRelatorioAntesDe2019MantemOParcelamentoDeDebitos() {
		LdoReceitasDespesasRppsReportModel2018 relatorio = new LdoReceitasDespesasRppsReportModel2018();
		relatorio.setExercicio(2018);
		// The DAO is queried with exercise 2018, so of the seeded rows only row 5 qualifies.
		ResultadoReceitasDespesasRpps resultado = new ResultadoReceitasDespesasRpps(new LdoReceitasDespesasRppsDAO(conexao()).buscarReceitasDespesasRpps(2018, 2014, 2016), relatorio);

		new LdoReceitasDespesasRppsReportBO2020(conexao(), new UsuarioSessao()).montarRelatorio(resultado, relatorio);

		// Row 5's instalment value of 30 lands in the first value column, and the line stays in
		// the table for exercises before 2019.
		assertValores(linha(relatorio.getReceitasPlanoPrevidenciario(), PARCELAMENTO), 30, 0, 0);
		// The financial plan keeps the line too, at zero, since no exercise-2018 row exists for
		// plan 2.
		assertValores(linha(relatorio.getReceitasPlanoFinanceiro(), PARCELAMENTO), 0, 0, 0);
	}

	@Test
	void existemDadosResponde() {
		// With the data seeded here the check reports no data.
		assertFalse(new LdoReceitasDespesasRppsReportBO2020(conexao(), new UsuarioSessao()).existemDados());
	}

	public static LdoReceitasDespesasRppsModelView2018 linha(List<LdoReceitasDespesasRppsModelView2018> quadro, String nomeCampo) {
		// Throws NoSuchElementException when no line carries the name, so a missing line fails the
		// test instead of yielding null.
		return quadro.stream().filter(v -> v.getNomeCampo().equals(nomeCampo)).findFirst().orElseThrow();
	}

	public static void assertValores(LdoReceitasDespesasRppsModelView2018 linha, int ano2, int ano3, int ano4) {
		// compareTo ignores scale, so 590.00 matches 590. A null column value would throw instead
		// of comparing, so empty columns must come back as zero.
		assertEquals(0, BigDecimal.valueOf(ano2).compareTo(linha.getValorAno2()), "ano 2 de " + linha.getNomeCampo());
		assertEquals(0, BigDecimal.valueOf(ano3).compareTo(linha.getValorAno3()), "ano 3 de " + linha.getNomeCampo());
		assertEquals(0, BigDecimal.valueOf(ano4).compareTo(linha.getValorAno4()), "ano 4 de " + linha.getNomeCampo());
	}
}
