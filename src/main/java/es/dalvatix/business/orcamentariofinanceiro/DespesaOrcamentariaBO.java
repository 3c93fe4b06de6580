/*
 * Builds the data for a commitment (empenho) expense report and the option lists for its filter
 * screen. process picks report files by exercise year (2013 or later versus earlier), has
 * ContabilidadeReportBO initialize the model, loads one commitment through the DAO and
 * EmpenhoUtils, then fills in the entity's header data. getDespesaOrcamentariaUnidade and
 * getDespesaOrcamentariaEmpenho turn DAO row arrays into view objects: per unit with a grand total
 * row, or per commitment with an HTML detail string. The buscar methods query expense nature,
 * source, function and subfunction tables to build select options. The isScp550 field is assigned
 * only in process and read by getCollection.
 */
package es.dalvatix.business.orcamentariofinanceiro;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatNumber;
import es.brucutu.utils.TreatObject;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.zensaren.common.business.EntidadeBO;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.common.utils.Formatter;
import es.zensaren.scp.business.orcamentariofinanceiro.DespesaOrcamentariaModelView;
import es.zensaren.scp.business.orcamentariofinanceiro.DespesaOrcamentariaReportModel;
import es.scp.business.empenhoutils.EmpenhoDescricaoModelView;
import es.scp.business.empenhoutils.EmpenhoUtils;
import es.scp.business.empenhoutils.Scp55EmpenhoMovimentoModelView;
import es.scp.model.FuncaoModel;
import es.scp.model.SubFuncaoModel;
import es.scp55.model.Scp55EmpenhoModel;
import es.scp55.model.Scp55FonteRecursoModel;
import es.scp55.model.Scp55NaturezaDespesaModel;
import es.sgpm.model.EmpenhoModel;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.NaturezaDespesaModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * All work goes through one Conexao, which is shared with the EmpenhoUtils, EntidadeBO and DAO
 * helpers created in the constructor.
 */
public class DespesaOrcamentariaBO {

    private EmpenhoUtils empenhoUtils;
    private DespesaOrcamentariaDAO dao;
    private EntidadeBO entidadeBO;
    /**
     * Stays unset until process runs. getCollection reads it, so getCollection only gives a
     * meaningful result after process has assigned it.
     */
    private Boolean isScp550;
    private Conexao conexao;

    public DespesaOrcamentariaBO(Conexao conexao) {

	this.conexao = conexao;
	this.empenhoUtils = new EmpenhoUtils(conexao);
	this.entidadeBO = new EntidadeBO(conexao);
	this.dao = new DespesaOrcamentariaDAO(conexao);
    }

    /**
     * Runs in a fixed order: year flag, report file names, model initialization, commitment
     * collection, entity data. Each step writes onto the same report model, which is returned at
     * the end.
     */
    public ZensaRenReportModel process(ZensaRenReportModel reportModelParm) {

	// Exercise 2013 or later selects the Scp55 item subreport and the Scp550 DAO path in
	// getCollection. Exercise 2012, for example, selects the Scp50 subreport and the Scp500 path.
	this.isScp550 = reportModelParm.getExercicio().intValue() >= 2013;

	reportModelParm.setNmRelatorio("EMPENHO");
	reportModelParm.setExternalName("Empenho");
	reportModelParm.setNmReportFile(File.separator + "rptEmpenho.jasper");

	if (isScp550) {
	    reportModelParm.setSubReport(File.separator + "rptScp55Empenho_itens.jasper");
	} else {
	    reportModelParm.setSubReport(File.separator + "rptScp50Empenho_itens.jasper");
	}

	ContabilidadeReportBO contabilidadeReportBO = new ContabilidadeReportBO(conexao);
	// The cast requires initializeReportModel to return a DespesaOrcamentariaReportModel for this
	// parameter; any other type throws ClassCastException.
	DespesaOrcamentariaReportModel reportModel = (DespesaOrcamentariaReportModel) contabilidadeReportBO.initializeReportModel(reportModelParm);

	// Has to follow the isScp550 assignment above, because getCollection branches on that field.
	reportModel = getCollection(reportModel);

	reportModel = setaDadosEntidade(reportModel);

	return reportModel;
    }

