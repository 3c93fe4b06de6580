/*
 * Builds the simplified fiscal management summary report by running several other LRF report
 * builders and copying chosen totals from their rows into one
 * LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020. process initializes the base model,
 * computes a date range into the shared periodo field, and sets the entity and periodicity labels.
 * preencheDadosReportModel then calls the section methods in a fixed order: net current revenue,
 * personnel expense, debt, guarantees, credit operations and unpaid commitments. The revenue step
 * replaces the period number on the shared parameters with the month of the final date, and the
 * personnel step puts it back, so the later sections see the original quadrimester or semester
 * number. Rows are matched by grouping code, description or exact name text, and the exercise year
 * picks which builder version runs.
 */
package es.zensaren.scp.business.lrf.demonstrativogestaofiscal.exercicio2020;

import es.brucutu.business.CopiaDados;
import es.brucutu.business.ExceptionBusiness;
import es.brucutu.business.QuadrimestreType;
import es.brucutu.business.SemestreType;
import es.brucutu.model.Periodo;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.anexo.RelatorioUtils;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;
import es.zensaren.scp.business.lrf.LrfDemonstrativoDaReceitaCorrenteLiquidaReport2020BO;
import es.zensaren.scp.business.lrf.LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO;
import es.zensaren.scp.business.lrf.LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView;
import es.zensaren.scp.business.lrf.LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel;
import es.zensaren.scp.business.lrf.LrfGarantiasContragarantiasValores2020BO;
import es.zensaren.scp.business.lrf.LrfGarantiasContragarantiasValores2022BO;
import es.zensaren.scp.business.lrf.LrfGarantiasContragarantiasValoresModelView;
import es.zensaren.scp.business.lrf.LrfGarantiasContragarantiasValoresModelView.TpLinhasGarantiasContragarantiasValores2020Type;
import es.zensaren.scp.business.lrf.LrfGarantiasContragarantiasValoresModelView.TpLinhasGarantiasContragarantiasValores2022Type;
import es.zensaren.scp.business.lrf.LrfGarantiasContragarantiasValoresReportModel;
import es.zensaren.scp.business.lrf.LrfOperacoesCreditoModelView;
import es.zensaren.scp.business.lrf.LrfOperacoesCreditoReportBO;
import es.zensaren.scp.business.lrf.LrfOperacoesCreditoReportModel;
import es.zensaren.scp.business.lrf.LrfRclUtils;
import es.zensaren.scp.business.lrf.ModelViewQuadrimestralESemestral;
import es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020.LrfDespesaComPessoal2020ModelView;
import es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020.LrfDespesaComPessoal2020ReportModel;
import es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020.LrfDespesaComPessoalReport2020BO;
import es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020.TpLinhasDespesaComPessoal2020Type;
import es.zensaren.scp.business.lrf.despesacompessoal.exercicio2022.LrfDespesaComPessoalReport2022BO;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2017.LrfDividaConsolidadaLiquida2017ModelView.TpLinhasDividaConsolidadaLiquidaType2017;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2018.LrfDividaConsolidadaLiquida2018BO;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2018.LrfDividaConsolidadaLiquida2018ModelView;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2018.LrfDividaConsolidadaLiquidaReportModel2018;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2020.LrfDividaConsolidadaLiquida2020BO;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2020.LrfDividaConsolidadaLiquida2020ModelView;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2020.LrfDividaConsolidadaLiquida2020ModelView.TpLinhasDividaConsolidadaLiquidaType2020;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2020.LrfDividaConsolidadaLiquidaReportModel2020;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2022.LrfDividaConsolidadaLiquida2022BO;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2022.LrfDividaConsolidadaLiquida2022ModelView;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2022.LrfDividaConsolidadaLiquida2022ModelView.TpLinhasDividaConsolidadaLiquidaType2022;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2022.LrfDividaConsolidadaLiquidaReportModel2022;
import es.zensaren.scp.types.TpPeriodicidadeLrfType;
import es.sgpm.model.EntidadeModel;
import es.sgpm.types.TipoEntidadeType;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.File;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Objects;

import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * State lives in fields across the steps of one process call: setaPeriodo must fill periodo before
 * any section method reads it, and tpPeriodoLrfTemp and isEntidadeCamara pass values from one
 * section method to the next.
 */
public class LrfDemonstrativoSimplificadoGestaoFiscal2020ReportBO {

    /**
     * Set by setaPeriodo from the period number when the periodicity is semestral.
     */
    private SemestreType semestre;

    /**
     * Set by setaPeriodo from the period number for any periodicity other than semestral.
     */
    private QuadrimestreType quadrimestre;

    /**
     * Cumulative date range computed by setaPeriodo; process, preencheDadosReportModel,
     * dadosReceitaCorrenteLiquida and dadosDespesaComPessoal all read it, so it must be set before
     * them.
     */
    private Periodo periodo;

    /**
     * Shared copier used by process, dadosDespesaComPessoal and dadosOperacoesCredito;
     * dadosReceitaCorrenteLiquida and dadosRestoAPagar create their own.
     */
    private CopiaDados copiaDados = new CopiaDados();

    private RelatorioUtils utils;

    /**
     * Written by verificaSeEntidadeCamara and read in dadosDespesaComPessoal to choose the chamber
     * percentages (6, 5.7, 5.40) or the general ones (54, 51.3, 48.6).
     */
    private Boolean isEntidadeCamara = Boolean.FALSE;

    private final String NOME_DO_RELATORIO = "RELATÓRIO DE GESTÃO FISCAL";
    private final String NOME_DO_SUBSTITULO_RELATORIO = "DEMONSTRATIVO SIMPLIFICADO DO RELATÓRIO DE GESTÃO FISCAL";
    private final String NOME_DO_ARQUIVO = "rptLrfDemonstrativoSimplificadoGestaoFiscal";
    /**
     * Layout used for exercises before 2023; process picks a separate 2023 layout name for later
     * years.
     */
    private final String NOME_DO_JASPER = "rptLrfDemonstrativoSimplificadoGestaoFiscal2020.jasper";

