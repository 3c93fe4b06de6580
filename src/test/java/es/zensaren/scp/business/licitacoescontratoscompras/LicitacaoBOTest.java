/*
 * Seeds one 2024 entity with five bids and their processes, request items, results, attachments
 * and document versions. It then checks LicitacaoBO's listing and filters, single-bid lookups, the
 * report header and the selection-criteria text. Each call builds a fresh business object over the
 * shared test connection. Listing checks compare bid numbers in the exact order the business
 * object returns them, so any ordering change breaks them.
 */
package es.zensaren.scp.business.licitacoescontratoscompras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.utils.TreatDate;
import es.sgpm.model.LicitacaoModel;
import es.slc.types.TpNaturezaProcedimentoConcorrenciaType;
import es.slc.types.TpNaturezaProcedimentoPregaoType;
import es.utilitarios.paginacao.Paginacao;

class LicitacaoBOTest extends BancoDeTeste {

	@BeforeAll
	void dados() throws Exception {
		// Modality codes 0 and 99 are seeded only to prove that the combo drops them and that 99
		// is refused as a filter.
		sql("INSERT INTO CIDADE (CODCIDADE, NOME) VALUES (1, 'Curitiba')",
				"INSERT INTO ENTIDADE (CODENTIDADE, NOME, CODCIDADE) VALUES (1, 'Prefeitura Municipal de Curitiba', 1)",
				"INSERT INTO EXERCICIO (CODENTIDADE, EXERCICIO) VALUES (1, 2024)",
				"INSERT INTO TIPOLICITACAO VALUES (0, 'Não se aplica'), (1, 'Concorrência'), (2, 'Pregão'), (99, 'Outros')",
				"INSERT INTO SLCESPECIEBENSSERVICOS VALUES (1, 'Material de consumo')",
				// 10: pregão homologado com preço máximo e resultado; 11: concorrência por adesão (carona), ainda
				// por abrir; 12: não publicada; 13: descartada; 14: em andamento com a abertura já passada.
				"INSERT INTO LICITACAO (CODENTIDADE, EXERCICIO, CODLICITACAO, CODTIPOLICITACAO, DATAABERTURA, HORAABERTURA, OBJETO, SITUACAO, DESCARTADA,"
						+ " EHPARAPUBLICAR, NATUREZAPROCEDIMENTO, SEMINDICACAOVALORMAX, NUMEROLICITACAOSIMAM, CODENTIDADEPROCESSO, EXERCICIOPROCESSO,"
						+ " CODPROCESSO, CODTIPOPROCESSO, IDESPECIEBENSSERVICOS) VALUES"
						+ " (1, 2024, 10, 2, '2024-03-10', '09:00', 'Aquisição de álcool em gel', 2, '0', 'S', 2, '0', 555, 1, 2024, 100, 1, 1),"
						+ " (1, 2024, 11, 1, '2099-01-01', '10:00', 'Reforma da escola', 1, '0', 'S', 1, '1', NULL, 1, 2024, 200, 4, NULL),"
						+ " (1, 2024, 12, 2, '2024-03-12', '09:00', 'Gel não publicado', 2, '0', 'N', 2, '0', NULL, NULL, NULL, NULL, NULL, NULL),"
						+ " (1, 2024, 13, 2, '2024-02-01', '09:00', 'Compra de papel', 1, '1', 'S', 1, '1', NULL, NULL, NULL, NULL, NULL, NULL),"
						+ " (1, 2024, 14, 2, '2024-01-05', '08:00', 'Compra de toner', 1, '0', 'S', 1, '1', NULL, NULL, NULL, NULL, NULL, NULL)",
				"INSERT INTO PROCESSO (CODENTIDADE, EXERCICIO, CODPROCESSO, CODTIPOPROCESSO, CODENTIDADEGERADO, EXERCICIOGERADO, CODPROCESSOGERADO,"
						+ " CODTIPOPROCESSOGERADO, CODPESSOAENTIDADECARONA) VALUES (1, 2024, 50, 1, 1, 2024, 100, 1, NULL), (1, 2024, 200, 4, NULL, NULL, NULL, NULL, 40)",
				"INSERT INTO PESSOA VALUES (40, ' Município de Araucária ')", "INSERT INTO PESSOAJURIDICA VALUES (40, '12345678000195 ')",
				"INSERT INTO SLCSOLICITACAO (IDSOLICITACAO, CODENTIDADE, EXERCICIO, CODPROCESSO, CODTIPOPROCESSO) VALUES (1, 1, 2024, 50, 1)",
				"INSERT INTO SLCSOLICITACAOLOTE VALUES (1, 1)",
				// Item 1 em duas linhas (3 a 10,00 e 2 a 12,00) vale 5 × 12,00 = 60,00; item 2 vale 10 × 2,50 = 25,00.
				"INSERT INTO SLCSOLICITACAOITEM VALUES (1, 1, 1, 1, 7, 3, 9, 10), (2, 1, 1, 1, 7, 2, 8, 12), (3, 1, 1, 2, 8, 10, 2, 2.5)",
				"INSERT INTO LICITACAORESULTADO (CODENTIDADE, EXERCICIO, CODLICITACAO, CODTIPOLICITACAO, CODFORNECEDOR, LOTE, ITEM, QUANTIDADE, PRECO, SELECIONADO)"
						+ " VALUES (1, 2024, 10, 2, 30, 1, 1, 5, 11, 1), (1, 2024, 10, 2, 31, 1, 1, 5, 11.5, 0), (1, 2024, 10, 2, 30, 1, 2, 10, 1, 1)",
				"INSERT INTO SCP55_LICITACAOANEXO VALUES (2, 1, 2024, 10, 2, 'S', 'http://a/ata.pdf', 'Ata', 2), (1, 1, 2024, 10, 2, 'S', 'http://a/edital.pdf', 'Edital', 1),"
						+ " (3, 1, 2024, 11, 1, 'S', 'http://a/outro.pdf', 'Outro', 1)",
				"INSERT INTO DOCUMENTORTFMODELO VALUES (1, 1, 1), (1, 2, 1)",
				"INSERT INTO SLCLICITACAODOCUMENTO VALUES (1, 2024, 10, 2, 1, 1, 1), (1, 2024, 10, 2, 1, 2, 1)",
				"INSERT INTO SLCLICITACAODOCUMENTOVERSAO VALUES (1, 2024, 10, 2, 1, 1, 1, 1, 'S', 'Edital v1'), (1, 2024, 10, 2, 1, 2, 1, 1, 'N', 'Ata v1')");
	}

