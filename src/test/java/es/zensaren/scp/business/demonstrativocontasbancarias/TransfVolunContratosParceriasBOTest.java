/*
 * Checks the voluntary-transfer business object that lists, filters and details subventions and
 * their accountability records, against rows seeded once before all tests. The seed holds four
 * subventions: 10, passed on to an association with a full chain of commitments and payments; 11,
 * a partnership with a natural person; 12, unpublished; and 13, whose funds come in from the
 * state. listar applies one filter and returns sorted ids, so the checks do not depend on query
 * order. Tests that switch on the display of personal data insert the parameter rows and delete
 * them in a finally block, so other tests still see masked documents.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.BancoDeTeste;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatDate;
import es.sgpm.types.TpOrigemRecursoType;

class TransfVolunContratosParceriasBOTest extends BancoDeTeste {

	/**
	 * All tests read these rows; tests that add parameter rows remove them afterwards.
	 */
	@BeforeAll
	void dados() throws Exception {
		// Person 42 has the same CNPJ as entity 1, and person 40 has a 13-digit CNPJ in
		// PESSOAJURIDICA but 14 digits in PESSOA. prestacaoDeContas relies on that second case to
		// show zero padding.
		sql("INSERT INTO ENTIDADE (CODENTIDADE, NOME, CNPJ) VALUES (1, 'Prefeitura Municipal de Curitiba', '11111111000111')",
				"INSERT INTO PESSOA (CODPESSOA, NOME, CODTIPOPESSOA, CPFOUCNPJ) VALUES (40, 'Associação Amigos', 2, '22222222000122'),"
						+ " (41, 'José da Silva', 1, '12345678901'), (42, 'Prefeitura Municipal de Curitiba', 2, '11111111000111'),"
						+ " (43, 'Estado do Paraná', 2, '76416940000128'), (44, 'Fiscal Ana', 1, '98765432100')",
				"INSERT INTO FORNECEDOR (CODFORNECEDOR) VALUES (40), (41), (42)",
				"INSERT INTO PESSOAFISICA (CODPESSOA, CPF) VALUES (41, '12345678901'), (44, '98765432100')",
				"INSERT INTO PESSOAJURIDICA (CODPESSOA, CNPJ) VALUES (40, '2222222000122'), (43, '76416940000128')",
				"INSERT INTO SERVIDOR (IDSERVIDOR, CODPESSOA) VALUES (1, 44)",
				"INSERT INTO SCP55_BENEFICIARIASUBVENCAO (IDBENEFICIARIASUBVENCAOSOCIAL, CODFORNECEDOR) VALUES (1, 40), (2, 41), (3, 42)",
				"INSERT INTO SCP55_ORGAOREPASSADOR (IDORGAOREPASSADOR, CODPESSOA) VALUES (1, 43)",
				// 10: convênio repassado à associação; 11: termo de colaboração com pessoa física, de 2023; 12: não publicada;
				// 13: convênio em que a própria entidade é a beneficiária (recursos recebidos do Estado).
				"INSERT INTO SCP55_SUBVENCAOSOCIAL (IDSUBVENCAO, CODENTIDADE, FLAGPUBLICAR, CODTIPOSUBVENCAOSIT, IDBENEFICIARIASUBVENCAOSOCIAL, VLRREPASSE,"
						+ " VLRCONTRAPARTIDA, NUMERO, NUMEROSIT, DTCELEBRACAO, OBJETO, DTVIGENCIAINICIAL, DTVIGENCIAFINAL, DTEXECUCAOINICIAL, DTEXECUCAOFINAL,"
						+ " IDSERVIDOR, CODUNIDADEMEDIDAPT, QTUNIDADEMEDIDAPT, FLAGATIVSERVMANUTPT, FLAGOBRAPT, IDORGAOREPASSADOR) VALUES"
						+ " (10, 1, '1', 1, 1, 50000, 5000, '1/2024', 'SIT-1', '2024-02-01', 'Reforma da sede'::bytea, '2024-02-01', '2024-12-31', '2024-03-01',"
						+ " '2024-11-30', 1, 1, 1234.5, '1', '1', NULL),"
						+ " (11, 1, '1', 2, 2, 1000, 0, '7/2023', 'SIT-2', '2023-05-10', 'Oficina de música'::bytea, NULL, NULL, NULL, NULL, NULL, 1, 1, '0', '0', NULL),"
						+ " (12, 1, '0', 1, 1, 10, 0, '9/2024', NULL, '2024-01-01', NULL, NULL, NULL, NULL, NULL, NULL, 1, 1, '0', '0', NULL),"
						+ " (13, 1, '1', 1, 3, 80000, 0, '3/2024', 'SIT-3', '2024-06-01', 'Pavimentação'::bytea, NULL, NULL, NULL, NULL, NULL, 1, 1, '0', '1', 1)",
				"INSERT INTO SCP55_ORGAO (IDORGAO, CODENTIDADE, EXERCICIO, CODORGAO, NOME) VALUES (1, 1, 2024, 2, 'Secretaria de Assistência'), (2, 1, 2024, 1, 'Gabinete'),"
						+ " (3, 1, 2023, 1, 'Gabinete')",
				"INSERT INTO SCP55_UNIDADE (IDUNIDADE, IDORGAO, CODUNIDADE, NOME) VALUES (1, 1, 3, 'Fundo'), (2, 1, 1, 'Departamento')",
				"INSERT INTO SCP55_CONTADESPESA (IDCONTADESPESA, IDUNIDADE) VALUES (1, 1)",
				"INSERT INTO SCP55_CONTADESPESAFONTE (IDCONTADESPESAFONTE, IDCONTADESPESA) VALUES (1, 1)",
				"INSERT INTO SCP55_NATUREZADESPESA (IDNATUREZADESPESA, CODNATUREZADESPESA, NOME, CODMODALIDADE) VALUES (5, 3350430000, 'Subvenções sociais', 50)",
				// Empenho 15/2024 da subvenção 10 (1000, estorno de 200 revertido em 50, pagamento efetivado de 400 estornado em 30 e
				// um não efetivado) e o empenho 3/2025 gerado dele, com um pagamento de 100.
				"INSERT INTO SCP55_EMPENHO (IDEMPENHO, NUMEROEMPENHO, EXERCICIOEMPENHO, VALOR, IDEMPENHOORIGINAL) VALUES (100, 15, 2024, 1000, NULL), (101, 3, 2025, 0, 100)",
				"INSERT INTO SCP55_EMPENHODETALHE (IDEMPENHO, DATA, IDNATUREZADESPESA, IDCONTADESPESAFONTE, IDSUBVENCAO) VALUES (100, '2024-03-05', 5, 1, 10)",
				"INSERT INTO SCP55_ESTORNOEMPENHO (IDESTORNOEMPENHO, IDEMPENHO, DATA, VALOR) VALUES (400, 100, '2024-03-10', 200)",
				"INSERT INTO SCP55_REVERSAOESTORNOEMPENHO (IDREVERSAOESTORNOEMPENHO, IDESTORNOEMPENHO, DATA, VALOR) VALUES (500, 400, '2024-03-15', 50)",
				"INSERT INTO SCP55_LIQUIDACAO (IDLIQUIDACAO, IDEMPENHO, VALOR) VALUES (200, 100, 600), (201, 101, 100)",
				"INSERT INTO SCP55_PAGAMENTO (IDPAGAMENTO, IDLIQUIDACAO, DATA, VALOR) VALUES (300, 200, '2024-04-01', 400), (301, 200, '2024-04-02', 100), (302, 201, '2025-02-01', 100)",
				"INSERT INTO SCP55_PAGAMENTOEFETIVADO (IDPAGAMENTO, NRPAGAMENTO, DATA) VALUES (300, 1, '2024-04-01'), (302, 2, '2025-02-01')",
				"INSERT INTO SCP55_ESTPAG (IDESTPAG, IDPAGAMENTO, DATA, VALOR) VALUES (700, 300, '2024-04-05', 30)",
				"INSERT INTO TIPODESPESASIT (CODTIPODESPESASIT, CODNATUREZADESPESA, NOME) VALUES (1, 3390300000, 'Material de consumo')",
				"INSERT INTO SCP55_SUBVENCAOPRESTCONTAS (IDSUBVENCAOPRESTCONTAS, IDSUBVENCAO, CODTIPODESPESASIT, CODPESSOABENEFICIARIA, DATA, VLRREALIZADO) VALUES"
						+ " (1, 10, 1, 41, '2024-05-01', 300), (2, 10, 1, 40, '2024-06-01', 200)",
				"INSERT INTO SCP55_SUBVENCAOSOCIALADITIVO (IDSUBVENCAOADITIVO, IDSUBVENCAO, NRADITIVO, ESPECIE, DTASSINATURA, DTVIGENCIAFINAL, VLRREPASSE) VALUES"
						+ " (1, 10, '1', 1, '2024-06-01', '2025-01-31', 500), (2, 10, '2', 2, '2024-08-01', NULL, NULL), (3, 10, '3', 3, '2024-04-01', NULL, NULL)",
				"INSERT INTO SCP55_TIPOSITUACAOSUBVENCAO (IDTIPOSITUACAO, NOME) VALUES (1, 'Em execução'), (2, 'Concluída')",
				"INSERT INTO SCP55_SUBVENCAOSOCIALSITUACAO (IDSUBVENCAOSITUACAO, IDSUBVENCAO, DATA, HORA, IDTIPOSITUACAO, STATUS, MOTIVO) VALUES"
						+ " (1, 10, '2024-03-01', '08:00', 1, 1, 'Início'), (2, 10, '2024-03-01', '14:05:09', 2, 0, 'Fim')",
				"INSERT INTO SCP55_SUBVENCAOSOCIALANEXO (IDSUBVENCAOANEXO, IDSUBVENCAO, ARQUIVO, NOMEARQUIVO, EHPARAPUBLICAR, NOMELINK, LINK) VALUES"
						+ " (1, 10, 'pdf'::bytea, 'termo.pdf', '1', 'Termo', NULL), (2, 10, NULL, 'minuta.pdf', '0', 'Minuta', NULL), (3, 12, NULL, 'x.pdf', '1', 'X', NULL)",
				// Receitas da fonte da subvenção 13: contas 17... e 24... entram; a 13... não.
				"INSERT INTO SCP55_FONTERECURSO (IDFONTERECURSO, CODENTIDADE, CODFONTERECURSO, NOME) VALUES (20, 1, 1094, 'Convênio estadual')",
				"INSERT INTO SCP55_SUBVENCAOFONTE (IDSUBVENCAOFONTE, IDSUBVENCAO, IDFONTERECURSO) VALUES (1, 13, 20)",
				"INSERT INTO SCP55_CONTARECEITA (IDCONTARECEITA, CODCONTARECEITA) VALUES (1, 1718011100), (2, 1321001100), (3, 2418011100)",
				"INSERT INTO SCP55_LCTOCONTABIL (IDLCTOCONTABIL, DTLANCAMENTO) VALUES (1, '2024-06-10'), (2, '2024-07-10'), (3, '2024-08-01')",
				"INSERT INTO SCP55_TIPOOPERACAORECEITA (IDTIPOOPERACAORECEITA, NOME) VALUES (0, 'Receita bruta')",
				"INSERT INTO SCP55_LCTORECEITA (IDLCTORECEITA, IDFONTERECURSO, IDLCTOCONTABIL, IDCONTARECEITA, NUMERO, IDTIPOOPERACAORECEITA, VALOR) VALUES"
						+ " (1, 20, 1, 1, 5, 0, 30000), (2, 20, 2, 2, 6, 0, 10), (3, 20, 3, 3, 7, 0, 20000)",
				"INSERT INTO SCP55_ESTORNOLCTORECEITA (IDESTORNOLCTORECEITA, IDLCTORECEITA, NUMERO, VALOR) VALUES (1, 1, 1, 1000)");
	}

	private TransfVolunContratosParceriasBO bo() {
		return new TransfVolunContratosParceriasBO(conexao());
	}

	/**
	 * Only the subvention id is set, and it may be null, as the full-list call in
	 * prestacaoDeContas shows.
	 */
	private TransfVolunContratosParceriasReportModel formulario(Integer idSubvencao) {
		TransfVolunContratosParceriasReportModel formulario = new TransfVolunContratosParceriasReportModel();
		formulario.setIdSubvencao(idSubvencao);
		return formulario;
	}

	private List<Integer> listar(Consumer<TransfVolunContratosParceriasReportModel> filtro) {
		TransfVolunContratosParceriasReportModel formulario = new TransfVolunContratosParceriasReportModel();
		filtro.accept(formulario);
		// Results are sorted by id because the assertions compare fixed lists.
		return bo().getTransfVolunContratosParcerias(formulario).stream().map(TransfVolunContratosParceriasModelView::getIdSubvencao).sorted()
				.collect(Collectors.toList());
	}

	@Test
	void listaAsSubvencoesPublicadas() {
		TransfVolunContratosParceriasReportModel formulario = new TransfVolunContratosParceriasReportModel();
		// The update date is a cutoff and is also echoed back, formatted, on each row.
		formulario.setDtAtualizado(TreatDate.getDate("31/07/2024", "dd/MM/yyyy"));
		List<TransfVolunContratosParceriasModelView> linhas = bo().getTransfVolunContratosParcerias(formulario);

		// Subvention 12 is missing because its publish flag is '0'.
		assertEquals(List.of(10, 11, 13), linhas.stream().map(TransfVolunContratosParceriasModelView::getIdSubvencao).sorted().collect(Collectors.toList()));
		TransfVolunContratosParceriasModelView convenio = linhas.stream().filter(l -> l.getIdSubvencao() == 10).findFirst().get();
		// Instrument type 1 is shown as Convênio.
		assertEquals("Convênio", convenio.getTipoInstrumento());
		assertEquals("Associação Amigos", convenio.getBeneficiario());
		// The document comes from the 14-digit CNPJ and is formatted 22.222.222/0001-22.
		assertEquals("22.222.222/0001-22", convenio.getCpfCnpj());
		assertEquals(50000.0, convenio.getVlRepasse());
		// When there is a situation history, the latest entry decides the label, here Concluída.
		assertEquals("Concluída", convenio.getSituacao());
		assertEquals("31/07/2024", convenio.getDtAtualizado());
		// O CPF da pessoa física beneficiária sai mascarado e, sem situação registrada, a subvenção está em andamento.
		TransfVolunContratosParceriasModelView termo = linhas.stream().filter(l -> l.getIdSubvencao() == 11).findFirst().get();
		// This mask differs from the one on commitment reports: the first three and last two
		// digits stay, as in 123******01.
		assertEquals("123******01", termo.getCpfCnpj());
		assertEquals("Em andamento", termo.getSituacao());
	}

	@Test
	void filtrosDaLista() {
		// Subvention 11 belongs to 2023 and 12 is unpublished, so only 10 and 13 are in 2024.
		assertEquals(List.of(10, 13), listar(f -> f.setExercicio(2024)));
		// The padded lower-case text still matches Reforma da sede, so spaces around the text and
		// letter case do not matter.
		assertEquals(List.of(10), listar(f -> f.setObjeto(" reforma ")));
		assertEquals(List.of(11), listar(f -> f.setTipoInstrumento(2)));
		// Supplier 41 reaches subvention 11 through beneficiary 2.
		assertEquals(List.of(11), listar(f -> f.setCodFornecedor(41)));
		// The lower bound is inclusive: 50000 keeps 10 at exactly 50000 and 13 at 80000.
		assertEquals(List.of(10, 13), listar(f -> f.setVlRepasseInicial(50000.0)));
		// The upper bound is inclusive: 1000 keeps 11 at exactly 1000.
		assertEquals(List.of(11), listar(f -> f.setVlRepasseFinal(1000.0)));
		assertEquals(List.of(10, 11), listar(f -> f.setTipoOrigemRecurso(TpOrigemRecursoType.MUNICIPAL.getValue())));
		// Only 13 has a passing-on body, a state, and it is the only one classed as state origin.
		assertEquals(List.of(13), listar(f -> f.setTipoOrigemRecurso(TpOrigemRecursoType.ESTADUAL.getValue())));
		// Organ and unit are reached through the commitment's expense account, and only subvention
		// 10 has a commitment.
		assertEquals(List.of(10), listar(f -> f.setIdOrgao(1)));
		assertEquals(List.of(10), listar(f -> f.setIdUnidade(1)));
		// Unit 2 has no expense account, so nothing matches.
		assertEquals(List.of(), listar(f -> f.setIdUnidade(2)));
		// The modality comes from the commitment's expense nature, 50 for subvention 10.
		assertEquals(List.of(10), listar(f -> f.setCodModalidade(50)));
		assertEquals(List.of(10, 11, 13), listar(f -> f.setCodEntidade(1)));
	}

	@Test
	void detalhaASubvencaoRepassada() {
		TransfVolunContratosParceriasDetalheModelView detalhe = bo().detalhar(formulario(10));

		assertEquals("Convênio", detalhe.getTipoInstrumento());
		// Validity and execution periods print as start - end; subvention 10 has both.
		assertEquals("01/02/2024 - 31/12/2024", detalhe.getVigencia());
		assertEquals("01/03/2024 - 30/11/2024", detalhe.getPrazoExecucao());
		// The inspector comes from servant 1, person 44.
		assertEquals("Fiscal Ana", detalhe.getFiscal());
		// The subject is stored as bytea and read back as text.
		assertEquals("Reforma da sede", detalhe.getObjeto());
		assertEquals("Unidade", detalhe.getUnidadeMedida());
		// 1234.5 is formatted with Brazilian separators as 1.234,50.
		assertEquals("1.234,50", detalhe.getQtdUnidadeMedida());
		// Both work-plan flags are '1', so both labels appear in this order.
		assertEquals(List.of("Atividades, serviços ou manutenção", "Obras (Construções, Ampliaçoes e Reformas)"), detalhe.getPlanosTrabalho());
		// With no passing-on body, the entity itself is named as the one passing on funds.
		assertEquals("Prefeitura Municipal de Curitiba", detalhe.getOrgaoRepassador());
		assertFalse(detalhe.getRecursosRecebidos());
		assertEquals("Municipal", detalhe.getOrigemRecurso());
		// Attachment 2 is left out because its publish flag is '0'.
		assertEquals(List.of(1), detalhe.getAnexos().stream().map(AnexoModelView::getIdAnexo).collect(Collectors.toList()));
		// An unknown id gives null, not an empty detail.
		assertNull(bo().detalhar(formulario(99)));

		// Empenho, estorno, reversão, pagamento com o seu estorno e o pagamento do empenho gerado (3/2025).
		List<RecursoModelView> recursos = detalhe.getRecursos();
		// Payment 301 has no effected row and is left out; the last P is payment 302 of commitment
		// 101, which was created from commitment 100.
		assertEquals(List.of("E", "EE", "REE", "P", "EP", "P"), recursos.stream().map(RecursoModelView::getTipo).collect(Collectors.toList()));
		assertEquals("15/2024", recursos.get(0).getNrEmpenho());
		assertEquals("3.3.50.43.00.00", recursos.get(0).getNaturezaDespesa());
		assertEquals(1000.0, recursos.get(0).getValor());
		// Commitment reversals are negative and their own reversals are positive.
		assertEquals(-200.0, recursos.get(1).getValor());
		assertEquals(50.0, recursos.get(2).getValor());
		assertEquals(400.0, recursos.get(3).getValorPago());
		// A payment reversal shows -30 and carries the reversal date, not the payment date.
		assertEquals(-30.0, recursos.get(4).getValorPago());
		assertEquals("05/04/2024", TreatDate.formatar(recursos.get(4).getDataPagamento()));
		assertEquals(100.0, recursos.get(5).getValorPago());

		// Two accountability rows exist for 10, so the flag is true.
		assertTrue(detalhe.getPrestacaoContas());
		assertEquals(2, detalhe.getContas().size());
		// Aditivos da assinatura mais recente para a mais antiga; o fim de vigência vem do mais recente que o tem.
		assertEquals(List.of("Apostilamento", "Aditivo de Instrumento", "Portaria"),
				detalhe.getAditivos().stream().map(Scp55SubvencaoSocialAditivoModelView::getEspecie).collect(Collectors.toList()));
		assertEquals("31/01/2025", TreatDate.formatar(detalhe.getAditivoFimVigencia()));
		// An amendment with no transfer value is read as 0.0.
		assertEquals(0.0, detalhe.getAditivos().get(0).getVlRepasse());
		// Newest first, with times written as HH:mm:ss, so 08:00 becomes 08:00:00.
		assertEquals(List.of("14:05:09", "08:00:00"), detalhe.getSituacoes().stream().map(Scp55SubvencaoSocialSituacaoModelView::getHora).collect(Collectors.toList()));
		// Status 0 is shown as Inativa.
		assertEquals("Inativa", detalhe.getSituacoes().get(0).getStatus());
		assertEquals("Concluída", detalhe.getSituacao());
	}

	@Test
	void detalhaOsRecursosRecebidos() {
		TransfVolunContratosParceriasReportModel formulario = formulario(13);
		TransfVolunContratosParceriasDetalheModelView detalhe = bo().detalhar(formulario);

		// Subvention 13 has a passing-on body, and its beneficiary's CNPJ equals the entity's.
		assertTrue(detalhe.getRecursosRecebidos());
		assertEquals("Estadual", detalhe.getOrigemRecurso());
		assertEquals("Estado do Paraná", detalhe.getOrgaoRepassador());
		// No accountability rows exist for 13.
		assertFalse(detalhe.getPrestacaoContas());
		// Lançamentos das contas 17 e 24 com o estorno negativo, por data; a conta 13 fica de fora.
		List<RecursoModelView> recursos = detalhe.getRecursos();
		assertEquals(List.of(30000.0, -1000.0, 20000.0), recursos.stream().map(RecursoModelView::getValor).collect(Collectors.toList()));
		// The ten-digit code 1718011100 is split into 1.7.1.8.01.1.1.00.
		assertEquals("1.7.1.8.01.1.1.00", recursos.get(0).getContaReceita());
		assertEquals("1", recursos.get(1).getNrEstorno());
		// The entry type is operation id 0, as text.
		assertEquals("0", recursos.get(0).getTipoLancamento());

		// Com data de atualização, o lançamento posterior sai.
		formulario.setDtAtualizado(TreatDate.getDate("31/07/2024", "dd/MM/yyyy"));
		// The third entry is dated after the cutoff, so only the first entry and its reversal
		// remain.
		assertEquals(2, bo().detalhar(formulario).getRecursos().size());
	}

	@Test
	void prestacaoDeContas() throws Exception {
		List<PrestacaoContasModelView> contas = bo().buscarPrestacaoContas(formulario(10));

		// Da mais recente para a mais antiga: o CNPJ de 13 dígitos ganha o zero à esquerda; o CPF sai mascarado.
		assertEquals("3.3.90.30.00.00 - Material de consumo", contas.get(0).getDespesa());
		// The 13-digit CNPJ 2222222000122 is padded to 14 digits before formatting.
		assertEquals("02.222.222/0001-22", contas.get(0).getDocumento());
		assertEquals(200.0, contas.get(0).getValorDespesa());
		assertEquals("José da Silva", contas.get(1).getBeneficiario());
		assertEquals("***.456.789-**", contas.get(1).getDocumento());

		TransfVolunContratosParceriasReportModel ateMaio = formulario(10);
		ateMaio.setDtAtualizado(TreatDate.getDate("01/05/2024", "dd/MM/yyyy"));
		// The cutoff includes its own day: the row dated exactly at the cutoff stays, and the
		// later one drops.
		assertEquals(1, bo().buscarPrestacaoContas(ateMaio).size());

		// Com o parâmetro geral de exibição ligado, o CPF aparece por inteiro.
		sql("INSERT INTO SCP55_CONFIG_PARAMETRO (IDCONFIG_PARAMETRO, CODPARAMETRO) VALUES (1, 'FLAGPUBLICARDADOSPFPORTALTRANSP')",
				"INSERT INTO SCP55_CONFIG_PARAMETROVALOR (IDCONFIG_PARAMETROVALOR, IDCONFIG_PARAMETRO, VALOR) VALUES (1, 1, '1')");
		try {
			assertEquals("123.456.789-01", bo().buscarPrestacaoContas(formulario(10)).get(1).getDocumento());
			// The same flag also unmasks the CPF in the list.
			assertEquals("123.456.789-01", bo().getTransfVolunContratosParcerias(formulario(null)).stream().filter(l -> l.getIdSubvencao() == 11)
					.findFirst().get().getCpfCnpj());
		} finally {
			sql("DELETE FROM SCP55_CONFIG_PARAMETROVALOR", "DELETE FROM SCP55_CONFIG_PARAMETRO");
		}
	}

	@Test
	void empenhosEAnexos() {
		String in = bo().listarIdsEmpenhos(10);
		// The fragment starts with 0, so the IN clause is never empty; 101 is included as a
		// commitment created from 100, and either order is accepted.
		assertTrue(in.equals(" (0, 100, 101 ) ") || in.equals(" (0, 101, 100 ) "), in);
		// An unknown subvention leaves only the 0.
		assertEquals(" (0 ) ", bo().listarIdsEmpenhos(99));

		assertEquals(List.of(1), bo().buscarAnexosPublicadosPorIdSubvencao(10).stream().map(AnexoModelView::getIdAnexo).collect(Collectors.toList()));
		// Attachment 3 is flagged for publishing, but subvention 12 is not published, so nothing
		// is returned.
		assertTrue(bo().buscarAnexosPublicadosPorIdSubvencao(12).isEmpty());
		assertEquals("termo.pdf", bo().buscarSubvencaoAnexoPublicadoPorId(1).getNomeArquivo());
		assertNull(bo().buscarSubvencaoAnexoPublicadoPorId(2));
		// Lookup by id is null both for an unpublished attachment (2) and for one under an
		// unpublished subvention (3).
		assertNull(bo().buscarSubvencaoAnexoPublicadoPorId(3));
	}

	@Test
	void orgaosEUnidades() {
		TransfVolunContratosParceriasReportModel formulario = new TransfVolunContratosParceriasReportModel();
		formulario.setCodEntidade(1);
		// Without an exercise, only the empty choice is returned.
		assertEquals(List.of(""), bo().buscarOrgaos(formulario).stream().map(OpcaoParaSelect::getValor).collect(Collectors.toList()));
		formulario.setExercicio(2024);
		List<OpcaoParaSelect> orgaos = bo().buscarOrgaos(formulario);
		// After the empty choice, organs are ordered by code: id 2 with code 1 comes before id 1
		// with code 2, and the 2023 organ is left out.
		assertEquals(List.of("", 2, 1), orgaos.stream().map(OpcaoParaSelect::getValor).collect(Collectors.toList()));
		assertEquals("1 - Gabinete", orgaos.get(1).getDescricao());

		List<OpcaoParaSelect> unidades = bo().buscarUnidades(1);
		assertEquals(List.of("", 2, 1), unidades.stream().map(OpcaoParaSelect::getValor).collect(Collectors.toList()));
		// Units of organ 1 are ordered by code too, so id 1, with code 3, is last and prints as 3
		// - Fundo.
		assertEquals("3 - Fundo", unidades.get(2).getDescricao());
	}
}