    /**
     * Holds the original period number while dadosReceitaCorrenteLiquida overwrites it with a
     * month; dadosDespesaComPessoal writes it back at the end of its try block.
     */
    private Integer tpPeriodoLrfTemp;

    private Conexao conexao;

    private UsuarioSessao usuarioSessao;

    /**
     * Entity of the session user, loaded in process; its city name labels the consolidated report.
     */
    private EntidadeModel entidadeLogada;

    private LrfRclUtils rclUtils;

    public LrfDemonstrativoSimplificadoGestaoFiscal2020ReportBO(Conexao conexao, UsuarioSessao usuarioSessao) {
        this.conexao = conexao;
        this.usuarioSessao = usuarioSessao;

        this.utils = new RelatorioUtils(conexao, usuarioSessao);
        this.rclUtils = new LrfRclUtils(conexao, usuarioSessao);
    }

    /**
     * Loads the logged-in entity before anything else because the consolidated label needs its
     * city. The base model from ContabilidadeReportBO is copied into a new summary model, so the
     * screen parameters (reportBaseModel) and the output (reportModel) stay separate objects for
     * the rest of the run.
     */
    public ZensaRenReportModel process(ZensaRenReportModel reportModelParm) {
        entidadeLogada = conexao.buscar(EntidadeModel.class, usuarioSessao.getCodEntidade());
        reportModelParm.setNmRelatorio(NOME_DO_RELATORIO);
        // Exercise 2023 and later use the 2023 layout; every earlier year uses NOME_DO_JASPER.
        if (reportModelParm.getExercicio() >= 2023) {
            reportModelParm.setNmReportFile(File.separator + "rptLrfDemonstrativoSimplificadoGestaoFiscal2023.jasper");
        } else {
            reportModelParm.setNmReportFile(File.separator + NOME_DO_JASPER);
        }
        reportModelParm.setExternalName(NOME_DO_ARQUIVO);
        reportModelParm.setNmSubtituloRelatorio(NOME_DO_SUBSTITULO_RELATORIO);
        LrfBaseReportModel reportBaseModel = (LrfBaseReportModel) new ContabilidadeReportBO(this.conexao).initializeReportModel(reportModelParm);

        LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 reportModel = new LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020();
        copiaDados.copiaDados(reportModel, reportBaseModel);

        reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas();

        // Must run before the December check and preencheDadosReportModel, which both read the
        // periodo field it fills.
        setaPeriodo(reportModel);

        // Compares the lowercased month name of the final date with "dezembro"; a null final date
        // leaves the flag untouched.
        if (Objects.nonNull(periodo.getDtFinal()) && TreatDate.getMonthName(periodo.getDtFinal()).toLowerCase().equals("dezembro")) {
            reportModel.setMesFinalDezembro(Boolean.TRUE);
        }

        // With exactly one selected entity the report shows its own name; with two or more it
        // shows "CONSOLIDADO de" followed by the logged-in entity's city, e.g. "CONSOLIDADO de X".
        if (reportModel.getSeletorEntidades().getSelecionados().size() == 1) {
            EntidadeModel entidade = conexao.buscar(EntidadeModel.class, reportModel.getSeletorEntidades().getSelecionados().iterator().next().getCodEntidade());
            reportModel.setDsEntidade(entidade.getNome());
        } else {
            reportModel.setDsEntidade("CONSOLIDADO de " + entidadeLogada.getCidade().getNome());
        }

        // Any periodicity other than QUADRIMESTRAL is labelled "SEMESTRE".
        if (reportModel.getTpPeriodicidadeLrf().equals(TpPeriodicidadeLrfType.QUADRIMESTRAL)) {
            reportModel.setPeriodicidade("QUADRIMESTRE");
        } else {
            reportModel.setPeriodicidade("SEMESTRE");
        }

        reportModel.setValidado(utils.verificaSeEstaValidado(reportModel.getExercicio(), reportModel.getSeletorEntidades()));
        reportModel.setAssinaturas(utils.buscaAssinaturasPorEntidade(reportModel.getExercicio(), 15, 1, reportModel.getSeletorEntidades()));

        // Receives the base model as the parameter set that the sub-builders read and mutate, and
        // the summary model as the target of every copied value.
        this.preencheDadosReportModel(reportBaseModel, reportModel);

        // Runs last so the criteria text reflects the entity description after all sections are
        // filled.
        reportModel.setCriteriosDeSelecao(getCriteriosDeSelecao(reportModel));

        return reportModel;
    }

    /**
     * Returns "Entidades: " and a newline followed by the model's description of the selected
     * entities.
     */
    public String getCriteriosDeSelecao(LrfBaseReportModel formulario) {
        StringBuilder criterios = new StringBuilder();

        criterios.append("Entidades: \n");
        criterios.append(formulario.getDescricaoEntidadesSelecionadas());

        return criterios.toString();
    }

    /**
     * Fixes the shared parameters to the computed range first, because every sub-builder reads
     * dtInicial and dtFinal from them. The call order matters: dadosReceitaCorrenteLiquida must
     * precede dadosDespesaComPessoal (save and restore of tpPeriodoLrf), and the RCL values it
     * stores are later read by dadosOperacoesCredito.
     */
    private void preencheDadosReportModel(LrfBaseReportModel parametrosTela, LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 rm) {

        parametrosTela.setDtInicial(periodo.getDtInicio());
        parametrosTela.setDtFinal(periodo.getDtFinal());

        dadosReceitaCorrenteLiquida(parametrosTela, rm);

        dadosDespesaComPessoal(parametrosTela, rm);

        dadosDivida(parametrosTela, rm);

        dadosGarantiaEValores(parametrosTela, rm);

        dadosOperacoesCredito(parametrosTela, rm);

        dadosRestoAPagar(parametrosTela, rm);

        // When the selector lists at most one entity and that entity is a chamber, debt, guarantee
        // and credit operation values and percentages are set back to null after being filled, so
        // the model carries null for them.
        if (verificaSeExisteApenasEntidadeCamara(rm)) {
            rm.setVlDividaConsolidada(null);
            rm.setPercentDividaConsolidada(null);
            rm.setVlLimiteFederalDivida(null);
            rm.setPercentLimiteFederalDivida(null);

            rm.setVlTotalGarantia(null);
            rm.setPercentTotalGarantia(null);

            rm.setVlLimiteFederalGarantia(null);
            rm.setPercentLimiteFederalGarantia(null);

            rm.setVlOperacaoCredito(null);
            rm.setPercentOperacaoCredito(null);
            rm.setVlOperacaoCreditoReceita(null);
            rm.setPercentOperacaoCreditoReceita(null);

            rm.setVlLimiteFederalCredito(null);
            rm.setPercentLimiteFederalCredito(null);
            rm.setVlLimiteFederalCreditoReceita(null);
            rm.setPercentLimiteFederalCreditoReceita(null);
        }
    }

