/*
 * Builds the data model for an RPPS revenue and expense report under the budget guidelines law,
 * spread over three year columns. process names the report and prepares base parameters, then
 * getCollection loads the RPPS rows from the DAO and wraps them in a
 * ResultadoReceitasDespesasRpps. montarRelatorio then fills every report section from enum line
 * definitions. Each line's value is read by reflection through a getter on the row model named
 * after the line's field. Most sections take values from one plan only, but the administration
 * sections add the pension and financial plan values together.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020;

import es.brucutu.business.CopiaDados;
import es.brucutu.business.ExceptionBusiness;
import es.brucutu.utils.ReflectionObj;
import es.brucutu.utils.TreatNull;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.anexo.RelatorioUtils;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.dao.LdoReceitasDespesasRppsDAO;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planofinanceiro.LinhasAportesDeRecursosParaPlanoFinanceiroRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario.LinhasAportesDeRecursosParaPlanoPrevidenciarioRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario.LinhasBensDireitosPlanoPrevidenciarioRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario.LinhasReceitasPrevidenciariasRppsPlanoPrevidenciario;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario.LinhasRecursosPrevidenciariosRppsArrecadadosEmExerciciosAnteriores;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.planoprevidenciario.LinhasReservaOrcamentariaPlanoPrevidenciarioRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.modelview.LdoReceitasDespesasRppsModelView2018;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.modelview.LdoReceitasDespesasRppsReportModel2018;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.resultado.ResultadoReceitasDespesasRpps;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2019.linhas.LinhasReceitasPrevidenciariasRppsPlanoPrevidenciario2019;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas.LinhasDespesasDaAdministracao;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas.LinhasDespesasPrevidenciariasRpps2020;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas.LinhasDespesasPrevidenciariasRppsPlanoFinanceiro2020;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas.LinhasReceitasDaAdministracao;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas.LinhasReceitasPrevidenciariasPlanoFinanceiroRpps2020;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas.LinhasResultadoPrevidenciario2020;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas.LinhasResultadoPrevidenciarioPlanoFinanceiro2020;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2020.linhas.LinhasTotalAdministracao;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;
import es.scp55.model.Scp55ReceitasDespesasRppsModel;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the connection and report helper between the call to process and the calls it makes, so
 * one instance serves one connection and user session.
 */
public class LdoReceitasDespesasRppsReportBO2020 {

    /**
     * Passed on to ContabilidadeReportBO and the DAO, so every query in a report run uses this
     * same connection.
     */
    private Conexao conexao;
    /**
     * Built in the constructor and used in process to look up the entity name.
     */
    private RelatorioUtils utils;

    private final String NOME_DO_RELATORIO = "LEI DE DIRETRIZES ORÇAMENTÁRIAS";
    private final String NOME_DO_SUBSTITUTO_RELATORIO = "AVALIAÇÃO DA SITUAÇÃO FINANCEIRA E ATUARIAL DO RPPS";
    private final String NOME_DO_ARQUIVO = "LdoReceitaDespesasRpps";
    /**
     * Prefixed with File.separator in process to form the report file path.
     */
    private final String NOME_DO_JASPER = "rptLdoReceitasDespesasRpps2020.jasper";
    Scp55ReceitasDespesasRppsModel receitasDespesasAno2;
    Scp55ReceitasDespesasRppsModel receitasDespesasAno3;
    Scp55ReceitasDespesasRppsModel receitasDespesasAno4;

    /**
     * Keeps the connection and builds the RelatorioUtils from it and the session, both of which
     * process needs.
     */
    public LdoReceitasDespesasRppsReportBO2020(Conexao conexao, UsuarioSessao usuarioSessao) {
        this.conexao = conexao;
        utils = new RelatorioUtils(conexao, usuarioSessao);
    }

