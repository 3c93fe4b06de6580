/*
 * Tests the business object behind the COVID-19 procurement report against one shared data set. It
 * covers the list and its filters, loading one procurement with its maximum price and that price
 * in words, the justification and product texts, the outcome of each item, the winning suppliers
 * with their tax documents masked or shown in full, documents and attachments, process() building
 * the whole report, and the selection-criteria text. Every test creates a new business object over
 * conexao(), so no state is carried from one call to the next.
 */
package es.zensaren.scp.business.covid19.licitacao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.utils.TreatDate;
import es.sgpm.model.LicitacaoModel;
import es.slc.types.TpSituacaoLicitacaoType;

class LicitacaoCovid19BOTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		sql("INSERT INTO CIDADE (CODCIDADE, NOME) VALUES (1, 'Curitiba')",
				"INSERT INTO ENTIDADE (CODENTIDADE, NOME, CODCIDADE) VALUES (1, 'Prefeitura Municipal de Curitiba', 1)",
				"INSERT INTO EXERCICIO (CODENTIDADE, EXERCICIO) VALUES (1, 2024)",
				"INSERT INTO TIPOLICITACAO VALUES (1, 'Concorrência'), (2, 'Pregão')",
				// Da Covid-19: 20 pela própria licitação, 21 pela dotação da solicitação, 22 pelo histórico do
				// empenho; 23 não é.
				"INSERT INTO LICITACAO (CODENTIDADE, EXERCICIO, CODLICITACAO, CODTIPOLICITACAO, DATAABERTURA, HORAABERTURA, OBJETO, SITUACAO, DESCARTADA,"
						+ " NATUREZAPROCEDIMENTO, CODENTIDADEPROCESSO, EXERCICIOPROCESSO, CODPROCESSO, CODTIPOPROCESSO, ATENDIMENTOCOVID2019) VALUES"
						+ " (1, 2024, 20, 2, '2024-04-01', '10:00', 'Máscaras e luvas', 2, '0', 1, 1, 2024, 300, 1, 1),"
						+ " (1, 2024, 21, 2, '2024-04-02', '10:00', 'Testes rápidos', 1, '0', 1, 1, 2024, 301, 1, 0),"
						+ " (1, 2024, 22, 2, '2024-04-03', '10:00', 'Oxigênio', 2, '1', 1, NULL, NULL, NULL, NULL, 0),"
						+ " (1, 2024, 23, 2, '2024-04-04', '10:00', 'Pneus', 2, '0', 1, NULL, NULL, NULL, NULL, 0)",
				"INSERT INTO PROCESSO (CODENTIDADE, EXERCICIO, CODPROCESSO, CODTIPOPROCESSO, CODENTIDADEGERADO, EXERCICIOGERADO, CODPROCESSOGERADO,"
						+ " CODTIPOPROCESSOGERADO) VALUES (1, 2024, 60, 1, 1, 2024, 300, 1), (1, 2024, 61, 1, 1, 2024, 301, 1)",
				"INSERT INTO SLCSOLICITACAO VALUES (1, 1, 2024, 60, 1, convert_to('Ação emergencial', 'LATIN1')), (2, 1, 2024, 61, 1, NULL)",
				"INSERT INTO SCP55_SOLICITACAODOTACAO VALUES (2, 5)", "INSERT INTO SCP55_CONTADESPESAFONTE VALUES (5, 6)",
				"INSERT INTO SCP55_CONTADESPESA VALUES (6, 7)", "INSERT INTO SCP55_PROJETOATIVIDADE VALUES (7, 1)",
				"INSERT INTO SCP55_HISTORICOPADRAO VALUES (3, 1), (4, 0)",
				"INSERT INTO SCP55_EMPENHODETALHE VALUES (1, 2, 1, 22, 2024, 3), (2, 2, 1, 23, 2024, 4)",
				"INSERT INTO SLCSOLICITACAOLOTE VALUES (1, 1)",
				"INSERT INTO SLCSOLICITACAOITEM VALUES (1, 1, 1, 1, 7, 100, 2, 2.5), (2, 1, 1, 2, 8, 10, 20, 30), (3, 1, 1, 3, 9, 5, 3, 4),"
						+ " (4, 1, 1, 4, 7, 1, 1, 6), (5, 1, 1, 5, 8, 2, 5, 10), (6, 1, 1, 6, 9, 3, 5, 10), (7, 2, 1, 1, 7, 10, NULL, NULL)",
				"INSERT INTO PRODUTO VALUES (7, 'Máscara', convert_to('Máscara cirúrgica tripla', 'LATIN1')), (8, 'Luva', NULL), (9, 'Avental', NULL)",
				"INSERT INTO PESSOA VALUES (30, 'Alfa Distribuidora'), (31, 'Beatriz Souza'), (32, 'Casa Hospitalar')",
				"INSERT INTO PESSOAJURIDICA VALUES (30, '12345678000195'), (32, '98765432000110')", "INSERT INTO PESSOAFISICA VALUES (31, '12345678909')",
				// Item 1: um vencedor; 2: só preços zero; 3: sem propostas; 4: nenhuma selecionada; 5: empate entre
				// duas ME (30 e 31); 6: empate entre uma ME e outra empresa.
				"INSERT INTO LICITACAORESULTADO (CODENTIDADE, EXERCICIO, CODLICITACAO, CODTIPOLICITACAO, CODFORNECEDOR, LOTE, ITEM, CODPRODUTO, QUANTIDADE,"
						+ " PRECO, SELECIONADO) VALUES (1, 2024, 20, 2, 30, 1, 1, 7, 100, 2.4, 1), (1, 2024, 20, 2, 31, 1, 1, 7, 100, 2.45, 0),"
						+ " (1, 2024, 20, 2, 30, 1, 2, 8, 10, 0, 0), (1, 2024, 20, 2, 31, 1, 2, 8, 10, 0, 0), (1, 2024, 20, 2, 32, 1, 4, 7, 1, 5, 0),"
						+ " (1, 2024, 20, 2, 30, 1, 5, 8, 2, 9, 1), (1, 2024, 20, 2, 31, 1, 5, 8, 2, 9, 1),"
						+ " (1, 2024, 20, 2, 30, 1, 6, 9, 3, 8, 1), (1, 2024, 20, 2, 32, 1, 6, 9, 3, 8, 1)",
				"INSERT INTO SLCLICITACAOFORNECEDOR VALUES (1, 2024, 20, 2, 30), (1, 2024, 20, 2, 31), (1, 2024, 20, 2, 32)",
				"INSERT INTO SLCLICITACAOFORNECEDORDOCRTF VALUES (1, 2024, 20, 2, 30, 5, 1), (1, 2024, 20, 2, 31, 5, 1), (1, 2024, 20, 2, 32, 5, 2)",
				"INSERT INTO SCP55_LICITACAOANEXO VALUES (1, 1, 2024, 20, 2, 'S', 'http://a/contrato.pdf', 'Contrato', 1)",
				"INSERT INTO DOCUMENTORTFMODELO VALUES (1, 1, 1)", "INSERT INTO SLCLICITACAODOCUMENTO VALUES (1, 2024, 20, 2, 1, 1, 1)",
				"INSERT INTO SLCLICITACAODOCUMENTOVERSAO VALUES (1, 2024, 20, 2, 1, 1, 1, 1, 'S', 'Termo de dispensa')");
	}

	/**
	 * Builds a new business object for each call, over the connection the base class provides.
	 */
	private LicitacaoCovid19BO bo() {
		return new LicitacaoCovid19BO(conexao());
	}

	/**
	 * Key for procurements of entity 1 in 2024 with type 2, which is the type used by every seeded
	 * procurement.
	 */
	private static LicitacaoModel.PK pk(int codLicitacao) {
		LicitacaoModel.PK pk = new LicitacaoModel.PK();
		pk.setCodEntidade(1);
		pk.setExercicio(2024);
		pk.setCodLicitacao(codLicitacao);
		pk.setCodTipoLicitacao(2);
		return pk;
	}

	/**
	 * Applies one filter to an empty form and returns the procurement codes in the order the list
	 * gives them.
	 */
	private List<Integer> listar(Consumer<LicitacoesCovid19ReportModel> filtro) {
		LicitacoesCovid19ReportModel formulario = new LicitacoesCovid19ReportModel();
		filtro.accept(formulario);
		return bo().getListLicitacao(formulario).getCollection().stream().map(LicitacaoCovid19ModelView::getCodLicitacao).collect(Collectors.toList());
	}

	@Test
	void listaSoAsLicitacoesDaCovid() {
		LicitacoesCovid19ReportModel formulario = new LicitacoesCovid19ReportModel();
		formulario.setCodEntidade(1);
		List<LicitacaoCovid19ModelView> linhas = bo().getListLicitacao(formulario).getCollection();
		// Codes come newest first, 22, 21, 20, and 23 is left out. Index 2 is procurement 20.
		assertEquals(List.of(22, 21, 20), linhas.stream().map(LicitacaoCovid19ModelView::getCodLicitacao).collect(Collectors.toList()));
		LicitacaoCovid19ModelView linha = linhas.get(2);
		// Element 0 of the JSON array is skipped. The situation code 2 of procurement 20 is shown
		// as Homologada, and its opening date and time are joined as dd/MM/yyyy and HHhmm.
		assertEquals(List.of("Pregão", "Normal", "Homologada", "20 / 2024", "01/04/2024 10h00", "Prefeitura Municipal de Curitiba", "Máscaras e luvas"),
				linha.toJSONArray().subList(1, 8));
		assertEquals(1, linha.getFormCodEntidade());
	}

	@Test
	void filtrosDaListagem() {
		// Procurements 22 and 20 have situation 2; procurement 21 has situation 1.
		assertEquals(List.of(22, 20), listar(f -> f.setTpSituacaoLicitacao(TpSituacaoLicitacaoType.HOMOLOGADA)));
		// Procurement 22 is flagged as discarded ('1'), so asking for non-discarded ones removes
		// it.
		assertEquals(List.of(21, 20), listar(f -> f.setDescartada(false)));
		assertEquals(List.of(21), listar(f -> f.setNumeroLicitacao(21)));
		// The object filter matches part of the text: luvas appears only in procurement 20.
		assertEquals(List.of(20), listar(f -> f.setObjeto("luvas")));
		// Every seeded procurement has type 2, so type 1 finds nothing.
		assertEquals(List.of(), listar(f -> f.setIdTipoLicitacao(1)));
		// Procurement 21 opens on 2 April and is included, so the start date counts. Procurement
		// 23 on 4 April stays out because it is not a COVID-19 procurement.
		assertEquals(List.of(22, 21), listar(f -> {
			f.setDtInicial(TreatDate.getDate("02/04/2024", "dd/MM/yyyy"));
			f.setDtFinal(TreatDate.getDate("04/04/2024", "dd/MM/yyyy"));
		}));
	}

	@Test
	void licitacaoComPrecoMaximoJustificativaEDescricao() {
		LicitacoesCovid19ReportModel formulario = new LicitacoesCovid19ReportModel();
		formulario.setPk(pk(20));
		LicitacaoCovid19BO bo = bo();
		LicitacaoModel licitacao = bo.getLicitacao(formulario);
		// Procurement 20 reaches solicitation 1 through process 300, which process 60 generated.
		// Adding quantity times the last value of each solicitation item gives 100 × 2.5 + 10 × 30
		// + 5 × 4 + 1 × 6 + 2 × 10 + 3 × 10 = 626.
		assertEquals(626.0, licitacao.getVlPrecoMaximo());
		assertEquals("seiscentos e vinte e seis reais", licitacao.getVlPrecoMaximoExtenso());
		// The justification and the product description were stored as LATIN1 bytes and must come
		// back as the same accented text. Product 8 has no description, which gives null here.
		assertEquals("Ação emergencial", bo.buscarJustificativaSolicitacao(licitacao));
		assertEquals("Máscara cirúrgica tripla", bo.buscarDescricaoProduto(7));
		assertNull(bo.buscarDescricaoProduto(8));
		// Sem processo: os nulos vão com tipo, e nenhuma solicitação é achada.
		formulario.setPk(pk(22));
		assertNull(bo.buscarJustificativaSolicitacao(bo.getLicitacao(formulario)));
		// Item da solicitação sem preço máximo: conta como zero.
		formulario.setPk(pk(21));
		assertEquals(0.0, bo.getLicitacao(formulario).getVlPrecoMaximo());
	}

	@Test
	void itensComOResultadoDeCadaUm() {
		// The situation passed in is what an item with no proposals gets, which is why item 3
		// shows Homologada.
		List<LicitacaoItemCovid19ModelView> itens = bo().listarItens(pk(20), "Homologada", false);
		assertEquals(List.of("Vencedor", "Deserto", "Homologada", "Frustrado", "Empate-ME", "Empate"),
				itens.stream().map(LicitacaoItemCovid19ModelView::getSituacao).collect(Collectors.toList()));
		LicitacaoItemCovid19ModelView item = itens.get(0);
		// The purchase price 2.4 is the selected proposal of supplier 30, not the 2.45 one; the
		// maximum price 2.5 comes from solicitation item 1.
		assertEquals(List.of(1, 1, 7, 100.0, 2.5, 2.4), List.of(item.getCodLote(), item.getItem(), item.getCodProduto(), item.getQuantidade(),
				item.getPrecoMaximo(), item.getPrecoCompra()));
		assertEquals("Máscara cirúrgica tripla", item.getDescProduto());
		// A product without a description shows as an empty string here, while
		// buscarDescricaoProduto returned null for it.
		assertEquals("", itens.get(1).getDescProduto());
	}

	@Test
	void fornecedoresVencedoresComDocumentoMascarado() {
		// Only selected results count: supplier 30 on items 1, 5 and 6, supplier 31 on item 5 and
		// supplier 32 on item 6, ordered by name and then item.
		List<LicitacaoFornecedorVencedorItemCovid19ModelView> vencedores = bo().listarFornecedoresVencedoresItens(pk(20), false, false);
		assertEquals(List.of("Alfa Distribuidora 1", "Alfa Distribuidora 5", "Alfa Distribuidora 6", "Beatriz Souza 5", "Casa Hospitalar 6"),
				vencedores.stream().map(v -> v.getNomeFornecedor() + " " + v.getItem()).collect(Collectors.toList()));
		LicitacaoFornecedorVencedorItemCovid19ModelView primeiro = vencedores.get(0);
		// A 14-digit company number is formatted with dots, a slash and a dash.
		assertEquals("12.345.678/0001-95", primeiro.getDocumentoFornecedor());
		assertEquals(List.of(100.0, 2.4, 2.5), List.of(primeiro.getQuantidade(), primeiro.getPrecoCompra(), primeiro.getPrecoMaximo()));
		assertEquals("Máscara cirúrgica tripla", primeiro.getDescProduto());
		// O CPF só aparece inteiro quando pedido; senão, só os dígitos do meio.
		assertEquals("***456789**", vencedores.get(3).getDocumentoFornecedor());
		// The third argument set to true asks for the full CPF; index 3 is still supplier 31 on
		// item 5.
		assertEquals("123.456.789-09", bo().listarFornecedoresVencedoresItens(pk(20), false, true).get(3).getDocumentoFornecedor());
	}

	@Test
	void documentoEAnexo() {
		LicitacoesCovid19ReportModel formulario = new LicitacoesCovid19ReportModel();
		formulario.setCodEntidade(1);
		formulario.setExercicio(2024);
		formulario.setCodLicitacao(20);
		formulario.setCodTipoLicitacao(2);
		formulario.setCodProcesso(1);
		formulario.setCodDocumento(1);
		formulario.setCodModelo(1);
		formulario.setOrdem(1);
		formulario.setIdLicitacaoAnexo(1);
		LicitacaoCovid19BO bo = bo();
		// The document version is found by entity, exercise, procurement, type, document, model
		// and order.
		assertEquals("Termo de dispensa", bo.getLicitacaoDocumentoVersao(formulario).getNome());
		assertEquals("Contrato", bo.getAnexoPorId(formulario).getNomeLink());
		assertEquals("http://a/contrato.pdf", bo.buscarLicitacaoAnexoPorId(1).getLink());
		// An id with no attachment row gives null.
		assertNull(bo.buscarLicitacaoAnexoPorId(2));
	}

	@Test
	void processMontaORelatorioDaEntidade() {
		LicitacoesCovid19ReportModel pedido = new LicitacoesCovid19ReportModel();
		pedido.setCodEntidade(1);
		pedido.setExercicio(2024);
		// The entity description is built from the city name, while the entity name is copied as
		// stored.
		LicitacoesCovid19ReportModel relatorio = (LicitacoesCovid19ReportModel) bo().process(pedido);
		assertEquals("Município de Curitiba", relatorio.getDsEntidade());
		assertEquals("Prefeitura Municipal de Curitiba", relatorio.getNmEntidade());
		assertEquals(List.of(22, 21, 20), relatorio.getCollection().stream().map(LicitacaoCovid19ModelView::getCodLicitacao).collect(Collectors.toList()));
		// Todas as entidades.
		pedido.setCodEntidade(null);
		// Only entity 1 exists, so leaving the entity out still yields the same three
		// procurements.
		assertEquals(3, ((LicitacoesCovid19ReportModel) bo().process(pedido)).getCollection().size());
	}

	@Test
	void criteriosDeSelecao() {
		LicitacoesCovid19ReportModel formulario = new LicitacoesCovid19ReportModel();
		assertEquals("Entidade: Todas\nSituação: Todas\nExercício: Todos\nModalidade: Todas\nPeríodo de abertura: Todos \n",
				bo().getCriteriosDeSelecao(formulario));
		formulario.setCodEntidade(1);
		formulario.setNmEntidade("Prefeitura Municipal de Curitiba");
		formulario.setTpSituacaoLicitacao(TpSituacaoLicitacaoType.ANDAMENTO);
		formulario.setExercicio(2024);
		formulario.setIdTipoLicitacao(2);
		formulario.setDtInicial(TreatDate.getDate("01/04/2024", "dd/MM/yyyy"));
		formulario.setDtFinal(TreatDate.getDate("30/04/2024", "dd/MM/yyyy"));
		// The modality name is looked up from type 2, and the period is split into two indented
		// lines, one for each date.
		assertEquals("Entidade: Prefeitura Municipal de Curitiba\nSituação: Andamento\nExercício: 2024\nModalidade: Pregão\n"
				+ "Período de abertura: \n  De: 01/04/2024\n  Até: 30/04/2024\n", bo().getCriteriosDeSelecao(formulario));
	}
}
