/*
 * Checks LrfDemonstrativoRestosAPagarBO, which groups restos a pagar and cash by resource source,
 * and also checks its validation of a request. On top of the municipal data, dados adds an
 * Educação source with a 70 prior-year commitment and marks exercise 2020 as not published, which
 * the validation test relies on.
 */
package es.zensaren.scp.business.lrf;

import static es.zensaren.scp.business.lrf.DadosRestosAPagar.linha;
import static es.zensaren.scp.business.lrf.DadosRestosAPagar.pedido;
import static es.zensaren.scp.business.lrf.DadosRestosAPagar.visitante;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.dao.Conexao;

class LrfDemonstrativoRestosAPagarBOTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		// A fonte 103 tem fonte padrão de vinculada, mas nenhum grupo do balanço financeiro.
		sql(DadosRestosAPagar.MUNICIPIO,
				"INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODFONTERECURSO, NOME, CODFONTEPADRAO) VALUES (30, 103, 'Educação', 2);"
						+ "INSERT INTO SCP55_EMPENHO (IDEMPENHO, CODENTIDADE, EXERCICIO, EXERCICIOEMPENHO, VALOR) VALUES (102, 1, 2020, 2019, 70);"
						+ "INSERT INTO SCP55_EMPENHORP (IDEMPENHO, IDFONTERECURSO) VALUES (102, 30);"
						+ "INSERT INTO EXERCICIO (CODENTIDADE, EXERCICIO, FLAGPUBLICARNOPORTAL) VALUES (1, 2020, '0');");
	}

	@Test
	void processSeparaAsFontesPeloGrupoDoBalancoFinanceiro() {
		Conexao conexao = conexao();
		LrfDemonstrativoRestosAPagarReportModel rm = (LrfDemonstrativoRestosAPagarReportModel)
				new LrfDemonstrativoRestosAPagarBO(conexao, visitante(1)).process(pedido(conexao, 2020, 1));

		// Only the first two rows are fixed here: Saúde and the vinculated total.
		assertEquals(List.of("Saúde", "TOTAL DOS RECURSOS VINCULADOS (I)"),
				rm.getCollection().stream().limit(2).map(LrfDemonstrativoRestosAPagarModelView::getNmDestinacaoRecurso).toList());
		LrfDemonstrativoRestosAPagarModelView vinculados = linha(rm.getCollection(), "TOTAL DOS RECURSOS VINCULADOS (I)");
		assertEquals(200.0, vinculados.getVlLiquidadoExercicio().doubleValue());
		assertEquals(400.0, vinculados.getVlEmpenhadoExercicio().doubleValue());
		assertEquals(3500.0, vinculados.getVlDisponibilidadeCaixa().doubleValue());
		LrfDemonstrativoRestosAPagarModelView naoVinculados = linha(rm.getCollection(), "TOTAL DOS RECURSOS NÃO VINCULADOS (II)");
		// Educação has no balance-sheet group, so it falls under the non-vinculated total: 150
		// from Recursos Ordinários plus its own 70 gives 220.
		assertEquals(220.0, naoVinculados.getVlEmpenhadoExercicioAnterior().doubleValue());
		assertEquals(70.0, linha(rm.getCollection(), "Educação").getVlEmpenhadoExercicioAnterior().doubleValue());
		assertEquals(50.0, naoVinculados.getVlEmpenhosCancelados().doubleValue());
		assertEquals(4300.0, linha(rm.getCollection(), "TOTAL (III) = (I + II)").getVlDisponibilidadeCaixa().doubleValue());
	}

	@Test
	void validaGeracaoRelatorioAcusaExercicioNaoPublicadoEDatasInvertidas() {
		Conexao conexao = conexao();
		LrfBaseReportModel pedido = pedido(conexao, 2020, 1);
		pedido.setImprimirRelatorioForaPeriodicidadePadrao(Boolean.TRUE);
		pedido.setDtInicial(java.sql.Date.valueOf("2020-06-30"));
		pedido.setDtFinal(java.sql.Date.valueOf("2020-01-01"));

		// Both problems are reported in one pass, the exercise first and the dates second.
		// FLAGPUBLICARNOPORTAL '0' makes 2020 invalid, and 30/06 comes after 01/01.
		assertEquals(List.of("Exercício 2020 inválido para Prefeitura de Vila Serena", "Data inicial maior do que a Data final."),
				new LrfDemonstrativoRestosAPagarBO(conexao, visitante(1)).validaGeracaoRelatorioSetandoErros(pedido).listarMensagens());
	}
}
