/*
 * Tests the chronological payment-order business object against seeded data. It covers report
 * building through process, liquidated-expense listings with subtotals and date groupings, the
 * chronological order list, masking of an individual supplier's data, and header and option lists.
 * Each test builds the object on the base class's connection and a filter from filtro. It then
 * compares one string made by joining several getters, so a single assertion checks many fields
 * and a mismatch shows the whole line. The person-data test inserts a configuration parameter row
 * partway through.
 */
package es.dalvatix.business.orcamentariofinanceiro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.business.ExceptionBusiness;
import es.brucutu.utils.TreatDate;
import es.zensaren.scp.business.orcamentariofinanceiro.DespesaLiquidadaModel;
import es.zensaren.scp.business.orcamentariofinanceiro.OrdemCronologicaPagModelView;
import es.zensaren.scp.business.orcamentariofinanceiro.OrdemCronologicaPagReportModel;
import es.zensaren.scp.business.orcamentariofinanceiro.Scp55LiquidacaoModelView;
import es.zensaren.scp.types.TpAgrupamentoDataType;

class OrdemCronologicaPagBOTest extends BancoDeTeste {

	/**
	 * Loads the common expense rows, then points empenho 100 at funding source convênio 2. It also
	 * adds a fiscal document type and series, a 600.00 document on liquidação 200 and a
	 * certificate on empenho 100, which the liquidation note test reads back.
	 */
	@BeforeAll
	void dados() throws Exception {
		sql(DadosDaDespesa.LINHAS);
		sql("UPDATE SCP55_EMPENHODETALHE SET IDFONTERECURSOCONVENIO = 2 WHERE IDEMPENHO = 100",
				"INSERT INTO SCP55_TIPODOCFISCAL (IDTIPODOCFISCAL, NOME) VALUES (1, 'Nota Fiscal')", "INSERT INTO SCP55_TIPOSERIEDOCFISCAL (IDTIPOSERIEDOCFISCAL, NOME) VALUES (1, 'Serie A')",
				"INSERT INTO SCP55_LIQUIDACAODOCUMENTO (IDLIQUIDACAODOCUMENTO, IDLIQUIDACAO, IDTIPODOCFISCAL, IDTIPOSERIEDOCFISCAL, NRDOCUMENTO, DATA, VALOR) "
						+ "VALUES (1, 200, 1, 1, '556', '2014-03-18', 600.00)",
				"INSERT INTO SCP55_EMPENHOCERTIDAO (IDEMPENHOCERTIDAO, IDEMPENHO, DESCRICAO, NUMERO, DATAVALIDADE) VALUES (1, 100, 'CND Federal', '77', '2014-12-31')");
	}

	/**
	 * Builds the minimal filter, entity 1 plus the exercise; a null exercise leaves the year open,
	 * so getDespesaLiquidada then returns rows for both 2014 and 2012.
	 */
	private static OrdemCronologicaPagReportModel filtro(Integer exercicio) {
		OrdemCronologicaPagReportModel rm = new OrdemCronologicaPagReportModel();
		rm.setCodEntidade(1);
		rm.setExercicio(exercicio);
		return rm;
	}

	/**
	 * Renders each row as label, liquidated, reversed, liquidated RP and reversed RP. The label is
	 * lbTotal on subtotal rows and the exercise otherwise, which is how the assertions tell detail
	 * rows from totals.
	 */
	private static List<String> linhas(List<OrdemCronologicaPagModelView> lista) {
		return lista.stream().map(l -> (l.getLbTotal() != null ? l.getLbTotal() : l.getNrExercicio() + "") + " " + l.getVlLiquidado() + " " + l.getVlEstornado() + " "
				+ l.getVlLiquidadoRP() + " " + l.getVlEstornadoRP()).collect(Collectors.toList());
	}