    /**
     * Sets the report names, builds the base parameters, fills the sections, then adds the
     * subtitle and entity name, in that order.
     */
    public LdoReceitasDespesasRppsReportModel2018 process(ZensaRenReportModel reportModelParm) {
        reportModelParm.setNmRelatorio(NOME_DO_RELATORIO);
        // The separator is prepended to the file name, giving a path such as
        // "/rptLdoReceitasDespesasRpps2020.jasper" on Unix-like systems.
        reportModelParm.setNmReportFile(File.separator + NOME_DO_JASPER);
        reportModelParm.setExternalName(NOME_DO_ARQUIVO);

        // The cast needs initializeReportModel to return an LrfBaseReportModel, or a
        // ClassCastException stops the report.
        LrfBaseReportModel reportBaseModel = (LrfBaseReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParm);
        // The fiscal year is copied explicitly from the input model, since getCollection and the
        // row filters depend on it.
        reportBaseModel.setExercicio(reportModelParm.getExercicio());

        LdoReceitasDespesasRppsReportModel2018 reportModel = getCollection(reportBaseModel);
        // Subtitle and entity are set after getCollection, so they are added to the model it
        // returns.
        reportModel.setNmSubtituloRelatorio(NOME_DO_SUBSTITUTO_RELATORIO);
        reportModel.setDsEntidade(utils.buscaNomeEntidadePrefeitura());

        return reportModel;
    }

    /**
     * Creates a new report model, copies the base parameters into it with CopiaDados, queries the
     * rows, and hands them to montarRelatorio.
     */
    private LdoReceitasDespesasRppsReportModel2018 getCollection(LrfBaseReportModel parametros) {
        LdoReceitasDespesasRppsReportModel2018 reportModel = new LdoReceitasDespesasRppsReportModel2018();
        // The getAno4 and getAno2 values read for the query come from this model right after this
        // copy.
        new CopiaDados().copiaDados(reportModel, parametros);

        LdoReceitasDespesasRppsDAO dao = new LdoReceitasDespesasRppsDAO(conexao);

        // The arguments go in the order fiscal year, ano4, ano2, so the DAO gets the year range
        // from both ends.
        List<Scp55ReceitasDespesasRppsModel> receitasDespesas = dao.buscarReceitasDespesasRpps(parametros.getExercicio(), reportModel.getAno4(), reportModel.getAno2());

        // Groups the raw rows so the per-plan, per-year getters used by montarLinhas and
        // montarLinhas2020 can return them.
        ResultadoReceitasDespesasRpps resultadoReceitasDespesasRpps = new ResultadoReceitasDespesasRpps(receitasDespesas, reportModel);
        reportModel = montarRelatorio(resultadoReceitasDespesasRpps, reportModel);

        return reportModel;
    }

