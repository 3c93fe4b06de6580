/*
 * Checks the revenue Annex 10 report end to end against a PostgreSQL schema that is seeded once
 * for the whole class. The SCP55 tables feed the 2014 cases, and the CONTARECEITA,
 * LANCAMENTORECEITA and ALTERACAOORCRECEITA tables feed the 2012 case. Each test builds a filter
 * with filtro, runs process on a BO that holds a fresh connection, and flattens the result with
 * linhas and totais so that whole rows compare as strings. A row inserted inside one test stays
 * for the rest of the class, because the schema is rebuilt only before all tests.
 */
package es.dalvatix.business.execucaoorcamentaria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.business.MesType;
import es.brucutu.utils.TreatDate;
import es.dao.Conexao;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.common.business.Sp21BO;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.zensaren.scp.business.execucaoorcamentaria.ExeAnexo10ReceitasModelView;
import es.zensaren.scp.business.execucaoorcamentaria.ExeAnexo10ReceitasReportModel;
import es.zensaren.scp.types.TpPrevisaoAnexo10ReceitasType;

class ExeAnexo10ReceitasReportBOTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		// Entity 1 has exercises 2012 and 2014, and entity 2 has only 2014. The April 2014 entry
		// of 999 counts only in the December run, and no run counts the December 2012 entry of 999
		// because the 2012 run stops at June. The reversal links entry 4 (50 on 1 March) back to
		// entry 1 (300).
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (1, 'Prefeitura', 1), (2, 'Camara', 2)",
				"INSERT INTO EXERCICIO (CODENTIDADE, EXERCICIO, STATUS, FLAGPUBLICARNOPORTAL) VALUES (1, 2012, 4, '1'), (1, 2014, 4, '1'), (2, 2014, 4, '1')",
				"INSERT INTO ENTIDADECONSOLIDAR (CODENTIDADE) VALUES (1)",
				"INSERT INTO SCP55_CONTARECEITA (IDCONTARECEITA, CODENTIDADE, EXERCICIO, CODCONTARECEITA, NOME, EHANALITICA, NIVEL, VALORPREVISTO) VALUES "
						+ "(1, 1, 2014, 110000000000, 'Receita Tributaria', '0', 2, 0), (2, 1, 2014, 111250010000, 'IPTU', '1', 8, 1000), "
						+ "(3, 1, 2014, 170000000000, 'Transferencias Correntes', '0', 2, 0), (4, 1, 2014, 172101020000, 'FPM', '1', 8, 5000), "
						+ "(5, 1, 2014, 970000000000, 'Deducoes', '0', 2, 0), (6, 1, 2014, 972101020000, 'Deducao do FPM', '1', 8, 1000), "
						+ "(7, 2, 2014, 111250010000, 'IPTU da Camara', '1', 8, 10), (8, 2, 2014, 110000000000, 'Tributaria da Camara', '0', 2, 0)",
				"INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODENTIDADE, EXERCICIO, CODFONTERECURSO, NOME) VALUES (1, 1, 2014, 1000, 'Ordinarios'), (2, 2, 2014, 1000, 'Ordinarios')",
				"INSERT INTO SCP55_CONTARECEITATIPOOPERACAO (IDCONTARECEITATIPOOPERACAO, IDCONTARECEITA, IDTIPOOPERACAORECEITA) VALUES (1, 2, 1), (2, 4, 1), (3, 6, 1), (4, 7, 1)",
				"INSERT INTO SCP55_CONTARECEITAFONTE (IDCONTARECEITATIPOOPERACAO, IDFONTERECURSO, VALORPREVISTO) VALUES (1, 1, 1000), (2, 1, 5000), (3, 1, 1000), (4, 2, 10)",
				"INSERT INTO SCP55_REESTIMATIVARECEITA (IDREESTIMATIVARECEITA, IDCONTARECEITATIPOOPERACAO, IDFONTERECURSO, DATA, VALOR) VALUES (1, 1, 1, '2014-02-01', 200)",
				"INSERT INTO SCP55_ATO (IDATO, CODENTIDADE, EXERCICIO, DTINICIOVALIDADE, FLAGEFETIVADO) VALUES (1, 1, 2014, '2014-01-15', '1')",
				"INSERT INTO SCP55_ATOCORRMONETARIA (IDATOCORRMONETARIA, IDATO) VALUES (1, 1)",
				"INSERT INTO SCP55_ATOCORRMONETARIAREC (IDATOCORRMONETARIA, IDCONTARECEITA, VALORBASEEFETIVADO, VALORCORRECAOEFETIVADO) VALUES (1, 4, 100, 130)",
				"INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, DTLANCAMENTO, VALOR) VALUES (1, '2014-02-10', 300), (2, '2014-03-05', 1200), (3, '2014-03-05', 240), "
						+ "(4, '2014-03-01', 50), (5, '2014-04-02', 999)",
				"INSERT INTO SCP55_LCTORECEITA (IDLCTORECEITA, CODENTIDADE, EXERCICIO, IDCONTARECEITA, IDLCTOCONTABIL, IDFONTERECURSO) VALUES "
						+ "(1, 1, 2014, 2, 1, 1), (2, 1, 2014, 4, 2, 1), (3, 1, 2014, 6, 3, 1), (4, 1, 2014, 2, 5, 1)",
				"INSERT INTO SCP55_ESTORNOLCTORECEITA (IDESTORNOLCTORECEITA, IDLCTORECEITA, CODENTIDADE, EXERCICIO, IDLCTOCONTABIL) VALUES (1, 1, 1, 2014, 4)",
				"INSERT INTO CONTARECEITA (CODENTIDADE, EXERCICIO, CODCONTARECEITA, NOME, NIVEL, EHSINTETICA, VALORPREVISTO) VALUES "
						+ "(1, 2012, 110000000000, 'Receita Tributaria', 2, 1, NULL), (1, 2012, 111000000000, 'Impostos', 3, 1, NULL), "
						+ "(1, 2012, 111250010000, 'IPTU', 8, 0, 1200), (1, 2012, 170000000000, 'Transferencias', 2, 1, NULL), (1, 2012, 172101020000, 'FPM', 8, 0, 6000)",
				"INSERT INTO LANCAMENTORECEITA (IDLANCAMENTORECEITA, CODENTIDADE, EXERCICIO, CODCONTARECEITA, DATA, VALOR) VALUES "
						+ "(1, 1, 2012, 111250010000, '2012-01-20', 400), (2, 1, 2012, 172101020000, '2012-02-10', 2000), (3, 1, 2012, 172101020000, '2012-12-10', 999)",
				"INSERT INTO ALTERACAOORCRECEITA (IDALTERACAOORCRECEITA, CODENTIDADE, EXERCICIO, CODCONTARECEITA, DATA, VALOR) VALUES (1, 1, 2012, 111250010000, '2012-03-01', 100)");
	}

	/**
	 * The entity selector is built by the BO for the same exercise, so its default selection
	 * depends on the seeded ENTIDADE and EXERCICIO rows.
	 */
	private ExeAnexo10ReceitasReportModel filtro(ExeAnexo10ReceitasReportBO bo, Integer exercicio, MesType mesFinal, TpPrevisaoAnexo10ReceitasType previsao) {
		ExeAnexo10ReceitasReportModel rm = new ExeAnexo10ReceitasReportModel();
		rm.setExercicio(exercicio);
		rm.setMesFinal(mesFinal);
		rm.setPrevisaoAnexo10Receitas(previsao.getValue());
		rm.setSeletorEntidades(bo.montaSeletorDeEntidadesPorExercicio(exercicio));
		return rm;
	}

	/**
	 * Flattens each row to "code name forecast collected above below". The side that does not
	 * apply prints as null, e.g. an under-collected account has null in the "above" slot.
	 */
	private static List<String> linhas(List<ExeAnexo10ReceitasModelView> receitas) {
		return receitas.stream().map(r -> r.getCdReceita() + " " + r.getNmReceita() + " " + r.getVlPrevisao() + " " + r.getVlArrecadacao() + " " + r.getVlParaMais() + " "
				+ r.getVlParaMenos()).collect(Collectors.toList());
	}

	/**
	 * Calls doubleValue on every total, so each total must be non-null here; a zero total prints
	 * as 0.0.
	 */
	private static String totais(ExeAnexo10ReceitasReportModel rm) {
		return rm.getVlTotalPrevisao().doubleValue() + " " + rm.getVlTotalArrecadacao().doubleValue() + " " + rm.getVlTotalParaMais().doubleValue() + " "
				+ rm.getVlTotalParaMenos().doubleValue();
	}

	@Test
	void processScp550ComparaPrevisaoInicialEArrecadacaoComAsDeducoes() {
		ExeAnexo10ReceitasReportBO bo = new ExeAnexo10ReceitasReportBO(conexao(), new UsuarioSessao());
		// process returns the base report model, hence the cast. March limits the entries to
		// January through March.
		ExeAnexo10ReceitasReportModel rm = (ExeAnexo10ReceitasReportModel) bo.process(filtro(bo, 2014, MesType.MARCO, TpPrevisaoAnexo10ReceitasType.INICIAL));

		// IPTU has a forecast of 1000 and collects 300 - 50 = 250, leaving 750 below. Deductions
		// come out negated as -1000 and -240, so collecting less than the deduction shows 760 in
		// the above column.
		assertEquals(Arrays.asList("11 Receita Tributaria 1000.0 250.0 null 750.0", "17 Transferencias Correntes 5000.0 1200.0 null 3800.0",
				"97 Deducoes -1000.0 -240.0 760.0 null"), linhas(rm.getResumo()));
		assertEquals(Arrays.asList("1.1.1.2.50.01.00.00 IPTU 1000.0 250.0 null 750.0", "1.7.2.1.01.02.00.00 FPM 5000.0 1200.0 null 3800.0",
				"9.7.2.1.01.02.00.00 Deducao do FPM -1000.0 -240.0 760.0 null"), linhas(rm.getCollection()));
		assertEquals("-1000.0 -240.0 760.0 Ordinarios", rm.getCollection().get(2).getFonteRecursoMap().values().stream()
				.map(f -> f.getVlPrevisao() + " " + f.getVlArrecadacao() + " " + f.getVlParaMais() + " " + f.getNomeFonteRecurso()).findFirst().get());
		// a conta 1.7 com conta redutora 9.7 também tem as suas fontes comparadas
		assertEquals("5000.0 1200.0 3800.0", rm.getCollection().get(1).getFonteRecursoMap().values().stream()
				.map(f -> f.getVlPrevisao() + " " + f.getVlArrecadacao() + " " + f.getVlParaMenos()).findFirst().get());
		// Totals: forecast 1000 + 5000 - 1000 = 5000, collected 250 + 1200 - 240 = 1210, above 760
		// from the deduction, below 750 + 3800 = 4550.
		assertEquals("5000.0 1210.0 760.0 4550.0", totais(rm));
		// With only Prefeitura selected, the entity name is filled, and this data yields no
		// signature rows.
		assertEquals("Janeiro A Março DE 2014|Prefeitura|0", rm.getNmSubtituloRelatorio() + "|" + rm.getDsEntidade() + "|" + rm.getAssinaturas().size());
	}

	@Test
	void processScp550PrevisaoAtualizadaComVariasEntidadesUsaOsNomesDaPrefeitura() {
		ExeAnexo10ReceitasReportBO bo = new ExeAnexo10ReceitasReportBO(conexao(), new UsuarioSessao());
		ExeAnexo10ReceitasReportModel rm = filtro(bo, 2014, MesType.DEZEMBRO, TpPrevisaoAnexo10ReceitasType.ATUALIZADA);
		// Adds Camara to the default selection before process runs.
		rm.getSeletorEntidades().selecionaTodos();
		rm = (ExeAnexo10ReceitasReportModel) bo.process(rm);

		// Updated forecast for IPTU is 1000 + 200 re-estimate + 10 from Camara = 1210, and it
		// collects 300 - 50 + 999 = 1249, so 39 above. FPM's 5030 is 5000 plus the correction
		// act's 130 minus its base of 100.
		assertEquals(Arrays.asList("11 Receita Tributaria 1210.0 1249.0 39.0 null", "17 Transferencias Correntes 5030.0 1200.0 null 3830.0",
				"97 Deducoes -1000.0 -240.0 760.0 null"), linhas(rm.getResumo()));
		assertEquals("1.1.1.2.50.01.00.00 IPTU 1210.0 1249.0 39.0 null", linhas(rm.getCollection()).get(0));
		// With several entities the rows keep the Prefeitura account names and the December run
		// gets the annual title. dsEntidade stays null while nmPrefeitura is filled.
		assertEquals("BALANÇO ANUAL DE 2014|null|Prefeitura", rm.getNmSubtituloRelatorio() + "|" + rm.getDsEntidade() + "|" + rm.getNmPrefeitura());

		rm = filtro(bo, 2014, MesType.MARCO, TpPrevisaoAnexo10ReceitasType.INICIAL);
		// Printing only the summary keeps its three rows and leaves the detail collection null.
		rm.setImprimirApenasResumo(true);
		rm = (ExeAnexo10ReceitasReportModel) bo.process(rm);
		assertEquals(3, rm.getResumo().size());
		assertEquals(null, rm.getCollection());
	}

	@Test
	void processScp500LeOBalancoDaProcedureSp002() throws Exception {
		ExeAnexo10ReceitasReportBO bo = new ExeAnexo10ReceitasReportBO(conexao(), new UsuarioSessao());
		ExeAnexo10ReceitasReportModel rm = filtro(bo, 2012, MesType.JUNHO, TpPrevisaoAnexo10ReceitasType.INICIAL);
		rm = (ExeAnexo10ReceitasReportModel) bo.process(rm);

		// For 2012 through June, IPTU's 1200 plus the March budget change of 100 gives a forecast
		// of 1300 even with the initial option, against 400 collected. FPM shows 2000 collected
		// against 6000.
		assertEquals(Arrays.asList("11 Receita Tributaria 1300.0 400.0 null 900.0", "17 Transferencias 6000.0 2000.0 null 4000.0"), linhas(rm.getResumo()));
		assertEquals(Arrays.asList("1.1.1.2.50.01.00.00 IPTU 1300.0 400.0 null 900.0", "1.7.2.1.01.02.00.00 FPM 6000.0 2000.0 null 4000.0"), linhas(rm.getCollection()));
		// Totals: 1300 + 6000 = 7300 forecast, 400 + 2000 = 2400 collected, nothing above, 900 +
		// 4000 = 4900 below.
		assertEquals("7300.0 2400.0 0.0 4900.0", totais(rm));

		rm = filtro(bo, 2012, MesType.JUNHO, TpPrevisaoAnexo10ReceitasType.INICIAL);
		rm.setIncluirContasSemMovimento(true);
		// The zero-forecast ITBI row is inserted after the filter is built but before process
		// runs, and it stays in the database for the rest of the class.
		sql("INSERT INTO CONTARECEITA (CODENTIDADE, EXERCICIO, CODCONTARECEITA, NOME, NIVEL, EHSINTETICA, VALORPREVISTO) VALUES (1, 2012, 111250020000, 'ITBI', 8, 0, 0)");
		// With incluirContasSemMovimento the ITBI account, which has no entries, appears right
		// after IPTU in code order, with zeros and null in both difference columns.
		assertEquals("1.1.1.2.50.02.00.00 ITBI 0.0 0.0 null null", linhas(((ExeAnexo10ReceitasReportModel) bo.process(rm)).getCollection()).get(1));
	}

	@Test
	void exerciciosEntidadesESp21() throws Exception {
		Conexao conexao = conexao();
		ExeAnexo10ReceitasReportBO bo = new ExeAnexo10ReceitasReportBO(conexao, new UsuarioSessao());

		// Exercises come newest first. The overload without an entity gives the same list with
		// this data.
		assertEquals(Arrays.asList(2014, 2012), bo.getExerciciosValidos(1));
		assertEquals(Arrays.asList(2014, 2012), bo.getExerciciosValidos());
		// Publishable entities for 2014 are ordered by name, while the selector's default keeps
		// only Prefeitura.
		assertEquals(Arrays.asList("Camara", "Prefeitura"), bo.getEntidadesPublicaveisPorExercicio(2014).stream().map(EntidadeModel::getNome).collect(Collectors.toList()));
		SeletorEntidade seletor = bo.montaSeletorDeEntidadesPorExercicio(2014);
		assertEquals(Arrays.asList("Prefeitura"), seletor.getSelecionados().stream().map(EntidadeModel::getNome).collect(Collectors.toList()));

		// SP021 writes its rows inside this transaction, so listSP21 must be read before the
		// rollback.
		conexao.getEntityManager().getTransaction().begin();
		new Sp21BO(conexao).callProcedureSP_021(1, 2014, TreatDate.getUltimoDiaDoMes(3, 2014));
		// Compares columns 0, 1, 3, 4 and 5 of each row and leaves column 2 out. IPTU's 1200 at
		// the end of March is its 1000 plus the February re-estimate of 200.
		assertEquals(Arrays.asList("111250010000 IPTU 1000.00 1200.00 1000", "172101020000 FPM 5000.00 5000.00 1000", "972101020000 Deducao do FPM 1000.00 1000.00 1000"),
				bo.listSP21().stream().map(l -> l[0] + " " + l[1] + " " + l[3] + " " + l[4] + " " + l[5]).collect(Collectors.toList()));
		conexao.getEntityManager().getTransaction().rollback();
		// The rollback discards the procedure's rows, so the same query now returns nothing.
		assertEquals(0, bo.listSP21().size());
	}
}