    /**
     * Returns one row per unit in map-key order, followed by a Total row. Units listed by the DAO
     * but with no value rows still appear, with zero amounts. Units that have value rows carry the
     * summed amounts.
     */
    public List<DespesaOrcamentariaModelView> getDespesaOrcamentariaUnidade(DespesaOrcamentariaReportModel reportModel) {

	Map<String, DespesaOrcamentariaModelView> unidadesMap = new TreeMap<String, DespesaOrcamentariaModelView>();

	// This local flag shadows the field, so this method does not depend on process having run
	// first.
	Boolean isScp550 = reportModel.getExercicio().intValue() >= 2013;
	Collection<Object[]> resultCollection;
	if (isScp550) {
	    resultCollection = dao.getResultCollectionScp550DespesaOrcamentariaUnidade(reportModel);
	} else {
	    resultCollection = dao.getResultCollectionScp500DespesaOrcamentariaUnidade(reportModel);
	}

	Double vlTotalEmpenhado = 0.0;
	Double vlTotalLiquidado = 0.0;
	Double vlTotalPago = 0.0;
	Map<String, DespesaOrcamentariaModelView> unidadesComValor = new TreeMap<String, DespesaOrcamentariaModelView>();

	for (Object[] result : resultCollection) {

	    Integer cdOrgao = Integer.parseInt(result[3].toString());
	    Integer cdUnidade = Integer.parseInt(result[4].toString());
	    // Both maps use this key, and it is built the same way for the full unit list further
	    // down. That is why putAll later replaces the zeroed entry of a unit with its summed one.
	    String chave = Formatter.maskForInteger("00", cdOrgao) + Formatter.maskForInteger("000", cdUnidade);
	    // Column layout assumed here: 0 entity, 1 exercise, 3 organ, 4 unit, 5 and 6 names, 7 to 9
	    // committed, liquidated and paid amounts.
	    Double vlEmpenhado = TreatNull.getDouble(((BigDecimal) result[7]).doubleValue());
	    Double vlLiquidado = TreatNull.getDouble(((BigDecimal) result[8]).doubleValue());
	    Double vlPago = TreatNull.getDouble(((BigDecimal) result[9]).doubleValue());

	    // Several rows can share one organ/unit key. The first row creates the entry with zero
	    // amounts, and every row, the first included, then adds its amounts.
	    DespesaOrcamentariaModelView unidade = unidadesComValor.get(chave);

	    if (unidade == null) {
		unidade = new DespesaOrcamentariaModelView();
		unidade.setCdEntidade(Integer.parseInt(result[0].toString()));
		unidade.setNrExercicio(Integer.parseInt(result[1].toString()));
		// Filter values are copied from the report model onto each unit view, so every row carries
		// the criteria it was selected by.
		if (reportModel.getNrEmpenho() != null) {
		    unidade.setNrEmpenho(reportModel.getNrEmpenho());
		}
		unidade.setCdOrgao(cdOrgao);
		unidade.setCdUnidade(cdUnidade);
		unidade.setNmOrgao(TreatNull.getString((String)result[5]));
		unidade.setNmUnidade(TreatNull.getString((String)result[6]));
		unidade.setVlEmpenhado(0d);
		unidade.setVlLiquidado(0d);
		unidade.setVlPago(0d);

		unidade.setIdTipoLicitacao(reportModel.getIdTipoLicitacao());
		unidade.setNumeroLicitacao(reportModel.getNumeroLicitacao());
		unidade.setExercicioLicitacao(reportModel.getExercicioLicitacao());

		unidade.setNaturezaDespesa(reportModel.getNaturezaDespesa());
		unidade.setFonteRecurso(reportModel.getCodFonteRecurso());
		unidade.setCodCategoria(reportModel.getCodCategoria());
		unidade.setCodGrupoNatureza(reportModel.getCodGrupoNatureza());
		unidade.setCodModalidade(reportModel.getCodModalidade());
		unidade.setCodElemento(reportModel.getCodElemento());
		unidade.setCodDesdobramento(reportModel.getCodDesdobramento());
		unidade.setCodDetalhamento(reportModel.getCodDetalhamento());
		try {
		    if (reportModel.getNmFornecedor() != null) {
			// Encodes the name back to ISO-8859-1 bytes and decodes them as UTF-8. This repairs
			// text whose UTF-8 bytes were read as Latin-1. If an encoding is unavailable, the raw
			// name is kept.
			String nomeCorrigido = new String(reportModel.getNmFornecedor().getBytes("ISO-8859-1"), "UTF-8");
			unidade.setNmFornecedor(nomeCorrigido);
		    }
		} catch (UnsupportedEncodingException e) {
		    unidade.setNmFornecedor(reportModel.getNmFornecedor());
		}

		unidadesComValor.put(chave, unidade);
	    }
	    // Example: two rows for the same unit with committed amounts 100.0 and 50.5 leave the unit
	    // at 150.5.
	    unidade.setVlEmpenhado(unidade.getVlEmpenhado() + vlEmpenhado);
	    unidade.setVlLiquidado(unidade.getVlLiquidado() + vlLiquidado);
	    unidade.setVlPago(unidade.getVlPago() + vlPago);

	    // Grand totals come only from value rows. Units taken from the full list add nothing,
	    // since they are zeroed.
	    vlTotalEmpenhado += vlEmpenhado;
	    vlTotalLiquidado += vlLiquidado;
	    vlTotalPago += vlPago;
	}

	Collection<DespesaOrcamentariaModelView> todasUnidades;
	if (isScp550) {
	    todasUnidades = dao.getScp550TodasDespesaOrcamentariaUnidade(reportModel);
	} else {
	    todasUnidades = dao.getScp500TodasDespesaOrcamentariaUnidade(reportModel);
	}
	
	// Every unit from the full list receives the same filter values and zero amounts. These zeroed
	// entries are the baseline that units with values replace.
	for (Object object : todasUnidades) {
	    DespesaOrcamentariaModelView unidade = (DespesaOrcamentariaModelView) object;
	    
	    unidade.setIdTipoLicitacao(reportModel.getIdTipoLicitacao());
	    unidade.setNumeroLicitacao(reportModel.getNumeroLicitacao());
	    unidade.setExercicioLicitacao(reportModel.getExercicioLicitacao());

	    unidade.setNaturezaDespesa(reportModel.getNaturezaDespesa());
	    unidade.setFonteRecurso(reportModel.getCodFonteRecurso());
	    unidade.setCodCategoria(reportModel.getCodCategoria());
	    unidade.setCodGrupoNatureza(reportModel.getCodGrupoNatureza());
	    unidade.setCodModalidade(reportModel.getCodModalidade());
	    unidade.setCodElemento(reportModel.getCodElemento());
	    unidade.setCodDesdobramento(reportModel.getCodDesdobramento());
	    unidade.setCodDetalhamento(reportModel.getCodDetalhamento());

	    unidade.setVlEmpenhado(0d);
	    unidade.setVlLiquidado(0d);
	    unidade.setVlPago(0d);

	    String codUnidade = Formatter.maskForInteger("00", unidade.getCdOrgao()) + Formatter.maskForInteger("000", unidade.getCdUnidade());
	    unidadesMap.put(codUnidade, unidade);
	}
	
	// units with values override the zeroed entries of the full list
	unidadesMap.putAll(unidadesComValor);
	todasUnidades = null;
	resultCollection = null;

	// The list follows the TreeMap's key order, so the Total row added next always comes last.
	List<DespesaOrcamentariaModelView> lista = new ArrayList<DespesaOrcamentariaModelView>(unidadesMap.values());

	// The Total row sets only the organ name and the three amounts. With no value rows, all three
	// are 0.0.
	DespesaOrcamentariaModelView total = new DespesaOrcamentariaModelView();
	total.setNmOrgao("Total");

	total.setVlEmpenhado(vlTotalEmpenhado);
	total.setVlLiquidado(vlTotalLiquidado);
	total.setVlPago(vlTotalPago);

	lista.add(total);
	return lista;
    }

