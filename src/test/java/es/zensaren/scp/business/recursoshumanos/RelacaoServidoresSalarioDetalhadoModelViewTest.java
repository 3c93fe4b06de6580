/*
 * Seeds one servant with March and April 2024 payroll headers, a vantagens group (codes 1 and 2)
 * and an INSS discount group (code 50). It then checks how SalariosDetalhadosBO fills
 * RelacaoServidoresSalarioDetalhadoModelView: the JSON row shown on screen, the export variant
 * without links, the column labels with their inserted totals, and the HTML links that open the
 * servant and month lists. March gives 3000 + 500 = 3500 in vantagens, 385 in INSS and 3500 - 385
 * = 3115 net.
 */
package es.zensaren.scp.business.recursoshumanos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.json.simple.JSONArray;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.business.MesType;
import es.dalvatix.business.recursoshumanos.SalariosDetalhadosBO;

class RelacaoServidoresSalarioDetalhadoModelViewTest extends BancoDeTeste {

	/**
	 * This is the expected link for group 1 in March. The April test builds its own from it by
	 * swapping the month and the amount.
	 */
	private static final String LINK_SALARIO_MARCO = "<a href='listVerbasDetalhadasGrupo?modelView.codGrupo=1&modelView.matricula=501&modelView.exercicio=2024"
			+ "&modelView.mes=MARCO&modelView.codEntidade=1' title='Detalhes - Salário Base' >3.500,00</i></a>";