    /**
     * Runs the cash availability and unpaid commitments builder on a copy of the parameters,
     * forcing the out-of-periodicity flag to TRUE and using the report's entity selector, so the
     * shared parameters are not changed.
     */
    private void dadosRestoAPagar(LrfBaseReportModel parametrosTela, LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 rm) {

        LrfBaseReportModel novosParametrosTela = new LrfBaseReportModel();
        new CopiaDados().copiaDados(novosParametrosTela, parametrosTela);
        novosParametrosTela.setImprimirRelatorioForaPeriodicidadePadrao(Boolean.TRUE);
        novosParametrosTela.setSeletorEntidades(rm.getSeletorEntidades());

        LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO restosAPagarBO = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO(conexao, usuarioSessao);
        LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel process = (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel) restosAPagarBO.process(novosParametrosTela);

        Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> collection = process.getCollection();
        for (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView restoAPagar : collection) {

            // Only the total row is read; if several rows carry this name the last one wins, and
            // if none does both fields stay unset.
            if ("TOTAL (III) = (I + II)".equals(restoAPagar.getNmDestinacaoRecurso())) {
                rm.setVlApuradoInscricao(restoAPagar.getVlEmpenhadoExercicio());
                // disponibilidade bruta menos obrigações e valores liquidados/empenhados
                BigDecimal valorInsuficiencia = restoAPagar.getVlLiquidadoExercicio();
                valorInsuficiencia = valorInsuficiencia.add(restoAPagar.getVlLiquidadoExercicioAnterior());
                valorInsuficiencia = valorInsuficiencia.add(restoAPagar.getVlEmpenhadoExercicioAnterior());
                valorInsuficiencia = valorInsuficiencia.add(restoAPagar.getVlObrigacoesFinanceiras());
                // Example: gross cash 500, liquidated this year 100, liquidated previous years 20,
                // committed previous years 30, financial obligations 50 and committed this year 80
                // give 500 - 200 - 80 = 220; a negative result means a shortfall.
                valorInsuficiencia = restoAPagar.getVlDisponibilidadeCaixaBruta().subtract(valorInsuficiencia);
                valorInsuficiencia = valorInsuficiencia.subtract(restoAPagar.getVlEmpenhadoExercicio());
                rm.setVlApuradoSuficiencia(valorInsuficiencia);
            }

        }
    }