    /**
     * Produces one view per DAO row, with no grouping or total row. Each view also gets an HTML
     * detail built from the commitment's movements.
     */
    public List<DespesaOrcamentariaModelView> getDespesaOrcamentariaEmpenho(DespesaOrcamentariaReportModel reportModel) {

	// This is a local year flag, like the one in the unit method, and it selects which DAO query
	// is used.
	Boolean isScp550 = reportModel.getExercicio().intValue() >= 2013;

	Collection<Object[]> resultCollection;
	if (isScp550) {
	    resultCollection = dao.getResultCollectionScp550DespesaOrcamentariaEmpenho(reportModel);
	} else {
	    resultCollection = dao.getResultCollectionScp500DespesaOrcamentariaEmpenho(reportModel);
	}

	List<DespesaOrcamentariaModelView> empenhos = new ArrayList<DespesaOrcamentariaModelView>();
	for (Object[] result : resultCollection) {

	    DespesaOrcamentariaModelView empenho = new DespesaOrcamentariaModelView();

	    empenho.setCdEntidade(Integer.parseInt(result[0].toString()));
	    empenho.setNrExercicio(Integer.parseInt(result[1].toString()));
	    empenho.setNrEmpenho(Integer.parseInt(result[2].toString()));
	    empenho.setNrEmpenhoSimAm(Integer.parseInt(result[3].toString()));
	    empenho.setDtEmpenho((Date) result[4]);
	    empenho.setCdFuncao(Integer.parseInt(result[5].toString()));
	    empenho.setCdSubFuncao(Integer.parseInt(result[6].toString()));
	    empenho.setCdPrograma(Integer.parseInt(result[7].toString()));
	    empenho.setCdProjetoAtividade(Integer.parseInt(result[8].toString()));
	    // The nature code is column 9 as a BigDecimal in plain text. The mask step below depends
	    // on this digit string.
	    empenho.setNaturezaDespesa(TreatNull.getString(((BigDecimal) result[9]).toString()));

	    // The bidding text is added only when the row has more than 18 columns and column 18 is
	    // non-null. It has the form "col16/col17 - col18".
	    if (result.length > 18 && result[18] != null) {
		empenho.setLicitacao(TreatNull.getString(String.valueOf(result[16])) + "/"
			+ TreatNull.getString(String.valueOf(result[17])) + " - "
			+ TreatNull.getString((String) result[18]));
	    }

	    // A 10-digit code is split 1-1-2-2-2-2, so 3390300100 becomes 3.3.90.30.01.00. A string of
	    // any other length stays as it is. The name from column 10 is then appended after " - ".
	    empenho.setNmNatureza(empenho.getNaturezaDespesa().replaceAll(
		    "^([0-9]{1})([0-9]{1})([0-9]{2})([0-9]{2})([0-9]{2})([0-9]{2})$",
		    "$1.$2.$3.$4.$5.$6")
		    + " - " + TreatNull.getString((String) result[10]));

	    empenho.setNmFornecedor(TreatNull.getString((String) result[11]));

	    empenho.setVlEmpenhado(TreatNull.getDouble(((BigDecimal) result[12]).doubleValue()));

	    empenho.setVlLiquidado(TreatNull.getDouble(((BigDecimal) result[13]).doubleValue()));

	    empenho.setVlPago(TreatNull.getDouble(((BigDecimal) result[14]).doubleValue()));

	    // Column 15 holds the commitment id used to load the entity whose movements fill the
	    // detail.
	    Scp55EmpenhoModel empenhoModel = (Scp55EmpenhoModel) conexao.buscar(Scp55EmpenhoModel.class, TreatObject.getIntegerFromObject(result[15]));

	    Collection<Scp55EmpenhoMovimentoModelView> movimentos = empenhoUtils.preencheModelViewsEmpenhoMovimento(empenhoModel);

	    // one HTML table row per movement
	    for (Scp55EmpenhoMovimentoModelView m : movimentos) {

		// TreatNull makes the first append begin from an empty text. The cells are written in this
		// order: description, number, date, due date, value with Brazilian number format. A
		// commitment with no movements gets no rows appended.
		empenho.setDetalhe(TreatNull.getString(empenho.getDetalhe()) + "<tr><td>"
			+ TreatNull.getString(m.getDsMovimento()) + "</td>");

		empenho.setDetalhe(empenho.getDetalhe() + "<td>" + m.getNumero() + "</td>");

		empenho.setDetalhe(empenho.getDetalhe() + "<td>" + TreatDate.formatar(m.getData()) + "</td>");

		empenho.setDetalhe(empenho.getDetalhe() + "<td>" + TreatDate.formatar(m.getDataVencimento())
			+ "</td>");

		empenho.setDetalhe(empenho.getDetalhe() + "<td>" + TreatNumber.getDoubleFormatBR(m.getValor())
			+ "</td></tr>");
	    }

	    empenhos.add(empenho);
	}
	
	resultCollection = null;
	return empenhos;
    }

