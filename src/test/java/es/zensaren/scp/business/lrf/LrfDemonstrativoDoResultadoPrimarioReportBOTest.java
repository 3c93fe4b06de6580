/*
 * Checks LrfDemonstrativoDoResultadoPrimarioReportBO for the second bimester of 2023: the primary
 * revenue rows, the primary expense rows, the primary result and the annual target. The data
 * loaded once holds revenue accounts, a reestimate, entries and a reversal for 2023 and 2022,
 * personnel expenses with a supplementary credit, and the LDO targets. The helper pedido builds
 * the request for entity 1, and linha flattens a row into its six value columns so that a whole
 * row is compared as one string.
 */
package es.zensaren.scp.business.lrf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.business.ExceptionBusiness;
import es.dao.Conexao;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.scp.business.anexo.SeletorEntidade;

class LrfDemonstrativoDoResultadoPrimarioReportBOTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (1, 'PREFEITURA', 1)",
				// receitas: IPTU, ISS (reestimada em +500), aplicação financeira, FPM e uma dedução (9111...) em 2023; IPTU em 2022
				"INSERT INTO SCP55_CONTARECEITA (IDCONTARECEITA, CODENTIDADE, EXERCICIO, CODCONTARECEITA, EHANALITICA, VALORPREVISTO) VALUES "
						+ "(1, 1, 2023, 111202000000, '1', 1000), (2, 1, 2023, 111305000000, '1', 2000), (3, 1, 2023, 132100000000, '1', 300), "
						+ "(4, 1, 2023, 172101020000, '1', 5000), (5, 1, 2022, 111202000000, '1', 900), (6, 1, 2023, 911120000000, '1', -100)",
				"INSERT INTO SCP55_CONTARECEITATIPOOPERACAO (IDCONTARECEITATIPOOPERACAO, IDCONTARECEITA, IDTIPOOPERACAORECEITA) VALUES (1, 2, 1)",
				"INSERT INTO SCP55_REESTIMATIVARECEITA (IDREESTIMATIVARECEITA, IDCONTARECEITATIPOOPERACAO, DATA, VALOR) VALUES (1, 1, '2023-02-01', 500)",
				"INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, DTLANCAMENTO, VALOR) VALUES (1, '2023-03-10', 100), (2, '2023-01-10', 50), (3, '2023-04-20', 200), "
						+ "(4, '2023-02-15', 800), (5, '2023-03-01', 30), (6, '2023-04-01', 10), (7, '2022-02-01', 70)",
				"INSERT INTO SCP55_LCTORECEITA (IDLCTORECEITA, IDCONTARECEITA, IDLCTOCONTABIL, EXERCICIO) VALUES (1, 1, 1, 2023), (2, 1, 2, 2023), (3, 2, 3, 2023), (4, 4, 4, 2023), (5, 3, 5, 2023), (6, 5, 7, 2022)",
				"INSERT INTO SCP55_ESTORNOLCTORECEITA (IDESTORNOLCTORECEITA, IDLCTORECEITA, IDLCTOCONTABIL, CODENTIDADE, EXERCICIO) VALUES (1, 1, 6, 1, 2023)",
				// despesa de pessoal: 4000 autorizados, +1000 por superávit, 1200 empenhados e 700 liquidados; em 2022, 900 e 800,
				// e 60 empenhados em concessão de empréstimos (elemento 66 só na natureza de 2022)
				"INSERT INTO SCP55_NATUREZADESPESA (IDNATUREZADESPESA, CODENTIDADE, EXERCICIO, CODNATUREZADESPESA, CODCATEGORIAECONOMICA, CODGRUPONATUREZA, CODMODALIDADE, CODELEMENTO) VALUES (1, 1, 2023, 31901100, 3, 1, 90, 11), (2, 1, 2022, 45906600, 4, 5, 90, 66)",
				"INSERT INTO SCP55_CONTADESPESA (IDCONTADESPESA, EXERCICIO, IDNATUREZADESPESA, CODFUNCAO, CODSUBFUNCAO) VALUES (1, 2023, 1, 4, 122), (2, 2022, 1, 4, 122), (3, 2022, 2, 4, 122)",
				"INSERT INTO SCP55_CONTADESPESAFONTE (IDCONTADESPESAFONTE, IDCONTADESPESA, CODENTIDADE, EXERCICIO, VALORAUTORIZADO) VALUES (1, 1, 1, 2023, 4000), (2, 2, 1, 2022, 3000), (3, 3, 1, 2022, 0)",
				"INSERT INTO SCP55_ATO (IDATO, CODENTIDADE, EXERCICIO, DTINICIOVALIDADE, FLAGEFETIVADO) VALUES (1, 1, 2023, '2023-02-10', '1')",
				"INSERT INTO SCP55_ATOTIPO (IDATOTIPO, IDATO, IDTPRECURSOCREDADIC) VALUES (1, 1, 3)",
				"INSERT INTO SCP55_ATOALTORC (IDATOALTORC, IDATOTIPO, IDCONTADESPESAFONTE, IDTPALTCREDADIC, VALOREFETIVADO) VALUES (1, 1, 1, 1, 1000)",
				"INSERT INTO SCP55_EMPENHO (IDEMPENHO, CODENTIDADE, EXERCICIO, EXERCICIOEMPENHO, VALOR) VALUES (1, 1, 2023, 2023, 1200), (2, 1, 2022, 2022, 900), (3, 1, 2022, 2022, 60)",
				"INSERT INTO SCP55_EMPENHODETALHE (IDEMPENHO, IDCONTADESPESAFONTE, DATA) VALUES (1, 1, '2023-03-10'), (2, 2, '2022-02-10'), (3, 3, '2022-02-10')",
				"INSERT INTO SCP55_LIQUIDACAO (IDLIQUIDACAO, IDEMPENHO, CODENTIDADE, EXERCICIO, DATA, VALOR) VALUES (1, 1, 1, 2023, '2023-04-01', 700), (2, 2, 1, 2022, '2022-03-01', 800)",
				"INSERT INTO SCP55_LDOMETASANUAIS (CODENTIDADE, EXERCICIO, VLRECEITASPRIMARIAS, VLDESPESASPRIMARIAS) VALUES (1, 2023, 9000, 8000)");
	}

	/**
	 * Builds a 2023 request for entity 1 with the given bimester; the value 7 drives the rejection
	 * test.
	 */
	private LrfBaseReportModel pedido(Conexao conexao, int bimestre) {
		LrfBaseReportModel pedido = new LrfBaseReportModel();
		pedido.setExercicio(2023);
		pedido.setTpPeriodoLrf(bimestre);
		SeletorEntidade seletor = new SeletorEntidade();
		seletor.adicionaItemSelecionado(conexao.buscar(EntidadeModel.class, 1));
		pedido.setSeletorEntidades(seletor);
		return pedido;
	}

	/** descrição: atualizado, no bimestre, até o bimestre, até o bimestre do ano anterior, liquidado e liquidado do ano anterior. */
	private static String linha(LrfDemonstrativoDoResultadoPrimarioModelView l) {
		// On its own, stripTrailingZeros turns 1000.00 into 1E+3, so toPlainString is needed to
		// print 1000.
		return l.getNomeNatureza() + ": " + List.of(l.getVlAtualizado(), l.getVlRealizadoNoBimestre(), l.getVlRealizadoAteBiAtual(), l.getVlRealizadoAteBiAnterior(),
				l.getVlLiquidadoAteBimestre(), l.getVlLiquidadoAteBimestreAnterior()).stream().map(v -> v.stripTrailingZeros().toPlainString()).collect(Collectors.joining(" "));
	}

	private static String linha(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas, String descricao) {
		// If no row has the description, orElseThrow raises NoSuchElementException and the test
		// fails.
		return linhas.stream().filter(l -> l.getNomeNatureza().equals(descricao)).map(LrfDemonstrativoDoResultadoPrimarioReportBOTest::linha).findFirst().orElseThrow();
	}

	@Test
	void processMontaReceitasDespesasResultadoEMeta() {
		Conexao conexao = conexao();
		LrfDemonstrativoDoResultadoPrimarioReportModel relatorio = (LrfDemonstrativoDoResultadoPrimarioReportModel) new LrfDemonstrativoDoResultadoPrimarioReportBO(conexao, new UsuarioSessao())
				.process(pedido(conexao, 2));

		List<LrfDemonstrativoDoResultadoPrimarioModelView> receitas = relatorio.getCollection1();
		// IPTU in March and April is 100 minus the 10 reversal, which gives 90. Up to April adds
		// January's 50, giving 140. The 70 comes from 2022.
		assertEquals("IPTU: 1000 90 140 70 0 0", linha(receitas, "IPTU"));
		// ISS updated is 2000 plus the 500 reestimate; its 200 in April counts both in the
		// bimester and up to it.
		assertEquals("ISS: 2500 200 200 0 0 0", linha(receitas, "ISS"));
		// Patrimonial revenue nets to 0 because the 300 from financial applications is subtracted
		// again on its own (-) row, with -30 realized in March.
		assertEquals("Receita patrimonial líquida: 0 0 0 0 0 0", linha(receitas, "Receita patrimonial líquida"));
		assertEquals("(-)Aplicações financeiras: -300 -30 -30 0 0 0", linha(receitas, "(-)Aplicações financeiras"));
		// FPM's 800 in February counts up to the bimester but not in it.
		assertEquals("FPM: 5000 0 800 0 0 0", linha(receitas, "FPM"));
		assertEquals("(-)Deduções da receita tributária: -100 0 0 0 0 0", linha(receitas, "(-)Deduções da receita tributária"));
		// The total is 1000 + 2500 + 5000 - 100 = 8400 updated, 90 + 200 = 290 in the bimester,
		// and 140 + 200 + 800 = 1140 up to it.
		assertEquals("RECEITA PRIMÁRIA TOTAL (VII)=(I+VI): 8400 290 1140 70 0 0", linha(receitas, "RECEITA PRIMÁRIA TOTAL (VII)=(I+VI)"));
		// The 60 of 2022 loans shows only in the prior-year column. It stays out of the primary
		// expense total, whose prior-year column is 900.
		assertEquals("Concessão de empréstimos (XII): 0 0 0 60 0 0", linha(relatorio.getCollection2(), "Concessão de empréstimos (XII)"));
		// Updated is 4000 + 1000 of credit = 5000; 1200 was committed in March and 700 liquidated
		// in April.
		assertEquals("DESPESA PRIMÁRIA TOTAL (XVIII)=(X+XV+XVI): 5000 1200 1200 900 700 800", linha(relatorio.getCollection2(), "DESPESA PRIMÁRIA TOTAL (XVIII)=(X+XV+XVI)"));
		// The result columns subtract expense from revenue: 8400 - 5000 = 3400, 1140 - 1200 = -60,
		// 70 - 900 = -830, 1140 - 700 = 440, and 70 - 800 = -730.
		assertEquals("RESULTADO PRIMÁRIO(VII-VIII): 3400 0 -60 -830 440 -730", linha(relatorio.getResultadoPrimario()));
		// The target is 9000 - 8000 = 1000, from SCP55_LDOMETASANUAIS.
		assertEquals(1000, relatorio.getTotalMetaResultadoPrimario().intValue());
		assertEquals(1000, relatorio.getSaldoAnteriores().getVlRealizadoAteBiAtual().intValue());
		assertEquals("PREFEITURA", relatorio.getDsEntidade());
		// Bimester 2 covers January to April, and the prior-year period is printed in short month
		// names.
		assertEquals("Janeiro a Abril de 2023", relatorio.getPeriodoPorExtenso());
		assertEquals("Jan à Abr 2022", relatorio.getPeriodoAteBimestreAnterior());
	}

	@Test
	void bimestreForaDe1a6ERecusado() {
		Conexao conexao = conexao();
		ExceptionBusiness erro = assertThrows(ExceptionBusiness.class, () -> new LrfDemonstrativoDoResultadoPrimarioReportBO(conexao, new UsuarioSessao()).process(pedido(conexao, 7)));
		// A bimester outside 1 to 6 raises ExceptionBusiness with a message that names the value.
		assertEquals("Bimestre inválido: 7", erro.getMessage());
	}
}