    /**
     * The exercise year chooses the builder: 2022 and later, 2020 to 2021, or the 2018 builder
     * with the 2017 line types for anything earlier. Every branch reads the same four kinds of row
     * and uses the period number restored by dadosDespesaComPessoal to choose the column in
     * getValorDoPeriodo.
     */
    private void dadosDivida(LrfBaseReportModel parametrosTela, LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 rm) {

        if (rm.getExercicio() >= 2022) {
            LrfDividaConsolidadaLiquida2022BO reportBO2022 = new LrfDividaConsolidadaLiquida2022BO(conexao, usuarioSessao);

            LrfDividaConsolidadaLiquidaReportModel2022 process = (LrfDividaConsolidadaLiquidaReportModel2022) reportBO2022.process(parametrosTela);

            TpPeriodicidadeLrfType periodicidadeLrf = parametrosTela.getTpPeriodicidadeLrf();
            Integer tpPeriodoLrf = parametrosTela.getTpPeriodoLrf();

            Collection<LrfDividaConsolidadaLiquida2022ModelView> collection = process.getCollection();
            for (LrfDividaConsolidadaLiquida2022ModelView linhaDividaConsolidadaLiquida : collection) {

                // Each matched row ends its iteration with continue, so a row is checked against
                // later grouping codes only when earlier ones did not match.
                if (TpLinhasDividaConsolidadaLiquidaType2022.DIVIDA_CONSOLIDADA_LIQUIDA.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    BigDecimal dividaConsolidada = getValorDoPeriodo(periodicidadeLrf, tpPeriodoLrf, linhaDividaConsolidadaLiquida);
                    rm.setVlDividaConsolidada(dividaConsolidada);
                    continue;
                }

                if (TpLinhasDividaConsolidadaLiquidaType2022.DCL_SOBRE_RCL.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    BigDecimal dclSobreRcl = getValorDoPeriodo(periodicidadeLrf, tpPeriodoLrf, linhaDividaConsolidadaLiquida);
                    rm.setPercentDividaConsolidada(dclSobreRcl);
                    continue;
                }

                if (TpLinhasDividaConsolidadaLiquidaType2022.RCL_AJUSTADA_CALCULO_LIMITE_ENDIVIDAMENTO.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    BigDecimal receitaCorrenteLiquida = getValorDoPeriodo(periodicidadeLrf, tpPeriodoLrf, linhaDividaConsolidadaLiquida);
                    // 120 divided by 100.00 is exactly 1.2, so the federal limit is the adjusted
                    // RCL times 1.2; e.g. 1,000,000 gives 1,200,000. The setScale applies only to
                    // the divisor.
                    rm.setVlLimiteFederalDivida(receitaCorrenteLiquida.multiply(new BigDecimal("120").divide(new BigDecimal("100").setScale(2, RoundingMode.HALF_UP))));
                    continue;
                }

                if (TpLinhasDividaConsolidadaLiquidaType2022.LIMITE_DEFINIDO_POR_RESOLUCAO_SENADO_FEDERAL.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    // The percentage is the constant 120 whatever the row holds; the row only
                    // signals that the limit line exists.
                    rm.setPercentLimiteFederalDivida(new BigDecimal("120"));
                }

            }

        } else if (rm.getExercicio() >= 2020) {
            LrfDividaConsolidadaLiquida2020BO reportBO2020 = new LrfDividaConsolidadaLiquida2020BO(conexao, usuarioSessao);

            LrfDividaConsolidadaLiquidaReportModel2020 process = (LrfDividaConsolidadaLiquidaReportModel2020) reportBO2020.process(parametrosTela);

            TpPeriodicidadeLrfType periodicidadeLrf = parametrosTela.getTpPeriodicidadeLrf();
            Integer tpPeriodoLrf = parametrosTela.getTpPeriodoLrf();

            Collection<LrfDividaConsolidadaLiquida2020ModelView> collection = process.getCollection();
            for (LrfDividaConsolidadaLiquida2020ModelView linhaDividaConsolidadaLiquida : collection) {

                if (TpLinhasDividaConsolidadaLiquidaType2020.DIVIDA_CONSOLIDADA_LIQUIDA.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    BigDecimal dividaConsolidada = getValorDoPeriodo(periodicidadeLrf, tpPeriodoLrf, linhaDividaConsolidadaLiquida);
                    rm.setVlDividaConsolidada(dividaConsolidada);
                    continue;
                }

                if (TpLinhasDividaConsolidadaLiquidaType2020.DCL_SOBRE_RCL.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    BigDecimal dclSobreRcl = getValorDoPeriodo(periodicidadeLrf, tpPeriodoLrf, linhaDividaConsolidadaLiquida);
                    rm.setPercentDividaConsolidada(dclSobreRcl);
                    continue;
                }

                if (TpLinhasDividaConsolidadaLiquidaType2020.RCL_AJUSTADA_CALCULO_LIMITE_ENDIVIDAMENTO.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    BigDecimal receitaCorrenteLiquida = getValorDoPeriodo(periodicidadeLrf, tpPeriodoLrf, linhaDividaConsolidadaLiquida);
                    rm.setVlLimiteFederalDivida(receitaCorrenteLiquida.multiply(new BigDecimal("120").divide(new BigDecimal("100").setScale(2, RoundingMode.HALF_UP))));
                    continue;
                }

                if (TpLinhasDividaConsolidadaLiquidaType2020.LIMITE_DEFINIDO_POR_RESOLUCAO_SENADO_FEDERAL.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    rm.setPercentLimiteFederalDivida(new BigDecimal("120"));
                }

            }
        } else {
            LrfDividaConsolidadaLiquida2018BO lrfDividaConsolidadaLiquidaBO = new LrfDividaConsolidadaLiquida2018BO(conexao, usuarioSessao);

            LrfDividaConsolidadaLiquidaReportModel2018 process = (LrfDividaConsolidadaLiquidaReportModel2018) lrfDividaConsolidadaLiquidaBO.process(parametrosTela);

            TpPeriodicidadeLrfType periodicidadeLrf = parametrosTela.getTpPeriodicidadeLrf();
            Integer tpPeriodoLrf = parametrosTela.getTpPeriodoLrf();

            Collection<LrfDividaConsolidadaLiquida2018ModelView> collection = process.getCollection();
            for (LrfDividaConsolidadaLiquida2018ModelView linhaDividaConsolidadaLiquida : collection) {

                if (TpLinhasDividaConsolidadaLiquidaType2017.DIVIDA_CONSOLIDADA_LIQUIDA.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    BigDecimal dividaConsolidada = getValorDoPeriodo(periodicidadeLrf, tpPeriodoLrf, linhaDividaConsolidadaLiquida);
                    rm.setVlDividaConsolidada(dividaConsolidada);
                    continue;
                }

                if (TpLinhasDividaConsolidadaLiquidaType2017.DCL_SOBRE_RCL.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    BigDecimal dclSobreRcl = getValorDoPeriodo(periodicidadeLrf, tpPeriodoLrf, linhaDividaConsolidadaLiquida);
                    rm.setPercentDividaConsolidada(dclSobreRcl);
                    continue;
                }

                // The pre-2020 line types have no adjusted RCL row, so the limit is computed from
                // the plain RCL row with the same 1.2 factor.
                if (TpLinhasDividaConsolidadaLiquidaType2017.RECEITA_CORRENTE_LIQUIDA.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    BigDecimal receitaCorrenteLiquida = getValorDoPeriodo(periodicidadeLrf, tpPeriodoLrf, linhaDividaConsolidadaLiquida);
                    rm.setVlLimiteFederalDivida(receitaCorrenteLiquida.multiply(new BigDecimal("120").divide(new BigDecimal("100").setScale(2, RoundingMode.HALF_UP))));
                    continue;
                }

                if (TpLinhasDividaConsolidadaLiquidaType2017.LIMITE_DEFINIDO_POR_RESOLUCAO_SENADO_FEDERAL.getAgrupador().equals(linhaDividaConsolidadaLiquida.getAgrupador())) {
                    rm.setPercentLimiteFederalDivida(new BigDecimal("120"));
                }

            }
        }
    }

    /**
     * Total net current revenue for the given parameters, taken from LrfRclUtils.
     */
    private BigDecimal buscarValorRcl(LrfBaseReportModel parametrosTela) {
        return rclUtils.valorTotal(parametrosTela);
    }

    /**
     * Debt-limit RCL: the given value minus the individual mandatory transfers from the Union for
     * 2020 layout lines.
     */
    private BigDecimal buscarValorRclEndividamento(LrfBaseReportModel parametrosTela, BigDecimal valor) {
        BigDecimal individuais = rclUtils.calcularLinhaTransferenciasObrigatoriasDaUniaoIndividuais2020(parametrosTela);
        return valor.subtract(individuais);
    }

