/*
 * Builds the "Empenhos de Diárias Concedidas" report. It loads the commitments (empenhos) whose
 * expense nature has element code 14 within the chosen exercise, entity and period, and turns each
 * into a tree of view objects for the Jasper layout. Each empenho view holds its product items,
 * its reversals with their reversions, and its liquidations. Each liquidation view in turn holds
 * attachments, liquidation reversals, the matching diária and transport data, vehicle trips with
 * their fuelings, and effective payments with their reversals. Instance fields carry state between
 * these steps: requestURL and codEntidade are set before conversion and read deep inside it, and
 * the two reversal totals are reset for each empenho and summed by the reversal converters, so
 * process must run first.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.brucutu.utils.sort.Ordenador;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dalvatix.business.ContabilidadeUtil;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.zensaren.common.business.FornecedorBO;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.common.utils.Formatter;
import es.scp.business.empenhoutils.EmpenhoUtils;
import es.scp55.model.Scp55ContaDespesaModel;
import es.scp55.model.Scp55DiariaModel;
import es.scp55.model.Scp55EmpenhoModel;
import es.scp55.model.Scp55EstornoEmpenhoModel;
import es.scp55.model.Scp55EstornoLiquidacaoModel;
import es.scp55.model.Scp55EstornoPagamentoModel;
import es.scp55.model.Scp55LiquidacaoAnexoModel;
import es.scp55.model.Scp55LiquidacaoModel;
import es.scp55.model.Scp55NaturezaDespesaModel;
import es.scp55.model.Scp55PagamentoModel;
import es.scp55.model.Scp55RequisicaoEmpenhoItemModel;
import es.scp55.model.Scp55ReversaoEstornoEmpenhoModel;
import es.sgpm.model.FornecedorModel;
import es.sgpm.model.NaturezaDespesaModel;
import es.sgpm.model.PessoaFisicaModel;
import es.sgpm.model.ServidorCargoModel;
import es.sgpm.model.ServidorModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.Query;

/**
 * All lookups share one connection. The overloaded converteParaModelView methods are picked by
 * argument type, and several of them share instance fields, so the order of calls within one
 * empenho matters.
 */
public class EmpenhosDiariasConcedidasReportBO {

	/**
	 * Connection used for every JPQL lookup and, through its entity manager, for the native SQL
	 * queries. It is also handed to each helper BO created here.
	 */
	private Conexao conexao;
	/**
	 * Running totals for the empenho being converted. They are zeroed at the start of each empenho
	 * conversion, increased by the reversal and reversion converters, and copied into the view
	 * after the reversal loop.
	 */
	private Double vlEstornoEmpenho = 0.00, vlReversaoEstornoEmpenho = 0.00;
	/**
	 * Entity code copied from the report model in getCollection. buscarCargoServidor reads it for
	 * every supplier, so it must be set before any conversion.
	 */
	private Integer codEntidade;
	/**
	 * Supplies the certidão collection attached to each empenho view, looked up by empenho id.
	 */
	private EmpenhoUtils empenhoUtils;

	/**
	 * Base URL for download links of stored attachments. It stays empty until process copies it
	 * from the report model.
	 */
	private String requestURL = "";

	/**
	 * EmpenhoUtils gets the same connection, so both read through one connection.
	 */
	public EmpenhosDiariasConcedidasReportBO(Conexao conexao) {
		this.conexao = conexao;
		this.empenhoUtils = new EmpenhoUtils(conexao);
	}

