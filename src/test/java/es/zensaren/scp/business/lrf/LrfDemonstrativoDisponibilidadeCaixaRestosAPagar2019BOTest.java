/*
 * Checks the 2019 layout of the cash availability and restos a pagar report, which
 * LrfDemonstrativoDisponibilidadeCaixaRestosAPagar2019BO builds over the shared municipal data
 * set. Each test calls process on a request and reads the rows of the returned report model in
 * order, matching each row by its resource description. The first test also compares the
 * selection-criteria text for one entity and for two.
 */
package es.zensaren.scp.business.lrf;

import static es.zensaren.scp.business.lrf.DadosRestosAPagar.pedido;
import static es.zensaren.scp.business.lrf.DadosRestosAPagar.visitante;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.dao.Conexao;

class LrfDemonstrativoDisponibilidadeCaixaRestosAPagar2019BOTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		// The data is loaded once for the class, because JUnit runs a non-static @BeforeAll only
		// under the per-class lifecycle, so every test sees the same rows.
		sql(DadosRestosAPagar.MUNICIPIO);
	}

	@Test
	void processPoeOsNaoVinculadosPrimeiroEDescreveOsCriterios() {
		Conexao conexao = conexao();
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagar2019BO bo = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagar2019BO(conexao, visitante(1));
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel) bo.process(pedido(conexao, 2020, 1));

		List<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> linhas = new ArrayList<>(rm.getCollection());
		// Unlike the standard layout, non-vinculated sources come first with total (I), and
		// vinculated sources come second with total (II).
		assertEquals(List.of("Recursos Ordinários", "TOTAL DOS RECURSOS NÃO VINCULADOS (I)", "Saúde", "TOTAL DOS RECURSOS VINCULADOS (II)", "TOTAL (III) = (I + II)"),
				linhas.stream().map(LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView::getNmDestinacaoRecurso).toList());
		// Row 1 is the non-vinculated total, and its prior-year committed amount of 150 matches
		// the Recursos Ordinários row of the standard layout.
		assertEquals(150.0, linhas.get(1).getVlEmpenhadoExercicioAnterior().doubleValue());
		assertEquals(3800.0, linhas.get(3).getVlDisponibilidadeCaixaBruta().doubleValue());
		// The grand total of 4600 minus the 3800 of the vinculated total leaves 800 of gross cash
		// for the non-vinculated side.
		assertEquals(4600.0, linhas.get(4).getVlDisponibilidadeCaixaBruta().doubleValue());
		// With one entity the report's criteria name only that entity; asking the BO directly for
		// entities 1 and 2 gives both names, separated by a comma.
		assertEquals("Entidades: \nPrefeitura de Vila Serena", rm.getCriteriosDeSelecao());
		assertEquals("Entidades: \nPrefeitura de Vila Serena, Fundo de Previdência de Vila Serena", bo.getCriteriosDeSelecao(pedido(conexao, 2020, 1, 2)));
	}

	@Test
	void variasEntidadesSaemConsolidadasComACidadeDaEntidadeLogada() {
		Conexao conexao = conexao();
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel)
				new LrfDemonstrativoDisponibilidadeCaixaRestosAPagar2019BO(conexao, visitante(1)).process(pedido(conexao, 2020, 1, 2));

		// With several entities the header reads CONSOLIDADO followed by the city of the logged-in
		// entity, where the standard layout prints CONSOLIDADO alone.
		assertEquals("CONSOLIDADO de Vila Serena", rm.getDsEntidade());
		// The pension-regime row is the last in the collection.
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView rpps = new ArrayList<>(rm.getCollection()).get(rm.getCollection().size() - 1);
		assertEquals("REGIME PRÓPRIO DE PREVIDÊNCIA DOS SERVIDORES", rpps.getNmDestinacaoRecurso());
		assertEquals(2000.0, rpps.getVlDisponibilidadeCaixaBruta().doubleValue());
	}
}
