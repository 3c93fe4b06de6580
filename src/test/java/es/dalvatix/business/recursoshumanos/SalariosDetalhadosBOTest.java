/*
 * Tests the detailed-salary business object for public servants against rows inserted once in
 * dados. The data holds three entities, five servants, payroll headers and items for several
 * months, column groups linking payroll codes to report columns, entity-2 items for the code
 * checks, and one entity-1 license that ended the day before. Helpers build the object for an
 * entity, month and exercise under a fixed user, and fill a report model through a lambda. The
 * tests cover the monthly report, per-servant and per-month sums, the all-periods history, item
 * detail and year lists. They also cover the errors for missing configuration, unlinked codes and
 * an expired license.
 */
package es.dalvatix.business.recursoshumanos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import es.BancoDeTeste;
import es.brucutu.business.ExceptionBusiness;
import es.brucutu.business.MesType;
import es.zensaren.scp.business.recursoshumanos.RelacaoDeServidoresSalariosDetalhadoReportModel;
import es.zensaren.scp.business.recursoshumanos.RelacaoServidoresSalarioDetalhadoModelView;
import es.zensaren.scp.business.recursoshumanos.verbasdetalhadas.RelacaoVerbasDetalhadasModelView;

class SalariosDetalhadosBOTest extends BancoDeTeste {

