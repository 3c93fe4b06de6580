/*
 * Builds the data model for the primary-result statement of the summarized budget execution
 * report. process labels the report, works out the period and entity text, and then
 * preencheCollection fills two fixed lists of labelled rows: revenues in collection1 and expenses
 * in collection2. Amounts come from lrfUtils, despesaBO and native SQL over the SCP55 tables, are
 * routed to rows by account code or expense classification, and parent rows are then totalled from
 * their children. The IN list of entities, the other-tax-revenue value and the period dates held
 * in lrfUtils are per-run state in instance fields, so process must run first and calls on one
 * instance must not overlap.
 */
package es.zensaren.scp.business.lrf;

import es.brucutu.business.CopiaDados;
import es.brucutu.business.ExceptionBusiness;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.anexo.RelatorioUtils;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.zensaren.scp.business.ldo.LdoMetasAnuaisModelView;
import es.zensaren.scp.business.ldo.LdoMetasAnuaisReportBO;
import es.zensaren.scp.business.ldo.LdoMetasAnuaisReportModel;
import es.scp55.ContaReceitaUtils;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * Every collaborator is created once in the constructor and reused. The mutable fields are
 * overwritten by each process call, so one instance carries the values of the most recent run
 * only.
 */
public class LrfDemonstrativoDoResultadoPrimarioReportBO
{

    /**
     * The same connection serves two purposes: entity lookups through buscar in process, and the
     * EntityManager that runs every native query in this class.
     */
    private Conexao conexao;
    private ContaReceitaUtils crUtil;
    /**
     * Besides loading revenue rows, this helper holds the period dates set in process. The period
     * labels, setSubReport, setaPeriodoDasColunas and every date parameter bound in the SQL
     * methods all read those dates.
     */
    private RelatorioLrfReceitaUtils lrfUtils;
    private RelatorioUtils utils;
    private LrfBalancoOrcamentarioDespesaReportBO despesaBO;
    private LdoMetasAnuaisReportBO metasAnuaisBO;
    /**
     * Comma-separated entity codes, concatenated directly into the IN (...) clauses of the native
     * queries. It is assigned only in process, so ehElementoDespesa and the buscar/busca query
     * methods depend on process having run before them.
     */
    private String entidadesSelecionadas;
    private final String NOME_DO_RELATORIO = "RELATÓRIO RESUMIDO DA EXECUÇÃO ORÇAMENTARIA";
    private final String NOME_DO_SUBSTITULO_RELATORIO = "DEMONSTRATIVO DO RESULTADO PRIMÁRIO";
    private final String NOME_DO_ARQUIVO = "LrfResultadoPrimario";
    /**
     * process prefixes this name with File.separator, while the sub-report paths chosen in
     * setSubReport begin with a literal slash.
     */
    private final String NOME_DO_JASPER = "rptLrfResultadoPrimario.jasper";
    /**
     * Carries one computed value between two steps of preencheCollection.
     * setVlOutrasReceitasTributarias writes it, and alteraLinhaOutrasReceitasTributarias copies it
     * into the "Outras receitas tributárias" row. It starts at zero and is overwritten on each
     * run.
     */
    private BigDecimal vlOutrasReceitasTributario = BigDecimal.ZERO;

    /**
     * Every helper that takes a connection receives this same conexao and session, so their
     * queries run on the connection this report uses. ContaReceitaUtils is built without arguments
     * and is used only for account-code grouping tests.
     */
    public LrfDemonstrativoDoResultadoPrimarioReportBO(Conexao conexao, UsuarioSessao usuarioSessao)
    {
        this.conexao = conexao;
        this.crUtil = new ContaReceitaUtils();
        this.utils = new RelatorioUtils(conexao, usuarioSessao);
        this.lrfUtils = new RelatorioLrfReceitaUtils(conexao, usuarioSessao);
        this.despesaBO = new LrfBalancoOrcamentarioDespesaReportBO(conexao, usuarioSessao);
        this.metasAnuaisBO = new LdoMetasAnuaisReportBO(conexao, usuarioSessao);
    }

    /**
     * The order of steps matters. The template names are set first. The base model is initialized
     * and the period dates are fixed in lrfUtils. The entity IN list is stored. Period, entity
     * name, validation flag and signatures are then filled in. Only after all of that are the rows
     * computed and the sub-report layouts chosen, because those later steps read the dates and the
     * IN list set here.
     */
    public ZensaRenReportModel process(ZensaRenReportModel reportModelParam)
    {
        reportModelParam.setNmRelatorio(NOME_DO_RELATORIO);
        reportModelParam.setExternalName(NOME_DO_ARQUIVO);
        reportModelParam.setNmReportFile(File.separator + NOME_DO_JASPER);


        // The cast requires initializeReportModel to return an LrfBaseReportModel for this
        // parameter. Any other subtype raises ClassCastException before any report data is read.
        LrfBaseReportModel reportBaseModel = (LrfBaseReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParam);
        // This call must come before the period text below and before preencheCollection, because
        // both read getDtInicial, getDtFinal and getDtInicialExercico from lrfUtils.
        lrfUtils.setaDataInicialFinal(reportBaseModel);
        // The result is kept in a field because ehElementoDespesa and the SQL builders concatenate
        // it into their IN clauses instead of receiving it as a parameter.
        entidadesSelecionadas = reportBaseModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas();
        reportBaseModel.setExercicio(reportModelParam.getExercicio());
        reportBaseModel.setNmSubtituloRelatorio(NOME_DO_SUBSTITULO_RELATORIO);

        // A report run outside the standard periodicity shows the exact start and end dates in
        // dd/MM/yyyy. Otherwise the period runs from the month name of the exercise's start date
        // to the month name of the final date, followed by "de" and the exercise.
        if (TreatNull.getBoolean(reportBaseModel.getImprimirRelatorioForaPeriodicidadePadrao()))
        {
            reportBaseModel.setPeriodoPorExtenso(TreatDate.formatar(lrfUtils.getDtInicial(), "dd/MM/yyyy") + " a " + TreatDate.formatar(lrfUtils.getDtFinal(), "dd/MM/yyyy"));
        }
        else
        {
            reportBaseModel.setPeriodoPorExtenso(TreatDate.getMonthName(lrfUtils.getDtInicialExercico()) + " a " + TreatDate.getMonthName(lrfUtils.getDtFinal()) + " de " + reportBaseModel.getExercicio());
        }

        // Exactly one selected entity gives that entity's name, loaded by its code through
        // conexao.buscar. Zero or several selected entities give the fixed text "CONSOLIDADO".
        if (reportBaseModel.getSeletorEntidades().getSelecionados().size() == 1)
        {
            reportBaseModel.setDsEntidade(((EntidadeModel) conexao.buscar(EntidadeModel.class, ((EntidadeModel) reportBaseModel.getSeletorEntidades().getSelecionados().iterator().next()).getCodEntidade())).getNome());
        }
        else
        {
            reportBaseModel.setDsEntidade("CONSOLIDADO");
        }
        reportBaseModel.setValidado(utils.verificaSeEstaValidado(reportBaseModel.getExercicio(), reportBaseModel.getSeletorEntidades()));

        reportBaseModel.setAssinaturas(this.utils.buscaAssinaturasPorEntidade(reportBaseModel.getExercicio(), 15, 1, reportBaseModel.getSeletorEntidades()));

        // preencheCollection returns a new, more specific model rather than filling
        // reportBaseModel. The sub-report names must therefore be set on that returned object,
        // which is also what process returns.
        LrfDemonstrativoDoResultadoPrimarioReportModel reportBaseModelNovo = preencheCollection(reportBaseModel);
        reportBaseModelNovo = setSubReport(reportBaseModelNovo);

        return reportBaseModelNovo;
    }

    /**
     * Chooses the sub-report templates from the exercise and the start month. From exercise 2015
     * on, revenues and expenses use separate 2015 layouts, and the expense layout switches to the
     * last-bimester variant when the month of getDtInicial is 11 or more. Earlier exercises use a
     * single shared detail layout for both slots.
     */
    private LrfDemonstrativoDoResultadoPrimarioReportModel setSubReport(LrfDemonstrativoDoResultadoPrimarioReportModel reportBaseModelNovo)
    {
        if (reportBaseModelNovo.getExercicio() >= 2015)
        {
            Integer mes = TreatDate.getMonth(this.lrfUtils.getDtInicial());
            reportBaseModelNovo.setNmJarperModeloSubReport("/rptLrfResultadoPrimario_receitas_detalhes2015.jasper");

            if (mes >= 11)
            {
                reportBaseModelNovo.setNmJasperModeloSubReportB("/rptLrfResultadoPrimario_despesas_detalhes2015UltimoBimestre.jasper");
            }
            else
            {
                reportBaseModelNovo.setNmJasperModeloSubReportB("/rptLrfResultadoPrimario_despesas_detalhes2015.jasper");
            }
        }
        else
        {
            reportBaseModelNovo.setNmJarperModeloSubReport("/rptLrfResultadoPrimario_detalhes.jasper");
            reportBaseModelNovo.setNmJasperModeloSubReportB("/rptLrfResultadoPrimario_detalhes.jasper");
        }

        return reportBaseModelNovo;
    }

    /**
     * Builds the two column headers from the first three characters of the month names, for
     * example "<first> à <last> N" for the current exercise N and the same span with N-1 for the
     * previous one. substring(0, 3) requires each month name to have at least three characters.
     */
    private LrfDemonstrativoDoResultadoPrimarioReportModel setaPeriodoDasColunas(LrfDemonstrativoDoResultadoPrimarioReportModel reportModel)
    {
        String janeiro = TreatDate.getMonthName(lrfUtils.getDtInicialExercico()).toString().substring(0, 3);
        String mesFinal = TreatDate.getMonthName(lrfUtils.getDtFinal()).toString().substring(0, 3);
        reportModel.setPeriodoAteBimestreAtual(janeiro + " à " + mesFinal + " " + reportModel.getExercicio());
        reportModel.setPeriodoAteBimestreAnterior(janeiro + " à " + mesFinal + " " + (reportModel.getExercicio() - 1));
        return reportModel;
    }

    /**
     * Revenues are loaded and placed first, then expenses. The computed revenue rows are
     * overwritten next, then parents are totalled, and the result rows are built last. Each later
     * step reads values the earlier ones leave in the rows or in vlOutrasReceitasTributario, so
     * reordering these calls changes the figures.
     */
    private LrfDemonstrativoDoResultadoPrimarioReportModel preencheCollection(LrfBaseReportModel reportBaseModel)
    {
        LrfDemonstrativoDoResultadoPrimarioReportModel reportModel = new LrfDemonstrativoDoResultadoPrimarioReportModel();

        // The copy runs before any row list is set, so collection1 and collection2 assigned below
        // are not replaced by anything copied from the base model.
        new CopiaDados().copiaDados(reportModel, reportBaseModel);

        Collection<LrfBalancoOrcamentarioReceitaModelView> receitas = getReceitasPrimariasAtuais(reportBaseModel);
        Collection<LrfBalancoOrcamentarioReceitaModelView> receitasAteBimestreAnterior = getReceitasPrimariasAnteriores(reportBaseModel);

        // This call must run before setaLinhaOutrasReceitasTributarias, which reads the field it
        // fills. The collection it returns is the same one it received, unchanged.
        receitas = setVlOutrasReceitasTributarias(receitas);
        reportModel.setCollection1(setaValoresFixoNaCollection1());
        // The fixed rows are created first because setaValoresReceitasPrimarias only adds into
        // existing rows. If a mapped label is missing from the list, that method throws instead of
        // creating the row.
        reportModel.setCollection1(setaValoresReceitasPrimarias(receitas, receitasAteBimestreAnterior, reportModel.getCollection1()));

        // The expense type is set on the shared despesaBO before both collection calls, so
        // current-year and previous-year expenses are loaded with the same setting.
        despesaBO.setTpDespesa(RelatorioLrfDespesaUtils.TpDespesaType.AMBOS);

        Collection<LrfBalancoOrcamentarioDespesaModelView> despesasAtuais = despesaBO.getCollectionDasDespesas(reportBaseModel);
        Collection<LrfBalancoOrcamentarioDespesaModelView> despesasAnterior = despesaBO.getCollectionDoExercicioAnterior(reportBaseModel);
        reportModel.setCollection2(setaValoresFixoNaCollection2());
        reportModel.setCollection2(setaValoresDespesasPrimarias(despesasAtuais, despesasAnterior, reportModel.getCollection2(), reportModel.getExercicio()));

        reportModel = setaPeriodoDasColunas(reportModel);

        // These overwrites must follow setaValoresReceitasPrimarias, which accumulated the same
        // rows by account mapping. They must also precede the totals, which read the replaced and
        // sign-flipped values.
        reportModel.setCollection1(setaLinhaOutrasReceitasTributarias(reportModel.getCollection1()));
        reportModel.setCollection1(setaLinhasReceitaPatrimonialLiquida(reportBaseModel, reportModel.getCollection1()));

        // The totals are computed only after every leaf row is final. Each totaliza method reads
        // child rows and then overwrites the parent row.
        reportModel.setCollection1(setaLinhasTotalizadorasFixasReceitas(reportModel.getCollection1()));
        reportModel.setCollection2(setaLinhasTotalizadorasFixasDespesas(reportModel.getCollection2()));

        // The result row is not part of either list. It is built from the two grand-total rows, so
        // it needs the totals computed first.
        reportModel.setResultadoPrimario(setaLinhaResultadoPrimario(reportModel));
        reportModel.setTotalMetaResultadoPrimario(buscaMetaFiscalDeResultadoPrimario(reportBaseModel));

        // Only the column "up to the current bimester" of this row receives a value. The other
        // columns are left null.
        reportModel.setSaldoAnteriores(setaLinhaSaldoExerciciosAnteriores(reportModel));

        return reportModel;
    }