    /**
     * Fills each section in turn on the same model and returns it; each section is built from the
     * values() of one line enum.
     */
    public LdoReceitasDespesasRppsReportModel2018 montarRelatorio(ResultadoReceitasDespesasRpps resultadoReceitasDespesasRpps, LdoReceitasDespesasRppsReportModel2018 reportModel) {
        reportModel.setReceitasPlanoPrevidenciario(montarLinhas(reportModel, resultadoReceitasDespesasRpps, LinhasReceitasPrevidenciariasRppsPlanoPrevidenciario2019.values()));
        reportModel.setDespesasPlanoPrevidenciario(montarLinhas(reportModel, resultadoReceitasDespesasRpps, LinhasDespesasPrevidenciariasRpps2020.values()));
        // Must follow the two lines above, since it reads the pension plan revenue and expense
        // lists they have just set.
        calcularResultadoPrevidenciario(reportModel);
        reportModel.setRecursosRppsArrecadadosEmExerciciosAnteriores(montarLinhas(reportModel, resultadoReceitasDespesasRpps, LinhasRecursosPrevidenciariosRppsArrecadadosEmExerciciosAnteriores.values()));
        reportModel.setReservaOrcamentariaRpps(montarLinhas(reportModel, resultadoReceitasDespesasRpps, LinhasReservaOrcamentariaPlanoPrevidenciarioRpps.values()));
        reportModel.setAportesDeRecursosParaPlanoPrevidenciarioRpps(montarLinhas(reportModel, resultadoReceitasDespesasRpps, LinhasAportesDeRecursosParaPlanoPrevidenciarioRpps.values()));
        reportModel.setBensDireitosRpps(montarLinhas(reportModel, resultadoReceitasDespesasRpps, LinhasBensDireitosPlanoPrevidenciarioRpps.values()));
        reportModel.setReceitasPlanoFinanceiro(montarLinhas(reportModel, resultadoReceitasDespesasRpps, LinhasReceitasPrevidenciariasPlanoFinanceiroRpps2020.values()));
        reportModel.setDespesasPlanoFinanceiro(montarLinhas(reportModel, resultadoReceitasDespesasRpps, LinhasDespesasPrevidenciariasRppsPlanoFinanceiro2020.values()));
        reportModel.setResultadoPrevidenciarioPlanoFinanceiro(montarLinhas(reportModel, resultadoReceitasDespesasRpps, LinhasResultadoPrevidenciarioPlanoFinanceiro2020.values()));
        reportModel.setAportesDeRecursosParaPlanoFinanceiroRpps(montarLinhas(reportModel, resultadoReceitasDespesasRpps, LinhasAportesDeRecursosParaPlanoFinanceiroRpps.values()));
        // The last three sections use montarLinhas2020, which adds the pension and financial plan
        // values for each line.
        reportModel.setReceitaDaAdministracao(montarLinhas2020(reportModel, resultadoReceitasDespesasRpps, LinhasReceitasDaAdministracao.values()));
        reportModel.setDespesaDaAdministracao(montarLinhas2020(reportModel, resultadoReceitasDespesasRpps, LinhasDespesasDaAdministracao.values()));
        reportModel.setTotalDaAdministracao(montarLinhas2020(reportModel, resultadoReceitasDespesasRpps, LinhasTotalAdministracao.values()));

        return reportModel;
    }

    /**
     * Finds the total revenue and total expense rows by field name and appends one row holding
     * their difference for each year.
     */
    private void calcularResultadoPrevidenciario(LdoReceitasDespesasRppsReportModel2018 reportModel) {
        LdoReceitasDespesasRppsModelView2018 totalReceitas = null;
        LdoReceitasDespesasRppsModelView2018 totalDespesas = null;

        // Only the first row with a matching name is used; if none matches, totalReceitas stays
        // null and the subtraction below throws a NullPointerException.
        for (LdoReceitasDespesasRppsModelView2018 v : reportModel.getReceitasPlanoPrevidenciario()) {
            if (v.getNomeCampo().equals("totalDasReceitasPrevidenciariasRpps2019")) {
                totalReceitas = v;
                break;
            }
        }

        for (LdoReceitasDespesasRppsModelView2018 v : reportModel.getDespesasPlanoPrevidenciario()) {
            if (v.getNomeCampo().equals("totalDespesasPrevidenciariasRpps2020")) {
                totalDespesas = v;
                break;
            }
        }

        // Example: revenues of 1000 and expenses of 800 in ano2 give 200 for ano2, and the same is
        // done for ano3 and ano4.
        LdoReceitasDespesasRppsModelView2018 resultadoPrevidenciario = new LdoReceitasDespesasRppsModelView2018(LinhasResultadoPrevidenciario2020.RESULTADO_PREVIDENCIARIO);
        resultadoPrevidenciario.setValorAno2(totalReceitas.getValorAno2().subtract(totalDespesas.getValorAno2()));
        resultadoPrevidenciario.setValorAno3(totalReceitas.getValorAno3().subtract(totalDespesas.getValorAno3()));
        resultadoPrevidenciario.setValorAno4(totalReceitas.getValorAno4().subtract(totalDespesas.getValorAno4()));

        // Adds to the list the model already holds instead of replacing it, so running this twice
        // on one model leaves two result rows.
        reportModel.getResultadoPrevidenciarioPlanoPrevidenciario().add(resultadoPrevidenciario);
    }