	/**
	 * Entity 1 has two visible groups, a 'V' group for codes 1 and 2 and a 'D' group for code 50.
	 * Entity 2 links only code 1, leaving its codes 98 and 99 unlinked, and entity 3 has no
	 * groups. The 150.00 and -150.00 items on header 1005 drive the zero-row case, and LIBERADOATE
	 * of yesterday makes the only license expired.
	 */
	@BeforeAll
	void dados() throws Exception {
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME) VALUES (1, 'MUNICIPIO DE TESTE'), (2, 'CAMARA DE TESTE'), (3, 'FUNDO SEM GRUPOS')",
				"INSERT INTO PESSOA (CODPESSOA, NOME) VALUES (10, 'MARIA DA SILVA'), (11, 'JOÃO SOUZA'), (12, 'PEDRO CEDIDO'), (13, 'ANA ZERADA'), (20, 'LUIZ CAMARA')",
				"INSERT INTO PESSOAFISICA (CODPESSOA) VALUES (10), (11), (12), (13), (20)",
				"INSERT INTO SERVIDOR (IDSERVIDOR, CODPESSOA, CODENTIDADE, MATRICULA, DATAADMISSAO) VALUES (100, 10, 1, 501, '2015-03-02'),"
						+ " (101, 11, 1, 502, '2019-08-01'), (102, 12, 1, 503, '2010-01-04'), (103, 13, 1, 504, '2020-02-03'), (200, 20, 2, 601, '2018-05-02')",
				"INSERT INTO SRH55_GRUPOVD (IDGRUPOVD, CODENTIDADE, CODGRUPO, DESCRICAO, TIPOGRUPO, CONTEUDO, VERBASDETALHADAS, VISIVELPORTAL) VALUES"
						+ " (1, 1, 1, 'Salário Base', 'V', 'Códigos 1 e 2   ', 1, 1), (2, 1, 2, 'INSS', 'D', 'Código 50', 0, 1), (3, 2, 1, 'Subsídio', 'V', 'Código 1', 0, 1)",
				"INSERT INTO SRH55_VINCULACAOGRUPOVD (IDGRUPOVD, CODIGOVD) VALUES (1, 1), (1, 2), (2, 50), (3, 1)",
				"INSERT INTO SRH_SERVCAB (IDSRHSERVCAB, CODENTIDADE, EXERCICIO, MES, IDSERVIDOR, NOMEFUNCAO, NOMELOCAL, CODREGIME, CODFUNCAO, ISSERVIDORLICENCIADO, FUNCAOCONFIANCA) VALUES"
						+ " (1000, 1, 2024, 3, 100, 'Professor', 'Escola Central', '5', '10', '0', NULL),"
						+ " (1001, 1, 2024, 3, 101, 'Motorista', 'Garagem', '2', '20', '1', 'Chefe de Setor'),"
						+ " (1002, 1, 2024, 4, 100, 'Professor', 'Escola Central', '5', '10', '0', NULL),"
						+ " (1003, 1, 2023, 12, 100, 'Professor', 'Escola Central', '5', '10', '0', NULL),"
						+ " (1004, 1, 2024, 3, 102, 'Contador', 'Fazenda', '8', '30', '1', NULL),"
						+ " (1005, 1, 2024, 3, 103, 'Auxiliar', 'Saúde', '5', '40', '0', NULL),"
						+ " (2000, 2, 2022, 1, 200, 'Assessor', 'Plenário', '2', '50', '0', NULL)",
				"INSERT INTO SRH_SERVCABITENS (IDSRHSERVCAB, CODVANTAGEMDESCONTO, NOMEVANTAGEMDESCONTO, VLVANTAGEMDESCONTO) VALUES"
						+ " (1000, 1, 'Vencimento', 3000.00), (1000, 2, 'Gratificação', 500.00), (1000, 50, 'INSS', 385.00),"
						+ " (1001, 1, 'Vencimento', 2000.00), (1001, 50, 'INSS', 220.00),"
						+ " (1002, 1, 'Vencimento', 3000.00), (1002, 50, 'INSS', 330.00),"
						+ " (1003, 1, 'Vencimento', 2800.00), (1003, 50, 'INSS', 308.00),"
						+ " (1004, 1, 'Vencimento', 4000.00), (1004, 50, 'INSS', 440.00),"
						+ " (1005, 1, 'Vencimento', 150.00), (1005, 50, 'INSS', -150.00),"
						+ " (2000, 1, 'Subsídio', 5000.00), (2000, 98, 'Sem verba', 10.00), (2000, 99, 'Diária', 300.00)",
				"INSERT INTO SRH_VERBA (IDVERBA, CODENTIDADE, NRVERBA) VALUES (1, 2, 99), (2, 2, 97)",
				"INSERT INTO SRH_ITEMCALCULO (IDITEMCALCULO, IDVERBA) VALUES (1, 1), (2, 2)",
				"INSERT INTO LICENCA (CODENTIDADE, SIGLASISTEMA, LIBERADOATE) VALUES (1, 'ZENSAREN', CURRENT_DATE - 1)");
	}

	/**
	 * Every object built here runs as user "contador"; one test builds its own with another user,
	 * and that changes the error it gets.
	 */
	private SalariosDetalhadosBO bo(Integer codEntidade, MesType mes, Integer exercicio) {
		return new SalariosDetalhadosBO(conexao(), codEntidade, mes, exercicio, "contador");
	}

	/**
	 * Creates an empty report model and lets the caller's lambda set just the fields a test needs.
	 */
	private RelacaoDeServidoresSalariosDetalhadoReportModel formulario(Consumer<RelacaoDeServidoresSalariosDetalhadoReportModel> preencher) {
		RelacaoDeServidoresSalariosDetalhadoReportModel formulario = new RelacaoDeServidoresSalariosDetalhadoReportModel();
		preencher.accept(formulario);
		return formulario;
	}

	@Test
	void processMontaORelatorioDoMesFiltradoPeloNome() {
		// process for March 2024 with the lowercase filter "maria" keeps exactly one row, so the
		// name filter matches regardless of case.
		RelacaoDeServidoresSalariosDetalhadoReportModel relatorio = bo(1, MesType.MARCO, 2024).process(formulario(f -> f.setNomeServidor("maria")));

		assertEquals("Relação de Servidores /  Salários detalhado", relatorio.getNmRelatorio());
		assertEquals("relServidoresSalarioDetalhado", relatorio.getExternalName());
		assertEquals(File.separator + "rptServidoresSalarioDetalhado.jasper", relatorio.getNmReportFile());
		assertEquals("MUNICIPIO DE TESTE", relatorio.getDsEntidade());
		assertEquals("Março/2024", relatorio.getNmSubtituloRelatorio());
		assertEquals(1, relatorio.getCodEntidade());
		// The generic text ends with a fixed-width line for each of entity 1's two groups. Each
		// line gives code, description, 'V' shown as Vantagem or 'D' as Desconto, and the content
		// with its trailing spaces removed.
		assertTrue(relatorio.getTextoDeUsoGenerico().endsWith(
				"1      Salário Base                  Vantagem                 Códigos 1 e 2\n"
						+ "2      INSS                          Desconto                 Código 50\n"));
		RelacaoServidoresSalarioDetalhadoModelView linha = relatorio.getCollection().iterator().next();
		assertEquals(1, relatorio.getCollection().size());
		assertEquals("MARIA DA SILVA", linha.getNmServidor());
		// Column one sums group 1, codes 1 and 2: 3000 + 500 = 3500. Column two is the INSS 385,
		// and net is 3500 - 385 = 3115.
		assertEquals(3500.0, linha.getCodigoValorUm());
		assertEquals(385.0, linha.getCodigoValorDois());
		assertEquals(3115.0, linha.getValorLiquido());
	}

	@Test
	void processSemMesCobreTodosOsPeriodosDoServidor() {
		RelacaoDeServidoresSalariosDetalhadoReportModel relatorio = bo(1, null, null).process(formulario(f -> f.setNomeServidor("maria")));

		assertEquals("Todos os Períodos", relatorio.getNmSubtituloRelatorio());
		assertEquals(3, relatorio.getCollection().size());
	}

	@Test
	void porServidorSomaOsGruposDoMesOrdenaPorNomeETiraLinhasZeradas() {
		// Rows are per servant for entity 1 in March 2024, sorted by name.
		List<RelacaoServidoresSalarioDetalhadoModelView> linhas = bo(1, null, null).getListSalariosDetalhadosPorServidor(2024, MesType.MARCO, false);

		// ANA ZERADA soma 150 - 150 = 0 e sai da lista
		assertEquals(List.of("JOÃO SOUZA", "MARIA DA SILVA", "PEDRO CEDIDO"), linhas.stream().map(RelacaoServidoresSalarioDetalhadoModelView::getNmServidor).toList());
		RelacaoServidoresSalarioDetalhadoModelView maria = linhas.get(1);
		assertEquals(501, maria.getMatriculaServidor());
		// Group 1 feeds both the column value and the advantages total, and group 2 feeds the
		// discount total.
		assertEquals(3500.0, maria.getCodigoValorUm());
		assertEquals(3500.0, maria.getTotalVantagensCol1());
		assertEquals(385.0, maria.getValorTotalDesconto());
		assertEquals("Salário Base", maria.getCodigoDescricaoUm());
		assertEquals("1", maria.getCodGrupoCol1());
		assertEquals(MesType.MARCO, maria.getMes());
		assertEquals("Ativo", maria.getDsSituacao());
		// A null position of trust comes back as an empty string.
		assertEquals("", maria.getFuncaoConfianca());
		assertEquals("Chefe de Setor", linhas.get(0).getFuncaoConfianca());
		// o regime vem antes da licença: cedido licenciado é "Cedido"
		assertEquals("Licenciado", linhas.get(0).getDsSituacao());
		assertEquals("Cedido", linhas.get(2).getDsSituacao());
	}

	@Test
	void porMesEntidadeSomaCadaMesDoExercicio() {
		// There is one row per month of 2024 that has headers. March adds every servant: 3500 +
		// 2000 + 4000 + 150 = 9650 in advantages and 385 + 220 + 440 - 150 = 895 in discounts, net
		// 8755. April has only 3000 - 330 = 2670.
		List<RelacaoServidoresSalarioDetalhadoModelView> meses = bo(1, null, null).getListSalariosDetalhadosPorMesEntidade(2024, null);

		assertEquals(2, meses.size());
		assertEquals(MesType.MARCO, meses.get(0).getMes());
		assertEquals(9650.0, meses.get(0).getCodigoValorUm());
		assertEquals(895.0, meses.get(0).getCodigoValorDois());
		assertEquals(8755.0, meses.get(0).getValorLiquido());
		assertEquals(MesType.ABRIL, meses.get(1).getMes());
		assertEquals(2670.0, meses.get(1).getValorLiquido());

		// A filter with extra spaces still matches, giving that servant's March net of 3115, and
		// the row's name holds the filter text as passed rather than the stored name.
		List<RelacaoServidoresSalarioDetalhadoModelView> daMaria = bo(1, null, null).getListSalariosDetalhadosPorMesEntidade(2024, " maria  da ");
		assertEquals(3115.0, daMaria.get(0).getValorLiquido());
		assertEquals(" maria  da ", daMaria.get(0).getNmServidor());
	}

	@Test
	void todosOsPeriodosDoServidorDoMaisNovoAoMaisAntigo() {
		// Rows run from newest to oldest period across exercises: April and March 2024, then
		// December 2023, whose net is 2800 - 308 = 2492.
		List<RelacaoServidoresSalarioDetalhadoModelView> linhas = bo(1, null, null).getListSalariosDetalhadosPorServidorTodosPeriodos(1, "Maria");

		assertEquals(List.of(MesType.ABRIL, MesType.MARCO, MesType.DEZEMBRO), linhas.stream().map(RelacaoServidoresSalarioDetalhadoModelView::getMes).toList());
		assertEquals(List.of(2024, 2024, 2023), linhas.stream().map(RelacaoServidoresSalarioDetalhadoModelView::getNrExercicio).toList());
		assertEquals(List.of(2670.0, 3115.0, 2492.0), linhas.stream().map(RelacaoServidoresSalarioDetalhadoModelView::getValorLiquido).toList());
		assertTrue(linhas.get(0).getEhResultadoTodosPeriodos());

		// A name made only of spaces is refused with a business error.
		ExceptionBusiness erro = assertThrows(ExceptionBusiness.class, () -> bo(1, null, null).getListSalariosDetalhadosPorServidorTodosPeriodos(1, "  "));
		assertEquals("Informe o nome do servidor.", erro.getMessage());
	}

	@Test
	void verbasDetalhadasDoGrupoDoServidorNoMes() {
		List<RelacaoVerbasDetalhadasModelView> verbas = bo(1, null, null).getListSalariosVerbasDetalhadasPorServidor(formulario(f -> {
			f.setCodEntidade(1);
			f.setExercicio(2024);
			f.setMes(MesType.MARCO);
			f.setMatricula(501);
			f.setCodGrupo(1);
		}));

		// Sorting by item number keeps the assertions independent of the order the method returns.
		verbas.sort((a, b) -> a.getNrVerba().compareTo(b.getNrVerba()));
		assertEquals(List.of("1", "2"), verbas.stream().map(RelacaoVerbasDetalhadasModelView::getNrVerba).toList());
		assertEquals(List.of("Vencimento", "Gratificação"), verbas.stream().map(RelacaoVerbasDetalhadasModelView::getNmVerba).toList());
		// BigDecimal.compareTo ignores scale, so the stored 3000.00 matches 3000.
		assertEquals(0, new BigDecimal("3000").compareTo(verbas.get(0).getValor()));
		assertEquals(0, new BigDecimal("500").compareTo(verbas.get(1).getValor()));
		// Each item carries the group's column name as well as the servant's and entity's names.
		assertEquals("Salário Base", verbas.get(0).getNomeColuna());
		assertEquals("MARIA DA SILVA", verbas.get(0).getNomeServidor());
		assertEquals("MUNICIPIO DE TESTE", verbas.get(0).getNomeEntidade());
	}

	@Test
	void anosDistintosDoMaisNovoAoMaisAntigoENomeDaEntidade() {
		SalariosDetalhadosBO bo = bo(1, null, null);

		// Distinct years come newest first; with a null entity, the list also includes entity 2's
		// 2022.
		assertEquals(List.of(2024, 2023), bo.getAnosDistintos(1));
		assertEquals(List.of(2024, 2023, 2022), bo.getAnosDistintos(null));
		assertEquals("CAMARA DE TESTE", bo.getNmEntidade(2));
	}

	@Test
	void entidadeSemGruposVisiveisNaoTemConfiguracao() {
		// Entity 3 has no visible groups, so the per-servant listing fails with the configuration
		// message.
		ExceptionBusiness erro = assertThrows(ExceptionBusiness.class, () -> bo(3, null, null).getListSalariosDetalhadosPorServidor(2024, MesType.MARCO, false));
		assertEquals("Não existe configuração de Vinculação verbas", erro.getMessage());
	}

	@Test
	void codigosSemVinculoComVerbaDaEntidadeImpedemORelatorioPorEntidade() {
		RelacaoDeServidoresSalariosDetalhadoReportModel camara = formulario(f -> f.setCodEntidade(2));

		// 98 não tem verba com itens de cálculo: só 99 entra na mensagem
		ExceptionBusiness erro = assertThrows(ExceptionBusiness.class, () -> bo(2, null, null).getListSalariosDetalhadosPorEntidade(camara));
		// The unlinked codes are listed in brackets after the fixed error text.
		assertEquals("Relatório não pôde ser gerado. (Erro 101 - Falta vinculação CódigosVD c/ Agrupadores). [99]", erro.getMessage());

		// The same call under user "espublicoweb" fails with the no-data message instead of the
		// linkage message.
		SalariosDetalhadosBO publico = new SalariosDetalhadosBO(conexao(), 2, null, null, "espublicoweb");
		erro = assertThrows(ExceptionBusiness.class, () -> publico.getListSalariosDetalhadosPorEntidade(camara));
		assertEquals("Nenhuma informação encontrada para geração do relatório", erro.getMessage());
	}

	@Test
	void chamadasQuePassamPelaLicencaRecusamComALicencaVencida() {
		SalariosDetalhadosBO bo = bo(1, MesType.MARCO, 2024);
		RelacaoDeServidoresSalariosDetalhadoReportModel municipio = formulario(f -> f.setCodEntidade(1));

		// Each listed call is expected to throw the license message, since entity 1's only license
		// ended yesterday.
		for (Executable chamada : List.<Executable>of(bo::getEntidadesLicenciadas, bo::getEntidadesLicenciadasSelect, bo::validaObtemCodEntidade,
				bo::getListSalariosDetalhadosAgrupadoPorEntidade, bo::getListSalariosDetalhadosAgrupadoTodasEntidades,
				() -> bo.getListSalariosDetalhadosPorEntidade(municipio))) {
			assertEquals("Entidades não encontradas. Verifique as licenças.", assertThrows(ExceptionBusiness.class, chamada).getMessage());
		}
	}
}
