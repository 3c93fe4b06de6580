/*
 * Checks the budget expenditure BO against rows loaded once per class from DadosDaDespesa.LINHAS,
 * for entity 1 in 2014 and in 2012. The tests cover totals by unit, rows per commitment with their
 * movement detail, the commitment note built by process, header names filled in from codes, and
 * the option lists of the filter screen. Each test flattens results to strings so whole rows
 * compare at once, and every BO gets its own conexao(), so no read comes from an earlier
 * EntityManager.
 */
package es.dalvatix.business.orcamentariofinanceiro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.business.ExceptionBusiness;
import es.brucutu.front.OpcaoParaSelect;
import es.dao.Conexao;
import es.sgpm.model.EmpenhoModel;
import es.zensaren.scp.business.orcamentariofinanceiro.DespesaOrcamentariaModelView;
import es.zensaren.scp.business.orcamentariofinanceiro.DespesaOrcamentariaReportModel;

class DespesaOrcamentariaBOTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		sql(DadosDaDespesa.LINHAS);
	}

	/**
	 * Every filter targets entity 1, and the other fields stay null unless a test sets them.
	 */
	private static DespesaOrcamentariaReportModel filtro(Integer exercicio) {
		DespesaOrcamentariaReportModel rm = new DespesaOrcamentariaReportModel();
		rm.setCodEntidade(1);
		rm.setExercicio(exercicio);
		return rm;
	}

	/**
	 * Formats each option as value=description, e.g. "303=303 - Saude".
	 */
	private static List<String> opcoes(List<OpcaoParaSelect> opcoes) {
		return opcoes.stream().map(o -> o.getValor() + "=" + o.getDescricao()).collect(Collectors.toList());
	}

	@Test
	void despesaPorUnidadeSomaOsEmpenhosEListaAsUnidadesSemMovimento() {
		List<DespesaOrcamentariaModelView> lista = new DespesaOrcamentariaBO(conexao()).getDespesaOrcamentariaUnidade(filtro(2014));

		// A unit with no commitment still appears with zeros, and a final Total row with a null
		// unit name sums the others.
		assertEquals(Arrays.asList("Secretaria de Saude/Fundo de Saude 1700.0 1050.0 570.0", "Secretaria de Educacao/Escolas 0.0 0.0 0.0", "Total/null 1700.0 1050.0 570.0"),
				lista.stream().map(u -> u.getNmOrgao() + "/" + u.getNmUnidade() + " " + u.getVlEmpenhado() + " " + u.getVlLiquidado() + " " + u.getVlPago())
						.collect(Collectors.toList()));

		DespesaOrcamentariaReportModel rm = filtro(2012);
		rm.setNmFornecedor("ALFA");
		// Filters 2012 by the supplier name ALFA, and the row echoes that name back.
		lista = new DespesaOrcamentariaBO(conexao()).getDespesaOrcamentariaUnidade(rm);
		assertEquals("Fundo 2012 250.0 230.0 190.0", lista.get(0).getNmUnidade() + " " + lista.get(0).getVlEmpenhado() + " " + lista.get(0).getVlLiquidado() + " " + lista.get(0).getVlPago());
		assertEquals("ALFA", lista.get(0).getNmFornecedor());
	}

	@Test
	void despesaPorEmpenhoComLicitacaoEMovimentos() {
		DespesaOrcamentariaReportModel rm = filtro(2014);
		// Element 30 narrows 2014 down to a single commitment.
		rm.setCodElemento(30);
		List<DespesaOrcamentariaModelView> empenhos = new DespesaOrcamentariaBO(conexao()).getDespesaOrcamentariaEmpenho(rm);

		assertEquals(1, empenhos.size());
		DespesaOrcamentariaModelView e = empenhos.get(0);
		// Net values: committed 1000 - 100 = 900, liquidated 600 - 50 = 550, paid 400 - 30 = 370.
		assertEquals("7 10.301.5.2001 3.3.90.30.00.00 - Material de Consumo Comercial Alfa 4/2014 - Pregao 900.0 550.0 370.0 1007", e.getNrEmpenho() + " " + e.getCdFuncao() + "."
				+ e.getCdSubFuncao() + "." + e.getCdPrograma() + "." + e.getCdProjetoAtividade() + " " + e.getNmNatureza() + " " + e.getNmFornecedor() + " " + e.getLicitacao()
				+ " " + e.getVlEmpenhado() + " " + e.getVlLiquidado() + " " + e.getVlPago() + " " + e.getNrEmpenhoSimAm());
		// The detail is an HTML table body in movement order, with Brazilian dates and amounts and
		// with reversals shown as negative. Only the liquidation row fills the fourth cell.
		assertEquals("<tr><td>EMPENHO</td><td>7</td><td>10/03/2014</td><td></td><td>1.000,00</td></tr>"
				+ "<tr><td>ESTORNO DE EMPENHO</td><td>1</td><td>15/03/2014</td><td></td><td>-100,00</td></tr>"
				+ "<tr><td>LIQUIDAÇÃO</td><td>1</td><td>20/03/2014</td><td>20/04/2014</td><td>600,00</td></tr>"
				+ "<tr><td>ESTORNO DE LIQUIDAÇÃO</td><td>1</td><td>22/03/2014</td><td></td><td>-50,00</td></tr>"
				+ "<tr><td>PAGAMENTO</td><td>70</td><td>25/03/2014</td><td></td><td>400,00</td></tr>"
				+ "<tr><td>ESTORNO DE PAGAMENTO</td><td>1</td><td>28/03/2014</td><td></td><td>-30,00</td></tr>", e.getDetalhe());

		List<DespesaOrcamentariaModelView> antigos = new DespesaOrcamentariaBO(conexao()).getDespesaOrcamentariaEmpenho(filtro(2012));
		// A 2012 row has no HTML detail and keeps the raw nature code beside its dotted name.
		assertEquals("3 903 3390300000 3.3.90.30.00.00 - Consumo 2012 null 250.0 230.0 190.0", antigos.get(0).getNrEmpenho() + " " + antigos.get(0).getNrEmpenhoSimAm() + " "
				+ antigos.get(0).getNaturezaDespesa() + " " + antigos.get(0).getNmNatureza() + " " + antigos.get(0).getDetalhe() + " " + antigos.get(0).getVlEmpenhado() + " "
				+ antigos.get(0).getVlLiquidado() + " " + antigos.get(0).getVlPago());
	}

	@Test
	void processMontaANotaDeEmpenhoComOsDadosDaEntidade() {
		DespesaOrcamentariaReportModel rm = filtro(2014);
		// Setting nrEmpenho makes process build the note for commitment 8.
		rm.setNrEmpenho(8);
		rm = (DespesaOrcamentariaReportModel) new DespesaOrcamentariaBO(conexao()).process(rm);

		assertEquals("EMPENHO", rm.getNmRelatorio());
		assertEquals("EXERCÍCIO DE 2014", rm.getNmSubtituloRelatorio());
		assertEquals(Arrays.asList("EMPENHO 500.0", "LIQUIDAÇÃO 200.0", "PAGAMENTO 200.0"),
				rm.getScp550Collection().stream().map(m -> m.getDsMovimento() + " " + m.getValor()).collect(Collectors.toList()));
		// The entity's tax number, address and phone are each formatted into one string for the
		// note header.
		assertEquals("12.345.678/0001-90|Rua A, 10 - Vila Nova - 29000-100|Fone: 2733330000|Prefeitura",
				rm.getCnpj() + "|" + rm.getEnderecoEntidade() + "|" + rm.getContatoEntidade() + "|" + rm.getDsEntidade());

		rm = filtro(2012);
		rm.setNrEmpenho(3);
		rm = (DespesaOrcamentariaReportModel) new DespesaOrcamentariaBO(conexao()).process(rm);
		assertEquals(Arrays.asList("primeira linha", "segunda linha"), rm.getScp500Collection().stream().map(d -> d.getDescricao()).collect(Collectors.toList()));
		// A 2012 note lists description lines instead of movements. The backslashes are turned
		// into slashes so the subreport path compares the same under either file separator.
		assertEquals("/rptScp50Empenho_itens.jasper", rm.getSubReport().replace('\\', '/'));
	}

	@Test
	void cabecalhoDescricaoEExercicios() {
		Conexao conexao = conexao();
		DespesaOrcamentariaBO bo = new DespesaOrcamentariaBO(conexao);
		DespesaOrcamentariaReportModel rm = filtro(2014);
		rm.setCodOrgao(2);
		rm.setCodUnidade(1);
		rm.setNaturezaDespesa("3390300000");
		rm.setCodFonteRecurso(303);
		// Looks up names for the organ, unit, nature and fund codes set on the filter.
		bo.preencheDadosHeader(rm);
		assertEquals("Prefeitura|Secretaria de Saude|Fundo de Saude|Material de Consumo|Saude",
				rm.getNmEntidade() + "|" + rm.getNmOrgao() + "|" + rm.getNmunidade() + "|" + rm.getNmNaturezaDespesa() + "|" + rm.getNomeFonteRecurso());
		rm = filtro(2012);
		rm.setCodFonteRecurso(1);
		bo.preencheDadosHeader(rm);
		// In 2012 the same lookup finds fund 1 as Livre.
		assertEquals("Livre", rm.getNomeFonteRecurso());

		// getSingleResult fails unless the data holds exactly one EmpenhoModel.
		EmpenhoModel empenho = (EmpenhoModel) conexao.getEntityManager().createQuery("SELECT e FROM EmpenhoModel e").getSingleResult();
		assertEquals(Arrays.asList(1, 2), bo.getEmpenhoDescricao(empenho).stream().map(d -> d.getSequencia()).collect(Collectors.toList()));
		assertEquals(Arrays.asList(2014, 2012), bo.getExerciciosValidos(1));
		// This data has no licensed entity, so the BO throws with this message.
		assertEquals("Entidades não encontradas. Verifique as licenças.", assertThrows(ExceptionBusiness.class, bo::getEntidadesLicenciadas).getMessage());
	}

	@Test
	void listasDosFiltros() {
		DespesaOrcamentariaBO bo = new DespesaOrcamentariaBO(conexao());
		DespesaOrcamentariaReportModel rm = filtro(2014);

		assertEquals(Arrays.asList("104=104 - Educacao", "303=303 - Saude"), opcoes(bo.buscarFontes(rm)));
		assertEquals(Arrays.asList("3390300000=3.3.90.30.00.00 - Material de Consumo", "3390390500=3.3.90.39.05.00 - Servicos Tecnicos"), opcoes(bo.buscarListaNaurezaDespesa(rm)));
		// For 2012 the description keeps the raw code instead of the dotted format.
		assertEquals(Arrays.asList("3390300000=3390300000 - Consumo 2012"), opcoes(bo.buscarListaNaurezaDespesa(filtro(2012))));
		assertEquals(Arrays.asList("10=10 - Saude"), opcoes(bo.buscarListaFuncao(rm)));
		assertEquals(Arrays.asList("301=301 - Atencao Basica"), opcoes(bo.buscarListaSubFuncao(rm)));
		assertEquals(Arrays.asList("3=3"), opcoes(bo.buscarListaCategoriaEconomica(rm)));
		assertEquals(Arrays.asList("3=3"), opcoes(bo.buscarListaGrupoNatureza(rm)));
		assertEquals(Arrays.asList("90=90"), opcoes(bo.buscarListaModalidade(rm)));
		assertEquals(Arrays.asList("30=30", "39=39"), opcoes(bo.buscarListaElemento(rm)));
		// Unfolding codes are padded to two digits in the description, so 5 shows as 05.
		assertEquals(Arrays.asList("0=00", "5=05"), opcoes(bo.buscarListaDesdobramento(rm)));
		assertEquals(Arrays.asList("0=00"), opcoes(bo.buscarListaDetalhamento(rm)));
	}
}
