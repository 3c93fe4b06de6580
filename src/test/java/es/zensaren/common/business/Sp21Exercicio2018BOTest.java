/*
 * Checks that the 2021 revenue-forecast business object, run over two entities, reports each
 * revenue account and operation type with its forecast and updated amount per funding source. The
 * test seeds entities, sources, revenue accounts, their operation types, source amounts and
 * reestimates, then builds a selector with entities 1 and 2. It compares the results of list() and
 * list2021() as sorted strings, so the order in which the queries return rows does not matter.
 */
package es.zensaren.common.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.utils.TreatDate;
import es.dao.Conexao;
import es.sgpm.model.EntidadeModel;
import es.zensaren.scp.business.anexo.SeletorEntidade;

class Sp21Exercicio2018BOTest extends BancoDeTeste {

	@Test
	void listaPrevisaoPorFonteETipoDeOperacaoDasDuasEntidades() throws Exception {
		// Link row 6000 gets +100 from a reestimate flagged '0' and -30 from one flagged '1',
		// giving 1000 + 100 - 30 = 1070. Row 6002 of entity 2 has no reestimate, so its updated
		// amount stays at its 500 forecast.
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (1, 'Prefeitura', 1), (2, 'Camara', 2)",
				"INSERT INTO SCP55_FONTERECURSO VALUES (20, 1, 100, 'Livres', 1, 5, 0, 1, 2), (21, 2, 100, 'Livres', 1, 5, 0, 3, 4)",
				"INSERT INTO SCP55_CONTARECEITA (IDCONTARECEITA, CODENTIDADE, EXERCICIO, CODCONTARECEITA, EHANALITICA) VALUES (2000, 1, 2021, 111250010000, '1'), (2001, 2, 2021, 172150000000, '1')",
				"INSERT INTO SCP55_CONTARECEITATIPOOPERACAO VALUES (6000, 2000, 1), (6001, 2000, 2), (6002, 2001, 1)",
				"INSERT INTO SCP55_CONTARECEITAFONTE VALUES (6000, 20, 1000), (6001, 20, -200), (6002, 21, 500)",
				"INSERT INTO SCP55_REESTIMATIVARECEITA VALUES (10, 6000, 20, '2021-02-01', 100, '0'), (11, 6000, 20, '2021-02-01', -30, '1'), (12, 6001, 20, '2021-02-01', -40, '1')");
		SeletorEntidade seletor = new SeletorEntidade();
		seletor.adicionaItemSelecionado(entidade(1));
		seletor.adicionaItemSelecionado(entidade(2));
		Conexao conexao = conexao();

		Sp21Exercicio2018BO bo = new Sp21Exercicio2018BO(conexao, seletor, 2021, TreatDate.getUltimoDiaDoMes(12, 2021));

		// Account 111250010000 with operation type 2 and source 20 resolves through link row 6001
		// to the -200 source amount, returned with two decimal places.
		assertEquals(new BigDecimal("-200.00"), bo.getValorPrevistoFonte(111250010000L, 2, 20));
		// tipo 1: atualizado 1100 com a revisão -30; tipo 2: a revisão -40 entra positiva
		assertEquals(Arrays.asList("111250010000 1 1000.00 1070.00 1/5/0", "111250010000 2 -200.00 -160.00 1/5/0", "172150000000 1 500.00 500.00 1/5/0"),
				linhas(bo.list().getLinhas()));
		// list2021 must hold the same rows as list and also carry the last two values of each
		// source row: 1/2 for source 20 and 3/4 for source 21.
		List<Sp212018ModelView> linhas2021 = bo.list2021().getLinhas();
		assertEquals(linhas(bo.list().getLinhas()), linhas(linhas2021));
		assertEquals(Arrays.asList("1/2", "1/2", "3/4"), linhas2021.stream().sorted(ordem())
				.map(l -> l.getCodigoDetalhamentoFonte() + "/" + l.getCodigoDesdobramentoFonte()).collect(Collectors.toList()));
	}

	private static EntidadeModel entidade(Integer codEntidade) {
		EntidadeModel entidade = new EntidadeModel();
		entidade.setCodEntidade(codEntidade);
		return entidade;
	}

	/**
	 * Sorts by revenue account code and then operation type, a pair that is unique for each row in
	 * this data.
	 */
	private static Comparator<Sp212018ModelView> ordem() {
		return Comparator.comparing(Sp212018ModelView::getCodigoContaReceita).thenComparing(Sp212018ModelView::getTipoOperacao);
	}

	/**
	 * Renders a row as account, operation type, forecast, updated amount and the three source
	 * codes joined by slashes.
	 */
	private static List<String> linhas(List<Sp212018ModelView> linhas) {
		return linhas.stream().sorted(ordem()).map(l -> l.getCodigoContaReceita() + " " + l.getTipoOperacao() + " " + l.getValorPrevistoFonte() + " "
				+ l.getValorAtualizadoFonte() + " " + l.getCodigoFontePadrao() + "/" + l.getCodigoOrigemFonte() + "/" + l.getCodigoAplicacaoFonte())
				.collect(Collectors.toList());
	}
}
