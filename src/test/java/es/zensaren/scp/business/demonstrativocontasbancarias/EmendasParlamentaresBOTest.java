/*
 * Tests the business object for the parliamentary amendments report against one shared data set.
 * It covers the option lists for the form, the list of published amendments for an exercise and
 * its filters, loading one amendment with its commitment totals and attachments, and process()
 * filling the report header. The listing helper always fixes exercise 2024 before applying one
 * filter, so every filter result is a subset of amendments 1 and 2.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.front.OpcaoParaSelect;
import es.sgpm.model.EmendasParlamentaresModel;
import es.zensaren.scp.business.orcamentariofinanceiro.DespesaOrcamentariaModelView;

class EmendasParlamentaresBOTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		sql("INSERT INTO CIDADE (CODCIDADE, NOME) VALUES (1, 'Curitiba')",
				"INSERT INTO ENTIDADE (CODENTIDADE, NOME, CODCIDADE) VALUES (1, 'Prefeitura Municipal de Curitiba', 1)",
				"INSERT INTO SCP55_TCEPR_TIPOESFERAGOVERNO (TIPOESFERAGOVERNO, NOME) VALUES ('F', 'Federal'), ('E', 'Estadual')",
				"INSERT INTO SCP55_TIPOEMENDA (IDTIPOEMENDA, NOME) VALUES (1, 'Individual'), (2, 'Bancada')",
				"INSERT INTO SCP55_TCEPR_TIPOEMENDA (IDTIPOEMENDA, DSTIPOEMENDA) VALUES (1, 'Impositiva'), (2, 'Não impositiva')",
				// A fonte 1000 aparece em dois exercícios da entidade 1 e uma vez na entidade 2.
				"INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODENTIDADE, CODFONTERECURSO, NOME) VALUES (10, 1, 1000, 'Recursos livres'),"
						+ " (11, 1, 1000, 'Recursos livres'), (12, 2, 303, 'Saúde')",
				"INSERT INTO SCP55_TIPOEMENDAPARLAMENTAR (IDTIPOEMENDAPARLAMENTAR, IDTIPOEMENDA, TIPOESFERAGOVERNO, IDTIPOEMENDATCE) VALUES (1, 1, 'F', 1), (2, 2, 'E', NULL)",
				"INSERT INTO SCP55_TIPOINSTRUMENTOJURIDICO (IDTIPOINSTRUMENTOJURIDICO, NOME) VALUES (1, 'Convênio')",
				// 1 e 2 publicadas em 2024; 3 não publicada; 4 de 2023.
				"INSERT INTO SCP55_EMENDAPARLAMENTAR (IDEMENDAPARLAMENTAR, CODENTIDADE, NUMERO, EXERCICIOEMENDA, NUMEROEMENDA, IDTIPOEMENDAPARLAMENTAR, IDFONTERECURSO,"
						+ " IDTIPOINSTRUMENTOJURIDICO, FLAGPUBLICAR, OBJETO, AUTOR, CONVENIONUMERO, VALOR, FLAGNAOAPLICAVEL, NUMEROINSTRUMENTO, NUMEROPROCESSOADMINISTRATIVO) VALUES"
						+ " (1, 1, 'A-1', 2024, '9', 1, 10, 1, 1, 'Construção de creche', 'Deputado João', '123', 150000.50, '0', '45/2024', '7/2024'),"
						+ " (2, 1, 'A-2', 2024, '10', 2, NULL, NULL, 1, 'Pavimentação', 'Senadora Maria', NULL, 2000, '1', NULL, NULL),"
						+ " (3, 1, 'A-3', 2024, '11', 1, 10, 1, 0, 'Rascunho', 'Deputado João', NULL, 10, '0', NULL, NULL),"
						+ " (4, 1, 'A-4', 2023, '12', 1, 10, 1, 1, 'Antiga', 'Deputado João', NULL, 10, '0', NULL, NULL)",
				"INSERT INTO SCP55_EMENDAPARLAMENTARANEXO (IDEMENDAPARLAMENTARANEXO, IDEMENDAPARLAMENTAR, NOMEARQUIVO, DESCRICAO, EHPARAPUBLICAR, NOMELINK, LINK) VALUES"
						+ " (1, 1, 'plano.pdf', 'Plano', '1', 'Plano de trabalho', 'http://x/plano.pdf'), (2, 1, 'rascunho.pdf', 'Rascunho', '0', 'Rascunho', 'http://x/r.pdf')",
				// Empenho 15 da emenda 1: 1000 empenhados, estorno de 200 revertido em 50; liquidação de 600 com estorno de 100;
				// pagamentos de 400 (efetivado, estornado em 30), 100 (não efetivado) e 50 (efetivado).
				"INSERT INTO PESSOA (CODPESSOA, NOME) VALUES (30, 'Construtora X')", "INSERT INTO FORNECEDOR (CODFORNECEDOR) VALUES (30)",
				"INSERT INTO SCP55_NATUREZADESPESA (IDNATUREZADESPESA, CODNATUREZADESPESA, NOME) VALUES (5, 4490510000, 'Obras e instalações')",
				"INSERT INTO SCP55_EMPENHO (IDEMPENHO, NUMEROEMPENHO, VALOR) VALUES (100, 15, 1000)",
				"INSERT INTO SCP55_EMPENHODETALHE (IDEMPENHO, DATA, CODFORNECEDOR, IDNATUREZADESPESA, IDEMENDAPARLAMENTAR) VALUES (100, '2024-03-01', 30, 5, 1)",
				"INSERT INTO SCP55_LIQUIDACAO (IDLIQUIDACAO, IDEMPENHO, VALOR) VALUES (200, 100, 600)",
				"INSERT INTO SCP55_PAGAMENTO (IDPAGAMENTO, IDLIQUIDACAO, VALOR) VALUES (300, 200, 400), (301, 200, 100), (302, 200, 50)",
				"INSERT INTO SCP55_PAGAMENTOEFETIVADO (IDPAGAMENTO) VALUES (300), (302)",
				"INSERT INTO SCP55_ESTORNOEMPENHO (IDESTORNOEMPENHO, IDEMPENHO, VALOR) VALUES (400, 100, 200)",
				"INSERT INTO SCP55_REVERSAOESTORNOEMPENHO (IDREVERSAOESTORNOEMPENHO, IDESTORNOEMPENHO, VALOR) VALUES (500, 400, 50)",
				"INSERT INTO SCP55_ESTORNOLIQUIDACAO (IDESTORNOLIQUIDACAO, IDLIQUIDACAO, VALOR) VALUES (600, 200, 100)",
				"INSERT INTO SCP55_ESTPAG (IDESTPAG, IDPAGAMENTO, VALOR) VALUES (700, 300, 30)");
	}

	/**
	 * A new business object for each call, over the connection from the base class.
	 */
	private EmendasParlamentaresBO bo() {
		return new EmendasParlamentaresBO(conexao());
	}

	/**
	 * Keeps only the option values so that a list can be compared in one assertion.
	 */
	private static List<Object> valores(List<OpcaoParaSelect> opcoes) {
		return opcoes.stream().map(OpcaoParaSelect::getValor).collect(Collectors.toList());
	}

	/**
	 * Starts every query from exercise 2024, applies one filter and returns the amendment ids in
	 * list order.
	 */
	private List<Integer> listar(Consumer<EmendasParlamentaresReportModel> filtro) {
		EmendasParlamentaresReportModel formulario = new EmendasParlamentaresReportModel();
		formulario.setExercicio(2024);
		filtro.accept(formulario);
		return bo().getListEmendasParlamentares(formulario).getCollection().stream().map(EmendasParlamentaresModelView::getIdEmendaParlamentar)
				.collect(Collectors.toList());
	}

	@Test
	void opcoesDasListas() {
		List<OpcaoParaSelect> esferas = bo().getEsferasDeGoverno(2024);
		// Spheres are ordered by code, so E comes before F.
		assertEquals(List.of("E", "F"), valores(esferas));
		assertEquals("Estadual", esferas.get(0).getDescricao());
		// The order 2, 1 matches sorting by name, Bancada before Individual; the TCE types are
		// ordered the same way.
		assertEquals(List.of(2, 1), valores(bo().getTipoEmendas()));
		assertEquals(List.of(1, 2), valores(bo().getTipoEmendasTCE()));
		List<OpcaoParaSelect> fontes = bo().getFonteDeRecurso(1);
		// Entity 1 has two source rows with code 1000, and they collapse into one option. A null
		// entity gives an empty list.
		assertEquals(List.of(1000), valores(fontes));
		assertEquals("Recursos livres", fontes.get(0).getDescricao());
		assertTrue(bo().getFonteDeRecurso(null).isEmpty());
		assertEquals(List.of(-1, 1, 0), valores(bo().getConvenios()));
	}

	@Test
	void listaAsEmendasPublicadasDoExercicio() {
		EmendasParlamentaresReportModel formulario = new EmendasParlamentaresReportModel();
		formulario.setExercicio(2024);
		// Amendment 3 is not published and amendment 4 belongs to 2023, so only 1 and 2 are
		// listed.
		List<EmendasParlamentaresModelView> linhas = bo().getListEmendasParlamentares(formulario).getCollection();

		// Número da emenda decrescente como número: 10 antes de 9.
		assertEquals(List.of(2, 1), linhas.stream().map(EmendasParlamentaresModelView::getIdEmendaParlamentar).collect(Collectors.toList()));
		EmendasParlamentaresModelView emenda = linhas.get(1);
		assertEquals("Prefeitura Municipal de Curitiba", emenda.getDsEntidade());
		assertEquals("Individual", emenda.getNomeTipoEmenda());
		assertEquals("Federal", emenda.getEsferaGorverno());
		// The value 150000.50 is formatted with a dot for thousands and a comma for decimals.
		assertEquals("150.000,50", emenda.getValor());
		// The instrument joins the legal instrument type name and the instrument number; the
		// administrative process number is shown as stored.
		assertEquals("Convênio 45/2024", emenda.getInstrumento());
		assertEquals("7/2024", emenda.getProcessoAdministrativo());
		// Amendment 2 has FLAGNAOAPLICAVEL set to '1', so both fields read Não se aplica.
		assertEquals("Não se aplica", linhas.get(0).getInstrumento());
		assertEquals("Não se aplica", linhas.get(0).getProcessoAdministrativo());
	}

	@Test
	void filtrosDaLista() {
		// Only the amendment type of amendment 1 has sphere F.
		assertEquals(List.of(1), listar(f -> f.setCodEsfera("F")));
		assertEquals(List.of(2), listar(f -> f.setTipoEmenda(2)));
		// Amendment 2's type has no TCE type, so the TCE filter keeps only amendment 1.
		assertEquals(List.of(1), listar(f -> f.setTipoEmendaTCE(1)));
		// The filter uses the source code 1000, not the source id 10.
		assertEquals(List.of(1), listar(f -> f.setFonteRecurso(1000)));
		// CRECHE in upper case and maria in lower case still match, so text filters ignore case
		// and match part of the text.
		assertEquals(List.of(1), listar(f -> f.setObjeto("CRECHE")));
		assertEquals(List.of(2), listar(f -> f.setAutor("maria")));
		assertEquals(List.of(1), listar(f -> f.setConvenio(1)));
		assertEquals(List.of(2), listar(f -> f.setConvenio(0)));
		assertEquals(List.of(2, 1), listar(f -> f.setConvenio(-1)));
	}

	@Test
	void buscaAEmendaOsEmpenhosEOsAnexos() {
		EmendasParlamentaresReportModel formulario = new EmendasParlamentaresReportModel();
		formulario.setIdEmendaParlamentar(1);
		EmendasParlamentaresModel emenda = bo().getEmendasParlamentares(formulario);
		assertEquals("Convênio", emenda.getTipoInstrumentoJuridico().getNome());
		// An unknown id gives null rather than an error.
		assertNull(bo().buscaEmendaParlamentar(99));

		// 1000 - 200 + 50 empenhados, 600 - 100 liquidados (uma vez, com dois pagamentos), 400 + 50 - 30 pagos (o pagamento não efetivado não conta).
		List<DespesaOrcamentariaModelView> empenhos = bo().buscarEmpenhos(formulario);
		assertEquals(1, empenhos.size());
		DespesaOrcamentariaModelView empenho = empenhos.get(0);
		assertEquals(15, empenho.getNrEmpenho());
		// The nature code 4490510000 loses its trailing zeros to the groups 4, 4, 90, 51, 00, 00
		// joined by dots, followed by the nature name.
		assertEquals("4.4.90.51.00.00 - Obras e instalações", empenho.getNmNatureza());
		assertEquals("Construtora X", empenho.getNmFornecedor());
		assertEquals(850.0, empenho.getVlEmpenhado());
		assertEquals(500.0, empenho.getVlLiquidado());
		assertEquals(420.0, empenho.getVlPago());

		// Only attachments flagged '1' for publishing are returned: attachment 1 of the two.
		List<AnexoModelView> anexos = bo().buscarAnexos(formulario);
		assertEquals(1, anexos.size());
		assertEquals("plano.pdf", anexos.get(0).getNmAnexo());
		assertEquals("Plano de trabalho", anexos.get(0).getNomeLink());
		assertEquals("http://x/plano.pdf", anexos.get(0).getLink());
		assertTrue(anexos.get(0).getEhParaPublicar());
		assertEquals("plano.pdf", bo().buscarEmendaParlamentarAnexoPorId(1).getNomeArquivo());
		assertEquals("Federal", bo().buscarEsferaGoverno("F").getNome());

		formulario.setIdEmendaParlamentar(null);
		// Without an amendment id, no commitments are returned.
		assertTrue(bo().buscarEmpenhos(formulario).isEmpty());
	}

	@Test
	void processMontaORelatorio() {
		EmendasParlamentaresReportModel formulario = new EmendasParlamentaresReportModel();
		formulario.setCodEntidade(1);
		formulario.setExercicio(2024);
		// process() sets the report name and external name, lists the two published 2024
		// amendments and builds the entity description from the city.
		EmendasParlamentaresReportModel relatorio = (EmendasParlamentaresReportModel) bo().process(formulario);

		assertEquals("Emenda Parlamentares", relatorio.getNmRelatorio());
		assertEquals("emendaParlamentares", relatorio.getExternalName());
		assertEquals(2, relatorio.getCollection().size());
		assertEquals("Município de Curitiba", relatorio.getDsEntidade());
		assertEquals("Exercício: 2024\n", bo().getCriteriosDeSelecao(relatorio));
		// With no exercise the criteria text falls back to Todas.
		assertEquals("Exercício: Todas\n", bo().getCriteriosDeSelecao(new EmendasParlamentaresReportModel()));
	}
}
