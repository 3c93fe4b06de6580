/*
 * Builds the data model for the 2022 budget-guidelines report on the pension regime's revenues and
 * expenses, with values for three years (ano2, ano3, ano4). The public process method sets the
 * report's name and template, prepares the base parameters, and passes them to getCollection.
 * getCollection loads the rows through the DAO and hands them to montarRelatorio, which fills each
 * report section from an enum of line definitions. For each line, the three yearly values are read
 * by reflection from the per-plan, per-year snapshots in ResultadoReceitasDespesasRpps. Some
 * sections are computed from totals built earlier, some are filled with zeros, and the actuarial
 * projection comes from a separate report object. The connection, the RelatorioUtils helper and
 * the user session are set in the constructor and shared by all steps.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022;

import es.brucutu.business.CopiaDados;
import es.brucutu.business.ExceptionBusiness;
import es.brucutu.utils.ReflectionObj;
import es.brucutu.utils.TreatNull;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.anexo.RelatorioUtils;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.zensaren.scp.business.ldo.LdoProjecaoAtuarialPrevidenciaServidoresModelView;
import es.zensaren.scp.business.ldo.LdoProjecaoAtuarialPrevidenciaServidoresReportBO;
import es.zensaren.scp.business.ldo.LdoProjecaoAtuarialPrevidenciaServidoresReportModel;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.dao.LdoReceitasDespesasRppsDAO;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planofinanceiro.LinhasAportesDeRecursosParaPlanoFinanceiroRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario.LinhasAportesDeRecursosParaPlanoPrevidenciarioRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario.LinhasBensDireitosPlanoPrevidenciarioRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario.LinhasRecursosPrevidenciariosRppsArrecadadosEmExerciciosAnteriores;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario.LinhasReservaOrcamentariaPlanoPrevidenciarioRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.modelview.LdoReceitasDespesasRppsModelView2018;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.modelview.LdoReceitasDespesasRppsReportModel2018;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.resultado.ResultadoReceitasDespesasRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2019.linhas.LinhasReceitasPrevidenciariasRppsPlanoPrevidenciario2019;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas.LinhasReceitasDaAdministracao;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas.LinhasReceitasPrevidenciariasPlanoFinanceiroRpps2020;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasBensDireitosAdminRpps2022;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasBensDireitosPlanoFinanceiroRpps2022;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasDespesasDaAdministracao2022;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasDespesasPrevidenciariasRpps2022;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasDespesasPrevidenciariasRppsPlanoFinanceiro2022;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasDespesasPrevidenciariasTesouro2022;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasReceitasPrevidenciariasPlanoFinanceiroRpps2022;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasReceitasPrevidenciariasRppsPlanoPrevidenciario2022;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasReceitasPrevidenciariasTesouro022;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasResultadoPrevidenciarioPlanoFinanceiro2022;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasResultadoPrevidenciarioPlanoPrev2022;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2022.linhas.LinhasTotalAdministracao2022;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;
import es.scp55.model.Scp55ReceitasDespesasRppsModel;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LdoReceitasDespesasRppsReportBO2022 {

	private Conexao conexao;
	private RelatorioUtils utils;
	private UsuarioSessao usuarioSessaoPrivate;
	
	/**
	 * Report title, set on the incoming model in process before the base model is initialized.
	 */
	private final String NOME_DO_RELATORIO = "LEI DE DIRETRIZES ORÇAMENTÁRIAS";
	private final String NOME_DO_SUBSTITUTO_RELATORIO = "AVALIAÇÃO DA SITUAÇÃO FINANCEIRA E ATUARIAL DO RPPS";
	private final String NOME_DO_ARQUIVO = "LdoReceitaDespesasRpps";
	private final String NOME_DO_JASPER = "rptLdoReceitasDespesasRpps2022.jasper";
	/**
	 * Zero value used for every placeholder row: Tesouro revenues and expenses, plan-financeiro
	 * assets and the zeroed actuarial projection.
	 */
	private final BigDecimal VALOR_DO_CAMPO_ZERADO = BigDecimal.ZERO;
	
	
	Scp55ReceitasDespesasRppsModel receitasDespesasAno2;
	Scp55ReceitasDespesasRppsModel receitasDespesasAno3;
	Scp55ReceitasDespesasRppsModel receitasDespesasAno4;

	/**
	 * The RelatorioUtils helper is built from the same connection and session. The session is kept
	 * so montarRelatorio can build the actuarial projection report object with it.
	 */
	public LdoReceitasDespesasRppsReportBO2022(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		utils = new RelatorioUtils(conexao, usuarioSessao);
		usuarioSessaoPrivate = usuarioSessao;
	}

	/**
	 * The template path gets File.separator in front, so on a Unix-like system it becomes
	 * "/rptLdoReceitasDespesasRpps2022.jasper". The subtitle and the municipality name are set
	 * only after getCollection returns, onto the model that getCollection built.
	 */
	public LdoReceitasDespesasRppsReportModel2018 process(ZensaRenReportModel reportModelParm) {
		reportModelParm.setNmRelatorio(NOME_DO_RELATORIO);
		reportModelParm.setNmReportFile(File.separator + NOME_DO_JASPER);
		reportModelParm.setExternalName(NOME_DO_ARQUIVO);
		// The cast requires ContabilidadeReportBO to return an LrfBaseReportModel for this input.
		// The exercise is then copied across again so the base model carries the caller's year.
		LrfBaseReportModel reportBaseModel = (LrfBaseReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParm);
		reportBaseModel.setExercicio(reportModelParm.getExercicio());
		LdoReceitasDespesasRppsReportModel2018 reportModel = getCollection(reportBaseModel);
		reportModel.setNmSubtituloRelatorio(NOME_DO_SUBSTITUTO_RELATORIO);
		reportModel.setDsEntidade(utils.buscaNomeEntidadePrefeitura());
		return reportModel;
	}

	/**
	 * Creates the report model, fills it from the base parameters, loads the revenue and expense
	 * rows for the exercise, and delegates assembly to montarRelatorio.
	 */
	private LdoReceitasDespesasRppsReportModel2018 getCollection(LrfBaseReportModel parametros) {
		LdoReceitasDespesasRppsReportModel2018 reportModel = new LdoReceitasDespesasRppsReportModel2018();
		// Runs before the DAO call, which reads ano4 and ano2 from this model rather than from the
		// parameters.
		new CopiaDados().copiaDados(reportModel, parametros);
		LdoReceitasDespesasRppsDAO dao = new LdoReceitasDespesasRppsDAO(conexao);
		// The query receives the exercise plus ano4 and then ano2. This bounds the years whose
		// rows ResultadoReceitasDespesasRpps can split into plan and year snapshots.
		List<Scp55ReceitasDespesasRppsModel> receitasDespesas = dao.buscarReceitasDespesasRpps(parametros.getExercicio(), reportModel.getAno4(), reportModel.getAno2());

		ResultadoReceitasDespesasRpps resultadoReceitasDespesasRpps = new ResultadoReceitasDespesasRpps(receitasDespesas, reportModel);

		reportModel = montarRelatorio(resultadoReceitasDespesasRpps, reportModel);
		return reportModel;
	}

	/**
	 * Order matters here. Each result row is computed from the revenue and expense lists set just
	 * before it, so calcularResultadoPrevidenciarioPlanoPrev must follow the plan-previdenciário
	 * setters, and calcularResultadoPrevidenciarioPlanoFinan must follow the plan-financeiro ones.
	 */
	public LdoReceitasDespesasRppsReportModel2018 montarRelatorio(ResultadoReceitasDespesasRpps resultadoReceitasDespesasRpps,
			LdoReceitasDespesasRppsReportModel2018 reportModel) {

		reportModel.setReceitasPlanoPrevidenciario(montarLinhas(resultadoReceitasDespesasRpps, LinhasReceitasPrevidenciariasRppsPlanoPrevidenciario2022.values()));
		reportModel.setDespesasPlanoPrevidenciario(montarLinhas(resultadoReceitasDespesasRpps, LinhasDespesasPrevidenciariasRpps2022.values()));
		reportModel.setRecursosRppsArrecadadosEmExerciciosAnteriores(
				montarLinhas(resultadoReceitasDespesasRpps, LinhasRecursosPrevidenciariosRppsArrecadadosEmExerciciosAnteriores.values()));
		reportModel.setReservaOrcamentariaRpps(montarLinhas(resultadoReceitasDespesasRpps, LinhasReservaOrcamentariaPlanoPrevidenciarioRpps.values()));
		reportModel.setAportesDeRecursosParaPlanoPrevidenciarioRpps(
				montarLinhas(resultadoReceitasDespesasRpps, LinhasAportesDeRecursosParaPlanoPrevidenciarioRpps.values()));
		reportModel.setBensDireitosRpps(montarLinhas(resultadoReceitasDespesasRpps, LinhasBensDireitosPlanoPrevidenciarioRpps.values()));
		reportModel.setSeletorEntidades(seletorDeEntidades(reportModel));

		calcularResultadoPrevidenciarioPlanoPrev(reportModel);

		reportModel.setReceitasPlanoFinanceiro(montarLinhas(resultadoReceitasDespesasRpps, LinhasReceitasPrevidenciariasPlanoFinanceiroRpps2022.values()));
		reportModel.setDespesasPlanoFinanceiro(montarLinhas(resultadoReceitasDespesasRpps, LinhasDespesasPrevidenciariasRppsPlanoFinanceiro2022.values()));
		reportModel.setAportesDeRecursosParaPlanoFinanceiroRpps(
				montarLinhas(resultadoReceitasDespesasRpps, LinhasAportesDeRecursosParaPlanoFinanceiroRpps.values()));
		// Plan-financeiro assets are not read from the data; every line of the enum gets zero for
		// all three years.
		reportModel.setBensDireitosRpps2(setaValoresBensZerados(LinhasBensDireitosPlanoFinanceiroRpps2022.values()));

		calcularResultadoPrevidenciarioPlanoFinan(reportModel);

		// Administrative sections use montarLinhasAdministrativo, which always reads the admin
		// snapshots whatever plan a line declares.
		reportModel.setReceitaDaAdministracao(montarLinhasAdministrativo(resultadoReceitasDespesasRpps, LinhasReceitasDaAdministracao.values()));
		reportModel.setDespesaDaAdministracao(montarLinhasAdministrativo(resultadoReceitasDespesasRpps, LinhasDespesasDaAdministracao2022.values()));
		reportModel.setTotalDaAdministracao(montarLinhasAdministrativo(resultadoReceitasDespesasRpps, LinhasTotalAdministracao2022.values()));
		reportModel.setBensDireitosRpps3(montarLinhasAdministrativo(resultadoReceitasDespesasRpps, LinhasBensDireitosAdminRpps2022.values()));
		// Treasury revenue and expense sections are fixed zero rows, built from the Tesouro enums.
		reportModel.setReceitasPrevidenciarias(setaValoresFixosNasReceitasPrevidenciarias());
		reportModel.setDespesasPrevidenciarias(setaValoresFixosNasDespesasPrevidenciarias());

		LdoProjecaoAtuarialPrevidenciaServidoresReportBO reportBO = new LdoProjecaoAtuarialPrevidenciaServidoresReportBO(conexao, usuarioSessaoPrivate);
		LdoProjecaoAtuarialPrevidenciaServidoresReportModel repModel = new LdoProjecaoAtuarialPrevidenciaServidoresReportModel();
		repModel.setExercicio(reportModel.getExercicio());

		// The projection is produced by the separate actuarial report object for the same
		// exercise. Its collection is reused for the plan-previdenciário section below.
		repModel = reportBO.getCollection(repModel);

		// An empty projection is replaced by one zeroed row for the exercise, so the section still
		// has a row to show.
		if (repModel != null && repModel.getCollection().isEmpty()) {
			repModel.setCollection(preencheProjecaoAtuarialComValoresZerados(reportModel.getExercicio()));
		}

		reportModel.setReceitasAtuarialPlanoPrev(repModel.getCollection());

		// The plan-financeiro projection is always given a new single zeroed row, whatever the
		// query returned. The list already handed to the plan-previdenciário section at the
		// previous step is a separate reference.
		repModel.setCollection(preencheProjecaoAtuarialComValoresZerados(reportModel.getExercicio()));
		reportModel.setReceitasAtuarialPlanoFinan(repModel.getCollection());

		return reportModel;
	}

	/**
	 * Finds the plan-financeiro revenue total and expense total by field name and stores revenue
	 * minus expense per year as the RESULTADO_PREVIDENCIARIO row. Both lists must contain a row
	 * with the searched name; only the first match is used.
	 */
	private void calcularResultadoPrevidenciarioPlanoFinan(LdoReceitasDespesasRppsReportModel2018 reportModel) {
		LdoReceitasDespesasRppsModelView2018 totalReceitas = null;
		LdoReceitasDespesasRppsModelView2018 totalDespesas = null;

		for (LdoReceitasDespesasRppsModelView2018 v : reportModel.getReceitasPlanoFinanceiro()) {
			if (v.getNomeCampo().equals("totalDasReceitasFinanceirasRpps2022")) {
				totalReceitas = v;
				break;
			}
		}

		for (LdoReceitasDespesasRppsModelView2018 v : reportModel.getDespesasPlanoFinanceiro()) {
			// The expense total is looked up under the same field name that the
			// plan-previdenciário calculation uses.
			if (v.getNomeCampo().equals("totalDespesasPrevidenciariasRpps2022")) {
				totalDespesas = v;
				break;
			}
		}

		LdoReceitasDespesasRppsModelView2018 resultadoFinanceiro = new LdoReceitasDespesasRppsModelView2018(LinhasResultadoPrevidenciarioPlanoFinanceiro2022.RESULTADO_PREVIDENCIARIO);

		// Worked example: receitas 1000.00 and despesas 1250.50 give -250.50, so a deficit shows
		// as a negative value.
		resultadoFinanceiro.setValorAno2(totalReceitas.getValorAno2().subtract(totalDespesas.getValorAno2()));
		resultadoFinanceiro.setValorAno3(totalReceitas.getValorAno3().subtract(totalDespesas.getValorAno3()));
		resultadoFinanceiro.setValorAno4(totalReceitas.getValorAno4().subtract(totalDespesas.getValorAno4()));

		reportModel.getResultadoPrevidenciarioPlanoFinanceiro().add(resultadoFinanceiro);

	}

	/**
	 * Same calculation as the plan-financeiro version, applied to the plan-previdenciário lists.
	 * It is called only after those lists are set in montarRelatorio.
	 */
	private void calcularResultadoPrevidenciarioPlanoPrev(LdoReceitasDespesasRppsReportModel2018 reportModel) {
		LdoReceitasDespesasRppsModelView2018 totalReceitas = null;
		LdoReceitasDespesasRppsModelView2018 totalDespesas = null;

		for (LdoReceitasDespesasRppsModelView2018 v : reportModel.getReceitasPlanoPrevidenciario()) {
			if (v.getNomeCampo().equals("totalDasReceitasPrevidenciariasRpps2022")) {
				totalReceitas = v;
				break;
			}
		}

		for (LdoReceitasDespesasRppsModelView2018 v : reportModel.getDespesasPlanoPrevidenciario()) {
			if (v.getNomeCampo().equals("totalDespesasPrevidenciariasRpps2022")) {
				totalDespesas = v;
				break;
			}
		}

		LdoReceitasDespesasRppsModelView2018 resultadoPrevidenciario = new LdoReceitasDespesasRppsModelView2018(LinhasResultadoPrevidenciarioPlanoPrev2022.RESULTADO_PREVIDENCIARIO);

		// For example, ano3 revenue of 500 and expense of 320 stores 180 in ano3. Each year is
		// subtracted independently.
		resultadoPrevidenciario.setValorAno2(totalReceitas.getValorAno2().subtract(totalDespesas.getValorAno2()));
		resultadoPrevidenciario.setValorAno3(totalReceitas.getValorAno3().subtract(totalDespesas.getValorAno3()));
		resultadoPrevidenciario.setValorAno4(totalReceitas.getValorAno4().subtract(totalDespesas.getValorAno4()));

		reportModel.getResultadoPrevidenciarioPlanoPrevidenciario().add(resultadoPrevidenciario);

	}

	/**
	 * Turns each line definition into a view row with three yearly values. The source snapshots
	 * are chosen by the line's plan flag, checked in order: previdenciário first, then financeiro.
	 */
	private List<LdoReceitasDespesasRppsModelView2018> montarLinhas(ResultadoReceitasDespesasRpps resultadoReceitasDespesasRpps, LinhaReceitaOuDespesaRpps[] linhas) {
		List<LdoReceitasDespesasRppsModelView2018> receitasPlanoPrevidenciario = new ArrayList<LdoReceitasDespesasRppsModelView2018>();
		
		
		for (LinhaReceitaOuDespesaRpps linha : linhas) {
			Scp55ReceitasDespesasRppsModel receitasDespesasAno2;
			Scp55ReceitasDespesasRppsModel receitasDespesasAno3;
			Scp55ReceitasDespesasRppsModel receitasDespesasAno4;
			// A line that reports both flags is treated as previdenciário because that test comes
			// first.
			if (linha.isPlanoPrevidenciario()) {
				receitasDespesasAno2 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoPrevidenciarioAno2();
				receitasDespesasAno3 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoPrevidenciarioAno3();
				receitasDespesasAno4 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoPrevidenciarioAno4();
			} else if (linha.isPlanoFinanceiro()) {
				receitasDespesasAno2 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoFinanceiroAno2();
				receitasDespesasAno3 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoFinanceiroAno3();
				receitasDespesasAno4 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoFinanceiroAno4();
			} else {
				// A line with neither flag aborts the whole report build instead of being skipped.
				throw new IllegalArgumentException("Tipo de previdência não tratada nesse relatório.");
			}

			LdoReceitasDespesasRppsModelView2018 modelView = new LdoReceitasDespesasRppsModelView2018(linha);
			
			// Each year reads the same field from a different snapshot, so one line yields its
			// ano2, ano3 and ano4 values from the same getter.
			modelView.setValorAno2(buscarValorDoCampo(receitasDespesasAno2, linha));
			modelView.setValorAno3(buscarValorDoCampo(receitasDespesasAno3, linha));
			modelView.setValorAno4(buscarValorDoCampo(receitasDespesasAno4, linha));
						
			// The row is still built and its values read, but rows equal to either
			// patronal-contribution installment constant (the 2019 or the 2020 one) are left out
			// of the returned list.
			if(!linha.equals(LinhasReceitasPrevidenciariasRppsPlanoPrevidenciario2019.RECEITAS_CORRENTES_RECEITA_DE_CONTRIBUICOES_PATRONAIS_EM_REGIME_PARCELAMENTO_DEBITOS) && !linha.equals(LinhasReceitasPrevidenciariasPlanoFinanceiroRpps2020.RECEITAS_CORRENTES_RECEITA_CONTRIBUICOES_PATRONAIS_EM_REGIME_PARCELAMENTO_DEBITOS)){
				receitasPlanoPrevidenciario.add(modelView);	
			}
		}

		return receitasPlanoPrevidenciario;
	}

	/**
	 * Same row building as montarLinhas, but the snapshots always come from the administrative
	 * plan and no line is excluded. Lines without plan flags are accepted here.
	 */
	private List<LdoReceitasDespesasRppsModelView2018> montarLinhasAdministrativo(ResultadoReceitasDespesasRpps resultadoReceitasDespesasRpps, LinhaReceitaOuDespesaRpps[] linhas) {
		List<LdoReceitasDespesasRppsModelView2018> receitasPlanoAdmin = new ArrayList<LdoReceitasDespesasRppsModelView2018>();

		for (LinhaReceitaOuDespesaRpps linha : linhas) {

			// Fetched again on every iteration; the snapshots do not depend on the line.
			Scp55ReceitasDespesasRppsModel receitasDespesasAno2 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoAdminAno2();
			Scp55ReceitasDespesasRppsModel receitasDespesasAno3 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoAdminAno3();
			Scp55ReceitasDespesasRppsModel receitasDespesasAno4 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoAdminAno4();

			LdoReceitasDespesasRppsModelView2018 modelView = new LdoReceitasDespesasRppsModelView2018(linha);
			modelView.setValorAno2(buscarValorDoCampo(receitasDespesasAno2, linha));
			modelView.setValorAno3(buscarValorDoCampo(receitasDespesasAno3, linha));
			modelView.setValorAno4(buscarValorDoCampo(receitasDespesasAno4, linha));

			receitasPlanoAdmin.add(modelView);

		}

		return receitasPlanoAdmin;
	}

	/**
	 * Reads one value by reflection: the getter name is "get" followed by the line's field name,
	 * so a field named ValorX resolves to getValorX on the snapshot's class.
	 */
	private BigDecimal buscarValorDoCampo(Scp55ReceitasDespesasRppsModel receitasDespesasRpps, LinhaReceitaOuDespesaRpps linha) {

		String nomeDoMetodo = ReflectionObj.getNmMethod(receitasDespesasRpps.getClass(), "get" + linha.getNomeDoCampo());

		// An empty name from ReflectionObj is the not-found signal. It becomes a business
		// exception naming the field, so an enum field without a matching getter stops the report.
		if (nomeDoMetodo.equals("")) {
			throw new ExceptionBusiness("Método não encontrado para o campo:" + linha.getNomeDoCampo());
		} else {
			Object valorDoCampo = ReflectionObj.invokeMethod(nomeDoMetodo, receitasDespesasRpps);
			// The invoked result is converted to BigDecimal by TreatNull, whatever type the getter
			// returned.
			return TreatNull.getBigDecimalDeUmObject(valorDoCampo);
		}
	}

	public boolean existemDados() {
		return false;
	}

	/**
	 * Builds the entity selector for the exercise and makes sure exactly one item is added as
	 * selected.
	 */
	private SeletorEntidade seletorDeEntidades(LdoReceitasDespesasRppsReportModel2018 reportModel) {
		SeletorEntidade seletorEntidade = utils.montaSeletorDeEntidadesPorExercicioETpRelatorio(reportModel.getExercicio());

		// When unselected entities exist, only the first of them is marked selected.
		if (!seletorEntidade.getNaoSelecionados().isEmpty()) {
			seletorEntidade.adicionaItemSelecionado(seletorEntidade.getNaoSelecionados().get(0));
		} else {

			EntidadeModel entidade = new EntidadeModel();

			// With no unselected candidates, the report's own entity is loaded by its code and
			// added as the selection.
			entidade = (EntidadeModel) conexao.buscar(EntidadeModel.class, reportModel.getCodEntidade());

			seletorEntidade.adicionaItemSelecionado(entidade);

		}

		return seletorEntidade;
	}

	/**
	 * Returns a one-element list whose projection row has the given reference year and zero for
	 * revenues, expenses, result and balance.
	 */
	private List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> preencheProjecaoAtuarialComValoresZerados(Integer exercicio) {
		LdoProjecaoAtuarialPrevidenciaServidoresModelView model = new LdoProjecaoAtuarialPrevidenciaServidoresModelView();
		model.setExercicioReferencia(exercicio);
		model.setVlReceitas(VALOR_DO_CAMPO_ZERADO);
		model.setVlDespesas(VALOR_DO_CAMPO_ZERADO);
		model.setVlResultado(VALOR_DO_CAMPO_ZERADO);
		model.setVlSaldo(VALOR_DO_CAMPO_ZERADO);

		List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> collection = new ArrayList<LdoProjecaoAtuarialPrevidenciaServidoresModelView>();
		collection.add(model);
		return collection;
	}

	/**
	 * Builds one row per Tesouro revenue line, with all three years set to zero.
	 */
	private List<LdoReceitasDespesasRppsModelView2018> setaValoresFixosNasReceitasPrevidenciarias() {
		List<LdoReceitasDespesasRppsModelView2018> despesasPrevidenciarias = new ArrayList<LdoReceitasDespesasRppsModelView2018>();

		for (LinhaReceitaOuDespesaRpps linha2 : LinhasReceitasPrevidenciariasTesouro022.values()) {
			LdoReceitasDespesasRppsModelView2018 modelView = new LdoReceitasDespesasRppsModelView2018(linha2);
			modelView.setValorAno2(VALOR_DO_CAMPO_ZERADO);
			modelView.setValorAno3(VALOR_DO_CAMPO_ZERADO);
			modelView.setValorAno4(VALOR_DO_CAMPO_ZERADO);
			despesasPrevidenciarias.add(modelView);
		}
		return despesasPrevidenciarias;

	}
	
	/**
	 * Builds one row per Tesouro expense line in the 2022 enum, with all three years set to zero.
	 */
	private List<LdoReceitasDespesasRppsModelView2018> setaValoresFixosNasDespesasPrevidenciarias() {
		List<LdoReceitasDespesasRppsModelView2018> despesasPrevidenciarias = new ArrayList<LdoReceitasDespesasRppsModelView2018>();

		for (LinhaReceitaOuDespesaRpps linha2 : LinhasDespesasPrevidenciariasTesouro2022.values()) {
			LdoReceitasDespesasRppsModelView2018 modelView = new LdoReceitasDespesasRppsModelView2018(linha2);
			modelView.setValorAno2(VALOR_DO_CAMPO_ZERADO);
			modelView.setValorAno3(VALOR_DO_CAMPO_ZERADO);
			modelView.setValorAno4(VALOR_DO_CAMPO_ZERADO);
			despesasPrevidenciarias.add(modelView);
		}
		return despesasPrevidenciarias;

	}

	/**
	 * Builds one row per given line, with all three years set to zero and no snapshot lookup.
	 * montarRelatorio uses it for the plan-financeiro assets section.
	 */
	private List<LdoReceitasDespesasRppsModelView2018> setaValoresBensZerados(LinhaReceitaOuDespesaRpps[] linhas) {
		List<LdoReceitasDespesasRppsModelView2018> receitasPlanoPrevidenciario = new ArrayList<LdoReceitasDespesasRppsModelView2018>();
		for (LinhaReceitaOuDespesaRpps linha : linhas) {
			LdoReceitasDespesasRppsModelView2018 modelView = new LdoReceitasDespesasRppsModelView2018(linha);
			modelView.setValorAno2(VALOR_DO_CAMPO_ZERADO);
			modelView.setValorAno3(VALOR_DO_CAMPO_ZERADO);
			modelView.setValorAno4(VALOR_DO_CAMPO_ZERADO);

			receitasPlanoPrevidenciario.add(modelView);
		}

		return receitasPlanoPrevidenciario;
	}

}