    /**
     * Sums getVlAtualizado by account-code prefix over every row in the collection, without
     * filtering on getEhAnalitica, and stores the leftover of group 11 in
     * vlOutrasReceitasTributario. Example: group 11 = 1000, ISS 200, ITBI 50, IRRF 30, IPTU 100,
     * deductions -20, and 112129000000 = 10 give 1000 - (200+50+30+100-20+10) = 630.
     */
    private Collection<LrfBalancoOrcamentarioReceitaModelView> setVlOutrasReceitasTributarias(Collection<LrfBalancoOrcamentarioReceitaModelView> receitas)
    {
        BigDecimal vlContas11 = BigDecimal.ZERO;
        BigDecimal vlContas112129000000 = BigDecimal.ZERO;
        BigDecimal vlDeducaoReceitaTributaria = BigDecimal.ZERO;
        BigDecimal vlISS = BigDecimal.ZERO;
        BigDecimal vlITBI = BigDecimal.ZERO;
        BigDecimal vlIRRF = BigDecimal.ZERO;
        BigDecimal vlIPTU = BigDecimal.ZERO;

        for (LrfBalancoOrcamentarioReceitaModelView receita : receitas)
        {
            // The code passes through Long and then String, so the prefix tests below act on the
            // decimal digits of the account number. The tests are independent ifs, not else-ifs,
            // so one account can add to several sums.
            String codContaReceita = TreatObject.getLongFromObject(receita.getCodConta()).toString();

            if (codContaReceita.startsWith("111305"))
            {
                vlISS = vlISS.add(TreatNull.getBigDecimalDeUmObject(TreatObject.getDoubleFromObject(receita.getVlAtualizado())));
            }

            if (codContaReceita.startsWith("111208"))
            {
                vlITBI = vlITBI.add(TreatNull.getBigDecimalDeUmObject(TreatObject.getDoubleFromObject(receita.getVlAtualizado())));
            }

            if (codContaReceita.startsWith("111204"))
            {
                vlIRRF = vlIRRF.add(TreatNull.getBigDecimalDeUmObject(TreatObject.getDoubleFromObject(receita.getVlAtualizado())));
            }

            if (codContaReceita.startsWith("111202"))
            {
                vlIPTU = vlIPTU.add(TreatNull.getBigDecimalDeUmObject(TreatObject.getDoubleFromObject(receita.getVlAtualizado())));
            }

            // Accounts starting with 119999999999 also start with 11. They are therefore counted
            // in vlContas11 as well, and subtracting them in the final expression removes them
            // again from the group 11 total.
            if (codContaReceita.startsWith("119999999999"))
            {
                vlDeducaoReceitaTributaria = vlDeducaoReceitaTributaria.add(TreatNull.getBigDecimalDeUmObject(TreatObject.getDoubleFromObject(receita.getVlAtualizado())));
            }

            if (codContaReceita.startsWith("11"))
            {
                vlContas11 = vlContas11.add(TreatNull.getBigDecimalDeUmObject(TreatObject.getDoubleFromObject(receita.getVlAtualizado())));
            }

            if (codContaReceita.startsWith("112129000000"))
            {
                vlContas112129000000 = vlContas112129000000.add(TreatNull.getBigDecimalDeUmObject(TreatObject.getDoubleFromObject(receita.getVlAtualizado())));
            }
        }

        // The result overwrites only the "Atualizado" column of the other-tax-revenue row. The
        // realized columns of that row keep the amounts that setaValoresReceitasPrimarias
        // accumulated by account mapping.
        vlOutrasReceitasTributario = vlContas11.subtract(vlISS.add(vlITBI).add(vlIRRF).add(vlIPTU).add(vlDeducaoReceitaTributaria).add(vlContas112129000000));

        return receitas;
    }

    /**
     * This wrapper fixes the label to "Outras receitas tributárias". If the fixed revenue list
     * lacks that row, the call throws.
     */
    private List<LrfDemonstrativoDoResultadoPrimarioModelView> setaLinhaOutrasReceitasTributarias(List<LrfDemonstrativoDoResultadoPrimarioModelView> collection1)
    {
        alteraLinhaOutrasReceitasTributarias("Outras receitas tributárias", collection1);
        return collection1;
    }

    /**
     * This updates only the first row whose label matches, ignoring case. If no row matches, it
     * throws ExceptionBusiness with the same message that pegaLinhaFixaPorDescricao uses.
     */
    private LrfDemonstrativoDoResultadoPrimarioModelView alteraLinhaOutrasReceitasTributarias(String descricao, List<LrfDemonstrativoDoResultadoPrimarioModelView> collection1)
    {
        for (LrfDemonstrativoDoResultadoPrimarioModelView linha : collection1)
        {
            if (linha.getNomeNatureza().equalsIgnoreCase(descricao))
            {
                linha.setVlAtualizado(vlOutrasReceitasTributario);
                return linha;
            }
        }

        throw new ExceptionBusiness("Não encontrada conta pela descrição: " + descricao);
    }

    /**
     * Replaces the "Atualizado" figures of the patrimonial block with values queried directly from
     * the SCP55 tables. It also turns both deduction rows negative, so that
     * totalizaReceitaPatrimonialLiquida can simply add them. Example: patrimonial realized 100,
     * financial applications 40, deductions 5 end as 100 + (-40) + (-5) = 55.
     */
    private List<LrfDemonstrativoDoResultadoPrimarioModelView> setaLinhasReceitaPatrimonialLiquida(LrfBaseReportModel reportBaseModel, List<LrfDemonstrativoDoResultadoPrimarioModelView> collection1)
    {
        // The bounds are compared as strings in SQL, so every account code from "130000000000"
        // upward and below "140000000000" is returned, one row per code with its summed value.
        Collection<Object[]> resultCollection = buscarReceitaPatrimonialLiquida(reportBaseModel.getSeletorEntidades(), reportBaseModel.getExercicio(), "130000000000", "140000000000");

        BigDecimal vlContas13 = BigDecimal.ZERO;
        BigDecimal vlAplicacoesFinanceiras = BigDecimal.ZERO;

        // Each row holds the account code in position 0 and the value in position 1. Both go
        // through the TreatObject conversions before the prefix tests and the additions.
        for (Object[] result : resultCollection)
        {
            String codContaReceita = TreatObject.getBigDecimalFromObject(result[0]).toString();

            // Every account matching one of these four prefixes also starts with 13. Its value
            // therefore counts both in the applications amount and in vlContas13.
            if (codContaReceita.startsWith("1321") || codContaReceita.startsWith("1325") || codContaReceita.startsWith("1328") || codContaReceita.startsWith("1329"))
            {
                vlAplicacoesFinanceiras = vlAplicacoesFinanceiras.add(TreatNull.getBigDecimalDeUmObject(TreatObject.getDoubleFromObject(result[1])));
            }

            if (codContaReceita.startsWith("13"))
            {
                vlContas13 = vlContas13.add(TreatNull.getBigDecimalDeUmObject(TreatObject.getDoubleFromObject(result[1])));
            }
        }

        // The three calls touch different rows, so their order among themselves does not matter.
        // All three must run exactly once per run, because the sign flips would cancel out if
        // applied twice.
        alteraLinhaDeducaoReceitaPatrimonialLiquidaDRP("(-)Deduções da receita patrimonial", collection1);
        alteraLinhaDeducaoReceitaPatrimonialLiquidaAF("(-)Aplicações financeiras", collection1, vlAplicacoesFinanceiras);
        alteraLinhaDeducaoReceitaPatrimonialLiquidaRP("Receita patrimonial", collection1, vlContas13);
        return collection1;
    }

    /**
     * Negates all four columns of the patrimonial deduction row as accumulated from mapped
     * accounts, for example 5 becomes -5. The label passed in differs in capitalization from the
     * fixed row, but equalsIgnoreCase still matches it.
     */
    private LrfDemonstrativoDoResultadoPrimarioModelView alteraLinhaDeducaoReceitaPatrimonialLiquidaDRP(String descricao, List<LrfDemonstrativoDoResultadoPrimarioModelView> collection1)
    {
        for (LrfDemonstrativoDoResultadoPrimarioModelView linha : collection1)
        {
            if (linha.getNomeNatureza().equalsIgnoreCase(descricao))
            {
                linha.setVlAtualizado(linha.getVlAtualizado().multiply(new BigDecimal(-1)));
                linha.setVlRealizadoNoBimestre(linha.getVlRealizadoNoBimestre().multiply(new BigDecimal(-1)));
                linha.setVlRealizadoAteBiAtual(linha.getVlRealizadoAteBiAtual().multiply(new BigDecimal(-1)));
                linha.setVlRealizadoAteBiAnterior(linha.getVlRealizadoAteBiAnterior().multiply(new BigDecimal(-1)));
                return linha;
            }
        }

        throw new ExceptionBusiness("Não encontrada conta pela descrição: " + descricao);
    }

    /**
     * The "Atualizado" value becomes the negated query total, for example 40 becomes -40. The
     * three realized columns are the negated amounts that setaValoresReceitasPrimarias added
     * through pegaDescricaoFixaDaContaPeloCodigo2. Those getters are used without a null check, so
     * the row must hold non-null values.
     */
    private LrfDemonstrativoDoResultadoPrimarioModelView alteraLinhaDeducaoReceitaPatrimonialLiquidaAF(String descricao, List<LrfDemonstrativoDoResultadoPrimarioModelView> collection1, BigDecimal vlAplicacoesFinanceiras)
    {
        for (LrfDemonstrativoDoResultadoPrimarioModelView linha : collection1)
        {
            if (linha.getNomeNatureza().equalsIgnoreCase(descricao))
            {
                linha.setVlAtualizado(vlAplicacoesFinanceiras.multiply(new BigDecimal(-1)));
                linha.setVlRealizadoNoBimestre(linha.getVlRealizadoNoBimestre().multiply(new BigDecimal(-1)));
                linha.setVlRealizadoAteBiAtual(linha.getVlRealizadoAteBiAtual().multiply(new BigDecimal(-1)));
                linha.setVlRealizadoAteBiAnterior(linha.getVlRealizadoAteBiAnterior().multiply(new BigDecimal(-1)));
                return linha;
            }
        }

        throw new ExceptionBusiness("Não encontrada conta pela descrição: " + descricao);
    }

    /**
     * Only the "Atualizado" column is replaced, by the query total of every account starting with
     * 13. That total includes the application accounts that the applications row subtracts again.
     */
    private LrfDemonstrativoDoResultadoPrimarioModelView alteraLinhaDeducaoReceitaPatrimonialLiquidaRP(String descricao, List<LrfDemonstrativoDoResultadoPrimarioModelView> collection1, BigDecimal vlContas13)
    {
        for (LrfDemonstrativoDoResultadoPrimarioModelView linha : collection1)
        {
            if (linha.getNomeNatureza().equalsIgnoreCase(descricao))
            {
                linha.setVlAtualizado(vlContas13);
                return linha;
            }
        }

        throw new ExceptionBusiness("Não encontrada conta pela descrição: " + descricao);
    }