    /**
     * Turns each line definition into one view row, reading its three year values from the plan
     * the line belongs to.
     */
    private List<LdoReceitasDespesasRppsModelView2018> montarLinhas(LdoReceitasDespesasRppsReportModel2018 reportModel, ResultadoReceitasDespesasRpps resultadoReceitasDespesasRpps, LinhaReceitaOuDespesaRpps[] linhas) {
        List<LdoReceitasDespesasRppsModelView2018> receitasPlanoPrevidenciario = new ArrayList<LdoReceitasDespesasRppsModelView2018>();

        for (LinhaReceitaOuDespesaRpps linha : linhas) {
            if (linha.getNomeDoCampo().equals("totalReceitaDeContribuicoesPatronais")) {
                System.out.println("");
            }

            Scp55ReceitasDespesasRppsModel receitasDespesasAno2;
            Scp55ReceitasDespesasRppsModel receitasDespesasAno3;
            Scp55ReceitasDespesasRppsModel receitasDespesasAno4;
            // The pension plan is checked first, so it wins if a line reports both plans; a line
            // reporting neither throws and stops the whole report.
            if (linha.isPlanoPrevidenciario()) {
                receitasDespesasAno2 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoPrevidenciarioAno2();
                receitasDespesasAno3 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoPrevidenciarioAno3();
                receitasDespesasAno4 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoPrevidenciarioAno4();
            } else if (linha.isPlanoFinanceiro()) {
                receitasDespesasAno2 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoFinanceiroAno2();
                receitasDespesasAno3 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoFinanceiroAno3();
                receitasDespesasAno4 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoFinanceiroAno4();
            } else {
                throw new IllegalArgumentException("Tipo de previdência não tratada nesse relatório.");
            }

            LdoReceitasDespesasRppsModelView2018 modelView = new LdoReceitasDespesasRppsModelView2018(linha);
            // Each year column comes from that year's row of the same plan, through the line's
            // field getter.
            modelView.setValorAno2(buscarValorDoCampo(receitasDespesasAno2, linha));
            modelView.setValorAno3(buscarValorDoCampo(receitasDespesasAno3, linha));
            modelView.setValorAno4(buscarValorDoCampo(receitasDespesasAno4, linha));

            // From fiscal year 2019 on, the two parcelamento lines are left out; for example, with
            // fiscal year 2020 the 2019 pension revenue parcelamento line is dropped, while with
            // 2018 every line is kept.
            if (reportModel.getExercicio() < 2019 || (!linha.equals(LinhasReceitasPrevidenciariasRppsPlanoPrevidenciario2019.RECEITAS_CORRENTES_RECEITA_DE_CONTRIBUICOES_PATRONAIS_EM_REGIME_PARCELAMENTO_DEBITOS) && !linha.equals(LinhasReceitasPrevidenciariasPlanoFinanceiroRpps2020.RECEITAS_CORRENTES_RECEITA_CONTRIBUICOES_PATRONAIS_EM_REGIME_PARCELAMENTO_DEBITOS))) {
                receitasPlanoPrevidenciario.add(modelView);
            }
        }

        return receitasPlanoPrevidenciario;
    }

