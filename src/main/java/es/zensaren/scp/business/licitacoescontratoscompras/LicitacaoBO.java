/*
 * Builds the "Licitações" report listing and the lookups behind it: modality options, a single bid
 * with its attachments and document versions, and the origin entity of adhesion (carona) bids.
 * getListLicitacao turns the form's filters into one parameterized query over published bids. It
 * maps each result to a LicitacaoModelView, runs two per-row native queries for the maximum and
 * homologated values, and then refines the "in progress" status by opening date, dropping rows
 * that miss the chosen sub-status. process fills the report header and calls getListLicitacao, and
 * getCriteriosDeSelecao renders the same filters as text. All database access goes through the one
 * Conexao given to the constructor.
 */
package es.zensaren.scp.business.licitacoescontratoscompras;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.BooleanUtil;
import es.brucutu.utils.Formatter;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatNumber;
import es.brucutu.utils.TreatValueForSearchLike;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.common.utils.NumberExtense;
import es.scp55.model.Scp55LicitacaoAnexoModel;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.LicitacaoModel;
import es.sgpm.model.TipoLicitacaoModel;
import es.sgpm.types.EhParaPublicarType;
import es.slc.model.SlcEspecieBensServicosModel;
import es.slc.model.SlcLicitacaoDocumentoVersaoModel;
import es.slc.types.TpSituacaoLicitacaoType;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LicitacaoBO {

	/**
	 * Shared by every query in this class and by the helper BOs created in getListLicitacao and
	 * process; the caller supplies it and owns it.
	 */
	private Conexao conexao;

	/**
	 * Report title, export file name and compiled report file name, all applied to the report
	 * model in process.
	 */
	private final String NOME_DO_RELATORIO = "Licitações";
	private final String NOME_DO_ARQUIVO = "licitacoes";
	private final String NOME_DO_JASPER = "rptLicitacoes.jasper";
	/**
	 * These two labels are both the text shown for an in-progress bid and the filter values that
	 * ehSubEstadoDeAndamento and definirSituacaoEDecidirSeMantem compare by exact text, so
	 * changing one changes filtering as well as display.
	 */
	private final String ABERTURA = "Andamento (aguardando abertura)";
	private final String HOMOLOGACAO = "Andamento (aguardando homologação)";

	/**
	 * Código do tipo de processo licitatório referente à adesão/carona.
	 */
	public static final Integer COD_TIPO_PROCESSO_CARONA = 4;
	/**
	 * Used both in the modality suffix for carona rows and between company name and CNPJ in
	 * formatarEntidadeOrigem.
	 */
	private static final String SEPARADOR_CARONA = " \u2013 ";
	/**
	 * Appended to the modality name of carona rows, so a modality named "Pregão" is shown as
	 * "Pregão – Adesão (Carona)".
	 */
	private static final String SUFIXO_MODALIDADE_CARONA = SEPARADOR_CARONA + "Adesão (Carona)";
	
	public LicitacaoBO(Conexao conexao) {
		this.conexao = conexao;
	}

	/**
	 * Retorna as modalidades de licitação da tabela TIPOLICITACAO, em formato
	 * para popular combos. Exclui os códigos 0 e 99.
	 */
	public List<OpcaoParaSelect> getModalidadesParaCombo() {
		List<OpcaoParaSelect> lista = new ArrayList<OpcaoParaSelect>();
		// Native SQL; codes 0 and 99 are excluded, which also makes them invalid in the modality
		// check of getListLicitacao.
		String sql = "SELECT tl.CODTIPOLICITACAO, tl.NOME FROM tipolicitacao tl " + " WHERE tl.CODTIPOLICITACAO NOT IN (0,99) ORDER BY tl.CODTIPOLICITACAO";
		try {
			List<Object[]> resultados = conexao.getEntityManager().createNativeQuery(sql).getResultList();
			for (Object[] linha : resultados) {
				// Cast through Number so that any numeric type the driver returns for the code
				// column is accepted.
				Integer codigo = ((Number) linha[0]).intValue();
				String nome = (String) linha[1];
				lista.add(new OpcaoParaSelect(codigo, nome));
			}
		} catch (Exception e) {
			// Any query or cast failure is rethrown unchecked with the original exception as
			// cause.
			throw new RuntimeException("Erro ao carregar modalidades de licitação.", e);
		}
		return lista;
	}



	/**
	 * Fills the form's collection with one view per published bid that passes both the SQL filters
	 * and the in-memory status check, and returns the same form object. Optional filters are added
	 * only when set.
	 */
	public LicitacoesReportModel getListLicitacao(LicitacoesReportModel formulario) {

		ConsultaComParametros consulta = new ConsultaComParametros(LicitacaoModel.class);

		consulta.concatenar(" SELECT licitacao ");
		consulta.concatenar(" 	FROM LicitacaoModel licitacao ");
		consulta.concatenar(" JOIN FETCH licitacao.entidade entidade ");
		consulta.concatenar(" JOIN FETCH licitacao.exercicio exercicio ");
		consulta.concatenar(" JOIN FETCH licitacao.tipoLicitacao tipoLicitacao ");
		consulta.concatenar(" LEFT JOIN licitacao.slcEspecieBemServicos especieBemServicos ");
		// Only bids marked for publication are ever listed, whatever else the form holds.
		consulta.concatenar(" WHERE licitacao.ehParaPublicar =:ehParaPublicar ");
		consulta.adicionarParametro("ehParaPublicar", EhParaPublicarType.SIM.getValue());

		// Modalidade: valida o código informado contra as modalidades do combo e filtra por ele.
		if (formulario.getIdTipoLicitacao() != null) {
			// Validates the requested modality against the combo list, so a code outside it,
			// including 0 and 99, fails here with an exception instead of returning an empty list.
			List<OpcaoParaSelect> modalidades = new LicitacaoBO(conexao).getModalidadesParaCombo();
			boolean valida = modalidades.stream().anyMatch(m -> m.getValorComoInteger().equals(formulario.getIdTipoLicitacao()));
			if (!valida) {
				throw new RuntimeException("Tipo de Licitação inválido.");
			}
			consulta.concatenar(" AND tipoLicitacao.codTipoLicitacao = :codTipoLicitacao ");
			consulta.adicionarParametro("codTipoLicitacao", formulario.getIdTipoLicitacao());
		}

		if (formulario.getCodEntidade() != null) {
			consulta.concatenar(" AND entidade.codEntidade = :codEntidade ");
			consulta.adicionarParametro("codEntidade", formulario.getCodEntidade());
		}

		if (formulario.getExercicio() != null) {
			consulta.concatenar(" AND exercicio.pk.exercicio = :exercicio ");
			consulta.adicionarParametro("exercicio", formulario.getExercicio());
		}

		if (formulario.getNumeroLicitacao() != null) {
			consulta.concatenar(" AND licitacao.pk.codLicitacao = :codLicitacao ");
			consulta.adicionarParametro("codLicitacao", formulario.getNumeroLicitacao());
		}

		// Situação e Descartada são filtros independentes. Marcados juntos, a
		// licitação deve atender a pelo menos um dos dois critérios
		// (situação = X OU descartada = true).
		filtrarPorSituacaoEDescartada(consulta, formulario);

		filtrarPorNumeroTceECarona(consulta, formulario);

		if (formulario.getIdTipoLicitacao() != null) {
		    consulta.concatenar(" AND tipoLicitacao.codTipoLicitacao = :codTipoLicitacao ");
		    consulta.adicionarParametro("codTipoLicitacao", formulario.getIdTipoLicitacao());
		}

		if (formulario.getIdEspecieBensServicos() != null) {
			consulta.concatenar(" AND especieBemServicos.codigo = :codigoEspecieBemServico ");
			consulta.adicionarParametro("codigoEspecieBemServico", formulario.getIdEspecieBensServicos());
		}

		// Only the first non-null procedure nature is applied, in this order: general,
		// concorrência, pregão, dispensa, inexigibilidade; the others are ignored.
		if (formulario.getTpNaturezaProcedimento() != null) {
			consulta.concatenar(" AND licitacao.naturezaProcedimento = :naturezaProcedimento ");
			consulta.adicionarParametro("naturezaProcedimento", formulario.getTpNaturezaProcedimento().getValue());
		} else if(formulario.getTpNaturezaProcedimentoConcorrencia() != null) {
			consulta.concatenar(" AND licitacao.naturezaProcedimento = :naturezaProcedimento ");
			consulta.adicionarParametro("naturezaProcedimento", formulario.getTpNaturezaProcedimentoConcorrencia().getValue());
		} else if(formulario.getTpNaturezaProcedimentoPregao() != null) {
			consulta.concatenar(" AND licitacao.naturezaProcedimento = :naturezaProcedimento ");
			consulta.adicionarParametro("naturezaProcedimento", formulario.getTpNaturezaProcedimentoPregao().getValue());
		} else if(formulario.getTpNaturezaProcedimentoDispensa() != null) {
			consulta.concatenar(" AND licitacao.naturezaProcedimento = :naturezaProcedimento ");
			consulta.adicionarParametro("naturezaProcedimento", formulario.getTpNaturezaProcedimentoDispensa().getValue());
		} else if(formulario.getTpNaturezaProcedimentoInexigibilidade() != null) {
			consulta.concatenar(" AND licitacao.naturezaProcedimento = :naturezaProcedimento ");
			consulta.adicionarParametro("naturezaProcedimento", formulario.getTpNaturezaProcedimentoInexigibilidade().getValue());
		}

		// Both dates are required; a single date alone adds no filter. BETWEEN includes both
		// bounds.
		if (formulario.getDtInicial() != null && formulario.getDtFinal() != null) {
			consulta.concatenar(" AND licitacao.dataAbertura BETWEEN :dataInicial AND :dataFinal ");
			consulta.adicionarParametro("dataInicial", formulario.getDtInicial());
			consulta.adicionarParametro("dataFinal", formulario.getDtFinal());
		}

		// A blank description adds no filter. The column is upper-cased and the value goes through
		// TreatValueForSearchLike before the LIKE parameter is bound.
		if (formulario.getObjeto() != null && !formulario.getObjeto().trim().equals("")) {
			consulta.concatenar(" AND UPPER(licitacao.objeto) LIKE :objeto ");
			consulta.adicionarParametroLikeFull("objeto", TreatValueForSearchLike.treatValue(formulario.getObjeto()));
		}

		if (formulario.getParticipacaoVideoConf() != null) {
			consulta.concatenar(" AND licitacao.flagParticipacaoVideoConf = :participacaoVideoConf ");
			// The Boolean is bound in its persisted string form via BooleanUtil, as is done for
			// the discarded flag.
			consulta.adicionarParametro("participacaoVideoConf", BooleanUtil.booleanParaString(formulario.getParticipacaoVideoConf()));
		}

		consulta.concatenar(" ORDER BY tipoLicitacao.codTipoLicitacao, exercicio.pk.exercicio, licitacao.pk.codLicitacao DESC ");

		List<LicitacaoModel> licitacoes = conexao.buscar(consulta);

		List<LicitacaoModelView> collection = new ArrayList<LicitacaoModelView>(licitacoes.size());
		// Taken once so that every row's opening date is compared against the same instant.
		Timestamp dataAtual = new Timestamp(System.currentTimeMillis());

		for (LicitacaoModel licitacao : licitacoes) {

			LicitacaoModelView l = new LicitacaoModelView();

			l.setCodEntidade(licitacao.getPk().getCodEntidade());
			l.setExercicio(licitacao.getPk().getExercicio());
			l.setCodLicitacao(licitacao.getPk().getCodLicitacao());
			l.setCodTipoLicitacao(licitacao.getPk().getCodTipoLicitacao());
			l.setDataAbertura(licitacao.getDataAbertura());
			l.setHoraAbertura(licitacao.getHoraAbertura());

			// The modality name must be set before preencherNumeroTceECarona, which appends the
			// carona suffix to the view's current value.
			l.setTipoLicitacao(licitacao.getTipoLicitacao().getNome());
			preencherNumeroTceECarona(licitacao, l);
			l.setNaturezaProcedimento(licitacao.getDescricaoNaturezaProcedimento());
			l.setNmEntidade(licitacao.getEntidade().getNome());
			l.setObjeto(licitacao.getObjeto());
			// Persisted status description; definirSituacaoEDecidirSeMantem may replace it with
			// "Descartada" or with a sub-status label.
			l.setSituacao(licitacao.getSituacao().getDescription());

			// Bids flagged as having no maximum value show a fixed text and skip the max-price
			// query.
			if (licitacao.getSemIndicacaoValorMax()) {
				l.setVlPrecoMaximo("Não informado");
			} else {
				l.setVlPrecoMaximo(TreatNumber.getDoubleFormatBR(getPrecoMaximo(licitacao), "#,##0.00"));
			}

			// Each row runs its own native queries here and in getPrecoMaximo, so the number of
			// queries grows with the number of rows.
			l.setVlHomologado(TreatNumber.getDoubleFormatBR(buscaValorLicitacaoResultado(licitacao), "#,##0.00"));

			// SQL can only narrow a sub-status filter to ANDAMENTO; this call keeps only rows
			// whose refined label matches the chosen sub-status.
			if (definirSituacaoEDecidirSeMantem(licitacao, l, formulario.getSituacaoLicitacao(), dataAtual)) {
				collection.add(l);
			}
		}

		formulario.setCollection(collection);

		return formulario;
	}

	/**
	 * Define a situação exibida no relatório e decide se a licitação deve ser
	 * incluída, conforme o filtro de situação do formulário. Um status em
	 * andamento é refinado em "aguardando abertura" ou "aguardando
	 * homologação" com base na data/hora de abertura.
	 *
	 * <p>Regra de sub-estatos dos andamentos ("aguardando abertura" x
	 * "aguardando homologação"): a licitação só é tratada como em andamento e
	 * pode ser exibida como "aguardando abertura" quando a data atual é igual
	 * ou anterior à data/hora de abertura. Já "aguardando homologação"
	 * vale quando a abertura venceu. Licitações descartadas ignoram os
	 * sub-estatos de andamento.</p>
	 *
	 * @param licitacao           modelo com a situação persistida
	 * @param licitacaoView       visão usada na montagem da coleção
	 * @param situacaoLicitacaoFiltrada situação escolhida no filtro (ou null)
	 * @param dataAtual           timestamp do momento da consulta
	 * @return true se a licitação deve entrar na listagem; false, se for
	 *         filtrada fora (ex.: filtrando por "aguardando abertura" e a
	 *         licitação já está em "aguardando homologação")
	 */
	boolean definirSituacaoEDecidirSeMantem(LicitacaoModel licitacao, LicitacaoModelView licitacaoView, String situacaoLicitacaoFiltrada, Timestamp dataAtual) {

		// Discarded rows are kept whatever the filter is. This matches the SQL OR clause used when
		// both a status and "descartada" are chosen, so those rows are not lost to the label
		// comparison below.
		if (licitacao.getDescartada()) {
			licitacaoView.setSituacao("Descartada");
			return true;
		}

		// Rows that are not in progress already passed the SQL situation filter and need no
		// refinement.
		if (!TpSituacaoLicitacaoType.ANDAMENTO.equals(licitacao.getSituacao())) {
			return true;
		}

		// Licitação em andamento: refina em sub-estatos pela data de
		// abertura. Só não pode ser exibida como "aguardando abertura"
		// quando a abertura já ocorreu (abertura < agora).
		Timestamp d = obterDataAberturaComoTimestamp(licitacao);
		// Without an opening date the persisted description remains, so under a sub-status filter
		// such a row is kept only if that description equals the filter text.
		if (d != null) {
			// Strictly after the opening instant means awaiting ratification; equal or earlier
			// means awaiting opening. For an opening at 10:00:00, a query at exactly 10:00:00.000
			// gives "aguardando abertura", and one at 10:00:01 gives "aguardando homologação".
			if (!dataAtual.before(d) && !dataAtual.equals(d)) {
				licitacaoView.setSituacao(HOMOLOGACAO);
			} else {
				licitacaoView.setSituacao(ABERTURA);
			}
		}

		if (situacaoLicitacaoFiltrada == null) {
			return true;
		}

		// Exact text match against the label set above, so an in-progress row with an opening date
		// can match only one of the two sub-status labels.
		return licitacaoView.getSituacao().equals(situacaoLicitacaoFiltrada);
	}

	/**
	 * Combina a data de abertura com a hora de abertura em um Timestamp.
	 * Devolve null quando não há data de abertura; usa a data sozinha
	 * quando falta a hora.
	 */
	private Timestamp obterDataAberturaComoTimestamp(LicitacaoModel licitacao) {
		if (licitacao.getDataAbertura() == null) {
			return null;
		}
		Time hora = licitacao.getHoraAbertura();
		if (hora == null) {
			// With no time, the date's own millisecond value is used as it stands.
			return new Timestamp(licitacao.getDataAbertura().getTime());
		}
		// Time.toString yields "hh:mm:ss", which TreatDate combines with the date.
		return TreatDate.getDataTimestamp(licitacao.getDataAbertura(), hora.toString());
	}

	/**
	 * Aplica o filtro de situação e/ou o flag "descartada" na consulta da
	 * listagem. Quando as duas opções estão marcadas ao mesmo tempo, a
	 * licitação deve atender a pelo menos uma delas (situação = X OU
	 * descartada = true). Quando apenas a situação foi informada, exige
	 * também descartada = false; quando apenas o flag foi informado, filtra
	 * somente pelo campo DESCARTADA.
	 */
	void filtrarPorSituacaoEDescartada(ConsultaComParametros consulta, LicitacoesReportModel formulario) {

		boolean situacaoInformada = formulario.getSituacaoLicitacao() != null;
		// Only an explicit TRUE counts as "marked" here; FALSE is handled by the last branch.
		boolean descartadaMarcada = Boolean.TRUE.equals(formulario.getDescartada());

		if (situacaoInformada && descartadaMarcada) {
			consulta.concatenar(" AND (licitacao.situacao = :situacao OR licitacao.descartada = :descartada) ");
			adicionarParametroSituacao(consulta, formulario.getSituacaoLicitacao());
			// In this branch the flag is TRUE, so the OR clause admits discarded bids of any
			// situation.
			consulta.adicionarParametro("descartada", BooleanUtil.booleanParaString(formulario.getDescartada()));
			return;
		}

		if (situacaoInformada) {
			consulta.concatenar(" AND licitacao.situacao = :situacao ");
			adicionarParametroSituacao(consulta, formulario.getSituacaoLicitacao());
			// With only a situation chosen, discarded bids are excluded so they cannot show up
			// under that situation.
			adicionarClausulaDescartadaIsolada(consulta, Boolean.FALSE);
			return;
		}

		// Alone, TRUE lists only discarded bids and FALSE lists only non-discarded ones; null adds
		// nothing.
		if (formulario.getDescartada() != null) {
			adicionarClausulaDescartadaIsolada(consulta, formulario.getDescartada());
		}
	}

	/**
	 * Aplica os filtros por número de TCE e por carona na consulta da
	 * listagem. O número TCE é comparado com a coluna NUMEROLICITACAOSIMAM, e a
	 * carona é identificada pelo tipo de processo ({@link #COD_TIPO_PROCESSO_CARONA}).
	 * Cada filtro só entra na consulta quando foi informado.
	 */
	void filtrarPorNumeroTceECarona(ConsultaComParametros consulta, LicitacoesReportModel formulario) {

		if (formulario.getNumeroTce() != null) {
			consulta.concatenar(" AND licitacao.numeroLicitacaoSimam = :numeroTce ");
			consulta.adicionarParametro("numeroTce", formulario.getNumeroTce());
		}

		// Only TRUE restricts to carona bids; FALSE or null does not exclude them.
		if (Boolean.TRUE.equals(formulario.getCarona())) {
			consulta.concatenar(" AND licitacao.codTipoProcesso = :codTipoProcessoCarona ");
			consulta.adicionarParametro("codTipoProcessoCarona", COD_TIPO_PROCESSO_CARONA);
		}
	}

	/**
	 * Indica se a licitação é de adesão (carona), ou seja, se o tipo de
	 * processo é {@link #COD_TIPO_PROCESSO_CARONA}.
	 */
	public static boolean ehCarona(LicitacaoModel licitacao) {
		// Comparing from the constant side makes a null process type yield false.
		return COD_TIPO_PROCESSO_CARONA.equals(licitacao.getCodTipoProcesso());
	}

	/**
	 * Preenche o número TCE e marca a carona (com o sufixo na modalidade)
	 * conforme a licitação seja de adesão. A licitacaoView já foi
	 * povoada com a modalidade; este método apenas acrescenta o sufixo
	 * de carona ao valor existente.
	 */
	void preencherNumeroTceECarona(LicitacaoModel licitacao, LicitacaoModelView licitacaoView) {

		licitacaoView.setNumeroTce(licitacao.getNumeroLicitacaoSimam());

		boolean carona = ehCarona(licitacao);
		licitacaoView.setCarona(carona);

		if (carona) {
			// Carona rows are displayed as modality plus SUFIXO_MODALIDADE_CARONA, e.g.
			// "Concorrência – Adesão (Carona)".
			licitacaoView.setTipoLicitacao(licitacaoView.getTipoLicitacao() + SUFIXO_MODALIDADE_CARONA);
		}
	}

	/**
	 * Monta a consulta que busca a entidade de origem (carona) de uma
	 * licitação de adesão: a pessoa jurídica indicada em
	 * PROCESSO.CODPESSOAENTIDADECARONA no processo da licitação.
	 */
	static ConsultaComParametros consultaEntidadeOrigemCarona(Integer codEntidade, Integer exercicio, Integer codLicitacao, Integer codTipoLicitacao) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		// CNPJ is trimmed in SQL and trimmed again in formatarEntidadeOrigem before masking.
		consulta.concatenar(" SELECT PE.NOME AS RAZAOSOCIAL, TRIM(PJ.CNPJ) AS CNPJ ");
		consulta.concatenar(" FROM LICITACAO L ");
		consulta.concatenar(" JOIN PROCESSO P ON (P.CODENTIDADE = L.CODENTIDADEPROCESSO AND P.EXERCICIO = L.EXERCICIOPROCESSO AND P.CODPROCESSO = L.CODPROCESSO) ");
		// All joins are inner, so a process without CODPESSOAENTIDADECARONA produces no row and
		// the caller gets null.
		consulta.concatenar(" JOIN PESSOAJURIDICA PJ ON (PJ.CODPESSOA = P.CODPESSOAENTIDADECARONA) ");
		consulta.concatenar(" JOIN PESSOA PE ON (PE.CODPESSOA = PJ.CODPESSOA) ");
		consulta.concatenar(" WHERE L.CODENTIDADE = :codEntidade ");
		consulta.adicionarParametro("codEntidade", codEntidade);
		consulta.concatenar(" AND L.EXERCICIO = :exercicio ");
		consulta.adicionarParametro("exercicio", exercicio);
		consulta.concatenar(" AND L.CODLICITACAO = :codLicitacao ");
		consulta.adicionarParametro("codLicitacao", codLicitacao);
		consulta.concatenar(" AND L.CODTIPOLICITACAO = :codTipoLicitacao ");
		consulta.adicionarParametro("codTipoLicitacao", codTipoLicitacao);
		// Repeats the carona check in SQL, so a non-carona key returns no row even if called
		// directly.
		consulta.concatenar(" AND L.CODTIPOPROCESSO = :codTipoProcessoCarona ");
		consulta.adicionarParametro("codTipoProcessoCarona", COD_TIPO_PROCESSO_CARONA);
		return consulta;
	}

	/**
	 * Formata a linha (razão social, CNPJ) da entidade de origem como
	 * "Razão Social – CNPJ mascarado". Devolve null para linhas ausentes ou
	 * em branco.
	 */
	static String formatarEntidadeOrigem(Object[] linha) {
		if (linha == null) {
			return null;
		}
		String razaoSocial = TreatNull.getStringDeUmObject(linha[0]).trim();
		// The CNPJ is masked before the emptiness check below, so that check looks at the masked
		// text.
		String cnpj = Formatter.maskForCnpj(TreatNull.getStringDeUmObject(linha[1]).trim());
		// Falls back to whichever part is present; with both present, the result is name,
		// separator, then masked CNPJ.
		if (razaoSocial.isEmpty() && cnpj.isEmpty()) {
			return null;
		}
		if (razaoSocial.isEmpty()) {
			return cnpj;
		}
		if (cnpj.isEmpty()) {
			return razaoSocial;
		}
		return razaoSocial + SEPARADOR_CARONA + cnpj;
	}

	/**
	 * Busca, para uma licitação de adesão (carona), a entidade na qual ela
	 * foi originada ("Entidade Origem") formatada como
	 * "Razão Social – CNPJ mascarado". Devolve null se a licitação não for
	 * carona ou se a origem não estiver preenchida.
	 */
	public String buscarEntidadeOrigemCarona(LicitacaoModel licitacao) {
		// Non-carona bids return null without touching the database.
		if (!ehCarona(licitacao)) {
			return null;
		}
		ConsultaComParametros consulta = consultaEntidadeOrigemCarona(licitacao.getPk().getCodEntidade(), licitacao.getPk().getExercicio(),
				licitacao.getPk().getCodLicitacao(), licitacao.getPk().getCodTipoLicitacao());
		// Only the first row is used; a null row becomes a null result in formatarEntidadeOrigem.
		Object[] linha = (Object[]) conexao.buscarPrimeiroResultadoNativo(consulta);
		return formatarEntidadeOrigem(linha);
	}

	/**
	 * Shares the "descartada" parameter name with the combined OR clause;
	 * filtrarPorSituacaoEDescartada returns after each branch, so only one of them binds it.
	 */
	private void adicionarClausulaDescartadaIsolada(ConsultaComParametros consulta, Boolean valor) {
		consulta.concatenar(" AND licitacao.descartada = :descartada ");
		consulta.adicionarParametro("descartada", BooleanUtil.booleanParaString(valor));
	}

	void adicionarParametroSituacao(ConsultaComParametros consulta, String situacaoLicitacao) {
		// Both sub-status labels map to the single persisted ANDAMENTO value; any other text must
		// be a numeric situation code, or parseInt throws NumberFormatException.
		if (ehSubEstadoDeAndamento(situacaoLicitacao)) {
			consulta.adicionarParametro("situacao", TpSituacaoLicitacaoType.ANDAMENTO.getValue());
		} else {
			consulta.adicionarParametro("situacao", Integer.parseInt(situacaoLicitacao));
		}
	}

	/**
	 * Every caller checks the situation for null before calling, so the equals calls have a
	 * receiver.
	 */
	private boolean ehSubEstadoDeAndamento(String situacaoLicitacao) {
		return situacaoLicitacao.equals(ABERTURA) || situacaoLicitacao.equals(HOMOLOGACAO);
	}

	/**
	 * Returns the homologated value: the sum of quantity times price over the selected result rows
	 * of the bid, or 0.0 when none are selected. Rows (2, 10.50) and (3, 4.00) give 21.0 + 12.0 =
	 * 33.0.
	 */
	private Double buscaValorLicitacaoResultado(LicitacaoModel licitacao) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT lr.quantidade AS quantidade, lr.preco AS preco ");
		sql.append(" FROM LICITACAORESULTADO lr ");
		sql.append(" 	JOIN  licitacao l ON lr.codEntidade=l.codEntidade AND lr.exercicio=l.exercicio AND lr.codLicitacao=l.codLicitacao AND lr.codTipoLicitacao=l.codTipoLicitacao ");
		sql.append(" WHERE l.codEntidade = " + licitacao.getPk().getCodEntidade() + " ");
		sql.append(" 	AND l.exercicio = " + licitacao.getPk().getExercicio() + " ");
		sql.append(" 	AND l.codLicitacao = " + licitacao.getPk().getCodLicitacao() + " ");
		sql.append(" 	AND l.codTipoLicitacao = " + licitacao.getPk().getCodTipoLicitacao() + " ");
		sql.append(" 	AND lr.selecionado = '1'");
		@SuppressWarnings("unchecked")
		List<Object[]> list = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
		Double vlPreco = 0.0;
		for (Object[] arObject : list) {
			// Both columns are cast to BigDecimal, so the driver must return them as BigDecimal.
			vlPreco += ((BigDecimal) arObject[0]).doubleValue() * ((BigDecimal) arObject[1]).doubleValue();
		}
		return vlPreco;
	}

	/**
	 * Loads the bid by its four-part key from the form, then stores the computed maximum value and
	 * its spelled-out form on the model.
	 */
	public LicitacaoModel getLicitacao(LicitacoesReportModel formulario) {
		LicitacaoModel licitacao = buscaLicitacao(formulario.getCodEntidade(), formulario.getExercicio(), formulario.getCodLicitacao(), formulario.getCodTipoLicitacao());
		licitacao.setVlPrecoMaximo(getPrecoMaximo(licitacao));
		licitacao.setVlPrecoMaximoExtenso(NumberExtense.toString(licitacao.getVlPrecoMaximo()));
		return licitacao;
	}

	/**
	 * Builds LicitacaoAnexoVO rows through a JPQL constructor expression, in the attachments'
	 * "ordem" order; the argument order must match a LicitacaoAnexoVO constructor.
	 */
	public List<LicitacaoAnexoVO> buscarAnexos(LicitacaoModel licitacao) {
		ConsultaComParametros consulta = new ConsultaComParametros(LicitacaoAnexoVO.class);
		String nomeDaClasse = LicitacaoAnexoVO.class.getName();

		consulta.concatenar(" SELECT new " + nomeDaClasse);
		consulta.concatenar("   (la.ehParaPublicar, la.link, la.nomeLink, la.idLicitacaoAnexo) ");
		consulta.concatenar(" FROM Scp55LicitacaoAnexoModel la ");
		consulta.concatenar(" WHERE la.licitacao.pk.codEntidade = :codEntidade ");
		consulta.adicionarParametro("codEntidade", licitacao.getPk().getCodEntidade());
		consulta.concatenar(" AND la.licitacao.pk.exercicio = :exercicio ");
		consulta.adicionarParametro("exercicio", licitacao.getPk().getExercicio());
		consulta.concatenar(" AND la.licitacao.pk.codLicitacao = :codLicitacao ");
		consulta.adicionarParametro("codLicitacao", licitacao.getPk().getCodLicitacao());
		consulta.concatenar(" AND la.licitacao.pk.codTipoLicitacao = :codTipoLicitacao ");
		consulta.concatenar(" ORDER BY la.ordem ");
		consulta.adicionarParametro("codTipoLicitacao", licitacao.getPk().getCodTipoLicitacao());

		return conexao.buscar(consulta);
	}

	/**
	 * Returns document versions of the bid as LicitacaoDocumentoVersaoVO, ordered by name. The
	 * inner joins leave out versions whose document has no RTF model.
	 */
	public List<LicitacaoDocumentoVersaoVO> buscarDocumentos(LicitacaoModel licitacao) {
		ConsultaComParametros consulta = new ConsultaComParametros(LicitacaoDocumentoVersaoVO.class);
		String nomeDaClasse = LicitacaoDocumentoVersaoVO.class.getName();

		consulta.concatenar(" SELECT new " + nomeDaClasse);
		consulta.concatenar("  (ldv.ehParaPublicar, ldv.pk.codEntidade, ldv.pk.exercicio, ldv.pk.codLicitacao, ldv.pk.codTipoLicitacao,ldv.pk.codProcesso, ");
		consulta.concatenar(" ldv.pk.codDocumento,ldv.pk.codModelo,ldv.pk.ordem,ldv.nome) ");
		consulta.concatenar(" FROM SlcLicitacaoDocumentoVersaoModel ldv ");
		consulta.concatenar(" JOIN ldv.slcLicitacaoDocumento ld ");
		consulta.concatenar(" JOIN ld.documentoRtfModelo documentoRtfModelo ");
		consulta.concatenar(" WHERE ld.licitacao.pk.codEntidade = :codEntidade ");
		consulta.adicionarParametro("codEntidade", licitacao.getPk().getCodEntidade());
		consulta.concatenar(" AND ld.licitacao.pk.exercicio = :exercicio ");
		consulta.adicionarParametro("exercicio", licitacao.getPk().getExercicio());
		consulta.concatenar(" AND ld.licitacao.pk.codLicitacao = :codLicitacao ");
		consulta.adicionarParametro("codLicitacao", licitacao.getPk().getCodLicitacao());
		consulta.concatenar(" AND ld.licitacao.pk.codTipoLicitacao = :codTipoLicitacao ");
		consulta.concatenar(" ORDER BY ldv.nome ");
		consulta.adicionarParametro("codTipoLicitacao", licitacao.getPk().getCodTipoLicitacao());

		return conexao.buscar(consulta);
	}

	public LicitacaoModel buscaLicitacao(Integer codEntidade, Integer exercicio, Integer codLicitacao, Integer codTipoLicitacao) {
		// Uses buscarResultadoUnico, so the four-part key is expected to identify one bid.
		return conexao.buscarResultadoUnico(consultaLicitacao(codEntidade, exercicio, codLicitacao, codTipoLicitacao));
	}

	/**
	 * Public and static so the same keyed query, with entity and modality fetched eagerly, can be
	 * built without an instance.
	 */
	public static ConsultaComParametros consultaLicitacao(Integer codEntidade, Integer exercicio, Integer codLicitacao, Integer codTipoLicitacao) {

		ConsultaComParametros consulta = new ConsultaComParametros(LicitacaoModel.class);
		consulta.concatenar(" SELECT licitacao ");
		consulta.concatenar(" FROM LicitacaoModel licitacao ");
		consulta.concatenar(" JOIN FETCH licitacao.entidade entidade ");
		consulta.concatenar(" JOIN FETCH licitacao.tipoLicitacao tipoLicitacao ");
		consulta.concatenar(" WHERE licitacao.pk.codEntidade = :codEntidade ");
		consulta.adicionarParametro("codEntidade", codEntidade);
		consulta.concatenar(" AND licitacao.pk.exercicio = :exercicio ");
		consulta.adicionarParametro("exercicio", exercicio);
		consulta.concatenar(" AND licitacao.pk.codLicitacao = :codLicitacao ");
		consulta.adicionarParametro("codLicitacao", codLicitacao);
		consulta.concatenar(" AND licitacao.pk.codTipoLicitacao = :codTipoLicitacao ");
		consulta.adicionarParametro("codTipoLicitacao", codTipoLicitacao);
		return consulta;
	}

	/**
	 * Maximum value of the bid: solicitation items are grouped by lot, item and product, their
	 * quantities summed and their highest maximum price taken, then quantity times price is summed
	 * over the groups. Lines with quantities 5 and 3 and maximum prices 10 and 12 for the same
	 * item give 8 × 12 = 96.
	 */
	private Double getPrecoMaximo(LicitacaoModel licitacao) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT l.codEntidade, l.exercicio, l.codLicitacao, l.codTipoLicitacao, ls.idSolicitacaoLote as codLoteSolicitacao, its.item, its.codProduto, SUM(its.quantidade) AS quantidade, MIN(its.precoMinimo) AS precoMinimo, MAX(its.precoMaximo) AS precoMaximo ");
		sql.append(" FROM licitacao l ");
		// Links the bid to the solicitations of the process that generated it, through the
		// process's "gerado" columns.
		sql.append(" 	JOIN processo p ON p.codEntidadeGerado = l.codEntidadeProcesso AND p.exercicioGerado = l.exercicioProcesso AND p.codProcessoGerado = l.codProcesso AND p.codTipoProcessoGerado = l.codTipoProcesso ");
		sql.append(" 	JOIN slcSolicitacao s ON s.codEntidade = p.codEntidade AND s.exercicio = p.exercicio AND s.codProcesso = p.codProcesso AND s.codTipoProcesso = p.codTipoProcesso ");
		sql.append(" 	JOIN slcSolicitacaoItem its ON its.idSolicitacao = s.idSolicitacao ");
		sql.append(" 	JOIN slcSolicitacaoLote ls ON ls.idSolicitacaoLote = its.idSolicitacaoLote ");
		sql.append(" WHERE l.codEntidade = " + licitacao.getPk().getCodEntidade() + " ");
		sql.append(" 	AND l.exercicio = " + licitacao.getPk().getExercicio() + " ");
		sql.append(" 	AND l.codLicitacao = " + licitacao.getPk().getCodLicitacao() + " ");
		sql.append(" 	AND l.codTipoLicitacao = " + licitacao.getPk().getCodTipoLicitacao() + " ");
		sql.append(" GROUP BY l.codEntidade, l.exercicio, l.codLicitacao, l.codTipoLicitacao, ls.idSolicitacaoLote, its.item, its.codProduto ");
		@SuppressWarnings("unchecked")
		List<Object[]> list = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
		Double vlPrecoMaximo = 0.0;
		for (Object[] arObject : list) {
			// Index 7 is the summed quantity and index 9 the maximum price, as in the SELECT list;
			// reordering the columns would break these indices.
			vlPrecoMaximo += ((BigDecimal) arObject[7]).doubleValue() * ((BigDecimal) arObject[9]).doubleValue();
		}

		return vlPrecoMaximo;
	}

	/**
	 * Looks up one document version by its full eight-part key taken from the form; every part
	 * must be set for a unique match.
	 */
	public SlcLicitacaoDocumentoVersaoModel getLicitacaoDocumentoVersao(LicitacoesReportModel formulario) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT ldv FROM SlcLicitacaoDocumentoVersaoModel ldv ");
		consulta.concatenar(" WHERE ldv.pk.codEntidade = :codEntidade ");
		consulta.adicionarParametro("codEntidade", formulario.getCodEntidade());
		consulta.concatenar("	AND ldv.pk.exercicio = :exercicio ");
		consulta.adicionarParametro("exercicio", formulario.getExercicio());
		consulta.concatenar(" 	AND ldv.pk.codLicitacao = :codLicitacao ");
		consulta.adicionarParametro("codLicitacao", formulario.getCodLicitacao());
		consulta.concatenar(" 	AND ldv.pk.codTipoLicitacao = :codTipoLicitacao ");
		consulta.adicionarParametro("codTipoLicitacao", formulario.getCodTipoLicitacao());
		consulta.concatenar(" 	AND ldv.pk.codProcesso = :codProcesso ");
		consulta.adicionarParametro("codProcesso", formulario.getCodProcesso());
		consulta.concatenar(" 	AND ldv.pk.codDocumento = :codDocumento ");
		consulta.adicionarParametro("codDocumento", formulario.getCodDocumento());
		consulta.concatenar(" 	AND ldv.pk.codModelo = :codModelo ");
		consulta.adicionarParametro("codModelo", formulario.getCodModelo());
		consulta.concatenar(" 	AND ldv.pk.ordem = :ordem ");
		consulta.adicionarParametro("ordem", formulario.getOrdem());
		return conexao.buscarResultadoUnico(consulta);
	}

	public Scp55LicitacaoAnexoModel getAnexoPorId(LicitacoesReportModel formulario) {
		// Direct lookup of the attachment by its primary key from the form.
		return conexao.buscar(Scp55LicitacaoAnexoModel.class, formulario.getIdLicitacaoAnexo());
	}

	public Scp55LicitacaoAnexoModel buscarLicitacaoAnexoPorId(Integer idContratoAnexo) {
		return conexao.buscar(Scp55LicitacaoAnexoModel.class, idContratoAnexo);
	}

	/**
	 * Sets the report's names first, then initializes the model through ContabilidadeReportBO and
	 * casts it, so the initialized model must be a LicitacoesReportModel. It copies the fiscal
	 * year, fills the listing and sets the header from the requested entity.
	 */
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParam) {
		reportModelParam.setNmRelatorio(NOME_DO_RELATORIO);
		reportModelParam.setNmReportFile(File.separator + NOME_DO_JASPER);
		reportModelParam.setExternalName(NOME_DO_ARQUIVO);

		LicitacoesReportModel reportModel = (LicitacoesReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParam);
		reportModel.setExercicio(reportModelParam.getExercicio());
		reportModel = getListLicitacao(reportModel);
		// The header entity comes from the request's entity code, which is separate from the
		// form's entity filter.
		EntidadeModel entidade = conexao.buscar(EntidadeModel.class, reportModelParam.getCodEntidade());
		reportModel.setDsEntidade("Município de " + entidade.getCidade().getNome());
		reportModel.setNmEntidade(entidade.getNome());
		reportModel.setPeriodoPorExtenco("Emitido em: " + new SimpleDateFormat("dd/MM/yyy").format(new Date()));
		return reportModel;
	}

	/**
	 * Builds the "selection criteria" text, one "label: value" line per filter, following the same
	 * precedence as the query filters.
	 */
	public String getCriteriosDeSelecao(LicitacoesReportModel formulario) {
		StringBuilder criterios = new StringBuilder();
		String labelEntidade = "Entidade: ";
		if (formulario.getCodEntidade() == null) {
			criterios.append(labelEntidade + "Todas" + "\n");
		} else {
			criterios.append(labelEntidade + formulario.getNmEntidade() + "\n");
		}

		String labelSituacao = "Situação: ";
		if (formulario.getSituacaoLicitacao() == null) {
			// With no situation, only an explicit TRUE "descartada" is described; FALSE or null
			// shows "Todas".
			if (Boolean.TRUE.equals(formulario.getDescartada())) {
				criterios.append(labelSituacao + "Descartada" + "\n");
			} else {
				criterios.append(labelSituacao + "Todas" + "\n");
			}
		} else {
			// Sub-status labels are shown as they are; any other value is parsed as a situation
			// code and replaced by its description.
			String descricaoSituacao = ehSubEstadoDeAndamento(formulario.getSituacaoLicitacao()) ? formulario.getSituacaoLicitacao() : TpSituacaoLicitacaoType.getType(Integer.parseInt(formulario.getSituacaoLicitacao())).getDescription();

			if (Boolean.TRUE.equals(formulario.getDescartada())) {
				criterios.append(labelSituacao + descricaoSituacao + " ou Descartada" + "\n");
			} else {
				criterios.append(labelSituacao + descricaoSituacao + "\n");
			}
		}

		String labelExercicio = "Exercício: ";
		if (formulario.getExercicio() == null) {
			criterios.append(labelExercicio + "Todos" + "\n");
		} else {
			criterios.append(labelExercicio + formulario.getExercicio() + "\n");
		}

		String labelModalidade = "Modalidade: ";
		if (formulario.getIdTipoLicitacao() == null) {
			criterios.append(labelModalidade + "Todas" + "\n");
		} else {
			// Loads the modality by code just to print its name.
			criterios.append(labelModalidade + conexao.buscar(TipoLicitacaoModel.class, formulario.getIdTipoLicitacao()).getNome() + "\n");
		}

		String labelNatureza = "Natureza: ";
		if (formulario.getTpNaturezaProcedimento() != null) {
			criterios.append(labelNatureza + formulario.getTpNaturezaProcedimento().getDescription() + "\n");
		} else if (formulario.getTpNaturezaProcedimentoConcorrencia() != null) {
			criterios.append(labelNatureza + formulario.getTpNaturezaProcedimentoConcorrencia().getDescription() + "\n");
		} else if (formulario.getTpNaturezaProcedimentoPregao() != null) {
			criterios.append(labelNatureza + formulario.getTpNaturezaProcedimentoPregao().getDescription() + "\n");
		} else if (formulario.getTpNaturezaProcedimentoDispensa() != null) {
			criterios.append(labelNatureza + formulario.getTpNaturezaProcedimentoDispensa().getDescription() + "\n");
		} else if (formulario.getTpNaturezaProcedimentoInexigibilidade() != null) {
			criterios.append(labelNatureza + formulario.getTpNaturezaProcedimentoInexigibilidade().getDescription() + "\n");
		} else {
			criterios.append(labelNatureza + "Todas" + "\n");
		}

		// A period is described only when both dates are set, matching the BETWEEN filter in
		// getListLicitacao.
		if (formulario.getDtInicial() != null && formulario.getDtFinal() != null) {
			criterios.append("Período de abertura: " + "\n");
			String labelDataInicial = "  De: ";
			if (formulario.getDtInicial() != null) {
				criterios.append(labelDataInicial + Formatter.formataDataDDMMYYYY(formulario.getDtInicial()) + "\n");
			}
			String labelDataFinal = "  Até: ";
			if (formulario.getDtFinal() != null) {
				criterios.append(labelDataFinal + Formatter.formataDataDDMMYYYY(formulario.getDtFinal()) + "\n");
			}
		} else {
			criterios.append("Período de abertura: " + "Todos " + "\n");
		}

		String labelEspecieBensEServicoes = "Espécie de Bens ou Serviços: ";
		if (formulario.getIdEspecieBensServicos() == null) {
			criterios.append(labelEspecieBensEServicoes + "Todos" + "\n");
		} else {
			criterios.append(labelEspecieBensEServicoes + conexao.buscar(SlcEspecieBensServicosModel.class, formulario.getIdEspecieBensServicos()).getDescricao() + "\n");
		}

		// TCE number and carona lines appear only when those filters are active; nothing is
		// printed otherwise.
		if (formulario.getNumeroTce() != null) {
			criterios.append("Número TCE: " + formulario.getNumeroTce() + "\n");
		}

		if (Boolean.TRUE.equals(formulario.getCarona())) {
			criterios.append("Adesão à ata de registro de preços (Carona): Sim" + "\n");
		}

		return criterios.toString();
	}
}