	private LicitacaoBO bo() {
		return new LicitacaoBO(conexao());
	}

	private List<Integer> listar(Consumer<LicitacoesReportModel> filtro) {
		LicitacoesReportModel formulario = new LicitacoesReportModel();
		filtro.accept(formulario);
		// Applies the filter setup to an empty form, so every other criterion stays unset, and
		// returns bid numbers in result order.
		return bo().getListLicitacao(formulario).getCollection().stream().map(LicitacaoModelView::getCodLicitacao).collect(Collectors.toList());
	}

	private LicitacaoModel licitacao(int codLicitacao, int codTipoLicitacao) {
		// Always uses entity 1 and exercise 2024. A mismatched type code yields null, as checked
		// further down.
		return bo().buscaLicitacao(1, 2024, codLicitacao, codTipoLicitacao);
	}

	@Test
	void listaAsLicitacoesPublicadasComValoresESituacoes() {
		LicitacoesReportModel formulario = new LicitacoesReportModel();
		formulario.setExercicio(2024);
		// Only the exercise is set, so every published 2024 bid comes back.
		List<LicitacaoModelView> linhas = bo().getListLicitacao(formulario).getCollection();

		// Modalidade e exercício crescentes, número decrescente; a não publicada fica de fora.
		assertEquals(List.of(11, 14, 13, 10), linhas.stream().map(LicitacaoModelView::getCodLicitacao).collect(Collectors.toList()));
		LicitacaoModelView carona = linhas.get(0);
		// Process 200 of bid 11 names person 40 as the carona entity, and that adds the membership
		// suffix to the modality.
		assertEquals("Concorrência \u2013 Adesão (Carona)", carona.getTipoLicitacao());
		// The 2099 opening date is still ahead, so the bid waits for opening.
		assertEquals("Andamento (aguardando abertura)", carona.getSituacao());
		// Bid 11 has the no-maximum flag set to '1' and has no request items.
		assertEquals("Não informado", carona.getVlPrecoMaximo());
		// Bid 14 also has situation 1, but its January 2024 opening has passed, so it waits for
		// homologation instead.
		assertEquals("Andamento (aguardando homologação)", linhas.get(1).getSituacao());
		assertEquals("Descartada", linhas.get(2).getSituacao());
		LicitacaoModelView pregao = linhas.get(3);
		// Bid 10's process 100 was generated from process 50, which holds request 1. Its items sum
		// to 60,00 + 25,00 = 85,00, in Brazilian number format.
		assertEquals("85,00", pregao.getVlPrecoMaximo());
		// Only results flagged as selected count: supplier 30 gives 5 × 11 = 55 plus 10 × 1 = 10,
		// for 65,00. Supplier 31's offer is left out.
		assertEquals("65,00", pregao.getVlHomologado());
		// Column 0 is skipped. The rest are modality, nature, situation, number / year, TCE
		// number, opening date with "h" between hours and minutes, entity, object and both prices.
		assertEquals(List.of("Pregão", "Registro de Preços", "Homologada", "10 / 2024", "555", "10/03/2024 09h00", "Prefeitura Municipal de Curitiba",
				"Aquisição de álcool em gel", "85,00", "65,00"), pregao.toJSONArray().subList(1, 11));
		// With these paging arguments over the four rows, the page array holds two rows.
		assertEquals(2, new Paginacao<>(linhas, 2, 2).toJSONArray().size());
	}