    /**
     * Loads a single commitment through the DAO and stores its view rows in the collection for its
     * year range. The collection for the other range is not touched.
     */
    private DespesaOrcamentariaReportModel getCollection(DespesaOrcamentariaReportModel reportModel) {

	if (this.isScp550) {

	    Scp55EmpenhoModel empenho = dao.getScp550Empenho(reportModel);

	    reportModel.setScp550Collection(empenhoUtils.preencheScp550ModelViews(empenho));

	} else {

	    EmpenhoModel empenho = dao.getScp500Empenho(reportModel);

	    reportModel.setScp500Collection(empenhoUtils.preencheScp500ModelViews(empenho));
	}

	return reportModel;
    }

    /**
     * EntityManager.find returns null for an unknown code, so the entity for getCodEntidade must
     * exist before the getters below run.
     */
    private DespesaOrcamentariaReportModel setaDadosEntidade(DespesaOrcamentariaReportModel reportModel) {

	EntidadeModel entidade = (EntidadeModel) conexao.getEntityManager().find(EntidadeModel.class,
		reportModel.getCodEntidade());

	reportModel.setCnpj(entidade.getCnpjMascarado());
	reportModel.setEnderecoEntidade(entidade.getEnderecoEntidade());
	reportModel.setContatoEntidade(entidade.getContatoEntidade());
	reportModel.setDsEntidade(entidade.getNome());

	return reportModel;
    }

