/*
 * Tests Sp21BO's SP_021 procedure, which fills a work table with each funding source's initial and
 * updated revenue forecast for an entity, exercise and cutoff date. It also checks that list reads
 * those rows and that limparTabelaSP_021 empties them. The test begins a transaction on the entity
 * manager before the call and rolls it back after the checks.
 */
package es.zensaren.common.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.utils.TreatDate;
import es.dao.Conexao;

class Sp21BOTest extends BancoDeTeste {

	@Test
	void procedurePreencheSp021PorFonteEListEVaziaAposLimpar() throws Exception {
		// Account 111250010000 exists in both 2021 and 2020. Only the 2021 operation's source
		// amounts, 800 and 200, reach the 2021 result, and the 999 on the 2020 one does not.
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (1, 'Prefeitura', 1)",
				"INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODENTIDADE, CODFONTERECURSO, CODFONTEPADRAO, CODORIGEMRECURSO, CODAPLICACAORECURSO) VALUES (10, 1, 100, 1, 5, 0), (11, 1, 101, 2, 6, 1)",
				"INSERT INTO SCP55_CONTARECEITA (IDCONTARECEITA, CODENTIDADE, EXERCICIO, CODCONTARECEITA, EHANALITICA) VALUES (1000, 1, 2021, 111250010000, '1'), (1001, 1, 2020, 111250010000, '1')",
				"INSERT INTO SCP55_CONTARECEITATIPOOPERACAO VALUES (5000, 1000, 1), (5001, 1001, 1)",
				"INSERT INTO SCP55_CONTARECEITAFONTE VALUES (5000, 10, 800), (5000, 11, 200), (5001, 10, 999)",
				// só a reestimativa até a data entra na previsão atualizada
				"INSERT INTO SCP55_REESTIMATIVARECEITA (IDREESTIMATIVARECEITA, IDCONTARECEITATIPOOPERACAO, IDFONTERECURSO, DATA, VALOR) VALUES (1, 5000, 10, '2021-03-15', 50), (2, 5000, 10, '2021-08-01', 30)");
		Conexao conexao = conexao();
		Sp21BO bo = new Sp21BO(conexao);
		conexao.getEntityManager().getTransaction().begin();

		// The cutoff is the last day of June 2021, so the March reestimate of 50 counts and the
		// August one of 30 does not: 800 + 50 = 850 for source 100.
		bo.callProcedureSP_021(1, 2021, TreatDate.getUltimoDiaDoMes(6, 2021));

		assertEquals(new BigDecimal("800.00"), bo.getValorPrevistoFonte(111250010000L, 100));
		// Each row holds the account, the initial forecast, the updated forecast and the source's
		// standard, origin and application codes, with one row per source.
		List<Object[]> linhas = bo.list();
		assertEquals(2, linhas.size());
		assertEquals(Arrays.asList("111250010000", "800.00", "850.00", "1", "5", "0"), texto(linhas.get(0)));
		assertEquals(Arrays.asList("111250010000", "200.00", "200.00", "2", "6", "1"), texto(linhas.get(1)));
		bo.limparTabelaSP_021();
		assertTrue(bo.list().isEmpty());
		conexao.getEntityManager().getTransaction().rollback();
	}

	/**
	 * String.valueOf keeps the BigDecimal scale, so amounts compare as "800.00".
	 */
	private static List<String> texto(Object[] linha) {
		return Arrays.stream(linha).map(String::valueOf).collect(Collectors.toList());
	}
}