	@Test
	void processMontaANotaDaLiquidacaoEDoSeuEstorno() {
		OrdemCronologicaPagReportModel rm = filtro(2014);
		rm.setIdLiquidacao(200);
		// With idLiquidacao set, process fills scp550Collection with the note for that liquidation
		// followed by a note for its reversal.
		rm = (OrdemCronologicaPagReportModel) new OrdemCronologicaPagBO(conexao()).process(rm);

		assertEquals("LIQUIDAÇÃO", rm.getNmRelatorio());
		assertEquals("12.345.678/0001-90 Prefeitura", rm.getCnpj() + " " + rm.getDsEntidade());
		// The first entry is the liquidation itself, 600.0 liquidated of a 1000.0 commitment, with
		// supplier, budget classification, tender, servant and grant fields filled in.
		Scp55LiquidacaoModelView liquidacao = rm.getScp550Collection().get(0);
		assertEquals("LIQUIDAÇÃO 1 7 1000.0 600.0 Comercial Alfa CNPJ 12.345.678/0001-99 Rua C, 5 10-3 Vila Nova / ES", liquidacao.getDsLancamento() + " "
				+ liquidacao.getCodLiquidacao() + " " + liquidacao.getNrEmpenho() + " " + liquidacao.getVlEmpenho().doubleValue() + " " + liquidacao.getVlLiquidacao().doubleValue()
				+ " " + liquidacao.getNmFornecedor() + " " + liquidacao.getLbDocumentoFornecedor() + " " + liquidacao.getNrDocumentoFornecedor() + " "
				+ liquidacao.getEnderecoFornecedor() + " " + liquidacao.getMatriculaFornecedor() + " " + liquidacao.getCidadeUFFornecedor());
		assertEquals("02.001 10.301.00052.001 3.3.90.30.00.00 Saude 45 303 Pregao 4/2014 Compra de material 501 Maria Souza 104 Educacao",
				liquidacao.getCodOrgaoUnidade() + " " + liquidacao.getCodProjetoAtividade() + " " + liquidacao.getCodNaturezaDespesa() + " "
						+ liquidacao.getNmDestinacaoRecurso() + " " + liquidacao.getCodContaDespesa() + " " + liquidacao.getCodDestinacaoReduzido() + " "
						+ liquidacao.getNmTipoLicitacao() + " " + liquidacao.getDsNumeroAnoLicitacao() + " " + liquidacao.getHistorico() + " "
						+ liquidacao.getMatriculaServidor() + " " + liquidacao.getNmServidor() + " " + liquidacao.getCodConvenio() + " " + liquidacao.getNmConvenio());
		// The document and certificate read here are the rows added in dados.
		Scp55LiquidacaoModelView.Scp55Documento documento = liquidacao.getDocumentoCollection().iterator().next();
		assertEquals("Nota Fiscal 556 Serie A 600.0 CND Federal", documento.getDescricao() + " " + documento.getNumero() + " " + documento.getSerie() + " "
				+ documento.getValor().doubleValue() + " " + liquidacao.getScp55EmpenhoCertidaoCollection().iterator().next().getDescricao());
		// The reversal entry carries the 50.0 reversed and labels its commitment and liquidation
		// as number/exercise, as in 7/2014 and 1/2014.
		Scp55LiquidacaoModelView estorno = rm.getScp550Collection().get(1);
		assertEquals("NOTA DE ESTORNO DE LIQUIDAÇÃO 11 7/2014 1/2014 600.0 50.0", estorno.getDsLancamento() + " " + estorno.getCodLiquidacao() + " "
				+ estorno.getDsEmpenhoExercicio() + " " + estorno.getDsLiquidacaoExercicio() + " " + estorno.getVlEmpenho().doubleValue() + " " + estorno.getVlLiquidacao().doubleValue());
		assertEquals(2, rm.getScp550Collection().size());

		// Without idLiquidacao, process fills scp500Collection instead; for 2012 the single row
		// has 12.5 in retentions on a 250.0 liquidation.
		rm = (OrdemCronologicaPagReportModel) new OrdemCronologicaPagBO(conexao()).process(filtro(2012));
		DespesaLiquidadaModel antiga = rm.getScp500Collection().get(0);
		assertEquals("12.5 12.345.678/0001-99 1 - Livre Convenio Estadual ES 250.0", antiga.getVlRetencoes() + " " + antiga.getNrDocumento() + " " + antiga.getDestinacaoRecurso()
				+ " " + antiga.getNmConvenio() + " " + antiga.getDsUfEntidade() + " " + antiga.getLiquidacao().getValor());
	}