    /**
     * Each header name is looked up only when its code is set. Names whose code is null keep
     * whatever value they had.
     */
    public void preencheDadosHeader(DespesaOrcamentariaReportModel reportModel) {

	if (reportModel.getCodEntidade() != null) {
	    reportModel.setNmEntidade(dao.getNmEntidade(reportModel));
	}
	if (reportModel.getCodOrgao() != null) {
	    reportModel.setNmOrgao(dao.getNmOrgao(reportModel));
	}
	if (reportModel.getCodUnidade() != null) {
	    reportModel.setNmunidade(dao.getNmUnidade(reportModel));
	}
	if (reportModel.getNaturezaDespesa() != null) {
	    reportModel.setNmNaturezaDespesa(dao.getNmNaturezaDespesa(reportModel));
	}
	if (reportModel.getCodFonteRecurso() != null) {
	    reportModel.setNomeFonteRecurso(dao.getNmFonte(reportModel));
	}
    }

    /**
     * Delegates directly to EmpenhoUtils using the shared connection.
     */
    public Collection<EmpenhoDescricaoModelView> getEmpenhoDescricao(EmpenhoModel empenho) {

	return empenhoUtils.getEmpenhoDescricao(empenho);
    }

    /**
     * Valid years come from EntidadeBO's portal lookup for the given entity.
     */
    public Collection<Integer> getExerciciosValidos(Integer codEntidade) {

	return entidadeBO.getExerciciosValidosPortal(codEntidade);
    }

