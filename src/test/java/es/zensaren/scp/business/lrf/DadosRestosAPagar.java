package es.zensaren.scp.business.lrf;

import java.util.Collection;

import es.dao.Conexao;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.scp.business.anexo.SeletorEntidade;

/**
 * Linhas de teste dos demonstrativos de 2020. Prefeitura (1): fonte 102 Saúde (padrão 2, com grupo
 * do balanço financeiro) com empenho de 1000, liquidado 600 e pago 400 (mais um pagamento de 50 não
 * efetivado); fonte 1 Recursos Ordinários (padrão 1) com resto de 2019 de 300, liquidado 100 e
 * cancelado 50. Caixa: Saúde 5000 − 1200 e 300 de obrigações, Ordinários 800; o fundo de
 * previdência (2) tem 2000 em caixa.
 */
final class DadosRestosAPagar {

	static final String MUNICIPIO = "INSERT INTO CIDADE (CODCIDADE, NOME) VALUES (1, 'Vila Serena');"
			+ "INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE, CODCIDADE) VALUES (1, 'Prefeitura de Vila Serena', 1, 1), (2, 'Fundo de Previdência de Vila Serena', 3, 1);"
			+ "INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODFONTERECURSO, NOME, CODFONTEPADRAO) VALUES (10, 1, 'Recursos Ordinários', 1), (20, 102, 'Saúde', 2);"
			+ "INSERT INTO SCP55_GRUPOBALFINFONTE (IDFONTERECURSO, EXERCICIO) VALUES (20, 2020);"
			+ "INSERT INTO SCP55_CONTADESPESAFONTE (IDCONTADESPESAFONTE, IDFONTERECURSO) VALUES (1, 20);"
			+ "INSERT INTO SCP55_EMPENHO (IDEMPENHO, CODENTIDADE, EXERCICIO, EXERCICIOEMPENHO, VALOR) VALUES (100, 1, 2020, 2020, 1000), (101, 1, 2020, 2019, 300);"
			+ "INSERT INTO SCP55_EMPENHODETALHE (IDEMPENHO, IDCONTADESPESAFONTE) VALUES (100, 1);"
			+ "INSERT INTO SCP55_EMPENHORP (IDEMPENHO, IDFONTERECURSO) VALUES (101, 10);"
			+ "INSERT INTO SCP55_LIQUIDACAO (IDLIQUIDACAO, IDEMPENHO, CODENTIDADE, EXERCICIO, VALOR) VALUES (200, 100, 1, 2020, 600), (201, 101, 1, 2020, 100);"
			+ "INSERT INTO SCP55_PAGAMENTO (IDPAGAMENTO, IDLIQUIDACAO, VALOR) VALUES (300, 200, 400), (301, 200, 50);"
			+ "INSERT INTO SCP55_PAGAMENTOEFETIVADO (IDPAGAMENTO) VALUES (300);"
			+ "INSERT INTO SCP55_ESTORNOEMPENHO (IDESTORNOEMPENHO, IDEMPENHO, IDTIPOESTORNOEMPENHO, VALOR) VALUES (400, 101, 7, 50);"
			+ "INSERT INTO SCP55_CONTACONTABIL (IDCONTACONTABIL, CODCONTACONTABIL) VALUES (1, '111110100'), (2, '218810100'), (3, '621200000');"
			+ "INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, CODENTIDADE, EXERCICIO, DTLANCAMENTO, VALOR, IDCONTACONTABIL_D, IDCONTACONTABIL_C, IDFONTERECURSO) VALUES "
			+ "(1, 1, 2020, '2020-03-01', 5000, 1, 3, 20), (2, 1, 2020, '2020-04-01', 1200, 3, 1, 20), (3, 1, 2020, '2020-05-01', 300, 3, 2, 20),"
			+ "(4, 1, 2020, '2020-06-01', 800, 1, 3, 10), (5, 2, 2020, '2020-06-01', 2000, 1, 3, 20);";

	private DadosRestosAPagar() {
	}

	/** O pedido da tela: o exercício e as entidades marcadas, lidas do banco. */
	static LrfBaseReportModel pedido(Conexao conexao, Integer exercicio, Integer... entidades) {
		SeletorEntidade seletor = new SeletorEntidade();
		for (Integer codEntidade : entidades) {
			seletor.adicionaItemSelecionado(conexao.buscar(EntidadeModel.class, codEntidade));
		}
		LrfBaseReportModel pedido = new LrfBaseReportModel();
		pedido.setExercicio(exercicio);
		pedido.setSeletorEntidades(seletor);
		return pedido;
	}

	static UsuarioSessao visitante(Integer codEntidade) {
		UsuarioSessao usuario = new UsuarioSessao();
		usuario.setCodEntidade(codEntidade);
		return usuario;
	}

	static <T extends LrfDemonstrativoRestosAPagarModelView> T linha(Collection<T> linhas, String nome) {
		return linhas.stream().filter(linha -> nome.equals(linha.getNmDestinacaoRecurso())).findFirst().orElseThrow();
	}
}
