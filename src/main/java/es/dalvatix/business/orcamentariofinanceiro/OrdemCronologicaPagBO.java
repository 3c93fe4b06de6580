/*
 * Builds the data behind the liquidation report and the chronological payment-order listing. It
 * also supplies the option lists used to filter them. process picks a report template by exercise
 * year (2013 and later, or earlier), then getCollection fills the model. For 2013 and later, each
 * liquidation and each liquidation reversal becomes one detailed view row. For earlier years, each
 * liquidation becomes a row carrying its summed retentions. setaDadosEntidade then adds the entity
 * header. The summary methods turn raw query rows (Object[]) into view rows, with subtotal or
 * total rows; getDespesaLiquidadaGroup hands the whole-period 2013+ case to
 * getListaOrdemCronologica. Instance state is shared between calls: isScp550 is written by process
 * and read by getCollection, and the Scp500 path reuses three scratch fields.
 */
package es.dalvatix.business.orcamentariofinanceiro;

import static es.brucutu.utils.TreatNull.getDoubleDeUmObject;
import static es.brucutu.utils.TreatObject.getIntegerFromObject;
import static es.brucutu.utils.TreatObject.getStringFromObject;

import es.brucutu.business.MesType;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatObject;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.zensaren.common.business.EntidadeBO;
import es.zensaren.common.business.PessoaBO;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.common.utils.Formatter;
import es.zensaren.scp.business.orcamentariofinanceiro.DespesaLiquidadaModel;
import es.zensaren.scp.business.orcamentariofinanceiro.OrdemCronologicaPagModelView;
import es.zensaren.scp.business.orcamentariofinanceiro.OrdemCronologicaPagReportModel;
import es.zensaren.scp.business.orcamentariofinanceiro.Scp55LiquidacaoModelView;
import es.zensaren.scp.types.TpAgrupamentoDataType;
import es.zensaren.scp.types.TpCategoriaContratoType;
import es.zensaren.scp.types.TpLancamentoDOType;
import es.scp.business.empenhoutils.EmpenhoUtils;
import es.scp55.model.Scp55EmpenhoDetalheModel;
import es.scp55.model.Scp55EstornoLiquidacaoModel;
import es.scp55.model.Scp55FonteRecursoModel;
import es.scp55.model.Scp55LiquidacaoDocumentoModel;
import es.scp55.model.Scp55LiquidacaoModel;
import es.scp55.model.Scp55NaturezaDespesaModel;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.LiquidacaoModel;
import es.sgpm.model.LiquidacaoReceitaExtraModel;
import es.sgpm.model.LiquidacaoReceitaModel;
import es.sgpm.model.NaturezaDespesaModel;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Query;

/**
 * Holds one Conexao and builds every helper (DAO, person, entity and commitment utilities) from
 * it, so all queries run through that single connection.
 */
public class OrdemCronologicaPagBO {

	/**
	 * Data access object used by nearly every method here; it is public, so callers can reach the
	 * same DAO.
	 */
	public OrdemCronologicaPagDAO dao;
	private PessoaBO pessoaBO;
	/**
	 * Scratch state for preencheScp500ModelViews: the row being built, the list being filled and
	 * the running retention sum. All three are overwritten on each call, so one instance should
	 * not build two such lists at once.
	 */
	private DespesaLiquidadaModel liquidacaoModel;
	private List<DespesaLiquidadaModel> liquidacaoModelCollection;
	private Double vlRetencoes;
	private EntidadeBO entidadeBO;
	/**
	 * Stays null until process assigns it; getCollection unboxes it, so getCollection only works
	 * after process has run.
	 */
	private Boolean isScp550;
	private Conexao conexao;
	private EmpenhoUtils empenhoUtils;

	public OrdemCronologicaPagBO(Conexao conexao) {
		this.conexao = conexao;
		this.dao = new OrdemCronologicaPagDAO(conexao);
		this.pessoaBO = new PessoaBO(conexao);
		this.entidadeBO = new EntidadeBO(conexao);
		this.empenhoUtils = new EmpenhoUtils(conexao);
	}