	@Test
	void despesaLiquidadaPorExercicioComSubtotais() {
		OrdemCronologicaPagBO bo = new OrdemCronologicaPagBO(conexao());

		// Each exercise is followed by its own total row: 2014 sums 800.0 liquidated, 50.0
		// reversed and 300.0 liquidated RP, and 2012 has 250.0 and 20.0.
		assertEquals(Arrays.asList("2014 800.0 50.0 300.0 0.0", "2014 total 800.0 50.0 300.0 0.0", "2012 250.0 20.0 0.0 0.0",
				"2012 total 250.0 20.0 0.0 0.0"), linhas(bo.getDespesaLiquidada(filtro(null))));
		OrdemCronologicaPagReportModel rm = filtro(2014);
		// Category 1 narrows 2014 to the 600.0 liquidation, with its 50.0 reversal still counted.
		rm.setCodCategoria(1);
		assertEquals(Arrays.asList("2014 600.0 50.0 0.0 0.0", "2014 total 600.0 50.0 0.0 0.0"), linhas(bo.getDespesaLiquidada(rm)));
		// An exercise with no data gives an empty list, with no total row either.
		assertEquals(Arrays.asList(), bo.getDespesaLiquidada(filtro(2015)));
	}

	@Test
	void despesaLiquidadaAgrupadaPorMesEPorDia() {
		OrdemCronologicaPagBO bo = new OrdemCronologicaPagBO(conexao());
		OrdemCronologicaPagReportModel rm = filtro(2014);

		// Grouped by month, the rows are March and April with one closing total whose month name
		// is null; March 600.0 plus April 200.0 gives the 800.0 total.
		List<OrdemCronologicaPagModelView> meses = bo.getDespesaLiquidadaGroup(rm, TpAgrupamentoDataType.MES);
		assertEquals(Arrays.asList("Março", "Abril", null), meses.stream().map(OrdemCronologicaPagModelView::getNmMes).collect(Collectors.toList()));
		assertEquals(Arrays.asList("2014 600.0 50.0 300.0 0.0", "2014 200.0 0.0 0.0 0.0", "total 800.0 50.0 300.0 0.0"), linhas(meses));

		// The flag picks the day used for grouping. False uses the liquidation date and true the
		// due date, which splits the same data into three days instead of two; the total row has
		// no date and formats to an empty string.
		rm.setAgruparDataVencimento(false);
		assertEquals(Arrays.asList("20/03/2014", "02/04/2014", ""), bo.getDespesaLiquidadaGroup(rm, TpAgrupamentoDataType.DIA).stream()
				.map(l -> TreatDate.formatar(l.getDtLiquidacao())).collect(Collectors.toList()));
		rm.setAgruparDataVencimento(true);
		assertEquals(Arrays.asList("30/03/2014", "10/04/2014", "20/04/2014", ""), bo.getDespesaLiquidadaGroup(rm, TpAgrupamentoDataType.DIA).stream()
				.map(l -> TreatDate.formatar(l.getDataVencimento())).collect(Collectors.toList()));
		// TUDO gives four rows, the same count as the due-date grouping.
		assertEquals(4, bo.getDespesaLiquidadaGroup(rm, TpAgrupamentoDataType.TUDO).size());

		assertEquals(Arrays.asList("2012 250.0 20.0 0.0 0.0", "total 250.0 20.0 0.0 0.0"), linhas(bo.getDespesaLiquidadaGroup(filtro(2012), TpAgrupamentoDataType.MES)));
		assertEquals(Arrays.asList("10/05/2012", ""), bo.getDespesaLiquidadaGroup(filtro(2012), TpAgrupamentoDataType.TUDO).stream()
				.map(l -> TreatDate.formatar(l.getDtLiquidacao())).collect(Collectors.toList()));
		// getDespesaLiquidadaList returns only the 2012 detail row, with no total row.
		assertEquals(1, bo.getDespesaLiquidadaList(filtro(2012)).size());
	}

	@Test
	void ordemCronologicaPeloVencimentoComOPrimeiroPagamento() {
		List<OrdemCronologicaPagModelView> lista = new OrdemCronologicaPagBO(conexao()).getListaOrdemCronologica(filtro(2014));

		// Rows list liquidations 3, 2 and 1 before the total, each showing liquidated plus
		// liquidated RP. The total adds 300 + 200 + 600 = 1100.0 and, like liquidation 3, has no
		// payment date.
		assertEquals(Arrays.asList("3/2014 303-Saude Comercial Alfa Sem justificativa relacionada  300.0", "2/2014 303-Saude Joao Silva Contrato 12/04/2014 200.0",
				"1/2014 303-Saude Comercial Alfa Sem justificativa relacionada 25/03/2014 600.0", "null total null null  1100.0"),
				lista.stream().map(l -> l.getLiquidacao() + " " + l.getFonteRecurso() + " " + l.getFornecedor() + " " + l.getJustificativa() + " "
						+ TreatDate.formatar(l.getDataPagamento()) + " " + (l.getVlLiquidado() + l.getVlLiquidadoRP())).collect(Collectors.toList()));
		assertEquals(Arrays.asList(), new OrdemCronologicaPagBO(conexao()).getListaOrdemCronologica(filtro(2015)));
	}