	@Test
	void filtrosDaListagem() {
		// Situation 2 matches both 10 and 12, but 12 is unpublished.
		assertEquals(List.of(10), listar(f -> f.setSituacaoLicitacao("2")));
		assertEquals(List.of(13), listar(f -> f.setDescartada(true)));
		// Situação OU descartada; o sub-estado "aguardando abertura" tira em memória a de abertura vencida (14).
		assertEquals(List.of(11, 13), listar(f -> {
			f.setSituacaoLicitacao("Andamento (aguardando abertura)");
			f.setDescartada(true);
		}));
		// Modality 1 applies only to bid 11.
		assertEquals(List.of(11), listar(f -> f.setIdTipoLicitacao(1)));
		assertEquals(List.of(11), listar(f -> f.setCarona(true)));
		// Only bid 10 has TCE number 555.
		assertEquals(List.of(10), listar(f -> f.setNumeroTce(555)));
		assertEquals(List.of(10), listar(f -> f.setIdEspecieBensServicos(1)));
		assertEquals(List.of(10), listar(f -> f.setTpNaturezaProcedimentoPregao(TpNaturezaProcedimentoPregaoType.REGISTRO_PRECOS)));
		// The spaces around the search text do not stop "gel" from matching bid 10's object. Bid
		// 12 is out either way, being unpublished.
		assertEquals(List.of(10), listar(f -> f.setObjeto(" gel ")));
		// The date range is inclusive at both ends: 13 opens on 01/02 and 10 on 10/03. Bid 14
		// (05/01) and bid 11 (2099) fall outside.
		assertEquals(List.of(13, 10), listar(f -> {
			f.setDtInicial(TreatDate.getDate("01/02/2024", "dd/MM/yyyy"));
			f.setDtFinal(TreatDate.getDate("10/03/2024", "dd/MM/yyyy"));
		}));
		// Modality 99 exists in the table but is refused as a filter with this message.
		RuntimeException erro = assertThrows(RuntimeException.class, () -> listar(f -> f.setIdTipoLicitacao(99)));
		assertEquals("Tipo de Licitação inválido.", erro.getMessage());
	}

	@Test
	void modalidadesParaComboSemOsCodigos0E99() {
		// Codes 0 and 99 are seeded but dropped, and the remaining modalities keep code order.
		assertEquals(List.of("Concorrência", "Pregão"), bo().getModalidadesParaCombo().stream().map(o -> o.getDescricao()).collect(Collectors.toList()));
	}

	@Test
	void licitacaoComPrecoMaximoPorExtenso() {
		LicitacoesReportModel formulario = new LicitacoesReportModel();
		formulario.setCodEntidade(1);
		formulario.setExercicio(2024);
		formulario.setCodLicitacao(10);
		formulario.setCodTipoLicitacao(2);
		LicitacaoModel licitacao = bo().getLicitacao(formulario);
		assertEquals("Aquisição de álcool em gel", licitacao.getObjeto());
		// This is the same 85 summed for the listing, also spelled out in Portuguese words.
		assertEquals(85.0, licitacao.getVlPrecoMaximo());
		assertEquals("oitenta e cinco reais", licitacao.getVlPrecoMaximoExtenso());
		// The same bid number with modality 1 finds nothing, so the type code is part of the key.
		assertNull(licitacao(10, 1));
	}

	@Test
	void entidadeDeOrigemSoDaCarona() {
		LicitacaoBO bo = bo();
		LicitacaoModel carona = bo.buscaLicitacao(1, 2024, 11, 1);
		assertTrue(LicitacaoBO.ehCarona(carona));
		// Person 40's name and CNPJ are trimmed, and the CNPJ is formatted with dots, slash and
		// dash. The two are then joined by an en dash.
		assertEquals("Município de Araucária \u2013 12.345.678/0001-95", bo.buscarEntidadeOrigemCarona(carona));
		LicitacaoModel pregao = bo.buscaLicitacao(1, 2024, 10, 2);
		assertFalse(LicitacaoBO.ehCarona(pregao));
		// Bid 10's process has no carona entity, so the origin is null.
		assertNull(bo.buscarEntidadeOrigemCarona(pregao));
	}

