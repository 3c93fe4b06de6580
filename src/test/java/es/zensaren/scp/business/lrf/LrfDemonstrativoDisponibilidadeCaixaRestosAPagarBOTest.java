/*
 * Exercises LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO, which turns the entities of a
 * request into one row per resource source plus group totals and a grand total. The data comes
 * from DadosRestosAPagar.MUNICIPIO, loaded once for the class, and two tests insert their own
 * entity and entries before they call process. The tests cover row order and values, a source that
 * fits both groups, cancellations on a derived commitment, consolidation with the pension regime,
 * and periods outside the standard periodicity.
 */
package es.zensaren.scp.business.lrf;

import static es.zensaren.scp.business.lrf.DadosRestosAPagar.linha;
import static es.zensaren.scp.business.lrf.DadosRestosAPagar.pedido;
import static es.zensaren.scp.business.lrf.DadosRestosAPagar.visitante;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.dao.Conexao;

class LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBOTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		sql(DadosRestosAPagar.MUNICIPIO);
	}

	@Test
	void processMontaUmaLinhaPorFonteComOsTotais() {
		Conexao conexao = conexao();
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel)
				new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO(conexao, visitante(1)).process(pedido(conexao, 2020, 1));

		List<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> linhas = new ArrayList<>(rm.getCollection());
		// Here vinculated sources come first, each group is followed by its total, and the grand
		// total closes the list.
		assertEquals(List.of("Saúde", "TOTAL DOS RECURSOS VINCULADOS (I)", "Recursos Ordinários", "TOTAL DOS RECURSOS NÃO VINCULADOS (II)", "TOTAL (III) = (I + II)"),
				linhas.stream().map(LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView::getNmDestinacaoRecurso).toList());
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView saude = linhas.get(0);
		assertEquals(200.0, saude.getVlLiquidadoExercicio().doubleValue());
		assertEquals(400.0, saude.getVlEmpenhadoExercicio().doubleValue());
		// Net cash is gross cash minus financial obligations: 3800 - 300 = 3500 for Saúde.
		assertEquals(3800.0, saude.getVlDisponibilidadeCaixaBruta().doubleValue());
		assertEquals(300.0, saude.getVlObrigacoesFinanceiras().doubleValue());
		assertEquals(3500.0, saude.getVlDisponibilidadeCaixa().doubleValue());
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView ordinarios = linhas.get(2);
		assertEquals(100.0, ordinarios.getVlLiquidadoExercicioAnterior().doubleValue());
		assertEquals(150.0, ordinarios.getVlEmpenhadoExercicioAnterior().doubleValue());
		assertEquals(50.0, ordinarios.getVlEmpenhosCancelados().doubleValue());
		assertEquals(800.0, ordinarios.getVlDisponibilidadeCaixa().doubleValue());
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView total = linhas.get(4);
		// The grand total of 4300 is Saúde's 3500 plus the 800 of Recursos Ordinários.
		assertEquals(4300.0, total.getVlDisponibilidadeCaixa().doubleValue());
		// 750 adds Saúde's 200 liquidated and 400 committed to the 150 of prior-year commitments
		// in Recursos Ordinários.
		assertEquals(750.0, total.getVlLiquidadoExercicio().add(total.getVlEmpenhadoExercicio()).add(total.getVlEmpenhadoExercicioAnterior()).doubleValue());
		assertEquals("Prefeitura de Vila Serena", rm.getDsEntidade());
		// In the standard periodicity the period is printed as a month/year range, and the report
		// file is the _2017 layout.
		assertEquals("01/2020 à 12/2020", rm.getPeriodoPorExtenso());
		assertEquals(File.separator + "lrfDemonstrativoDisponibilidadeCaixaRestosAPagar_2017.jasper", rm.getNmReportFile());
	}

	@Test
	void fonteNosDoisGruposFicaSoEntreAsVinculadas() throws Exception {
		// Educação (103) tem fonte padrão de vinculada e nenhum grupo do balanço financeiro: o resto
		// entra nas vinculadas e o caixa, classificado pelo demonstrativo de caixa, nas não vinculadas.
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE, CODCIDADE) VALUES (3, 'Câmara de Vila Serena', 2, 1);"
				+ "INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODFONTERECURSO, NOME, CODFONTEPADRAO) VALUES (30, 103, 'Educação', 2);"
				+ "INSERT INTO SCP55_EMPENHO (IDEMPENHO, CODENTIDADE, EXERCICIO, EXERCICIOEMPENHO, VALOR) VALUES (102, 3, 2020, 2019, 70);"
				+ "INSERT INTO SCP55_EMPENHORP (IDEMPENHO, IDFONTERECURSO) VALUES (102, 30);"
				+ "INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, CODENTIDADE, EXERCICIO, DTLANCAMENTO, VALOR, IDCONTACONTABIL_D, IDCONTACONTABIL_C, IDFONTERECURSO) VALUES (6, 3, 2020, '2020-06-01', 500, 1, 3, 30);");
		Conexao conexao = conexao();
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel)
				new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO(conexao, visitante(3)).process(pedido(conexao, 2020, 3));

		// Educação appears only in the vinculated group, and the non-vinculated group gets no
		// source row.
		assertEquals(List.of("Educação", "TOTAL DOS RECURSOS VINCULADOS (I)", "TOTAL DOS RECURSOS NÃO VINCULADOS (II)", "TOTAL (III) = (I + II)"),
				rm.getCollection().stream().map(LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView::getNmDestinacaoRecurso).toList());
		assertEquals(70.0, linha(rm.getCollection(), "Educação").getVlEmpenhadoExercicioAnterior().doubleValue());
		// The 500 cash entry in Educação's source does not raise the non-vinculated total, which
		// stays at 0.
		assertEquals(0.0, linha(rm.getCollection(), "TOTAL DOS RECURSOS NÃO VINCULADOS (II)").getVlDisponibilidadeCaixa().doubleValue());
	}

	@Test
	void cancelamentoDoEmpenhoDerivadoFicaNaFonteDoOriginal() throws Exception {
		// O empenho 104 deriva do 103, e só o detalhe do 103 tem a fonte (Saúde).
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE, CODCIDADE) VALUES (4, 'Autarquia de Vila Serena', 0, 1);"
				+ "INSERT INTO SCP55_EMPENHO (IDEMPENHO, CODENTIDADE, EXERCICIO, EXERCICIOEMPENHO, VALOR, IDEMPENHOORIGINAL) VALUES (103, 4, 2019, 2019, 90, NULL), (104, 4, 2020, 2019, 90, 103);"
				+ "INSERT INTO SCP55_EMPENHODETALHE (IDEMPENHO, IDCONTADESPESAFONTE) VALUES (103, 1);"
				+ "INSERT INTO SCP55_ESTORNOEMPENHO (IDESTORNOEMPENHO, IDEMPENHO, IDTIPOESTORNOEMPENHO, VALOR) VALUES (401, 104, 7, 30);");
		Conexao conexao = conexao();
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel)
				new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO(conexao, visitante(4)).process(pedido(conexao, 2020, 4));

		// The 30 cancelled on commitment 104 is counted under Saúde. That is the source of the
		// detail of commitment 103, which 104 points to through IDEMPENHOORIGINAL.
		assertEquals(30.0, linha(rm.getCollection(), "Saúde").getVlEmpenhosCancelados().doubleValue());
	}

	@Test
	void previdenciaJuntoDasDemaisViraUmaLinhaAParteForaDoTotal() {
		Conexao conexao = conexao();
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel)
				new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO(conexao, visitante(1)).process(pedido(conexao, 2020, 1, 2));

		assertEquals("CONSOLIDADO", rm.getDsEntidade());
		// Adding entity 2 leaves the grand total at 4300, the same as for one entity. Its cash
		// goes only into the pension-regime row, which is appended after the total.
		assertEquals(4300.0, linha(rm.getCollection(), "TOTAL (III) = (I + II)").getVlDisponibilidadeCaixa().doubleValue());
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView rpps = new ArrayList<>(rm.getCollection()).get(rm.getCollection().size() - 1);
		assertEquals("REGIME PRÓPRIO DE PREVIDÊNCIA DOS SERVIDORES", rpps.getNmDestinacaoRecurso());
		assertEquals(2000.0, rpps.getVlDisponibilidadeCaixa().doubleValue());
	}

	@Test
	void periodoForaDaPeriodicidadePadraoTomaOCaixaNaDataFinal() {
		Conexao conexao = conexao();
		LrfBaseReportModel pedido = pedido(conexao, 2020, 1);
		// An off-standard periodicity makes the report take the explicit dates instead of the
		// period code.
		pedido.setImprimirRelatorioForaPeriodicidadePadrao(Boolean.TRUE);
		pedido.setDtInicial(java.sql.Date.valueOf("2020-01-01"));
		pedido.setDtFinal(java.sql.Date.valueOf("2020-04-15"));
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel)
				new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO(conexao, visitante(1)).process(pedido);

		// With explicit dates the period text shows full dates joined by "a" instead of
		// month/year.
		assertEquals("01/01/2020 a 15/04/2020", rm.getPeriodoPorExtenso());
		// Cash is taken at 15/04/2020: Saúde already has 3800 by then, while Recursos Ordinários
		// has 0, against 800 over the whole year.
		assertEquals(3800.0, linha(rm.getCollection(), "Saúde").getVlDisponibilidadeCaixa().doubleValue());
		assertEquals(0.0, linha(rm.getCollection(), "Recursos Ordinários").getVlDisponibilidadeCaixa().doubleValue());
	}
}