	/**
	 * Fills the report name, export name and Jasper file path on the incoming model before
	 * initialising it, because the initialiser receives that model. The cast needs the initialiser
	 * to return an EmpenhosDiariasConcedidasReportModel, otherwise a ClassCastException is thrown.
	 */
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParam) {

		reportModelParam.setNmRelatorio("Empenhos de Diárias Concedidas");
		reportModelParam.setExternalName("EmpenhosDiariasConcedidas");
		reportModelParam.setNmReportFile(File.separator + "rptEmpenhosDiariasConcedidas.jasper");

		EmpenhosDiariasConcedidasReportModel reportModel = (EmpenhosDiariasConcedidasReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParam);

		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		// The subtitle shows the period start and end in day/month/four-digit-year form.
		reportModel.setNmRelatorioComplemento("Período de Empenho: " + df.format(reportModel.getPeriodo().getDtInicio()) + " a " + df.format(reportModel.getPeriodo().getDtFinal()));

		// Stored before getCollection because the liquidation converter builds attachment download
		// links from it.
		this.requestURL = reportModel.getRequestURL();

		reportModel = getCollection(reportModel);

		return reportModel;
	}

	public FornecedorModel buscaFornecedorPorDocumento(String nrDocumentoFornecedor) {
		return new FornecedorBO(conexao).buscaFornecedorPorDocumento(nrDocumentoFornecedor);
	}

	/**
	 * Read once per report in converteParaModelView(List). When it is false, an 11-character CPF
	 * and longer RG values are masked.
	 */
	public Boolean exibeDadosDePessoaFisica() {
		return (new FornecedorBO(conexao).exibeDadosDePessoaFisica());
	}

	/**
	 * Sets codEntidade first, since converting each empenho looks up the supplier's job title in
	 * that entity. It then stores the converted views on the report model.
	 */
	private EmpenhosDiariasConcedidasReportModel getCollection(EmpenhosDiariasConcedidasReportModel reportModel) {
		codEntidade = reportModel.getCodEntidade();

		List<Scp55EmpenhoModel> empenhos = buscarEmpenhos(reportModel);


		reportModel.setEmpenhos(converteParaModelView(empenhos));

		return reportModel;
	}

	/**
	 * Fetches the masking flag once and passes it to every empenho conversion instead of asking
	 * per empenho. Output order matches the already sorted input list.
	 */
	private List<EmpenhoModelView> converteParaModelView(List<Scp55EmpenhoModel> empenhos) {
		List<EmpenhoModelView> empenhosMV = new ArrayList<EmpenhoModelView>();
		Boolean exibeDadosDePessoaFisica = exibeDadosDePessoaFisica();
		for (Scp55EmpenhoModel empenho : empenhos) {
			empenhosMV.add(converteParaModelView(empenho, exibeDadosDePessoaFisica));
		}

		return empenhosMV;
	}

	/**
	 * Builds one empenho view. The two reversal totals are zeroed first because the reversal
	 * converters add to them, and the reversal loop must finish before the totals are copied into
	 * the view.
	 */
	private EmpenhoModelView converteParaModelView(Scp55EmpenhoModel empenho, Boolean exibeDadosDePessoaFisica) {
		String dsRG = "", dsCpfCnpj = "", rg = "";
		vlEstornoEmpenho = 0.00;
		vlReversaoEstornoEmpenho = 0.00;

		EmpenhoModelView empenhoMV = new EmpenhoModelView();

		empenhoMV.setNumeroEmpenho("" + empenho.getNumeroEmpenho() + "/" + empenho.getExercicioEmpenho());
		empenhoMV.setDataEmpenho(empenho.getEmpenhoDetalhe().getData());
		empenhoMV.setValorEmpenho(empenho.getValor());

		Scp55ContaDespesaModel contaDespesa = empenho.getEmpenhoDetalhe().getContaDespesaFonte().getContaDespesa();
		// Functional classification built from the expense account in this order: organ, unit,
		// function, subfunction, programme, project/activity type and order. Each part is
		// formatted with a zero pattern of width 2, 3, 2, 3, 4, 1 and 3, and the parts are joined
		// by dots into the shape 00.000.00.000.0000.0.000.
		StringBuilder dsFuncional = new StringBuilder();
		dsFuncional.append(Formatter.maskForInteger("00", contaDespesa.getUnidade().getOrgao().getCodOrgao()));
		dsFuncional.append(".");
		dsFuncional.append(Formatter.maskForInteger("000", contaDespesa.getUnidade().getCodUnidade()));
		dsFuncional.append(".");
		dsFuncional.append(Formatter.maskForInteger("00", contaDespesa.getFuncao().getPk().getCodFuncao()));
		dsFuncional.append(".");
		dsFuncional.append(Formatter.maskForInteger("000", contaDespesa.getSubFuncao().getPk().getCodSubFuncao()));
		dsFuncional.append(".");
		dsFuncional.append(Formatter.maskForInteger("0000", contaDespesa.getPpaPrograma().getCodPrograma()));
		dsFuncional.append(".");
		dsFuncional.append(Formatter.maskForInteger("0", contaDespesa.getProjetoAtividade().getTipo()));
		dsFuncional.append(".");
		dsFuncional.append(Formatter.maskForInteger("000", contaDespesa.getProjetoAtividade().getOrdem()));
		empenhoMV.setDsFuncional(dsFuncional.toString());

		// The account is the reduced code of the account-source link, turned into text by string
		// concatenation.
		empenhoMV.setContaEmpenho("" + empenho.getEmpenhoDetalhe().getContaDespesaFonte().getCodReduzido());
		empenhoMV.setCodFonteRecurso(empenho.getEmpenhoDetalhe().getContaDespesaFonte().getFonteRecurso().getCodFonteRecurso());

		// Expense nature text is the masked code, two spaces, then the nature name.
		empenhoMV.setNaturezaDespesa(Formatter.maskForContaDespesa(empenho.getEmpenhoDetalhe().getNaturezaDespesa().getCodNaturezaDespesa()) + "  " + empenho.getEmpenhoDetalhe().getNaturezaDespesa().getNome());

		FornecedorModel fornecedor = empenho.getEmpenhoDetalhe().getFornecedor();
		PessoaFisicaModel pessoaFisica = new PessoaFisicaModel();

		// Looks up the natural-person record under the supplier's person code. The RG text is
		// filled only when this yields a record with a non-null RG.
		pessoaFisica = conexao.buscar(PessoaFisicaModel.class, fornecedor.getPessoa().getCodPessoa());

		if (pessoaFisica != null && pessoaFisica.getRg() != null) {
			dsRG = "RG: ";
		}

		// The label depends on the person type: CPF for natural persons, CNPJ otherwise.
		if (fornecedor.getPessoa().ehPessoaFisica())
			dsCpfCnpj += "CPF: ";
		else
			dsCpfCnpj += "CNPJ: ";

		// The full formatted document is shown when the flag allows it, for legal entities, or
		// when the raw value is null or not 11 characters long. Only an 11-character CPF is
		// masked, keeping characters 3 to 8, so 12345678901 becomes ***.456.789-**.
		if (exibeDadosDePessoaFisica || (!fornecedor.getPessoa().ehPessoaFisica()) || (fornecedor.getPessoa().getCpfOuCnpj() == null) || (fornecedor.getPessoa().getCpfOuCnpj().length() != 11))
			dsCpfCnpj += fornecedor.getPessoa().getCpfOuCnpjFormatado();
		else
			dsCpfCnpj += "***." + fornecedor.getPessoa().getCpfOuCnpj().substring(3, 6) + "." + fornecedor.getPessoa().getCpfOuCnpj().substring(6, 9) + "-**";

		if (pessoaFisica != null && pessoaFisica.getRg() != null) {
			// An RG shorter than 6 characters, or any RG when the flag allows it, is shown as
			// stored.
			if (exibeDadosDePessoaFisica || pessoaFisica.getRg().length() < 6) {
				dsRG += pessoaFisica.getRg();
			}
			else {
				// Otherwise dots and hyphens are stripped and a middle slice is kept between ***
				// and **. Its length shrinks with the stripped length: 9 or more keeps positions 3
				// to 6, so 12.345.678-9 becomes 123456789 and then ***4567**; 8 keeps three
				// characters, 7 keeps two and 6 keeps one. If stripping leaves fewer than 6
				// characters, nothing follows the label.
				rg = pessoaFisica.getRg().replaceAll("\\.", "").replaceAll("-", "");

				if (rg.length() >= 9) {
					dsRG += "***" + rg.substring(3, 7) + "**";
				}
				else if (rg.length() >= 8) {
					dsRG += "***" + rg.substring(3, 6) + "**";
				}
				else if (rg.length() >= 7) {
					dsRG += "***" + rg.substring(3, 5) + "**";
				}
				else if (rg.length() >= 6) {
					dsRG += "***" + rg.substring(3, 4) + "**";
				}
			}
		}

		// The issuing UF is appended whenever present, even when no RG value was added.
		if (pessoaFisica != null && pessoaFisica.getDsRgUf() != null) {
			dsRG += " " + pessoaFisica.getDsRgUf();
		}

		// Supplier line is made of person code, hyphen, check digit, name, document, RG and job
		// title. The job title is empty when the person has no active servant record in
		// codEntidade.
		empenhoMV.setFornecedor(fornecedor.getPessoa().getCodPessoa() + "-" + fornecedor.getPessoa().getDigito() + " " + fornecedor.getPessoa().getNome() + " " + dsCpfCnpj + " " + dsRG + "   " + buscarCargoServidor(fornecedor.getPessoa().getCodPessoa(), codEntidade));

		if (empenho.getEmpenhoDetalhe().getHistorico() != null) {
			// Copied into a new String only when present; otherwise the description is left unset.
			empenhoMV.setDescricao(new String(empenho.getEmpenhoDetalhe().getHistorico()));
		}

		// Product lines come from the requisition items. An empenho without a requisition or items
		// gets an empty list, not null.
		List<ProdutoModelView> produtos = new ArrayList<ProdutoModelView>();
		if (empenho.getEmpenhoDetalhe().getRequisicaoEmpenho() != null && empenho.getEmpenhoDetalhe().getRequisicaoEmpenho().getRequisicaoItensCollection() != null) {
			for (Scp55RequisicaoEmpenhoItemModel produto : empenho.getEmpenhoDetalhe().getRequisicaoEmpenho().getRequisicaoItensCollection()) {
				produtos.add(converteParaModelView(produto));
			}
		}

		empenhoMV.setProdutos(produtos);

		empenhoMV.setScp55EmpenhoCertidaoCollection(empenhoUtils.getEmpenhoCertidao(empenho.getIdEmpenho()));

		List<EstornoEmpenhoModelView> estornosEmpenhos = new ArrayList<EstornoEmpenhoModelView>();
		// Each reversal conversion adds its value to vlEstornoEmpenho and the values of its
		// reversions to vlReversaoEstornoEmpenho. The totals set right after therefore reflect
		// exactly this loop.
		for (Scp55EstornoEmpenhoModel EstornoEmpenho : empenho.getScp55EstornoEmpenhoCollection()) {
			estornosEmpenhos.add(converteParaModelView(EstornoEmpenho));
		}

		empenhoMV.setEstornosEmpenhos(estornosEmpenhos);
		empenhoMV.setValorEstornoEmpenho(vlEstornoEmpenho);
		empenhoMV.setValorReversaoEstornoEmpenho(vlReversaoEstornoEmpenho);

		List<LiquidacaoDiariaModelView> liquidacoesDiarias = new ArrayList<LiquidacaoDiariaModelView>();
		// Each liquidation is expanded with several extra queries: diária, transport, vehicle
		// trips, fuelings, previous readings and payment reversals.
		for (Scp55LiquidacaoModel liquidacao : empenho.getScp55LiquidacaoCollection()) {
			liquidacoesDiarias.add(converteParaModelView(liquidacao));
		}

		empenhoMV.setLiquidacoes(liquidacoesDiarias);

		return empenhoMV;
	}

	/**
	 * Returns "Cargo: " plus the job description, or an empty string. The servant record must
	 * belong to the entity and have no exoneration date. When several such records exist, ordering
	 * by admission date descending makes the most recently admitted one win.
	 */
	private String buscarCargoServidor(Integer codPessoa, Integer codEntidade) {

		ConsultaComParametros consulta = new ConsultaComParametros(ServidorModel.class);
		consulta.concatenar(" SELECT s FROM ServidorModel s where s.pessoaFisica.codPessoa= :paramCodPessoa ");
		consulta.concatenar(" AND s.entidade.codEntidade=:paramCodEntidade AND s.dataExoneracao is null order by dataAdmissao desc ");
		consulta.adicionarParametro("paramCodPessoa", codPessoa);
		consulta.adicionarParametro("paramCodEntidade", codEntidade);

		ServidorModel primeiroServidor = conexao.buscarPrimeiroResultado(consulta);

		if (primeiroServidor != null) {
			ConsultaComParametros consultaCargo = new ConsultaComParametros(ServidorCargoModel.class);
			consultaCargo.concatenar(" SELECT sc FROM ServidorCargoModel sc ");
			// The cargo is matched on both its code and the entity, since both fields form its
			// key.
			consultaCargo.concatenar(" WHERE sc.pk.codCargo=" + primeiroServidor.getCodCargo());
			consultaCargo.concatenar(" AND sc.pk.codEntidade=" + codEntidade);

			ServidorCargoModel cargo = conexao.buscarPrimeiroResultado(consultaCargo);
			// When the cargo row is missing, the result is an empty string rather than a bare
			// label.
			return cargo != null ? "Cargo: " + cargo.getDescricao() : "";
		}
		else
			return "";
	}

	/**
	 * Copies a requisition item into a product view. Product and unit of measure are read without
	 * null checks, so the item needs both.
	 */
	private ProdutoModelView converteParaModelView(Scp55RequisicaoEmpenhoItemModel produto) {
		ProdutoModelView produtoMV = new ProdutoModelView();

		produtoMV.setNome(produto.getProduto().getNome());
		produtoMV.setMarca(produto.getMarca());
		produtoMV.setUnidade(produto.getUnidadeMedida().getNome());
		produtoMV.setValor(produto.getValorUnitario());
		produtoMV.setQuantidade(produto.getQuantidade());
		produtoMV.setValorTotal(produto.getValorTotal());
		produtoMV.setDescricao(produto.getDescricao());

		return produtoMV;
	}

	/**
	 * Converts one empenho reversal and adds its value to vlEstornoEmpenho as a side effect. The
	 * value is unboxed into that total, so it must be non-null. Its reversions are converted in
	 * turn, and each adds to vlReversaoEstornoEmpenho.
	 */
	private EstornoEmpenhoModelView converteParaModelView(Scp55EstornoEmpenhoModel estornoEmpenho) {
		EstornoEmpenhoModelView estornoEmpenhoMV = new EstornoEmpenhoModelView();

		estornoEmpenhoMV.setNumero("" + estornoEmpenho.getNumero() + "/" + estornoEmpenho.getExercicio().getPk().getExercicio());
		estornoEmpenhoMV.setData(estornoEmpenho.getData());
		estornoEmpenhoMV.setValor(estornoEmpenho.getValor());
		estornoEmpenhoMV.setMotivo(estornoEmpenho.getMotivo());

		vlEstornoEmpenho = vlEstornoEmpenho + estornoEmpenhoMV.getValor();

		List<ReversaoEstornoEmpenhoModelView> reversoes = new ArrayList<ReversaoEstornoEmpenhoModelView>();
		for (Scp55ReversaoEstornoEmpenhoModel reversao : estornoEmpenho.getScp55ReversaoEstornoEmpenhoCollection()) {
			reversoes.add(converteParaModelView(reversao));
		}

		estornoEmpenhoMV.setReversoesEstornosEmpenhos(reversoes);

		return estornoEmpenhoMV;
	}

	/**
	 * Converts one reversion of a reversal and adds its value to the reversion total of the
	 * empenho being converted.
	 */
	private ReversaoEstornoEmpenhoModelView converteParaModelView(Scp55ReversaoEstornoEmpenhoModel reversao) {
		ReversaoEstornoEmpenhoModelView reversaoEstornoEmpenhoMV = new ReversaoEstornoEmpenhoModelView();

		reversaoEstornoEmpenhoMV.setNumero("" + reversao.getNumero() + "/" + reversao.getExercicio().getPk().getExercicio());
		reversaoEstornoEmpenhoMV.setData(reversao.getData());
		reversaoEstornoEmpenhoMV.setValor(reversao.getValor());

		vlReversaoEstornoEmpenho = vlReversaoEstornoEmpenho + reversaoEstornoEmpenhoMV.getValor();

		return reversaoEstornoEmpenhoMV;
	}

	/**
	 * Builds a liquidation view. It enriches the view with data the empenho query does not fetch,
	 * through separate queries keyed by the liquidation id.
	 */
	private LiquidacaoDiariaModelView converteParaModelView(Scp55LiquidacaoModel liquidacao) {
		LiquidacaoDiariaModelView liquidacaoDiaria = new LiquidacaoDiariaModelView();

		liquidacaoDiaria.setNumeroLiquidacao("" + liquidacao.getNumeroLiquidacao() + "/" + liquidacao.getExercicioLiquidacao());
		liquidacaoDiaria.setDataLiquidacao(liquidacao.getData());
		liquidacaoDiaria.setValorLiquidacao(liquidacao.getValor());

		List<AnexoReportModel> anexos = new ArrayList<AnexoReportModel>();
		AnexoReportModel anexoReportModel;

		for (Scp55LiquidacaoAnexoModel anexo : liquidacao.getLiquidacaoAnexoCollection()) {

			anexoReportModel = new AnexoReportModel();

			anexoReportModel.setIdAnexo(anexo.getIdLiquidacaoAnexo());
			anexoReportModel.setNome(anexo.getNomeLink());

			// Attachments whose stored link is recognised as a link keep it. All others are served
			// through the download endpoint.
			if (ContabilidadeUtil.ehLink(anexo.getLink())) {
				anexoReportModel.setLink(anexo.getLink());
			}
			else {
				// A missing or empty display name falls back to the file name held in the database
				// or taken from the link.
				if ((anexoReportModel.getNome() == null) || (anexoReportModel.getNome().isEmpty())) {
					anexoReportModel.setNome(anexo.getNomeDoArquivoDoBancoOuNomeDoArquivoDoLink());
				}
				// Attachment 42, for example, gives requestURL followed by
				// /downloadDocumento?idAnexo=42.
				anexoReportModel.setLink(requestURL + "/downloadDocumento" + "?idAnexo=" + anexo.getIdLiquidacaoAnexo());
			}
			anexos.add(anexoReportModel);

		}
		liquidacaoDiaria.setAnexos(anexos);

		List<EstornoLiquidacaoModelView> estornos = new ArrayList<EstornoLiquidacaoModelView>();
		for (Scp55EstornoLiquidacaoModel estorno : liquidacao.getScp55EstornoLiquidacaoCollection()) {
			estornos.add(converteParaModelView(estorno));
		}

		liquidacaoDiaria.setEstornos(estornos);

		// When no diária matches the liquidation, every diária field of the view stays unset. A
		// returned diária always has its law acts, city and objective type, because the query
		// inner-joins them.
		Scp55DiariaModel diaria = buscarDiaria(liquidacao.getIdLiquidacao());

		if (diaria != null) {
			// Law or act text is the document type name, a space, then number/year.
			liquidacaoDiaria.setLeiAtoAutorizacao(diaria.getLeiAtoAutorizacao().getTipoDocumento().getNome() + " " + diaria.getLeiAtoAutorizacao().getNrLeiAto() + "/" + diaria.getLeiAtoAutorizacao().getAnoLeiAto());
			liquidacaoDiaria.setLeiAtoConcessao(diaria.getLeiAtoConcessao().getTipoDocumento().getNome() + " " + diaria.getLeiAtoConcessao().getNrLeiAto() + "/" + diaria.getLeiAtoConcessao().getAnoLeiAto());
			liquidacaoDiaria.setDataInicial(diaria.getDtInicio());
			liquidacaoDiaria.setDataFinal(diaria.getDtFim());
			liquidacaoDiaria.setNumeroDiarias(diaria.getNrDiaria());
			liquidacaoDiaria.setValorDiaria(diaria.getVlDiaria());
			liquidacaoDiaria.setValorTotalDiaria(diaria.getVlTotal());
			liquidacaoDiaria.setCidadeDiaria(diaria.getCidade().getNome());
			liquidacaoDiaria.setUfDiaria(diaria.getCidade().getUf());
			liquidacaoDiaria.setTipoObjetivo(diaria.getTipoObjetivo().getDsTipoObjetivo());
			liquidacaoDiaria.setDescricao(diaria.getDsObjetivo());
		}

		// Transport data comes from a second query on the same diária rows. Its inner join on
		// meioTransporte returns nothing when no transport is set, which leaves description and
		// cost unset.
		Scp55DiariaModel diariaTransporte = buscarMeioTransporteCusto(liquidacao.getIdLiquidacao());

		if (diariaTransporte != null) {
			liquidacaoDiaria.setDescricaoTransporte(diariaTransporte.getMeioTransporte().getNome());
			liquidacaoDiaria.setCustoMeioTransporte(diariaTransporte.getCustoMeioTransporte());
		}

		List<VeiculoUtilizacaoModelView> veiculoUtilizacoes = new ArrayList<VeiculoUtilizacaoModelView>();
		// Vehicle trips are filtered by the liquidation's entity of origin, not by the report
		// entity.
		Collection<VeiculoUtilizacaoModelView> utilizacoes = buscarVeiculoUtilizacao(liquidacao.getIdLiquidacao(), liquidacao.getCodEntidadeOrigem());

		// Each trip is copied into a new view and given the fuelings that fall between its
		// departure and return dates. When no trip exists, setVeiculoUtilizacoes is not called and
		// the view keeps its default.
		if (utilizacoes.size() > 0) {
			for (VeiculoUtilizacaoModelView utilizacao : utilizacoes) {
				VeiculoUtilizacaoModelView veiculoUtilizacao = new VeiculoUtilizacaoModelView();
				veiculoUtilizacao.setIdVeiculo(utilizacao.getIdVeiculo());
				veiculoUtilizacao.setNrFrota(utilizacao.getNrFrota());
				veiculoUtilizacao.setDsVeiculo(utilizacao.getDsVeiculo());
				veiculoUtilizacao.setDtSaida(utilizacao.getDtSaida());
				veiculoUtilizacao.setVlAcumuladorSaida(utilizacao.getVlAcumuladorSaida());
				veiculoUtilizacao.setDtRetorno(utilizacao.getDtRetorno());
				veiculoUtilizacao.setVlAcumuladorRetorno(utilizacao.getVlAcumuladorRetorno());

				List<VeiculoAbastecimentoModelView> veiculoAbastecimentos = new ArrayList<VeiculoAbastecimentoModelView>();
				Collection<VeiculoAbastecimentoModelView> abastecimentos = buscarVeiculoAbastecimento(utilizacao.getIdVeiculo(), veiculoUtilizacao.getDtSaida(), veiculoUtilizacao.getDtRetorno());

				if (abastecimentos.size() > 0) {
					for (VeiculoAbastecimentoModelView abastecimento : abastecimentos) {
						VeiculoAbastecimentoModelView veiculoAbastecimento = new VeiculoAbastecimentoModelView();
						veiculoAbastecimento.setNrAbastecimento(abastecimento.getNrAbastecimento());
						veiculoAbastecimento.setDtAbastecimento(abastecimento.getDtAbastecimento());
						veiculoAbastecimento.setTpCombustivel(abastecimento.getTpCombustivel());
						veiculoAbastecimento.setTpAbastecimento(abastecimento.getTpAbastecimento());
						veiculoAbastecimento.setNrLitros(abastecimento.getNrLitros());
						veiculoAbastecimento.setVlUnitario(abastecimento.getVlUnitario());
						veiculoAbastecimento.setVlTotal(abastecimento.getVlTotal());
						veiculoAbastecimento.setKmAtual(abastecimento.getKmAtual());

						// One extra query per fueling fetches the accumulator reading before this
						// fueling, or 0.0 when there is none.
						Double kmAnterior = buscaKmAnterior(utilizacao.getIdVeiculo(), abastecimento.getDtAbastecimento());

						veiculoAbastecimento.setKmAnterior(kmAnterior);
						veiculoAbastecimentos.add(veiculoAbastecimento);
					}
				}

				veiculoUtilizacao.setVeiculoAbastecimentos(veiculoAbastecimentos);
				veiculoUtilizacoes.add(veiculoUtilizacao);
			}

			liquidacaoDiaria.setVeiculoUtilizacoes(veiculoUtilizacoes);
		}

		List<PagamentoDiariasConcedidasModelView> pagamentos = new ArrayList<PagamentoDiariasConcedidasModelView>();

		// Only effective payments are listed. contains uses the view's equality, so a payment
		// whose view equals one already added is skipped.
		for (Scp55PagamentoModel p : liquidacao.getPagamentosQueForamEfetivados()) {
			PagamentoDiariasConcedidasModelView pagView = convertePagamentoParaModelView(p);

			if (!pagamentos.contains(pagView))
				pagamentos.add(pagView);
		}


		liquidacaoDiaria.setEstornos(estornos);
		liquidacaoDiaria.setPagamentos(pagamentos);

		return liquidacaoDiaria;
	}

	/**
	 * The number combines the effective-payment number with the payment's exercise, in
	 * number/exercise form.
	 */
	private PagamentoDiariasConcedidasModelView convertePagamentoParaModelView(Scp55PagamentoModel pagamento) {
		PagamentoDiariasConcedidasModelView p = new PagamentoDiariasConcedidasModelView();

		p.setNumero("" + pagamento.getPagamentoEfetivado().getNrPagamento() + "/" + pagamento.getExercicio().getPk().getExercicio());
		p.setData(pagamento.getData());
		p.setValor(pagamento.getValor());

		List<EstornoPagamentoDiariasConcedidasModelView> estornos = new ArrayList<EstornoPagamentoDiariasConcedidasModelView>();
		// Reversals are fetched per payment. The list is set on the view only when the query
		// returns a non-null list.
		List<Scp55EstornoPagamentoModel> estornosModel = buscarEstornoPagamento(pagamento.getIdPagamento());

		if (estornosModel != null) {
			for (Scp55EstornoPagamentoModel e : estornosModel) {
				EstornoPagamentoDiariasConcedidasModelView estorno = new EstornoPagamentoDiariasConcedidasModelView();
				estorno.setNumero("" + e.getNumero() + "/" + e.getExercicio().getPk().getExercicio());
				estorno.setData(e.getData());
				estorno.setValor(e.getValor());

				estornos.add(estorno);
			}
			p.setEstornos(estornos);
		}

		return p;
	}

	/**
	 * A liquidation reversal view holds only number/exercise, date and value.
	 */
	private EstornoLiquidacaoModelView converteParaModelView(Scp55EstornoLiquidacaoModel estorno) {
		EstornoLiquidacaoModelView estornoMV = new EstornoLiquidacaoModelView();

		estornoMV.setNumero("" + estorno.getNumero() + "/" + estorno.getExercicio().getPk().getExercicio());
		estornoMV.setData(estorno.getData());
		estornoMV.setValor(estorno.getValor());

		return estornoMV;
	}

	@SuppressWarnings("unchecked")
	private List<Scp55EmpenhoModel> buscarEmpenhos(EmpenhosDiariasConcedidasReportModel reportModel) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55EmpenhoModel.class);

		consulta.concatenar(" SELECT empenho FROM Scp55EmpenhoModel empenho ");
		consulta.concatenar(" 	JOIN FETCH empenho.exercicio exercicio ");
		consulta.concatenar(" 	JOIN FETCH empenho.empenhoDetalhe empenhoDetalhe ");

		consulta.concatenar(" 	JOIN FETCH empenhoDetalhe.naturezaDespesa naturezaDespesa ");
		consulta.concatenar(" 	JOIN FETCH empenhoDetalhe.fornecedor fornecedor ");
		consulta.concatenar(" 	JOIN FETCH fornecedor.pessoa ");
		consulta.concatenar(" 	JOIN FETCH empenhoDetalhe.contaDespesaFonte contaDespesaFonte ");
		consulta.concatenar(" 	JOIN FETCH contaDespesaFonte.fonteRecurso fonteRecurso ");

		consulta.concatenar(" 	LEFT JOIN FETCH empenho.scp55LiquidacaoCollection liquidacao ");
		consulta.concatenar("	LEFT JOIN FETCH liquidacao.scp55PagamentoCollection pagamento");
		consulta.concatenar("	LEFT JOIN FETCH pagamento.pagamentoEfetivado pagamentoEfetivado");
		consulta.concatenar("	LEFT JOIN FETCH pagamento.exercicio exercicioPag");

		consulta.concatenar(" 	LEFT JOIN FETCH empenhoDetalhe.requisicaoEmpenho requisicaoEmpenho ");
		consulta.concatenar(" 	LEFT JOIN FETCH requisicaoEmpenho.requisicaoItensCollection requisicaoItem ");
		consulta.concatenar("	LEFT JOIN FETCH requisicaoItem.unidadeMedida unidadeMedida ");
		consulta.concatenar(" 	LEFT JOIN FETCH requisicaoItem.produto produto ");

		consulta.concatenar(" 	LEFT JOIN FETCH empenho.scp55EstornoEmpenhoCollection estorno ");

		// Fixed filter on element code 14 of the expense nature, combined with exercise, entity
		// and a detail date inside the period. BETWEEN includes both ends.
		consulta.concatenar(" WHERE naturezaDespesa.codElemento = 14 ");

		consulta.concatenar(" 	AND exercicio.pk.exercicio = :exercicio ");
		consulta.adicionarParametro("exercicio", reportModel.getExercicio());

		consulta.concatenar(" AND exercicio.pk.codEntidade = :codEntidade ");
		consulta.adicionarParametro("codEntidade", reportModel.getCodEntidade());

		consulta.concatenar(" AND empenhoDetalhe.data BETWEEN :inicio AND :fim ");
		consulta.adicionarParametro("inicio", (reportModel.getPeriodo().getDtInicio()));
		consulta.adicionarParametro("fim", (reportModel.getPeriodo().getDtFinal()));

		// Optional filters are appended only when set. The nature code is parsed with
		// Long.parseLong and written into the query text, so a non-numeric value throws
		// NumberFormatException before the query runs.
		if (reportModel.getCodFornecedor() != null) {
			consulta.concatenar(" AND fornecedor.codFornecedor = :codFornecedor ");
			consulta.adicionarParametro("codFornecedor", reportModel.getCodFornecedor());
		}
		if (reportModel.getNaturezaDespesa() != null) {
			consulta.concatenar(" AND naturezaDespesa.codNaturezaDespesa = " + Long.parseLong(reportModel.getNaturezaDespesa()));
		}

		// The value filter matches the empenho value exactly, after turning the requested value
		// into a double.
		if (reportModel.getValor() != null) {
			consulta.concatenar("	AND empenho.valor = :valor ");
			consulta.adicionarParametro("valor", reportModel.getValor().doubleValue());
		}

		// Fetch joins over collections return the root empenho once per joined row, and the
		// HashSet collapses those repeats. That also loses order, so the list is sorted afterwards
		// by detail date and then by empenho number.
		Set<Scp55EmpenhoModel> setUnificandoEmpenhos = new HashSet<Scp55EmpenhoModel>(conexao.buscar(consulta));

		List<Scp55EmpenhoModel> listaParaOrdenar = new ArrayList<Scp55EmpenhoModel>(setUnificandoEmpenhos);

		return Ordenador.ordenarAsc(listaParaOrdenar, new String[] { "empenhoDetalhe.data", "numeroEmpenho" });
	}

	@SuppressWarnings("unchecked")
	private List<Scp55EstornoPagamentoModel> buscarEstornoPagamento(Integer idPagamento) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55EstornoPagamentoModel.class);

		consulta.concatenar(" SELECT e FROM Scp55EstornoPagamentoModel e ");
		consulta.concatenar(" 	JOIN FETCH e.exercicio exercicio ");

		consulta.concatenar(" WHERE e.pagamento.idPagamento = :idPagamento ");
		consulta.adicionarParametro("idPagamento", idPagamento);

		List<Scp55EstornoPagamentoModel> lista = conexao.buscar(consulta);

		return lista;
	}

	@SuppressWarnings("unchecked")
	private Scp55DiariaModel buscarDiaria(Integer idLiquidacao) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55DiariaModel.class);

		consulta.concatenar(" SELECT diaria FROM Scp55DiariaModel diaria ");
		consulta.concatenar(" 	JOIN FETCH diaria.cidade cidade ");
		consulta.concatenar(" 	JOIN FETCH diaria.leiAtoAutorizacao leiAtoAutorizacao ");
		consulta.concatenar(" 	JOIN FETCH leiAtoAutorizacao.tipoDocumento tda ");
		consulta.concatenar(" 	JOIN FETCH diaria.leiAtoConcessao leiAtoConcessao ");
		consulta.concatenar(" 	JOIN FETCH leiAtoConcessao.tipoDocumento tdc ");
		consulta.concatenar(" 	JOIN FETCH diaria.tipoObjetivo tipoObjetivo ");

		consulta.concatenar(" WHERE diaria.idLiquidacao = :idLiquidacao ");
		consulta.adicionarParametro("idLiquidacao", idLiquidacao);

		List<Scp55DiariaModel> lista = conexao.buscar(consulta);
		if (lista.isEmpty()) {
			return null;
		}
		else {
			return lista.iterator().next();
		}
	}

	@SuppressWarnings("unchecked")
	private Scp55DiariaModel buscarMeioTransporteCusto(Integer idLiquidacao) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55DiariaModel.class);

		consulta.concatenar(" SELECT diaria FROM Scp55DiariaModel diaria ");
		consulta.concatenar(" 	JOIN FETCH diaria.meioTransporte meioTransporte ");

		consulta.concatenar(" WHERE diaria.idLiquidacao = :idLiquidacao ");
		consulta.adicionarParametro("idLiquidacao", idLiquidacao);

		List<Scp55DiariaModel> lista = conexao.buscar(consulta);

		if (lista.isEmpty()) {
			return null;
		}
		else {
			return lista.iterator().next();
		}
	}

	/**
	 * Native SQL returning positional columns, so each index read below must match the SELECT
	 * order: 0 vehicle id, 1 fleet number, 2 asset name, 3 departure date, 4 departure reading, 5
	 * return date, 6 return reading. Both accumulator joins are inner, so a trip lacking a
	 * departure or a return reading is not listed.
	 */
	private Collection<VeiculoUtilizacaoModelView> buscarVeiculoUtilizacao(Integer idLiquidacao, Integer codEntidade) {
		Collection<VeiculoUtilizacaoModelView> utilizacoes = new ArrayList<VeiculoUtilizacaoModelView>();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT v.idVeiculo, v.nrFrota, b.nome, vu.dtVeiculoUtilizacaoSaida, vas.vlAcumulador AS vlAcumuladorSaida, vu.dtVEiculoUtilizacaoRetorno, var.vlAcumulador AS vlAcumuladorRetorno ");
		sql.append("FROM SCF_VEICULOUTILIZACAO vu ");
		sql.append("    JOIN SCF_VEICULO v ON (v.idVeiculo = vu.idVeiculo) ");
		sql.append("    JOIN SCP55_BEM b ON (b.idBem = v.idBem) ");
		sql.append("    JOIN SCF_VEICULOACUMULADOR vas ON (vas.idVeiculoAcumulador = vu.idVeiculoAcumuladorVUSaida) ");
		sql.append("    JOIN SCF_VEICULOACUMULADOR var ON (var.idVeiculoAcumulador = vu.idVeiculoAcumuladorVURetorno) ");
		sql.append("WHERE v.codEntidade = :codEntidade ");
		sql.append("	AND vu.idLiquidacao = :idLiquidacao ");

		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		parameter.setParameter("codEntidade", codEntidade);
		parameter.setParameter("idLiquidacao", idLiquidacao);

		Collection<Object[]> resultCollection = parameter.getResultList();

		for (Object[] result : resultCollection) {
			VeiculoUtilizacaoModelView utilizacao = new VeiculoUtilizacaoModelView();

			utilizacao.setIdVeiculo(TreatObject.getIntegerFromObject(result[0]));
			utilizacao.setNrFrota(TreatObject.getIntegerFromObject(result[1]));
			utilizacao.setDsVeiculo(TreatNull.getString((String) result[2]));
			// Dates are cast directly to java.util.Date, which the JDBC date and timestamp classes
			// extend.
			utilizacao.setDtSaida((Date) result[3]);
			utilizacao.setVlAcumuladorSaida(TreatObject.getDoubleFromObject(result[4]));
			utilizacao.setDtRetorno((Date) result[5]);
			utilizacao.setVlAcumuladorRetorno(TreatObject.getDoubleFromObject(result[6]));

			utilizacoes.add(utilizacao);
		}

		return utilizacoes;
	}

	/**
	 * Fuelings of one vehicle dated within the trip, both ends included. Each fueling is joined to
	 * its accumulator reading, which becomes kmAtual, and to the product whose name is used as the
	 * fuel type.
	 */
	private Collection<VeiculoAbastecimentoModelView> buscarVeiculoAbastecimento(Integer idVeiculo, Date dtSaida, Date dtRetorno) {
		Collection<VeiculoAbastecimentoModelView> abastecimentos = new ArrayList<VeiculoAbastecimentoModelView>();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT va.idVeiculoAbastecimento, va.dtAbastecimento, pp.nome, va.tpAbastecimento, va.nrLitrosAbastecimento, va.vlUnitario, va.vlAbastecimento, vac.vlAcumulador ");
		sql.append("FROM SCF_VEICULOABASTECIMENTO va ");
		sql.append("    JOIN SCF_PRODUTO p ON(p.idProduto = va.idProduto) ");
		sql.append("    JOIN PRODUTO pp ON (pp.codProduto = p.codProduto) ");
		sql.append("    JOIN SCF_VEICULOACUMULADOR vac ON (vac.idVeiculoAbastecimento = va.idVeiculoAbastecimento) ");
		sql.append("WHERE va.idVeiculo = :idVeiculo ");
		sql.append("    AND va.dtAbastecimento BETWEEN :dtSaida AND :dtRetorno ");

		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		parameter.setParameter("idVeiculo", idVeiculo);
		parameter.setParameter("dtSaida", dtSaida);
		parameter.setParameter("dtRetorno", dtRetorno);

		Collection<Object[]> resultCollection = parameter.getResultList();

		for (Object[] result : resultCollection) {
			VeiculoAbastecimentoModelView abastecimento = new VeiculoAbastecimentoModelView();

			abastecimento.setNrAbastecimento(TreatObject.getIntegerFromObject(result[0]));
			abastecimento.setDtAbastecimento((Date) result[1]);
			abastecimento.setTpCombustivel(TreatNull.getString((String) result[2]));

			// Fueling type code 1 is shown as Completo and 2 as Parcial. A null or any other code
			// leaves it unset.
			if (result[3] != null) {
				if (TreatObject.getIntegerFromObject(result[3]) == 1) {
					abastecimento.setTpAbastecimento("Completo");
				}
				else if (TreatObject.getIntegerFromObject(result[3]) == 2) {
					abastecimento.setTpAbastecimento("Parcial");
				}
			}

			abastecimento.setNrLitros(TreatObject.getDoubleFromObject(result[4]));
			abastecimento.setVlUnitario(TreatObject.getDoubleFromObject(result[5]));
			abastecimento.setVlTotal(TreatObject.getDoubleFromObject(result[6]));
			abastecimento.setKmAtual(TreatObject.getDoubleFromObject(result[7]));

			abastecimentos.add(abastecimento);
		}

		return abastecimentos;
	}

	/**
	 * Returns the accumulator value of the first row from this vehicle's readings that are taken
	 * strictly before the fueling date and tied to a fueling, ordered by fueling date descending.
	 * Only that first row is read, and the result is 0.0 when no such reading exists.
	 */
	private Double buscaKmAnterior(Integer idVeiculo, Date dtAbastecimento) {
		Double kmAnterior = 0.0;
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT vac.dtLeituraAcumulador, vac.vlAcumulador ");
		sql.append("FROM SCF_VEICULOACUMULADOR vac ");
		sql.append("	JOIN SCF_VEICULOABASTECIMENTO va ON (va.idVeiculoAbastecimento = vac.idVeiculoAbastecimento) ");
		sql.append("WHERE vac.idVeiculo = :idVeiculo ");
		sql.append("	AND vac.dtLeituraAcumulador < :dtAbastecimento ");
		sql.append("ORDER BY va.dtAbastecimento DESC ");

		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		parameter.setParameter("idVeiculo", idVeiculo);
		parameter.setParameter("dtAbastecimento", dtAbastecimento);

		Collection<Object[]> resultCollection = parameter.getResultList();

		for (Iterator iterator = resultCollection.iterator(); iterator.hasNext();) {
			Object[] result = (Object[]) iterator.next();
			kmAnterior = TreatObject.getDoubleFromObject(result[1]);
			break;
		}

		return kmAnterior;
	}

	/**
	 * Builds select options of expense natures for the report's entity and exercise. Exercises
	 * from 2013 on read the Scp55 table, keep only analytic natures and label each option with the
	 * masked code. Earlier exercises read the older table, keep only non-synthetic natures and
	 * label with the raw code. In both cases the option value is the unmasked code, which
	 * buscarEmpenhos later parses as a long.
	 */
	public List<OpcaoParaSelect> buscarListaNaurezaDespesa(EmpenhosDiariasConcedidasReportModel rm) {

		List<OpcaoParaSelect> opcoes = new ArrayList<OpcaoParaSelect>();

		Boolean isScp550 = rm.getExercicio() >= 2013;

		if (isScp550) {
			ConsultaComParametros consulta = new ConsultaComParametros(Scp55NaturezaDespesaModel.class);
			consulta.concatenar(" SELECT n FROM Scp55NaturezaDespesaModel n");
			consulta.concatenar(" WHERE n.entidade.codEntidade = " + rm.getCodEntidade());
			consulta.concatenar(" AND n.exercicio = " + rm.getExercicio());
			consulta.concatenar(" AND n.ehAnalitica='1' ");
			consulta.concatenar(" ORDER BY n.codNaturezaDespesa ");
			List<Scp55NaturezaDespesaModel> listaModel = conexao.buscar(consulta);
			for (Scp55NaturezaDespesaModel n : listaModel)
				opcoes.add(new OpcaoParaSelect(n.getCodNaturezaDespesa().toString(), n.getCodNaturezaDespesaMascarada() + " - " +n.getNome()));
			return opcoes;

		}
		else {
			ConsultaComParametros consulta = new ConsultaComParametros(NaturezaDespesaModel.class);
			consulta.concatenar(" SELECT n FROM NaturezaDespesaModel n");
			consulta.concatenar(" WHERE n.pk.codEntidade = " + rm.getCodEntidade());
			consulta.concatenar(" AND n.pk.exercicio = " + rm.getExercicio());
			consulta.concatenar(" AND n.ehSinteticaExec='0' ");
			consulta.concatenar(" ORDER BY n.pk.codNaturezaDespesa ");
			List<NaturezaDespesaModel> listaModel = conexao.buscar(consulta);
			for (NaturezaDespesaModel n : listaModel)
				opcoes.add(new OpcaoParaSelect(n.getPk().getCodNaturezaDespesa().toString(), n.getPk().getCodNaturezaDespesa() + " - " + n.getNome()));
			return opcoes;
		}

	}
}
