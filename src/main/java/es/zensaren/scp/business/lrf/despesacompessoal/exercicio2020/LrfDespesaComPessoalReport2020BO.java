/*
 * Builds the personnel-expense fiscal report model. process names the report, delegates to
 * getCollection, then fills the period text, the signatures and the entity label. getCollection
 * fixes a window of up to twelve months and walks it month by month: it queries rows through the
 * DAOs, classifies each row by its nature codes into line views kept in a map keyed by
 * TpLinhasDespesaComPessoal2020Type, and at the last column also records restos a pagar. After the
 * loop it derives the totals, RCL, adjusted RCL, the expense ratio and three limits, then splits
 * the map into detail and limit collections. Fields such as periodo, reportModel, entidadeLogada
 * and the month cursor are state shared with the helpers, so the order of the steps matters.
 */
package es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020;

import es.brucutu.business.CopiaDados;
import es.brucutu.business.ExceptionBusiness;
import es.brucutu.model.Periodo;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.anexo.RelatorioUtils;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;
import es.zensaren.scp.business.lrf.LrfDemonstrativoDaReceitaCorrenteLiquidaModelView;
import es.zensaren.scp.business.lrf.LrfDemonstrativoDaReceitaCorrenteLiquidaReport2018BO;
import es.zensaren.scp.business.lrf.LrfDemonstrativoDaReceitaCorrenteLiquidaReport2020BO;
import es.zensaren.scp.business.lrf.LrfDemonstrativoDaReceitaCorrenteLiquidaReport2022BO;
import es.zensaren.scp.business.lrf.LrfDemonstrativoDaReceitaCorrenteLiquidaReportBO;
import es.zensaren.scp.business.lrf.LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel;
import es.zensaren.scp.business.lrf.despesacompessoal.exercicio2018.LrfDespesaComPessoal2018DAO;
import es.zensaren.scp.business.lrf.despesacompessoal.percentuaisirrf.BuscaPercentualIrrf;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.ExercicioModel;
import es.sgpm.types.TipoEntidadeType;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * The fields below carry one run's state between process, getCollection and the line helpers. Each
 * run reassigns entidadeLogada, periodo, reportModel, the month cursor, the month count and the
 * November 2021 flag before any of them is read, so one instance can serve consecutive runs.
 */
public class LrfDespesaComPessoalReport2020BO {
	/**
	 * dao serves the current rules. dao2018 is read only by
	 * setarValorLinhaTransferenciasObrigatoriasDaUniao, for the part of a period that falls in a
	 * year up to 2019.
	 */
	private LrfDespesaComPessoal2020DAO dao;
	private LrfDespesaComPessoal2018DAO dao2018;
	private RelatorioUtils utils;
	/**
	 * process writes the title, subtitle, export name and Jasper template onto the incoming model
	 * before that model is initialised.
	 */
	private final String NOME_DO_RELATORIO = "RELATÓRIO DE GESTÃO FISCAL - CONSOLIDADO";
	private final String NOME_DO_SUBSTITUTO_RELATORIO = "DEMONSTRATIVO DA DESPESA COM PESSOAL";
	private final String NOME_DO_ARQUIVO = "LrfDespesaComPessoal";
	private final String NOME_DO_JASPER = "rptLrfDespesaComPessoal_2018.jasper";
	private Conexao conexao;
	private UsuarioSessao usuarioSessao;
	private Periodo periodo;
	private EntidadeModel entidadeLogada;
	/**
	 * seperarEntidesParaIrrf rebuilds both values for every month. entidadesIrrf holds the
	 * selected codes other than 480 as a comma-separated list, and entidadePrefeituraLondrina
	 * holds 480 when that code is selected. An empty string means the matching IRRF query is
	 * skipped for that month.
	 */
	private String entidadesIrrf = "";
	private String entidadePrefeituraLondrina = "";
	/**
	 * Month cursor for getPeriodoMes. It is reset to the period start before the loop and moved
	 * forward one month on each later call, so sub-periods come out correctly only when columns
	 * are requested in order.
	 */
	private Date dataInicioSubPeriodo;
	/**
	 * Number of calendar months from the period's start to its end, inclusive. It bounds the
	 * monthly loop and marks the last column of a custom period.
	 */
	Integer numeroDeMesesNoPeriodo;
	/**
	 * Instance copy of the model being filled. The column helpers read
	 * getImprimirRelatorioForaPeriodicidadePadrao from this field rather than from a parameter, so
	 * it must be set before they run.
	 */
	LrfDespesaComPessoal2020ReportModel reportModel;
	/**
	 * Compared with each sub-period's year to choose between the pre-2021 and the 2021
	 * classification rules. It is also compared with the exercise to decide whether the
	 * EXERCICIO2021 line is kept.
	 */
	private final Integer EXERCICIO_2021 = 2021;
	/**
	 * True when the period's final date is later than 30/11/2021 23:59:59. It removes
	 * BENEFICIOS_PREVIDENCIARIOS and OUTROS_BENEFICIOS_PREV from the map and from the
	 * PESSOAL_ATIVO and PESSOAL_INATIVO_PENSIONISTAS totals.
	 */
	private Boolean dataFinalEhDepoisNov2021 = Boolean.FALSE;