    /**
     * Personnel-limit RCL: the given value minus the Union bench transfers and minus the line for
     * resources destined to payments.
     */
    private BigDecimal buscarValorRclDespesaPessoal(LrfBaseReportModel parametrosTela, BigDecimal valor) {
        BigDecimal bancada = rclUtils.calcularLinhaTransferenciasObrigatoriasDaUniaoBancada2020(parametrosTela);
        BigDecimal recursosDestinadosPagamentos = rclUtils.buscarValorLinhaRecursosDestinadosPagamentos(parametrosTela);
        return valor.subtract(bancada).subtract(recursosDestinadosPagamentos);
    }

    /**
     * Saves the period number before overwriting it with the month of the final date;
     * dadosDespesaComPessoal restores it. The out-of-periodicity flag is also set to FALSE on the
     * shared parameters and is not restored here.
     */
    private void dadosReceitaCorrenteLiquida(LrfBaseReportModel parametrosTela, LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 rm) {
        this.tpPeriodoLrfTemp = parametrosTela.getTpPeriodoLrf();

        parametrosTela.setImprimirRelatorioForaPeriodicidadePadrao(Boolean.FALSE);

        parametrosTela.setTpPeriodoLrf(TreatDate.getMonth(periodo.getDtFinal()));

        // Chamber-only path: the RCL comes from the chamber's own table for the month and year,
        // and the adjusted values subtract sums of type 1 (debt) and types 2 and 3 (personnel)
        // from the chamber expense table. Example: RCL 1000, type 1 = 50, types 2 and 3 = 20 and
        // 10 give 950 and 920.
        if (verificaSeExisteApenasEntidadeCamara(rm)) {
            LrfDemonstrativoDaReceitaCorrenteLiquidaReport2020BO bo = new LrfDemonstrativoDaReceitaCorrenteLiquidaReport2020BO(conexao, usuarioSessao);

            Integer mes = TreatDate.getMonth(parametrosTela.getDtFinal());
            rm.setValorReceitaCorrenteLiquidaAteBimestre(bo.buscaValorRclDaTabelaCamara(mes, parametrosTela.getExercicio()));

            rm.setValorReceitaCorrenteLiquidaAjustadaAteBimestre(rm.getValorReceitaCorrenteLiquidaAteBimestre()
                    .subtract(buscaValorTransferenciasObrigatoriasUniaoParaCamara(rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), mes, parametrosTela.getExercicio(), 1)));

            rm.setValorRclAjustadaDespPessoalAteBimestre(rm.getValorReceitaCorrenteLiquidaAjustadaAteBimestre()
                    .subtract(buscaValorTransferenciasObrigatoriasUniaoParaCamara(rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), mes, parametrosTela.getExercicio(), 2))
                    .subtract(buscaValorTransferenciasObrigatoriasUniaoParaCamara(rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas(), mes, parametrosTela.getExercicio(), 3)));

        } else {
            // Works on a copy so that widening the entity selector does not change the shared
            // parameters.
            LrfBaseReportModel rmCopiado = new LrfBaseReportModel();
            new CopiaDados().copiaDados(rmCopiado, parametrosTela);
            rmCopiado.setSeletorEntidades(selecionaTodosQuandoCamara(parametrosTela));

            // Each value is added to what the model already holds. The next lines chain: the debt
            // RCL subtracts from the RCL just stored, and the personnel RCL subtracts from the
            // debt RCL just stored. Starting from zero with RCL 1000, individual transfers 50,
            // bench 20 and payments 10, the three fields become 1000, 950 and 920.
            rm.setValorReceitaCorrenteLiquidaAteBimestre(rm.getValorReceitaCorrenteLiquidaAteBimestre().add(buscarValorRcl(rmCopiado)));

            rm.setValorReceitaCorrenteLiquidaAjustadaAteBimestre(rm.getValorReceitaCorrenteLiquidaAjustadaAteBimestre().add(buscarValorRclEndividamento(rmCopiado, rm.getValorReceitaCorrenteLiquidaAteBimestre())));

            rm.setValorRclAjustadaDespPessoalAteBimestre(rm.getValorRclAjustadaDespPessoalAteBimestre().add(buscarValorRclDespesaPessoal(rmCopiado, rm.getValorReceitaCorrenteLiquidaAjustadaAteBimestre())));
        }
    }

    /**
     * Clones the selector so the caller's selection stays as it was. When exactly one entity is
     * selected and it is a chamber, the clone selects all entities, so the RCL is the consolidated
     * one. Two or more selections are returned unchanged.
     */
    private SeletorEntidade selecionaTodosQuandoCamara(LrfBaseReportModel rm) {

        SeletorEntidade seletorEntidades = rm.getSeletorEntidades().clone();

        if (seletorEntidades.getSelecionados().size() == 1) {
            EntidadeModel e = conexao.buscar(EntidadeModel.class, seletorEntidades.getSelecionados().iterator().next().getCodEntidade());

            if (e.getTipoEntidade().equals(TipoEntidadeType.CAMARA)) {
                seletorEntidades.selecionaTodos();
            }
        }

        return seletorEntidades;
    }

    /**
     * Sums VALOR from the chamber personnel expense table for one entity expression, month,
     * exercise and expense type, with the values concatenated into the SQL text. COALESCE makes
     * the sum 0 when no row matches; the NoResultException branch returns null.
     */
    public BigDecimal buscaValorTransferenciasObrigatoriasUniaoParaCamara(String inCodigoEntidade, Integer mes,
                                                                          Integer exercicio, Integer tipo) {
        StringBuilder sql = new StringBuilder();

        sql.append(" SELECT coalesce(SUM(VALOR), 0) FROM SCP55_DESPESAPESCAMARA DC ");
        sql.append(" WHERE DC.CODENTIDADE = " + inCodigoEntidade);
        sql.append(" \tAND DC.MES = " + mes + " AND DC.EXERCICIO = " + exercicio);
        sql.append(" AND DC.IDTIPODESPESAPESCAMARA= " + tipo);

        try {
            Query parameter = this.conexao.getEntityManager().createNativeQuery(sql.toString());

            return TreatNull.getBigDecimalDeUmObject(parameter.getSingleResult());
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Sets the flag FALSE when more than one entity is selected and TRUE when the single selected
     * entity is a chamber; a single non-chamber entity leaves the field as it was. At least one
     * entity must be selected, or iterator().next() throws.
     */
    private void verificaSeEntidadeCamara(LrfBaseReportModel rm) {
        if (rm.getSeletorEntidades().getSelecionados().size() > 1) {
            isEntidadeCamara = Boolean.FALSE;
            return;
        }

        EntidadeModel entidade = conexao.buscar(EntidadeModel.class, rm.getSeletorEntidades().getSelecionados().iterator().next().getCodEntidade());

        if (entidade.getTipoEntidade().equals(TipoEntidadeType.CAMARA)) {
            isEntidadeCamara = Boolean.TRUE;
        }
    }

    /**
     * Looks at the full entity list, not the selection: any list with more than one entity gives
     * false even when only a chamber is selected. Otherwise it checks the type of the first
     * selected entity, which must exist.
     */
    private boolean verificaSeExisteApenasEntidadeCamara(LrfBaseReportModel rm) {
        if (rm.getSeletorEntidades().getEntidades().size() > 1)
            return false;

        EntidadeModel entidade = conexao.buscar(EntidadeModel.class, rm.getSeletorEntidades().getSelecionados().iterator().next().getCodEntidade());

        return entidade.getTipoEntidade().equals(TipoEntidadeType.CAMARA);
    }

    /**
     * Runs the personnel expense builder on a copy whose period is the month of the final date and
     * whose selector is a clone. The 2022 builder also returns the 2020 report model, which the
     * cast relies on.
     */
    private void dadosDespesaComPessoal(LrfBaseReportModel parametrosTela, LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 rm) {
        LrfBaseReportModel parametrosBase = new LrfBaseReportModel();
        this.copiaDados.copiaDados(parametrosBase, parametrosTela);
        parametrosBase.setTpPeriodoLrf(TreatDate.getMonth(periodo.getDtFinal()));
        parametrosBase.setSeletorEntidades(rm.getSeletorEntidades().clone());

        verificaSeEntidadeCamara(rm);

        try {
            LrfDespesaComPessoal2020ReportModel despesaModel = null;
            LrfDespesaComPessoal2020ModelView receitaCorrenteLiquidaAjustada = null;
            BigDecimal valorReceitaCorrenteLiquidaAjustada = null;
            LrfDespesaComPessoal2020ModelView despesaTotalComPessoal = null;

            if (rm.getExercicio() >= 2022) {
                LrfDespesaComPessoalReport2022BO reportBO = new LrfDespesaComPessoalReport2022BO(conexao, usuarioSessao);

                despesaModel = (LrfDespesaComPessoal2020ReportModel) reportBO.process(parametrosBase);

                receitaCorrenteLiquidaAjustada = despesaModel.buscarLinhaEmLimiteGeral(TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA_AJUSTADA);

                valorReceitaCorrenteLiquidaAjustada = receitaCorrenteLiquidaAjustada.getVlLiquidado();

                // From 2022 the total personnel expense is read from the personnel expense
                // section; before that, from the general limit section.
                despesaTotalComPessoal = despesaModel.buscarLinhaEmDespesaComPessoal(TpLinhasDespesaComPessoal2020Type.DESPESA_TOTAL_COM_PESSOAL);

            } else {
                LrfDespesaComPessoalReport2020BO borBO = new LrfDespesaComPessoalReport2020BO(conexao, usuarioSessao);

                despesaModel = (LrfDespesaComPessoal2020ReportModel) borBO.process(parametrosBase);

                receitaCorrenteLiquidaAjustada = despesaModel.buscarLinhaEmLimiteGeral(TpLinhasDespesaComPessoal2020Type.RECEITA_CORRENTE_LIQUIDA_AJUSTADA);

                valorReceitaCorrenteLiquidaAjustada = receitaCorrenteLiquidaAjustada.getVlLiquidado();

                despesaTotalComPessoal = despesaModel.buscarLinhaEmLimiteGeral(TpLinhasDespesaComPessoal2020Type.DESPESA_TOTAL_COM_PESSOAL);
            }

            rm.setVlDespesaTotal(despesaTotalComPessoal.getVlLiquidado());

            // A zero adjusted RCL gives 0% instead of dividing. Otherwise the ratio is rounded to
            // 4 decimal places before scaling: 460 / 1000 = 0.4600, times 100 gives 46.0000.
            if (valorReceitaCorrenteLiquidaAjustada.doubleValue() == 0) {
                rm.setPercentDespesaTotal(BigDecimal.ZERO);
            } else {
                rm.setPercentDespesaTotal(
                        rm.getVlDespesaTotal().divide(valorReceitaCorrenteLiquidaAjustada, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100)));
            }

            LrfDespesaComPessoal2020ModelView limiteMaximo = despesaModel.buscarLinhaEmLimiteGeral(TpLinhasDespesaComPessoal2020Type.LIMITE_MAXIMO);

            if (isEntidadeCamara) {
                rm.setPercentLimiteMaximo(new BigDecimal(6d));
            } else {
                rm.setPercentLimiteMaximo(new BigDecimal(54d));
            }

            // Chamber-only reports compute the limit as percentage times adjusted RCL over 100,
            // e.g. 6 x 1000 / 100 = 60.0000; in all other cases the value comes from the builder's
            // limit row.
            if (verificaSeExisteApenasEntidadeCamara(rm)) {
                BigDecimal porcentagemSobreARCL = rm.getPercentLimiteMaximo().multiply(valorReceitaCorrenteLiquidaAjustada).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP);
                rm.setVlLimiteMaximo(porcentagemSobreARCL);
            } else {
                rm.setVlLimiteMaximo(limiteMaximo.getVlLiquidado());
            }

            LrfDespesaComPessoal2020ModelView limitePrudencial = despesaModel.buscarLinhaEmLimiteGeral(TpLinhasDespesaComPessoal2020Type.LIMITE_PRUDENCIAL);

            if (isEntidadeCamara) {
                rm.setPercentLimitePrudencial(new BigDecimal("5.7"));
            } else {
                rm.setPercentLimitePrudencial(new BigDecimal("51.3"));
            }

            if (verificaSeExisteApenasEntidadeCamara(rm)) {
                BigDecimal porcentagemSobreARCL = rm.getPercentLimitePrudencial().multiply(valorReceitaCorrenteLiquidaAjustada).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP);
                rm.setVlLimitePrudencial(porcentagemSobreARCL);
            } else {
                rm.setVlLimitePrudencial(limitePrudencial.getVlLiquidado());
            }

            LrfDespesaComPessoal2020ModelView limiteDeAlerta = despesaModel.buscarLinhaEmLimiteGeral(TpLinhasDespesaComPessoal2020Type.LIMITE_ALERTA);

            if (isEntidadeCamara) {
                rm.setPorcentagemLimiteDeAlerta(new BigDecimal("5.40"));
            } else {
                rm.setPorcentagemLimiteDeAlerta(new BigDecimal("48.6"));
            }

            // The alert value always comes from the builder row, even for a chamber-only report;
            // only its percentage switches between 5.40 and 48.6.
            rm.setValorLimiteDeAlerta(limiteDeAlerta.getVlLiquidado());

            // Restores the period number saved by dadosReceitaCorrenteLiquida so dadosDivida,
            // dadosGarantiaEValores and dadosOperacoesCredito read quadrimester or semester
            // columns rather than a month.
            parametrosTela.setTpPeriodoLrf(tpPeriodoLrfTemp);

        } catch (Exception e) {
            // Any exception in the block, from the builder, a row lookup or the arithmetic, is
            // wrapped with the personnel expense section named in the message.
            throw new ExceptionBusiness("Erro ao buscar valores do relatório: DESPESAS COM PESSOAL", e);
        }

    }

    /**
     * Runs the credit operations builder on a copy of the parameters, which by now hold the
     * restored period number.
     */
    private void dadosOperacoesCredito(LrfBaseReportModel parametrosTela, LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 rm) {
        LrfBaseReportModel parametrosBase = new LrfBaseReportModel();
        this.copiaDados.copiaDados(parametrosBase, parametrosTela);

        LrfOperacoesCreditoReportBO borBO = new LrfOperacoesCreditoReportBO(conexao, usuarioSessao);

        LrfOperacoesCreditoReportModel model = (LrfOperacoesCreditoReportModel) borBO.process(parametrosBase);

        for (LrfOperacoesCreditoModelView view : model.getApuracoes()) {
            // Rows are matched by their exact name text, accents included. The two federal limit
            // percentages are multiplied by 100, while the revenue-anticipation percentage is
            // stored as the builder returns it.
            if ("LIMITE GERAL DEFINIDO POR RESOLUÇÃO DO SENADO FEDERAL PARA AS OPERAÇÕES DE CRÉDITO INTERNAS E EXTERNAS".equals(view.getNome())) {
                rm.setVlLimiteFederalCredito(view.getVlApuracao());
                rm.setPercentLimiteFederalCredito(view.getPercentual().multiply(new BigDecimal(100)));
            } else if ("LIMITE DEFINIDO POR RESOLUÇÃO DO SENADO FEDERAL PARA AS OPERAÇÕES DE CRÉDITO POR ANTECIPAÇÃO DA RECEITA ORÇAMENTÁRIA".equals(view.getNome())) {
                rm.setVlLimiteFederalCreditoReceita(view.getVlApuracao());
                rm.setPercentLimiteFederalCreditoReceita(view.getPercentual().multiply(new BigDecimal(100)));
            } else if ("OPERAÇÕES DE CRÉDITO POR ANTECIPAÇÃO DA RECEITA ORÇAMENTÁRIA".equals(view.getNome())) {
                rm.setVlOperacaoCreditoReceita(view.getVlApuracao());
                rm.setPercentOperacaoCreditoReceita(view.getPercentual());
            }
        }

        for (LrfOperacoesCreditoModelView view : model.getOperacoes()) {
            // Only the "TOTAL (III)" row is used.
            if ("TOTAL (III)".equals(view.getNome())) {
                rm.setVlOperacaoCredito(view.getVlAteQuadrimestre());
                // The percentage is computed only when the unadjusted RCL is positive, and it
                // divides by the adjusted RCL to 4 significant digits with HALF_EVEN. Example: 150
                // / 950 = 0.1578947 gives 0.1579, then 15.79.
                if (TreatNull.getBigDecimal(rm.getValorReceitaCorrenteLiquidaAteBimestre()).doubleValue() > 0) {
                    rm.setPercentOperacaoCredito(TreatNull.getBigDecimal(view.getVlAteQuadrimestre())
                            .divide(rm.getValorReceitaCorrenteLiquidaAjustadaAteBimestre(), new MathContext(4, RoundingMode.HALF_EVEN))
                            .multiply(new BigDecimal(100)));
                }
            }
        }
    }

    /**
     * The year chooses the 2022 or 2020 builder, and each run on the shared parameters. The value
     * for the current period is computed for every row before its description is checked, so every
     * row must accept the periodicity and period number, or getValorDoPeriodo throws.
     */
    private void dadosGarantiaEValores(LrfBaseReportModel parametrosTela, LrfDemonstrativoSimplificadoGestaoFiscalReportModel2020 rm) {

        if (rm.getExercicio() >= 2022) {

            LrfGarantiasContragarantiasValores2022BO lrfGarantiasContragarantiasValoresBO2022 = new LrfGarantiasContragarantiasValores2022BO(conexao, usuarioSessao);

            LrfGarantiasContragarantiasValoresReportModel garantiasReportModel = (LrfGarantiasContragarantiasValoresReportModel) lrfGarantiasContragarantiasValoresBO2022.process(parametrosTela);

            Collection<LrfGarantiasContragarantiasValoresModelView> collection = garantiasReportModel.getCollection();
            TpPeriodicidadeLrfType periodicidadeLrf = parametrosTela.getTpPeriodicidadeLrf();
            Integer tpPeriodoLrf = parametrosTela.getTpPeriodoLrf();
            for (LrfGarantiasContragarantiasValoresModelView garantia : collection) {
                BigDecimal valorDaLinha = getValorDoPeriodo(periodicidadeLrf, tpPeriodoLrf, garantia);
                if (TpLinhasGarantiasContragarantiasValores2022Type._11.getDescription().equals(garantia.getDescricao())) {
                    rm.setVlTotalGarantia(valorDaLinha);
                } else if (TpLinhasGarantiasContragarantiasValores2022Type._15.getDescription().equals(garantia.getDescricao())) {
                    rm.setPercentTotalGarantia(valorDaLinha);
                } else if (TpLinhasGarantiasContragarantiasValores2022Type._16.getDescription().equals(garantia.getDescricao())) {
                    rm.setVlLimiteFederalGarantia(valorDaLinha);
                    // The percentage is the builder class's LIMITE_DEFINIDO_SENADO constant, not a
                    // value read from the row.
                    rm.setPercentLimiteFederalGarantia(LrfGarantiasContragarantiasValores2022BO.LIMITE_DEFINIDO_SENADO);
                }
            }
        } else {

            LrfGarantiasContragarantiasValores2020BO lrfGarantiasContragarantiasValoresBO = new LrfGarantiasContragarantiasValores2020BO(conexao, usuarioSessao);

            LrfGarantiasContragarantiasValoresReportModel garantiasReportModel = (LrfGarantiasContragarantiasValoresReportModel) lrfGarantiasContragarantiasValoresBO.process(parametrosTela);

            Collection<LrfGarantiasContragarantiasValoresModelView> collection = garantiasReportModel.getCollection();
            TpPeriodicidadeLrfType periodicidadeLrf = parametrosTela.getTpPeriodicidadeLrf();
            Integer tpPeriodoLrf = parametrosTela.getTpPeriodoLrf();
            for (LrfGarantiasContragarantiasValoresModelView garantia : collection) {
                BigDecimal valorDaLinha = getValorDoPeriodo(periodicidadeLrf, tpPeriodoLrf, garantia);
                if (TpLinhasGarantiasContragarantiasValores2020Type._11.getDescription().equals(garantia.getDescricao())) {
                    rm.setVlTotalGarantia(valorDaLinha);
                } else if (TpLinhasGarantiasContragarantiasValores2020Type._15.getDescription().equals(garantia.getDescricao())) {
                    rm.setPercentTotalGarantia(valorDaLinha);
                } else if (TpLinhasGarantiasContragarantiasValores2020Type._16.getDescription().equals(garantia.getDescricao())) {
                    rm.setVlLimiteFederalGarantia(valorDaLinha);
                    rm.setPercentLimiteFederalGarantia(LrfGarantiasContragarantiasValores2020BO.LIMITE_DEFINIDO_SENADO);
                }
            }
        }
    }

    /**
     * When the out-of-periodicity flag is set, the given dates are used as they are. Otherwise the
     * range is cumulative: January 1 of the exercise up to the last day of the end month of the
     * chosen semester or quadrimester. Any periodicity other than SEMESTRAL goes through
     * QuadrimestreType.
     */
    private void setaPeriodo(LrfBaseReportModel reportModelParm) {
        periodo = new Periodo();

        if (TreatNull.getBoolean(reportModelParm.getImprimirRelatorioForaPeriodicidadePadrao())) {
            periodo.setDtInicio(reportModelParm.getDtInicial());
            periodo.setDtFinal(reportModelParm.getDtFinal());
        } else {
            if (reportModelParm.getTpPeriodicidadeLrf().equals(TpPeriodicidadeLrfType.SEMESTRAL)) {
                semestre = SemestreType.getType(reportModelParm.getTpPeriodoLrf());
                periodo.setDtInicio(TreatDate.getPrimeiroDiaDoMes(1, reportModelParm.getExercicio()));
                periodo.setDtFinal(TreatDate.getUltimoDiaDoMes(semestre.getMesFim(), reportModelParm.getExercicio()));

            } else {
                quadrimestre = QuadrimestreType.getType(reportModelParm.getTpPeriodoLrf());
                periodo.setDtInicio(TreatDate.getPrimeiroDiaDoMes(1, reportModelParm.getExercicio()));
                periodo.setDtFinal(TreatDate.getUltimoDiaDoMes(quadrimestre.getMesFim(), reportModelParm.getExercicio()));
            }
        }
        setaPeriodoPorExtenco(reportModelParm);
    }

    /**
     * Builds text of the form "<start month> a <end month> de <exercise>" from the computed range.
     */
    private void setaPeriodoPorExtenco(LrfBaseReportModel reportModelParm) {
        reportModelParm.setPeriodoPorExtenso(
                TreatDate.getMonthName(periodo.getDtInicio()) + " a " + TreatDate.getMonthName(periodo.getDtFinal()) + " de " + reportModelParm.getExercicio());
    }

    /**
     * The parameter periodo hides the field of the same name and is the period number here.
     * Quadrimestral accepts 1 to 3 and semestral 1 to 2; any other periodicity or number reaches
     * the IllegalArgumentException. The number is unboxed, so it must not be null.
     */
    private BigDecimal getValorDoPeriodo(TpPeriodicidadeLrfType periodicidade, Integer periodo, ModelViewQuadrimestralESemestral modelView) {
        if (TpPeriodicidadeLrfType.QUADRIMESTRAL.equals(periodicidade)) {
            if (periodo == 1) {
                return modelView.getVlSaldoQuadrimestre1();
            }
            if (periodo == 2) {
                return modelView.getVlSaldoQuadrimestre2();
            }
            if (periodo == 3) {
                return modelView.getVlSaldoQuadrimestre3();
            }
        } else if (TpPeriodicidadeLrfType.SEMESTRAL.equals(periodicidade)) {
            if (periodo == 1) {
                return modelView.getVlSaldoSemestre1();
            }
            if (periodo == 2) {
                return modelView.getVlSaldoSemestre2();
            }
        }

        throw new IllegalArgumentException("Peridiocidade Inválida");
    }
}
