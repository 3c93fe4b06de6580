/*
 * Checks the consortium variant of the restos a pagar report on the municipal data. process sorts
 * sources by their default source rather than by a balance-sheet group, and validation reports
 * each missing field as a separate message.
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

class LrfDemonstrativoRestosAPagarConsorcioBOTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		sql(DadosRestosAPagar.MUNICIPIO);
	}

	@Test
	void processSeparaAsFontesPelaFontePadrao() {
		Conexao conexao = conexao();
		LrfDemonstrativoRestosAPagarReportModel rm = (LrfDemonstrativoRestosAPagarReportModel)
				new LrfDemonstrativoRestosAPagarConsorcioBO(conexao, visitante(1)).process(pedido(conexao, 2020, 1));

		// The rows follow the standard order: vinculated sources, their total, non-vinculated
		// sources, their total, and the grand total.
		assertEquals(List.of("Saúde", "TOTAL DOS RECURSOS VINCULADOS (I)", "Recursos Ordinários", "TOTAL DOS RECURSOS NÃO VINCULADOS (II)", "TOTAL (III) = (I + II)"),
				rm.getCollection().stream().map(LrfDemonstrativoRestosAPagarModelView::getNmDestinacaoRecurso).toList());
		LrfDemonstrativoRestosAPagarModelView ordinarios = linha(rm.getCollection(), "Recursos Ordinários");
		assertEquals(100.0, ordinarios.getVlLiquidadoExercicioAnterior().doubleValue());
		assertEquals(150.0, ordinarios.getVlEmpenhadoExercicioAnterior().doubleValue());
		assertEquals(800.0, ordinarios.getVlDisponibilidadeCaixa().doubleValue());
		LrfDemonstrativoRestosAPagarModelView total = linha(rm.getCollection(), "TOTAL (III) = (I + II)");
		// The grand total carries Saúde's 200 liquidated, the 50 cancelled, and 3500 + 800 = 4300
		// of cash.
		assertEquals(200.0, total.getVlLiquidadoExercicio().doubleValue());
		assertEquals(4300.0, total.getVlDisponibilidadeCaixa().doubleValue());
		assertEquals(50.0, total.getVlEmpenhosCancelados().doubleValue());
	}

	@Test
	void validaGeracaoRelatorioAcusaFaltaDeExercicioEDeDatas() {
		Conexao conexao = conexao();
		LrfBaseReportModel pedido = pedido(conexao, null, 1);
		pedido.setImprimirRelatorioForaPeriodicidadePadrao(Boolean.TRUE);

		// A null exercise and an off-standard period with no dates give three messages, in this
		// order.
		assertEquals(List.of("Nenhum exercício foi selecionado", "Data inicial não foi selecionada.", "Data final não foi selecionada."),
				new LrfDemonstrativoRestosAPagarConsorcioBO(conexao, visitante(1)).validaGeracaoRelatorioSetandoErros(pedido).listarMensagens());
	}
}