    /**
     * Each licensed entity becomes an option whose value is its code and whose label is its name,
     * kept in EntidadeBO's order.
     */
    public Collection<OpcaoParaSelect> getEntidadesLicenciadas() {

	List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

	for (EntidadeModel entidade : entidadeBO.getEntidadesLicenciadas()) {

	    opcoes.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
	}

	return opcoes;
    }

    /**
     * Source options are filtered by entity only, not by year, and ordered by source code. The
     * value is the code as text, and the label is "code - name".
     */
    public List<OpcaoParaSelect> buscarFontes(DespesaOrcamentariaReportModel rm) {

	List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

	ConsultaComParametros consulta = new ConsultaComParametros(Scp55FonteRecursoModel.class);

	consulta.concatenar(" SELECT f FROM Scp55FonteRecursoModel f");
	consulta.concatenar(" WHERE f.entidade.codEntidade = " + rm.getCodEntidade());
	consulta.concatenar(" ORDER BY f.codFonteRecurso ");

	List<Scp55FonteRecursoModel> listaModel = conexao.buscar(consulta);

	for (Scp55FonteRecursoModel f : listaModel) {

	    opcoes.add(new OpcaoParaSelect(f.getCodFonteRecurso().toString(), f.getCodFonteRecurso() + " - " + f.getNome()));
	}

	return opcoes;
    }

    /**
     * Two query paths depending on year. 2013 or later lists analytic natures (ehAnalitica '1')
     * and labels them with the masked code. Earlier years list natures with ehSinteticaExec '0'
     * and label them with the raw code.
     */
    public List<OpcaoParaSelect> buscarListaNaurezaDespesa(DespesaOrcamentariaReportModel rm) {

	List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

	Boolean isScp550 = rm.getExercicio().intValue() >= 2013;

	if (isScp550) {
	    ConsultaComParametros consulta = new ConsultaComParametros(Scp55NaturezaDespesaModel.class);

	    consulta.concatenar(" SELECT n FROM Scp55NaturezaDespesaModel n");
	    consulta.concatenar(" WHERE n.entidade.codEntidade = " + rm.getCodEntidade());
	    consulta.concatenar(" AND n.exercicio = " + rm.getExercicio());
	    consulta.concatenar(" AND n.ehAnalitica='1' ");
	    consulta.concatenar(" ORDER BY n.codNaturezaDespesa ");

	    List<Scp55NaturezaDespesaModel> listaModel = conexao.buscar(consulta);

	    for (Scp55NaturezaDespesaModel n : listaModel) {

		opcoes.add(new OpcaoParaSelect(n.getCodNaturezaDespesa().toString(), n.getCodNaturezaDespesaMascarada() + " - " + n.getNome()));
	    }

	    return opcoes;
	}

	// This is reached only for exercises before 2013, since the branch above returns.
	ConsultaComParametros consulta = new ConsultaComParametros(NaturezaDespesaModel.class);

	consulta.concatenar(" SELECT n FROM NaturezaDespesaModel n");
	consulta.concatenar(" WHERE n.pk.codEntidade = " + rm.getCodEntidade());
	consulta.concatenar(" AND n.pk.exercicio = " + rm.getExercicio());
	consulta.concatenar(" AND n.ehSinteticaExec='0' ");
	consulta.concatenar(" ORDER BY n.pk.codNaturezaDespesa ");

	List<NaturezaDespesaModel> listaModel = conexao.buscar(consulta);

	for (NaturezaDespesaModel n : listaModel) {

	    opcoes.add(new OpcaoParaSelect(n.getPk().getCodNaturezaDespesa().toString(), n.getPk().getCodNaturezaDespesa() + " - " + n.getNome()));
	}

	return opcoes;
    }

