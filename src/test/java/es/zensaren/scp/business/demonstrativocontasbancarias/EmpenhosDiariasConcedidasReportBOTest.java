/*
 * Checks the report of travel-allowance commitments against rows seeded once before all tests. The
 * seed has one entity and exercise, a natural person and a legal person as suppliers, a full
 * budget chain, and four commitments, with reversals, a liquidation, an allowance, payments and a
 * vehicle trip hanging off commitment 100. Each report test calls processar, which fixes entity,
 * exercise, the March period and the request URL, lets a lambda change filters, and runs process
 * on a new business object. numeros reduces that result to commitment numbers so filter cases
 * compare plain lists. The personal-data test adds the display parameter and removes it in a
 * finally block, so other tests still run without it.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.model.Periodo;
import es.brucutu.utils.TreatDate;

class EmpenhosDiariasConcedidasReportBOTest extends BancoDeTeste {

	/**
	 * All tests read the same rows, so a test that inserts data has to delete it again.
	 */
	@BeforeAll
	void dados() throws Exception {
		// Commitment 100 is the fully traced case: value 900, a reversal of 100 with 40 of it
		// reversed back, a liquidation of 800 with a 50 reversal, two attachments, a 2.5-day
		// allowance, two payments of which only the first is effected, and a vehicle trip.
		// Commitment 101 goes to the legal person with no requisition or liquidation.
		sql("INSERT INTO CIDADE (CODCIDADE, NOME, UF) VALUES (1, 'Curitiba', 'PR'), (2, 'Brasília', 'DF')",
				"INSERT INTO ENTIDADE (CODENTIDADE, NOME, CODCIDADE) VALUES (1, 'Prefeitura Municipal de Curitiba', 1)",
				"INSERT INTO EXERCICIO (CODENTIDADE, EXERCICIO) VALUES (1, 2024)",
				"INSERT INTO PESSOA (CODPESSOA, DIGITO, NOME, CODTIPOPESSOA, CPFOUCNPJ) VALUES (50, 7, 'Maria Servidora', 1, '12345678901'),"
						+ " (51, 0, 'Turismo Ltda', 2, '22222222000122')",
				"INSERT INTO PESSOAFISICA (CODPESSOA, RG, RGUF) VALUES (50, '12.345.678-9', 'PR')",
				"INSERT INTO FORNECEDOR (CODFORNECEDOR) VALUES (50), (51)",
				// O cargo vem do vínculo ativo mais recente (o exonerado fica de fora).
				"INSERT INTO SERVIDOR (IDSERVIDOR, CODPESSOA, CODENTIDADE, CODCARGO, DATAADMISSAO, DATAEXONERACAO) VALUES (1, 50, 1, 3, '2010-01-01', NULL),"
						+ " (2, 50, 1, 4, '2015-01-01', '2016-01-01')",
				"INSERT INTO SERVIDORCARGO (CODENTIDADE, CODCARGO, DESCRICAO) VALUES (1, 3, 'Motorista'), (1, 4, 'Auxiliar')",
				"INSERT INTO SCP55_NATUREZADESPESA (IDNATUREZADESPESA, CODENTIDADE, EXERCICIO, CODNATUREZADESPESA, NOME, CODELEMENTO, EHANALITICA) VALUES"
						+ " (7, 1, 2024, 3390140000, 'Diárias - civil', 14, '1'), (8, 1, 2024, 3390300000, 'Material de consumo', 30, '1'),"
						+ " (9, 1, 2024, 3390000000, 'Aplicações diretas', NULL, '0')",
				"INSERT INTO NATUREZADESPESA (CODENTIDADE, EXERCICIO, CODNATUREZADESPESA, NOME, EHSINTETICAEXEC) VALUES (1, 2012, 3390140000, 'Diárias', '0'),"
						+ " (1, 2012, 3390000000, 'Aplicações diretas', '1')",
				"INSERT INTO SCP55_ORGAO (IDORGAO, CODORGAO) VALUES (1, 2)", "INSERT INTO SCP55_UNIDADE (IDUNIDADE, IDORGAO, CODUNIDADE) VALUES (1, 1, 1)",
				"INSERT INTO FUNCAO (EXERCICIO, CODFUNCAO) VALUES (2024, 4)", "INSERT INTO SUBFUNCAO (EXERCICIO, CODSUBFUNCAO) VALUES (2024, 122)",
				"INSERT INTO SCP55_PPAPROGRAMA (IDPPAPROGRAMA, CODPROGRAMA) VALUES (1, 1)",
				"INSERT INTO SCP55_PROJETOATIVIDADE (IDPROJETOATIVIDADE, TIPO, ORDEM) VALUES (1, 2, 1)",
				"INSERT INTO SCP55_CONTADESPESA (IDCONTADESPESA, EXERCICIO, IDUNIDADE, CODFUNCAO, CODSUBFUNCAO, IDPPAPROGRAMA, IDPROJETOATIVIDADE) VALUES (1, 2024, 1, 4, 122, 1, 1)",
				"INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODFONTERECURSO) VALUES (10, 1000)",
				"INSERT INTO SCP55_CONTADESPESAFONTE (IDCONTADESPESAFONTE, IDCONTADESPESA, IDFONTERECURSO, CODREDUZIDO) VALUES (1, 1, 10, 123)",
				"INSERT INTO PRODUTO (CODPRODUTO, NOME) VALUES (5, 'Diária nacional'), (6, 'Diesel')", "INSERT INTO UNIDADEMEDIDA (CODUNIDADEMEDIDA, NOME) VALUES (1, 'Dia')",
				"INSERT INTO SCP55_REQUISICAOEMPENHO (IDREQUISICAOEMPENHO) VALUES (1)",
				"INSERT INTO SCP55_REQUISICAOEMPENHOITEM (IDREQUISICAOEMPENHOITEM, IDREQUISICAOEMPENHO, CODPRODUTO, CODUNIDADEMEDIDA, VALORUNITARIO, QUANTIDADE, VALORTOTAL)"
						+ " VALUES (1, 1, 5, 1, 300, 3, 900)",
				// 100 e 101: diárias de março; 102: material de consumo; 103: diária de abril.
				"INSERT INTO SCP55_EMPENHO (IDEMPENHO, CODENTIDADE, EXERCICIO, NUMEROEMPENHO, EXERCICIOEMPENHO, VALOR) VALUES (100, 1, 2024, 15, 2024, 900),"
						+ " (101, 1, 2024, 16, 2024, 300), (102, 1, 2024, 17, 2024, 50), (103, 1, 2024, 18, 2024, 60)",
				"INSERT INTO SCP55_EMPENHODETALHE (IDEMPENHO, DATA, IDCONTADESPESAFONTE, IDNATUREZADESPESA, CODFORNECEDOR, IDREQUISICAOEMPENHO, HISTORICO) VALUES"
						+ " (100, '2024-03-05', 1, 7, 50, 1, 'Viagem a Brasília'), (101, '2024-03-20', 1, 7, 51, NULL, NULL), (102, '2024-03-06', 1, 8, 50, NULL, NULL),"
						+ " (103, '2024-04-02', 1, 7, 50, NULL, NULL)",
				"INSERT INTO SCP55_ESTORNOEMPENHO (IDESTORNOEMPENHO, CODENTIDADE, EXERCICIO, IDEMPENHO, NUMERO, DATA, VALOR, MOTIVO) VALUES (400, 1, 2024, 100, 1, '2024-03-06', 100, 'Redução')",
				"INSERT INTO SCP55_REVERSAOESTORNOEMPENHO (IDREVERSAOESTORNOEMPENHO, CODENTIDADE, EXERCICIO, IDESTORNOEMPENHO, NUMERO, DATA, VALOR) VALUES (500, 1, 2024, 400, 1, '2024-03-07', 40)",
				"INSERT INTO SCP55_LIQUIDACAO (IDLIQUIDACAO, IDEMPENHO, NUMEROLIQUIDACAO, EXERCICIOLIQUIDACAO, DATA, VALOR, CODENTIDADEORIGEM) VALUES (200, 100, 8, 2024, '2024-03-10', 800, 1)",
				"INSERT INTO SCP55_ESTORNOLIQUIDACAO (IDESTORNOLIQUIDACAO, CODENTIDADE, EXERCICIO, IDLIQUIDACAO, NUMERO, DATA, VALOR) VALUES (600, 1, 2024, 200, 2, '2024-03-11', 50)",
				"INSERT INTO SCP55_LIQUIDACAOANEXO (IDLIQUIDACAOANEXO, IDLIQUIDACAO, NOMELINK, LINK, NOMEARQUIVO) VALUES (1, 200, 'Relatório', 'https://x/rel.pdf', NULL),"
						+ " (2, 200, NULL, NULL, 'bilhete.pdf')",
				"INSERT INTO SCP55_TIPODOCUMENTO (IDTIPODOCUMENTO, NOME) VALUES (1, 'Decreto'), (2, 'Portaria')",
				"INSERT INTO SCP55_LEIATO (IDLEIATO, IDTIPODOCUMENTO, NRLEIATO, ANOLEIATO) VALUES (1, 1, 10, 2023), (2, 2, 55, 2024)",
				"INSERT INTO SCP55_TIPOOBJETIVO (IDTIPOOBJETIVO, DSTIPOOBJETIVO) VALUES (1, 'Capacitação')",
				"INSERT INTO SCP55_MEIOTRANSPORTE (IDMEIOTRANSPORTE, NOME) VALUES (1, 'Aéreo')",
				"INSERT INTO SCP55_DIARIA (IDDIARIA, IDLIQUIDACAO, CODCIDADE, IDLEIATOAUTORIZACAO, IDLEIATOCONCESSAO, IDTIPOOBJETIVO, IDMEIOTRANSPORTE, DTINICIO, DTFIM,"
						+ " NRDIARIA, VLDIARIA, VLTOTAL, DSOBJETIVO, CUSTOMEIOTRANSPORTE) VALUES (1, 200, 2, 1, 2, 1, 1, '2024-03-12', '2024-03-14', 2.5, 300, 750, 'Curso', 1200)",
				"INSERT INTO SCP55_PAGAMENTO (IDPAGAMENTO, CODENTIDADE, EXERCICIO, IDLIQUIDACAO, DATA, VALOR) VALUES (300, 1, 2024, 200, '2024-03-15', 700), (301, 1, 2024, 200, '2024-03-16', 100)",
				"INSERT INTO SCP55_PAGAMENTOEFETIVADO (IDPAGAMENTO, NRPAGAMENTO, DATA) VALUES (300, 9, '2024-03-15')",
				"INSERT INTO SCP55_ESTPAG (IDESTPAG, CODENTIDADE, EXERCICIO, IDPAGAMENTO, NUMERO, DATA, VALOR) VALUES (700, 1, 2024, 300, 1, '2024-03-16', 20)",
				// A caminhonete saiu com 1000 km e voltou com 1500; abasteceu em 13/03 (1200 km); o abastecimento anterior, de 01/03, marcou 900 km.
				"INSERT INTO SCP55_BEM (IDBEM, NOME) VALUES (1, 'Caminhonete')", "INSERT INTO SCF_VEICULO (IDVEICULO, CODENTIDADE, NRFROTA, IDBEM) VALUES (1, 1, 12, 1)",
				"INSERT INTO SCF_PRODUTO (IDPRODUTO, CODPRODUTO) VALUES (1, 6)",
				"INSERT INTO SCF_VEICULOABASTECIMENTO (IDVEICULOABASTECIMENTO, IDVEICULO, IDPRODUTO, DTABASTECIMENTO, TPABASTECIMENTO, NRLITROSABASTECIMENTO, VLUNITARIO,"
						+ " VLABASTECIMENTO) VALUES (1, 1, 1, '2024-03-13', 1, 40, 6, 240), (2, 1, 1, '2024-03-01', 2, 10, 6, 60)",
				"INSERT INTO SCF_VEICULOACUMULADOR (IDVEICULOACUMULADOR, IDVEICULO, IDVEICULOABASTECIMENTO, DTLEITURAACUMULADOR, VLACUMULADOR) VALUES"
						+ " (1, 1, NULL, '2024-03-12', 1000), (2, 1, NULL, '2024-03-14', 1500), (3, 1, 1, '2024-03-13', 1200), (4, 1, 2, '2024-03-01', 900)",
				"INSERT INTO SCF_VEICULOUTILIZACAO (IDVEICULOUTILIZACAO, IDVEICULO, IDLIQUIDACAO, DTVEICULOUTILIZACAOSAIDA, DTVEICULOUTILIZACAORETORNO,"
						+ " IDVEICULOACUMULADORVUSAIDA, IDVEICULOACUMULADORVURETORNO) VALUES (1, 1, 200, '2024-03-12', '2024-03-14', 1, 2)");
	}

	/**
	 * A new object is built on every call, over the connection shared by the test class.
	 */
	private EmpenhosDiariasConcedidasReportBO bo() {
		return new EmpenhosDiariasConcedidasReportBO(conexao());
	}

	private EmpenhosDiariasConcedidasReportModel processar(Consumer<EmpenhosDiariasConcedidasReportModel> filtro) {
		EmpenhosDiariasConcedidasReportModel formulario = new EmpenhosDiariasConcedidasReportModel();
		formulario.setCodEntidade(1);
		formulario.setExercicio(2024);
		formulario.setPeriodo(new Periodo(TreatDate.getDate("01/03/2024", "dd/MM/yyyy"), TreatDate.getDate("31/03/2024", "dd/MM/yyyy")));
		formulario.setRequestURL("http://portal");
		// The filter runs after the defaults, so it can override them; filtrosDoRelatorio uses
		// this to move the period end.
		filtro.accept(formulario);
		// process is declared with a wider return type, so the result is cast back to the report
		// model.
		return (EmpenhosDiariasConcedidasReportModel) bo().process(formulario);
	}

	private List<String> numeros(Consumer<EmpenhosDiariasConcedidasReportModel> filtro) {
		// Numbers come out as number/exercise, for example 15/2024.
		return processar(filtro).getEmpenhos().stream().map(EmpenhoModelView::getNumeroEmpenho).collect(Collectors.toList());
	}

	@Test
	void processMontaOsEmpenhosDeDiarias() {
		EmpenhosDiariasConcedidasReportModel relatorio = processar(f -> {
		});

		assertEquals("Período de Empenho: 01/03/2024 a 31/03/2024", relatorio.getNmRelatorioComplemento());
		// Only 15 and 16 remain: 17 has the consumable-material nature, and 18 falls in April,
		// outside the default period.
		assertEquals(List.of("15/2024", "16/2024"), relatorio.getEmpenhos().stream().map(EmpenhoModelView::getNumeroEmpenho).collect(Collectors.toList()));
		EmpenhoModelView empenho = relatorio.getEmpenhos().get(0);
		// The functional code joins padded parts: organ 2 becomes 02, unit 1 becomes 001, function
		// 04, subfunction 122, program 0001, then type 2 and order 1 become 2.001.
		assertEquals("02.001.04.122.0001.2.001", empenho.getDsFuncional());
		// This is the reduced code 123 of the account-and-fund row the commitment points to.
		assertEquals("123", empenho.getContaEmpenho());
		assertEquals(1000, empenho.getCodFonteRecurso());
		// The ten-digit nature 3390140000 is split into 3.3.90.14.00.00, then two spaces and the
		// name follow.
		assertEquals("3.3.90.14.00.00  Diárias - civil", empenho.getNaturezaDespesa());
		// With no display parameter, the CPF keeps only its middle digits and the RG only four,
		// for example 12345678901 becomes ***.456.789-**.
		assertEquals("50-7 Maria Servidora CPF: ***.456.789-** RG: ***4567** PR   Cargo: Motorista", empenho.getFornecedor());
		assertEquals("Viagem a Brasília", empenho.getDescricao());
		// The product row comes from the requisition item: 300 per unit times 3 units gives 900.
		assertEquals(900.0, empenho.getProdutos().get(0).getValorTotal());
		assertEquals("Dia", empenho.getProdutos().get(0).getUnidade());
		// The reversal and its partial reversal are reported as separate totals, 100 and 40, not
		// netted to 60.
		assertEquals(100.0, empenho.getValorEstornoEmpenho());
		assertEquals(40.0, empenho.getValorReversaoEstornoEmpenho());
		assertEquals("1/2024", empenho.getEstornosEmpenhos().get(0).getReversoesEstornosEmpenhos().get(0).getNumero());

		LiquidacaoDiariaModelView liquidacao = empenho.getLiquidacoes().get(0);
		assertEquals("8/2024", liquidacao.getNumeroLiquidacao());
		// An attachment that has its own link keeps it; one with only a file name gets a download
		// address built from the request URL and its id, 2.
		assertEquals(List.of("https://x/rel.pdf", "http://portal/downloadDocumento?idAnexo=2"),
				liquidacao.getAnexos().stream().map(AnexoReportModel::getLink).collect(Collectors.toList()));
		assertEquals("bilhete.pdf", liquidacao.getAnexos().get(1).getNome());
		assertEquals(50.0, liquidacao.getEstornos().get(0).getValor());
		// Law acts print as document type name, then number/year.
		assertEquals("Decreto 10/2023", liquidacao.getLeiAtoAutorizacao());
		assertEquals("Portaria 55/2024", liquidacao.getLeiAtoConcessao());
		assertEquals("Brasília", liquidacao.getCidadeDiaria());
		assertEquals("DF", liquidacao.getUfDiaria());
		assertEquals(2.5, liquidacao.getNumeroDiarias());
		assertEquals("Capacitação", liquidacao.getTipoObjetivo());
		assertEquals("Aéreo", liquidacao.getDescricaoTransporte());
		assertEquals(1200.0, liquidacao.getCustoMeioTransporte());

		VeiculoUtilizacaoModelView veiculo = liquidacao.getVeiculoUtilizacoes().get(0);
		assertEquals("Caminhonete", veiculo.getDsVeiculo());
		assertEquals(1500.0, veiculo.getVlAcumuladorRetorno());
		VeiculoAbastecimentoModelView abastecimento = veiculo.getVeiculoAbastecimentos().get(0);
		// Only the refuelling between departure and return is listed; the earlier refuelling
		// supplies the previous reading of 900.
		assertEquals(1, veiculo.getVeiculoAbastecimentos().size());
		assertEquals("Diesel", abastecimento.getTpCombustivel());
		// Refuelling type 1 is shown as Completo.
		assertEquals("Completo", abastecimento.getTpAbastecimento());
		assertEquals(1200.0, abastecimento.getKmAtual());
		assertEquals(900.0, abastecimento.getKmAnterior());

		// Só o pagamento efetivado, com o seu estorno.
		assertEquals(1, liquidacao.getPagamentos().size());
		PagamentoDiariasConcedidasModelView pagamento = liquidacao.getPagamentos().get(0);
		assertEquals("9/2024", pagamento.getNumero());
		// The payment value is the raw 700, and its 20 reversal is listed separately.
		assertEquals(700.0, pagamento.getValor());
		assertEquals(20.0, pagamento.getEstornos().get(0).getValor());

		// A pessoa jurídica sem liquidação nem requisição: CNPJ formatado, sem RG nem cargo.
		EmpenhoModelView outro = relatorio.getEmpenhos().get(1);
		// The trailing spaces come from the empty RG, state and job pieces, whose separators still
		// print.
		assertEquals("51-0 Turismo Ltda CNPJ: 22.222.222/0001-22    ", outro.getFornecedor());
		assertTrue(outro.getProdutos().isEmpty());
		assertTrue(outro.getLiquidacoes().isEmpty());
	}

	@Test
	void filtrosDoRelatorio() {
		assertEquals(List.of("16/2024"), numeros(f -> f.setCodFornecedor(51)));
		// The value filter matches the commitment value exactly: 300 keeps only commitment 16.
		assertEquals(List.of("16/2024"), numeros(f -> f.setValor(300.0)));
		assertEquals(List.of("15/2024", "16/2024"), numeros(f -> f.setNaturezaDespesa("3390140000")));
		// Commitment 17 has this nature, but the result is empty because only allowance
		// commitments are reported.
		assertEquals(List.of(), numeros(f -> f.setNaturezaDespesa("3390300000")));
		assertEquals(List.of("15/2024", "16/2024", "18/2024"),
				numeros(f -> f.getPeriodo().setDtFinal(TreatDate.getDate("30/04/2024", "dd/MM/yyyy"))));
	}

	@Test
	void fornecedoresEExibicaoDeDadosDePessoaFisica() throws Exception {
		// Lookup by document ignores punctuation: the formatted CPF matches the stored digits
		// 12345678901.
		assertEquals(50, bo().buscaFornecedorPorDocumento("123.456.789-01").getCodFornecedor());
		assertNull(bo().buscaFornecedorPorDocumento("000"));
		// With no parameter rows, personal data stays hidden.
		assertFalse(bo().exibeDadosDePessoaFisica());

		sql("INSERT INTO SCP55_CONFIG_PARAMETRO (IDCONFIG_PARAMETRO, CODPARAMETRO) VALUES (1, 'FLAGPUBLICARDADOSPFPORTALTRANSP')",
				"INSERT INTO SCP55_CONFIG_PARAMETROVALOR (IDCONFIG_PARAMETROVALOR, IDCONFIG_PARAMETRO, VALOR) VALUES (1, 1, '1')");
		// The finally block removes the parameter rows even if an assertion fails, so other tests
		// keep the hidden-data default.
		try {
			assertTrue(bo().exibeDadosDePessoaFisica());
			assertEquals("50-7 Maria Servidora CPF: 123.456.789-01 RG: 12.345.678-9 PR   Cargo: Motorista",
					processar(f -> f.setCodFornecedor(50)).getEmpenhos().get(0).getFornecedor());
		} finally {
			sql("DELETE FROM SCP55_CONFIG_PARAMETROVALOR", "DELETE FROM SCP55_CONFIG_PARAMETRO");
		}
	}

	@Test
	void naturezasDeDespesaParaOFiltro() {
		// Only entity and exercise matter for this lookup; no period is set.
		EmpenhosDiariasConcedidasReportModel formulario = new EmpenhosDiariasConcedidasReportModel();
		formulario.setCodEntidade(1);
		formulario.setExercicio(2024);
		List<OpcaoParaSelect> naturezas = bo().buscarListaNaurezaDespesa(formulario);
		// Only analytic natures of the entity and exercise are offered, so the synthetic
		// 3390000000 is left out; values keep the raw code.
		assertEquals(List.of("3390140000", "3390300000"), naturezas.stream().map(OpcaoParaSelect::getValor).collect(Collectors.toList()));
		// The description formats the code and adds " - " and the name.
		assertEquals("3.3.90.14.00.00 - Diárias - civil", naturezas.get(0).getDescricao());

		// Antes de 2013 a lista vem das naturezas executáveis da tabela antiga.
		formulario.setExercicio(2012);
		naturezas = bo().buscarListaNaurezaDespesa(formulario);
		// In the older table, 3390000000 is marked synthetic for execution and is excluded.
		assertEquals(List.of("3390140000"), naturezas.stream().map(OpcaoParaSelect::getValor).collect(Collectors.toList()));
		// Here the code is shown raw, not split into dotted groups.
		assertEquals("3390140000 - Diárias", naturezas.get(0).getDescricao());
	}
}
