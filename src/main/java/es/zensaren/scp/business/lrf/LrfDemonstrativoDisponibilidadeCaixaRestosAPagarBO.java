/*
 * Builds the report that sets, per fund source, cash availability against obligations still unpaid
 * from the current and prior years. process fills the base report model with names, template,
 * period, entity label and signatures, then hands it to getCollection. getCollection runs three
 * native SQL queries, takes cash figures from the cash-availability report, and merges everything
 * into two maps keyed by fund-source code, one for linked sources and one for non-linked. The maps
 * become rows without all-zero lines, followed by subtotals (I) and (II) and the grand total
 * (III). When pension-fund entities are selected together with other entities, they are left out
 * of the main figures and summarised in one extra row from a recursive getCollection run. Per-run
 * state lives in fields (selected year, entity split, pension cash total), so calls on one
 * instance must not overlap.
 */
package es.zensaren.scp.business.lrf;

import es.brucutu.business.CopiaDados;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.anexo.RelatorioUtils;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.sgpm.model.EntidadeModel;
import es.sgpm.types.TipoEntidadeType;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO {

    /**
     * Shared with the cash-availability BO and the signature helper; every query in this class
     * runs through its entity manager.
     */
    private Conexao conexao;
    private RelatorioUtils utils;
    /**
     * Report title, subtitle, export name and the two templates that process writes into the
     * model.
     */
    private final String NOME_DO_RELATORIO = "RELATÓRIO DE GESTÃO FISCAL";
    private final String NOME_DO_SUBSTITULO_RELATORIO = "DEMONSTRATIVO DA DISPONIBILIDADE DE CAIXA E DOS RESTOS A PAGAR";
    private final String NOME_DO_ARQUIVO = "lrfDemonstrativoDisponibilidadeCaixaRestosAPagar";
    private final String NOME_DO_JASPER = "lrfDemonstrativoDisponibilidadeCaixaRestosAPagar.jasper";
    /**
     * process picks this template from year 2017 on and NOME_DO_JASPER before that. Example: year
     * 2016 gives the base template, while 2017 and 2020 both give this one.
     */
    private final String NOME_DO_JASPER_2017 = "lrfDemonstrativoDisponibilidadeCaixaRestosAPagar_2017.jasper";
    private final Integer EXERCICIO_2017 = 2017;
    /**
     * Set by process before getCollection runs. ehDoExercicio compares each query row's year
     * against it, so if getCollection runs without process, this stays null and every amount lands
     * in the prior-year columns.
     */
    private Integer exercicioSelecionado;
    /**
     * Recomputed at the start of every getCollection call and true only when the selection mixes
     * pension-fund entities with other entities. The recursive pension run sets it back to false,
     * which does no harm because the outer run has already read it.
     */
    private Boolean existeEntidadePrevidenciaJuntoDasDemais;
    /**
     * Pension-fund entities found by the latest split. setaValoresEntidadePrevidencia reads it to
     * build the pension-only run, and that run then replaces it.
     */
    private SeletorEntidade seletorEntidadesPrevidencia;
    /**
     * Net pension cash as reported by the cash BO in the latest getCollection call. When the
     * pension row is built, the recursive run has just overwritten it, so at that point it holds
     * the pension-only figure.
     */
    private BigDecimal vlTotalDisponibilidadeCaixaPrevidencia;
    private UsuarioSessao usuarioSessao;

    /**
     * Label of the grand total row. The pension row is found by the total-row flag, not by this
     * text.
     */
    public static final String TOTAL_III_I_II = "TOTAL (III) = (I + II)";

    /**
     * The signature helper is built from the same connection and session.
     */
    public LrfDemonstrativoDisponibilidadeCaixaRestosAPagarBO(Conexao conexao, UsuarioSessao usuarioSessao) {
        this.conexao = conexao;
        this.usuarioSessao = usuarioSessao;
        this.utils = new RelatorioUtils(conexao, usuarioSessao);
    }

    /**
     * Fills the model returned by the base contabilidade BO. It returns the new model built by
     * getCollection, not the one passed in or the one initialised here.
     */
    public ZensaRenReportModel process(ZensaRenReportModel reportModelParam) {

        reportModelParam.setNmRelatorio(NOME_DO_RELATORIO);
        if (reportModelParam.getExercicio() >= EXERCICIO_2017) {
            reportModelParam.setNmReportFile(File.separator + NOME_DO_JASPER_2017);
        } else {
            reportModelParam.setNmReportFile(File.separator + NOME_DO_JASPER);
        }
        reportModelParam.setExternalName(NOME_DO_ARQUIVO);
        reportModelParam.setNmSubtituloRelatorio(NOME_DO_SUBSTITULO_RELATORIO);

        // The base BO must return an LrfBaseReportModel, or this cast throws ClassCastException.
        // The year is copied over explicitly afterwards.
        LrfBaseReportModel reportModel = (LrfBaseReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParam);
        reportModel.setExercicio(reportModelParam.getExercicio());

        // A null flag counts as false. With the flag set, the initial and final dates are shown as
        // dd/MM/yyyy a dd/MM/yyyy. Without it, the whole year is shown, so year N gives 01/N à
        // 12/N.
        if (TreatNull.getBoolean(reportModel.getImprimirRelatorioForaPeriodicidadePadrao())) {
            reportModel.setPeriodoPorExtenso(
                    TreatDate.formatar(reportModel.getDtInicial(), "dd/MM/yyyy") + " a " + TreatDate.formatar(reportModel.getDtFinal(), "dd/MM/yyyy"));
        } else {
            reportModel.setPeriodoPorExtenso("01/" + reportModel.getExercicio() + " à 12/" + reportModel.getExercicio());
        }

        // With exactly one selected entity, that entity is reloaded by its code to read its name.
        // Zero or several selected entities both give CONSOLIDADO.
        if (reportModel.getSeletorEntidades().getSelecionados().size() == 1) {
            reportModel.setDsEntidade(((EntidadeModel) conexao.buscar(EntidadeModel.class,
                    ((EntidadeModel) (reportModel.getSeletorEntidades().getSelecionados().iterator().next())).getCodEntidade())).getNome());
        } else {
            reportModel.setDsEntidade("CONSOLIDADO");
        }

        // Stored before getCollection so the year split of the query rows can use it.
        exercicioSelecionado = reportModel.getExercicio();
        // Signatures are looked up for the year and for the selector as it stands before
        // getCollection's pension split.
        reportModel.setAssinaturas(utils.buscaAssinaturasPorEntidade(reportModel.getExercicio(), 15, 1, reportModel.getSeletorEntidades()));

        return getCollection(reportModel);
    }

    /**
     * Builds the row list for the entities in the base model's selector and returns it in a new
     * specific report model filled from the base. Order matters. The entity split comes first
     * because it can narrow the selector that the queries and the cash BO read. All merges into
     * the two maps finish before removeRecursosRepetidos. Subtotals are appended before
     * calculaTotal, which sums only them. It calls itself once, through
     * setaValoresEntidadePrevidencia, when pension entities are mixed with others.
     */
    private LrfBaseReportModel getCollection(LrfBaseReportModel reportBaseModel) {
        LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel reportModel = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel();
        // The copy is taken before the split below replaces the base model's selector, so fields
        // copied here reflect the selection as received.
        new CopiaDados().copiaDados(reportModel, reportBaseModel);

        // May narrow the base model's selector; every query and the cash BO below read the
        // selector after this point.
        verificaSeExisteEntidadePrevidenciaSeparandoDasDemais(reportBaseModel);

        // Each query returns rows of idfonterecurso, year, codfonterecurso, name, summed value and
        // CODFONTEPADRAO, and the setters read indexes 1 to 5 of that layout.
        Collection<Object[]> rcLiquidadosENaoPagos = buscaRestosAPagarLiquidadosENaoPagos(reportBaseModel);
        Collection<Object[]> rcEmpenhadosENaoLiquidados = buscaRestosAPagarEmpenhadosENaoLiquidados(reportBaseModel);
        Collection<Object[]> rcEmpenhadosNaoLiquidadosCancelados = buscaEmpenhosNaoLiquidadosCancelados(reportBaseModel);

        // Both maps are keyed by fund-source code. Query rows use codfonterecurso and cash rows
        // use the cash BO's codigo, so amounts for one source merge into one row only when those
        // codes are equal.
        Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoVinculadoMap = new HashMap<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();
        Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoNaoVinculadoMap = new HashMap<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();

        // Each result set is read twice, once per map. Each pass keeps only the rows of its own
        // kind, linked or non-linked, judged by CODFONTEPADRAO.
        setaValoresLiquidadosENaoPagosVinculados(recursoVinculadoMap, rcLiquidadosENaoPagos);
        setaValoresLiquidadosENaoPagosNaoVinculados(recursoNaoVinculadoMap, rcLiquidadosENaoPagos);
        setaValoresEmpenhadosENaoLiquidadosVinculados(recursoVinculadoMap, rcEmpenhadosENaoLiquidados);
        setaValoresEmpenhadosENaoLiquidadosNaoVinculados(recursoNaoVinculadoMap, rcEmpenhadosENaoLiquidados);

        // Runs the whole cash-availability report on the same base model after the split, so its
        // figures cover the same entities as the queries.
        LrfDemonstrativoDisponibilidadeCaixaReportModel rmDisponibilidadeCaixa = buscaDisponibilidadeCaixa(reportBaseModel);

        // Three passes per group over the same cash entries put net cash, gross cash and financial
        // obligations each into their own column of the row with that code.
        setaValoresDisponibilidadeCaixa(recursoVinculadoMap, rmDisponibilidadeCaixa.getVinculados());
        setaValoresDisponibilidadeCaixaBruta(recursoVinculadoMap, rmDisponibilidadeCaixa.getVinculados());
        setaValoresObrigacoesFinanceiras(recursoVinculadoMap, rmDisponibilidadeCaixa.getVinculados());
        setaValoresDisponibilidadeCaixa(recursoNaoVinculadoMap, rmDisponibilidadeCaixa.getNaoVinculados());
        setaValoresDisponibilidadeCaixaBruta(recursoNaoVinculadoMap, rmDisponibilidadeCaixa.getNaoVinculados());
        setaValoresObrigacoesFinanceiras(recursoNaoVinculadoMap, rmDisponibilidadeCaixa.getNaoVinculados());
        // Kept for the pension row, which replaces its cash column with this total.
        vlTotalDisponibilidadeCaixaPrevidencia = rmDisponibilidadeCaixa.getVlTotalDisponibilidadeCaixaLiquidaPrevidencia();

        // Cancelled-commitment values from the third query go into their own column; the year
        // column of those rows is not used.
        setaValoresEmpenhadosNaoLiquidadosCanceladosVinculados(recursoVinculadoMap, rcEmpenhadosNaoLiquidadosCancelados);
        setaValoresEmpenhadosNaoLiquidadosCanceladosNaoVinculados(recursoNaoVinculadoMap, rcEmpenhadosNaoLiquidadosCancelados);

        // Runs after every merge, so no later step can put a code back into the non-linked map.
        removeRecursosRepetidos(recursoVinculadoMap, recursoNaoVinculadoMap);

        // Zero rows are dropped before the subtotal is appended, so the subtotal row itself is
        // never filtered out.
        Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvs = deMapParaCollectionRemovendoLinhasZeradas(recursoVinculadoMap);
        calculaValoresTotais(mvs, "TOTAL DOS RECURSOS VINCULADOS (I)");

        // Final order: linked rows, subtotal (I), non-linked rows, subtotal (II), grand total
        // (III) and, when present, the pension row.
        Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvsFinal = new ArrayList<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();
        mvsFinal.addAll(mvs);

        // The variable is reused for the non-linked rows after the linked rows were copied into
        // mvsFinal.
        mvs = deMapParaCollectionRemovendoLinhasZeradas(recursoNaoVinculadoMap);
        calculaValoresTotais(mvs, "TOTAL DOS RECURSOS NÃO VINCULADOS (II)");
        mvsFinal.addAll(mvs);

        // Must run after both subtotals are appended and before the pension row is added, because
        // it sums only the subtotal rows.
        calculaTotal(mvsFinal);

        // The pension row comes after the grand total, so its values are not part of (III).
        if (existeEntidadePrevidenciaJuntoDasDemais) {
            mvsFinal.add(setaValoresEntidadePrevidencia(reportBaseModel));
        }

        reportModel.setCollection(mvsFinal);
        return reportModel;
    }

    /**
     * Reloads each selected entity to read its type and splits the selection into pension-fund
     * entities and the rest. The report model's selector is replaced with the non-pension group
     * only when both groups are non-empty. With only pension entities, only other entities or no
     * entities, the selector stays as it was and the flag is false. Example: A (pension) with B
     * and C (other) leaves B and C in the selector and A in seletorEntidadesPrevidencia.
     */
    private void verificaSeExisteEntidadePrevidenciaSeparandoDasDemais(LrfBaseReportModel reportModel) {
        SeletorEntidade seletorEntidades = new SeletorEntidade();
        seletorEntidadesPrevidencia = new SeletorEntidade();

        for (EntidadeModel entidade : reportModel.getSeletorEntidades().getSelecionados()) {
            // The type is read from the entity reloaded by its code, not from the object held in
            // the selector.
            entidade = (EntidadeModel) conexao.buscar(EntidadeModel.class, entidade.getCodEntidade());
            if (entidade.getTipoEntidade().equals(TipoEntidadeType.FUNDO_PREVIDENCIA)) {
                seletorEntidadesPrevidencia.adicionaItemSelecionado(entidade);
            } else {
                seletorEntidades.adicionaItemSelecionado(entidade);
            }
        }

        existeEntidadePrevidenciaJuntoDasDemais = !seletorEntidades.getIsItensVazio() && !seletorEntidadesPrevidencia.getIsItensVazio();

        if (existeEntidadePrevidenciaJuntoDasDemais) {
            reportModel.setSeletorEntidades(seletorEntidades);
        }
    }

    /**
     * Runs the SQL as a native query; each row comes back as an Object[] in the order of the outer
     * SELECT list.
     */
    private Collection<Object[]> buscaRestosAPagarLiquidadosENaoPagos(LrfBaseReportModel reportModel) {
        String sql = montaSqlRestosAPagarLiquidadosENaoPagos(reportModel);
        return conexao.getEntityManager().createNativeQuery(sql).getResultList();
    }

    /**
     * Net amount liquidated and not yet paid, per fund source and commitment year, for
     * liquidations of the selected entities in the selected year. It takes liquidations, subtracts
     * their reversals and effective payments, and adds back payment reversals. Example: 1000
     * liquidated, 100 reversed, 600 paid and 50 of that payment reversed gives 1000 - 100 - 600 +
     * 50 = 350.
     */
    String montaSqlRestosAPagarLiquidadosENaoPagos(LrfBaseReportModel reportModel) {

        StringBuilder sql = new StringBuilder();

        sql.append(" SELECT idfonterecurso, exercicioempenho, codfonterecurso, nome, SUM(valor) AS valor,CODFONTEPADRAO FROM ( ");

        sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(l.valor, 0)) AS valor,fr.CODFONTEPADRAO ");
        sql.append("    FROM SCP55_LIQUIDACAO l ");
        sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
        // The source is resolved through the original commitment when idempenhooriginal is set,
        // else through the commitment itself. It comes first from the detail's expense-account
        // source and falls back to the source on the EMPENHORP row. The inner join on FONTERECURSO
        // drops rows where neither path gives a source.
        sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
        sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
        sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("        AND l.exercicio = " + reportModel.getExercicio());
        sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");
        sql.append("    UNION ALL ");
        // Liquidation reversals enter negative.
        sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(el.valor, 0) * -1) AS valor,fr.CODFONTEPADRAO ");
        sql.append("    FROM SCP55_ESTORNOLIQUIDACAO el ");
        sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = el.idliquidacao) ");
        sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
        sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
        sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
        sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("        AND l.exercicio = " + reportModel.getExercicio());
        sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");
        sql.append("    UNION ALL ");
        // Only payments that have a PAGAMENTOEFETIVADO row are subtracted.
        sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(p.valor, 0) * -1) AS valor,fr.CODFONTEPADRAO ");
        sql.append("    FROM SCP55_PAGAMENTO p ");
        sql.append("        JOIN SCP55_PAGAMENTOEFETIVADO pe on (pe.idpagamento = p.idpagamento) ");
        sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = p.idliquidacao) ");
        sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
        sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
        sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
        sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("        AND l.exercicio = " + reportModel.getExercicio());
        sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");
        sql.append("    UNION ALL ");
        // Payment reversals enter positive, adding back what the reversed payment had subtracted.
        sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ep.valor, 0)) AS valor,fr.CODFONTEPADRAO ");
        sql.append("    FROM SCP55_ESTPAG ep ");
        sql.append("        JOIN SCP55_PAGAMENTO p ON (p.idpagamento = ep.idpagamento) ");
        sql.append("        JOIN SCP55_PAGAMENTOEFETIVADO pe ON (pe.idpagamento = p.idpagamento) ");
        sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = p.idliquidacao) ");
        sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
        sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
        sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
        sql.append("    WHERE l.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("        AND l.exercicio = " + reportModel.getExercicio());
        sql.append("	GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

        // The outer grouping collapses the four branches into one row per source and commitment
        // year.
        sql.append(" ) R1 GROUP BY idfonterecurso, exercicioempenho, codfonterecurso, nome, CODFONTEPADRAO ");

        // Orders by idfonterecurso and year. Once the rows go into the HashMaps this order is not
        // kept, and report rows follow map iteration order.
        sql.append(" ORDER BY 1, 2 ");

        return sql.toString();
    }

    private Collection<Object[]> buscaRestosAPagarEmpenhadosENaoLiquidados(LrfBaseReportModel reportModel) {
        String sql = montaSqlRestosAPagarEmpenhadosENaoLiquidados(reportModel);
        return conexao.getEntityManager().createNativeQuery(sql).getResultList();
    }

    /**
     * Net amount committed and not yet liquidated, per fund source and commitment year, for
     * commitments of the selected entities whose exercicio is the selected year. It takes
     * commitments, subtracts their reversals and adds back undone reversals, then subtracts
     * liquidations and adds back liquidation reversals. Example: 500 committed, 50 reversed, 20 of
     * that reversal undone, 300 liquidated and 30 of that reversed gives 500 - 50 + 20 - 300 + 30
     * = 200. Rows are filtered on e.exercicio but grouped on e.exercicioempenho, which
     * ehDoExercicio then compares to the selected year.
     */
    String montaSqlRestosAPagarEmpenhadosENaoLiquidados(LrfBaseReportModel reportModel) {

        StringBuilder sql = new StringBuilder();

        sql.append(" SELECT idfonterecurso, exercicioempenho, codfonterecurso, nome, SUM(valor) AS valor, CODFONTEPADRAO FROM ( ");

        sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(e.valor, 0)) AS valor,fr.CODFONTEPADRAO  ");
        sql.append("    FROM SCP55_EMPENHO e ");
        sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
        sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
        sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("        AND e.exercicio = " + reportModel.getExercicio());
        sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO  ");
        sql.append("    UNION ALL ");
        // Commitment reversals enter negative.
        sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ee.valor, 0) * -1) AS valor,fr.CODFONTEPADRAO  ");
        sql.append("    FROM SCP55_ESTORNOEMPENHO ee ");
        sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
        sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
        sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
        sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("        AND e.exercicio = " + reportModel.getExercicio());
        sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO  ");
        sql.append("	UNION ALL ");
        // Undoing a reversal restores the amount, so it enters positive.
        sql.append("	SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(ree.valor, 0)) AS valor,fr.CODFONTEPADRAO  ");
        sql.append("	FROM SCP55_REVERSAOESTORNOEMPENHO ree ");
        sql.append("  		JOIN SCP55_ESTORNOEMPENHO ee ON (ee.idestornoempenho = ree.idestornoempenho) ");
        sql.append("  		JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
        sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("  		LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
        sql.append("  		JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
        sql.append(" 	WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("  		AND e.exercicio = " + reportModel.getExercicio());
        sql.append("	GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO  ");
        sql.append("    UNION ALL ");
        // Liquidated amounts leave the not-liquidated balance.
        sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(l.valor, 0) * -1) AS valor,fr.CODFONTEPADRAO  ");
        sql.append("    FROM SCP55_LIQUIDACAO l ");
        sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
        sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
        sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
        sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("        AND e.exercicio = " + reportModel.getExercicio());
        sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO  ");
        sql.append("    UNION ALL ");
        // Reversed liquidations return to the balance.
        sql.append("    SELECT fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome, SUM(COALESCE(el.valor, 0)) AS valor,fr.CODFONTEPADRAO  ");
        sql.append("    FROM SCP55_ESTORNOLIQUIDACAO el ");
        sql.append("        JOIN SCP55_LIQUIDACAO l ON (l.idliquidacao = el.idliquidacao) ");
        sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = l.idempenho) ");
        sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
        sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
        sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("        AND e.exercicio = " + reportModel.getExercicio());
        sql.append("    GROUP BY fr.idfonterecurso, e.exercicioempenho, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO  ");

        sql.append(" ) R1 GROUP BY idfonterecurso, exercicioempenho, codfonterecurso, nome, CODFONTEPADRAO ");

        sql.append(" ORDER BY 1, 2 ");

        return sql.toString();
    }

    private Collection<Object[]> buscaEmpenhosNaoLiquidadosCancelados(LrfBaseReportModel reportModel) {
        String sql = montaSqlEmpenhosNaoLiquidadosCancelados(reportModel);
        return conexao.getEntityManager().createNativeQuery(sql).getResultList();
    }

    /**
     * Cancelled commitments per fund source: reversals of type 7 on commitments of the selected
     * entities in the selected year, minus the reversals that undid them. Example: 80 cancelled
     * with 30 of it undone gives 50. Unlike the other two queries, column 1 here is e.exercicio,
     * not the commitment year.
     */
    String montaSqlEmpenhosNaoLiquidadosCancelados(LrfBaseReportModel reportModel) {

        StringBuilder sql = new StringBuilder();

        sql.append(" SELECT idfonterecurso, exercicio, codfonterecurso, nome, SUM(valor) AS valor, CODFONTEPADRAO FROM ( ");

        sql.append("    SELECT fr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome, SUM(COALESCE(ee.valor, 0)) AS valor,fr.CODFONTEPADRAO ");
        sql.append("    FROM SCP55_ESTORNOEMPENHO ee ");
        sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
        sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
        sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
        sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("        AND e.exercicio = " + reportModel.getExercicio());
        sql.append("        AND ee.idtipoestornoempenho = 7 ");
        sql.append("    GROUP BY fr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");
        sql.append("    UNION ALL ");
        sql.append("    SELECT fr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome, SUM(COALESCE(ree.valor, 0) * -1) AS valor,fr.CODFONTEPADRAO ");
        sql.append("    FROM SCP55_REVERSAOESTORNOEMPENHO ree ");
        sql.append("        JOIN SCP55_ESTORNOEMPENHO ee ON (ee.idestornoempenho = ree.idestornoempenho) ");
        sql.append("        JOIN SCP55_EMPENHO e ON (e.idempenho = ee.idempenho) ");
        sql.append("        LEFT JOIN SCP55_EMPENHORP erp ON (erp.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.idempenho = coalesce(e.idempenhooriginal, e.idempenho)) ");
        sql.append("        LEFT JOIN SCP55_CONTADESPESAFONTE cdf ON (cdf.idcontadespesafonte = ed.idcontadespesafonte) ");
        sql.append("        JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = COALESCE(cdf.idfonterecurso, erp.idfonterecurso)) ");
        sql.append("    WHERE e.codentidade IN (" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
        sql.append("        AND e.exercicio = " + reportModel.getExercicio());
        sql.append("        AND ee.idtipoestornoempenho = 7 ");
        sql.append("    GROUP BY fr.idfonterecurso, e.exercicio, fr.codfonterecurso, fr.nome,fr.CODFONTEPADRAO ");

        sql.append(" ) R1 GROUP BY idfonterecurso, exercicio, codfonterecurso, nome, CODFONTEPADRAO ");

        sql.append(" ORDER BY 1, 2 ");

        return sql.toString();
    }

    /**
     * Adds the liquidated-and-unpaid rows of linked sources to the map. A row goes to the
     * current-year column when its commitment year equals the selected year and to the prior-year
     * column otherwise. A code can appear in several rows, one per year, so the first row creates
     * the entry and later rows add to it. Example: in a run for year N, rows (code 100, year N,
     * 70) and (code 100, year N-1, 30) give 70 current and 30 prior.
     */
    private void setaValoresLiquidadosENaoPagosVinculados(
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap,
            Collection<Object[]> resultCollection) {

        for (Object[] result : resultCollection) {
            if (!ehRecursoVinculado(result[5])) {
                continue;
            }

            // The key is codfonterecurso from column 2, not idfonterecurso from column 0.
            Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
            LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;

            // A new entry gets only one column set here. Later add calls on other columns of the
            // same entry rely on the model view's getters returning non-null values for columns
            // never set.
            if (!recursoMap.containsKey(codFonteRecurso)) {
                mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
                if (ehDoExercicio(result[1])) {
                    mv.setVlLiquidadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
                } else {
                    mv.setVlLiquidadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
                }
            } else {
                mv = recursoMap.get(codFonteRecurso);
                if (ehDoExercicio(result[1])) {
                    mv.setVlLiquidadoExercicio(mv.getVlLiquidadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
                } else {
                    mv.setVlLiquidadoExercicioAnterior(mv.getVlLiquidadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
                }
            }

            // Putting an existing entry back changes nothing; the put matters only for new
            // entries.
            recursoMap.put(codFonteRecurso, mv);
        }
    }

    /**
     * Same merge as the linked version, but it keeps only rows whose CODFONTEPADRAO is 0 or 1.
     */
    private void setaValoresLiquidadosENaoPagosNaoVinculados(
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap,
            Collection<Object[]> resultCollection) {

        for (Object[] result : resultCollection) {
            if (ehRecursoVinculado(result[5])) {
                continue;
            }

            Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
            LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;

            if (!recursoMap.containsKey(codFonteRecurso)) {
                mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
                if (ehDoExercicio(result[1])) {
                    mv.setVlLiquidadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
                } else {
                    mv.setVlLiquidadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
                }
            } else {
                mv = recursoMap.get(codFonteRecurso);
                if (ehDoExercicio(result[1])) {
                    mv.setVlLiquidadoExercicio(mv.getVlLiquidadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
                } else {
                    mv.setVlLiquidadoExercicioAnterior(mv.getVlLiquidadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
                }
            }

            recursoMap.put(codFonteRecurso, mv);
        }
    }

    /**
     * Adds the committed-and-not-liquidated rows of linked sources to the empenhado columns, split
     * into current and prior year the same way as the liquidated values.
     */
    private void setaValoresEmpenhadosENaoLiquidadosVinculados(
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap,
            Collection<Object[]> resultCollection) {

        for (Object[] result : resultCollection) {
            if (!ehRecursoVinculado(result[5])) {
                continue;
            }

            Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
            LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;

            if (!recursoMap.containsKey(codFonteRecurso)) {
                mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
                if (ehDoExercicio(result[1])) {
                    mv.setVlEmpenhadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
                } else {
                    mv.setVlEmpenhadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
                }
            } else {
                mv = recursoMap.get(codFonteRecurso);
                if (ehDoExercicio(result[1])) {
                    mv.setVlEmpenhadoExercicio(mv.getVlEmpenhadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
                } else {
                    mv.setVlEmpenhadoExercicioAnterior(mv.getVlEmpenhadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
                }
            }

            recursoMap.put(codFonteRecurso, mv);
        }
    }

    /**
     * Non-linked counterpart of the method above; it skips every row that ehRecursoVinculado
     * accepts.
     */
    private void setaValoresEmpenhadosENaoLiquidadosNaoVinculados(
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap,
            Collection<Object[]> resultCollection) {

        for (Object[] result : resultCollection) {
            if (ehRecursoVinculado(result[5])) {
                continue;
            }

            Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
            LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;

            if (!recursoMap.containsKey(codFonteRecurso)) {
                mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
                if (ehDoExercicio(result[1])) {
                    mv.setVlEmpenhadoExercicio(TreatNull.getBigDecimalDeUmObject(result[4]));
                } else {
                    mv.setVlEmpenhadoExercicioAnterior(TreatNull.getBigDecimalDeUmObject(result[4]));
                }
            } else {
                mv = recursoMap.get(codFonteRecurso);
                if (ehDoExercicio(result[1])) {
                    mv.setVlEmpenhadoExercicio(mv.getVlEmpenhadoExercicio().add(TreatNull.getBigDecimalDeUmObject(result[4])));
                } else {
                    mv.setVlEmpenhadoExercicioAnterior(mv.getVlEmpenhadoExercicioAnterior().add(TreatNull.getBigDecimalDeUmObject(result[4])));
                }
            }

            recursoMap.put(codFonteRecurso, mv);
        }
    }

    /**
     * Runs LrfDemonstrativoDisponibilidadeCaixaBO.process on the given base model. That BO must
     * return its own report model type, or the cast throws.
     */
    private LrfDemonstrativoDisponibilidadeCaixaReportModel buscaDisponibilidadeCaixa(LrfBaseReportModel reportBaseModel) {
        LrfDemonstrativoDisponibilidadeCaixaBO bo = new LrfDemonstrativoDisponibilidadeCaixaBO(conexao, usuarioSessao);
        LrfDemonstrativoDisponibilidadeCaixaReportModel rm = (LrfDemonstrativoDisponibilidadeCaixaReportModel) bo.process(reportBaseModel);
        return rm;
    }

    /**
     * Adds each cash entry's net cash to the row with the same code. When the queries found
     * nothing for that code, it creates the row with the cash entry's description. Entries with a
     * null code are skipped because they cannot be keyed. Example: code 100 with net cash 250, met
     * twice in the list, ends at 500.
     */
    private void setaValoresDisponibilidadeCaixa(
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap,
            List<LrfDemonstrativoDisponibilidadeCaixaModelView> recursos) {

        for (LrfDemonstrativoDisponibilidadeCaixaModelView mvCaixa : recursos) {
            if (mvCaixa.getCodigo() == null) {
                continue;
            }

            LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;
            if (!recursoMap.containsKey(mvCaixa.getCodigo())) {
                mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(mvCaixa.getDescricao());
                mv.setVlDisponibilidadeCaixa(mvCaixa.getVlDisponibilidadeCaixaLiquida());
            } else {
                mv = recursoMap.get(mvCaixa.getCodigo());
                mv.setVlDisponibilidadeCaixa(mv.getVlDisponibilidadeCaixa().add(mvCaixa.getVlDisponibilidadeCaixaLiquida()));
            }

            recursoMap.put(mvCaixa.getCodigo(), mv);
        }
    }

    /**
     * Same merge as setaValoresDisponibilidadeCaixa, for gross cash.
     */
    private void setaValoresDisponibilidadeCaixaBruta(
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap,
            List<LrfDemonstrativoDisponibilidadeCaixaModelView> recursos) {

        for (LrfDemonstrativoDisponibilidadeCaixaModelView mvCaixa : recursos) {
            if (mvCaixa.getCodigo() == null) {
                continue;
            }

            LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;
            if (!recursoMap.containsKey(mvCaixa.getCodigo())) {
                mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(mvCaixa.getDescricao());
                mv.setVlDisponibilidadeCaixaBruta(mvCaixa.getVlDisponibilidadeCaixaBruta());
            } else {
                mv = recursoMap.get(mvCaixa.getCodigo());
                mv.setVlDisponibilidadeCaixaBruta(mv.getVlDisponibilidadeCaixaBruta().add(mvCaixa.getVlDisponibilidadeCaixaBruta()));
            }

            recursoMap.put(mvCaixa.getCodigo(), mv);
        }
    }

    /**
     * Same merge, for financial obligations.
     */
    private void setaValoresObrigacoesFinanceiras(
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap,
            List<LrfDemonstrativoDisponibilidadeCaixaModelView> recursos) {

        for (LrfDemonstrativoDisponibilidadeCaixaModelView mvCaixa : recursos) {
            if (mvCaixa.getCodigo() == null) {
                continue;
            }

            LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;
            if (!recursoMap.containsKey(mvCaixa.getCodigo())) {
                mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(mvCaixa.getDescricao());
                mv.setVlObrigacoesFinanceiras(mvCaixa.getVlObrigacoesFinanceiras());
            } else {
                mv = recursoMap.get(mvCaixa.getCodigo());
                mv.setVlObrigacoesFinanceiras(mv.getVlObrigacoesFinanceiras().add(mvCaixa.getVlObrigacoesFinanceiras()));
            }

            recursoMap.put(mvCaixa.getCodigo(), mv);
        }
    }

    /**
     * Adds cancelled-commitment totals of linked sources. All years of a code share one column, so
     * rows for the same code simply accumulate.
     */
    private void setaValoresEmpenhadosNaoLiquidadosCanceladosVinculados(
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap,
            Collection<Object[]> resultCollection) {

        for (Object[] result : resultCollection) {
            if (!ehRecursoVinculado(result[5])) {
                continue;
            }

            Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
            LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;

            if (!recursoMap.containsKey(codFonteRecurso)) {
                mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
                mv.setVlEmpenhosCancelados(TreatNull.getBigDecimalDeUmObject(result[4]));
            } else {
                mv = recursoMap.get(codFonteRecurso);
                mv.setVlEmpenhosCancelados(mv.getVlEmpenhosCancelados().add(TreatNull.getBigDecimalDeUmObject(result[4])));
            }

            recursoMap.put(codFonteRecurso, mv);
        }
    }

    /**
     * Non-linked counterpart of the method above.
     */
    private void setaValoresEmpenhadosNaoLiquidadosCanceladosNaoVinculados(
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap,
            Collection<Object[]> resultCollection) {

        for (Object[] result : resultCollection) {
            if (ehRecursoVinculado(result[5])) {
                continue;
            }

            Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
            LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv;

            if (!recursoMap.containsKey(codFonteRecurso)) {
                mv = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TreatNull.getStringDeUmObject(result[3]));
                mv.setVlEmpenhosCancelados(TreatNull.getBigDecimalDeUmObject(result[4]));
            } else {
                mv = recursoMap.get(codFonteRecurso);
                mv.setVlEmpenhosCancelados(mv.getVlEmpenhosCancelados().add(TreatNull.getBigDecimalDeUmObject(result[4])));
            }

            recursoMap.put(codFonteRecurso, mv);
        }
    }

    /**
     * True when the row's year equals the year stored by process. If the stored year is null, this
     * is false for every row.
     */
    private boolean ehDoExercicio(Object result) {
        return TreatObject.getIntegerFromObject(result).equals(exercicioSelecionado);
    }

    // fontes padrão 0 e 1 são não vinculadas; as demais, inclusive sem fonte padrão, são vinculadas
    private boolean ehRecursoVinculado(Object result) {
        Integer codFontePadrao = TreatObject.getIntegerFromObject(result);

        if (codFontePadrao != null && (codFontePadrao.equals(0) || codFontePadrao.equals(1))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A code found in both maps is kept only in the linked map. The lookup uses the linked map's
     * keys, the codfonterecurso codes the rows were put under. The loop iterates one map and
     * removes from the other, so it does not modify
     * the collection being iterated.
     */
    private void removeRecursosRepetidos(
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoVinculadoMap,
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoNaoVinculadoMap) {

        for (Integer codFonteRecurso : recursoVinculadoMap.keySet()) {
            if (recursoNaoVinculadoMap.containsKey(codFonteRecurso)) {
                recursoNaoVinculadoMap.remove(codFonteRecurso);
            }
        }
    }

    /**
     * Keeps the rows where at least one of the eight values is not zero. compareTo is used, so
     * 0.00 and 0 both count as zero, which BigDecimal.equals would not do for values of different
     * scale. It returns a new modifiable list, to which calculaValoresTotais then appends.
     */
    private Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> deMapParaCollectionRemovendoLinhasZeradas(
            Map<Integer, LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> recursoMap) {

        List<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvs = new ArrayList<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView>();

        for (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : recursoMap.values()) {
            if (mv.getVlLiquidadoExercicioAnterior().compareTo(BigDecimal.ZERO) == 0 &&
                    mv.getVlLiquidadoExercicio().compareTo(BigDecimal.ZERO) == 0 &&
                    mv.getVlEmpenhadoExercicioAnterior().compareTo(BigDecimal.ZERO) == 0 &&
                    mv.getVlEmpenhadoExercicio().compareTo(BigDecimal.ZERO) == 0 &&
                    mv.getVlDisponibilidadeCaixa().compareTo(BigDecimal.ZERO) == 0 &&
                    mv.getVlDisponibilidadeCaixaBruta().compareTo(BigDecimal.ZERO) == 0 &&
                    mv.getVlObrigacoesFinanceiras().compareTo(BigDecimal.ZERO) == 0 &&
                    mv.getVlEmpenhosCancelados().compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }

            mvs.add(mv);
        }

        return mvs;
    }

    /**
     * Appends to the given collection a total row labelled descricao, holding the column-by-column
     * sum of the rows passed in. Example: rows with current liquidated 70 and 30 give a total of
     * 100. The label must start with TOTAL DOS RECURSOS for calculaTotal to pick the row up.
     */
    private void calculaValoresTotais(
            Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvs,
            String descricao) {

        LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mvTotal = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(descricao);
        mvTotal.setEhLinhaTotalizadora(Boolean.TRUE);

        for (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : mvs) {
            mvTotal.setVlLiquidadoExercicioAnterior(mvTotal.getVlLiquidadoExercicioAnterior().add(mv.getVlLiquidadoExercicioAnterior()));
            mvTotal.setVlLiquidadoExercicio(mvTotal.getVlLiquidadoExercicio().add(mv.getVlLiquidadoExercicio()));
            mvTotal.setVlEmpenhadoExercicioAnterior(mvTotal.getVlEmpenhadoExercicioAnterior().add(mv.getVlEmpenhadoExercicioAnterior()));
            mvTotal.setVlEmpenhadoExercicio(mvTotal.getVlEmpenhadoExercicio().add(mv.getVlEmpenhadoExercicio()));
            mvTotal.setVlDisponibilidadeCaixa(mvTotal.getVlDisponibilidadeCaixa().add(mv.getVlDisponibilidadeCaixa()));
            mvTotal.setVlDisponibilidadeCaixaBruta(mvTotal.getVlDisponibilidadeCaixaBruta().add(mv.getVlDisponibilidadeCaixaBruta()));
            mvTotal.setVlObrigacoesFinanceiras(mvTotal.getVlObrigacoesFinanceiras().add(mv.getVlObrigacoesFinanceiras()));
            mvTotal.setVlEmpenhosCancelados(mvTotal.getVlEmpenhosCancelados().add(mv.getVlEmpenhosCancelados()));
        }

        mvs.add(mvTotal);
    }

    /**
     * Appends the grand total (III), summing only rows whose label starts with TOTAL DOS RECURSOS,
     * so data rows are not counted a second time. Example: subtotal (I) of 100 and subtotal (II)
     * of 40 give 140. Renaming the subtotal labels would leave this total at zero.
     */
    private void calculaTotal(Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> mvsFinal) {

        LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mvTotal = new LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(TOTAL_III_I_II);
        mvTotal.setEhLinhaTotalizadora(Boolean.TRUE);
        // setaValoresEntidadePrevidencia looks for this flag to find the row.
        mvTotal.setEhTotalGeral(Boolean.TRUE);

        for (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : mvsFinal) {
            if (mv.getNmDestinacaoRecurso().startsWith("TOTAL DOS RECURSOS")) {
                mvTotal.setVlLiquidadoExercicioAnterior(mvTotal.getVlLiquidadoExercicioAnterior().add(mv.getVlLiquidadoExercicioAnterior()));
                mvTotal.setVlLiquidadoExercicio(mvTotal.getVlLiquidadoExercicio().add(mv.getVlLiquidadoExercicio()));
                mvTotal.setVlEmpenhadoExercicioAnterior(mvTotal.getVlEmpenhadoExercicioAnterior().add(mv.getVlEmpenhadoExercicioAnterior()));
                mvTotal.setVlEmpenhadoExercicio(mvTotal.getVlEmpenhadoExercicio().add(mv.getVlEmpenhadoExercicio()));
                mvTotal.setVlDisponibilidadeCaixa(mvTotal.getVlDisponibilidadeCaixa().add(mv.getVlDisponibilidadeCaixa()));
                mvTotal.setVlDisponibilidadeCaixaBruta(mvTotal.getVlDisponibilidadeCaixaBruta().add(mv.getVlDisponibilidadeCaixaBruta()));
                mvTotal.setVlObrigacoesFinanceiras(mvTotal.getVlObrigacoesFinanceiras().add(mv.getVlObrigacoesFinanceiras()));
                mvTotal.setVlEmpenhosCancelados(mvTotal.getVlEmpenhosCancelados().add(mv.getVlEmpenhosCancelados()));
            }
        }

        mvsFinal.add(mvTotal);
    }

    /**
     * Builds the single pension row. It copies the base model into a fresh one, swaps in the
     * pension-only selector and runs getCollection on it. In that run the split finds no
     * non-pension entity, so the flag becomes false and recursion stops after one level. That run
     * also overwrites seletorEntidadesPrevidencia and vlTotalDisponibilidadeCaixaPrevidencia. Its
     * grand total row is relabelled and returned with its cash column replaced.
     */
    private LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView setaValoresEntidadePrevidencia(LrfBaseReportModel rm) {

        LrfBaseReportModel reportModelAux = new LrfBaseReportModel();
        new CopiaDados().copiaDados(reportModelAux, rm);
        // The selector is the only setting changed after the copy; the year and period come from
        // the outer run.
        reportModelAux.setSeletorEntidades(seletorEntidadesPrevidencia);

        LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel reportModel =
                (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel) getCollection(reportModelAux);

        LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mvTotal = null;

        for (LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView mv : reportModel.getCollection()) {
            // getEhTotalGeral is unboxed, so every row in the collection must carry a non-null
            // flag.
            if (mv.getEhTotalGeral()) {
                mv.setNmDestinacaoRecurso("REGIME PRÓPRIO DE PREVIDÊNCIA DOS SERVIDORES");
                mvTotal = mv;
                break;
            }
        }

        if (mvTotal != null) {
            // Replaces the summed per-source cash with the cash BO's pension total from the
            // recursive run, since that run has just overwritten the field.
            mvTotal.setVlDisponibilidadeCaixa(vlTotalDisponibilidadeCaixaPrevidencia);
        }

        return mvTotal;
    }
}