    /**
     * Function options are filtered only by exercise year, ordered by function code, and labeled
     * "code - name".
     */
    public List<OpcaoParaSelect> buscarListaFuncao(DespesaOrcamentariaReportModel rm) {
	List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

	ConsultaComParametros consulta = new ConsultaComParametros(FuncaoModel.class);

	consulta.concatenar(" SELECT f FROM FuncaoModel f");
	consulta.concatenar(" WHERE f.pk.exercicio = " + rm.getExercicio());
	consulta.concatenar(" ORDER BY f.pk.codFuncao ");

	List<FuncaoModel> listaModel = conexao.buscar(consulta);

	for (FuncaoModel f : listaModel) {

	    opcoes.add(new OpcaoParaSelect(f.getPk().getCodFuncao(), f.getPk().getCodFuncao() + " - " + f.getNome()));
	}

	return opcoes;
    }

    /**
     * Works like the function list, reading SubFuncaoModel: filtered by year only, ordered by
     * subfunction code.
     */
    public List<OpcaoParaSelect> buscarListaSubFuncao(DespesaOrcamentariaReportModel rm) {
	List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

	ConsultaComParametros consulta = new ConsultaComParametros(SubFuncaoModel.class);

	consulta.concatenar(" SELECT s FROM SubFuncaoModel s");
	consulta.concatenar(" WHERE s.pk.exercicio = " + rm.getExercicio());
	consulta.concatenar(" ORDER BY s.pk.codSubFuncao ");

	List<SubFuncaoModel> listaModel = conexao.buscar(consulta);

	for (SubFuncaoModel f : listaModel) {

	    opcoes.add(new OpcaoParaSelect(f.getPk().getCodSubFuncao(), f.getPk().getCodSubFuncao() + " - " + f.getNome()));
	}

	return opcoes;
    }

    /**
     * GROUP BY makes the category codes of the entity's analytic natures for the year distinct and
     * sorted. Unlike the JPQL lists, this is a native SQL query.
     */
    public List<OpcaoParaSelect> buscarListaCategoriaEconomica(DespesaOrcamentariaReportModel rm) {

	List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

	StringBuilder sql = new StringBuilder();

	sql.append("select CODCATEGORIAECONOMICA from SCP55_NATUREZADESPESA ");

	sql.append(" WHERE codEntidade = " + rm.getCodEntidade());
	sql.append(" AND exercicio = " + rm.getExercicio());
	sql.append(" AND ehAnalitica='1' ");

	sql.append(" group by CODCATEGORIAECONOMICA order by CODCATEGORIAECONOMICA");

	// Each result element is a single column value. It is turned into text and parsed as an
	// integer, so it must be numeric.
	Collection<Object> lista = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

	for (Object result : lista) {

	    // The format width of 1 leaves the number unpadded: 3 stays "3". The option value is the
	    // raw text.
	    opcoes.add(new OpcaoParaSelect(result.toString(), String.format("%01d", Integer.parseInt(result.toString()))));
	}

	return opcoes;
    }

    /**
     * Same shape as the category list, reading CODGRUPONATUREZA distinct and ordered.
     */
    public List<OpcaoParaSelect> buscarListaGrupoNatureza(DespesaOrcamentariaReportModel rm) {

	List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

	StringBuilder sql = new StringBuilder();

	sql.append("select CODGRUPONATUREZA from SCP55_NATUREZADESPESA ");

	sql.append(" WHERE codEntidade = " + rm.getCodEntidade());
	sql.append(" AND exercicio = " + rm.getExercicio());
	sql.append(" AND ehAnalitica='1' ");

	sql.append(" group by CODGRUPONATUREZA order by CODGRUPONATUREZA");

	Collection<Object> lista = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

	for (Object result : lista) {

	    opcoes.add(new OpcaoParaSelect(result.toString(), String.format("%01d", Integer.parseInt(result.toString()))));
	}

	return opcoes;
    }