    /**
     * Like montarLinhas, but it ignores the line's plan and uses, for each year, the pension plan
     * value plus the financial plan value of the same field.
     */
    private List<LdoReceitasDespesasRppsModelView2018> montarLinhas2020(LdoReceitasDespesasRppsReportModel2018 reportModel, ResultadoReceitasDespesasRpps resultadoReceitasDespesasRpps, LinhaReceitaOuDespesaRpps[] linhas) {
        List<LdoReceitasDespesasRppsModelView2018> receitasPlanoPrevidenciario = new ArrayList<LdoReceitasDespesasRppsModelView2018>();

        // The totals are set again for each line, so each row holds only its own field's sum and
        // nothing carries over to the next line.
        BigDecimal t1 = BigDecimal.ZERO;
        BigDecimal t2 = BigDecimal.ZERO;
        BigDecimal t3 = BigDecimal.ZERO;

        for (LinhaReceitaOuDespesaRpps linha : linhas) {
            //Buscar os dados do plano previdenciário
            Scp55ReceitasDespesasRppsModel receitasDespesasAno2 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoPrevidenciarioAno2();
            Scp55ReceitasDespesasRppsModel receitasDespesasAno3 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoPrevidenciarioAno3();
            Scp55ReceitasDespesasRppsModel receitasDespesasAno4 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoPrevidenciarioAno4();

            LdoReceitasDespesasRppsModelView2018 modelView = new LdoReceitasDespesasRppsModelView2018(linha);
            t1 = buscarValorDoCampo(receitasDespesasAno2, linha);
            t2 = buscarValorDoCampo(receitasDespesasAno3, linha);
            t3 = buscarValorDoCampo(receitasDespesasAno4, linha);

            //Buscar os dados do plano financeiro
            receitasDespesasAno2 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoFinanceiroAno2();
            receitasDespesasAno3 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoFinanceiroAno3();
            receitasDespesasAno4 = resultadoReceitasDespesasRpps.getReceitasDespesasPlanoFinanceiroAno4();
            // Example: 150 in the pension plan and 50 in the financial plan for ano2 give an ano2
            // value of 200.
            t1 = t1.add(buscarValorDoCampo(receitasDespesasAno2, linha));
            t2 = t2.add(buscarValorDoCampo(receitasDespesasAno3, linha));
            t3 = t3.add(buscarValorDoCampo(receitasDespesasAno4, linha));

            modelView.setValorAno2(t1);
            modelView.setValorAno3(t2);
            modelView.setValorAno4(t3);

            t1 = BigDecimal.ZERO;
            t2 = BigDecimal.ZERO;
            t3 = BigDecimal.ZERO;

            // The pension revenue parcelamento line from the 2018 enum is dropped from fiscal year
            // 2019 on, and the 2020 financial plan one from 2022 on; in 2021 the financial line is
            // still shown.
            if ((reportModel.getExercicio() < 2019 || (!linha.equals(LinhasReceitasPrevidenciariasRppsPlanoPrevidenciario.RECEITAS_CORRENTES_RECEITA_DE_CONTRIBUICOES_PATRONAIS_EM_REGIME_PARCELAMENTO_DEBITOS))) &&
                    (reportModel.getExercicio() < 2022 || (!linha.equals(LinhasReceitasPrevidenciariasPlanoFinanceiroRpps2020.RECEITAS_CORRENTES_RECEITA_CONTRIBUICOES_PATRONAIS_EM_REGIME_PARCELAMENTO_DEBITOS)))) {
                receitasPlanoPrevidenciario.add(modelView);
            }
        }

        return receitasPlanoPrevidenciario;
    }

    /**
     * Resolves the getter named "get" followed by the line's field name on the row's class, calls
     * it with no arguments, and converts the result to BigDecimal with TreatNull.
     */
    private BigDecimal buscarValorDoCampo(Scp55ReceitasDespesasRppsModel receitasDespesasRpps, LinhaReceitaOuDespesaRpps linha) {
        // A null row throws a NullPointerException here, because getClass is called on it.
        String nomeDoMetodo = ReflectionObj.getNmMethod(receitasDespesasRpps.getClass(), "get" + linha.getNomeDoCampo());
        // An empty name means no getter was found, and the ExceptionBusiness message carries the
        // field name to help trace which line definition has no getter.
        if (nomeDoMetodo.equals("")) {
            throw new ExceptionBusiness("Método não encontrado para o campo:" + linha.getNomeDoCampo());
        }
        Object valorDoCampo = ReflectionObj.invokeMethod(nomeDoMetodo, receitasDespesasRpps, new Object[0]);
        return TreatNull.getBigDecimalDeUmObject(valorDoCampo);
    }

    /**
     * Always answers false; it runs no query.
     */
    public boolean existemDados() {
        return false;
    }

}