    /**
     * Builds the result row as revenue total (VII) minus expense total (XVIII) for each column.
     * TreatNull.getBigDecimal wraps each operand. This row is stored on the model separately, not
     * in either list.
     */
    private LrfDemonstrativoDoResultadoPrimarioModelView setaLinhaResultadoPrimario(LrfDemonstrativoDoResultadoPrimarioReportModel reportModel)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView resultado = new LrfDemonstrativoDoResultadoPrimarioModelView("RESULTADO PRIMÁRIO(VII-VIII)", 1);
        LrfDemonstrativoDoResultadoPrimarioModelView receitaTotal = pegaLinhaFixaPorDescricao("RECEITA PRIMÁRIA TOTAL (VII)=(I+VI)", reportModel.getCollection1());
        LrfDemonstrativoDoResultadoPrimarioModelView despesaTotal = pegaLinhaFixaPorDescricao("DESPESA PRIMÁRIA TOTAL (XVIII)=(X+XV+XVI)", reportModel.getCollection2());

        resultado.setVlAtualizado(TreatNull.getBigDecimal(receitaTotal.getVlAtualizado()).subtract(TreatNull.getBigDecimal(despesaTotal.getVlAtualizado())));
        resultado.setVlRealizadoAteBiAtual(TreatNull.getBigDecimal(receitaTotal.getVlRealizadoAteBiAtual()).subtract(TreatNull.getBigDecimal(despesaTotal.getVlRealizadoAteBiAtual())));
        resultado.setVlRealizadoAteBiAnterior(TreatNull.getBigDecimal(receitaTotal.getVlRealizadoAteBiAnterior()).subtract(TreatNull.getBigDecimal(despesaTotal.getVlRealizadoAteBiAnterior())));
        // The liquidated columns of the result combine realized revenue with liquidated, not
        // committed, expense. For example, revenue realized 900 against expense liquidated 850
        // gives 50.
        resultado.setVlLiquidadoAteBimestre(TreatNull.getBigDecimal(receitaTotal.getVlRealizadoAteBiAtual()).subtract(TreatNull.getBigDecimal(despesaTotal.getVlLiquidadoAteBimestre())));
        resultado.setVlLiquidadoAteBimestreAnterior(TreatNull.getBigDecimal(receitaTotal.getVlRealizadoAteBiAnterior()).subtract(TreatNull.getBigDecimal(despesaTotal.getVlLiquidadoAteBimestreAnterior())));