	/**
	 * Wires RelatorioUtils and both DAOs to the same connection. No query runs until process is
	 * called.
	 */
	public LrfDespesaComPessoalReport2020BO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
		this.utils = new RelatorioUtils(conexao, usuarioSessao);
		this.dao = new LrfDespesaComPessoal2020DAO(conexao);
		this.dao2018 = new LrfDespesaComPessoal2018DAO(conexao);
	}

	/**
	 * Returns a new LrfDespesaComPessoal2020ReportModel rather than the model it receives. The
	 * incoming model only supplies the filters and receives the report names.
	 */
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParam) {
		// Must run before getCollection, because the PENSIONISTAS and IRRF rules pass
		// entidadeLogada to BuscaPercentualIrrf.
		entidadeLogada = (EntidadeModel) conexao.buscar(EntidadeModel.class, usuarioSessao.getCodEntidade());
		reportModelParam.setNmRelatorio(NOME_DO_RELATORIO);
		reportModelParam.setNmReportFile(File.separator + NOME_DO_JASPER);
		reportModelParam.setExternalName(NOME_DO_ARQUIVO);
		reportModelParam.setNmSubtituloRelatorio(NOME_DO_SUBSTITUTO_RELATORIO);
		// The result of initializeReportModel is cast to LrfBaseReportModel, and getCollection
		// copies its data into a fresh 2020 model.
		LrfBaseReportModel reportBaseModel = (LrfBaseReportModel) new ContabilidadeReportBO(conexao)
				.initializeReportModel(reportModelParam);
		LrfDespesaComPessoal2020ReportModel reportModel = getCollection(reportBaseModel);
		// Signatures are looked up for the exercise and the selected entities. The two numeric
		// arguments are passed through as written.
		reportModel.setAssinaturas(utils.buscaAssinaturasPorEntidade(reportModel.getExercicio(), 15, 1, reportModel.getSeletorEntidades()));
		// this.periodo was set inside getCollection. A custom period prints exact dates, such as
		// 15/03/2021 a 14/04/2021. A standard period prints the month name and year of each end.
		if (reportModel.getImprimirRelatorioForaPeriodicidadePadrao()) {
			reportModel.setPeriodoPorExtenso(TreatDate.formatar(periodo.getDtInicio(), "dd/MM/yyyy") + " a "
					+ TreatDate.formatar(periodo.getDtFinal(), "dd/MM/yyyy"));
		} else {
			reportModel.setPeriodoPorExtenso(
					TreatDate.getMonthName(periodo.getDtInicio()) + "/" + TreatDate.getYear(periodo.getDtInicio())
							+ " a " + TreatDate.getMonthName(periodo.getDtFinal()) + "/"
							+ TreatDate.getYear(periodo.getDtFinal()));
		}
		// When exactly one entity is selected, its name is reloaded through the connection and
		// printed. Any other count prints CONSOLIDADO.
		if (reportModel.getSeletorEntidades().getSelecionados().size() == 1) {
			EntidadeModel e = (EntidadeModel) conexao.buscar(EntidadeModel.class,
					((EntidadeModel) reportModel.getSeletorEntidades().getSelecionados().iterator().next())
							.getCodEntidade());
			reportModel.setDsEntidade(e.getNome());
		} else {
			reportModel.setDsEntidade("CONSOLIDADO");
		}
		return reportModel;
	}

	/**
	 * Works in three stages: decide the period, accumulate every line month by month, then derive
	 * the totals, RCL, ratio and limits from the finished lines. The stages must stay in this
	 * order, because each derived line reads values written by earlier steps.
	 */
	private LrfDespesaComPessoal2020ReportModel getCollection(LrfBaseReportModel rm) {
		LrfDespesaComPessoal2020ReportModel reportModel = new LrfDespesaComPessoal2020ReportModel();
		new CopiaDados().copiaDados(reportModel, rm);

		// A custom period takes the model's dates as they are. Otherwise tpPeriodoLrf is treated
		// as the final month of the exercise, and the window reaches back eleven months. For
		// example, tpPeriodoLrf 8 in exercise 2021 gives dtFim as the last day of August 2021 and
		// dtInicio as 01/09/2020.
		Date dtInicio = null;
		Date dtFim = null;
		if (TreatNull.getBoolean(reportModel.getImprimirRelatorioForaPeriodicidadePadrao())) {
			dtInicio = reportModel.getDtInicial();
			dtFim = reportModel.getDtFinal();
		} else {
			dtFim = TreatDate.getUltimoDiaDoMes(
					TreatDate.getUltimoDiaDoMes(reportModel.getTpPeriodoLrf(), reportModel.getExercicio()));
			dtInicio = buscaDiaUmDeOnzeMesesAntes(dtFim);
		}
		this.periodo = new Periodo();
		this.periodo.setDtInicio(dtInicio);
		this.periodo.setDtFinal(dtFim);

		// Computed before the map is built, because instanciaModelViewsDespesaComPessoal2020 drops
		// two lines when it is true. A period ending 31/12/2021 sets it; one ending 30/11/2021
		// does not.
		dataFinalEhDepoisNov2021 = this.periodo.getDtFinal().after(TreatDate.getDate("30/11/2021 23:59:59", "dd/MM/yyyy HH:mm:ss"));

		// aqui faz os calculos para as 12 colunas
		reportModel = preencheTitulosDasDatas(reportModel);
		// Twelve for a standard period. A shorter custom period gives fewer, and the loop stops
		// early.
		numeroDeMesesNoPeriodo = buscaNumeroDeMesesNoPeriodo(periodo);
		// Every line starts with zero liquidated. The per-month helpers rely on that when they add
		// each month to the running total.
		Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap = instanciaModelViewsDespesaComPessoal2020(
				reportModel);
		// Resets the cursor so the first getPeriodoMes call returns the period's first month.
		dataInicioSubPeriodo = periodo.getDtInicio();
		// The helpers read this field, not the local variable, so the assignment has to come
		// before the loop.
		this.reportModel = reportModel;
		// vou começar analisando o exercicio todo, buscando mes-a-mes o valor da
		// liquidacao, sempre lembrando de fazer as regras de RPNP
		for (int coluna = 1; coluna <= numeroDeMesesNoPeriodo; coluna++) {
			// Column n is the n-th calendar month of the window. In the example above, column 1 is
			// September 2020 and column 12 is August 2021.
			Periodo subperiodo = getPeriodoMes(coluna);
			// The year of each month, not the report's exercise, picks the rule set. A window from
			// September 2020 to August 2021 applies pre-2021 rules to columns 1 to 4 and 2021
			// rules to columns 5 to 12.
			Integer ano = TreatDate.getYear(subperiodo.getDtFinal());
			// Rows are read by index: 0 exercise, 2 group, 3 elemento, 4 desdobramento, 5 fonte, 6
			// value, 7 the flag tested by verificaFlagDespesaPessoal, 8 detalhamento and 9
			// function, as the helpers below use them.
			Collection<Object[]> rcLiquidadas = dao.buscaResultCollectionDespesasLiquidadas(subperiodo, reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas());
			// Removes function-1 rows when a single prefeitura with centralised accounting is
			// selected; the details are in filtraCamaraCentralizada.
			rcLiquidadas = filtraCamaraCentralizada(0,9, rm, rcLiquidadas);
			// Stays empty except in the last column. The RP rules are evaluated only there, and
			// the empty list keeps the argument non-null.
			Collection<Object[]> rcRPExercicioNaoProcessado = new ArrayList<Object[]>();
			// verifico se estamos no final do exercicio (mes 12, e preencho tambem o total do RP)
			if (coluna == 12
					|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
				// Unprocessed restos a pagar are fetched once, for the whole period rather than
				// the month. Each line then sets this value; it does not add to it.
				rcRPExercicioNaoProcessado = dao.buscaResultCollectionRPExercicioNaoProcessado(this.periodo,
						reportModel);
				rcRPExercicioNaoProcessado = filtraCamaraCentralizada(0,9, rm, rcRPExercicioNaoProcessado);
			}
			// The month's summed valor Y is added only to VENC_VANTAGENS_OUTRAS_DESP_VARIAVEIS.
			BigDecimal valorYPessoalAtivo = somaValorResultCollection(dao
					.buscaResultCollectionDespesasPessoalAtivoValorY(subperiodo,
							reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas()));

			//vencimentos e vantagens + obrigacoes patronais + beneficios previdenciarios
			despesaMap = calcularLinhaVencVantagOutrasDespesas(coluna, despesaMap, rcLiquidadas,
					rcRPExercicioNaoProcessado, valorYPessoalAtivo, reportModel, subperiodo, ano);
			// OBRIGACOES_PATRONAIS follows the same year switch as the line above, with no extra
			// amount added.
			despesaMap = calcularLinhaObrigacoesPatronais(coluna, despesaMap, rcLiquidadas, rcRPExercicioNaoProcessado,
					valorYPessoalAtivo, ano);
			// Runs for months before 2021. For 2021 or later months it runs only when the period
			// ends by 30/11/2021.
			if (!dataFinalEhDepoisNov2021 && ano >= EXERCICIO_2021 || ano < EXERCICIO_2021) {
				despesaMap = calcularLinhaBeneficiosPrevidenciarios(coluna, despesaMap, rcLiquidadas,
					rcRPExercicioNaoProcessado, valorYPessoalAtivo);
			}
			
			//aposentadorias, reservas, reformas e transferencia
			despesaMap = calcularLinhaAposentReservaReformas(coluna, despesaMap, rcLiquidadas, rcRPExercicioNaoProcessado, ano);
			despesaMap = calcularLinhaPensoes(coluna, despesaMap, rcLiquidadas, rcRPExercicioNaoProcessado, ano);
			// Same date condition as for BENEFICIOS_PREVIDENCIARIOS.
			if (!dataFinalEhDepoisNov2021 && ano >= EXERCICIO_2021 || ano < EXERCICIO_2021) {
				despesaMap = calcularLinhaOutrosBeneficiosPrev(coluna, despesaMap, rcLiquidadas,
					rcRPExercicioNaoProcessado);
			}
			
			//Outras despesas de pessoal 
			despesaMap = calcularLinhaOutrasDespesasPessoalTerceirizacao(coluna, despesaMap, rcLiquidadas,
					rcRPExercicioNaoProcessado);
			// Both outras despesas lines test the column 7 flag. The first takes elemento 34 rows
			// without the flag; the second takes any row with the flag. So an elemento 34 row
			// lands in exactly one of the two lines.
			despesaMap = calcularLinhaOutrasDespesasPessoalTerceirizacaoExceto34(coluna, despesaMap, rcLiquidadas,
					rcRPExercicioNaoProcessado);
			
			//Despesas nao computadas
			despesaMap = calcularLinhaIndenizacaoDemissaoIncentivosDemissaoVoluntaria(coluna, despesaMap, rcLiquidadas,
					rcRPExercicioNaoProcessado);
			// The non-computed lines are all written before the IRRF and summary steps, which read
			// their column values later in the same iteration.
			despesaMap = calcularLinhaDecorrentesDecisaoJudicialPeriodoAnterior(coluna, despesaMap, rcLiquidadas,
					rcRPExercicioNaoProcessado);
			despesaMap = calcularLinhaDespesasExerciciosAnteriores(coluna, despesaMap, rcLiquidadas,
					rcRPExercicioNaoProcessado, ano);
			despesaMap = calcularLinhaInativosPensionistasComRecursosVinculados(coluna, despesaMap, rcLiquidadas,
					rcRPExercicioNaoProcessado, ano, subperiodo);
			despesaMap = calcularLinhaPensionistas(coluna, despesaMap, rcLiquidadas, rcRPExercicioNaoProcessado);

			// irrf
			seperarEntidesParaIrrf(reportModel, subperiodo);
			// The two IRRF queries split the selected entities: code 480 goes to its own receitas
			// query, and every other code goes to the general one. Both results feed
			// calcularLinhaIRRF, which adds to the month column, so a month's IRRF is the sum of
			// both queries.
			if (!this.entidadePrefeituraLondrina.isEmpty()) {
				Collection<Object[]> rcLiquidadasIRRF = dao.buscaResultCollectionScp550ReceitasPrefeituraLondrina(subperiodo,
						this.entidadePrefeituraLondrina);
				despesaMap = calcularLinhaIRRF(coluna, despesaMap, rcLiquidadasIRRF, reportModel, subperiodo);
			}
			if (!this.entidadesIrrf.isEmpty()) {
				Collection<Object[]> rcLiquidadasIRRF = dao.buscaResultCollectionReceitas(subperiodo, this.entidadesIrrf);
				despesaMap = calcularLinhaIRRF(coluna, despesaMap, rcLiquidadasIRRF, reportModel, subperiodo);
			}
			// Reads this month's PENSIONISTAS and IRRF columns, so it must follow both.
			// DESPESAS_NAO_COMPUTADAS then reads INSTRUCAO_NORMATIVA, so it must come last.
			despesaMap = calcularLinhaInstrucoesNormativas(coluna, despesaMap);
			despesaMap = calcularLinhaDespesasNaoComputadas(coluna, despesaMap);
		}

		// The order after the loop is fixed. The active and inactive totals feed
		// DESPESA_BRUTA_PESSOAL. Gross minus non-computed gives DESPESA_LIQUIDA_COM_PESSOAL, which
		// feeds the total. The ratio needs both the total and the adjusted RCL.
		despesaMap = totalizarPessoalAtivo(despesaMap);
		despesaMap = totalizarPessoalInativoPensionistas(despesaMap);
		despesaMap = calcularLinhaDespesaBrutaPessoal(despesaMap);
		despesaMap = calcularLinhaDespesaLiquidaComPessoal(despesaMap);
		despesaMap = calcularLinhaDespesaTotalComPessoal(despesaMap);
		despesaMap = calcularLinhaReceitaCorrenteLiquida(despesaMap, rm);
		despesaMap = calcularLinhaTransferenciasObrigatoriasDaUniao(despesaMap, reportModel);
		despesaMap = calcularLinhaReceitaCorrenteLiquidaAjustada(despesaMap);
		despesaMap = calcularLinhaPorcentagemDespesaTotalComPessoal(despesaMap);

		// A lone selected CAMARA entity gets 6%, 5.7% and 5.4% of the adjusted RCL. Any other
		// selection gets 54%, 51.3% and 48.6%.
		if (verificaSeExisteApenasEntidadeCamaraSelecionado(rm)) {
			despesaMap = calcularLinhaLimiteMaximo(despesaMap, 0.06);
			despesaMap = calcularLimitePrudencial(despesaMap, 0.057);
			despesaMap = calcularLimiteDeAlerta(despesaMap, 0.054);
		} else {
			despesaMap = calcularLinhaLimiteMaximo(despesaMap, 0.54);
			despesaMap = calcularLimitePrudencial(despesaMap, 0.513);
			despesaMap = calcularLimiteDeAlerta(despesaMap, 0.486);
		}

		// Lines with agrupador up to 23 become the detail collection, and lines with 24 or more
		// become the limit collection, both in map order.
		reportModel.setDespesaComPessoalCollection(deMapParaCollectionApenasDetalhe(despesaMap));
		reportModel.setLimiteGeralCollection(deMapParaCollectionApenasLimiteGeral(despesaMap));

		return reportModel;
	}

	/**
	 * Rebuilds the two IRRF entity lists for one month. It runs inside the loop so that the year
	 * test below can differ from month to month.
	 */
	private void seperarEntidesParaIrrf(LrfDespesaComPessoal2020ReportModel reportModel, Periodo subperiodo) {
		this.entidadesIrrf = "";
		this.entidadePrefeituraLondrina = "";
		Iterator<EntidadeModel> iterador = reportModel.getSeletorEntidades().getSelecionados().iterator();

		while (iterador.hasNext()) {
			String entidade = iterador.next().getCodEntidade().toString();
			// Compared as text, so only a code whose string form is exactly 480 is separated out.
			if (!entidade.equals("480")) {
				this.entidadesIrrf += " , " + entidade;
			} else {
				this.entidadePrefeituraLondrina = entidade;
			}
		}

		// Strips the leading separator: codes 10 and 20 first build " , 10 , 20", which becomes "
		// 10 , 20".
		if (!this.entidadesIrrf.isEmpty()) {
			this.entidadesIrrf = this.entidadesIrrf.substring(2);
		}
		// For months starting before 2018, the 480 split is dropped and every selected entity goes
		// through the general query.
		if (TreatDate.getYear(subperiodo.getDtInicio()) < 2018) {
			this.entidadePrefeituraLondrina = "";
			this.entidadesIrrf = reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas();
		}
	}

	/**
	 * Sets one TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO line for the whole period. It sums the current
	 * DAO's receitas whose code starts with 171, adds a prior-year part from dao2018 when the
	 * period is split, and adds a further DAO amount when tpPeriodoLrf is 11 or less.
	 * considerarFontePadrao is passed to the DAO and also disables the prior-year split.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> setarValorLinhaTransferenciasObrigatoriasDaUniao(
			TpLinhasDespesaComPessoal2020Type type,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			LrfDespesaComPessoal2020ReportModel reportModel, Boolean considerarFontePadrao) {
		BigDecimal valorLiquidadoDespesasObrigatoriasDaUniao = BigDecimal.ZERO;
		LrfDespesaComPessoal2020ModelView despesasObrigatoriasDaUniao = despesaMap.get(type);
		Periodo subPeriodo = null;
		Integer anoInical = TreatDate.getYear(periodo.getDtInicio());
		Integer anoFinal = TreatDate.getYear(periodo.getDtFinal());
		// A period that crosses years and starts in 2019 or earlier is split at 31 December.
		// dao2018 covers the first year and counts codes starting 171808; the current DAO covers
		// the rest from 1 January. For 01/09/2019 to 31/08/2020 the parts are
		// 01/09/2019–31/12/2019 and 01/01/2020–31/08/2020.
		if (anoInical < anoFinal && !considerarFontePadrao && anoInical <= 2019) {
			
				Periodo subPeriodoAnterior = new Periodo();
				subPeriodoAnterior.setDtInicio(periodo.getDtInicio());
				subPeriodoAnterior.setDtFinal(TreatDate.getUltimoDiaDoMes(12, anoInical));
				
				subPeriodo = new Periodo();
				subPeriodo.setDtInicio(TreatDate.getPrimeiroDiaDoMes(1, anoFinal));
				subPeriodo.setDtFinal(periodo.getDtFinal());

				Collection<Object[]> receitas = dao2018.buscaResultCollectionReceitasObrigatoriasUniao(subPeriodoAnterior,
						reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas());
				for (Object[] object : receitas) {
					if (TreatNull.getStringDeUmObject(object[1]).startsWith("171808")) {
						valorLiquidadoDespesasObrigatoriasDaUniao = valorLiquidadoDespesasObrigatoriasDaUniao
								.add(TreatNull.getBigDecimalDeUmObject(object[2]));
					}
				}
		
		} else {
			// Otherwise the current DAO covers the whole period.
			subPeriodo = periodo.clone();
		}

		Collection<Object[]> receitas = dao.buscaResultCollectionReceitasObrigatoriasUniao(subPeriodo,
				reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), considerarFontePadrao, true);

		for (Object[] object : receitas) {
			// Only rows whose column 1 code starts with 171 count; column 2 holds the amount.
			if (TreatNull.getStringDeUmObject(object[1]).startsWith("171")) {
				valorLiquidadoDespesasObrigatoriasDaUniao = valorLiquidadoDespesasObrigatoriasDaUniao
						.add(TreatNull.getBigDecimalDeUmObject(object[2]));
			}
		}

		// Added to both the individual and the bancada lines, over the whole shared period,
		// whenever tpPeriodoLrf is 11 or less.
		if(reportModel.getTpPeriodoLrf() <= 11 ) {
			valorLiquidadoDespesasObrigatoriasDaUniao= valorLiquidadoDespesasObrigatoriasDaUniao.add(
					dao.buscaValorTransferenciasObrigatoriasUniao(
					reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), periodo)); }

		despesasObrigatoriasDaUniao.setVlLiquidado(valorLiquidadoDespesasObrigatoriasDaUniao);
		return despesaMap;
	}

	/**
	 * Adjusted RCL is RCL minus both transfer lines, for example 10,000,000 − 300,000 − 50,000 =
	 * 9,650,000. It needs calcularLinhaReceitaCorrenteLiquida and
	 * calcularLinhaTransferenciasObrigatoriasDaUniao to have run first.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaReceitaCorrenteLiquidaAjustada(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap) {
		LrfDespesaComPessoal2020ModelView receitaCorrenteLiquida = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA);
		LrfDespesaComPessoal2020ModelView despesasObrigatoriasDaUniao = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO);
		LrfDespesaComPessoal2020ModelView despesasObrigatoriasDaUniaoBancada = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO_BANCADA);
		despesaMap.get(TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA_AJUSTADA)
				.setVlLiquidado(receitaCorrenteLiquida.getVlLiquidado().subtract(despesasObrigatoriasDaUniao.getVlLiquidado())
						.subtract(despesasObrigatoriasDaUniaoBancada.getVlLiquidado()));
		return despesaMap;
	}

	/**
	 * Creates one zeroed view per enum constant in a LinkedHashMap, so report rows follow the
	 * enum's declaration order. Each view starts with tpRegistro 1, and later helpers raise some
	 * of them to 2 or 4.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> instanciaModelViewsDespesaComPessoal2020(
			LrfDespesaComPessoal2020ReportModel reportModel) {
		Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap = new LinkedHashMap<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView>();
		for (TpLinhasDespesaComPessoal2020Type type : TpLinhasDespesaComPessoal2020Type.values()) {
			LrfDespesaComPessoal2020ModelView despesa = new LrfDespesaComPessoal2020ModelView();
			despesa.setTpRegistro(1);
			despesa.setAgrupador(type.getAgrupador());
			despesa.setDescricao(type.getDescription());
			despesa.setLinha(type);
			despesa.setVlLiquidado(BigDecimal.ZERO);
			despesa.setExercicio(reportModel.getExercicio());
			// Always skipped: both DESPESAS_CUSTEADAS lines and
			// RECURSOS_DESTINADAS_PAG_AGENTES_COMU_SAUDE.
			// EXERCICIO2021_DESPESA_COM_PESSOAL_NAO_EXEC_ORC is skipped before exercise 2021. The
			// two benefit lines are skipped when dataFinalEhDepoisNov2021 is true. A skipped line
			// returns null from the map.
			if (!type.equals(TpLinhasDespesaComPessoal2020Type.DESPESAS_CUSTEADAS_RECURSOS_FINANCEIROS_REPASSADOS_CF88)
					&& !type.equals(
							TpLinhasDespesaComPessoal2020Type.DESPESAS_CUSTEADAS_RECURSOS_FINANCEIROS_REPASSADOS)
					&& (!type.equals(TpLinhasDespesaComPessoal2020Type.EXERCICIO2021_DESPESA_COM_PESSOAL_NAO_EXEC_ORC)
							|| reportModel.getExercicio() >= EXERCICIO_2021)
					&& (!dataFinalEhDepoisNov2021 || (!type.equals(TpLinhasDespesaComPessoal2020Type.BENEFICIOS_PREVIDENCIARIOS)
					&& !type.equals(TpLinhasDespesaComPessoal2020Type.OUTROS_BENEFICIOS_PREV)))
					&& !type.equals(TpLinhasDespesaComPessoal2020Type.RECURSOS_DESTINADAS_PAG_AGENTES_COMU_SAUDE)
					) {
				despesaMap.put(type, despesa);
			}
		}
		return despesaMap;
	}

	/**
	 * Adds PESSOAL_ATIVO, PESSOAL_INATIVO_PENSIONISTAS and both outras despesas lines into the
	 * zeroed gross line. Liquidated, restos a pagar and all twelve columns are summed.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaDespesaBrutaPessoal(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap) {
		LrfDespesaComPessoal2020ModelView despesaBrutaComPessoal = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DESPESA_BRUTA_PESSOAL);
		LrfDespesaComPessoal2020ModelView pessoalAtivo = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.PESSOAL_ATIVO);
		LrfDespesaComPessoal2020ModelView pessoalInativoPensionista = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.PESSOAL_INATIVO_PENSIONISTAS);
		LrfDespesaComPessoal2020ModelView outrasDespesasPessoalTerceirizacao = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.OUTRAS_DESPESAS_PESSOAL_TERCEIRIZACAO);
		LrfDespesaComPessoal2020ModelView outrasDespesasPessoalTerceirizacaoExceto34 = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.OUTRAS_DESPESAS_PESSOAL_TERCEIRIZACAO_EXCETO_34);
		this.somarLinhas(despesaBrutaComPessoal, pessoalAtivo, pessoalInativoPensionista,
				outrasDespesasPessoalTerceirizacao, outrasDespesasPessoalTerceirizacaoExceto34);
		return despesaMap;
	}

	/**
	 * Sums VENC_VANTAGENS and OBRIGACOES_PATRONAIS. BENEFICIOS_PREVIDENCIARIOS is added only when
	 * the period ends by 30/11/2021, which is the only case where that line is in the map.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> totalizarPessoalAtivo(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap) {
		LrfDespesaComPessoal2020ModelView pessoalAtivo = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.PESSOAL_ATIVO);
		LrfDespesaComPessoal2020ModelView vencVantag = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.VENC_VANTAGENS_OUTRAS_DESP_VARIAVEIS);
		LrfDespesaComPessoal2020ModelView obrigacoesPatronais = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.OBRIGACOES_PATRONAIS);
		if (!dataFinalEhDepoisNov2021) {
			LrfDespesaComPessoal2020ModelView beneficiosPrevidenciarios = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.BENEFICIOS_PREVIDENCIARIOS);
			this.somarLinhas(pessoalAtivo, vencVantag, obrigacoesPatronais, beneficiosPrevidenciarios);
		}else {
			this.somarLinhas(pessoalAtivo, vencVantag, obrigacoesPatronais);
		}
		return despesaMap;
	}

	/**
	 * Sums APOSENT_RESERVAS_REFORMAS and PENSOES. OUTROS_BENEFICIOS_PREV is added under the same
	 * date condition.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> totalizarPessoalInativoPensionistas(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap) {
		LrfDespesaComPessoal2020ModelView pessoalInativoPensionistas = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.PESSOAL_INATIVO_PENSIONISTAS);
		LrfDespesaComPessoal2020ModelView aposentReservasReformas = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.APOSENT_RESERVAS_REFORMAS);
		LrfDespesaComPessoal2020ModelView pensoes = despesaMap.get(TpLinhasDespesaComPessoal2020Type.PENSOES);
		if (!dataFinalEhDepoisNov2021) {
			LrfDespesaComPessoal2020ModelView outrosBeneficiosPrev = despesaMap
					.get(TpLinhasDespesaComPessoal2020Type.OUTROS_BENEFICIOS_PREV);
			this.somarLinhas(pessoalInativoPensionistas, aposentReservasReformas, pensoes, outrosBeneficiosPrev);
		}else {
			this.somarLinhas(pessoalInativoPensionistas, aposentReservasReformas, pensoes);
		}
		return despesaMap;
	}

	/**
	 * Unlike somarLinhas, each addend replaces the target's liquidated value with the addend's
	 * liquidated plus its restos a pagar. Columns and restos are still added as usual. With the
	 * single addend used here, liquidated 900 and restos 100 give a liquidated total of 1,000.
	 */
	private void somarLinhasApuracaoCumprimentoLimiteGeral(LrfDespesaComPessoal2020ModelView linha,
			LrfDespesaComPessoal2020ModelView... linhas) {
		for (LrfDespesaComPessoal2020ModelView l : linhas) {
			linha.setVlLiquidado(l.getVlLiquidado().add(l.getVlRestosAPagar()));
			linha.setVlRestosAPagar(linha.getVlRestosAPagar().add(l.getVlRestosAPagar()));
			linha.setVlMes01(linha.getVlMes01().add(l.getVlMes01()));
			linha.setVlMes02(linha.getVlMes02().add(l.getVlMes02()));
			linha.setVlMes03(linha.getVlMes03().add(l.getVlMes03()));
			linha.setVlMes04(linha.getVlMes04().add(l.getVlMes04()));
			linha.setVlMes05(linha.getVlMes05().add(l.getVlMes05()));
			linha.setVlMes06(linha.getVlMes06().add(l.getVlMes06()));
			linha.setVlMes07(linha.getVlMes07().add(l.getVlMes07()));
			linha.setVlMes08(linha.getVlMes08().add(l.getVlMes08()));
			linha.setVlMes09(linha.getVlMes09().add(l.getVlMes09()));
			linha.setVlMes10(linha.getVlMes10().add(l.getVlMes10()));
			linha.setVlMes11(linha.getVlMes11().add(l.getVlMes11()));
			linha.setVlMes12(linha.getVlMes12().add(l.getVlMes12()));
		}
	}

	/**
	 * Adds each given line into linha field by field: liquidated, restos a pagar and the twelve
	 * monthly columns.
	 */
	private void somarLinhas(LrfDespesaComPessoal2020ModelView linha, LrfDespesaComPessoal2020ModelView... linhas) {
		for (LrfDespesaComPessoal2020ModelView l : linhas) {
			linha.setVlLiquidado(linha.getVlLiquidado().add(l.getVlLiquidado()));
			linha.setVlRestosAPagar(linha.getVlRestosAPagar().add(l.getVlRestosAPagar()));
			linha.setVlMes01(linha.getVlMes01().add(l.getVlMes01()));
			linha.setVlMes02(linha.getVlMes02().add(l.getVlMes02()));
			linha.setVlMes03(linha.getVlMes03().add(l.getVlMes03()));
			linha.setVlMes04(linha.getVlMes04().add(l.getVlMes04()));
			linha.setVlMes05(linha.getVlMes05().add(l.getVlMes05()));
			linha.setVlMes06(linha.getVlMes06().add(l.getVlMes06()));
			linha.setVlMes07(linha.getVlMes07().add(l.getVlMes07()));
			linha.setVlMes08(linha.getVlMes08().add(l.getVlMes08()));
			linha.setVlMes09(linha.getVlMes09().add(l.getVlMes09()));
			linha.setVlMes10(linha.getVlMes10().add(l.getVlMes10()));
			linha.setVlMes11(linha.getVlMes11().add(l.getVlMes11()));
			linha.setVlMes12(linha.getVlMes12().add(l.getVlMes12()));
		}
	}

	/**
	 * Field-by-field mirror of somarLinhas that subtracts each given line instead.
	 */
	private void subtrairLinhas(LrfDespesaComPessoal2020ModelView linha, LrfDespesaComPessoal2020ModelView... linhas) {
		for (LrfDespesaComPessoal2020ModelView l : linhas) {
			linha.setVlLiquidado(linha.getVlLiquidado().subtract(l.getVlLiquidado()));
			linha.setVlRestosAPagar(linha.getVlRestosAPagar().subtract(l.getVlRestosAPagar()));
			linha.setVlMes01(linha.getVlMes01().subtract(l.getVlMes01()));
			linha.setVlMes02(linha.getVlMes02().subtract(l.getVlMes02()));
			linha.setVlMes03(linha.getVlMes03().subtract(l.getVlMes03()));
			linha.setVlMes04(linha.getVlMes04().subtract(l.getVlMes04()));
			linha.setVlMes05(linha.getVlMes05().subtract(l.getVlMes05()));
			linha.setVlMes06(linha.getVlMes06().subtract(l.getVlMes06()));
			linha.setVlMes07(linha.getVlMes07().subtract(l.getVlMes07()));
			linha.setVlMes08(linha.getVlMes08().subtract(l.getVlMes08()));
			linha.setVlMes09(linha.getVlMes09().subtract(l.getVlMes09()));
			linha.setVlMes10(linha.getVlMes10().subtract(l.getVlMes10()));
			linha.setVlMes11(linha.getVlMes11().subtract(l.getVlMes11()));
			linha.setVlMes12(linha.getVlMes12().subtract(l.getVlMes12()));
		}
	}

	/**
	 * Every per-line helper follows the same steps. It classifies the month's rows and writes the
	 * sum into the column. It adds that sum to the running liquidated total. At the last column it
	 * sets restos a pagar from the RP rows, using the same rule.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaVencVantagOutrasDespesas(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado,
			BigDecimal valorYPessoalAtivo,
			LrfDespesaComPessoal2020ReportModel reportModel,
			Periodo subperiodo, Integer ano) {
		LrfDespesaComPessoal2020ModelView vencVantag = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.VENC_VANTAGENS_OUTRAS_DESP_VARIAVEIS);
		BigDecimal valorLiquidadas = BigDecimal.ZERO;
		// Under 2021 rules only the valor Y amount is added. Earlier years also add the DAO's
		// egressos amount for the month.
		if (ano >= EXERCICIO_2021) {
			valorLiquidadas = buscarValorVencVantagOutrasDespesas2021(rcLiquidadas).add(valorYPessoalAtivo);
		}else {
			valorLiquidadas = buscarValorVencVantagOutrasDespesas(rcLiquidadas).add(valorYPessoalAtivo);
			// Fetched for the month's sub-period. Under 2021 rules, the same DAO amount is
			// subtracted from INATIVOS_PENSIONISTAS_COM_RECURSOS_VINCULADOS instead.
			BigDecimal valorDeEgressos = dao.somarValorDeEgressosDasContabeisRecursosParaDeficitFinanceiroEParaCoberturaDeInsuficienciasFinanceiras(subperiodo, reportModel);
			valorLiquidadas = valorLiquidadas.add(valorDeEgressos);
		}
		setaValorLiquidadoNaLinhaNaColunaEspecificada(vencVantag, valorLiquidadas, coluna);
		vencVantag.setVlLiquidado(vencVantag.getVlLiquidado().add(valorLiquidadas));
		// The last column is 12, or the final month of a custom period. Because && binds before
		// ||, this reads as coluna == 12 OR (custom AND last).
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			if (ano >= EXERCICIO_2021) {
				vencVantag.setVlRestosAPagar(buscarValorVencVantagOutrasDespesas2021(rcInscricaoRPNaoProcessado));
			}else {
				vencVantag.setVlRestosAPagar(buscarValorVencVantagOutrasDespesas(rcInscricaoRPNaoProcessado));
			}
		}
		return despesaMap;
	}

	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaObrigacoesPatronais(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado,
			BigDecimal valorYPessoalAtivo, Integer ano) {
		LrfDespesaComPessoal2020ModelView obrigacoesPatronais = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.OBRIGACOES_PATRONAIS);
		BigDecimal valorLiquidadas = BigDecimal.ZERO;
		if (ano >= EXERCICIO_2021) {
			 valorLiquidadas = buscarValorObrigacoesPatronais2021(rcLiquidadas);
		}else {
			valorLiquidadas = buscarValorObrigacoesPatronais(rcLiquidadas);
		}
		setaValorLiquidadoNaLinhaNaColunaEspecificada(obrigacoesPatronais, valorLiquidadas, coluna);
		obrigacoesPatronais.setVlLiquidado(obrigacoesPatronais.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12 
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			if (ano >= EXERCICIO_2021) {
				obrigacoesPatronais.setVlRestosAPagar(buscarValorObrigacoesPatronais2021(rcInscricaoRPNaoProcessado));
			} else {
				obrigacoesPatronais.setVlRestosAPagar(buscarValorObrigacoesPatronais(rcInscricaoRPNaoProcessado));
			}			
		}			
		return despesaMap;
	}

	/**
	 * Uses one rule set for every year. getCollection calls it only under its date condition.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaBeneficiosPrevidenciarios(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado,
			BigDecimal valorYPessoalAtivo) {
		LrfDespesaComPessoal2020ModelView beneficiosPrevidenciarios = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.BENEFICIOS_PREVIDENCIARIOS);
		BigDecimal valorLiquidadas = buscarValorBeneficiosPrevidenciarios(rcLiquidadas);
		setaValorLiquidadoNaLinhaNaColunaEspecificada(beneficiosPrevidenciarios, valorLiquidadas, coluna);
		beneficiosPrevidenciarios.setVlLiquidado(beneficiosPrevidenciarios.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			beneficiosPrevidenciarios
					.setVlRestosAPagar(buscarValorBeneficiosPrevidenciarios(rcInscricaoRPNaoProcessado));
		}
		return despesaMap;
	}

	/**
	 * The month's year picks the 2021 or the earlier rule, both for the column and for restos a
	 * pagar.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaAposentReservaReformas(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado,
			Integer ano) {
		LrfDespesaComPessoal2020ModelView aposentReservaReformas = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.APOSENT_RESERVAS_REFORMAS);
		BigDecimal valorLiquidadas = BigDecimal.ZERO;
		if (ano >= EXERCICIO_2021) {
			valorLiquidadas = buscarValorAposentReservaReformas2021(rcLiquidadas);
		}else {
			valorLiquidadas = buscarValorAposentReservaReformas(rcLiquidadas);
		}
		setaValorLiquidadoNaLinhaNaColunaEspecificada(aposentReservaReformas, valorLiquidadas, coluna);
		aposentReservaReformas.setVlLiquidado(aposentReservaReformas.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			if (ano >= EXERCICIO_2021) {
				aposentReservaReformas.setVlRestosAPagar(buscarValorAposentReservaReformas2021(rcInscricaoRPNaoProcessado));
			}else {
				aposentReservaReformas.setVlRestosAPagar(buscarValorAposentReservaReformas(rcInscricaoRPNaoProcessado));
			}
		}
		return despesaMap;
	}

	/**
	 * Same year switch as APOSENT_RESERVAS_REFORMAS, using the pension rules.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaPensoes(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado,
			Integer ano) {
		LrfDespesaComPessoal2020ModelView pensoes = despesaMap.get(TpLinhasDespesaComPessoal2020Type.PENSOES);
		BigDecimal valorLiquidadas = BigDecimal.ZERO;
		if (ano >= EXERCICIO_2021) {
			valorLiquidadas = buscarValorPensoes2021(rcLiquidadas);
		}else {
			valorLiquidadas = buscarValorPensoes(rcLiquidadas);
		}
		setaValorLiquidadoNaLinhaNaColunaEspecificada(pensoes, valorLiquidadas, coluna);
		pensoes.setVlLiquidado(pensoes.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			if (ano >= EXERCICIO_2021) {
				pensoes.setVlRestosAPagar(buscarValorPensoes2021(rcInscricaoRPNaoProcessado));
			}else {
				pensoes.setVlRestosAPagar(buscarValorPensoes(rcInscricaoRPNaoProcessado));
			}
		}
		return despesaMap;
	}

	/**
	 * getCollection calls this only under the same date condition as BENEFICIOS_PREVIDENCIARIOS.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaOutrosBeneficiosPrev(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado) {
		LrfDespesaComPessoal2020ModelView outrosBeneficiosPrev = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.OUTROS_BENEFICIOS_PREV);
		BigDecimal valorLiquidadas = buscarValorOutrosBeneficiosPrev(rcLiquidadas);
		setaValorLiquidadoNaLinhaNaColunaEspecificada(outrosBeneficiosPrev, valorLiquidadas, coluna);
		outrosBeneficiosPrev.setVlLiquidado(outrosBeneficiosPrev.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			outrosBeneficiosPrev.setVlRestosAPagar(buscarValorOutrosBeneficiosPrev(rcInscricaoRPNaoProcessado));
		}
		return despesaMap;
	}

	/**
	 * Pre-2021 rule for VENC_VANTAGENS. It takes group 1 rows except the elementos and codes that
	 * the other group-1 lines handle, plus group 3 rows coded 3645.
	 */
	private BigDecimal buscarValorVencVantagOutrasDespesas(Collection<Object[]> resultCollection) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			Integer grupoNatureza = TreatObject.getIntegerFromObject(result[2]);
			Integer codElemento = TreatObject.getIntegerFromObject(result[3]);
			BigDecimal valor = TreatObject.getBigDecimalFromObject(result[6]);
			String codDesdobramento = TreatObject.getStringFromObject(result[4]);
			// desdobramento and detalhamento are padded to two characters, but elemento is not.
			// Elemento 91, desdobramento 1 and detalhamento 3 give 9101 and 910103.
			codDesdobramento = codDesdobramento.length() < 2 ? ("0" + codDesdobramento) : codDesdobramento;
			String codDetalhamento = TreatObject.getStringFromObject(result[8]);
			codDetalhamento = codDetalhamento.length() < 2 ? ("0" + codDetalhamento) : codDetalhamento;
			String elementoDesdobramento = codElemento + codDesdobramento;
			String elementoDesdobramentoDetalhamento = elementoDesdobramento + codDetalhamento;
			if (grupoNatureza == 1) {
				// For two-digit codes, each exclusion here is taken by another rule. 13, 7013,
				// 9213 and 9297 go to OBRIGACOES_PATRONAIS. 5 goes to the two benefit rules. 1,
				// 9403 and the four 9101/9102 codes go to APOSENT_RESERVAS_REFORMAS. 3 and 9413 go
				// to PENSOES.
				if (codElemento != 1 && codElemento != 3 && codElemento != 5 && codElemento != 13
						&& !elementoDesdobramento.equals("7013") && !elementoDesdobramento.equals("9213")
						&& !elementoDesdobramento.equals("9297") && !elementoDesdobramento.equals("9403")
						&& !elementoDesdobramento.equals("9413") && !elementoDesdobramentoDetalhamento.equals("910103")
						&& !elementoDesdobramentoDetalhamento.equals("910104")
						&& !elementoDesdobramentoDetalhamento.equals("910203")
						&& !elementoDesdobramentoDetalhamento.equals("910204")) {
					valorTotal = valorTotal.add(valor);
				}
			} else if (grupoNatureza == 3 && elementoDesdobramento.equals("3645")) {
				// Group 3 counts only when the unpadded elemento and the padded desdobramento read
				// 3645, for example elemento 36 and desdobramento 45.
				valorTotal = valorTotal.add(valor);
			}

		}
		return valorTotal;
	}

	/**
	 * Pre-2021 OBRIGACOES_PATRONAIS counts group 1 rows with elemento 13, or rows whose elemento
	 * and desdobramento, joined without padding, read 7013, 9213 or 9297. Without padding,
	 * desdobramento 3 under elemento 70 reads 703 and is not counted.
	 */
	private BigDecimal buscarValorObrigacoesPatronais(Collection<Object[]> resultCollection) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			Integer grupoNatureza = TreatObject.getIntegerFromObject(result[2]);
			Integer codElemento = TreatObject.getIntegerFromObject(result[3]);
			BigDecimal valor = TreatObject.getBigDecimalFromObject(result[6]);
			String codElementoStr = TreatObject.getStringFromObject(result[3]);
			String codDesdobramentoStr = TreatObject.getStringFromObject(result[4]);
			String codElementoCodDesdobramentoStr = codElementoStr + codDesdobramentoStr;
			if (grupoNatureza == 1) {
				if (codElemento == 13) {
					valorTotal = valorTotal.add(valor);
				} else if (codElementoCodDesdobramentoStr.equals("7013")
						|| codElementoCodDesdobramentoStr.equals("9213")
						|| codElementoCodDesdobramentoStr.equals("9297")) {
					valorTotal = valorTotal.add(valor);
				}
			}
		}
		return valorTotal;
	}

	/**
	 * Counts group 1 rows of elemento 5 except the four codes that buscarValorOutrosBeneficiosPrev
	 * takes, so each such row goes to exactly one of the two benefit lines.
	 */
	private BigDecimal buscarValorBeneficiosPrevidenciarios(Collection<Object[]> resultCollection) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			Integer grupoNatureza = TreatObject.getIntegerFromObject(result[2]);
			Integer codElemento = TreatObject.getIntegerFromObject(result[3]);
			BigDecimal valor = TreatObject.getBigDecimalFromObject(result[6]);
			String codElementoStr = TreatObject.getStringFromObject(result[3]);
			String codDesdobramentoStr = TreatObject.getStringFromObject(result[4]);
			String codDetalhamentoStr = TreatObject.getStringFromObject(result[8]);
			// Here elemento is padded as well: 5, 53 and 2 read 055302.
			codElementoStr = codElementoStr.length() < 2 ? ("0" + codElementoStr) : codElementoStr;
			codDesdobramentoStr = codDesdobramentoStr.length() < 2 ? ("0" + codDesdobramentoStr)
					: codDesdobramentoStr;
			codDetalhamentoStr = codDetalhamentoStr.length() < 2 ? ("0" + codDetalhamentoStr)
					: codDetalhamentoStr;
			String codElementoCodDesdobramentoStr = codElementoStr + codDesdobramentoStr;
			String codElementoCodDesdobramentoCodDetalhamentoStr = codElementoCodDesdobramentoStr
					+ codDetalhamentoStr;
			if (grupoNatureza == 1) {
				// Group-1 rows of elemento 5 are added only when the padded
				// elemento+desdobramento+detalhamento text is not one of these four codes.
				if (!codElementoCodDesdobramentoCodDetalhamentoStr.equals("055302")
						&& !codElementoCodDesdobramentoCodDetalhamentoStr.equals("055402")
						&& !codElementoCodDesdobramentoCodDetalhamentoStr.equals("055502")
						&& !codElementoCodDesdobramentoCodDetalhamentoStr.equals("055602")) {
					if (codElemento == 5) {
						valorTotal = valorTotal.add(valor);
					}
				}
			}
		}
		return valorTotal;
	}

	/**
	 * Pre-2021 retirement rule. It counts group 1 elemento 1, the code 9403, and the codes 910103,
	 * 910104, 910203 and 910204.
	 */
	private BigDecimal buscarValorAposentReservaReformas(Collection<Object[]> resultCollection) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			Integer grupoNatureza = TreatObject.getIntegerFromObject(result[2]);
			Integer codElemento = TreatObject.getIntegerFromObject(result[3]);
			BigDecimal valor = TreatObject.getBigDecimalFromObject(result[6]);
			String codElementoStr = TreatObject.getStringFromObject(result[3]);
			codElementoStr = codElementoStr.length() < 2 ? ("0" + codElementoStr) : codElementoStr;
			String codDesdobramentoStr = TreatObject.getStringFromObject(result[4]);
			codDesdobramentoStr = codDesdobramentoStr.length() < 2 ? ("0" + codDesdobramentoStr)
					: codDesdobramentoStr;
			String codDetalhamentoStr = TreatObject.getStringFromObject(result[8]);
			codDetalhamentoStr = codDetalhamentoStr.length() < 2 ? ("0" + codDetalhamentoStr)
					: codDetalhamentoStr;
			String codElementoCodDesdobramentoStr = codElementoStr + codDesdobramentoStr;
			String codElementoCodDesdobramentoCodDetalhamentoStr = codElementoCodDesdobramentoStr
					+ codDetalhamentoStr;
			if (grupoNatureza == 1) {
				if (codElemento == 1) {
					valorTotal = valorTotal.add(valor);
				} else if (codElementoCodDesdobramentoStr.equals("9403")) {
					valorTotal = valorTotal.add(valor);
				} else if (codElementoCodDesdobramentoCodDetalhamentoStr.equals("910103")
						|| codElementoCodDesdobramentoCodDetalhamentoStr.equals("910104")
						|| codElementoCodDesdobramentoCodDetalhamentoStr.equals("910203")
						|| codElementoCodDesdobramentoCodDetalhamentoStr.equals("910204")) {
					valorTotal = valorTotal.add(valor);
				}
			}
		}
		return valorTotal;
	}

	/**
	 * Pre-2021 pension rule. It counts group 1 elemento 3, or the unpadded elemento and
	 * desdobramento reading 9413.
	 */
	private BigDecimal buscarValorPensoes(Collection<Object[]> resultCollection) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			Integer grupoNatureza = TreatObject.getIntegerFromObject(result[2]);
			Integer codElemento = TreatObject.getIntegerFromObject(result[3]);
			BigDecimal valor = TreatObject.getBigDecimalFromObject(result[6]);
			String codElementoStr = TreatObject.getStringFromObject(result[3]);
			String codDesdobramentoStr = TreatObject.getStringFromObject(result[4]);
			String codElementoCodDesdobramentoStr = codElementoStr + codDesdobramentoStr;
			if (grupoNatureza == 1) {
				if (codElemento == 3) {
					valorTotal = valorTotal.add(valor);
				} else if (codElementoCodDesdobramentoStr.equals("9413")) {
					valorTotal = valorTotal.add(valor);
				}
			}
		}
		return valorTotal;
	}

	/**
	 * Counts group 1 rows whose padded code is 055302, 055402, 055502 or 055602. Only elemento 5
	 * can produce these codes.
	 */
	private BigDecimal buscarValorOutrosBeneficiosPrev(Collection<Object[]> resultCollection) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			Integer grupoNatureza = TreatObject.getIntegerFromObject(result[2]);
			BigDecimal valor = TreatObject.getBigDecimalFromObject(result[6]);
			String codElementoStr = TreatObject.getStringFromObject(result[3]);
			String codDesdobramentoStr = TreatObject.getStringFromObject(result[4]);
			String codDetalhamentoStr = TreatObject.getStringFromObject(result[8]);
			codElementoStr = codElementoStr.length() < 2 ? ("0" + codElementoStr) : codElementoStr;
			codDesdobramentoStr = codDesdobramentoStr.length() < 2 ? ("0" + codDesdobramentoStr)
					: codDesdobramentoStr;
			codDetalhamentoStr = codDetalhamentoStr.length() < 2 ? ("0" + codDetalhamentoStr)
					: codDetalhamentoStr;
			String codElementoCodDesdobramentoStr = codElementoStr + codDesdobramentoStr;
			String codElementoCodDesdobramentoCodDetalhamentoStr = codElementoCodDesdobramentoStr
					+ codDetalhamentoStr;
			if (grupoNatureza == 1) {
				if (codElementoCodDesdobramentoCodDetalhamentoStr.equals("055302")
						|| codElementoCodDesdobramentoCodDetalhamentoStr.equals("055402")
						|| codElementoCodDesdobramentoCodDetalhamentoStr.equals("055502")
						|| codElementoCodDesdobramentoCodDetalhamentoStr.equals("055602")) {
					valorTotal = valorTotal.add(valor);
				}
			}
		}
		return valorTotal;
	}

	/**
	 * Sets tpRegistro to 2, as the other lines in this group do. Values come from elemento 34 rows
	 * without the column 7 flag.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaOutrasDespesasPessoalTerceirizacao(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado) {
		LrfDespesaComPessoal2020ModelView outrasDespesasPessoalTerceirizacao = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.OUTRAS_DESPESAS_PESSOAL_TERCEIRIZACAO);
		outrasDespesasPessoalTerceirizacao.setTpRegistro(2);
		BigDecimal valorLiquidadas = processaRegraDespesaOutrasDespesasPessoalTerceirizacao(rcLiquidadas);
		setaValorLiquidadoNaLinhaNaColunaEspecificada(outrasDespesasPessoalTerceirizacao, valorLiquidadas, coluna);
		outrasDespesasPessoalTerceirizacao
				.setVlLiquidado(outrasDespesasPessoalTerceirizacao.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			outrasDespesasPessoalTerceirizacao.setVlRestosAPagar(
					processaRegraDespesaOutrasDespesasPessoalTerceirizacaoNaoProcessado(rcInscricaoRPNaoProcessado));
		}
		return despesaMap;
	}

	/**
	 * The liquidated and RP rows use the same test: column 3 equals 34 and the flag is not 1. A
	 * null or non-numeric flag also passes as not 1.
	 */
	private BigDecimal processaRegraDespesaOutrasDespesasPessoalTerceirizacao(Collection<Object[]> resultCollection) {
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			if (TreatObject.getIntegerFromObject(result[3]) == 34 && !verificaFlagDespesaPessoal(result[7])) {
				valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
			}
		}
		return valor;
	}

	/**
	 * RP copy of the rule above.
	 */
	private BigDecimal processaRegraDespesaOutrasDespesasPessoalTerceirizacaoNaoProcessado(
			Collection<Object[]> rcInscricaoRPNaoProcessadoCollection) {
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : rcInscricaoRPNaoProcessadoCollection) {
			if (TreatObject.getIntegerFromObject(result[3]) == 34 && !verificaFlagDespesaPessoal(result[7])) {
				valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
			}
		}
		return valor;
	}

	/**
	 * Sums rows flagged 1 into OUTRAS_DESPESAS_PESSOAL_TERCEIRIZACAO_EXCETO_34, again with
	 * tpRegistro 2.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaOutrasDespesasPessoalTerceirizacaoExceto34(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado) {
		LrfDespesaComPessoal2020ModelView outrasDespesasPessoalTerceirizacaoExceto34 = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.OUTRAS_DESPESAS_PESSOAL_TERCEIRIZACAO_EXCETO_34);
		outrasDespesasPessoalTerceirizacaoExceto34.setTpRegistro(2);
		BigDecimal valorLiquidadas = processaRegraDespesaPessoalTerceirizacaoExceto34(rcLiquidadas);
		setaValorLiquidadoNaLinhaNaColunaEspecificada(outrasDespesasPessoalTerceirizacaoExceto34, valorLiquidadas,
				coluna);
		outrasDespesasPessoalTerceirizacaoExceto34.setVlLiquidado(
				outrasDespesasPessoalTerceirizacaoExceto34.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			outrasDespesasPessoalTerceirizacaoExceto34.setVlRestosAPagar(
					processaRegraDespesaPessoalTerceirizacaoExceto34NaoProcessado(rcInscricaoRPNaoProcessado));
		}
		return despesaMap;
	}

	/**
	 * Counts any row whose column 7 parses to 1, whatever its elemento or group.
	 */
	private BigDecimal processaRegraDespesaPessoalTerceirizacaoExceto34(Collection<Object[]> resultCollection) {
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			if (verificaFlagDespesaPessoal(result[7])) {
				valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
			}
		}
		return valor;
	}

	private BigDecimal processaRegraDespesaPessoalTerceirizacaoExceto34NaoProcessado(
			Collection<Object[]> rcInscricaoRPNaoProcessadoCollection) {
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : rcInscricaoRPNaoProcessadoCollection) {
			if (verificaFlagDespesaPessoal(result[7])) {
				valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
			}
		}
		return valor;
	}

	/**
	 * The column value is the sum of the five non-computed lines' values in this column, so those
	 * lines must already be written for this month. Liquidated and restos a pagar are set only at
	 * the last column, from the five lines' totals; they are not accumulated month by month.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaDespesasNaoComputadas(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap) {
		LrfDespesaComPessoal2020ModelView despesasNaoComputadas = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DESPESAS_NAO_COMPUTADAS);
		LrfDespesaComPessoal2020ModelView indenizacao = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.INDENIZACAO_DEMISSAO_E_INCENTIVOS_DEMISSAO_VOLUNTARIA);
		LrfDespesaComPessoal2020ModelView decorrentes = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DECORRENTES_DECISAO_JUDICIAL_PERIODO_ANTERIOR);
		LrfDespesaComPessoal2020ModelView despesas = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DESPESAS_EXERCICIOS_ANTERIORES);
		LrfDespesaComPessoal2020ModelView inativos = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.INATIVOS_PENSIONISTAS_COM_RECURSOS_VINCULADOS);
		LrfDespesaComPessoal2020ModelView instrucao = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.INSTRUCAO_NORMATIVA);

		BigDecimal vlIndenizacao = buscaValorLiquidacaoDaColuna(coluna, indenizacao);
		BigDecimal vlDecorrentes = buscaValorLiquidacaoDaColuna(coluna, decorrentes);
		BigDecimal vlDespesas = buscaValorLiquidacaoDaColuna(coluna, despesas);
		BigDecimal vlInativos = buscaValorLiquidacaoDaColuna(coluna, inativos);
		BigDecimal vlInstrucao = buscaValorLiquidacaoDaColuna(coluna, instrucao);

		BigDecimal valorLiquidado = somarValores(vlIndenizacao, vlDecorrentes, vlDespesas, vlInativos, vlInstrucao);
		setaValorLiquidadoNaLinhaNaColunaEspecificada(despesasNaoComputadas, valorLiquidado, coluna);

		// The total is taken at the last column because only then have the five lines finished
		// their running totals and received their restos a pagar.
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			BigDecimal valorRestosAPagar = somarValores(
					despesaMap.get(TpLinhasDespesaComPessoal2020Type.INDENIZACAO_DEMISSAO_E_INCENTIVOS_DEMISSAO_VOLUNTARIA)
							.getVlRestosAPagar(),
					despesaMap.get(TpLinhasDespesaComPessoal2020Type.DECORRENTES_DECISAO_JUDICIAL_PERIODO_ANTERIOR)
							.getVlRestosAPagar(),
					despesaMap.get(TpLinhasDespesaComPessoal2020Type.DESPESAS_EXERCICIOS_ANTERIORES)
							.getVlRestosAPagar(),
					despesaMap
							.get(TpLinhasDespesaComPessoal2020Type.INATIVOS_PENSIONISTAS_COM_RECURSOS_VINCULADOS)
							.getVlRestosAPagar(),
					despesaMap.get(TpLinhasDespesaComPessoal2020Type.INSTRUCAO_NORMATIVA).getVlRestosAPagar());
			despesasNaoComputadas.setVlRestosAPagar(valorRestosAPagar);
			
			BigDecimal vlLiquidado = somarValores(
					despesaMap.get(TpLinhasDespesaComPessoal2020Type.INDENIZACAO_DEMISSAO_E_INCENTIVOS_DEMISSAO_VOLUNTARIA)
							.getVlLiquidado(),
					despesaMap.get(TpLinhasDespesaComPessoal2020Type.DECORRENTES_DECISAO_JUDICIAL_PERIODO_ANTERIOR)
							.getVlLiquidado(),
					despesaMap.get(TpLinhasDespesaComPessoal2020Type.DESPESAS_EXERCICIOS_ANTERIORES)
							.getVlLiquidado(),
					despesaMap
							.get(TpLinhasDespesaComPessoal2020Type.INATIVOS_PENSIONISTAS_COM_RECURSOS_VINCULADOS)
							.getVlLiquidado(),
					despesaMap.get(TpLinhasDespesaComPessoal2020Type.INSTRUCAO_NORMATIVA).getVlLiquidado());
			despesasNaoComputadas.setVlLiquidado(vlLiquidado);
		}
		return despesaMap;
	}

	/**
	 * INDENIZACAO line: group 1, elemento 94, for both liquidated and RP rows.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaIndenizacaoDemissaoIncentivosDemissaoVoluntaria(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado) {
		LrfDespesaComPessoal2020ModelView indenizacaoEIncentivosDemissaoVoluntaria = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.INDENIZACAO_DEMISSAO_E_INCENTIVOS_DEMISSAO_VOLUNTARIA);
		indenizacaoEIncentivosDemissaoVoluntaria.setTpRegistro(2);
		BigDecimal valorLiquidadas = processaRegraDespesaIndenizacaoDemissaoIncentivosDemissaoVoluntaria(
				rcLiquidadas);
		setaValorLiquidadoNaLinhaNaColunaEspecificada(indenizacaoEIncentivosDemissaoVoluntaria, valorLiquidadas,
				coluna);
		indenizacaoEIncentivosDemissaoVoluntaria.setVlLiquidado(
				indenizacaoEIncentivosDemissaoVoluntaria.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			indenizacaoEIncentivosDemissaoVoluntaria.setVlRestosAPagar(
					processaRegraDespesaIndenizacaoDemissaoIncentivosDemissaoVoluntariaNaoProcessado(
							rcInscricaoRPNaoProcessado));
		}
		return despesaMap;
	}

	private BigDecimal processaRegraDespesaIndenizacaoDemissaoIncentivosDemissaoVoluntaria(
			Collection<Object[]> resultCollection) {
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			if (TreatObject.getIntegerFromObject(result[2]) == 1 && TreatObject.getIntegerFromObject(result[3]) == 94) {
				valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
			}
		}
		return valor;
	}

	private BigDecimal processaRegraDespesaIndenizacaoDemissaoIncentivosDemissaoVoluntariaNaoProcessado(
			Collection<Object[]> rcInscricaoRPNaoProcessadoCollection) {
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : rcInscricaoRPNaoProcessadoCollection) {
			if (TreatObject.getIntegerFromObject(result[2]) == 1 && TreatObject.getIntegerFromObject(result[3]) == 94) {
				valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
			}
		}
		return valor;
	}

	/**
	 * DECORRENTES_DECISAO_JUDICIAL line: group 1, elemento 91, desdobramento 1.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaDecorrentesDecisaoJudicialPeriodoAnterior(
		Integer coluna,
		Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
		Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado) {
		LrfDespesaComPessoal2020ModelView decorrentesDecisaoJudicialPeriodoAnterior = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DECORRENTES_DECISAO_JUDICIAL_PERIODO_ANTERIOR);
		decorrentesDecisaoJudicialPeriodoAnterior.setTpRegistro(2);
		BigDecimal valorLiquidadas = processaRegraDespesaDecorrentesDecisaoJudicialPeriodoAnterior(rcLiquidadas);
		setaValorLiquidadoNaLinhaNaColunaEspecificada(decorrentesDecisaoJudicialPeriodoAnterior, valorLiquidadas,
			coluna);
		decorrentesDecisaoJudicialPeriodoAnterior.setVlLiquidado(
				decorrentesDecisaoJudicialPeriodoAnterior.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12
		|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			decorrentesDecisaoJudicialPeriodoAnterior.setVlRestosAPagar(
				processaRegraDespesaDecorrentesDecisaoJudicialPeriodoAnteriorNaoProcessado(rcInscricaoRPNaoProcessado));
		}
		return despesaMap;
	}

	private BigDecimal processaRegraDespesaDecorrentesDecisaoJudicialPeriodoAnterior(Collection<Object[]> resultCollection) {
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			if (TreatObject.getIntegerFromObject(result[2]) == 1 &&
				TreatObject.getIntegerFromObject(result[3]) == 91 &&
				TreatObject.getIntegerFromObject(result[4]) == 1) {
				valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
			}
		}
		return valor;
	}

	private BigDecimal processaRegraDespesaDecorrentesDecisaoJudicialPeriodoAnteriorNaoProcessado(Collection<Object[]> rcInscricaoRPNaoProcessadoCollection) {
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : rcInscricaoRPNaoProcessadoCollection) {
			if (TreatObject.getIntegerFromObject(result[2]) == 1 &&
				TreatObject.getIntegerFromObject(result[3]) == 91 &&
				TreatObject.getIntegerFromObject(result[4]) == 1) {
				valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
			}
		}
		return valor;
	}

	/**
	 * From 2021 this line contributes zero to both the column and restos a pagar. Earlier months
	 * count group 1 elemento 92.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaDespesasExerciciosAnteriores(
		Integer coluna,
		Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
		Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado,
		Integer ano) {
		LrfDespesaComPessoal2020ModelView despesasExerciciosAnteriores = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DESPESAS_EXERCICIOS_ANTERIORES);
		despesasExerciciosAnteriores.setTpRegistro(2);
		BigDecimal valorLiquidadas = BigDecimal.ZERO;
		if (ano >= EXERCICIO_2021) {
			valorLiquidadas = processaRegraDespesaLinhaDespesasExerciciosAnteriores2021();
		}else {
			valorLiquidadas = processaRegraDespesaLinhaDespesasExerciciosAnteriores(rcLiquidadas);
		}
		setaValorLiquidadoNaLinhaNaColunaEspecificada(despesasExerciciosAnteriores, valorLiquidadas,
				coluna);
		despesasExerciciosAnteriores
				.setVlLiquidado(despesasExerciciosAnteriores.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			if (ano >= EXERCICIO_2021) {
				despesasExerciciosAnteriores
				.setVlRestosAPagar(processaRegraDespesaLinhaDespesasExerciciosAnteriores2021());
			}else {
				despesasExerciciosAnteriores
				.setVlRestosAPagar(processaRegraDespesaDespesasExerciciosAnterioresNaoProcessado(rcInscricaoRPNaoProcessado));
			}

		}
		return despesaMap;
	}

	private BigDecimal processaRegraDespesaLinhaDespesasExerciciosAnteriores(Collection<Object[]> resultCollection) {
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			if (TreatObject.getIntegerFromObject(result[2]) == 1 && TreatObject.getIntegerFromObject(result[3]) == 92) {
				valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
			}
		}
		return valor;
	}

	private BigDecimal processaRegraDespesaDespesasExerciciosAnterioresNaoProcessado(
			Collection<Object[]> rcInscricaoRPNaoProcessadoCollection) {
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : rcInscricaoRPNaoProcessadoCollection) {
			if (TreatObject.getIntegerFromObject(result[2]) == 1 && TreatObject.getIntegerFromObject(result[3]) == 92) {
				valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
			}
		}
		return valor;
	}

	/**
	 * Under 2021 rules the month's egressos amount is subtracted, so a column can be negative.
	 * Earlier years use the broader code rule without that subtraction.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaInativosPensionistasComRecursosVinculados(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado,
			Integer ano, Periodo subperiodo) {
		LrfDespesaComPessoal2020ModelView inativosPensionistasComRecursosVinculados = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.INATIVOS_PENSIONISTAS_COM_RECURSOS_VINCULADOS);
		inativosPensionistasComRecursosVinculados.setTpRegistro(2);
		BigDecimal valorLiquidadas = BigDecimal.ZERO;
		if (ano >= EXERCICIO_2021) {
			valorLiquidadas = processaRegraDespesaLinhaInativosPensionistasComRecursosVinculados2021(rcLiquidadas,
				subperiodo);
		}else {
			valorLiquidadas = processaRegraDespesaLinhaInativosPensionistasComRecursosVinculados(rcLiquidadas);
		}
		setaValorLiquidadoNaLinhaNaColunaEspecificada(inativosPensionistasComRecursosVinculados, valorLiquidadas,
				coluna);
		inativosPensionistasComRecursosVinculados.setVlLiquidado(
				inativosPensionistasComRecursosVinculados.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			if (ano >= EXERCICIO_2021) {
				inativosPensionistasComRecursosVinculados.setVlRestosAPagar(
					processaRegraDespesaLinhaInativosPensionistasComRecursosVinculadosNaoProcessado2021(rcInscricaoRPNaoProcessado));
			}else {
				inativosPensionistasComRecursosVinculados.setVlRestosAPagar(
					processaRegraDespesaLinhaInativosPensionistasComRecursosVinculadosNaoProcessado(
							rcInscricaoRPNaoProcessado));
			}
		}
		return despesaMap;
	}

	/**
	 * Requires fonte 40, 550 or 551 and group 1. It then counts elemento 1, 3 or 5; elemento 8 or
	 * 9 with a listed desdobramento; or elemento 91 with desdobramento 2 and detalhamento 3 or 4.
	 * The elemento sets do not overlap, so no row is added twice.
	 */
	private BigDecimal processaRegraDespesaLinhaInativosPensionistasComRecursosVinculados(
			Collection<Object[]> resultCollection) {
		HashSet<Integer> codFontePadraoValidacao = new HashSet<Integer>(
				Arrays.asList(new Integer[] { 40, 550, 551 }));
		HashSet<Integer> codElementoValidacao1 = new HashSet<Integer>(Arrays.asList(new Integer[] { 1, 3, 5 }));
		HashSet<Integer> codElementoValidacao2 = new HashSet<Integer>(Arrays.asList(new Integer[] { 8, 9 }));
		HashSet<Integer> codDesdobramentoValidacao2 = new HashSet<Integer>(
				Arrays.asList(new Integer[] { 7, 11, 15, 18, 2, 5, 3, 13 }));
		HashSet<Integer> codElementoValidacao3 = new HashSet<Integer>(Arrays.asList(new Integer[] { 91 }));
		HashSet<Integer> codDesdobramentoValidacao3 = new HashSet<Integer>(Arrays.asList(new Integer[] { 2 }));
		HashSet<Integer> codDetalhamentoValidacao3 = new HashSet<Integer>(Arrays.asList(new Integer[] { 3, 4 }));
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			if (verificaRegraCodFontePadraoIgual(result[5], codFontePadraoValidacao)) {
				if (TreatObject.getIntegerFromObject(result[2]) == 1
						&& verificaRegraElementoIgual(result[3], codElementoValidacao1)) {
					valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
				}
				if (TreatObject.getIntegerFromObject(result[2]) == 1
						&& verificaRegraElementoIgual(result[3], codElementoValidacao2)) {
					if (verificaRegraCodDesdobramentoIgual(result[4], codDesdobramentoValidacao2)) {
						valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
					}
				}
				if (TreatObject.getIntegerFromObject(result[2]) == 1
						&& verificaRegraElementoIgual(result[3], codElementoValidacao3)) {
					if (verificaRegraCodDesdobramentoIgual(result[4], codDesdobramentoValidacao3)) {
						if (verificaRegraCodDetalhamentoIgual(result[8], codDetalhamentoValidacao3)) {
							valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
						}
					}
				}
			}
		}
		return valor;
	}

	/**
	 * RP variant with wider sets: elemento 94 joins 8 and 9, and desdobramento 1 joins 2 for
	 * elemento 91.
	 */
	private BigDecimal processaRegraDespesaLinhaInativosPensionistasComRecursosVinculadosNaoProcessado(
			Collection<Object[]> rcInscricaoRPNaoProcessadoCollection) {
		HashSet<Integer> codFontePadraoValidacao = new HashSet<Integer>(
				Arrays.asList(new Integer[] { 40, 550, 551 }));
		HashSet<Integer> codElementoValidacao1 = new HashSet<Integer>(Arrays.asList(new Integer[] { 1, 3, 5 }));
		HashSet<Integer> codElementoValidacao2 = new HashSet<Integer>(Arrays.asList(new Integer[] { 8, 9, 94 }));
		// The repeated 3 and 13 in this list collapse to single entries in the HashSet.
		HashSet<Integer> codDesdobramentoValidacao2 = new HashSet<Integer>(
				Arrays.asList(new Integer[] { 3, 7, 11, 13, 15, 18, 2, 5, 3, 13 }));
		HashSet<Integer> codElementoValidacao3 = new HashSet<Integer>(Arrays.asList(new Integer[] { 91 }));
		HashSet<Integer> codDesdobramentoValidacao3 = new HashSet<Integer>(Arrays.asList(new Integer[] { 1, 2 }));
		HashSet<Integer> codDetalhamentoValidacao3 = new HashSet<Integer>(Arrays.asList(new Integer[] { 3, 4 }));
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : rcInscricaoRPNaoProcessadoCollection) {
			if (verificaRegraCodFontePadraoIgual(result[5], codFontePadraoValidacao)) {
				if (TreatObject.getIntegerFromObject(result[2]) == 1
						&& verificaRegraElementoIgual(result[3], codElementoValidacao1)) {
					valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
				}
				if (TreatObject.getIntegerFromObject(result[2]) == 1
						&& verificaRegraElementoIgual(result[3], codElementoValidacao2)) {
					if (verificaRegraCodDesdobramentoIgual(result[4], codDesdobramentoValidacao2)) {
						valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
					}
				}
				if (TreatObject.getIntegerFromObject(result[2]) == 1
						&& verificaRegraElementoIgual(result[3], codElementoValidacao3)) {
					if (verificaRegraCodDesdobramentoIgual(result[4], codDesdobramentoValidacao3)) {
						if (verificaRegraCodDetalhamentoIgual(result[8], codDetalhamentoValidacao3)) {
							valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
						}
					}
				}
			}
		}
		return valor;
	}

	/**
	 * Sums this month's PENSIONISTAS and IRRF columns. At the last column the liquidated total is
	 * taken from their totals, with TreatNull treating null as zero.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaInstrucoesNormativas(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap) {
		LrfDespesaComPessoal2020ModelView instrucaoNormativa = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.INSTRUCAO_NORMATIVA);
		instrucaoNormativa.setTpRegistro(2);

		LrfDespesaComPessoal2020ModelView pensionistas = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.PENSIONISTAS);
		LrfDespesaComPessoal2020ModelView irrf = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.IRRF);

		BigDecimal vlPensionistas = buscaValorLiquidacaoDaColuna(coluna, pensionistas);
		BigDecimal vlIrrf = buscaValorLiquidacaoDaColuna(coluna, irrf);
		BigDecimal valorLiquidadas = vlPensionistas.add(vlIrrf);

		setaValorLiquidadoNaLinhaNaColunaEspecificada(instrucaoNormativa, valorLiquidadas, coluna);
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {

			instrucaoNormativa.setVlLiquidado(
					TreatNull.getBigDecimal(irrf.getVlLiquidado()).add(TreatNull.getBigDecimal(pensionistas.getVlLiquidado())));
		}
		return despesaMap;
	}

	/**
	 * Values each matching row with the IRRF percentage before adding it, unlike the plain sums of
	 * the other lines.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaPensionistas(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> rcLiquidadas, Collection<Object[]> rcInscricaoRPNaoProcessado) {
		LrfDespesaComPessoal2020ModelView pensionistas = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.PENSIONISTAS);
		pensionistas.setTpRegistro(2);
		BigDecimal valorLiquidadas = processaRegraDespesaLinhaPensionistas(rcLiquidadas);
		setaValorLiquidadoNaLinhaNaColunaEspecificada(pensionistas, valorLiquidadas, coluna);
		pensionistas.setVlLiquidado(pensionistas.getVlLiquidado().add(valorLiquidadas));
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			pensionistas.setVlRestosAPagar(processaRegraDespesaLinhaPensionistasNaoProcessado(rcInscricaoRPNaoProcessado));
		}
		return despesaMap;
	}

	/**
	 * A row matches when group 1 has elemento 3, or when elemento and desdobramento joined as text
	 * equal 813, 815 or 818 in any group. Its fonte must also be outside 40, 550 and 551. Each
	 * amount is multiplied by BuscaPercentualIrrf for column 0 and entidadeLogada.
	 */
	private BigDecimal processaRegraDespesaLinhaPensionistas(Collection<Object[]> resultCollection) {
		HashSet<Integer> codElementoCodDesdobramentoIgual = new HashSet<Integer>(
				Arrays.asList(new Integer[] { 813, 815, 818 }));
		HashSet<Integer> codFonteRecursoDiferente = new HashSet<Integer>(
				Arrays.asList(new Integer[] { 40, 550, 551 }));
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			// && binds before ||, so the group test only guards the elemento 3 case. The text
			// check runs only when that case fails.
			if (TreatObject.getIntegerFromObject(result[2]) == 1
					&& TreatObject.getIntegerFromObject(result[3]) == 3
					|| verificaRegraCodElementoCodDesdobramentoIgual(result[3], result[4],
					codElementoCodDesdobramentoIgual)) {
				if (verificaRegraCodFonteRecursoDiferente(result[5], codFonteRecursoDiferente)) {
					valor = valor.add(TreatObject.getBigDecimalFromObject(result[6])
						.multiply(new BuscaPercentualIrrf().buscar(TreatNull.getIntegerDeUmObject(result[0]),
								entidadeLogada)));
				}
			}
		}
		// A negative month total becomes zero: +100 and −250 give zero, not −150.
		if (valor.doubleValue() < 0) {
			valor = BigDecimal.ZERO;
		}
		return valor;
	}

	/**
	 * Same rule applied to the RP rows, with the same zero floor.
	 */
	private BigDecimal processaRegraDespesaLinhaPensionistasNaoProcessado(
		Collection<Object[]> rcInscricaoRPNaoProcessadoCollection) {
	HashSet<Integer> codElementoCodDesdobramentoIgual = new HashSet<Integer>(
			Arrays.asList(new Integer[] { 813, 815, 818 }));
	HashSet<Integer> codFonteRecursoDiferente = new HashSet<Integer>(
			Arrays.asList(new Integer[] { 40, 550, 551 }));
	BigDecimal valor = BigDecimal.ZERO;
	for (Object[] result : rcInscricaoRPNaoProcessadoCollection) {
		if (TreatObject.getIntegerFromObject(result[2]) == 1
				&& TreatObject.getIntegerFromObject(result[3]) == 3
				|| verificaRegraCodElementoCodDesdobramentoIgual(result[3], result[4],
				codElementoCodDesdobramentoIgual)) {
			if (verificaRegraCodFonteRecursoDiferente(result[5], codFonteRecursoDiferente)) {
				valor = valor.add(TreatObject.getBigDecimalFromObject(result[6])
					.multiply(new BuscaPercentualIrrf().buscar(TreatNull.getIntegerDeUmObject(result[0]),
							entidadeLogada)));
			}
		}
	}
	if (valor.doubleValue() < 0) {
		valor = BigDecimal.ZERO;
	}
	return valor;
}

	/**
	 * Adds one query's IRRF amount into the month column and the running total. It adds rather
	 * than writes because getCollection may call it twice in one month.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaIRRF(
			Integer coluna,
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Collection<Object[]> resultCollection, LrfDespesaComPessoal2020ReportModel reportModel, Periodo subperiodo) {
		BigDecimal valorLiquidado = BigDecimal.ZERO;
		BigDecimal valorRestosAPagar = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			BigDecimal valorBanco = TreatNull.getBigDecimalDeUmObject(result[2]);
			BigDecimal percentual = new BuscaPercentualIrrf()
					.buscar(TreatNull.getIntegerDeUmObject(result[0]), entidadeLogada);
			// Each amount is multiplied by its percentage and rounded to cents half-even:
			// 1,234.567 at 0.5 gives 617.2835, which rounds to 617.28. The month's sum is then
			// floored at zero.
			BigDecimal multiplicacao = valorBanco.multiply(percentual).setScale(2, RoundingMode.HALF_EVEN);
			valorLiquidado = valorLiquidado.add(multiplicacao);
		}
		if (valorLiquidado.doubleValue() < 0) {
			valorLiquidado = BigDecimal.ZERO;
		}
		LrfDespesaComPessoal2020ModelView irrf = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.IRRF);
		irrf.setTpRegistro(2);
		BigDecimal buscaValorLiquidacaoDaColuna = buscaValorLiquidacaoDaColuna(coluna, irrf);
		setaValorLiquidadoNaLinhaNaColunaEspecificada(irrf, buscaValorLiquidacaoDaColuna.add(valorLiquidado),
				coluna);
		irrf.setVlLiquidado(irrf.getVlLiquidado().add(valorLiquidado));
		if (coluna == 12
				|| reportModel.getImprimirRelatorioForaPeriodicidadePadrao() && numeroDeMesesNoPeriodo == coluna) {
			// IRRF has no RP component, so restos a pagar is set to zero at the last column.
			irrf.setVlRestosAPagar(valorRestosAPagar);
		}
		// With exactly one selected entity, only one of the two IRRF queries runs in a month, so
		// the CAMARA addition below happens once per month.
		if (reportModel!=null && reportModel.getSeletorEntidades()!=null && reportModel.getSeletorEntidades().getSelecionados()!=null
				&& reportModel.getSeletorEntidades().getSelecionados().size()==1) {
			despesaMap = acumulaCalculoEntidadeCamaraValorLinhaIRRF(despesaMap, reportModel, subperiodo, coluna, irrf);
		}
		return despesaMap;
	}

	/**
	 * Adds a further amount to the IRRF column and total when the single selected entity, reloaded
	 * through the entity manager, has type CAMARA. Any other type leaves the map unchanged.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> acumulaCalculoEntidadeCamaraValorLinhaIRRF(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			LrfDespesaComPessoal2020ReportModel reportModel, Periodo subperiodo, Integer coluna,
			LrfDespesaComPessoal2020ModelView irrf) {
		EntidadeModel entidade = null;
		if(reportModel!=null && reportModel.getSeletorEntidades()!=null && reportModel.getSeletorEntidades().getSelecionados()!=null && reportModel.getSeletorEntidades().getSelecionados().get(0)!=null 
				&& conexao!=null && conexao.getEntityManager()!=null) {
			entidade = conexao.getEntityManager().find(EntidadeModel.class, 
					((EntidadeModel)reportModel.getSeletorEntidades().getSelecionados().get(0)).getCodEntidade());
		}
		if(entidade!=null && TipoEntidadeType.CAMARA.equals(entidade.getTipoEntidade()) && despesaMap!=null) {
			BigDecimal valor = buscaCalculoEntidadeCamaraValorLinhaIRRF(entidade, subperiodo.getDtInicio(), subperiodo.getDtFinal());
			// se o valor for < 0 o resultado é zerado
			if (valor!=null && valor.doubleValue() < 0) {
				valor = BigDecimal.ZERO;
			}
			// The column becomes its existing value plus the CAMARA amount, and the total receives
			// the same amount.
			BigDecimal valorAcumuladoNoMes = TreatNull.getBigDecimal(buscaValorLiquidacaoDaColuna(coluna, irrf)).add(valor);
			setaValorLiquidadoNaLinhaNaColunaEspecificada(irrf, valorAcumuladoNoMes, coluna);
			despesaMap.get(TpLinhasDespesaComPessoal2020Type.IRRF).setVlLiquidado(valor.add(despesaMap.get(TpLinhasDespesaComPessoal2020Type.IRRF).getVlLiquidado()));
		}
		return despesaMap;
	}

	/**
	 * Sums the entity's scp55_movimentoconsignacao amounts in the date range with FLAGINSCRICAO
	 * 'S' and elemento 11. Reversals subtract. Results are grouped by exercise and account, then
	 * reduced by exercise.
	 */
	private BigDecimal buscaCalculoEntidadeCamaraValorLinhaIRRF(EntidadeModel entidade, Date dtInicial, Date dtFinal) {
		BigDecimal valor = BigDecimal.ZERO;
		BigDecimal valorReduzido = BigDecimal.ZERO;
		BigDecimal valorTotal = BigDecimal.ZERO;
		String CONTA_CONTABIL_FILTRO = "218810104";
		java.sql.Date dtInicialSql = new java.sql.Date(dtInicial.getTime());
		java.sql.Date dtFinalSql = new java.sql.Date(dtFinal.getTime());
		StringBuilder sql = new StringBuilder();
		sql.append("select mc.exercicio, cc.codcontacontabil, coalesce(sum(lc.valor), 0) as valor ");
		sql.append("from scp55_movimentoconsignacao mc ");
		sql.append("	join pessoa p on (p.CODPESSOA = mc.CODFORNECEDOR) ");
		sql.append("	join scp55_contacontabil cc on (cc.idcontacontabil = mc.idcontacontabilmovextra) ");
		sql.append("	join scp55_tcepr_tpmovimconsignacao tmc on (tmc.idtpmovimconsignacao = mc.idtpmovimconsignacao) ");
		sql.append("	join scp55_lctocontabil lc on (lc.idlctocontabil = mc.idlctocontabil) ");
		sql.append("	join scp55_empenho e on (e.idEmpenho = mc.idEmpenho) ");
		sql.append("	join scp55_empenhodetalhe ed on (ed.idEmpenho = e.idEmpenho) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA n ON (ed.IDNATUREZADESPESA= n.IDNATUREZADESPESA)");
		sql.append("where mc.CODENTIDADE in(?) ");
		sql.append("	and tmc.FLAGINSCRICAO = 'S' ");
		sql.append("	and lc.dtlancamento between ? and ? ");
		sql.append("	AND n.CODELEMENTO=11 ");
		sql.append("group by mc.exercicio, cc.codcontacontabil ");
		sql.append("union all ");
		// The second branch makes each reversal negative, so the union nets movements against
		// their reversals.
		sql.append("select mc.exercicio, cc.codcontacontabil, coalesce(sum(lc.valor * -1), 0) as valor ");
		sql.append("from scp55_estornomovimconsignacao emc ");
		sql.append("	join scp55_movimentoconsignacao mc on (mc.idmovimentoconsignacao = emc.idmovimentoconsignacao) ");
		sql.append("	join pessoa p on (p.CODPESSOA = mc.CODFORNECEDOR) ");
		sql.append("	join scp55_contacontabil cc on (cc.idcontacontabil = mc.idcontacontabilmovextra) ");
		sql.append("	join scp55_tcepr_tpmovimconsignacao tmc on (tmc.idtpmovimconsignacao = mc.idtpmovimconsignacao) ");
		sql.append("	join scp55_lctocontabil lc on (lc.idlctocontabil = emc.idlctocontabil) ");
		sql.append("	join scp55_empenho e on (e.idEmpenho = mc.idEmpenho) ");
		sql.append("	join scp55_empenhodetalhe ed on (ed.idEmpenho = e.idEmpenho) ");
		sql.append("	JOIN SCP55_NATUREZADESPESA n ON (ed.IDNATUREZADESPESA= n.IDNATUREZADESPESA)");
		sql.append("where emc.CODENTIDADE in(?) ");
		sql.append("	and tmc.FLAGINSCRICAO = 'S' ");
		sql.append("	and lc.dtlancamento between ? and ? ");
		sql.append("	AND n.CODELEMENTO=11 ");
		sql.append("group by mc.exercicio, cc.codcontacontabil ");
		sql.append("order by 1 ");
		// Six positional parameters, in order: entity, start and end for the movement branch, then
		// the same three for the reversal branch.
		Query query = conexao.getEntityManager().createNativeQuery(sql.toString());
		query.setParameter(1, entidade.getCodEntidade());
		query.setParameter(2, dtInicialSql);
		query.setParameter(3, dtFinalSql);
		query.setParameter(4, entidade.getCodEntidade());
		query.setParameter(5, dtInicialSql);
		query.setParameter(6, dtFinalSql);
		List<Object[]> resultList = query.getResultList();
		if(resultList!=null) {
			for (Object[] result : resultList) {
				// Only accounts whose code starts with 218810104 are counted.
				if (String.valueOf(result[1]).startsWith(CONTA_CONTABIL_FILTRO)) {
					valor = TreatObject.getBigDecimalFromObject(result[2]);
					// Each exercise from 2011 on keeps one eighth less: 2011 keeps 87.5%, 2014
					// keeps 50%, 2017 keeps 12.5%, and 2018 onward keeps nothing. For example,
					// 1,000.00 in 2013 adds 625.00. The product is computed in double before it
					// becomes a BigDecimal.
					if (TreatObject.getIntegerFromObject(result[0]) == 2011) {
						valorReduzido = new BigDecimal(valor.doubleValue() * 0.875);
					} else if (TreatObject.getIntegerFromObject(result[0]) == 2012) {
						valorReduzido = new BigDecimal(valor.doubleValue() * 0.75);
					} else if (TreatObject.getIntegerFromObject(result[0]) == 2013) {
						valorReduzido = new BigDecimal(valor.doubleValue() * 0.625);
					} else if (TreatObject.getIntegerFromObject(result[0]) == 2014) {
						valorReduzido = new BigDecimal(valor.doubleValue() * 0.5);
					} else if (TreatObject.getIntegerFromObject(result[0]) == 2015) {
						valorReduzido = new BigDecimal(valor.doubleValue() * 0.375);
					} else if (TreatObject.getIntegerFromObject(result[0]) == 2016) {
						valorReduzido = new BigDecimal(valor.doubleValue() * 0.25);
					} else if (TreatObject.getIntegerFromObject(result[0]) == 2017) {
						valorReduzido = new BigDecimal(valor.doubleValue() * 0.125);
					} else if (TreatObject.getIntegerFromObject(result[0]) >= 2018) { // a partir de 2018 o valor reduzido é zero
						valorReduzido = new BigDecimal(valor.doubleValue() * 0);
					}
					valorTotal = valorTotal.add(valorReduzido);
				}
			}
		}
		return valorTotal;
	}

	/**
	 * Copies the gross line into the zeroed DESPESA_LIQUIDA_COM_PESSOAL line, then subtracts
	 * DESPESAS_NAO_COMPUTADAS in every field, for example 5,000,000 − 400,000 = 4,600,000.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaDespesaLiquidaComPessoal(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap) {
		LrfDespesaComPessoal2020ModelView despesaLiquidaComPessoal = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DESPESA_LIQUIDA_COM_PESSOAL);
		LrfDespesaComPessoal2020ModelView despesaBrutaComPessoal = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DESPESA_BRUTA_PESSOAL);
		LrfDespesaComPessoal2020ModelView despesasNaoComputadas = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DESPESAS_NAO_COMPUTADAS);
		despesaLiquidaComPessoal.setTpRegistro(4);
		this.somarLinhas(despesaLiquidaComPessoal, despesaBrutaComPessoal);
		this.subtrairLinhas(despesaLiquidaComPessoal, despesasNaoComputadas);
		return despesaMap;
	}

	/**
	 * Takes the net liquidated value plus the net restos a pagar, for example 4,600,000 + 100,000
	 * = 4,700,000.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaDespesaTotalComPessoal(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap) {
		LrfDespesaComPessoal2020ModelView despesaTotalComPessoal = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DESPESA_TOTAL_COM_PESSOAL);
		LrfDespesaComPessoal2020ModelView despesaLiquidaComPessoal = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DESPESA_LIQUIDA_COM_PESSOAL);
		despesaTotalComPessoal.setTpRegistro(4);
		this.somarLinhasApuracaoCumprimentoLimiteGeral(despesaTotalComPessoal, despesaLiquidaComPessoal);
		return despesaMap;
	}

	/**
	 * When the selector lists only one entity and it is a CAMARA, RCL comes from the CAMARA table.
	 * Otherwise RCL comes from running the RCL report.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaReceitaCorrenteLiquida(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			LrfBaseReportModel rm) {

		if (verificaSeExisteApenasEntidadeCamara(rm)) {
			return setaValorRclDaTabelaCamara(despesaMap, rm);
		}
		return setaValorRclDoRelatorioReceitaCorrenteLiquida(despesaMap, rm);
	}

	/**
	 * The ratio is the total divided by the adjusted RCL, times 100, in double. A zero RCL gives
	 * infinity or NaN, which prints as 0.0%. The pattern 0.0# keeps one or two decimals in the
	 * default locale: 4,700,000 over 9,650,000 prints 48.7%.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaPorcentagemDespesaTotalComPessoal(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap) {
		LrfDespesaComPessoal2020ModelView porcentagemDespesaTotalComPessoal = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.PORCENTAGEM_DESPESA_TOTAL_COM_PESSOAL);
		BigDecimal valorLiquidadoDespesaTotalComPessoal = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.DESPESA_TOTAL_COM_PESSOAL).getVlLiquidado();
		BigDecimal valorReceitaCorrenteLiquidaAjustada = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA_AJUSTADA).getVlLiquidado();
		Double valor = (valorLiquidadoDespesaTotalComPessoal.doubleValue()
				/ valorReceitaCorrenteLiquidaAjustada.doubleValue()) * 100;
		porcentagemDespesaTotalComPessoal.setTpRegistro(4);
		DecimalFormat format = new DecimalFormat("0.0#");
		BigDecimal porcentagem = (!valor.isInfinite() && !valor.isNaN()) ? new BigDecimal(valor)
				: BigDecimal.ZERO;
		porcentagemDespesaTotalComPessoal.setPorcentagemSobreRCLAjustada(format.format(porcentagem) + "%");
		porcentagemDespesaTotalComPessoal.setVlLiquidado(valorLiquidadoDespesaTotalComPessoal);
		return despesaMap;
	}

	/**
	 * The limit value is the adjusted RCL times the rate, in double: 9,650,000 × 0.54 = 5,211,000.
	 * The 0.# label pattern rounds the scaled rate to one decimal, so 0.513 prints 51.3% with the
	 * default locale's separator.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaLimiteMaximo(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Double vlLimiteMaximo) {
		LrfDespesaComPessoal2020ModelView limiteMaximo = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.LIMITE_MAXIMO);
		BigDecimal valorReceitaCorrenteLiquidaAjustada = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA_AJUSTADA).getVlLiquidado();
		DecimalFormat format = new DecimalFormat("0.#");
		limiteMaximo.setPorcentagemSobreRCLAjustada(format.format(vlLimiteMaximo * 100) + "%");
		limiteMaximo.setVlLiquidado(
				new BigDecimal(valorReceitaCorrenteLiquidaAjustada.doubleValue() * vlLimiteMaximo.doubleValue()));

		return despesaMap;
	}

	/**
	 * Same computation as calcularLinhaLimiteMaximo, using the prudential rate;
	 * calcularLimiteDeAlerta below repeats it with the alert rate.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLimitePrudencial(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Double vlLimitePrudencial) {
		LrfDespesaComPessoal2020ModelView limitePrudencial = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.LIMITE_PRUDENCIAL);

		BigDecimal valorReceitaCorrenteLiquidaAjustada = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA_AJUSTADA).getVlLiquidado();
		DecimalFormat format = new DecimalFormat("0.#");
		limitePrudencial.setPorcentagemSobreRCLAjustada(format.format(vlLimitePrudencial * 100) + "%");
		limitePrudencial.setVlLiquidado(
				new BigDecimal(valorReceitaCorrenteLiquidaAjustada.doubleValue() * vlLimitePrudencial.doubleValue()));

		return despesaMap;
	}

	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLimiteDeAlerta(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			Double vlLimiteAlerta) {
		LrfDespesaComPessoal2020ModelView limiteDeAlerta = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.LIMITE_ALERTA);
		BigDecimal valorReceitaCorrenteLiquidaAjustada = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA_AJUSTADA).getVlLiquidado();
		DecimalFormat format = new DecimalFormat("0.#");
		limiteDeAlerta.setPorcentagemSobreRCLAjustada(format.format(vlLimiteAlerta * 100) + "%");
		limiteDeAlerta.setVlLiquidado(
				new BigDecimal(valorReceitaCorrenteLiquidaAjustada.doubleValue() * vlLimiteAlerta.doubleValue()));
		return despesaMap;
	}

	/**
	 * Reads the CAMARA RCL for the exercise and a final month. The month comes from the final date
	 * in a custom period, or from tpPeriodoLrf otherwise.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> setaValorRclDaTabelaCamara(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			LrfBaseReportModel rm) {
		LrfDemonstrativoDaReceitaCorrenteLiquidaReportBO bo = new LrfDemonstrativoDaReceitaCorrenteLiquidaReportBO(conexao,
				usuarioSessao);

		Integer mes;
		if (TreatNull.getBoolean(rm.getImprimirRelatorioForaPeriodicidadePadrao())) {
			mes = TreatDate.getMonth(rm.getDtFinal());
		} else {
			mes = rm.getTpPeriodoLrf();
		}

		LrfDespesaComPessoal2020ModelView receitaCorrenteLiquida = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA);
		receitaCorrenteLiquida.setVlLiquidado(bo.buscaValorRclDaTabelaCamara(mes, rm.getExercicio()));
		return despesaMap;
	}

	/**
	 * A lone CAMARA reads both transfer lines from its table. Otherwise the method works on a copy
	 * whose selector is widened to every entity when the only selection is a CAMARA. It fills the
	 * individual line with considerarFontePadrao false and the bancada line with true.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> calcularLinhaTransferenciasObrigatoriasDaUniao(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			LrfDespesaComPessoal2020ReportModel reportModel) {
		if (verificaSeExisteApenasEntidadeCamara(reportModel)) {
			return setaValorRclDaTabelaCamaraTransfObrigUniao(despesaMap, reportModel);
		}
		LrfDespesaComPessoal2020ReportModel rmCopiado = new LrfDespesaComPessoal2020ReportModel();
		new CopiaDados().copiaDados(rmCopiado, reportModel);
		rmCopiado.setSeletorEntidades(selecionaTodosQuandoCamara(reportModel));
		despesaMap = setarValorLinhaTransferenciasObrigatoriasDaUniao(
				TpLinhasDespesaComPessoal2020Type.TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO, despesaMap, rmCopiado, false);
		despesaMap = setarValorLinhaTransferenciasObrigatoriasDaUniao(
				TpLinhasDespesaComPessoal2020Type.TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO_BANCADA, despesaMap, rmCopiado,
				true);
		return despesaMap;
	}

	/**
	 * Types 1 and 2 of SCP55_DESPESAPESCAMARA fill the individual and bancada lines over the
	 * shared period.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> setaValorRclDaTabelaCamaraTransfObrigUniao(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			LrfBaseReportModel rm) {

		LrfDespesaComPessoal2020ModelView rclInidividuais = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO);
		LrfDespesaComPessoal2020ModelView rclBancada = despesaMap
				.get(TpLinhasDespesaComPessoal2020Type.TRANSFERENCIAS_OBRIGATORIAS_DA_UNIAO_BANCADA);

		rclInidividuais.setVlLiquidado(buscaValorTransferenciasObrigatoriasUniaoParaCamara(rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(),
				this.periodo, 1));
		rclBancada.setVlLiquidado(buscaValorTransferenciasObrigatoriasUniaoParaCamara(rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(),
				this.periodo, 2));
		return despesaMap;
	}

	/**
	 * Sums the twelve rolling months that end at the period's final month. The entity text is
	 * placed after = in the SQL, so it must hold a single code. NoResultException returns null.
	 */
	public BigDecimal buscaValorTransferenciasObrigatoriasUniaoParaCamara(String inCodigoEntidade, Periodo periodo,
			Integer tipo) {
		// soma os meses posteriores ao mes final no exercicio anterior e os meses ate o mes final no exercicio atual
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT coalesce(SUM(VALOR), 0) FROM SCP55_DESPESAPESCAMARA DC ");
		sql.append(" WHERE DC.CODENTIDADE = " + inCodigoEntidade);
		// With a final date of 31/08/2021, rows are taken from months 9 to 12 of 2020 and months 1
		// to 8 of 2021.
		sql.append(" 	AND ((DC.MES > " + TreatDate.getMonth(periodo.getDtFinal()) + " AND DC.EXERCICIO = "
				+ (TreatDate.getYear(periodo.getDtFinal()) - 1) + ") ");
		sql.append("		OR (DC.MES <= " + TreatDate.getMonth(periodo.getDtFinal()) + " AND DC.EXERCICIO = "
				+ TreatDate.getYear(periodo.getDtFinal()) + ")) ");
		sql.append(" AND DC.IDTIPODESPESAPESCAMARA= " + tipo  );
		try {
			Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
			return TreatNull.getBigDecimalDeUmObject(parameter.getSingleResult());
		} catch (NoResultException e) {
			return null;
		}
	}


	/**
	 * Runs the RCL demonstration for the exercise and copies the realised total of its row named
	 * RECEITA CORRENTE LÍQUIDA (III) = (I - II). Without that row, RCL keeps its initial zero. Any
	 * failure is rethrown as ExceptionBusiness.
	 */
	private Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> setaValorRclDoRelatorioReceitaCorrenteLiquida(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap,
			LrfBaseReportModel rm) {
		LrfDemonstrativoDaReceitaCorrenteLiquidaReport2018BO bo = new LrfDemonstrativoDaReceitaCorrenteLiquidaReport2018BO(
				conexao, usuarioSessao);
		LrfDemonstrativoDaReceitaCorrenteLiquidaReport2020BO bo2020 = new LrfDemonstrativoDaReceitaCorrenteLiquidaReport2020BO(
			conexao, usuarioSessao);
		LrfDemonstrativoDaReceitaCorrenteLiquidaReport2022BO bo2022 = new LrfDemonstrativoDaReceitaCorrenteLiquidaReport2022BO(
			conexao, usuarioSessao);
		LrfDemonstrativoDaReceitaCorrenteLiquidaModelView totalReceita = null;
		Collection<LrfDemonstrativoDaReceitaCorrenteLiquidaModelView> receita = null;
		try {
			LrfBaseReportModel rmCopiado = new LrfBaseReportModel();
			new CopiaDados().copiaDados(rmCopiado, rm);
			rmCopiado.setSeletorEntidades(selecionaTodosQuandoCamara(rm));
			LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel reportModel;
			// Exercises from 2022, exercises 2020 to 2021, and earlier exercises each use their
			// own RCL report class.
			if (rm.getExercicio() >= 2022) {
				reportModel = (LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel) bo2022.process(rmCopiado);
			} else if(rm.getExercicio() >= 2020) {
				reportModel = (LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel) bo2020.process(rmCopiado);
			} else {
				reportModel = (LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel) bo.process(rmCopiado);
			}
			receita = ((Collection<LrfDemonstrativoDaReceitaCorrenteLiquidaModelView>) reportModel.getCollection());
			if (receita != null) {
				for (LrfDemonstrativoDaReceitaCorrenteLiquidaModelView mv : receita) {
					// The name is trimmed and compared ignoring case; if several rows match, the
					// last one wins.
					if (TreatNull.getString(mv.getNome()).trim().equalsIgnoreCase("RECEITA CORRENTE LÍQUIDA (III) = (I - II)")) {
						totalReceita = mv;
					}
				}
				if (totalReceita != null) {
					despesaMap.get(TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA)
							.setVlLiquidado(totalReceita.getValorRealizadoTotal());
				}
			}
		} catch (Exception e) {
			throw new ExceptionBusiness(
					"Erro ao buscar valores do relatório: Receita corrente líquida", e);
		} finally {
			bo = null;
			receita = null;
		}
		return despesaMap;
	}

	/**
	 * Returns false only when the selector lists more than one entity in total; otherwise it
	 * checks the first selected entity's type. verificaSeExisteApenasEntidadeCamaraSelecionado
	 * counts the selection instead.
	 */
	private boolean verificaSeExisteApenasEntidadeCamara(LrfBaseReportModel rm) {
		if (rm.getSeletorEntidades().getEntidades().size() > 1) {
			return false;
		}
		EntidadeModel entidade = (EntidadeModel) conexao.buscar(EntidadeModel.class,
				((EntidadeModel) rm.getSeletorEntidades().getSelecionados().iterator().next()).getCodEntidade());
		return entidade.getTipoEntidade().equals(TipoEntidadeType.CAMARA);
	}

	/**
	 * Counts only the selected entities, so one selected CAMARA among many available still passes.
	 * Only the choice of limit rates uses this check.
	 */
	private boolean verificaSeExisteApenasEntidadeCamaraSelecionado(LrfBaseReportModel rm) {
		if (rm.getSeletorEntidades().getSelecionados().size() > 1) {
			return false;
		}
		EntidadeModel entidade = (EntidadeModel) conexao.buscar(EntidadeModel.class,
				((EntidadeModel) rm.getSeletorEntidades().getSelecionados().iterator().next()).getCodEntidade());
		return entidade.getTipoEntidade().equals(TipoEntidadeType.CAMARA);
	}

	/**
	 * Calls selecionaTodos on the selector's clone, not on rm's own selector, when exactly one
	 * entity is selected and it is a CAMARA.
	 */
	private SeletorEntidade selecionaTodosQuandoCamara(LrfBaseReportModel rm) {
		SeletorEntidade seletorEntidades = rm.getSeletorEntidades().clone();
		if (seletorEntidades.getSelecionados().size() == 1) {
			EntidadeModel e = (EntidadeModel) conexao.buscar(EntidadeModel.class,
					((EntidadeModel) seletorEntidades.getSelecionados().iterator().next()).getCodEntidade());
			if (e.getTipoEntidade().equals(TipoEntidadeType.CAMARA)) {
				seletorEntidades.selecionaTodos();
			}
		}
		return seletorEntidades;
	}

	/**
	 * A null collection sums to zero.
	 */
	private BigDecimal somaValorResultCollection(Collection<Object> resultCollection) {
		BigDecimal valor = BigDecimal.ZERO;
		if (resultCollection == null) {
			return valor;
		}
		for (Object result : resultCollection) {
			valor = valor.add(TreatObject.getBigDecimalFromObject(result));
		}
		return valor;
	}

	private BigDecimal somarValores(BigDecimal... valoresLinha) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (BigDecimal valor : valoresLinha) {
			valorTotal = valorTotal.add(valor);
		}
		return valorTotal;
	}

	private boolean verificaRegraCodFonteRecursoDiferente(Object codFonteRecurso,
			HashSet<Integer> codFonteRecursoDiferente) {
		return !codFonteRecursoDiferente.contains(TreatObject.getIntegerFromObject(codFonteRecurso));
	}

	private boolean verificaRegraElementoIgual(Object codElemento, HashSet<Integer> codElementoIgual) {
		return codElementoIgual.contains(TreatObject.getIntegerFromObject(codElemento));
	}

	/**
	 * Joins the raw values as text and parses the result: elemento 8 with desdobramento 15 gives
	 * 815. Both values must print as digits, or parseInt throws.
	 */
	private boolean verificaRegraCodElementoCodDesdobramentoIgual(Object codElemento, Object codDesdobramento,
			HashSet<Integer> codElementoCodDesdobramentoIgual) {
		String codElementoCodDesdobramento = codElemento + "" + codDesdobramento;
		return codElementoCodDesdobramentoIgual.contains(Integer.parseInt(codElementoCodDesdobramento));
	}

	private boolean verificaRegraCodDesdobramentoIgual(Object codDesdobramento,
			HashSet<Integer> codDesdobramentoIgual) {
		return codDesdobramentoIgual.contains(TreatObject.getIntegerFromObject(codDesdobramento));
	}

	private boolean verificaRegraCodDetalhamentoIgual(Object codDetalhamento,
			HashSet<Integer> codDetalhamentoIgual) {
		return codDetalhamentoIgual.contains(TreatObject.getIntegerFromObject(codDetalhamento));
	}

	private boolean verificaRegraCodFontePadraoIgual(Object codFontePadrao,
			HashSet<Integer> codFontePadraoIgual) {
		return codFontePadraoIgual.contains(TreatObject.getIntegerFromObject(codFontePadrao));
	}

	/**
	 * Null gives false. Text that does not parse becomes −1 and also gives false. Only a value
	 * that reads 1 gives true.
	 */
	private boolean verificaFlagDespesaPessoal(Object value) {
		Integer flag = null;
		try {
			flag = Integer.valueOf(String.valueOf(value));
		} catch (Exception e) {
			flag = -1;
		}
		return value != null ? flag == 1 : false;
	}

	/**
	 * agrupador goes through new Integer, so it must hold an integer. Detail rows are those with
	 * agrupador 23 or less.
	 */
	private Collection<LrfDespesaComPessoal2020ModelView> deMapParaCollectionApenasDetalhe(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap) {
		Collection<LrfDespesaComPessoal2020ModelView> mvs = new ArrayList<LrfDespesaComPessoal2020ModelView>();
		for (LrfDespesaComPessoal2020ModelView despesa : despesaMap.values()) {
			if (new Integer(despesa.getAgrupador()) <= 23) {
				mvs.add(despesa);
			}
		}
		return mvs;
	}

	/**
	 * Together with the detail filter this covers every integer, so each line lands in exactly one
	 * of the two collections.
	 */
	private Collection<LrfDespesaComPessoal2020ModelView> deMapParaCollectionApenasLimiteGeral(
			Map<TpLinhasDespesaComPessoal2020Type, LrfDespesaComPessoal2020ModelView> despesaMap) {
		Collection<LrfDespesaComPessoal2020ModelView> mvs = new ArrayList<LrfDespesaComPessoal2020ModelView>();
		for (LrfDespesaComPessoal2020ModelView despesa : despesaMap.values()) {
			if (new Integer(despesa.getAgrupador()) >= 24) {
				mvs.add(despesa);
			}
		}
		return mvs;
	}

	/**
	 * Drops rows whose function column equals 1 when
	 * validaContabilidadeCentralizadaESomentePrefeitura holds for the row's exercise. The check is
	 * redone only when the exercise changes from the previous row, so rows sorted by exercise cost
	 * one lookup per exercise.
	 */
	private Collection<Object[]> filtraCamaraCentralizada(Integer indiceExercicio, Integer indiceFuncao, LrfBaseReportModel reportModel,
			Collection<Object[]> collection) {
		Integer exercicio = null;
		Integer exercicioAtual = null;
		
		Integer codFuncaoADespresar = 1;
		Boolean validarCodFuncao = false;
		Collection<Object[]> filtrados = new ArrayList<Object[]>();
		
		for (Object[] result : collection) {
			exercicioAtual = (TreatNull.getIntegerDeUmObject(result[indiceExercicio]));
			if (exercicio == null || (!exercicio.equals(exercicioAtual))) {
				exercicio = exercicioAtual;
				validarCodFuncao = validaContabilidadeCentralizadaESomentePrefeitura(reportModel, exercicio);
			}
			if (validarCodFuncao && codFuncaoADespresar.equals(
					TreatNull.getIntegerDeUmObject(result[indiceFuncao]))) {
				continue;
				}

			filtrados.add(result);
		}

		return filtrados;
	}
	
	/**
	 * True only when a single selected entity is a PREFEITURA whose ExercicioModel for the given
	 * exercise has flagCamaraCentralizada equal to 1. A missing entity or exercise record gives
	 * false.
	 */
	private boolean validaContabilidadeCentralizadaESomentePrefeitura(LrfBaseReportModel reportModel,
			Integer exercicio) {
		boolean valido = false;
		boolean somentePrefeitura = false;
		boolean camarcaCentralizada = false;
		EntidadeModel entidade = null;

		if (reportModel != null && reportModel.getSeletorEntidades() != null
				&& reportModel.getSeletorEntidades().getSelecionados() != null
				&& reportModel.getSeletorEntidades().getSelecionados().size() == 1) {

			entidade = (EntidadeModel) conexao.buscar(EntidadeModel.class,
					((EntidadeModel) reportModel.getSeletorEntidades().getSelecionados().get(0)).getCodEntidade());

			if (entidade != null) {
				somentePrefeitura = entidade.getTipoEntidade().equals(TipoEntidadeType.PREFEITURA);
			}
		}

		if (entidade != null && exercicio != null) {
			ExercicioModel.PK pk = new ExercicioModel.PK();
			pk.setCodEntidade(entidade.getCodEntidade());
			pk.setExercicio(exercicio);

			ExercicioModel exercicioModel = (ExercicioModel) conexao.buscar(ExercicioModel.class, pk);

			if (exercicioModel != null) {
				camarcaCentralizada = "1".equals(exercicioModel.getFlagCamaraCentralizada());
			}
		}

		valido = somentePrefeitura && camarcaCentralizada;
		return valido;
	}

	/**
	 * Returns the calendar month at the cursor, after moving the cursor one month forward on every
	 * call except column 1. A custom period that starts mid-month still gets its whole first month
	 * as column 1.
	 */
	private Periodo getPeriodoMes(Integer coluna) {
		if (coluna > 1) {
			this.dataInicioSubPeriodo = TreatDate.adicionaMesesToDate(this.dataInicioSubPeriodo, 1);
		}
		Periodo p = new Periodo();
		
		Date dtInicial = TreatDate.getPrimeiroDiaDoMes(this.dataInicioSubPeriodo);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");  
		String dataStr = sdf.format(dtInicial);  
		if(!dataStr.equals("00:00"))
		{
			 dtInicial= TreatDate.adicionaMinutosToDate(dtInicial, 61);
		}
		
		Date dtFinal = TreatDate.getUltimoDiaDoMes(this.dataInicioSubPeriodo);
		p.setDtInicio(dtInicial);
		p.setDtFinal(dtFinal);
		return p;
	}

	/**
	 * Start of a twelve-month window ending at data's month. December returns 1 January of the
	 * same year. Any other month returns day 1 of the next month one year earlier, so 31/08/2021
	 * gives 01/09/2020 at local midnight.
	 */
	private Date buscaDiaUmDeOnzeMesesAntes(Date data) {
		Integer mes = TreatDate.getMonth(data);
		Integer ano = TreatDate.getYear(data);
		if (mes == 12) {
			return TreatDate.getPrimeiroDiaDoMes(1, ano);
		}
		LocalDate dataDeOnzeMesesAntes = LocalDate.of(--ano, ++mes, 1);
		return Date.from(dataDeOnzeMesesAntes.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * Counts months as year × 12 + month: 09/2020 is 24249 and 08/2021 is 24260, so the count is
	 * 24260 − 24249 + 1 = 12.
	 */
	private Integer buscaNumeroDeMesesNoPeriodo(Periodo periodo) {
		Integer mesInicio = TreatDate.getMonth(periodo.getDtInicio()) + 12 * TreatDate.getYear(periodo.getDtInicio());
		Integer mesFim = TreatDate.getMonth(periodo.getDtFinal()) + 12 * TreatDate.getYear(periodo.getDtFinal());
		return mesFim - mesInicio + 1;
	}

	/**
	 * Writes twelve MM/yyyy headings from the period's start month, rolling the year over:
	 * starting at 09/2020 gives 09/2020 through 08/2021. All twelve are written even when a custom
	 * period has fewer months.
	 */
	private LrfDespesaComPessoal2020ReportModel preencheTitulosDasDatas(LrfDespesaComPessoal2020ReportModel rm) {
		Competencia c = new Competencia();
		c.ano = TreatDate.getYear(this.periodo.getDtInicio());
		c.mes = TreatDate.getMonth(this.periodo.getDtInicio());
		DecimalFormat formataMes = new DecimalFormat("00");
		rm.setDescricaoMes01(formataMes.format(c.mes) + "/" + c.ano);
		c = incrementaMesSetandoAno(c);
		rm.setDescricaoMes02(formataMes.format(c.mes) + "/" + c.ano);
		c = incrementaMesSetandoAno(c);
		rm.setDescricaoMes03(formataMes.format(c.mes) + "/" + c.ano);
		c = incrementaMesSetandoAno(c);
		rm.setDescricaoMes04(formataMes.format(c.mes) + "/" + c.ano);
		c = incrementaMesSetandoAno(c);
		rm.setDescricaoMes05(formataMes.format(c.mes) + "/" + c.ano);
		c = incrementaMesSetandoAno(c);
		rm.setDescricaoMes06(formataMes.format(c.mes) + "/" + c.ano);
		c = incrementaMesSetandoAno(c);
		rm.setDescricaoMes07(formataMes.format(c.mes) + "/" + c.ano);
		c = incrementaMesSetandoAno(c);
		rm.setDescricaoMes08(formataMes.format(c.mes) + "/" + c.ano);
		c = incrementaMesSetandoAno(c);
		rm.setDescricaoMes09(formataMes.format(c.mes) + "/" + c.ano);
		c = incrementaMesSetandoAno(c);
		rm.setDescricaoMes10(formataMes.format(c.mes) + "/" + c.ano);
		c = incrementaMesSetandoAno(c);
		rm.setDescricaoMes11(formataMes.format(c.mes) + "/" + c.ano);
		c = incrementaMesSetandoAno(c);
		rm.setDescricaoMes12(formataMes.format(c.mes) + "/" + c.ano);
		return rm;
	}

	/**
	 * Advances c in place and returns the same object, so 12/2020 becomes 01/2021.
	 */
	private Competencia incrementaMesSetandoAno(Competencia c) {
		if (c.mes == 12) {
			c.mes = 1;
			c.ano++;
			return c;
		}
		c.mes++;
		return c;
	}

	/**
	 * Mutable month and year, used only while building the headings.
	 */
	private class Competencia {
		int mes;
		int ano;
	}

	/**
	 * Columns outside 1 to 12 are ignored, so a month past the twelfth writes no column.
	 */
	private void setaValorLiquidadoNaLinhaNaColunaEspecificada(LrfDespesaComPessoal2020ModelView linha,
			BigDecimal valor, int coluna) {
		switch (coluna) {
		case 1:
			linha.setVlMes01(valor);
			break;
		case 2:
			linha.setVlMes02(valor);
			break;
		case 3:
			linha.setVlMes03(valor);
			break;
		case 4:
			linha.setVlMes04(valor);
			break;
		case 5:
			linha.setVlMes05(valor);
			break;
		case 6:
			linha.setVlMes06(valor);
			break;
		case 7:
			linha.setVlMes07(valor);
			break;
		case 8:
			linha.setVlMes08(valor);
			break;
		case 9:
			linha.setVlMes09(valor);
			break;
		case 10:
			linha.setVlMes10(valor);
			break;
		case 11:
			linha.setVlMes11(valor);
			break;
		case 12:
			linha.setVlMes12(valor);
			break;
		}
	}

	/**
	 * 01 to 07 are octal literals with the same values; 8 and 9 are written in decimal because 08
	 * and 09 are not valid Java literals. Columns outside 1 to 12 return null.
	 */
	private BigDecimal buscaValorLiquidacaoDaColuna(Integer coluna, LrfDespesaComPessoal2020ModelView linha) {
		switch (coluna) {
		case 01:
			return linha.getVlMes01();
		case 02:
			return linha.getVlMes02();
		case 03:
			return linha.getVlMes03();
		case 04:
			return linha.getVlMes04();
		case 05:
			return linha.getVlMes05();
		case 06:
			return linha.getVlMes06();
		case 07:
			return linha.getVlMes07();
		case 8:
			return linha.getVlMes08();
		case 9:
			return linha.getVlMes09();
		case 10:
			return linha.getVlMes10();
		case 11:
			return linha.getVlMes11();
		case 12:
			return linha.getVlMes12();
		}
		return null;
	}
	
	/**
	 * 2021 rule for VENC_VANTAGENS: group 1 except elementos 1, 3, 13 and 7, plus group 3 code
	 * 3645. Unlike the earlier rule, elemento 5 and the codes under 70, 91, 92 and 94 stay in this
	 * line.
	 */
	private BigDecimal buscarValorVencVantagOutrasDespesas2021(Collection<Object[]> resultCollection) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			Integer grupoNatureza = TreatObject.getIntegerFromObject(result[2]);
			Integer codElemento = TreatObject.getIntegerFromObject(result[3]);
			BigDecimal valor = TreatObject.getBigDecimalFromObject(result[6]);
			String codDesdobramento = TreatObject.getStringFromObject(result[4]);
			codDesdobramento = codDesdobramento.length() < 2 ? ("0" + codDesdobramento) : codDesdobramento;
			String codDetalhamento = TreatObject.getStringFromObject(result[8]);
			codDetalhamento = codDetalhamento.length() < 2 ? ("0" + codDetalhamento) : codDetalhamento;
			String elementoDesdobramento = codElemento + codDesdobramento;
			if (grupoNatureza == 1) {
				if (codElemento != 1 && codElemento != 3 && codElemento != 13 && codElemento != 7 ) {
					valorTotal = valorTotal.add(valor);
				}
			} else if (grupoNatureza == 3 && elementoDesdobramento.equals("3645")) {
				valorTotal = valorTotal.add(valor);
			}

		}
		return valorTotal;
	}
	
	/**
	 * 2021 rule for OBRIGACOES_PATRONAIS: group 1 with elemento 13 or 7.
	 */
	private BigDecimal buscarValorObrigacoesPatronais2021(Collection<Object[]> resultCollection) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			Integer grupoNatureza = TreatObject.getIntegerFromObject(result[2]);
			Integer codElemento = TreatObject.getIntegerFromObject(result[3]);
			BigDecimal valor = TreatObject.getBigDecimalFromObject(result[6]);
			if (grupoNatureza == 1) {
				if (codElemento == 13 || codElemento == 7) {
					valorTotal = valorTotal.add(valor);
				}
			} 
		}
		return valorTotal;
	}
	
	/**
	 * 2021 rule for APOSENT_RESERVAS_REFORMAS: group 1 elemento 1 only.
	 */
	private BigDecimal buscarValorAposentReservaReformas2021(Collection<Object[]> resultCollection) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			Integer grupoNatureza = TreatObject.getIntegerFromObject(result[2]);
			Integer codElemento = TreatObject.getIntegerFromObject(result[3]);
			BigDecimal valor = TreatObject.getBigDecimalFromObject(result[6]);
			if (grupoNatureza == 1) {
				if (codElemento == 1 ) {
					valorTotal = valorTotal.add(valor);
				}
			} 
		}
		return valorTotal;
	}
	
	/**
	 * 2021 rule for PENSOES: group 1 elemento 3 only.
	 */
	private BigDecimal buscarValorPensoes2021(Collection<Object[]> resultCollection) {
		BigDecimal valorTotal = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			Integer grupoNatureza = TreatObject.getIntegerFromObject(result[2]);
			Integer codElemento = TreatObject.getIntegerFromObject(result[3]);
			BigDecimal valor = TreatObject.getBigDecimalFromObject(result[6]);
			if (grupoNatureza == 1) {
				if (codElemento == 3 ) {
					valorTotal = valorTotal.add(valor);
				}
			} 
		}
		return valorTotal;
	}
	
	/**
	 * 2021 rule for DESPESAS_EXERCICIOS_ANTERIORES: always zero.
	 */
	private BigDecimal processaRegraDespesaLinhaDespesasExerciciosAnteriores2021() {
		return BigDecimal.ZERO;
	}
	
	/**
	 * Sums group 1 rows of elemento 1 or 3 with fonte 40, 550 or 551, then subtracts the month's
	 * egressos amount, which the DAO computes from the reportModel field. For example 80,000 −
	 * 30,000 = 50,000, and a larger egressos amount gives a negative result.
	 */
	private BigDecimal processaRegraDespesaLinhaInativosPensionistasComRecursosVinculados2021(Collection<Object[]> resultCollection, Periodo subperiodo) {
		HashSet<Integer> codFontePadraoValidacao = new HashSet<Integer>(
				Arrays.asList(new Integer[] { 40, 550, 551 }));
		HashSet<Integer> codElementoValidacao1 = new HashSet<Integer>(Arrays.asList(new Integer[] { 1, 3 }));
		BigDecimal valor = BigDecimal.ZERO;
		BigDecimal valorDeEgressos = dao.somarValorDeEgressosDasContabeisRecursosParaDeficitFinanceiroEParaCoberturaDeInsuficienciasFinanceiras(subperiodo, reportModel);
		for (Object[] result : resultCollection) {
			if (verificaRegraCodFontePadraoIgual(result[5], codFontePadraoValidacao)) {
				if (TreatObject.getIntegerFromObject(result[2]) == 1
						&& verificaRegraElementoIgual(result[3], codElementoValidacao1)) {
					valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
				}
			}
		}
		return valor.subtract(valorDeEgressos);
	}
	
	/**
	 * RP version of the rule above, without the egressos subtraction.
	 */
	private BigDecimal processaRegraDespesaLinhaInativosPensionistasComRecursosVinculadosNaoProcessado2021(Collection<Object[]> resultCollection) {
		HashSet<Integer> codFontePadraoValidacao = new HashSet<Integer>(
				Arrays.asList(new Integer[] { 40, 550, 551 }));
		HashSet<Integer> codElementoValidacao1 = new HashSet<Integer>(Arrays.asList(new Integer[] { 1, 3 }));
		BigDecimal valor = BigDecimal.ZERO;
		for (Object[] result : resultCollection) {
			if (verificaRegraCodFontePadraoIgual(result[5], codFontePadraoValidacao)) {
				if (TreatObject.getIntegerFromObject(result[2]) == 1
						&& verificaRegraElementoIgual(result[3], codElementoValidacao1)) {
					valor = valor.add(TreatObject.getBigDecimalFromObject(result[6]));
				}
			}
		}
		return valor;
	}

}