	@Test
	void anexosEDocumentosDaLicitacao() {
		LicitacaoBO bo = bo();
		LicitacaoModel licitacao = bo.buscaLicitacao(1, 2024, 10, 2);
		// Attachments are ordered by their order column, Edital (1) before Ata (2), not by id.
		// Attachment 3 belongs to bid 11 and is left out.
		assertEquals(List.of("Edital", "Ata"), bo.buscarAnexos(licitacao).stream().map(LicitacaoAnexoVO::getNomeLink).collect(Collectors.toList()));
		// Both document versions come back, including the one flagged 'N'.
		assertEquals(List.of("Ata v1", "Edital v1"), bo.buscarDocumentos(licitacao).stream().map(LicitacaoDocumentoVersaoVO::getNome).collect(Collectors.toList()));

		LicitacoesReportModel formulario = new LicitacoesReportModel();
		formulario.setCodEntidade(1);
		formulario.setExercicio(2024);
		formulario.setCodLicitacao(10);
		formulario.setCodTipoLicitacao(2);
		formulario.setCodProcesso(1);
		formulario.setCodDocumento(2);
		formulario.setCodModelo(1);
		formulario.setOrdem(1);
		// Document 2 of model 1, order 1, resolves to the Ata version.
		assertEquals("Ata v1", bo.getLicitacaoDocumentoVersao(formulario).getNome());
		formulario.setIdLicitacaoAnexo(3);
		// The attachment lookup goes by id alone: attachment 3 belongs to bid 11 even though the
		// form names bid 10.
		assertEquals("http://a/outro.pdf", bo.getAnexoPorId(formulario).getLink());
		assertEquals(11, bo.buscarLicitacaoAnexoPorId(3).getLicitacao().getPk().getCodLicitacao());
	}

	@Test
	void processMontaORelatorioDaEntidade() {
		LicitacoesReportModel pedido = new LicitacoesReportModel();
		pedido.setCodEntidade(1);
		pedido.setExercicio(2024);
		LicitacoesReportModel relatorio = (LicitacoesReportModel) bo().process(pedido);
		assertEquals("Licitações", relatorio.getNmRelatorio());
		// The header text uses the city name in "Município de …", while the entity's own name is
		// kept in a separate field.
		assertEquals("Município de Curitiba", relatorio.getDsEntidade());
		assertEquals("Prefeitura Municipal de Curitiba", relatorio.getNmEntidade());
		assertTrue(relatorio.getPeriodoPorExtenco().startsWith("Emitido em: "));
		// These are the same four published rows as in the plain listing.
		assertEquals(4, relatorio.getCollection().size());
	}

	@Test
	void criteriosDeSelecao() {
		LicitacoesReportModel formulario = new LicitacoesReportModel();
		// An empty form prints every criterion as all, and the period line keeps a trailing space.
		// The TCE number and carona lines are absent.
		assertEquals("Entidade: Todas\nSituação: Todas\nExercício: Todos\nModalidade: Todas\nNatureza: Todas\nPeríodo de abertura: Todos \n"
				+ "Espécie de Bens ou Serviços: Todos\n", bo().getCriteriosDeSelecao(formulario));

		formulario.setCodEntidade(1);
		formulario.setNmEntidade("Prefeitura Municipal de Curitiba");
		formulario.setSituacaoLicitacao("2");
		formulario.setDescartada(true);
		formulario.setExercicio(2024);
		formulario.setIdTipoLicitacao(2);
		formulario.setTpNaturezaProcedimentoConcorrencia(TpNaturezaProcedimentoConcorrenciaType.REGISTRO_PRECOS);
		formulario.setDtInicial(TreatDate.getDate("01/02/2024", "dd/MM/yyyy"));
		formulario.setDtFinal(TreatDate.getDate("31/03/2024", "dd/MM/yyyy"));
		formulario.setIdEspecieBensServicos(1);
		formulario.setNumeroTce(555);
		formulario.setCarona(true);
		// Situation 2 combined with the discarded flag prints "Homologada ou Descartada". The
		// concorrência nature is printed although the modality is pregão, and the optional TCE and
		// carona lines now appear.
		assertEquals("Entidade: Prefeitura Municipal de Curitiba\nSituação: Homologada ou Descartada\nExercício: 2024\nModalidade: Pregão\n"
				+ "Natureza: Registro de Preços\nPeríodo de abertura: \n  De: 01/02/2024\n  Até: 31/03/2024\n"
				+ "Espécie de Bens ou Serviços: Material de consumo\nNúmero TCE: 555\nAdesão à ata de registro de preços (Carona): Sim\n",
				bo().getCriteriosDeSelecao(formulario));
	}
}