	@Test
	void fornecedorPessoaFisicaSoApareceComOParametroDoPortal() throws Exception {
		OrdemCronologicaPagReportModel rm = filtro(2014);
		rm.setIdLiquidacao(201);
		OrdemCronologicaPagBO bo = new OrdemCronologicaPagBO(conexao());
		// Without the portal parameter the flag is false and process masks the individual
		// supplier. The CPF keeps only its middle digits, address, district and CEP become
		// asterisks, and the phone is null.
		assertFalse(bo.exibeDadosDePessoaFisica());
		Scp55LiquidacaoModelView liquidacao = ((OrdemCronologicaPagReportModel) bo.process(rm)).getScp550Collection().get(0);
		assertEquals("CPF ***.456.789-** ************************************************** ***************** ******** null", liquidacao.getLbDocumentoFornecedor() + " "
				+ liquidacao.getNrDocumentoFornecedor() + " " + liquidacao.getEnderecoFornecedor() + " " + liquidacao.getBairroFornecedor() + " " + liquidacao.getCepFornecedor()
				+ " " + liquidacao.getNrTelefoneFornecedor());

		// A parameter row with null entity and null exercise and value '1' is enough to turn the
		// flag on for entity 1 in 2014.
		sql("INSERT INTO SCP55_CONFIG_PARAMETRO (IDCONFIG_PARAMETRO, CODPARAMETRO) VALUES (1, 'FLAGPUBLICARDADOSPFPORTALTRANSP')",
				"INSERT INTO SCP55_CONFIG_PARAMETROVALOR (IDCONFIG_PARAMETROVALOR, IDCONFIG_PARAMETRO, CODENTIDADE, EXERCICIO, VALOR) VALUES (1, 1, NULL, NULL, '1')");
		bo = new OrdemCronologicaPagBO(conexao());
		rm.setIdLiquidacao(201);
		assertTrue(bo.exibeDadosDePessoaFisica());
		// With the flag on, the same liquidation shows the full CPF, address and district.
		liquidacao = ((OrdemCronologicaPagReportModel) bo.process(rm)).getScp550Collection().get(0);
		assertEquals("123.456.789-01 Rua D, 7 Sul", liquidacao.getNrDocumentoFornecedor() + " " + liquidacao.getEnderecoFornecedor() + " " + liquidacao.getBairroFornecedor());
	}

	@Test
	void cabecalhoListasEExercicios() {
		OrdemCronologicaPagBO bo = new OrdemCronologicaPagBO(conexao());
		OrdemCronologicaPagReportModel rm = filtro(2014);
		rm.setCodCategoria(1);
		// preencheDadosHeader writes the entity name and the category name onto the model passed
		// in.
		bo.preencheDadosHeader(rm);

		assertEquals("Prefeitura Fornecimento de Bens", rm.getNmEntidade() + " " + rm.getNomeCategoria());
		// Nature options use the code digits without dots as value and "code - name" as
		// description.
		assertEquals(Arrays.asList("3390300000=3.3.90.30.00.00 - Material de Consumo", "3390390500=3.3.90.39.05.00 - Servicos Tecnicos"),
				bo.buscarListaNaurezaDespesa(rm).stream().map(o -> o.getValor() + "=" + o.getDescricao()).collect(Collectors.toList()));
		assertEquals(Arrays.asList("104=104 - Educacao", "303=303 - Saude"),
				bo.getFonteRecursoCollection(rm).stream().map(o -> o.getValor() + "=" + o.getDescricao()).collect(Collectors.toList()));
		// Both exercise lists come newest first.
		assertEquals(Arrays.asList(2014, 2012), bo.getExerciciosValidos(1));
		assertEquals(Arrays.asList(2014, 2012), bo.getExerciciosValidosPortal());
		// With this data, the licensed-entity lookup throws its license message.
		assertEquals("Entidades não encontradas. Verifique as licenças.", assertThrows(ExceptionBusiness.class, bo::getEntidadesLicenciadas).getMessage());
	}
}
