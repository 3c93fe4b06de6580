/*
 * Checks the consortium variant of the cash availability report, which splits amounts between the
 * apportionment-contract (rateio) groups and the consortium's own resources. The data loaded once
 * in dados builds one commitment that is shared between a contract and a member entity. process
 * runs on the consortium alone and, in the second test, together with a pension entity whose cash
 * must land in a separate last row.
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

class LrfDemonstrativoDisponibilidadeCaixaRestosAPagarConsorcioBOTest extends BancoDeTeste {

	/**
	 * Consórcio (4) com contrato de rateio do ente 77 na fonte 501. O empenho de 1000 (liquidado
	 * 500) cabe 60% ao contrato e 20% ao ente. Caixa: 3000 na fonte do rateio, 1000 de receita de
	 * rateio lançada sem fonte e 500 em recursos ordinários.
	 */
	@BeforeAll
	void dados() throws Exception {
		// Entry 12 carries no source of its own; it reaches source 30 only through its
		// SCP55_LCTORECEITA row.
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (4, 'Consórcio Intermunicipal de Saúde', 4);"
				+ "INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODFONTERECURSO, NOME, CODFONTEPADRAO) VALUES (30, 501, 'Contrato de Rateio - Saúde', 2), (40, 1, 'Recursos Ordinários', 1);"
				+ "INSERT INTO SCP55_CONTRATORATEIO (IDCONTRATORATEIO, CODENTIDADE, EXERCICIO, CODPESSOA, IDFONTERECURSO) VALUES (1, 4, 2020, 77, 30);"
				+ "INSERT INTO SCP55_CONTADESPESAFONTE (IDCONTADESPESAFONTE, IDFONTERECURSO) VALUES (2, 40);"
				+ "INSERT INTO SCP55_EMPENHO (IDEMPENHO, CODENTIDADE, EXERCICIO, EXERCICIOEMPENHO, VALOR) VALUES (110, 4, 2020, 2020, 1000);"
				+ "INSERT INTO SCP55_EMPENHODETALHE (IDEMPENHO, IDCONTADESPESAFONTE) VALUES (110, 2);"
				+ "INSERT INTO SCP55_EMPENHORATEIO (IDEMPENHORATEIO, IDEMPENHO, IDCONTRATORATEIO, CODPESSOA, PERCENTUAL) VALUES (1, 110, 1, NULL, 60), (2, 110, NULL, 77, 20);"
				+ "INSERT INTO SCP55_LIQUIDACAO (IDLIQUIDACAO, IDEMPENHO, CODENTIDADE, EXERCICIO, VALOR) VALUES (210, 110, 4, 2020, 500);"
				+ "INSERT INTO SCP55_CONTACONTABIL (IDCONTACONTABIL, CODCONTACONTABIL) VALUES (1, '111110100'), (3, '621200000'), (4, '451120000');"
				+ "INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, CODENTIDADE, EXERCICIO, DTLANCAMENTO, VALOR, IDCONTACONTABIL_D, IDCONTACONTABIL_C, IDFONTERECURSO) VALUES "
				+ "(11, 4, 2020, '2020-02-01', 3000, 1, 3, 30), (12, 4, 2020, '2020-02-10', 1000, 1, 4, NULL), (13, 4, 2020, '2020-03-01', 500, 1, 3, 40);"
				+ "INSERT INTO SCP55_LCTORECEITA (IDLCTORECEITA, IDLCTOCONTABIL, IDFONTERECURSO, CODENTIDADE, EXERCICIO) VALUES (1, 12, 30, 4, 2020);");
	}

	@Test
	void processSeparaORateioDosRecursosPropriosDoConsorcio() {
		Conexao conexao = conexao();
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel)
				new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarConsorcioBO(conexao, visitante(4)).process(pedido(conexao, 2020, 4));

		List<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> linhas = new ArrayList<>(rm.getCollection());
		// There are six rows: the rateio source and the two rateio totals, then the own-resources
		// row, its total (III) and the grand total (IV).
		assertEquals(List.of("Contrato de Rateio - Saúde", "TOTAL DOS RECURSOS VINCULADOS - Contrato de Rateio (I)", "TOTAL DOS RECURSOS NÃO VINCULADOS - Contrato de Rateio (II)",
				"Recursos próprios dos consórcios", "TOTAL DOS RECURSOS PRÓPRIOS (III)", "TOTAL (IV) = (I + II + III)"),
				linhas.stream().map(LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView::getNmDestinacaoRecurso).toList());
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView rateio = linhas.get(0);
		// Of the 500 liquidated, 60% + 20% = 80% falls to the rateio, which gives 400; the
		// remaining 100 is the consortium's own.
		assertEquals(400.0, rateio.getVlLiquidadoExercicio().doubleValue());
		// The part committed but not yet liquidated is 1000 - 500 = 500, split the same way: 400
		// to the rateio and 100 to the consortium's own resources.
		assertEquals(400.0, rateio.getVlEmpenhadoExercicio().doubleValue());
		// The rateio's gross cash is the 3000 entered in source 30 plus the 1000 of revenue tied
		// to source 30 through its revenue record.
		assertEquals(4000.0, rateio.getVlDisponibilidadeCaixaBruta().doubleValue());
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView proprios = linhas.get(3);
		assertEquals(100.0, proprios.getVlLiquidadoExercicio().doubleValue());
		assertEquals(100.0, proprios.getVlEmpenhadoExercicio().doubleValue());
		// Only the 500 entered in Recursos Ordinários counts as the consortium's own gross cash.
		assertEquals(500.0, proprios.getVlDisponibilidadeCaixaBruta().doubleValue());
		assertEquals(3500.0, proprios.getVlDisponibilidadeCaixa().doubleValue());
		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView total = linhas.get(5);
		// The grand total adds the groups: 400 + 100 liquidated, and 4000 + 500 of gross cash.
		assertEquals(500.0, total.getVlLiquidadoExercicio().doubleValue());
		assertEquals(4500.0, total.getVlDisponibilidadeCaixaBruta().doubleValue());
		// With a single entity the header is that entity's name.
		assertEquals("Consórcio Intermunicipal de Saúde", rm.getDsEntidade());
	}

	@Test
	void previdenciaJuntoDoConsorcioTemALinhaDoRegimeProprio() throws Exception {
		// Entity 5 has type 3 and 700 entered in source 40, the same source the consortium uses
		// for Recursos Ordinários.
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (5, 'Instituto de Previdência', 3);"
				+ "INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, CODENTIDADE, EXERCICIO, DTLANCAMENTO, VALOR, IDCONTACONTABIL_D, IDCONTACONTABIL_C, IDFONTERECURSO) VALUES (14, 5, 2020, '2020-03-01', 700, 1, 3, 40);");
		Conexao conexao = conexao();
		List<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> linhas = new ArrayList<>(((LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel)
				new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarConsorcioBO(conexao, visitante(4)).process(pedido(conexao, 2020, 4, 5))).getCollection());

		LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView previdencia = linhas.get(linhas.size() - 1);
		assertEquals("REGIME PRÓPRIO DE PREVIDÊNCIA DOS SERVIDORES", previdencia.getNmDestinacaoRecurso());
		// The pension row holds entity 5's 700, kept apart from the consortium rows.
		assertEquals(700.0, previdencia.getVlDisponibilidadeCaixa().doubleValue());
	}
}
