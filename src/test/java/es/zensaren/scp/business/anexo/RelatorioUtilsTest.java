/*
 * Tests the report helper against one shared data set: which exercises and entities may be
 * published, how the entity selector is built and validated, validation status, letterhead
 * printing, explanatory notes, signatures, the prefecture name, the LDO summary, RTF-to-text
 * conversion and consortium filtering. Each test builds a new RelatorioUtils from a connection and
 * a session for entity 1 and operator 7. The logged-in and visitor helpers differ only in whether
 * the session login is null, and several assertions compare both to show which rows a visitor
 * loses.
 */
package es.zensaren.scp.business.anexo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.dao.Conexao;
import es.scp55.model.Scp55RelNotaExplicativaItemModel;
import es.scp55.model.Scp55RelNotaExplicativaModel;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.scp.business.base.AssinaturaReportModel;
import es.zensaren.scp.business.base.NotasExplicativasReportModel;

class RelatorioUtilsTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE) VALUES (1, 'Prefeitura', 1), (2, 'Camara', 2), (3, 'Consorcio', 4), (4, 'Fundo', 3), (5, 'Autarquia', NULL)",
				"INSERT INTO EXERCICIO (CODENTIDADE, EXERCICIO, STATUS, FLAGPUBLICARNOPORTAL, FLAGPODETROCARSTATUS) VALUES (1, 2012, 4, '1', '1'), (1, 2016, 4, '1', '1'), "
						+ "(1, 2021, 4, '1', '1'), (2, 2014, 4, '1', '1'), (2, 2018, 4, '0', '1'), (2, 2021, 1, '1', '0'), (3, 2019, 1, '1', '1'), (3, 2021, 4, '1', '1'), "
						+ "(4, 2021, 4, '1', '1'), (5, 2016, 4, '1', '1'), (5, 2012, 5, '1', '1')",
				"INSERT INTO ENTIDADECONSOLIDAR VALUES (1), (3), (9)",
				"INSERT INTO SCP55_CONFIGPARAMETRO VALUES (1, 2021, '1'), (3, 2021, '0')",
				"INSERT INTO MENUINTEGRACAOITEM VALUES (1, 37), (2, 40)",
				"INSERT INTO SCP55_CONTACONTABIL VALUES (1, '111110000'), (2, '218810000')",
				"INSERT INTO SCP55_RELNOTAEXPLICATIVA VALUES (1, 1, 2021, 6, 1, 1), (2, 1, 2021, 6, 2, 1), (3, 1, 2021, 6, 1, 2)",
				"INSERT INTO SCP55_RELNOTAEXPLICATIVAITEM VALUES (10, 1, 1, 'Caixa e equivalentes'), (11, 2, 1, 'Notas do consolidado'), (12, 3, 1, 'Outro relatorio'), (13, 2, 2, 'Segunda nota')",
				"INSERT INTO SCP55_RELNOTAEXPITEMCONTABIL VALUES (100, 10, 1), (101, 10, 2)",
				"INSERT INTO PESSOA VALUES (100, 'Carlos Contador'), (101, 'Maria Prefeita')",
				"INSERT INTO SERVIDOR VALUES (1, 100, 10), (2, 101, 11)",
				"INSERT INTO SERVIDORCARGO VALUES (1, 10, 'Contador', '1'), (1, 11, 'Prefeita', '0'), (3, 10, 'Contador do consorcio', '0')",
				"INSERT INTO SGPM_PESSOAENTIDADECLASSE VALUES (100, 1, 'ES-12345')",
				"INSERT INTO PESSOAASSINATURA VALUES (100, decode('89504e47', 'hex'))",
				"INSERT INTO OPERADOR VALUES (7, 'Ana Operadora')",
				"INSERT INTO FORMULARIOMODELO VALUES (50, 1, 2021, 37, 1), (51, 3, 2021, 37, 1)",
				"INSERT INTO FMA_DEFAULT VALUES (50, 1, 1, 2021, 2, 0), (50, 2, 1, 2021, 1, 0), (50, 3, 1, 2021, NULL, 0), (50, 4, 1, 2021, 2, 0), (50, 5, 1, 2021, 1, 1), "
						+ "(51, 1, 3, 2021, 1, 0)",
				"INSERT INTO RESUMORELATORIOLDO VALUES (2, 2021, 5, 'Texto da camara'), (1, 2021, 5, 'Metas cumpridas')");
	}

	private static UsuarioSessao sessao(String login) {
		UsuarioSessao sessao = new UsuarioSessao();
		sessao.setCodEntidade(1);
		sessao.setLogin(login);
		sessao.setCodigoOperador(7);
		sessao.setNome("Ana da Sessao");
		return sessao;
	}

	private RelatorioUtils logado() {
		return new RelatorioUtils(conexao(), sessao("ana"));
	}

	private RelatorioUtils visitante() {
		return new RelatorioUtils(conexao(), sessao(null));
	}

	private static SeletorEntidade seletor(Integer... selecionados) {
		SeletorEntidade seletor = new SeletorEntidade();
		for (Integer cod : selecionados) {
			EntidadeModel entidade = new EntidadeModel();
			entidade.setCodEntidade(cod);
			// Names are taken by position, so only codes 1 to 4 work here; any other code fails
			// the list lookup.
			entidade.setNome(Arrays.asList("Prefeitura", "Camara", "Consorcio", "Fundo").get(cod - 1));
			seletor.adicionaItemSelecionado(entidade);
		}
		return seletor;
	}

	private static List<String> nomes(Collection<EntidadeModel> entidades) {
		return entidades.stream().map(EntidadeModel::getNome).collect(Collectors.toList());
	}

	@Test
	void exerciciosPublicaveisSemLoginDeixamDeForaOPlanejamento() {
		RelatorioUtils utils = logado();
		// Years come out distinct and newest first. Both lists leave out 2018, whose only row is
		// flagged '0' for publishing on the portal.
		assertEquals(Arrays.asList(2021, 2019, 2016, 2014), utils.getExerciciosPublicaveis());
		// The four variants cut the same list at a year: up to 2014, up to 2017, from 2015 and
		// from 2018.
		assertEquals(Arrays.asList(2014), utils.getExerciciosPublicaveisAte2014());
		assertEquals(Arrays.asList(2016, 2014), utils.getExerciciosPublicaveisAte2017());
		assertEquals(Arrays.asList(2021, 2019, 2016), utils.getExerciciosPublicaveisApartir2015());
		assertEquals(Arrays.asList(2021, 2019), utils.getExerciciosPublicaveisApartir2018());
		// A visitor loses 2019, whose only row has status 1, while 2021 stays because other
		// entities have status 4 in that year.
		assertEquals(Arrays.asList(2021, 2016, 2014), visitante().getExerciciosPublicaveis());
	}

	@Test
	void entidadesPublicaveisESeletores() {
		RelatorioUtils utils = logado();
		assertEquals(Arrays.asList("Camara", "Consorcio", "Fundo", "Prefeitura"), nomes(utils.getEntidadesPublicaveisPorExercicio(2021)));
		// Entity 5 has a null type, which maps to NAO_ENUMERADO; the order follows the names,
		// Autarquia before Prefeitura.
		assertEquals(Arrays.asList("NAO_ENUMERADO", "PREFEITURA"), utils.getEntidadesPublicaveisPorExercicio(2016).stream()
				.map(e -> e.getTipoEntidade().name()).collect(Collectors.toList()));
		// The default codes come straight from ENTIDADECONSOLIDAR, including 9, for which no
		// entity exists.
		assertEquals(Arrays.asList(1, 3, 9), utils.getCodigosDeEntidadesSelecionadasPorDefault());

		SeletorEntidade seletor = utils.montaSeletorDeEntidadesPorExercicio(2021);
		assertEquals(Arrays.asList("Camara", "Consorcio", "Fundo", "Prefeitura"), nomes(seletor.getEntidades()));
		// Only defaults that are also publishable are preselected: 1 and 3 are, while 9 is not
		// listed and is skipped.
		assertEquals(Arrays.asList("Consorcio", "Prefeitura"), nomes(seletor.getSelecionados()));
		// With no exercise the selector has no items at all.
		assertTrue(utils.montaSeletorDeEntidadesPorExercicio(null).getIsItensVazio());

		SeletorEntidade previdencia = utils.montaSeletorDeEntidadesPorExercicioETpRelatorio(2021);
		// This selector keeps only the entity of type 3; nothing is preselected because code 4 is
		// not among the defaults.
		assertEquals(Arrays.asList("Fundo"), nomes(previdencia.getEntidades()));
		assertTrue(previdencia.getSelecionados().isEmpty());
		assertEquals(Arrays.asList("Consorcio", "Fundo", "Prefeitura"), nomes(visitante().getEntidadesPublicaveisPorExercicio(2021)));
	}

	@Test
	void validacaoDasEntidadesPorExercicio() {
		RelatorioUtils utils = logado();
		assertEquals(Arrays.asList("Nenhum exercício foi selecionado"), utils.validaEntidadesPorExercicio(null, seletor(1)).listarMensagens());
		assertEquals(Arrays.asList("Não há entidades para exibir neste exercício"), utils.validaEntidadesPorExercicio(2021, null).listarMensagens());
		// Entity 2 has no 2016 exercise row, so the message names it; entity 1 is valid and adds
		// nothing.
		assertEquals(Arrays.asList("Exercício 2016 inválido para Camara"), utils.validaEntidadesPorExercicio(2016, seletor(1, 2)).listarMensagens());

		// nada marcado: a entidade logada é marcada quando está na lista
		SeletorEntidade seletor = utils.montaSeletorDeEntidadesPorExercicio(2021);
		seletor.desSelecionaTodos();
		assertEquals(Collections.emptyList(), utils.validaEntidadesPorExercicio(2021, seletor).listarMensagens());
		assertEquals(Arrays.asList("Prefeitura"), nomes(seletor.getSelecionados()));

		// The logged-in entity 1 is not an item of this selector, so no automatic selection can
		// happen and the empty selection is reported.
		SeletorEntidade semALogada = seletor(2);
		semALogada.desSelecionaTodos();
		assertEquals(Arrays.asList("Nenhuma entidade foi selecionada"), utils.validaEntidadesPorExercicio(2021, semALogada).listarMensagens());
	}

	@Test
	void planejamentoQueNaoPodeTrocarDeStatusNaoEstaValidado() {
		RelatorioUtils utils = logado();
		// Entity 2 in 2021 has status 1 and its status-change flag set to '0', so it is not
		// validated, while entity 1 is.
		assertFalse(utils.verificaSeEstaValidado(2021, 2));
		assertTrue(utils.verificaSeEstaValidado(2021, 1));
		// One entity that is not validated is enough to make the whole selection fail.
		assertFalse(utils.verificaSeEstaValidado(2021, seletor(1, 2)));
		// Entity 5 in 2012 has status 5 and still counts as validated.
		assertTrue(utils.verificaSeEstaValidado(2012, 5));
	}

	@Test
	void papelTimbradoDaEntidadeOuDaLogada() {
		RelatorioUtils utils = logado();
		// The flag comes from SCP55_CONFIGPARAMETRO: '1' for entity 1, '0' for entity 3, and no
		// row at all for entity 4, which also gives false.
		assertTrue(utils.verificaSeEhParaImpressaoEmPapelTimbradoParaEntidadeLogada(2021, 1));
		assertFalse(utils.verificaSeEhParaImpressaoEmPapelTimbradoParaEntidadeLogada(2021, 3));
		assertFalse(utils.verificaSeEhParaImpressaoEmPapelTimbradoParaEntidadeLogada(2021, 4));
		// With a single entity selected, its own setting decides.
		assertFalse(utils.verificaSeEhParaImpressaoEmPapelTimbradoParaEntidadeLogada(2021, seletor(3)));
		// com várias entidades vale a logada (1)
		assertTrue(utils.verificaSeEhParaImpressaoEmPapelTimbradoParaEntidadeLogada(2021, seletor(2, 3)));
	}

	@Test
	void notasExplicativasDaEntidadeEDoConsolidado() {
		RelatorioUtils utils = logado();
		// With entity 1 alone, only note 1 and its item text come back.
		List<Scp55RelNotaExplicativaModel> notas = utils.buscaNotasExplicativas(2021, 6, 37, seletor(1));
		assertEquals(1, notas.size());
		Scp55RelNotaExplicativaItemModel item = notas.get(0).getNotasExplicativasItem().get(0);
		// Number and text come from the note item itself.
		NotasExplicativasReportModel nota = utils.montaNotasExplicativasReportModel(item);
		assertEquals(1, nota.getNrNota());
		assertEquals("Caixa e equivalentes", nota.getDsNotaExplicativa());
		// Item 10 is linked to both accounting accounts 1 and 2, so a search by either code finds
		// its note; an unknown code gives null.
		assertEquals("218810000", utils.buscaNotaPorContaContabil(notas, "218810000").getContaContabil().getCodContaContabil());
		assertNull(utils.buscaNotaPorContaContabil(notas, "999"));

		// Selecting two entities returns note 2 instead, whose two items are grouped under a
		// single note.
		List<Scp55RelNotaExplicativaModel> consolidado = utils.buscaNotasExplicativas(2021, 6, 37, seletor(1, 3));
		// uma nota com dois itens vem uma vez só
		assertEquals(1, consolidado.size());
		assertEquals(Set.of("Notas do consolidado", "Segunda nota"),
				consolidado.get(0).getNotasExplicativasItem().stream().map(Scp55RelNotaExplicativaItemModel::getTexto).collect(Collectors.toSet()));
	}

	private static List<String> descricao(List<AssinaturaReportModel> assinaturas) {
		// Joins name, role, registration and whether a signature image is present, so one string
		// checks all four fields.
		return assinaturas.stream().map(a -> a.getNome() + "|" + a.getCargo() + "|" + a.getCodRegistro() + "|" + (a.getAssinatura() != null))
				.collect(Collectors.toList());
	}

	@Test
	void assinaturasDaEntidadeSelecionada() {
		// Signatures for entity 1 in 2021, in the expected order. The registration gets a 'CRC: '
		// prefix, and only person 100, who has a PESSOAASSINATURA row, has an image. The operator
		// line has no role. The last line uses the session name with the role, registration and
		// image of person 100.
		assertEquals(Arrays.asList("Maria Prefeita|Prefeita|null|false", "Carlos Contador|Contador|CRC: ES-12345|true", "Ana Operadora|null|null|false",
				"Ana da Sessao|Contador|CRC: ES-12345|true"), descricao(logado().buscaAssinaturas(2021, seletor(1))));
	}

	@Test
	void assinaturasDeVariasEntidadesSemSelecaoESemLogin() {
		RelatorioUtils utils = logado();
		// With the logged-in entity 1 in the selection, its first signature comes first even
		// though entity 3 was added before it.
		assertEquals("Maria Prefeita", utils.buscaAssinaturas(2021, seletor(3, 1)).get(0).getNome());
		// Without entity 1, entity 3's form model gives a single line. Person 100 has the
		// consortium role there but no registration, since the only registration row is for entity
		// 1.
		assertEquals(Arrays.asList("Carlos Contador|Contador do consorcio|null|true"), descricao(utils.buscaAssinaturas(2021, seletor(2, 3))));
		// Entity 2 has no form model, so there are no signatures.
		assertEquals(Collections.emptyList(), utils.buscaAssinaturas(2021, seletor(2)));
		assertEquals(4, utils.buscaAssinaturasPorEntidade(2021, 37, 1, null).size());
		// A visitor session gets no signatures at all.
		assertEquals(Collections.emptyList(), visitante().buscaAssinaturas(2021, seletor(1)));
	}

	@Test
	void prefeituraResumoLdoETextoRtf() {
		RelatorioUtils utils = logado();
		assertEquals("Prefeitura", utils.buscaNomeEntidadePrefeitura());
		// The summary matches entity 1, exercise 2021 and 5; the row of entity 2 with the same
		// year and value is not picked. Another year gives null.
		assertEquals("Metas cumpridas", utils.buscaResumoRelatorioLdo(2021, 5).getResumo());
		assertNull(utils.buscaResumoRelatorioLdo(2022, 5));
		// Control words and groups are dropped and only the text is kept; trim removes whitespace
		// left by the paragraph mark. Null input gives an empty string.
		assertEquals("Ola mundo", utils.rtf2String("{\\rtf1\\ansi Ola {\\b mundo}\\par}").trim());
		assertEquals("", utils.rtf2String(null));
	}

	@Test
	void entidadesConsorcio() {
		Conexao conexao = conexao();
		RelatorioUtils utils = new RelatorioUtils(conexao, sessao("ana"));
		// A selection made only of entity 3 counts as consortium-only; adding entity 1 makes it
		// false.
		assertTrue(utils.somenteEntidadesConsorcio(seletor(3), conexao));
		assertFalse(utils.somenteEntidadesConsorcio(seletor(1, 3), conexao));

		SeletorEntidade seletor = seletor(1, 3);
		// The same selector instance is returned, changed in place: entity 3 is deselected but
		// stays among the items, so both entities remain as items.
		assertSame(seletor, utils.removeEntidadesConsorcio(seletor, conexao));
		assertEquals(Arrays.asList("Prefeitura"), nomes(seletor.getSelecionados()));
		assertEquals(2, seletor.getItens().size());
	}
}
