/*
 * Tests the entity business object over a small seeded set. It covers entity lookup and
 * formatting, exercises published on the portal, and the prefecture's execution status by year. It
 * also covers last-update stamps read from one column across several tables, and refusal when no
 * valid license exists. The three extra tables let buscarUltimaAtualizacao be checked both with
 * and without a DATAATUALIZACAO column.
 */
package es.zensaren.common.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import es.BancoDeTeste;
import es.brucutu.business.ExceptionBusiness;
import es.sgpm.model.EntidadeModel;

class EntidadeBOTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		// Entity 1 has a phone and a street number, entity 2 only a fax and no number, and entity
		// 3 no CEP. Entity 2's 2023 is the only exercise with FLAGPUBLICARNOPORTAL '0'.
		sql("INSERT INTO CIDADE VALUES (1, 'Vila Nova', 'ES')",
				"INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE, LOGRADOURO, NUMERO, CEP, TELEFONE, FAX, CODCIDADE) VALUES "
						+ "(1, 'Prefeitura', 1, 'Rua A', '10', '29000100', '2733330000', NULL, 1), (2, 'Camara', 2, 'Rua B', NULL, '29000200', NULL, '2733331111', 1), "
						+ "(3, 'Consorcio', 4, 'Rua C', NULL, NULL, NULL, NULL, 1)",
				"INSERT INTO EXERCICIO (CODENTIDADE, EXERCICIO, STATUS, ULTIMOMESFECHADO, FLAGPUBLICARNOPORTAL) VALUES "
						+ "(1, 2012, 4, 12, '1'), (1, 2021, 4, 6, '1'), (1, 2022, 1, 0, '1'), (2, 2021, 2, 3, '1'), (2, 2023, 4, 1, '0')",
				"INSERT INTO SAL_LOCAL VALUES (1, 2, 'Anexo'), (1, 1, 'Sede'), (2, 1, 'Camara')",
				"INSERT INTO SAL_DEPOSITO VALUES (1, 'Deposito do anexo', 1, 2), (2, 'Deposito da sede', 1, 1), (3, 'Deposito da camara', 2, 1)",
				"CREATE TABLE T_COM_DATA_A (DATAATUALIZACAO TIMESTAMP)", "CREATE TABLE T_COM_DATA_B (DATAATUALIZACAO TIMESTAMP)",
				"CREATE TABLE T_SEM_DATA (ID INTEGER)", "INSERT INTO T_SEM_DATA VALUES (1)",
				"INSERT INTO T_COM_DATA_A VALUES ('2024-03-10 08:00:00')", "INSERT INTO T_COM_DATA_B VALUES ('2024-03-12 10:00:05'), ('2024-01-01 00:00:00')");
	}

	@Test
	void consultasDaEntidade() {
		EntidadeBO bo = new EntidadeBO(conexao());

		assertEquals("Camara", bo.getNmEntidade(2));
		assertEquals("Consorcio", bo.getEntidade(3).getNome());
		assertEquals(1, bo.getEntidadePrefeitura().getCodEntidade());
		assertEquals(6, bo.getUltimoMesFechado(1, 2021));
		// Entities come back sorted by name.
		assertEquals(Arrays.asList("Camara", "Consorcio", "Prefeitura"), bo.getEntidades().stream().map(EntidadeModel::getNome).collect(Collectors.toList()));
		// The address joins street, the number when present, city and the CEP formatted as
		// 29000-100; entity 2 has no number, so the ", number" part is skipped.
		assertEquals("Rua A, 10 - Vila Nova - 29000-100", bo.getEnderecoEntidade(bo.getEntidade(1)));
		assertEquals("Rua B - Vila Nova - 29000-200", bo.getEnderecoEntidade(bo.getEntidade(2)));
		assertEquals("Fone: 2733330000", bo.getContatoEntidade(bo.getEntidade(1)));
		// A fax-only contact keeps the four-space separator in front of "Fax:".
		assertEquals("    Fax: 2733331111", bo.getContatoEntidade(bo.getEntidade(2)));
		assertEquals(Arrays.asList("Deposito da sede", "Deposito do anexo"), bo.getDepositosDaEntidade(1).stream().map(d -> d.getNome()).collect(Collectors.toList()));
	}

	@Test
	void exerciciosPublicadosNoPortal() {
		EntidadeBO bo = new EntidadeBO(conexao());

		// Only exercises flagged for the portal count, newest first; without an entity, entity 2's
		// 2023 stays out because its flag is '0'.
		assertEquals(Arrays.asList(2022, 2021, 2012), bo.getExerciciosValidosPortal(1));
		assertEquals(Arrays.asList(2022, 2021, 2012), bo.getExerciciosValidosPortal());
		// The comparing variant keeps only the published years found in the given list, 2012 and
		// 2022; 2020 is not a published year.
		assertEquals(Arrays.asList(2022, 2012), bo.getExerciciosValidosPortalComparandoComDados(1, Arrays.asList(2012, 2020, 2022)));
		// The Covid-19 variant keeps published years from the given year on, so 2012 drops for
		// entity 1; with only the year 2030, nothing qualifies.
		assertEquals(Arrays.asList(2022, 2021), bo.getExerciciosValidosPortalCovid19(1, 2021));
		assertEquals(Arrays.asList(2021), bo.getExerciciosValidosPortalCovid19(2, 2021));
		assertEquals(Collections.emptyList(), bo.getExerciciosValidosPortalCovid19(2030));
		assertEquals(Arrays.asList(2022, 2021), bo.getExerciciosValidosPortalScp550());
	}

	@Test
	void prefeituraComStatusDeExecucaoNoExercicio() {
		EntidadeBO bo = new EntidadeBO(conexao());

		// For 2021 the prefecture comes back with just that year's exercise in its collection.
		EntidadeModel prefeitura = bo.buscarEntidadePrefeituraComStatusExecucao(2021);
		assertEquals(1, prefeitura.getCodEntidade());
		assertEquals(1, prefeitura.getExercicioCollection().size());
		// 2022 está em planejamento
		assertNull(bo.buscarEntidadePrefeituraComStatusExecucao(2022));
	}

	@Test
	void exercicioInexistenteERecusado() {
		ExceptionBusiness erro = assertThrows(ExceptionBusiness.class, () -> new EntidadeBO(conexao()).getUltimoMesFechado(1, 1999));
		assertEquals("Exercício 1999 não encontrado", erro.getMessage());
	}

	@Test
	void ultimaAtualizacaoIgnoraTabelasSemAColuna() {
		EntidadeBO bo = new EntidadeBO(conexao());

		// The result is the latest DATAATUALIZACAO among the named tables, 12/03/2024 10:00:05
		// from T_COM_DATA_B. Names match regardless of case, and a table without the column or a
		// name that is not a table adds nothing.
		assertEquals("Última atualização: 12/03/2024 10:00:05", bo.buscarUltimaAtualizacao("t_com_data_a", "T_COM_DATA_B", "T_SEM_DATA", "x; DROP TABLE T_SEM_DATA"));
		// The list overload returns the stamp without the "Última atualização:" label but keeps
		// the leading space.
		assertEquals(" 10/03/2024 08:00:00", bo.buscarUltimaAtualizacao(Arrays.asList("T_COM_DATA_A", "T_SEM_DATA")));
		// A table without the column, like a null name array, gives an empty string.
		assertEquals("", bo.buscarUltimaAtualizacao("T_SEM_DATA"));
		assertEquals("", bo.buscarUltimaAtualizacao((String[]) null));
	}

	@Test
	void entidadesLicenciadasSemLicencaValidaSaoRecusadas() throws Exception {
		// No LICENCA row exists at first, and after a row that ended yesterday is inserted both
		// calls are still refused.
		EntidadeBO bo = new EntidadeBO(conexao());
		assertRecusa(bo::getEntidadesLicenciadas);
		assertRecusa(bo::getEntidadesLicenciadasOpcaoParaSelect);

		sql("INSERT INTO LICENCA VALUES (1, 'ZENSAREN', CURRENT_DATE - 1)");
		assertRecusa(bo::getEntidadesLicenciadas);
		assertRecusa(bo::getEntidadesLicenciadasOpcaoParaSelect);
	}

	private static void assertRecusa(Executable chamada) {
		assertEquals("Entidades não encontradas. Verifique as licenças.", assertThrows(ExceptionBusiness.class, chamada).getMessage());
	}

}