    /**
     * Distinct modality codes of analytic natures for the entity and year. The labels are padded
     * to two digits.
     */
    public List<OpcaoParaSelect> buscarListaModalidade(DespesaOrcamentariaReportModel rm) {

	List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

	StringBuilder sql = new StringBuilder();

	sql.append("select CODMODALIDADE from SCP55_NATUREZADESPESA ");

	sql.append(" WHERE codEntidade = " + rm.getCodEntidade());
	sql.append(" AND exercicio = " + rm.getExercicio());
	sql.append(" AND ehAnalitica='1' ");

	sql.append(" group by CODMODALIDADE order by CODMODALIDADE");

	Collection<Object> lista = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

	for (Object result : lista) {

	    // %02d pads the label to two digits, so 9 shows as "09" while the option value stays "9".
	    opcoes.add(new OpcaoParaSelect(result.toString(), String.format("%02d", Integer.parseInt(result.toString()))));
	}

	return opcoes;
    }

    /**
     * Element codes are handled like modality: distinct, ordered, value as raw text, label padded
     * to two digits.
     */
    public List<OpcaoParaSelect> buscarListaElemento(DespesaOrcamentariaReportModel rm) {

	List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

	StringBuilder sql = new StringBuilder();

	sql.append("select CODELEMENTO from SCP55_NATUREZADESPESA ");

	sql.append(" WHERE codEntidade = " + rm.getCodEntidade());
	sql.append(" AND exercicio = " + rm.getExercicio());
	sql.append(" AND ehAnalitica='1' ");

	sql.append(" group by CODELEMENTO order by CODELEMENTO");

	Collection<Object> lista = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

	for (Object result : lista) {

	    opcoes.add(new OpcaoParaSelect(result.toString(), String.format("%02d", Integer.parseInt(result.toString()))));
	}

	return opcoes;
    }

    /**
     * Same pattern for the unfolding codes: distinct, ordered, labels padded to two digits.
     */
    public List<OpcaoParaSelect> buscarListaDesdobramento(DespesaOrcamentariaReportModel rm) {

	List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

	StringBuilder sql = new StringBuilder();

	sql.append("select CODDESDOBRAMENTO from SCP55_NATUREZADESPESA ");

	sql.append(" WHERE codEntidade = " + rm.getCodEntidade());
	sql.append(" AND exercicio = " + rm.getExercicio());
	sql.append(" AND ehAnalitica='1' ");

	sql.append(" group by CODDESDOBRAMENTO order by CODDESDOBRAMENTO");

	Collection<Object> lista = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

	for (Object result : lista) {

	    opcoes.add(new OpcaoParaSelect(result.toString(), String.format("%02d", Integer.parseInt(result.toString()))));
	}

	return opcoes;
    }

    /**
     * Same pattern for the detailing codes: distinct, ordered, labels padded to two digits, as in
     * the three lists before it.
     */
    public List<OpcaoParaSelect> buscarListaDetalhamento(DespesaOrcamentariaReportModel rm) {

	List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

	StringBuilder sql = new StringBuilder();

	sql.append("select CODDETALHAMENTO from SCP55_NATUREZADESPESA ");

	sql.append(" WHERE codEntidade = " + rm.getCodEntidade());
	sql.append(" AND exercicio = " + rm.getExercicio());
	sql.append(" AND ehAnalitica='1' ");

	sql.append(" group by CODDETALHAMENTO order by CODDETALHAMENTO");

	Collection<Object> lista = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

	for (Object result : lista) {

	    opcoes.add(new OpcaoParaSelect(result.toString(), String.format("%02d", Integer.parseInt(result.toString()))));
	}

	return opcoes;
    }

}