	/**
	 * Entry point for the printable report: it sets the report name and the template pair,
	 * initialises the model, fills the collection, then adds the entity header. The same model
	 * instance is returned.
	 */
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParm) {
		// Unboxes the exercise, so a report model without an exercise fails here. From 2013 on,
		// the Scp55 templates and the detailed view rows are used.
		this.isScp550 = reportModelParm.getExercicio() >= 2013;
		reportModelParm.setNmRelatorio("LIQUIDAÇÃO");
		reportModelParm.setExternalName("Liquidacao");
		if (isScp550) {
			reportModelParm.setSubReport(File.separator + "rptScp55LiquidacaoNotas_itens.jasper");
			reportModelParm.setNmReportFile(File.separator + "rptLiquidacaoNotas.jasper");
		} else {
			reportModelParm.setSubReport(File.separator + "rptScp50Liquidacao_itens.jasper");
			reportModelParm.setNmReportFile(File.separator + "rptLiquidacao.jasper");
		}
		// The shared initialiser must return an OrdemCronologicaPagReportModel, otherwise this
		// cast throws ClassCastException.
		OrdemCronologicaPagReportModel reportModel = (OrdemCronologicaPagReportModel) new ContabilidadeReportBO(this.conexao).initializeReportModel(reportModelParm);
		reportModel = getCollection(reportModel);
		// Runs after the collection is filled; it only adds header fields (CNPJ, address, contact,
		// name) and does not touch the rows.
		this.setaDadosEntidade(reportModel);
		return reportModel;
	}

	/**** Imprimir Despesa Liquidada ****/

	public List<OrdemCronologicaPagModelView> getDespesaLiquidada(OrdemCronologicaPagReportModel reportModel) {
		// Builds per-exercise liquidation totals. Each query row is read as columns 0 entity code,
		// 1 entity name, 2 exercise, 3 liquidated, 4 reversed, 5 liquidated remainder, 6 reversed
		// remainder.
		Collection<Object[]> resultCollection = new ArrayList<Object[]>();
		List<OrdemCronologicaPagModelView> liquidacoes = new ArrayList<OrdemCronologicaPagModelView>();

		// With no exercise chosen, both sources are read: the 2013+ rows come first, then the
		// earlier-year rows. The subtotal logic below assumes rows of one exercise arrive next to
		// each other.
		if (reportModel.getExercicio() == null) {
			resultCollection.addAll(dao.getResultCollectionScp550DespesaLiquidada(reportModel));
			resultCollection.addAll(dao.getResultCollectionScp500DespesaLiquidada(reportModel));

		} else if (reportModel.getExercicio() >= 2013) {
			resultCollection.addAll(dao.getResultCollectionScp550DespesaLiquidada(reportModel));
		} else {
			resultCollection.addAll(dao.getResultCollectionScp500DespesaLiquidada(reportModel));
		}

		// Control-break state: exercicioAtual is the exercise whose rows are being summed, and the
		// four doubles are its running totals.
		Integer exercicioAtual = null;
		Double vlTotalLiquidado = 0D;
		Double vlTotalEstornado = 0D;
		Double vlTotalLiquidadoRP = 0D;
		Double vlTotalEstornadoRP = 0D;

		for (Object[] result : resultCollection) {
			OrdemCronologicaPagModelView liquidacao = new OrdemCronologicaPagModelView();
			liquidacao.setCdEntidade(getIntegerFromObject(result[0]));
			liquidacao.setNmEntidade(getStringFromObject(result[1]));
			liquidacao.setNrExercicio(getIntegerFromObject(result[2]));
			liquidacao.setCodNaturezaDespesa(reportModel.getCodNaturezaDespesa());
			liquidacao.setCodFonteRecurso(reportModel.getCodFonteRecurso());
			liquidacao.setCodOrgao(reportModel.getCodOrgao());
			if (exercicioAtual == null) {
				exercicioAtual = liquidacao.getNrExercicio();
			}
			// When the exercise changes, a subtotal row for the previous exercise is added before
			// the new row. Example: rows for exercises A, A, B give row A, row A, "A total", row
			// B, then the final "B total" after the loop. The totals are reset to zero so B starts
			// clean.
			if (!liquidacao.getNrExercicio().equals(exercicioAtual)) {
				OrdemCronologicaPagModelView liquidacaoAux = new OrdemCronologicaPagModelView();
				liquidacaoAux.setLbTotal(exercicioAtual + " total");
				liquidacaoAux.setVlLiquidado(vlTotalLiquidado);
				liquidacaoAux.setVlEstornado(vlTotalEstornado);
				liquidacaoAux.setVlLiquidadoRP(vlTotalLiquidadoRP);
				liquidacaoAux.setVlEstornadoRP(vlTotalEstornadoRP);
				liquidacoes.add(liquidacaoAux);
				vlTotalLiquidado = new Double(0D);
				vlTotalEstornado = 0D;
				vlTotalLiquidadoRP = 0D;
				vlTotalEstornadoRP = 0D;
				exercicioAtual = liquidacao.getNrExercicio();
			}
			// Amounts are set after any subtotal row is emitted, so the current row's values go
			// into the new exercise's totals, not the old one's.
			liquidacao.setVlLiquidado(getDoubleDeUmObject(result[3]));
			liquidacao.setVlEstornado(getDoubleDeUmObject(result[4]));
			liquidacao.setVlLiquidadoRP(getDoubleDeUmObject(result[5]));
			liquidacao.setVlEstornadoRP(getDoubleDeUmObject(result[6]));
			vlTotalLiquidado += liquidacao.getVlLiquidado();
			vlTotalEstornado += liquidacao.getVlEstornado();
			vlTotalLiquidadoRP += liquidacao.getVlLiquidadoRP();
			vlTotalEstornadoRP += liquidacao.getVlEstornadoRP();
			liquidacoes.add(liquidacao);
		}
		// Adds the subtotal for the last exercise. The guard skips it when there were no rows, so
		// empty input gives an empty list rather than a "null total" row.
		OrdemCronologicaPagModelView liquidacaoAux = new OrdemCronologicaPagModelView();
		liquidacaoAux.setLbTotal(exercicioAtual + " total");
		liquidacaoAux.setVlLiquidado(vlTotalLiquidado);
		liquidacaoAux.setVlEstornado(vlTotalEstornado);
		liquidacaoAux.setVlLiquidadoRP(vlTotalLiquidadoRP);
		liquidacaoAux.setVlEstornadoRP(vlTotalEstornadoRP);
		if (exercicioAtual != null) {
			liquidacoes.add(liquidacaoAux);
		}
		return liquidacoes;
	}

	/**
	 * Returns liquidation rows grouped by month or day, followed by one grand total row.
	 * getExercicio is unboxed, so the exercise must be set. For 2013 and later, TUDO returns the
	 * chronological list directly and never reaches the loop below.
	 */
	public List<OrdemCronologicaPagModelView> getDespesaLiquidadaGroup(OrdemCronologicaPagReportModel reportModel, TpAgrupamentoDataType tpAgrupamentoData) {
		Collection<Object[]> resultCollection = null;
		List<OrdemCronologicaPagModelView> liquidacoes = new ArrayList<OrdemCronologicaPagModelView>();

		if (reportModel.getExercicio() >= 2013) {
			if (tpAgrupamentoData.equals(TpAgrupamentoDataType.TUDO)) {
				return getListaOrdemCronologica(reportModel);
			} else if (tpAgrupamentoData.equals(TpAgrupamentoDataType.MES)) {
				resultCollection = dao.getResultCollectionScp550DespesaLiquidadaMes(reportModel);
			} else {
				// Only for 2013+ day grouping: a true flag groups by due date rather than by
				// liquidation date. The Boolean is unboxed, so it must not be null here.
				if (reportModel.getAgruparDataVencimento()) {
					resultCollection = dao.getResultCollectionScp550DespesaLiquidadaDiaDataVencimento(reportModel);
				} else {
					resultCollection = dao.getResultCollectionScp550DespesaLiquidadaDia(reportModel);
				}
			}
		} else {
			// Before 2013, every grouping other than MES, TUDO included, uses the per-day query.
			if (tpAgrupamentoData.equals(TpAgrupamentoDataType.MES)) {
				resultCollection = dao.getResultCollectionScp500DespesaLiquidadaMes(reportModel);
			} else {
				resultCollection = dao.getResultCollectionScp500DespesaLiquidadaDia(reportModel);
			}
		}
		Double vlTotalLiquidado = 0D;
		Double vlTotalEstornado = 0D;
		Double vlTotalLiquidadoRP = 0D;
		Double vlTotalEstornadoRP = 0D;
		// Columns: 0 entity, 1 exercise, 2 month number or date depending on grouping, 3 to 6 the
		// four amounts, and an optional 7 due date.
		for (Object[] result : resultCollection) {
			OrdemCronologicaPagModelView liquidacao = new OrdemCronologicaPagModelView();
			liquidacao.setCdEntidade(getIntegerFromObject(result[0]));
			liquidacao.setNrExercicio(getIntegerFromObject(result[1]));
			liquidacao.setCodNaturezaDespesa(reportModel.getCodNaturezaDespesa());
			liquidacao.setCodFonteRecurso(reportModel.getCodFonteRecurso());
			liquidacao.setCodOrgao(reportModel.getCodOrgao());
			liquidacao.setIdLiquidacao(reportModel.getIdLiquidacao());
			// MES reads column 2 as a month number and looks up its display name in MesType. DIA
			// and TUDO read column 2 as a Date; any other grouping leaves both unset.
			if (tpAgrupamentoData.equals(TpAgrupamentoDataType.MES)) {
				liquidacao.setNrMes(getIntegerFromObject(result[2]));
				liquidacao.setNmMes(MesType.getType(liquidacao.getNrMes()).getDescription());
			} else if (tpAgrupamentoData.equals(TpAgrupamentoDataType.DIA) || tpAgrupamentoData.equals(TpAgrupamentoDataType.TUDO)) {
				liquidacao.setDtLiquidacao((Date) result[2]);
			}
			liquidacao.setVlLiquidado(getDoubleDeUmObject(result[3]));
			liquidacao.setVlEstornado(getDoubleDeUmObject(result[4]));
			liquidacao.setVlLiquidadoRP(getDoubleDeUmObject(result[5]));
			liquidacao.setVlEstornadoRP(getDoubleDeUmObject(result[6]));
			vlTotalLiquidado += liquidacao.getVlLiquidado();
			vlTotalEstornado += liquidacao.getVlEstornado();
			vlTotalLiquidadoRP += liquidacao.getVlLiquidadoRP();
			vlTotalEstornadoRP += liquidacao.getVlEstornadoRP();

			// Column 7 is present only in some of the queries. A missing column or a value that is
			// not a Date throws, the exception is swallowed, and the due date simply stays unset.
			try {
				liquidacao.setDataVencimento((Date) result[7]);
			} catch (Exception e) {
			}

			liquidacoes.add(liquidacao);
		}
		// The grand total row is always added, even when there were no rows, in which case all
		// four sums are zero. Its liquidation and fund fields are blanked so the report prints
		// them empty.
		OrdemCronologicaPagModelView liquidacao = new OrdemCronologicaPagModelView();
		liquidacao.setLbTotal("total");
		liquidacao.setLiquidacao("");
		liquidacao.setFonteRecurso("");
		liquidacao.setVlLiquidado(vlTotalLiquidado);
		liquidacao.setVlEstornado(vlTotalEstornado);
		liquidacao.setVlLiquidadoRP(vlTotalLiquidadoRP);
		liquidacao.setVlEstornadoRP(vlTotalEstornadoRP);
		liquidacoes.add(liquidacao);
		return liquidacoes;
	}

	/**
	 * Delegates to a newly built EntidadeBO to list the exercises valid for the given entity.
	 */
	public Collection<Integer> getExerciciosValidos(Integer codEntidade) {
		EntidadeBO entidadeBO = new EntidadeBO(this.conexao);
		return entidadeBO.getExerciciosValidosPortal(codEntidade);
	}

	/**
	 * Fills exactly one of the two collections on the report model, depending on isScp550 as set
	 * by process.
	 */
	private OrdemCronologicaPagReportModel getCollection(OrdemCronologicaPagReportModel reportModel) {
		if (this.isScp550) {
			reportModel.setScp550Collection(preencheScp550ModelViews(reportModel));
			return reportModel;
		} else {
			reportModel.setScp500Collection(preencheScp500ModelViews(reportModel));
			return reportModel;
		}

	}

	/**
	 * Liquidations are added first and reversals after them. Each is mapped by
	 * preencheScp55ModelView, with the argument for the other kind passed as null.
	 */
	private List<Scp55LiquidacaoModelView> preencheScp550ModelViews(OrdemCronologicaPagReportModel reportModel) {
		List<Scp55LiquidacaoModelView> liquidacaoCollection = new ArrayList<Scp55LiquidacaoModelView>();
		Collection<Scp55LiquidacaoModel> liquidacoes = dao.getScp55Liquidacao(reportModel);
		for (Scp55LiquidacaoModel liquidacao : liquidacoes) {
			liquidacaoCollection.add(this.preencheScp55ModelView(liquidacao, null, TpLancamentoDOType.LIQUIDACAO));
		}

		Collection<Scp55EstornoLiquidacaoModel> estornoLiquidacoes = dao.getScp55EstornoLiquidacao(reportModel);
		for (Scp55EstornoLiquidacaoModel estorno : estornoLiquidacoes) {
			liquidacaoCollection.add(this.preencheScp55ModelView(null, estorno, TpLancamentoDOType.ESTORNO_DE_LIQUIDACAO));
		}
		return liquidacaoCollection;
	}

	/**
	 * Builds one detailed row. The lançamento type decides the source: a liquidation uses its own
	 * data, while a reversal reloads its liquidation by id. Everything from the commitment detail
	 * onward is shared and reads the liquidation variable, so for reversals it reflects the
	 * reloaded liquidation.
	 */
	private Scp55LiquidacaoModelView preencheScp55ModelView(Scp55LiquidacaoModel liquidacao, Scp55EstornoLiquidacaoModel estornoLiquidacao, TpLancamentoDOType tpLancamentoDO) {
		Scp55LiquidacaoModelView mv = new Scp55LiquidacaoModelView();
		Scp55EmpenhoDetalheModel empenhoDetalhe = new Scp55EmpenhoDetalheModel();

		if (tpLancamentoDO != null && tpLancamentoDO.equals(TpLancamentoDOType.LIQUIDACAO)) {
			mv.setDsLancamento("LIQUIDAÇÃO");
			mv.setIsLiquidacao(Boolean.TRUE);
			// Uses the commitment's own detail, or, when it has none, the detail of its original
			// commitment.
			empenhoDetalhe = liquidacao.getEmpenho().getEmpenhoDetalhe();
			if (empenhoDetalhe == null) {
				empenhoDetalhe = liquidacao.getEmpenho().getEmpenhoOriginal().getEmpenhoDetalhe();
			}
			mv.setCodLiquidacao(liquidacao.getNumeroLiquidacao());
			mv.setNrEmpenho(liquidacao.getEmpenho().getNumeroEmpenho());
			mv.setVlEmpenho(new BigDecimal(liquidacao.getEmpenho().getValor().doubleValue()));
			mv.setVlLiquidacao(new BigDecimal(liquidacao.getValor().doubleValue()));
			mv.setHistoricoLiquidacao(liquidacao.getDescricao());
			mv.setDataVencimento(liquidacao.getDataVencimento());
			mv.setJustificativaVencimento(liquidacao.getJustificativaVencimento());

		} else if (tpLancamentoDO != null && tpLancamentoDO.equals(TpLancamentoDOType.ESTORNO_DE_LIQUIDACAO)) {
			mv.setDsLancamento("NOTA DE ESTORNO DE LIQUIDAÇÃO");
			mv.setIsEstornoLiquidacao(Boolean.TRUE);
			// Replaces the null parameter with the liquidation the reversal points to. The
			// servant, documents and certificates further down rely on this.
			liquidacao = (Scp55LiquidacaoModel) conexao.buscar(Scp55LiquidacaoModel.class, estornoLiquidacao.getLiquidacao().getIdLiquidacao());
			empenhoDetalhe = liquidacao.getEmpenho().getEmpenhoDetalhe();
			if (empenhoDetalhe == null) {
				empenhoDetalhe = liquidacao.getEmpenho().getEmpenhoOriginal().getEmpenhoDetalhe();
			}
			mv.setNrEstornoLiquidacao(estornoLiquidacao.getNumero());
			// The row code joins the liquidation number and the reversal number as digits.
			// Example: liquidation 12 and reversal 3 give "123", then 123. A joined value beyond
			// int range makes parseInt throw NumberFormatException.
			Integer numero = Integer.parseInt(liquidacao.getNumeroLiquidacao() + "" + estornoLiquidacao.getNumero());
			mv.setCodLiquidacao(numero);
			mv.setDsEmpenhoExercicio(liquidacao.getEmpenho().getNumeroEmpenho() + "/" + liquidacao.getEmpenho().getExercicioEmpenho());
			mv.setDsLiquidacaoExercicio(liquidacao.getNumeroLiquidacao() + "/" + liquidacao.getExercicioLiquidacao());
			mv.setDtEmissaoEstornoLiquidacao(estornoLiquidacao.getData());
			// For reversals, the commitment amount column shows the reversal's previous balance
			// instead of the commitment value.
			mv.setVlEmpenho(new BigDecimal(estornoLiquidacao.getSaldoAnterior().doubleValue()));
			mv.setVlLiquidacao(new BigDecimal(estornoLiquidacao.getValor().doubleValue()));
			mv.setHistoricoLiquidacao(estornoLiquidacao.getDescricao());
		}

		if (empenhoDetalhe.getRequisicaoEmpenho() != null) {
			mv.setNrRequisicao(empenhoDetalhe.getRequisicaoEmpenho().getNumeroReqEmpenho());
		}
		if (empenhoDetalhe.getHistorico() != null) {
			mv.setHistorico(new String(empenhoDetalhe.getHistorico()));
		}
		mv.setNmTipoLicitacao(empenhoDetalhe.getTipoLicitacao().getNome());
		// Builds "number/exercise" from whichever parts exist. Number 15 with an exercise gives
		// "15/" followed by the exercise; only the number gives "15"; only the exercise gives the
		// exercise alone; neither gives "".
		String dsNumeroAnoLicitacao = "";
		if (empenhoDetalhe.getNumeroLicitacao() != null) {
			dsNumeroAnoLicitacao = empenhoDetalhe.getNumeroLicitacao() + (empenhoDetalhe.getExercicioLicitacao() != null ? "/" : "");
		}
		if (empenhoDetalhe.getExercicioLicitacao() != null) {
			dsNumeroAnoLicitacao += empenhoDetalhe.getExercicioLicitacao();
		}
		mv.setDsNumeroAnoLicitacao(dsNumeroAnoLicitacao);
		if (empenhoDetalhe.getContrato() != null) {
			mv.setDsNumeroAnoContrato(empenhoDetalhe.getContrato().getNumero() + "/" + empenhoDetalhe.getContrato().getExercicio());
			mv.setDtInicioVingencia(empenhoDetalhe.getContrato().getInicioVigencia());
			mv.setDtFimVingencia(empenhoDetalhe.getContrato().getFimVigencia());
			mv.setNrSequencia(empenhoDetalhe.getContrato().getSequencia());
		}
		if (empenhoDetalhe.getContratoAto() != null) {
			mv.setDsNumeroContratoAto(empenhoDetalhe.getContratoAto().getNumeroContratoAto().toString());
		}
		mv.setNmFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getNome());
		mv.setMatriculaFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getCodPessoa() + "-" + empenhoDetalhe.getFornecedor().getPessoa().getDigito());
		mv.setCidadeUFFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getCidade() + " / " + empenhoDetalhe.getFornecedor().getPessoa().getUf());

		// An 11-character document is taken as a CPF (natural person); any other length is handled
		// as a CNPJ, with every field shown in full.
		if (empenhoDetalhe.getFornecedor().getPessoa().getCpfOuCnpj().length() == 11) {
			mv.setLbDocumentoFornecedor("CPF");
			// Runs the configuration query once for every CPF supplier row.
			if (exibeDadosDePessoaFisica()) {
				mv.setNrDocumentoFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getCpfOuCnpjFormatado());
				mv.setEnderecoFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getEndereco() + ", " + empenhoDetalhe.getFornecedor().getPessoa().getNumero());
				mv.setBairroFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getBairro());
				mv.setCepFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getCep());
				mv.setNrTelefoneFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getTelefone());
				mv.setNrFaxFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getFax());
			} else {
				if (!empenhoDetalhe.getFornecedor().getPessoa().getCpfOuCnpjFormatado().isEmpty()) {
					// Keeps characters 3 to 11 of the formatted CPF and masks the rest. Example:
					// "123.456.789-01" becomes "***.456.789-**". A formatted value shorter than 12
					// characters makes substring throw.
					mv.setNrDocumentoFornecedor("***" + empenhoDetalhe.getFornecedor().getPessoa().getCpfOuCnpjFormatado().substring(3, 12) + "**");
				}
				// Each non-empty contact field is replaced by a fixed run of asterisks. Null or
				// empty fields are left unset rather than masked.
				if (empenhoDetalhe.getFornecedor().getPessoa().getEndereco() != null && !empenhoDetalhe.getFornecedor().getPessoa().getEndereco().isEmpty()) {
					mv.setEnderecoFornecedor("**************************************************");
				}
				if (empenhoDetalhe.getFornecedor().getPessoa().getBairro() != null && !empenhoDetalhe.getFornecedor().getPessoa().getBairro().isEmpty()) {
					mv.setBairroFornecedor("*****************");
				}
				if (empenhoDetalhe.getFornecedor().getPessoa().getCep() != null && !empenhoDetalhe.getFornecedor().getPessoa().getCep().isEmpty()) {
					mv.setCepFornecedor("********");
				}
				if (empenhoDetalhe.getFornecedor().getPessoa().getTelefone() != null && !empenhoDetalhe.getFornecedor().getPessoa().getTelefone().isEmpty()) {
					mv.setNrTelefoneFornecedor("************");
				}
				if (empenhoDetalhe.getFornecedor().getPessoa().getFax() != null && !empenhoDetalhe.getFornecedor().getPessoa().getFax().isEmpty()) {
					mv.setNrFaxFornecedor("************");
				}
			}
		} else {
			mv.setLbDocumentoFornecedor("CNPJ");
			mv.setNrDocumentoFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getCpfOuCnpjFormatado());
			mv.setEnderecoFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getEndereco() + ", " + empenhoDetalhe.getFornecedor().getPessoa().getNumero());
			mv.setBairroFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getBairro());
			mv.setCepFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getCep());
			mv.setNrTelefoneFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getTelefone());
			mv.setNrFaxFornecedor(empenhoDetalhe.getFornecedor().getPessoa().getFax());
		}
		// The organ, unit, project/activity and fund all come from the commitment's expense
		// account and fund link.
		mv.setCodOrgao(empenhoDetalhe.getContaDespesaFonte().getContaDespesa().getUnidade().getOrgao().getCodOrgao());
		mv.setNmOrgao(empenhoDetalhe.getContaDespesaFonte().getContaDespesa().getUnidade().getOrgao().getNome());
		mv.setCodOrgaoUnidade(this.montaIdentificacaoUnidade(empenhoDetalhe));
		mv.setNmUnidade(empenhoDetalhe.getContaDespesaFonte().getContaDespesa().getUnidade().getNome());
		mv.setCodProjetoAtividade(this.montaIdentificacaoProjetoAtividade(empenhoDetalhe));
		mv.setNmProjetoAtividade(empenhoDetalhe.getContaDespesaFonte().getContaDespesa().getProjetoAtividade().getNome());
		mv.setCodNaturezaDespesa(empenhoDetalhe.getNaturezaDespesa().getCodNaturezaDespesaMascarada());
		mv.setNmNaturezaDespesa(empenhoDetalhe.getNaturezaDespesa().getNome());
		mv.setNmDestinacaoRecurso(empenhoDetalhe.getContaDespesaFonte().getFonteRecurso().getNome());
		// Takes the servant and the documents from the liquidation, which for reversals is the
		// reloaded one.
		mv.setMatriculaServidor(liquidacao.getServidor().getMatricula());
		mv.setNmServidor(liquidacao.getServidor().getPessoaFisica().getNome());
		mv.setDocumentoCollection(this.setaDocumentos(liquidacao.getScp55LiquidacaoDocumentoCollection()));
		if (liquidacao.getEmpenho() != null) {
			mv.setScp55EmpenhoCertidaoCollection(empenhoUtils.getEmpenhoCertidao(liquidacao.getEmpenho().getIdEmpenho()));
		}
		// Adds agreement code and name only when the commitment detail has an agreement fund id.
		this.setaContrapartidaConvenio(mv, empenhoDetalhe.getIdFonteRecursoConvenio());
		mv.setDtEmissao(empenhoDetalhe.getData());
		// Retentions are always zero on this path, unlike the earlier-year path, which sums them
		// per liquidation.
		mv.setVlRetencoes(BigDecimal.ZERO);
		mv.setCodContaDespesa(empenhoDetalhe.getContaDespesaFonte().getCodReduzido());
		mv.setCodDestinacaoReduzido(empenhoDetalhe.getContaDespesaFonte().getFonteRecurso().getCodFonteRecurso());

		return mv;
	}

	/**
	 * Runs the DAO-built native SQL for the agreement fund and copies column 0 (code) and column 1
	 * (name) into the row. With several result rows, the last one wins; with none, the row is left
	 * unchanged.
	 */
	private void setaContrapartidaConvenio(Scp55LiquidacaoModelView mv, Integer idFonteRecursoConvenio) {
		if (idFonteRecursoConvenio != null) {
			StringBuilder sql = new StringBuilder();
			sql.append(dao.montaSqlFonteRecurso(idFonteRecursoConvenio));

			Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());

			Collection<Object[]> resultCollection = parameter.getResultList();

			for (Object[] result : resultCollection) {
				mv.setCodConvenio(TreatObject.getIntegerFromObject(result[0]));
				mv.setNmConvenio(TreatObject.getStringFromObject(result[1]));
			}
		}

	}

	/**
	 * Maps the liquidation's fiscal documents to report documents. Scp55Documento is an inner
	 * class, so each one needs an enclosing Scp55LiquidacaoModelView instance, which is why a
	 * throwaway instance is created per document.
	 */
	private Collection<Scp55LiquidacaoModelView.Scp55Documento> setaDocumentos(Collection<Scp55LiquidacaoDocumentoModel> documentos) {
		Collection<Scp55LiquidacaoModelView.Scp55Documento> documentosCollection = new ArrayList<Scp55LiquidacaoModelView.Scp55Documento>();
		for (Scp55LiquidacaoDocumentoModel doc : documentos) {
			Scp55LiquidacaoModelView mv = new Scp55LiquidacaoModelView();
			Scp55LiquidacaoModelView.Scp55Documento Scp55Documento = mv.new Scp55Documento();
			Scp55Documento.setTipoDocumentoFiscal(doc.getTipoDocFiscal().getIdTipoDocFiscal());
			Scp55Documento.setDescricao(doc.getTipoDocFiscal().getNome());
			Scp55Documento.setNumero(doc.getNrDocumento());
			Scp55Documento.setData(doc.getData());
			// The value passes through doubleValue before becoming a BigDecimal, so it carries the
			// binary double value rather than an exact decimal.
			Scp55Documento.setValor(new BigDecimal(doc.getValor().doubleValue()));
			Scp55Documento.setSerie(doc.getTipoSerieDocFiscal().getNome());
			documentosCollection.add(Scp55Documento);
		}
		return documentosCollection;
	}

	/**
	 * Joins function, subfunction, program, project/activity type and order. Each number is
	 * formatted by Formatter.maskForInteger with a pattern of 2, 3, 4 and 3 zeros, in that order.
	 * The type is appended straight after the program, with no separator between them.
	 */
	private String montaIdentificacaoProjetoAtividade(Scp55EmpenhoDetalheModel empenhoDetalhe) {
		//Projeto/atividade - Código
		//Função
		//Subfunção
		//Programa
		//Tipo Projeto/ Atividade ("P"/"A")
		//Ordem
		//00.000.0000.000

		StringBuilder projetoAtividade = new StringBuilder();
		projetoAtividade.append(Formatter.maskForInteger("00", empenhoDetalhe.getContaDespesaFonte().getContaDespesa().getFuncao().getPk().getCodFuncao()));
		projetoAtividade.append(".");
		projetoAtividade.append(Formatter.maskForInteger("000", empenhoDetalhe.getContaDespesaFonte().getContaDespesa().getSubFuncao().getPk().getCodSubFuncao()));
		projetoAtividade.append(".");
		projetoAtividade.append(Formatter.maskForInteger("0000", empenhoDetalhe.getContaDespesaFonte().getContaDespesa().getPpaPrograma().getCodPrograma()));
		projetoAtividade.append(empenhoDetalhe.getContaDespesaFonte().getContaDespesa().getProjetoAtividade().getTipo());
		projetoAtividade.append(".");
		projetoAtividade.append(Formatter.maskForInteger("000", empenhoDetalhe.getContaDespesaFonte().getContaDespesa().getProjetoAtividade().getOrdem()));
		return projetoAtividade.toString();
	}

	//00.000
	private String montaIdentificacaoUnidade(Scp55EmpenhoDetalheModel empenhoDetalhe) {

		StringBuilder projetoAtividade = new StringBuilder();
		projetoAtividade.append(Formatter.maskForInteger("00", empenhoDetalhe.getContaDespesaFonte().getContaDespesa().getUnidade().getOrgao().getCodOrgao()));
		projetoAtividade.append(".");
		projetoAtividade.append(Formatter.maskForInteger("000", empenhoDetalhe.getContaDespesaFonte().getContaDespesa().getUnidade().getCodUnidade()));
		return projetoAtividade.toString();
	}

	/**
	 * Builds rows for years before 2013 from the liquidations of the chosen entity, exercise and
	 * date. Each row carries the entity, supplier document, fund destination, optional agreement
	 * name and summed retentions.
	 */
	private List<DespesaLiquidadaModel> preencheScp500ModelViews(OrdemCronologicaPagReportModel reportModel) {
		List<LiquidacaoModel> liquidacoes = this.getDespesaLiquidadaList(reportModel);
		liquidacaoModelCollection = new ArrayList<DespesaLiquidadaModel>();
		for (LiquidacaoModel liquidacao : liquidacoes) {
			// The retention sum is reset for each liquidation; without this reset, each row would
			// also include the retentions of all earlier rows.
			vlRetencoes = 0D;
			liquidacaoModel = new DespesaLiquidadaModel();
			// The same entity is loaded again for every liquidation, since it depends only on the
			// report model.
			EntidadeModel entidade = entidadeBO.getEntidade(reportModel.getCodEntidade());
			liquidacaoModel.setDsEntidade(entidade.getNome());
			liquidacaoModel.setDsUfEntidade(entidade.getCidade().getUf());
			liquidacaoModel.setEntidade(entidade);
			liquidacaoModel.setNmRelatorio("LIQUIDAÇÃO");
			liquidacaoModel.setLiquidacao(liquidacao);
			liquidacaoModel.setNrDocumento(pessoaBO.getNrDocumento(liquidacao.getEmpenho().getFornecedor().getPessoa(), true));
			liquidacaoModel.setDestinacaoRecurso(dao.getDestinacaoRecurso(liquidacao.getEmpenho()));
			if (liquidacao.getEmpenho().getCodConvenio() != null) {
				// The agreement name is looked up only when the commitment has an agreement code.
				liquidacaoModel.setNmConvenio(dao.getNomeConvenio(liquidacao.getEmpenho().getPk().getCodEntidade(), liquidacao.getEmpenho().getCodConvenio()));
			}
			// Retentions are the sum of both revenue collections. Example: revenue retentions 10
			// and 5 plus an extra-budget retention of 2.5 give 17.5.
			for (LiquidacaoReceitaModel pagamentoReceita : liquidacao.getLiquidacaoReceitaCollection()) {
				vlRetencoes += pagamentoReceita.getValor();
			}

			for (LiquidacaoReceitaExtraModel liquidacaoReceitaExtra : liquidacao.getLiquidacaoReceitaExtraCollection()) {
				vlRetencoes += liquidacaoReceitaExtra.getValor();
			}

			liquidacaoModel.setVlRetencoes(vlRetencoes);
			liquidacaoModelCollection.add(liquidacaoModel);
		}
		return liquidacaoModelCollection;
	}

	private void setaDadosEntidade(OrdemCronologicaPagReportModel reportModel) {
		// Loads the entity by its primary key; if no entity exists for the code, find returns null
		// and the getters below throw.
		EntidadeModel entidade = (EntidadeModel) this.conexao.getEntityManager().find(EntidadeModel.class, reportModel.getCodEntidade());
		reportModel.setCnpj(entidade.getCnpjMascarado());
		reportModel.setEnderecoEntidade(this.getEnderecoEntidade(entidade));
		reportModel.setContatoEntidade(this.getContatoEntidade(entidade));
		reportModel.setDsEntidade(entidade.getNome());
	}

	/**
	 * Produces "street, number - city - masked postal code", leaving out ", number" when the
	 * number is null.
	 */
	private String getEnderecoEntidade(EntidadeModel entidade) {
		StringBuilder endereco = new StringBuilder();
		endereco.append(entidade.getLogradouro());
		if (entidade.getNumero() != null) {
			endereco.append(", " + entidade.getNumero());
		}
		endereco.append(" - " + entidade.getCidade().getNome() + " - " + Formatter.maskForCep(entidade.getCep()));
		return endereco.toString();
	}

	/**
	 * Produces "Fone: x    Fax: y". Either part is omitted when null, so a fax without a phone
	 * starts with the spaces, and an entity with neither gives "".
	 */
	private String getContatoEntidade(EntidadeModel entidade) {
		StringBuilder contato = new StringBuilder();
		if (entidade.getTelefone() != null) {
			contato.append("Fone: " + entidade.getTelefone());
		}
		if (entidade.getFax() != null) {
			contato.append("    Fax: " + entidade.getFax());
		}
		return contato.toString();
	}

	/**
	 * Passes the entity code, exercise and date of the report model to the DAO query for
	 * liquidations.
	 */
	public List<LiquidacaoModel> getDespesaLiquidadaList(OrdemCronologicaPagReportModel reportModel) {
		return dao.getDespesaLiquidadaList(reportModel.getCodEntidade(), reportModel.getExercicio(), reportModel.getData());
	}

	public Collection<OpcaoParaSelect> getEntidadesLicenciadas() {
		return entidadeBO.getEntidadesLicenciadasOpcaoParaSelect();
	}

	public Collection<Integer> getExerciciosValidosPortal() {
		return entidadeBO.getExerciciosValidosPortal();
	}

	/**
	 * Fills the header name and category description only for the filters that are set; null
	 * filters leave their fields untouched.
	 */
	public void preencheDadosHeader(OrdemCronologicaPagReportModel reportModel) {
		if (reportModel.getCodEntidade() != null) {
			reportModel.setNmEntidade(dao.getNmEntidade(reportModel));
		}
		if (reportModel.getCodCategoria() != null) {
			reportModel.setNomeCategoria(TpCategoriaContratoType.getType(reportModel.getCodCategoria()).getDescription());
		}

	}

	/**
	 * Reads the global setting (no entity, no exercise) that decides whether natural-person
	 * supplier data is shown in full. It returns true only when the value converts to the integer
	 * 1. A missing row, a null or a value that does not convert ends in the swallowed exception
	 * and returns false.
	 */
	public Boolean exibeDadosDePessoaFisica() {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT pv.valor FROM SCP55_CONFIG_PARAMETRO p ");
		consulta.concatenar(" 	JOIN SCP55_CONFIG_PARAMETROVALOR pv ON (pv.idConfig_parametro = p.idConfig_parametro) ");
		consulta.concatenar(" WHERE pv.codEntidade IS NULL ");
		consulta.concatenar("   AND pv.exercicio IS NULL ");
		consulta.concatenar("   AND p.codParametro = 'FLAGPUBLICARDADOSPFPORTALTRANSP' ");
		Object exibeDadosDePessoaFisica = conexao.buscarResultadoUnicoNativo(consulta);
		try {
			return TreatObject.getIntegerFromObject(exibeDadosDePessoaFisica).equals(1);
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Lists expense natures as select options for the entity and exercise. For 2013 and later,
	 * only analytic natures whose code starts with one of the fixed prefixes are listed, labelled
	 * with the masked code and the name. For earlier years, every nature not flagged synthetic is
	 * listed, labelled with the raw code and the name. Entity and exercise are concatenated into
	 * the query text rather than bound as parameters.
	 */
	public List<OpcaoParaSelect> buscarListaNaurezaDespesa(OrdemCronologicaPagReportModel rm) {
		List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();
		// A local variable that shadows the field of the same name; the field set by process is
		// neither read nor changed here.
		Boolean isScp550 = rm.getExercicio() >= 2013;
		if (isScp550) {

			ConsultaComParametros consulta = new ConsultaComParametros(Scp55NaturezaDespesaModel.class);
			consulta.concatenar(" SELECT n FROM Scp55NaturezaDespesaModel n");
			consulta.concatenar(" WHERE n.entidade.codEntidade = " + rm.getCodEntidade());
			consulta.concatenar(" AND n.exercicio = " + rm.getExercicio());
			consulta.concatenar(" AND n.ehAnalitica='1' ");
			consulta.concatenar("   	AND  (n.codNaturezaDespesa LIKE '442251%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '443251%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '444251%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '445051%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '447251%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '448051%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449051%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449151%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449251%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449351%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449451%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449551%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449651%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '44717051%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '332230%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '333230%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '334230%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '335030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339230%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339330%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339430%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339530%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339630%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '445030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '333232%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '334232%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '337232%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339032%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339046%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339132%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339232%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339246%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339332%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339432%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339532%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339546%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339632%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339646%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339130%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '338030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '337230%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '44717030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '44737030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '44747030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '44909230%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33717030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33737030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33747030%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33909230%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33919230%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '44903009%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '44903010%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '44903035%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '44903036%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '44903099%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33803700%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33903615%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33903616%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33903910%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33903912%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33913910%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33913912%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33913914%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33953615%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33953616%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33953910%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33953912%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33953914%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33963615%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33963616%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33963910%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33963912%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '33963914%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339637%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449037%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449137%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339537%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339237%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339137%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339037%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '332236%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '332239%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '333236%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '333239%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '334236%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '334239%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '335036%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '335039%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '337236%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '337239%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '338036%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '338039%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339036%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339039%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339136%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339139%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339236%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339239%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339336%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339339%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339436%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339439%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339536%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339539%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339636%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339639%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '445036%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '445039%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449036%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449039%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449139%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '332235%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '332240%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '333235%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '333240%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '334235%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '334240%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '335035%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '335040%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '337235%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '337240%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '338035%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339035%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339040%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339135%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339140%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339235%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339240%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339340%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339440%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339535%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339540%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339635%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '339640%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '445040%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449035%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449040%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449135%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449140%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449540%' ");
			consulta.concatenar("   	OR  n.codNaturezaDespesa LIKE '449640%') ");
			consulta.concatenar(" ORDER BY n.codNaturezaDespesa ");
			List<Scp55NaturezaDespesaModel> listaModel = conexao.buscar(consulta);

			for (Scp55NaturezaDespesaModel n : listaModel) {
				opcoes.add(new OpcaoParaSelect(n.getCodNaturezaDespesa().toString(), n.getCodNaturezaDespesaMascarada() + " - " + n.getNome()));
			}
			return opcoes;
		} else {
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
	}

	/**
	 * Lists all funds of the entity ordered by code, as "code - name" options. Here the entity
	 * code is bound as a named parameter.
	 */
	public Collection<OpcaoParaSelect> getFonteRecursoCollection(OrdemCronologicaPagReportModel rm) {
		List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

		ConsultaComParametros consulta = new ConsultaComParametros(Scp55FonteRecursoModel.class);

		consulta.concatenar(" SELECT fonte FROM Scp55FonteRecursoModel fonte ");
		consulta.concatenar(" WHERE fonte.entidade.codEntidade = :codEntidade ");
		consulta.adicionarParametro("codEntidade", rm.getCodEntidade());
		consulta.concatenar(" ORDER BY fonte.codFonteRecurso ");
		List<Scp55FonteRecursoModel> listaModel = conexao.buscar(consulta);

		for (Scp55FonteRecursoModel f : listaModel) {
			opcoes.add(new OpcaoParaSelect(f.getCodFonteRecurso().toString(), f.getCodFonteRecurso() + " - " + f.getNome()));
		}
		return opcoes;

	}

	////////////////////////////////// Desenvolvimento da Ordem Cronológica ///////////////////////////////

	public List<OrdemCronologicaPagModelView> getListaOrdemCronologica(OrdemCronologicaPagReportModel reportModel) {
		// Builds the chronological listing for 2013 and later. Besides the amounts, each row
		// carries the liquidation number, fund, supplier, justification, due date and first
		// payment date.
		List<OrdemCronologicaPagModelView> liquidacoes = new ArrayList<OrdemCronologicaPagModelView>();
		// Columns read: 0 entity, 1 exercise, 2 liquidation date, 3 to 6 amounts, 7 due date, 8
		// liquidation number, 9 fund code, 10 fund name, 12 supplier, 13 justification, 14
		// liquidation id. Column 11 is not used.
		Collection<Object[]> resultCollection = dao.getResultCollectionScp550DespesaLiquidadaDiaDataVencimentoPrincipal(reportModel);

		Double vlTotalLiquidado = 0D;
		Double vlTotalEstornado = 0D;
		Double vlTotalLiquidadoRP = 0D;
		Double vlTotalEstornadoRP = 0D;

		for (Object[] result : resultCollection) {
			OrdemCronologicaPagModelView liquidacao = new OrdemCronologicaPagModelView();
			liquidacao.setCdEntidade(getIntegerFromObject(result[0]));
			liquidacao.setNrExercicio(getIntegerFromObject(result[1]));
			liquidacao.setCodNaturezaDespesa(reportModel.getCodNaturezaDespesa());
			liquidacao.setCodFonteRecurso(reportModel.getCodFonteRecurso());
			liquidacao.setCodOrgao(reportModel.getCodOrgao());
			liquidacao.setIdLiquidacao(getIntegerFromObject(result[14]));

			// Shown as "number/exercise"; for example, liquidation 45 in exercise E becomes
			// "45/E".
			liquidacao.setLiquidacao(getIntegerFromObject(result[8]) + "/" + getIntegerFromObject(result[1]));
			liquidacao.setFonteRecurso(getIntegerFromObject(result[9]) + "-" + getStringFromObject(result[10]));
			liquidacao.setFornecedor(getStringFromObject(result[12]));
			liquidacao.setJustificativa(getStringFromObject(result[13]));

			// A null or empty justification is replaced by a fixed text, so the report never
			// prints a blank justification.
			if (liquidacao.getJustificativa() == null || liquidacao.getJustificativa().isEmpty()) {
				liquidacao.setJustificativa("Sem justificativa relacionada");
			}

			liquidacao.setDtLiquidacao((Date) result[2]);

			liquidacao.setVlLiquidado(getDoubleDeUmObject(result[3]));
			liquidacao.setVlEstornado(getDoubleDeUmObject(result[4]));
			liquidacao.setVlLiquidadoRP(getDoubleDeUmObject(result[5]));
			liquidacao.setVlEstornadoRP(getDoubleDeUmObject(result[6]));

			// Runs one payment query per row, keyed by the liquidation id from column 14.
			Collection<Object[]> resultCollectionPE = dao.getPagamentoEfetivado(getIntegerFromObject(result[14]));

			// Only the first effected payment is used
			Iterator iterator = resultCollectionPE.iterator();
			if (iterator.hasNext()) {
				Object[] resultPE = (Object[]) iterator.next();
				// Column 1 of the payment row is taken as the payment date; which row comes first
				// depends on the ordering of the DAO query.
				liquidacao.setDataPagamento((Date) resultPE[1]);
			}

			vlTotalLiquidado += liquidacao.getVlLiquidado();
			vlTotalEstornado += liquidacao.getVlEstornado();
			vlTotalLiquidadoRP += liquidacao.getVlLiquidadoRP();
			vlTotalEstornadoRP += liquidacao.getVlEstornadoRP();

			// The due date is optional; if column 7 is not a Date, the cast throws, the exception
			// is swallowed and the field stays unset.
			try {
				liquidacao.setDataVencimento((Date) result[7]);
			} catch (Exception e) {
			}

			liquidacoes.add(liquidacao);
		}

		// The total row is added only when there is at least one row, unlike
		// getDespesaLiquidadaGroup. Copying the label into the fund field makes "total" appear in
		// the fund column.
		if (!liquidacoes.isEmpty()) {
			OrdemCronologicaPagModelView liquidacao = new OrdemCronologicaPagModelView();
			liquidacao.setLbTotal("total");
			liquidacao.setFonteRecurso(liquidacao.getLbTotal());
			liquidacao.setVlLiquidado(vlTotalLiquidado);
			liquidacao.setVlEstornado(vlTotalEstornado);
			liquidacao.setVlLiquidadoRP(vlTotalLiquidadoRP);
			liquidacao.setVlEstornadoRP(vlTotalEstornadoRP);
			liquidacoes.add(liquidacao);
		}
		return liquidacoes;
	}
}