        return resultado;
    }

    /**
     * Produces the previous-years balances row. Only the column "realized up to the current
     * bimester" is filled, with credit operations plus superávit plus excess collection, each from
     * its own query and each limited to acts valid on or before the final date.
     */
    private LrfDemonstrativoDoResultadoPrimarioModelView setaLinhaSaldoExerciciosAnteriores(LrfDemonstrativoDoResultadoPrimarioReportModel reportModel)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView resultado = new LrfDemonstrativoDoResultadoPrimarioModelView("SALDOS DE EXERCÍCIOS ANTERIORES", 1);

        resultado.setVlAtualizado(null);
        resultado.setVlRealizadoAteBiAnterior(null);
        // Each of the three query methods returns its value through
        // TreatNull.getBigDecimalDeUmObject, and the three values are chained with BigDecimal.add.
        resultado.setVlRealizadoAteBiAtual(buscaOperacoesCredito(reportModel.getExercicio()).add(bucaSuperavit(reportModel.getExercicio())).add(buscaExcessoArrecadacoes(reportModel.getExercicio())));
        resultado.setVlRealizadoNoBimestre(null);

        return resultado;
    }

    /**
     * Adds current-year figures into "Atualizado", "No bimestre" and "Até bimestre atual", and
     * previous-year figures into "Até bimestre anterior". Null collections are skipped. A mapped
     * label missing from linhas throws ExceptionBusiness. Example: an analytic application account
     * with "Atualizado" 100 raises both "Receita patrimonial" and "(-)Aplicações financeiras" by
     * 100.
     */
    private List<LrfDemonstrativoDoResultadoPrimarioModelView> setaValoresReceitasPrimarias(Collection<LrfBalancoOrcamentarioReceitaModelView> receitas, Collection<LrfBalancoOrcamentarioReceitaModelView> receitasAteBimestreAnterior, List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        String descricao;
        LrfDemonstrativoDoResultadoPrimarioModelView linha = null;

        if (receitas != null)
        {
            for (LrfBalancoOrcamentarioReceitaModelView receita : receitas)
            {
                // Only analytic accounts are placed, so the totals of synthetic parent accounts
                // are never added again on top of their children.
                if (receita.getEhAnalitica())
                {
                    descricao = pegaDescricaoFixaDaReceitaPeloCodigo(receita.getCodConta());

                    if (descricao != null)
                    {
                        linha = pegaLinhaFixaPorDescricao(descricao, linhas);
                        linha.setVlAtualizado(linha.getVlAtualizado().add(receita.getVlAtualizado()));
                        linha.setVlRealizadoNoBimestre(linha.getVlRealizadoNoBimestre().add(receita.getVlRealizadoNoBi()));
                        linha.setVlRealizadoAteBiAtual(linha.getVlRealizadoAteBiAtual().add(receita.getVlRealizadoAteBi()));
                    }

                    // This second lookup is independent of the first. A matching account adds its
                    // amounts to a second row as well, and accounts with no primary label are
                    // still routed here.
                    if (ehContaQueSomaEmMaisDeUmaLinha(receita.getCodConta()))
                    {
                        descricao = pegaDescricaoFixaDaContaPeloCodigo2(receita.getCodConta());

                        if (descricao != null)
                        {
                            linha = pegaLinhaFixaPorDescricao(descricao, linhas);
                            linha.setVlAtualizado(linha.getVlAtualizado().add(receita.getVlAtualizado()));
                            linha.setVlRealizadoNoBimestre(linha.getVlRealizadoNoBimestre().add(receita.getVlRealizadoNoBi()));
                            linha.setVlRealizadoAteBiAtual(linha.getVlRealizadoAteBiAtual().add(receita.getVlRealizadoAteBi()));
                        }
                    }
                }
            }
        }

        // The previous-year loop fills only getVlRealizadoAteBi into the previous-period column.
        // It uses the same two lookups as the current-year loop, so both years land in the same
        // rows.
        if (receitasAteBimestreAnterior != null)
        {
            for (LrfBalancoOrcamentarioReceitaModelView receitaAnterior : receitasAteBimestreAnterior)
            {
                if (receitaAnterior.getEhAnalitica())
                {
                    descricao = pegaDescricaoFixaDaReceitaPeloCodigo(receitaAnterior.getCodConta());

                    if (descricao != null)
                    {
                        linha = pegaLinhaFixaPorDescricao(descricao, linhas);
                        linha.setVlRealizadoAteBiAnterior(linha.getVlRealizadoAteBiAnterior().add(receitaAnterior.getVlRealizadoAteBi()));
                    }

                    if (ehContaQueSomaEmMaisDeUmaLinha(receitaAnterior.getCodConta()))
                    {
                        descricao = pegaDescricaoFixaDaContaPeloCodigo2(receitaAnterior.getCodConta());

                        if (descricao != null)
                        {
                            linha = pegaLinhaFixaPorDescricao(descricao, linhas);
                            linha.setVlRealizadoAteBiAnterior(linha.getVlRealizadoAteBiAnterior().add(receitaAnterior.getVlRealizadoAteBi()));
                        }
                    }
                }
            }
        }

        return linhas;
    }

    /**
     * Each lrfUtils step receives the map returned by the previous one. Account instances come
     * first, then the updated value, the bimester realization and the cumulative realization, all
     * for the current exercise and period.
     */
    private Collection<LrfBalancoOrcamentarioReceitaModelView> getReceitasPrimariasAtuais(LrfBaseReportModel rm)
    {
        Map<String, LrfBalancoOrcamentarioReceitaModelView> receitasMap = lrfUtils.instanciaModelViewsSetandoValorInicialAmbasSemSomarNiveisSuperiores(rm);
        receitasMap = lrfUtils.setaValorAtualizado(rm, receitasMap);
        receitasMap = lrfUtils.setaValorReceitadoNoBimestreForLRFResultadoPrimario(rm, receitasMap);
        receitasMap = lrfUtils.setaValorReceitadoAteBimestreForLRFResultadoPrimario(rm, receitasMap);

        return receitasMap.values();
    }

    private Collection<LrfBalancoOrcamentarioReceitaModelView> getReceitasPrimariasAnteriores(LrfBaseReportModel rm)
    {
        // As contas são instanciadas com o exercício anterior; o exercício do modelo é restaurado em seguida
        rm.setExercicio(rm.getExercicio() - 1);
        Map<String, LrfBalancoOrcamentarioReceitaModelView> receitasMap = lrfUtils.instanciaModelViewsSetandoValorInicialAmbas(rm);
        rm.setExercicio(rm.getExercicio() + 1);
        // By this point the model holds the current exercise again, so this step works with the
        // restored exercise on the accounts that were instantiated for the previous one.
        return lrfUtils.setaValorReceitadoAteBimestreAnteriorForLRFResultadoPrimario(rm, receitasMap).values();
    }

    /**
     * Current expenses must be totalled first, because totalizaDespesasDeCapital reads the
     * "DESPESAS PRIMÁRIAS CORRENTES (X)" row to build the grand total.
     */
    private List<LrfDemonstrativoDoResultadoPrimarioModelView> setaLinhasTotalizadorasFixasDespesas(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        totalizaDespesasCorrentes(linhas);
        totalizaDespesasDeCapital(linhas);
        return linhas;
    }

    /**
     * Order follows the dependency chain. The subtotals come first, then capital revenue (II). Row
     * (I) needs the current-revenue subtotals, (VI) needs (II), and (VII) needs both (I) and (VI).
     */
    private List<LrfDemonstrativoDoResultadoPrimarioModelView> setaLinhasTotalizadorasFixasReceitas(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        totalizaReceitaTributaria(linhas);
        totalizaReceitaContribuicao(linhas);
        totalizaReceitaPatrimonialLiquida(linhas);
        totalizaTranferenciasCorrentes(linhas);
        totalizaDemaisReceitasCorrentes(linhas);
        totalizaTranferenciasCapital(linhas);
        totalizaReceitasCapital(linhas);
        totalizaReceitasPrimarias(linhas);
        totalizaReceitaPrimariaCapital(linhas);
        totalizaReceitaPrimariaTotal(linhas);

        return linhas;
    }

    /**
     * Computes (VI) = (II) - (III) - (IV) - (V) for the four revenue columns. Since (II) sums
     * those three rows plus capital transfers and other capital revenue, (VI) equals those last
     * two, for example 500 - 100 - 30 - 20 = 350.
     */
    private void totalizaReceitaPrimariaCapital(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView total = pegaLinhaFixaPorDescricao("RECEITAS PRIMÁRIAS DE CAPITAL (VI)=(II-III-IV-V)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView capital = pegaLinhaFixaPorDescricao("RECEITAS DE CAPITAL(II)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView operacoes = pegaLinhaFixaPorDescricao("Operações de crédito(III)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView amortizacao = pegaLinhaFixaPorDescricao("Amortizações de empréstimos (IV)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView alienacao = pegaLinhaFixaPorDescricao("Alienação de ativos (V)", linhas);

        total.setVlAtualizado(capital.getVlAtualizado().subtract(operacoes.getVlAtualizado()).subtract(amortizacao.getVlAtualizado()).subtract(alienacao.getVlAtualizado()));
        total.setVlRealizadoAteBiAnterior(capital.getVlRealizadoAteBiAnterior().subtract(operacoes.getVlRealizadoAteBiAnterior()).subtract(amortizacao.getVlRealizadoAteBiAnterior()).subtract(alienacao.getVlRealizadoAteBiAnterior()));
        total.setVlRealizadoAteBiAtual(capital.getVlRealizadoAteBiAtual().subtract(operacoes.getVlRealizadoAteBiAtual()).subtract(amortizacao.getVlRealizadoAteBiAtual()).subtract(alienacao.getVlRealizadoAteBiAtual()));
        total.setVlRealizadoNoBimestre(capital.getVlRealizadoNoBimestre().subtract(operacoes.getVlRealizadoNoBimestre()).subtract(amortizacao.getVlRealizadoNoBimestre()).subtract(alienacao.getVlRealizadoNoBimestre()));
    }

    /**
     * Computes (VII) = (I) + (VI) per column. setaLinhaResultadoPrimario later takes this row as
     * the revenue side of the result.
     */
    private void totalizaReceitaPrimariaTotal(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView total = pegaLinhaFixaPorDescricao("RECEITA PRIMÁRIA TOTAL (VII)=(I+VI)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView primarias = pegaLinhaFixaPorDescricao("RECEITAS PRIMÁRIAS CORRENTES (I)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView capital = pegaLinhaFixaPorDescricao("RECEITAS PRIMÁRIAS DE CAPITAL (VI)=(II-III-IV-V)", linhas);

        total.setVlAtualizado(primarias.getVlAtualizado().add(capital.getVlAtualizado()));
        total.setVlRealizadoAteBiAnterior(primarias.getVlRealizadoAteBiAnterior().add(capital.getVlRealizadoAteBiAnterior()));
        total.setVlRealizadoAteBiAtual(primarias.getVlRealizadoAteBiAtual().add(capital.getVlRealizadoAteBiAtual()));
        total.setVlRealizadoNoBimestre(primarias.getVlRealizadoNoBimestre().add(capital.getVlRealizadoNoBimestre()));
    }

    /**
     * The local named receitasCapital holds row (I), the current primary revenue. It becomes the
     * sum of the tax, contribution, net patrimonial, current-transfer and other-current subtotals,
     * so all five must already be totalled.
     */
    private void totalizaReceitasPrimarias(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView receitasCapital = pegaLinhaFixaPorDescricao("RECEITAS PRIMÁRIAS CORRENTES (I)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView tributaria = pegaLinhaFixaPorDescricao("Receita tributária", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView contribuicao = pegaLinhaFixaPorDescricao("Receita de contribuição", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView patrimonial = pegaLinhaFixaPorDescricao("Receita patrimonial líquida", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView correntes = pegaLinhaFixaPorDescricao("Transferências correntes", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView demais = pegaLinhaFixaPorDescricao("Demais receitas correntes", linhas);

        receitasCapital.setVlAtualizado(tributaria.getVlAtualizado().add(contribuicao.getVlAtualizado()).add(patrimonial.getVlAtualizado()).add(correntes.getVlAtualizado()).add(demais.getVlAtualizado()));
        receitasCapital.setVlRealizadoAteBiAnterior(tributaria.getVlRealizadoAteBiAnterior().add(contribuicao.getVlRealizadoAteBiAnterior()).add(patrimonial.getVlRealizadoAteBiAnterior()).add(correntes.getVlRealizadoAteBiAnterior()).add(demais.getVlRealizadoAteBiAnterior()));
        receitasCapital.setVlRealizadoAteBiAtual(tributaria.getVlRealizadoAteBiAtual().add(contribuicao.getVlRealizadoAteBiAtual()).add(patrimonial.getVlRealizadoAteBiAtual()).add(correntes.getVlRealizadoAteBiAtual()).add(demais.getVlRealizadoAteBiAtual()));
        receitasCapital.setVlRealizadoNoBimestre(tributaria.getVlRealizadoNoBimestre().add(contribuicao.getVlRealizadoNoBimestre()).add(patrimonial.getVlRealizadoNoBimestre()).add(correntes.getVlRealizadoNoBimestre()).add(demais.getVlRealizadoNoBimestre()));
    }

    /**
     * Row (II) is the plain sum of credit operations, loan amortizations, asset sales, capital
     * transfers and other capital revenue. The capital-transfer subtotal must be computed before
     * this call.
     */
    private void totalizaReceitasCapital(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView receitasCapital = pegaLinhaFixaPorDescricao("RECEITAS DE CAPITAL(II)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView operacoes = pegaLinhaFixaPorDescricao("Operações de crédito(III)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView emprestimos = pegaLinhaFixaPorDescricao("Amortizações de empréstimos (IV)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView ativos = pegaLinhaFixaPorDescricao("Alienação de ativos (V)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView transferencias = pegaLinhaFixaPorDescricao("Transferências de capital", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView outras = pegaLinhaFixaPorDescricao("Outras receitas de capital", linhas);

        receitasCapital.setVlAtualizado(operacoes.getVlAtualizado().add(
                                            emprestimos.getVlAtualizado()).add(ativos.getVlAtualizado()).add(transferencias.getVlAtualizado()).add(outras.getVlAtualizado()));
        receitasCapital.setVlRealizadoAteBiAnterior(operacoes.getVlRealizadoAteBiAnterior().add(
                                                        emprestimos.getVlRealizadoAteBiAnterior()).add(ativos.getVlRealizadoAteBiAnterior()).add(transferencias.getVlRealizadoAteBiAnterior()).add(outras.getVlRealizadoAteBiAnterior()));
        receitasCapital.setVlRealizadoAteBiAtual(operacoes.getVlRealizadoAteBiAtual().add(
                                                     emprestimos.getVlRealizadoAteBiAtual()).add(ativos.getVlRealizadoAteBiAtual()).add(transferencias.getVlRealizadoAteBiAtual()).add(outras.getVlRealizadoAteBiAtual()));
        receitasCapital.setVlRealizadoNoBimestre(operacoes.getVlRealizadoNoBimestre().add(
                    emprestimos.getVlRealizadoNoBimestre()).add(ativos.getVlRealizadoNoBimestre()).add(transferencias.getVlRealizadoNoBimestre()).add(outras.getVlRealizadoNoBimestre()));
    }

    /**
     * Capital transfers combine the agreements row and the other-capital-transfers row for each of
     * the four revenue columns.
     */
    private void totalizaTranferenciasCapital(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView transferencias = pegaLinhaFixaPorDescricao("Transferências de capital", linhas);
        // The trailing space keeps this capital-transfer agreements row distinct from the
        // current-transfer "Convênios" row, because equalsIgnoreCase does not trim. Removing the
        // space here or in setaValoresFixoNaCollection1 would make both lookups find the first
        // row.
        LrfDemonstrativoDoResultadoPrimarioModelView convenios = pegaLinhaFixaPorDescricao("Convênios ", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView outras = pegaLinhaFixaPorDescricao("Outras transferências de capital", linhas);

        transferencias.setVlAtualizado(convenios.getVlAtualizado().add(outras.getVlAtualizado()));
        transferencias.setVlRealizadoAteBiAnterior(convenios.getVlRealizadoAteBiAnterior().add(outras.getVlRealizadoAteBiAnterior()));
        transferencias.setVlRealizadoAteBiAtual(convenios.getVlRealizadoAteBiAtual().add(outras.getVlRealizadoAteBiAtual()));
        transferencias.setVlRealizadoNoBimestre(convenios.getVlRealizadoNoBimestre().add(outras.getVlRealizadoNoBimestre()));
    }

    /**
     * Other current revenue is active debt plus sundry current revenue plus its deductions. The
     * deduction values are added, so each one enters with the sign it already carries in its row.
     */
    private void totalizaDemaisReceitasCorrentes(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView demaisReceitas = pegaLinhaFixaPorDescricao("Demais receitas correntes", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView dividaAtiva = pegaLinhaFixaPorDescricao("Dívida ativa", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView diversas = pegaLinhaFixaPorDescricao("Diversas receitas correntes", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView deducoes = pegaLinhaFixaPorDescricao("(-)Deduções das demais receitas correntes", linhas);

        demaisReceitas.setVlAtualizado(dividaAtiva.getVlAtualizado()
                                       .add(diversas.getVlAtualizado()).add(deducoes.getVlAtualizado()));
        demaisReceitas.setVlRealizadoAteBiAnterior(dividaAtiva.getVlRealizadoAteBiAnterior()
                .add(diversas.getVlRealizadoAteBiAnterior()).add(deducoes.getVlRealizadoAteBiAnterior()));
        demaisReceitas.setVlRealizadoAteBiAtual(dividaAtiva.getVlRealizadoAteBiAtual()
                                                .add(diversas.getVlRealizadoAteBiAtual()).add(deducoes.getVlRealizadoAteBiAtual()));
        demaisReceitas.setVlRealizadoNoBimestre(dividaAtiva.getVlRealizadoNoBimestre()
                                                .add(diversas.getVlRealizadoNoBimestre()).add(deducoes.getVlRealizadoNoBimestre()));
    }

    /**
     * Current transfers are FPM + ICMS + agreements + other current transfers, summed column by
     * column across the four revenue columns.
     */
    private void totalizaTranferenciasCorrentes(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView transferenciasCorrentes = pegaLinhaFixaPorDescricao("Transferências correntes", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView fpm = pegaLinhaFixaPorDescricao("FPM", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView icms = pegaLinhaFixaPorDescricao("ICMS", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView convenios = pegaLinhaFixaPorDescricao("Convênios", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView outras = pegaLinhaFixaPorDescricao("Outras transferências correntes", linhas);

        transferenciasCorrentes.setVlAtualizado(fpm.getVlAtualizado()
                                                .add(icms.getVlAtualizado()).add(convenios.getVlAtualizado()).add(outras.getVlAtualizado()));
        transferenciasCorrentes.setVlRealizadoAteBiAnterior(fpm.getVlRealizadoAteBiAnterior()
                .add(icms.getVlRealizadoAteBiAnterior()).add(convenios.getVlRealizadoAteBiAnterior()).add(outras.getVlRealizadoAteBiAnterior()));
        transferenciasCorrentes.setVlRealizadoAteBiAtual(fpm.getVlRealizadoAteBiAtual()
                .add(icms.getVlRealizadoAteBiAtual()).add(convenios.getVlRealizadoAteBiAtual()).add(outras.getVlRealizadoAteBiAtual()));
        transferenciasCorrentes.setVlRealizadoNoBimestre(fpm.getVlRealizadoNoBimestre()
                .add(icms.getVlRealizadoNoBimestre()).add(convenios.getVlRealizadoNoBimestre()).add(outras.getVlRealizadoNoBimestre()));
    }

    /**
     * Net patrimonial revenue is the sum of the gross row and two deduction rows. It relies on
     * setaLinhasReceitaPatrimonialLiquida having already made both deduction rows negative.
     */
    private void totalizaReceitaPatrimonialLiquida(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView patrimonialLiquida = pegaLinhaFixaPorDescricao("Receita patrimonial líquida", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView patrimonial = pegaLinhaFixaPorDescricao("Receita patrimonial", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView aplicacoes = pegaLinhaFixaPorDescricao("(-)Aplicações financeiras", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView deducoes = pegaLinhaFixaPorDescricao("(-)Deduções da receita patrimonial", linhas);

        patrimonialLiquida.setVlAtualizado(patrimonial.getVlAtualizado().add(aplicacoes.getVlAtualizado()).add(deducoes.getVlAtualizado()));
        patrimonialLiquida.setVlRealizadoAteBiAnterior(patrimonial.getVlRealizadoAteBiAnterior().add(aplicacoes.getVlRealizadoAteBiAnterior()).add(deducoes.getVlRealizadoAteBiAnterior()));
        patrimonialLiquida.setVlRealizadoAteBiAtual(patrimonial.getVlRealizadoAteBiAtual().add(aplicacoes.getVlRealizadoAteBiAtual()).add(deducoes.getVlRealizadoAteBiAtual()));
        patrimonialLiquida.setVlRealizadoNoBimestre(patrimonial.getVlRealizadoNoBimestre().add(aplicacoes.getVlRealizadoNoBimestre()).add(deducoes.getVlRealizadoNoBimestre()));
    }

    /**
     * The contribution subtotal is social-security revenue plus other contributions plus its
     * deduction row. Deductions are added with whatever sign they were accumulated with.
     */
    private void totalizaReceitaContribuicao(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView receitaContribuicao = pegaLinhaFixaPorDescricao("Receita de contribuição", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView previdenciaria = pegaLinhaFixaPorDescricao("Receita previdenciária", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView outras = pegaLinhaFixaPorDescricao("Outras receitas de contribuições", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView deducoes = pegaLinhaFixaPorDescricao("(-)Deduções da receita de contribuições", linhas);

        receitaContribuicao.setVlAtualizado(previdenciaria.getVlAtualizado().add(outras.getVlAtualizado()).add(deducoes.getVlAtualizado()));
        receitaContribuicao.setVlRealizadoAteBiAnterior(previdenciaria.getVlRealizadoAteBiAnterior().add(outras.getVlRealizadoAteBiAnterior()).add(deducoes.getVlRealizadoAteBiAnterior()));
        receitaContribuicao.setVlRealizadoAteBiAtual(previdenciaria.getVlRealizadoAteBiAtual().add(outras.getVlRealizadoAteBiAtual()).add(deducoes.getVlRealizadoAteBiAtual()));
        receitaContribuicao.setVlRealizadoNoBimestre(previdenciaria.getVlRealizadoNoBimestre().add(outras.getVlRealizadoNoBimestre()).add(deducoes.getVlRealizadoNoBimestre()));
    }

    /**
     * Totals capital expense in three stages, each reading the stage before, and then the primary
     * expense grand total. The six expense columns include the two liquidated columns, which
     * revenue rows do not have.
     */
    private void totalizaDespesasDeCapital(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView despesasPrimariasCorrentes = pegaLinhaFixaPorDescricao("DESPESAS PRIMÁRIAS CORRENTES (X)=(VIII-IX)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView despesasPrimariasCapital = pegaLinhaFixaPorDescricao("DESPESAS PRIMÁRIAS DE CAPITAL (XV)=(XI-XII-XIII-XIV)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView despesasDeCapital = pegaLinhaFixaPorDescricao("DESPESAS DE CAPITAL (XI)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView despesaTotal = pegaLinhaFixaPorDescricao("DESPESA PRIMÁRIA TOTAL (XVIII)=(X+XV+XVI)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView reserva = pegaLinhaFixaPorDescricao("RESERVA DE CONTINGÊNCIA (XVI)", linhas);

        LrfDemonstrativoDoResultadoPrimarioModelView investimentos = pegaLinhaFixaPorDescricao("Investimentos", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView inversoes = pegaLinhaFixaPorDescricao("Inversões financeiras", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView concessao = pegaLinhaFixaPorDescricao("Concessão de empréstimos (XII)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView aquisicao = pegaLinhaFixaPorDescricao("Aquisição de título de capital já integralizado (XIII)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView demaisInversoes = pegaLinhaFixaPorDescricao("Demais inversões financeiras", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView amortizacao = pegaLinhaFixaPorDescricao("Amortização da dívida (XIV)", linhas);

        // Financial investments (inversões) = loans granted + acquisition of paid-in capital +
        // other investments. For example 20 + 10 + 50 = 80.
        inversoes.setVlAtualizado(concessao.getVlAtualizado().add(aquisicao.getVlAtualizado()).add(demaisInversoes.getVlAtualizado()));
        inversoes.setVlRealizadoAteBiAnterior(concessao.getVlRealizadoAteBiAnterior().add(aquisicao.getVlRealizadoAteBiAnterior()).add(demaisInversoes.getVlRealizadoAteBiAnterior()));
        inversoes.setVlRealizadoAteBiAtual(concessao.getVlRealizadoAteBiAtual().add(aquisicao.getVlRealizadoAteBiAtual()).add(demaisInversoes.getVlRealizadoAteBiAtual()));
        inversoes.setVlRealizadoNoBimestre(concessao.getVlRealizadoNoBimestre().add(aquisicao.getVlRealizadoNoBimestre()).add(demaisInversoes.getVlRealizadoNoBimestre()));
        inversoes.setVlLiquidadoAteBimestreAnterior(concessao.getVlLiquidadoAteBimestreAnterior().add(aquisicao.getVlLiquidadoAteBimestreAnterior()).add(demaisInversoes.getVlLiquidadoAteBimestreAnterior()));
        inversoes.setVlLiquidadoAteBimestre(concessao.getVlLiquidadoAteBimestre().add(aquisicao.getVlLiquidadoAteBimestre()).add(demaisInversoes.getVlLiquidadoAteBimestre()));

        // Row (XI) = investments + financial investments + debt amortization. With investments
        // 300, financial investments 80 and amortization 70, that gives 450.
        despesasDeCapital.setVlAtualizado(investimentos.getVlAtualizado().add(inversoes.getVlAtualizado()).add(amortizacao.getVlAtualizado()));
        despesasDeCapital.setVlRealizadoAteBiAnterior(investimentos.getVlRealizadoAteBiAnterior().add(inversoes.getVlRealizadoAteBiAnterior()).add(amortizacao.getVlRealizadoAteBiAnterior()));
        despesasDeCapital.setVlRealizadoAteBiAtual(investimentos.getVlRealizadoAteBiAtual().add(inversoes.getVlRealizadoAteBiAtual()).add(amortizacao.getVlRealizadoAteBiAtual()));
        despesasDeCapital.setVlRealizadoNoBimestre(investimentos.getVlRealizadoNoBimestre().add(inversoes.getVlRealizadoNoBimestre()).add(amortizacao.getVlRealizadoNoBimestre()));
        despesasDeCapital.setVlLiquidadoAteBimestre(investimentos.getVlLiquidadoAteBimestre().add((inversoes.getVlLiquidadoAteBimestre().add(amortizacao.getVlLiquidadoAteBimestre()))));
        despesasDeCapital.setVlLiquidadoAteBimestreAnterior(investimentos.getVlLiquidadoAteBimestreAnterior().add((inversoes.getVlLiquidadoAteBimestreAnterior().add(amortizacao.getVlLiquidadoAteBimestreAnterior()))));

        // Row (XV) removes loans, acquisitions and amortization from (XI), and keeps "Demais
        // inversões financeiras". Continuing the example, 450 - 20 - 10 - 70 = 350.
        despesasPrimariasCapital.setVlAtualizado(despesasDeCapital.getVlAtualizado().subtract(concessao.getVlAtualizado()).subtract(aquisicao.getVlAtualizado()).subtract(amortizacao.getVlAtualizado()));
        despesasPrimariasCapital.setVlRealizadoAteBiAnterior(despesasDeCapital.getVlRealizadoAteBiAnterior().subtract(concessao.getVlRealizadoAteBiAnterior()).subtract(aquisicao.getVlRealizadoAteBiAnterior()).subtract(amortizacao.getVlRealizadoAteBiAnterior()));
        despesasPrimariasCapital.setVlRealizadoAteBiAtual(despesasDeCapital.getVlRealizadoAteBiAtual().subtract(concessao.getVlRealizadoAteBiAtual()).subtract(aquisicao.getVlRealizadoAteBiAtual()).subtract(amortizacao.getVlRealizadoAteBiAtual()));
        despesasPrimariasCapital.setVlRealizadoNoBimestre(despesasDeCapital.getVlRealizadoNoBimestre().subtract(concessao.getVlRealizadoNoBimestre()).subtract(aquisicao.getVlRealizadoNoBimestre()).subtract(amortizacao.getVlRealizadoNoBimestre()));
        despesasPrimariasCapital.setVlLiquidadoAteBimestre(despesasDeCapital.getVlLiquidadoAteBimestre().subtract(concessao.getVlLiquidadoAteBimestre()).subtract(aquisicao.getVlLiquidadoAteBimestre()).subtract(amortizacao.getVlLiquidadoAteBimestre()));
        despesasPrimariasCapital.setVlLiquidadoAteBimestreAnterior(despesasDeCapital.getVlLiquidadoAteBimestreAnterior().subtract(concessao.getVlLiquidadoAteBimestreAnterior()).subtract(aquisicao.getVlLiquidadoAteBimestreAnterior()).subtract(amortizacao.getVlLiquidadoAteBimestreAnterior()));

        // The grand total (XVIII) = (X) + (XV) + reserve. This requires totalizaDespesasCorrentes
        // to have filled (X) already.
        despesaTotal.setVlAtualizado(despesasPrimariasCorrentes.getVlAtualizado().add(despesasPrimariasCapital.getVlAtualizado()).add(reserva.getVlAtualizado()));
        despesaTotal.setVlRealizadoAteBiAnterior(despesasPrimariasCorrentes.getVlRealizadoAteBiAnterior().add(despesasPrimariasCapital.getVlRealizadoAteBiAnterior()).add(reserva.getVlRealizadoAteBiAnterior()));
        despesaTotal.setVlRealizadoAteBiAtual(despesasPrimariasCorrentes.getVlRealizadoAteBiAtual().add(despesasPrimariasCapital.getVlRealizadoAteBiAtual()).add(reserva.getVlRealizadoAteBiAtual()));
        despesaTotal.setVlRealizadoNoBimestre(despesasPrimariasCorrentes.getVlRealizadoNoBimestre().add(despesasPrimariasCapital.getVlRealizadoNoBimestre()).add(reserva.getVlRealizadoNoBimestre()));
        despesaTotal.setVlLiquidadoAteBimestre(despesasPrimariasCorrentes.getVlLiquidadoAteBimestre().add(despesasPrimariasCapital.getVlLiquidadoAteBimestre().add(reserva.getVlLiquidadoAteBimestre())));
        despesaTotal.setVlLiquidadoAteBimestreAnterior(despesasPrimariasCorrentes.getVlLiquidadoAteBimestreAnterior().add((despesasPrimariasCapital.getVlLiquidadoAteBimestreAnterior().add(reserva.getVlLiquidadoAteBimestreAnterior()))));

    }

    /**
     * Current expense (VIII) is personnel + interest + other current expense. Primary current
     * expense (X) then removes interest again. For example 1000 + 50 + 400 = 1450, and 1450 - 50 =
     * 1400.
     */
    private void totalizaDespesasCorrentes(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView despesasPrimarias = pegaLinhaFixaPorDescricao("DESPESAS PRIMÁRIAS CORRENTES (X)=(VIII-IX)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView despesasCorrentes = pegaLinhaFixaPorDescricao("DESPESAS CORRENTES (VIII)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView pessoal = pegaLinhaFixaPorDescricao("Pessoal e encargos sociais", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView juros = pegaLinhaFixaPorDescricao("Juros e encargos da dívida (IX)", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView outrasDespesas = pegaLinhaFixaPorDescricao("Outras despesas correntes", linhas);

        despesasCorrentes.setVlAtualizado(pessoal.getVlAtualizado()
                                          .add(juros.getVlAtualizado()).add(outrasDespesas.getVlAtualizado()));
        despesasCorrentes.setVlRealizadoNoBimestre(pessoal.getVlRealizadoNoBimestre()
                .add(juros.getVlRealizadoNoBimestre()).add(outrasDespesas.getVlRealizadoNoBimestre()));
        despesasCorrentes.setVlRealizadoAteBiAtual(pessoal.getVlRealizadoAteBiAtual()
                .add(juros.getVlRealizadoAteBiAtual()).add(outrasDespesas.getVlRealizadoAteBiAtual()));
        despesasCorrentes.setVlRealizadoAteBiAnterior(pessoal.getVlRealizadoAteBiAnterior()
                .add(juros.getVlRealizadoAteBiAnterior()).add(outrasDespesas.getVlRealizadoAteBiAnterior()));
        despesasCorrentes.setVlLiquidadoAteBimestre(pessoal.getVlLiquidadoAteBimestre()
                .add(juros.getVlLiquidadoAteBimestre()).add(outrasDespesas.getVlLiquidadoAteBimestre()));
        despesasCorrentes.setVlLiquidadoAteBimestreAnterior(pessoal.getVlLiquidadoAteBimestreAnterior()
                .add(juros.getVlLiquidadoAteBimestreAnterior()).add(outrasDespesas.getVlLiquidadoAteBimestreAnterior()));
        // Only interest (IX) is excluded from (X). Personnel and other current expense stay fully
        // primary.
        despesasPrimarias.setVlAtualizado(despesasCorrentes.getVlAtualizado().subtract(juros.getVlAtualizado()));
        despesasPrimarias.setVlRealizadoNoBimestre(despesasCorrentes.getVlRealizadoNoBimestre().subtract(juros.getVlRealizadoNoBimestre()));
        despesasPrimarias.setVlRealizadoAteBiAtual(despesasCorrentes.getVlRealizadoAteBiAtual().subtract(juros.getVlRealizadoAteBiAtual()));
        despesasPrimarias.setVlRealizadoAteBiAnterior(despesasCorrentes.getVlRealizadoAteBiAnterior().subtract(juros.getVlRealizadoAteBiAnterior()));
        despesasPrimarias.setVlLiquidadoAteBimestre(despesasCorrentes.getVlLiquidadoAteBimestre().subtract(juros.getVlLiquidadoAteBimestre()));
        despesasPrimarias.setVlLiquidadoAteBimestreAnterior(despesasCorrentes.getVlLiquidadoAteBimestreAnterior().subtract(juros.getVlLiquidadoAteBimestreAnterior()));
    }

    /**
     * The tax subtotal adds IPTU, ISS, ITBI, IRRF, the other-tax row and the deduction row. By
     * this point the other-tax row's "Atualizado" value has already been replaced by
     * vlOutrasReceitasTributario.
     */
    private void totalizaReceitaTributaria(List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        LrfDemonstrativoDoResultadoPrimarioModelView receitaTributaria = pegaLinhaFixaPorDescricao("Receita tributária", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView iptu = pegaLinhaFixaPorDescricao("IPTU", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView iss = pegaLinhaFixaPorDescricao("ISS", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView itbi = pegaLinhaFixaPorDescricao("ITBI", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView irrf = pegaLinhaFixaPorDescricao("IRRF", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView outrasReceitas = pegaLinhaFixaPorDescricao("Outras receitas tributárias", linhas);
        LrfDemonstrativoDoResultadoPrimarioModelView deducoesReceita = pegaLinhaFixaPorDescricao("(-)Deduções da receita tributária", linhas);

        receitaTributaria.setVlAtualizado(iptu.getVlAtualizado().add(iss.getVlAtualizado()).add(itbi.getVlAtualizado()).add(irrf.getVlAtualizado()).add(outrasReceitas.getVlAtualizado()).add(deducoesReceita.getVlAtualizado()));
        receitaTributaria.setVlRealizadoAteBiAnterior(iptu.getVlRealizadoAteBiAnterior().add(iss.getVlRealizadoAteBiAnterior()).add(itbi.getVlRealizadoAteBiAnterior()).add(irrf.getVlRealizadoAteBiAnterior()).add(outrasReceitas.getVlRealizadoAteBiAnterior()).add(deducoesReceita.getVlRealizadoAteBiAnterior()));
        receitaTributaria.setVlRealizadoAteBiAtual(iptu.getVlRealizadoAteBiAtual().add(iss.getVlRealizadoAteBiAtual()).add(itbi.getVlRealizadoAteBiAtual()).add(irrf.getVlRealizadoAteBiAtual()).add(outrasReceitas.getVlRealizadoAteBiAtual()).add(deducoesReceita.getVlRealizadoAteBiAtual()));
        receitaTributaria.setVlRealizadoNoBimestre(iptu.getVlRealizadoNoBimestre().add(iss.getVlRealizadoNoBimestre()).add(itbi.getVlRealizadoNoBimestre()).add(irrf.getVlRealizadoNoBimestre()).add(outrasReceitas.getVlRealizadoNoBimestre()).add(deducoesReceita.getVlRealizadoNoBimestre()));
    }

    /**
     * Routes each expense row to a fixed label through pegaDescricaoFixaDaDespesa, and skips rows
     * that get no label. "Atualizado" grows by initial plus additional budget. Committed amounts
     * feed the realized columns and liquidated amounts feed the liquidated columns, while
     * previous-year rows feed only the two previous-period columns.
     */
    private List<LrfDemonstrativoDoResultadoPrimarioModelView> setaValoresDespesasPrimarias(Collection<LrfBalancoOrcamentarioDespesaModelView> despesasAtuais, Collection<LrfBalancoOrcamentarioDespesaModelView> despesasAnteriores, List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas, Integer exercicio)
    {
        String descricao;
        LrfDemonstrativoDoResultadoPrimarioModelView linha;

        if (despesasAtuais != null)
        {
            for (LrfBalancoOrcamentarioDespesaModelView despesaAtual : despesasAtuais)
            {
                descricao = pegaDescricaoFixaDaDespesa(despesaAtual, exercicio);

                if (descricao != null)
                {
                    linha = pegaLinhaFixaPorDescricao(descricao, linhas);
                    // For example, an initial budget of 100 with an additional 20 adds 120 to
                    // "Atualizado".
                    linha.setVlAtualizado(linha.getVlAtualizado().add(despesaAtual.getVlInicial().add(despesaAtual.getVlAdicional())));
                    linha.setVlRealizadoNoBimestre(linha.getVlRealizadoNoBimestre().add(despesaAtual.getVlEmpenhadoNoBi()));
                    linha.setVlRealizadoAteBiAtual(linha.getVlRealizadoAteBiAtual().add(despesaAtual.getVlEmpenhadoAteBi()));
                    linha.setVlLiquidadoAteBimestre(linha.getVlLiquidadoAteBimestre().add(despesaAtual.getVlLiquidadoAteBi()));
                }
            }
        }

        if (despesasAnteriores != null)
        {
            for (LrfBalancoOrcamentarioDespesaModelView despesaAnterior : despesasAnteriores)
            {
                // Previous-year rows are classified with the previous exercício, so the element
                // lookup in ehElementoDespesa queries the previous year's natureza table for them.
                descricao = pegaDescricaoFixaDaDespesa(despesaAnterior, exercicio - 1);

                if (descricao != null)
                {
                    linha = pegaLinhaFixaPorDescricao(descricao, linhas);
                    linha.setVlRealizadoAteBiAnterior(linha.getVlRealizadoAteBiAnterior().add(despesaAnterior.getVlEmpenhadoAteBi()));
                    linha.setVlLiquidadoAteBimestreAnterior(linha.getVlLiquidadoAteBimestreAnterior().add(despesaAnterior.getVlLiquidadoAteBi()));
                }
            }
        }

        return linhas;
    }

    /**
     * Classifies an expense row by nature group, economic category, modality and element, taking
     * the first matching branch. Rows missing any of the three checked codes get null and are
     * ignored by the caller. A category 9 row is always set to the reserve label, whatever the
     * earlier branches chose.
     */
    private String pegaDescricaoFixaDaDespesa(LrfBalancoOrcamentarioDespesaModelView despesa, Integer exercicio)
    {
        String descricao = null;

        // All three codes must be non-null. The modality code is not part of this check, but the
        // group-5 branches call equals on it.
        if (despesa.getCodGrupoNatureza() != null && despesa.getCodCategoriaEconomica() != null && despesa.getCodNaturezaDespesa() != null)
        {
            if (despesa.getCodGrupoNatureza() == 1)
            {
                descricao = ("Pessoal e encargos sociais");
            }
            else if (despesa.getCodGrupoNatureza() == 2)
            {
                descricao = ("Juros e encargos da dívida (IX)");
            }
            else if (despesa.getCodGrupoNatureza() == 3)
            {
                descricao = ("Outras despesas correntes");
            }
            else if (despesa.getCodGrupoNatureza() == 4)
            {
                descricao = ("Investimentos");
            }
            else if (despesa.getCodCategoriaEconomica() == 4 && despesa.getCodGrupoNatureza() == 5 && ehElementoDespesa(despesa.getCodNaturezaDespesa(), 66, exercicio))
            {
                // A group-5 row in category 4 can trigger up to two database lookups, first for
                // element 66 and then for element 64. For example, a row whose nature carries
                // element 64 fails the first test and takes the acquisition label.
                descricao = ("Concessão de empréstimos (XII)");
            }
            else if (!despesa.getCodModalidade().equals(91) && despesa.getCodCategoriaEconomica() == 4 && despesa.getCodGrupoNatureza() == 5 && ehElementoDespesa(despesa.getCodNaturezaDespesa(), 64, exercicio))
            {
                descricao = ("Aquisição de título de capital já integralizado (XIII)");
            }
            else if (!despesa.getCodModalidade().equals(91) && despesa.getCodGrupoNatureza() == 5 && despesa.getCodCategoriaEconomica() == 4)
            {
                descricao = ("Demais inversões financeiras");
            }
            else if (despesa.getCodGrupoNatureza() == 6 && despesa.getCodCategoriaEconomica() == 4)
            {
                descricao = ("Amortização da dívida (XIV)");
            }

            // This test sits outside the else-if chain, so category 9 overrides any label chosen
            // above.
            if (despesa.getCodCategoriaEconomica() == 9)
            {
                descricao = ("RESERVA DE CONTINGÊNCIA (XVI)");
            }
        }

        return descricao;
    }

    /**
     * Returns true when at least one row of scp55_naturezaDespesa matches the given exercise, the
     * selected entities, the nature code and the element. Otherwise it returns false. A new native
     * query runs on every call.
     */
    private Boolean ehElementoDespesa(BigDecimal codNatureza, int elemento, Integer exercicio)
    {
        StringBuilder sql = new StringBuilder();
        sql.append(" select  codelemento  ");
        sql.append(" from scp55_naturezaDespesa  ");
        // The entity list is concatenated from the field set in process, while exercise, nature
        // and element are bound as positional parameters 1 to 3.
        sql.append(" where exercicio = ? and codentidade in (" + entidadesSelecionadas + ")  ");
        sql.append(" and codnaturezadespesa =? and codelemento=?");
        Query query = conexao.getEntityManager().createNativeQuery(sql.toString());
        sql = null;
        query.setParameter(1, exercicio);
        query.setParameter(2, codNatureza);
        query.setParameter(3, elemento);
        List<Object> resultCollection = query.getResultList();

        // The result's content is never read. Only whether it is empty decides the answer.
        if (resultCollection == null || resultCollection.isEmpty())
        {
            return false;
        }
        resultCollection.clear();
        resultCollection = null;
        query = null;
        return true;
    }

    /**
     * Linear search using case-insensitive equality, returning the first match. Because the fixed
     * lists never repeat a label exactly, each label maps to one row. An unknown label throws
     * ExceptionBusiness and stops the whole report.
     */
    private LrfDemonstrativoDoResultadoPrimarioModelView pegaLinhaFixaPorDescricao(String descricao, List<LrfDemonstrativoDoResultadoPrimarioModelView> linhas)
    {
        for (LrfDemonstrativoDoResultadoPrimarioModelView linha : linhas)
        {
            if (linha.getNomeNatureza().equalsIgnoreCase(descricao))
            {
                return linha;
            }
        }

        throw new ExceptionBusiness("Não encontrada conta pela descrição: " + descricao);
    }

    /**
     * Defines every expense row that the lookups can find. A label changed here must be changed in
     * every string passed to pegaLinhaFixaPorDescricao and pegaDescricaoFixaDaDespesa. The code
     * calls add on the new rows' values directly, so the constructor must leave them non-null.
     */
    private List<LrfDemonstrativoDoResultadoPrimarioModelView> setaValoresFixoNaCollection2()
    {
        List<LrfDemonstrativoDoResultadoPrimarioModelView> collection = new ArrayList<LrfDemonstrativoDoResultadoPrimarioModelView>();
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("DESPESAS CORRENTES (VIII)", 1));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Pessoal e encargos sociais", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Juros e encargos da dívida (IX)", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Outras despesas correntes", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("DESPESAS PRIMÁRIAS CORRENTES (X)=(VIII-IX)", 1));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("DESPESAS DE CAPITAL (XI)", 1));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Investimentos", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Inversões financeiras", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Concessão de empréstimos (XII)", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Aquisição de título de capital já integralizado (XIII)", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Demais inversões financeiras", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Amortização da dívida (XIV)", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("DESPESAS PRIMÁRIAS DE CAPITAL (XV)=(XI-XII-XIII-XIV)", 1));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("RESERVA DE CONTINGÊNCIA (XVI)", 1));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("DESPESA PRIMÁRIA TOTAL (XVIII)=(X+XV+XVI)", 1));
        return collection;
    }

    /**
     * Defines the revenue rows. Each string used by pegaDescricaoFixaDaReceitaPeloCodigo,
     * pegaDescricaoFixaDaContaPeloCodigo2 and the totaliza methods must match one of these labels,
     * ignoring case, or the lookup throws.
     */
    private List<LrfDemonstrativoDoResultadoPrimarioModelView> setaValoresFixoNaCollection1()
    {
        List<LrfDemonstrativoDoResultadoPrimarioModelView> collection = new ArrayList<LrfDemonstrativoDoResultadoPrimarioModelView>();
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("RECEITAS PRIMÁRIAS CORRENTES (I)", 1));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Receita tributária", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("IPTU", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("ISS", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("ITBI", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("IRRF", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Outras receitas tributárias", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("(-)Deduções da receita tributária", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Receita de contribuição", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Receita previdenciária", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Outras receitas de contribuições", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("(-)Deduções da receita de contribuições", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Receita patrimonial líquida", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Receita patrimonial", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("(-)Aplicações financeiras", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("(-)Deduções da Receita patrimonial", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Transferências correntes", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("FPM", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("ICMS", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Convênios", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Outras transferências correntes", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Demais receitas correntes", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Dívida Ativa", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Diversas receitas correntes", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("(-)Deduções das demais receitas correntes", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("RECEITAS DE CAPITAL(II)", 1));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Operações de crédito(III)", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Amortizações de empréstimos (IV)", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Alienação de ativos (V)", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Transferências de capital", 2));
        // This entry carries a trailing space on purpose, so that "Convênios " under capital
        // transfers stays a different row from "Convênios" under current transfers.
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Convênios ", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Outras transferências de capital", 3));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("Outras receitas de capital", 2));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("RECEITAS PRIMÁRIAS DE CAPITAL (VI)=(II-III-IV-V)", 1));
        collection.add(new LrfDemonstrativoDoResultadoPrimarioModelView("RECEITA PRIMÁRIA TOTAL (VII)=(I+VI)", 1));
        return collection;
    }

    /**
     * Maps a revenue account to a fixed revenue row label, taking the first matching branch, so
     * specific groups must be tested before the broader groups that contain them. It returns null
     * when nothing matches, and the caller then skips the account.
     */
    private String pegaDescricaoFixaDaReceitaPeloCodigo(Long codigoConta)
    {
        String descricao = null;

        // Deduction accounts are tested before the tax groups, so an account recognized here never
        // reaches the ISS, ITBI, IRRF, IPTU or group-11 tests.
        if (crUtil.getContaSuperiorDedutoraGrupo9(codigoConta) == 119999999999L)
        {
            descricao = "(-)Deduções da receita tributária";
        }
        else if (crUtil.contaPertenceAoGrupo(111305L, codigoConta))
        {
            descricao = "ISS";
        }
        else if (crUtil.contaPertenceAoGrupo(111208L, codigoConta))
        {
            descricao = "ITBI";
        }
        else if (crUtil.contaPertenceAoGrupo(111204L, codigoConta))
        {
            descricao = "IRRF";
        }
        else if (crUtil.contaPertenceAoGrupo(111202L, codigoConta))
        {
            descricao = "IPTU";
        }
        else if (crUtil.contaPertenceAoGrupo(11L, codigoConta))
        {
            // Any group-11 account not taken by the four specific tax groups or the deduction test
            // falls into this row.
            descricao = "Outras receitas tributárias";
        }
        else if (crUtil.getContaSuperiorDedutoraGrupo9(codigoConta) == 129999999999L)
        {
            descricao = "(-)Deduções da receita de contribuições";
        }
        else if (crUtil.contaPertenceAoGrupo(121L, codigoConta))
        {
            descricao = "Receita previdenciária";
        }
        else if (crUtil.contaPertenceAoGrupo(12L, codigoConta))
        {
            descricao = "Outras receitas de contribuições";
        }
        else if (crUtil.contaPertenceAoGrupo(13L, codigoConta))
        {
            // Group 13 comes before the four application groups in this chain. Accounts under
            // 1321, 1325, 1328 or 1329 that belong to group 13 are therefore labelled "Receita
            // patrimonial" here, and reach the applications row through
            // pegaDescricaoFixaDaContaPeloCodigo2.
            descricao = "Receita patrimonial";
        }
        else if (crUtil.contaPertenceAoGrupo(1321L, codigoConta) || crUtil.contaPertenceAoGrupo(1325L, codigoConta) || crUtil.contaPertenceAoGrupo(1328L, codigoConta) || crUtil.contaPertenceAoGrupo(1329L, codigoConta))
        {
            descricao = "(-)Aplicações financeiras";
        }
        else if (crUtil.getContaSuperiorDedutoraGrupo9(codigoConta) == 139999999999L)
        {
            descricao = "(-)Deduções da receita patrimonial";
        }
        else if (crUtil.contaPertenceAoGrupo(176L, codigoConta))
        {
            descricao = "Convênios";
        }
        else if (crUtil.contaPertenceAoGrupo(17220101L, codigoConta))
        {
            descricao = "ICMS";
        }
        else if (crUtil.contaPertenceAoGrupo(17210102L, codigoConta))
        {
            descricao = "FPM";
        }
        else if (crUtil.contaPertenceAoGrupo(17L, codigoConta) || crUtil.contaPertenceAoGrupo(972L, codigoConta))
        {
            // This branch catches the rest of group 17, plus group 972, after agreements, ICMS and
            // FPM have been tested.
            descricao = "Outras transferências correntes";
        }
        else if (crUtil.contaPertenceAoGrupo(14L, codigoConta) || crUtil.contaPertenceAoGrupo(15L, codigoConta) || crUtil.contaPertenceAoGrupo(16L, codigoConta) || crUtil.contaPertenceAoGrupo(191L, codigoConta) || crUtil.contaPertenceAoGrupo(192L, codigoConta) || crUtil.contaPertenceAoGrupo(199L, codigoConta) || crUtil.contaPertenceAoGrupo(74L, codigoConta) || crUtil.contaPertenceAoGrupo(75L, codigoConta) || crUtil.contaPertenceAoGrupo(76L, codigoConta) || crUtil.contaPertenceAoGrupo(791L, codigoConta) || crUtil.contaPertenceAoGrupo(792L, codigoConta) || crUtil.contaPertenceAoGrupo(799L, codigoConta))
        {
            // Several groups starting with 1 and with 7 are listed explicitly here, so those
            // accounts are labelled before the fallback below that rewrites a leading 7.
            descricao = "Diversas receitas correntes";
        }
        else if (crUtil.getContaSuperiorDedutoraGrupo9(codigoConta) == 199999999999L || crUtil.contaPertenceAoGrupo(9907990104L, codigoConta))
        {
            descricao = "(-)Deduções das demais receitas correntes";
        }
        else if (crUtil.contaPertenceAoGrupo(193L, codigoConta))
        {
            descricao = "Dívida Ativa";
        }
        else if (crUtil.contaPertenceAoGrupo(21L, codigoConta) || crUtil.contaPertenceAoGrupo(81L, codigoConta))
        {
            descricao = "Operações de crédito(III)";
        }
        else if (crUtil.contaPertenceAoGrupo(22L, codigoConta))
        {
            descricao = "Alienação de ativos (V)";
        }
        else if (crUtil.contaPertenceAoGrupo(23L, codigoConta))
        {
            descricao = "Amortizações de empréstimos (IV)";
        }
        else if (crUtil.contaPertenceAoGrupo(247L, codigoConta))
        {
            descricao = "Convênios ";
        }
        else if (crUtil.contaPertenceAoGrupo(24L, codigoConta))
        {
            descricao = "Outras transferências de capital";
        }
        else if (crUtil.contaPertenceAoGrupo(25L, codigoConta))
        {
            descricao = "Outras receitas de capital";
        }
        else
        {
            // Contas iniciadas em 7 ou 8 são classificadas como as equivalentes iniciadas em 1 ou 2
            if (String.valueOf(codigoConta).indexOf("7") == 0)
            {
                // A code starting with 7 is retried with its first digit replaced by 1, and a code
                // starting with 8 with its first digit replaced by 2. The retried code starts with
                // 1 or 2, so the recursion stops after one extra call.
                Long newCodigoConta = Long.parseLong("1" + String.valueOf(codigoConta).substring(1));
                descricao = pegaDescricaoFixaDaReceitaPeloCodigo(newCodigoConta);
            }
            else if (String.valueOf(codigoConta).indexOf("8") == 0)
            {
                Long newCodigoConta = Long.parseLong("2" + String.valueOf(codigoConta).substring(1));
                descricao = pegaDescricaoFixaDaReceitaPeloCodigo(newCodigoConta);
            }
        }

        return descricao;
    }

    /**
     * Reads the annual-goals collection for the same exercise and takes vlCorrenteAno1 from the
     * first row whose especificacao equals the result label exactly. The comparison is
     * case-sensitive. If no row matches, the value stays zero.
     */
    private BigDecimal buscaMetaFiscalDeResultadoPrimario(LrfBaseReportModel reportBaseModel)
    {

        LdoMetasAnuaisReportModel rm = new LdoMetasAnuaisReportModel();
        rm.setExercicio(reportBaseModel.getExercicio());
        rm = metasAnuaisBO.getCollection(rm);

        Collection<LdoMetasAnuaisModelView> collection = rm.getCollection();
        BigDecimal vlMetaFiscal = BigDecimal.ZERO;

        for (LdoMetasAnuaisModelView linha : collection)
        {
            // Any change to this label in the annual-goals report makes this lookup silently
            // return zero.
            if (linha.getEspecificacao().equals("Resultado Primário (III) = (I - II)"))
            {
                vlMetaFiscal = linha.getVlCorrenteAno1();
                break;
            }
        }

        return vlMetaFiscal;
    }

    /**
     * Sums three parts. Budget alterations of types 1 and 4 are added, types 2 and 3 are
     * subtracted, and corrections add corrected minus base value, all for recurso type 3 in this
     * exercise. Only acts valid on or before the final date count. Example: 500 - 120 + 30 = 410.
     */
    private BigDecimal bucaSuperavit(Integer exercicio)
    {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT SUM(Superavit) AS Superavit FROM ( ");
        sql.append("\t\tSELECT SUM(COALESCE(aao.valorefetivado, 0)) as Superavit ");
        sql.append("\t    FROM SCP55_ATOALTORC aao ");
        sql.append("\t       JOIN SCP55_ATOTIPO atoTipo ON (atoTipo.idatotipo = aao.idatotipo) ");
        sql.append("\t       JOIN SCP55_ATO a ON (a.idato=atoTipo.idato) ");
        sql.append("\t    WHERE a.codentidade IN (" + entidadesSelecionadas + ") ");
        sql.append("\t       AND a.dtiniciovalidade <= ? ");
        // The exercise and the IN list are concatenated into the text, while the three validity
        // dates are the only bound parameters.
        sql.append("\t       AND a.exercicio=" + exercicio);
        sql.append("\t       AND aao.idtpaltcredadic IN (1, 4) ");
        sql.append("\t       AND atoTipo.idtprecursocredadic=3 ");
        sql.append("\t    UNION ALL ");
        sql.append("\t    SELECT SUM(COALESCE(aao.valorefetivado, 0) * -1) as Superavit ");
        sql.append("\t    FROM SCP55_ATOALTORC aao ");
        sql.append("\t       JOIN SCP55_ATOTIPO atoTipo ON (atoTipo.idatotipo=aao.idatotipo) ");
        sql.append("\t       JOIN SCP55_ATO a ON (a.idato=atoTipo.idato) ");
        sql.append("\t    WHERE a.codentidade IN (" + entidadesSelecionadas + ") ");
        sql.append("\t       AND a.dtiniciovalidade <= ? ");
        sql.append("\t       AND a.exercicio=" + exercicio);
        sql.append("\t       AND aao.idtpaltcredadic in (2, 3) ");
        sql.append("\t       AND atoTipo.idtprecursocredadic=3 ");
        sql.append("\t    UNION ALL ");
        sql.append("\t    SELECT SUM(COALESCE(acmd.valorcorrecaoefetivado - acmd.valorbaseefetivado, 0)) as Superavit ");
        sql.append("\t    FROM SCP55_ATOCORRMONETARIADESP acmd ");
        sql.append("\t       JOIN SCP55_ATOCORRMONETARIA acm on (acm.idatocorrmonetaria=acmd.idatocorrmonetaria) ");
        sql.append("\t       JOIN SCP55_ATO a on (a.idato=acm.idato) ");
        sql.append("\t       JOIN SCP55_ATOTIPO atoTipo on (atoTipo.idato=a.idato) ");
        sql.append("\t    WHERE a.codentidade IN (" + entidadesSelecionadas + ") ");
        sql.append("\t       AND a.dtiniciovalidade <= ? ");
        sql.append("\t       AND a.exercicio=" + exercicio);
        sql.append("\t       AND atoTipo.idtprecursocredadic=3 ");
        sql.append(") R1 ");

        // Each of the three placeholders gets the same final date from lrfUtils, so the period
        // must already be set by process.
        Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
        parameter.setParameter(1, lrfUtils.getDtFinal());
        parameter.setParameter(2, lrfUtils.getDtFinal());
        parameter.setParameter(3, lrfUtils.getDtFinal());
        return TreatNull.getBigDecimalDeUmObject(parameter.getSingleResult());
    }

    /**
     * Uses the same three-part structure as bucaSuperavit, filtering on recurso type 2 instead of
     * 3. Added alterations, subtracted alterations and correction differences are combined in the
     * same way, and all three are limited to acts valid on or before the final date.
     */
    private BigDecimal buscaExcessoArrecadacoes(Integer exercicio)
    {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT SUM(ExcessoArrecadacao) AS ExcessoArrecadacao FROM ( ");
        sql.append("\t\tSELECT SUM(COALESCE(aao.valorefetivado, 0)) as ExcessoArrecadacao ");
        sql.append("\t    FROM SCP55_ATOALTORC aao ");
        sql.append("\t       JOIN SCP55_ATOTIPO atoTipo ON (atoTipo.idatotipo = aao.idatotipo) ");
        sql.append("\t       JOIN SCP55_ATO a ON (a.idato=atoTipo.idato) ");
        sql.append("\t    WHERE a.codentidade IN (" + entidadesSelecionadas + ") ");
        sql.append("\t       AND a.dtiniciovalidade <= ? ");
        sql.append("\t       AND a.exercicio=" + exercicio);
        sql.append("\t       AND aao.idtpaltcredadic IN (1, 4) ");
        sql.append("\t       AND atoTipo.idtprecursocredadic=2 ");
        sql.append("\t    UNION ALL ");
        sql.append("\t    SELECT SUM(COALESCE(aao.valorefetivado, 0) * -1) as ExcessoArrecadacao ");
        sql.append("\t    FROM SCP55_ATOALTORC aao ");
        sql.append("\t       JOIN SCP55_ATOTIPO atoTipo ON (atoTipo.idatotipo=aao.idatotipo) ");
        sql.append("\t       JOIN SCP55_ATO a ON (a.idato=atoTipo.idato) ");
        sql.append("\t    WHERE a.codentidade IN (" + entidadesSelecionadas + ") ");
        sql.append("\t       AND a.dtiniciovalidade <= ? ");
        sql.append("\t       AND a.exercicio=" + exercicio);
        sql.append("\t       AND aao.idtpaltcredadic in (2, 3) ");
        sql.append("\t       AND atoTipo.idtprecursocredadic=2 ");
        sql.append("\t    UNION ALL ");
        sql.append("\t    SELECT SUM(COALESCE(acmd.valorcorrecaoefetivado - acmd.valorbaseefetivado, 0)) as ExcessoArrecadacao ");
        sql.append("\t    FROM SCP55_ATOCORRMONETARIADESP acmd ");
        sql.append("\t       JOIN SCP55_ATOCORRMONETARIA acm on (acm.idatocorrmonetaria=acmd.idatocorrmonetaria) ");
        sql.append("\t       JOIN SCP55_ATO a on (a.idato=acm.idato) ");
        sql.append("\t       JOIN SCP55_ATOTIPO atoTipo on (atoTipo.idato=a.idato) ");
        sql.append("\t    WHERE a.codentidade IN (" + entidadesSelecionadas + ") ");
        sql.append("\t       AND a.dtiniciovalidade <= ? ");
        sql.append("\t       AND a.exercicio=" + exercicio);
        sql.append("\t       AND atoTipo.idtprecursocredadic=2 ");
        sql.append(") R1 ");

        Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
        parameter.setParameter(1, lrfUtils.getDtFinal());
        parameter.setParameter(2, lrfUtils.getDtFinal());
        parameter.setParameter(3, lrfUtils.getDtFinal());
        return TreatNull.getBigDecimalDeUmObject(parameter.getSingleResult());
    }

    /**
     * Uses the same three-part structure as bucaSuperavit, filtering on recurso type 4. Its result
     * is the first of the three terms that setaLinhaSaldoExerciciosAnteriores adds together.
     */
    private BigDecimal buscaOperacoesCredito(Integer exercicio)
    {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT SUM(OperacaoCredito) AS OperacaoCredito FROM ( ");
        sql.append("\t\tSELECT SUM(COALESCE(aao.valorefetivado, 0)) as OperacaoCredito ");
        sql.append("\t    FROM SCP55_ATOALTORC aao ");
        sql.append("\t       JOIN SCP55_ATOTIPO atoTipo ON (atoTipo.idatotipo = aao.idatotipo) ");
        sql.append("\t       JOIN SCP55_ATO a ON (a.idato=atoTipo.idato) ");
        sql.append("\t    WHERE a.codentidade IN (" + entidadesSelecionadas + ") ");
        sql.append("\t       AND a.dtiniciovalidade <= ? ");
        sql.append("\t       AND a.exercicio=" + exercicio);
        sql.append("\t       AND aao.idtpaltcredadic IN (1, 4) ");
        sql.append("\t       AND atoTipo.idtprecursocredadic=4 ");
        sql.append("\t    UNION ALL ");
        sql.append("\t    SELECT SUM(COALESCE(aao.valorefetivado, 0) * -1) as OperacaoCredito ");
        sql.append("\t    FROM SCP55_ATOALTORC aao ");
        sql.append("\t       JOIN SCP55_ATOTIPO atoTipo ON (atoTipo.idatotipo=aao.idatotipo) ");
        sql.append("\t       JOIN SCP55_ATO a ON (a.idato=atoTipo.idato) ");
        sql.append("\t    WHERE a.codentidade IN (" + entidadesSelecionadas + ") ");
        sql.append("\t       AND a.dtiniciovalidade <= ? ");
        sql.append("\t       AND a.exercicio=" + exercicio);
        sql.append("\t       AND aao.idtpaltcredadic in (2, 3) ");
        sql.append("\t       AND atoTipo.idtprecursocredadic=4 ");
        sql.append("\t    UNION ALL ");
        sql.append("\t    SELECT SUM(COALESCE(acmd.valorcorrecaoefetivado - acmd.valorbaseefetivado, 0)) as OperacaoCredito ");
        sql.append("\t    FROM SCP55_ATOCORRMONETARIADESP acmd ");
        sql.append("\t       JOIN SCP55_ATOCORRMONETARIA acm on (acm.idatocorrmonetaria=acmd.idatocorrmonetaria) ");
        sql.append("\t       JOIN SCP55_ATO a on (a.idato=acm.idato) ");
        sql.append("\t       JOIN SCP55_ATOTIPO atoTipo on (atoTipo.idato=a.idato) ");
        sql.append("\t    WHERE a.codentidade IN (" + entidadesSelecionadas + ") ");
        sql.append("\t       AND a.dtiniciovalidade <= ? ");
        sql.append("\t       AND a.exercicio=" + exercicio);
        sql.append("\t       AND atoTipo.idtprecursocredadic=4 ");
        sql.append(") R1 ");

        Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
        parameter.setParameter(1, lrfUtils.getDtFinal());
        parameter.setParameter(2, lrfUtils.getDtFinal());
        parameter.setParameter(3, lrfUtils.getDtFinal());
        return TreatNull.getBigDecimalDeUmObject(parameter.getSingleResult());
    }

    /**
     * Returns account code and summed value for accounts in a string range. It combines the
     * forecast value, reestimates dated on or before the final date with operation type 1, and
     * effective monetary corrections from acts valid by that date, then groups the combined parts
     * by code and orders them.
     */
    private Collection<Object[]> buscarReceitaPatrimonialLiquida(SeletorEntidade seletor, Integer exercicio, String codContaContabilInicial, String codContaContabilFinal)
    {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT codcontareceita, SUM(valor) AS valor ");
        sql.append("FROM ( ");
        sql.append("\tSELECT cr.codcontareceita, SUM(cr.valorprevisto) AS valor ");
        sql.append("\tFROM SCP55_CONTARECEITA cr ");
        // This part builds its IN list from the seletor argument, while the other two parts use
        // the entidadesSelecionadas field. Both come from the same selector in process.
        sql.append("\tWHERE cr.codentidade IN (" + seletor.montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("\t\tAND cr.exercicio = " + exercicio);
        sql.append("\t\tAND cr.codcontareceita >= '" + codContaContabilInicial + "' AND cr.codcontareceita < '" + codContaContabilFinal + "' ");

        sql.append("\tGROUP BY cr.codcontareceita ");
        sql.append("\tUNION ALL ");
        sql.append("\tSELECT cr.codcontareceita, SUM(COALESCE(rer.valor, 0)) AS valor ");
        sql.append("\tFROM SCP55_REESTIMATIVARECEITA rer ");
        sql.append("\t\tJOIN SCP55_CONTARECEITATIPOOPERACAO crto on (crto.idcontareceitatipooperacao = rer.idcontareceitatipooperacao) ");
        sql.append("\t\tJOIN SCP55_CONTARECEITA cr on (cr.idcontareceita = crto.idcontareceita) ");
        sql.append("\tWHERE cr.codentidade in (" + entidadesSelecionadas + ") ");
        sql.append("\t\tAND cr.exercicio = " + exercicio);
        sql.append("\t\tAND rer.data <= ? ");
        sql.append("\t\tAND cr.codcontareceita >= '" + codContaContabilInicial + "' AND cr.codcontareceita < '" + codContaContabilFinal + "' ");
        sql.append("\t\tAND crto.idTipoOperacaoReceita = 1 ");
        sql.append("\tGROUP BY cr.codcontareceita ");
        sql.append("\tUNION ALL ");
        sql.append("\tSELECT cr.codcontareceita, SUM(COALESCE(acmr.valorcorrecaoefetivado - acmr.valorbaseefetivado, 0)) AS valor ");
        sql.append("\tFROM SCP55_ATOCORRMONETARIAREC acmr ");
        sql.append("\t\tJOIN SCP55_ATOCORRMONETARIA acm on (acm.idatocorrmonetaria = acmr.idatocorrmonetaria) ");
        sql.append("\t\tJOIN SCP55_CONTARECEITA cr on (cr.idcontareceita = acmr.idcontareceita) ");
        sql.append("\t\tJOIN SCP55_ATO a on (a.idato = acm.idato) ");
        sql.append("\tWHERE a.codentidade in (" + entidadesSelecionadas + ") ");
        sql.append("\t\tAND a.exercicio = " + exercicio);
        sql.append("\t\tAND a.dtiniciovalidade <= ? ");
        sql.append("\t\tAND a.flagefetivado = '1' ");
        // Unlike the two parts above, which stop below the final bound, this part also includes
        // the final code itself.
        sql.append("\t\tAND cr.codcontareceita >= '" + codContaContabilInicial + "' AND cr.codcontareceita <= '" + codContaContabilFinal + "' ");
        sql.append("\tGROUP BY cr.codcontareceita ");
        sql.append(") R1 ");
        // The outer GROUP BY merges the three parts, so a code that appears in more than one part
        // returns a single row with the combined value.
        sql.append("GROUP BY codcontareceita ");
        sql.append("ORDER BY codcontareceita ");

        // The two placeholders are the reestimate date and the act validity date, and both take
        // the final period date.
        Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
        parameter.setParameter(1, lrfUtils.getDtFinal());
        parameter.setParameter(2, lrfUtils.getDtFinal());
        return parameter.getResultList();
    }

    /**
     * True exactly when pegaDescricaoFixaDaContaPeloCodigo2 gives a label, that is, when the
     * account also feeds a second row.
     */
    private boolean ehContaQueSomaEmMaisDeUmaLinha(Long codigoConta)
    {
        return pegaDescricaoFixaDaContaPeloCodigo2(codigoConta) != null;
    }

    /**
     * Only the four financial-application groups give a label here. Every other account returns
     * null and feeds only its primary row.
     */
    private String pegaDescricaoFixaDaContaPeloCodigo2(Long codigoConta)
    {
        if (crUtil.contaPertenceAoGrupo(1321L, codigoConta) || crUtil.contaPertenceAoGrupo(1325L, codigoConta) || crUtil.contaPertenceAoGrupo(1328L, codigoConta) || crUtil.contaPertenceAoGrupo(1329L, codigoConta))
        {
            return "(-)Aplicações financeiras";
        }

        return null;
    }
}