	@BeforeAll
	void dados() throws Exception {
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME) VALUES (1, 'MUNICIPIO DE TESTE')",
				"INSERT INTO PESSOA (CODPESSOA, NOME) VALUES (10, 'MARIA DA SILVA')",
				"INSERT INTO PESSOAFISICA (CODPESSOA) VALUES (10)",
				"INSERT INTO SERVIDOR (IDSERVIDOR, CODPESSOA, CODENTIDADE, MATRICULA, DATAADMISSAO) VALUES (100, 10, 1, 501, '2015-03-02')",
				"INSERT INTO SRH55_GRUPOVD (IDGRUPOVD, CODENTIDADE, CODGRUPO, DESCRICAO, TIPOGRUPO, CONTEUDO, VERBASDETALHADAS, VISIVELPORTAL) VALUES"
						+ " (1, 1, 1, 'Salário Base', 'V', 'Códigos 1 e 2', 1, 1), (2, 1, 2, 'INSS', 'D', 'Código 50', 0, 1)",
				"INSERT INTO SRH55_VINCULACAOGRUPOVD (IDGRUPOVD, CODIGOVD) VALUES (1, 1), (1, 2), (2, 50)",
				"INSERT INTO SRH_SERVCAB (IDSRHSERVCAB, CODENTIDADE, EXERCICIO, MES, IDSERVIDOR, NOMEFUNCAO, NOMELOCAL, CODREGIME, CODFUNCAO, ISSERVIDORLICENCIADO, FUNCAOCONFIANCA) VALUES"
						+ " (1000, 1, 2024, 3, 100, 'Professor', 'Escola Central', '5', '10', '0', NULL),"
						+ " (1002, 1, 2024, 4, 100, 'Professor', 'Escola Central', '5', '10', '0', 'Coordenador')",
				"INSERT INTO SRH_SERVCABITENS (IDSRHSERVCAB, CODVANTAGEMDESCONTO, NOMEVANTAGEMDESCONTO, VLVANTAGEMDESCONTO) VALUES"
						+ " (1000, 1, 'Vencimento', 3000.00), (1000, 2, 'Gratificação', 500.00), (1000, 50, 'INSS', 385.00),"
						+ " (1002, 1, 'Vencimento', 3000.00), (1002, 50, 'INSS', 330.00)");
	}

	/**
	 * Builds a new BO on every call, bound to entity 1 and the test connection.
	 */
	private SalariosDetalhadosBO bo() {
		return new SalariosDetalhadosBO(conexao(), 1, null, null, "contador");
	}

	/**
	 * Only one servant is seeded, so the first row for March 2024 is hers. The flag chooses
	 * between screen output with links and export output.
	 */
	private RelacaoServidoresSalarioDetalhadoModelView maria(boolean ehExportacao) {
		return bo().getListSalariosDetalhadosPorServidor(2024, MesType.MARCO, ehExportacao).get(0);
	}

	@Test
	void linhaDoServidorNaTelaTemOLinkDoDetalheEOsValoresFormatados() {
		JSONArray json = maria(false).toJSONArray();

		// The empty fourth column comes from March's NULL FUNCAOCONFIANCA. Only group 1, which has
		// VERBASDETALHADAS 1, is rendered as a link; INSS stays a plain value.
		assertEquals(List.of(501, "MARIA DA SILVA", "Professor", "", "Escola Central", LINK_SALARIO_MARCO, "3.500,00", "385,00", "Ativo", "3.115,00"), json);
	}

	@Test
	void naExportacaoOValorDetalhadoSaiSemLinkETodosOsPeriodosTrazemMesEExercicio() {
		RelacaoServidoresSalarioDetalhadoModelView exportada = maria(true);
		assertEquals("3.500,00", exportada.getCodigoValorUmComLinkDetalhes());
		assertEquals("3.500,00", exportada.toJSONArray().get(5));

		// The first row across all periods is April, the later month, whose group 1 holds only the
		// 3000 of code 1.
		RelacaoServidoresSalarioDetalhadoModelView linhaAbril = bo().getListSalariosDetalhadosPorServidorTodosPeriodos(1, "maria").get(0);
		assertEquals("Abril", linhaAbril.getDescricaoExercicioMes());
		JSONArray abril = linhaAbril.toJSONArray();
		// With month and exercício added, the columns shift by two, and April carries its
		// 'Coordenador' FUNCAOCONFIANCA.
		assertEquals(List.of(501, "Abril", 2024, "MARIA DA SILVA", "Professor", "Coordenador", "Escola Central"), abril.subList(0, 7));
		assertEquals(LINK_SALARIO_MARCO.replace("MARCO", "ABRIL").replace("3.500,00", "3.000,00"), abril.get(7));
	}

	@Test
	void rotulosPoemTotalVantagensAposAsVantagensETotalLiquidoNoFim() {
		RelacaoServidoresSalarioDetalhadoModelView linha = maria(false);

		List<String> rotulos = List.of(linha.getLabelCampo1(), linha.getLabelCampo2(), linha.getLabelCampo3(), linha.getLabelCampo4(), linha.getLabelCampo5());
		// Total Vantagens follows the last V group and Total Líquido follows the last D group. The
		// unused fifth label is empty.
		assertEquals(List.of("Salário Base", "Total Vantagens", "INSS", "Total Líquido", ""), rotulos);
		assertEquals(List.of("3.500,00", "3.500,00", "385,00", "3.115,00"),
				List.of(linha.getValorFormatadoCampo1(), linha.getValorFormatadoCampo2(), linha.getValorFormatadoCampo3(), linha.getValorFormatadoCampo4()));
		// DATAADMISSAO 2015-03-02 is shown day first.
		assertEquals("02/03/2015", linha.getDataAdmissaoFormatada());
		assertEquals("Efetivo", linha.getTipoServidor());

		// dez colunas de vantagens: a décima, Total Vantagens na décima primeira e Total Líquido na décima segunda
		RelacaoServidoresSalarioDetalhadoModelView dezVantagens = new RelacaoServidoresSalarioDetalhadoModelView();
		// Built without the database, to show that both totals move past a full set of ten
		// vantagens.
		dezVantagens.setTpGrupoUm("V"); dezVantagens.setTpGrupoDois("V"); dezVantagens.setTpGrupoTres("V"); dezVantagens.setTpGrupoQuatro("V"); dezVantagens.setTpGrupoCinco("V");
		dezVantagens.setTpGrupoSeis("V"); dezVantagens.setTpGrupoSete("V"); dezVantagens.setTpGrupoOito("V"); dezVantagens.setTpGrupoNove("V"); dezVantagens.setTpGrupoDez("V");
		dezVantagens.setCodigoDescricaoDez("Gratificação");
		dezVantagens.setCodigoValorDez(50.0);
		dezVantagens.setTotalVantagensCol10(550.0);
		dezVantagens.setValorTotalDesconto(50.0);
		assertEquals(List.of("Gratificação", "Total Vantagens", "Total Líquido"), List.of(dezVantagens.getLabelCampo10(), dezVantagens.getLabelCampo11(), dezVantagens.getLabelCampo12()));
		// Column 11 shows totalVantagensCol10 (550), not the 50 of the tenth code.
		assertEquals("550,00", dezVantagens.getValorFormatadoCampo11());
	}

	@Test
	void linhaDoMesAbreAListaDeServidoresComONomeCodificado() {
		// The search text 'maria da' comes back form-encoded as maria+da in both links.
		RelacaoServidoresSalarioDetalhadoModelView marco = bo().getListSalariosDetalhadosPorMesEntidade(2024, "maria da").get(0);

		String fim = "' title='Clique para abrir'><i class='fas fa-share'></i></a>";
		assertEquals("<a href='/transparencia/srhRelacaoDeServidoresSalariosDetalhado/listServidores?formulario.codEntidade=1&formulario.exercicio=2024"
				+ "&formulario.mes=MARCO&formulario.nomeServidor=maria+da" + fim, marco.getDsAbrirServidores());
		// dsAbrir targets listMes and carries no month, unlike dsAbrirServidores.
		assertEquals("<a href='/transparencia/srhRelacaoDeServidoresSalariosDetalhado/listMes?formulario.codEntidade=1&formulario.exercicio=2024"
				+ "&formulario.nomeServidor=maria+da" + fim, marco.getDsAbrir());
	}
}
