/*
 * Builds the public list and detail views of published Scp55SubvencaoSocialModel records, together
 * with their linked financial, accountability, aditivo, situação and attachment data, through
 * queries on the shared Conexao. getTransfVolunContratosParcerias builds a JPQL query from the
 * report filters, filters the rows again in memory and maps each one to a list view. detalhar
 * loads one published record and fills its detail view by calling the private search helpers in a
 * fixed order. buscarRecusos picks between revenue entries and empenho chains by comparing the
 * entity CNPJ with the beneficiary document, and stores that choice in two instance fields that
 * detalhar reads right afterwards. The attachment lookups check the publication flags both in the
 * query and again in Java.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.Formatter;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatNumber;
import es.brucutu.utils.TreatObject;
import es.brucutu.utils.sort.Ordenador;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.zensaren.common.business.FornecedorBO;
import es.zensaren.scp.business.cadastro.UnidadeMedidaSubVencaoType;
import es.scp55.model.Scp55EmpenhoModel;
import es.scp55.model.Scp55EstornoEmpenhoModel;
import es.scp55.model.Scp55EstornoLctoReceitaModel;
import es.scp55.model.Scp55EstornoPagamentoModel;
import es.scp55.model.Scp55LctoReceitaModel;
import es.scp55.model.Scp55LiquidacaoModel;
import es.scp55.model.Scp55OrgaoModel;
import es.scp55.model.Scp55PagamentoModel;
import es.scp55.model.Scp55ReversaoEstornoEmpenhoModel;
import es.scp55.model.Scp55SubvencaoFonteModel;
import es.scp55.model.Scp55SubvencaoSocialAditivoModel;
import es.scp55.model.Scp55SubvencaoSocialAnexoModel;
import es.scp55.model.Scp55SubvencaoSocialModel;
import es.scp55.model.Scp55SubvencaoSocialSituacaoModel;
import es.scp55.model.Scp55UnidadeModel;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.PessoaModel;
import es.sgpm.types.TpOrigemRecursoType;
import es.sgpm.types.TpTransferenciaSubvencaoType;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TransfVolunContratosParceriasBO {

	/**
	 * Every query in this class runs through this connection, and the FornecedorBO built in the
	 * constructor uses it too.
	 */
	private Conexao conexao;
	/**
	 * buscarRecusos resets this to FALSE on each call and sets it to TRUE when the entity CNPJ
	 * equals the beneficiary document. detalhar reads it just after that call, so it always holds
	 * the result of the last detail built by this instance.
	 */
	private Boolean ehRecursosRecebidos = Boolean.FALSE;
	/**
	 * buscarRecusos sets this to "Estadual" or "Municipal" together with ehRecursosRecebidos. It
	 * stays null until that method first runs.
	 */
	private String origemRecurso;

	/**
	 * Gives the CPF display flag for the list and detail views. buscarPrestacaoContas uses the
	 * private exibeDadosDePessoaFisica instead.
	 */
	FornecedorBO fornecedorBO;

	public TransfVolunContratosParceriasBO(Conexao conexao) {
		this.conexao = conexao;
		this.fornecedorBO = new FornecedorBO(conexao);
	}

	/**
	 * The JPQL holds the filters a query can express. The exercicio, objeto and tipoOrigemRecurso
	 * filters run per row afterwards, because they need the celebration year, the decoded objeto
	 * bytes or an EntidadeModel lookup. Rows keep the query's order, and equal views are added
	 * only once.
	 */
	public List<TransfVolunContratosParceriasModelView> getTransfVolunContratosParcerias(
			TransfVolunContratosParceriasReportModel reportModel) {

		ConsultaComParametros consulta = new ConsultaComParametros(Scp55SubvencaoSocialModel.class);
		consulta.concatenar(" SELECT subvencao FROM Scp55SubvencaoSocialModel subvencao ");

		// The WHERE blocks below use these join aliases, so the joins are added only when a unit,
		// órgão or modalidade filter needs them.
		if (reportModel.getIdUnidade() != null || reportModel.getIdOrgao() != null || reportModel.getCodModalidade() != null) {
			consulta.concatenar(" left join subvencao.empenhoDetalheCollection empenhoDetalheCollection ");
		}
		// This is an inner join, so under a modalidade filter only subvenções that have an empenho
		// detail with a matching natureza remain.
		if (reportModel.getCodModalidade() != null) {
			consulta.concatenar(" join empenhoDetalheCollection.naturezaDespesa naturezaDespesa ");
		}
		// Three separate left-joined paths lead from a subvenção to a unit and an órgão: its
		// empenho details, its fontes and its subvencaoSocialCdf entries. Left joins keep the row
		// when a path is empty, so each OR block below can match through any one path.
		if (reportModel.getIdUnidade() != null || reportModel.getIdOrgao() != null) {
			consulta.concatenar(" left join empenhoDetalheCollection.contaDespesaFonte contaDespesaFonte ");
			consulta.concatenar(" left join contaDespesaFonte.contaDespesa contaDespesa ");
			consulta.concatenar(" left join contaDespesa.unidade unidade ");
			consulta.concatenar(" left join unidade.orgao orgao ");

			consulta.concatenar(" left join subvencao.fontes fontes ");
			consulta.concatenar(" left join fontes.fonte fonte ");
			consulta.concatenar(" left join fonte.contaDespesaCollection contaDespesaCollection2 ");
			consulta.concatenar(" left join contaDespesaCollection2.contaDespesa contaDespesa2 ");
			consulta.concatenar(" left join contaDespesa2.unidade unidade2 ");
			consulta.concatenar(" left join unidade2.orgao orgao2 ");
			consulta.concatenar(" left join subvencao.subvencaoSocialCdfCollection subvencaoSocialCdfCollection");
			consulta.concatenar(" left join subvencaoSocialCdfCollection.contaDespesaFonte contaDespesaFonte3 ");
			consulta.concatenar(" left join contaDespesaFonte3.contaDespesa contaDespesa3 ");
			consulta.concatenar(" left join contaDespesa3.unidade unidade3 ");
			consulta.concatenar(" left join unidade3.orgao orgao3 ");
			
		}

		// Only published records are listed. The detail and attachment queries check the same
		// flag.
		consulta.concatenar(" WHERE subvencao.flagPublicar='1' ");

		if (reportModel.getCodModalidade() != null) {
			consulta.concatenar(" AND naturezaDespesa.codModalidade= " + reportModel.getCodModalidade());
		}
		if (reportModel.getIdUnidade() != null) {			
			consulta.concatenar(" AND (unidade.idUnidade= " + reportModel.getIdUnidade());
			// On the fonte path a matching unit counts only when the fonte's codFonteRecurso is
			// above zero.
			consulta.concatenar(" OR (unidade2.idUnidade= " + reportModel.getIdUnidade()   + " AND fonte.codFonteRecurso>0 )  ");
			consulta.concatenar(" OR unidade3.idUnidade= " + reportModel.getIdUnidade() + "  ) ");
		}
		if (reportModel.getIdOrgao() != null) {			
			consulta.concatenar(" AND (orgao.idOrgao= " + reportModel.getIdOrgao());
			// Uses the same three-path OR as the unit filter, with the same codFonteRecurso
			// condition on the fonte path.
			consulta.concatenar(" OR  (orgao2.idOrgao= " + reportModel.getIdOrgao()   + " AND fonte.codFonteRecurso>0 )  ");
			consulta.concatenar(" OR orgao3.idOrgao= " + reportModel.getIdOrgao() + "  ) ");
		}
		if (reportModel.getCodEntidade() != null) {
			consulta.concatenar(" AND subvencao.codEntidade =  " + reportModel.getCodEntidade());
		}
		if (reportModel.getTipoInstrumento() != null) {
			consulta.concatenar("	AND subvencao.codTipoSubvencaosit =" + reportModel.getTipoInstrumento());
		}
		if (reportModel.getCodFornecedor() != null) {
			consulta.concatenar("	AND subvencao.beneficiariaSubvencaoSocial.fornecedor.codFornecedor =" + reportModel.getCodFornecedor());
		}
		// Both repasse bounds are inclusive, and either one may be given on its own.
		if (reportModel.getVlRepasseInicial() != null) {
			consulta.concatenar("	AND subvencao.vlrRepasse >= :vlRepasseInicial ");
			consulta.adicionarParametro("vlRepasseInicial", reportModel.getVlRepasseInicial());
		}
		if (reportModel.getVlRepasseFinal() != null) {
			consulta.concatenar("	AND subvencao.vlrRepasse <= :vlRepasseFinal ");
			consulta.adicionarParametro("vlRepasseFinal", reportModel.getVlRepasseFinal());
		}

		List<TransfVolunContratosParceriasModelView> listaModelview = new ArrayList<TransfVolunContratosParceriasModelView>();
		List<Scp55SubvencaoSocialModel> listaModel = this.conexao.buscar(consulta);
		List<Scp55SubvencaoSocialModel> distinctLista = new ArrayList<Scp55SubvencaoSocialModel>();
		// The collection joins can return the same subvenção once per joined row. distinct() drops
		// the repeats, using the model's equals, before the per-row work starts.
		if (listaModel != null) {
			distinctLista = listaModel.stream().distinct().collect(Collectors.toList());
		}

		// The flag is read once for the whole list, not once per row.
		Boolean exibirCpf = this.fornecedorBO.exibeDadosDePessoaFisica();

		for(Scp55SubvencaoSocialModel model : distinctLista) {
			// A missing celebration date counts as year 0, so rows without a date are dropped
			// whenever an exercicio is given. An exercicio N keeps only rows whose celebration
			// year is exactly N.
			if (reportModel.getExercicio() != null) {
				Integer anoCelebracao = 0;
				if (model.getDtCelebracao() != null) {
					anoCelebracao = TreatDate.getYear(model.getDtCelebracao());
				}
				if(!anoCelebracao.equals(reportModel.getExercicio())) {
					continue;
				}
			}			
			// The stored objeto is a byte array decoded as ISO-8859-1. The match is a trimmed,
			// case-insensitive substring test, and a null objeto fails any non-blank filter.
			if (reportModel.getObjeto() != null && !reportModel.getObjeto().trim().isEmpty()) {
				if (model.getObjeto() == null || !(new String(model.getObjeto(), StandardCharsets.ISO_8859_1)).trim().toUpperCase().contains(reportModel.getObjeto().trim().toUpperCase())) {
					continue;
				}
			}

			TransfVolunContratosParceriasModelView modelView = new TransfVolunContratosParceriasModelView();
			modelView.setTipoInstrumento(TpTransferenciaSubvencaoType.getType(model.getCodTipoSubvencaosit()).getDescription());
			modelView.setNumero(model.getNumero());
			modelView.setNumeroSit(model.getNumeroSit());
			modelView.setBeneficiario(model.getBeneficiariaSubvencaoSocial().getFornecedor().getPessoa().getNome());
			modelView.setDataCelebracao(model.getDtCelebracao());
			modelView.setVlRepasse(model.getVlrRepasse());
			modelView.setVlContraPartida(model.getVlrContraPartida());
			modelView.setIdSubvencao(model.getIdSubvencao());
			// The requested exercicio and cut-off date are copied into each view for display only;
			// they do not change its values.
			modelView.setExercicioTela(reportModel.getExercicio());
			if(reportModel.getDtAtualizado() != null) {
				modelView.setDtAtualizado(TreatDate.formatar(reportModel.getDtAtualizado()));
			}

			// Despite the helper's name, this returns the type name of the most recent situação.
			modelView.setSituacao(buscarPrimeiraSituacao(model.getIdSubvencao()));

			PessoaModel p = model.getBeneficiariaSubvencaoSocial().getFornecedor().getPessoa();
			// When person data is hidden, a natural person's document keeps only its first three
			// characters, then six asterisks, then the characters at positions 9 and 10. For
			// example, "12345678901" becomes "123******01". In every other case the formatted CPF
			// or CNPJ is shown.
			if (p.ehPessoaFisica() && !exibirCpf) {
				String cpf = p.getCpfOuCnpj().substring(0, 3) + "******" + p.getCpfOuCnpj().substring(9, 11);
				modelView.setCpfCnpj(cpf);
			} else {
				modelView.setCpfCnpj(p.getCpfOuCnpjFormatado());
			}
			
			// MUNICIPAL keeps only rows whose beneficiary document differs from the entity CNPJ.
			// Any other value keeps only rows where the two are equal, which is the same split
			// buscarRecusos uses for its Municipal and Estadual labels. Both values pass through
			// TreatNull.getString before they are compared.
			if (reportModel.getTipoOrigemRecurso() != null) {
				EntidadeModel entidade = conexao.getEntityManager().find(EntidadeModel.class, model.getCodEntidade());
				String cnpjEntidade = TreatNull.getString(entidade.getCnpj());
				String CpfCnpjEntidadeBeneficiaria = TreatNull.getString(p.getCpfOuCnpj());
				if (reportModel.getTipoOrigemRecurso().equals(TpOrigemRecursoType.MUNICIPAL.getValue())
						? cnpjEntidade.equals(CpfCnpjEntidadeBeneficiaria)
						: !cnpjEntidade.equals(CpfCnpjEntidadeBeneficiaria)) {
					continue;
				}
			}
			
			// Views that are equal by the view's equals are added once, and the first one found
			// stays.
			if (!listaModelview.contains(modelView)) {
				listaModelview.add(modelView);
			}
		}

		return listaModelview;
	}

	/**
	 * Returns null when the id does not exist or the record is not published. The steps run in a
	 * fixed order: the entity and beneficiary documents must be on the view before buscarRecusos
	 * compares them, and the órgão repassador and origem fields come from state that buscarRecusos
	 * leaves behind.
	 */
	public TransfVolunContratosParceriasDetalheModelView detalhar(TransfVolunContratosParceriasReportModel formulario) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55SubvencaoSocialModel.class);
		consulta.concatenar(" SELECT subvencao FROM Scp55SubvencaoSocialModel subvencao ");
		consulta.concatenar(" WHERE subvencao.idSubvencao = :idSubvencao ");
		consulta.concatenar("   AND subvencao.flagPublicar = '1' ");
		consulta.adicionarParametro("idSubvencao", formulario.getIdSubvencao());
		Scp55SubvencaoSocialModel subVencao = (Scp55SubvencaoSocialModel) this.conexao.buscarResultadoUnico(consulta);
		if (subVencao == null) {
			return null;
		}

		List<Scp55SubvencaoSocialAnexoModel> listaAnexos = buscarSubvencaoAnexoPorIdSubvencao(formulario.getIdSubvencao());

		TransfVolunContratosParceriasDetalheModelView modelView = new TransfVolunContratosParceriasDetalheModelView();
		List<AnexoModelView> anexos = new ArrayList<AnexoModelView>();
		// Only attachments whose ehParaPublicar is exactly TRUE are shown. A null value counts as
		// not published.
		if (listaAnexos != null) {
			for (Scp55SubvencaoSocialAnexoModel subSocialAnexoModel : listaAnexos) {
				if (!Boolean.TRUE.equals(subSocialAnexoModel.getEhParaPublicar())) {
					continue;
				}
				AnexoModelView anexo = new AnexoModelView();
				anexo.setArquivo(subSocialAnexoModel.getArquivo());
				anexo.setNmAnexo(subSocialAnexoModel.getNomeArquivo());
				anexo.setIdAnexo(subSocialAnexoModel.getIdSubvencaoAnexo());
				anexo.setEhParaPublicar(subSocialAnexoModel.getEhParaPublicar());
				anexo.setNomeLink(subSocialAnexoModel.getNomeLink());
				anexo.setLink(subSocialAnexoModel.getLink());
				anexos.add(anexo);
			}
		}
		modelView.setAnexos(anexos);

		modelView.setTipoInstrumento(TpTransferenciaSubvencaoType.getType(subVencao.getCodTipoSubvencaosit()).getDescription());
		modelView.setNumero(subVencao.getNumero());
		modelView.setNumeroSit(subVencao.getNumeroSit());
		modelView.setBeneficiario(subVencao.getBeneficiariaSubvencaoSocial().getFornecedor().getPessoa().getNome());
		modelView.setDataCelebracao(subVencao.getDtCelebracao());
		modelView.setVlRepasse(subVencao.getVlrRepasse());
		modelView.setVlContraPartida(subVencao.getVlrContraPartida());
		// Both periods are built from a start and an end date and rendered as "dd/MM/yyyy -
		// dd/MM/yyyy".
		modelView.setVigencia(TreatDate.formatar(subVencao.getDtVigenciaInicial(), "dd/MM/yyyy") + " - "
				+ TreatDate.formatar(subVencao.getDtVigenciaFinal(), "dd/MM/yyyy"));
		modelView.setPrazoExecucao(TreatDate.formatar(subVencao.getDtExecucaoInicial(), "dd/MM/yyyy") + " - "
				+ TreatDate.formatar(subVencao.getDtExecucaoFinal(), "dd/MM/yyyy"));

		if (subVencao.getServidor() != null) {
			modelView.setFiscal(subVencao.getServidor().getPessoaFisica().getNome());
		}

		if (subVencao.getObjeto() != null) {
			modelView.setObjeto(new String(subVencao.getObjeto(), StandardCharsets.ISO_8859_1));
		}

		modelView.setUnidadeMedida(UnidadeMedidaSubVencaoType.getType(subVencao.getCodUnidadeMedidaPt()).getDescription());
		// The quantity is formatted with the #,##0.00 pattern through getDoubleFormatBR.
		modelView.setQtdUnidadeMedida(
				TreatNumber.getDoubleFormatBR(subVencao.getQtUnidadeMedidaPt().doubleValue(), "#,##0.00"));

		modelView.setEntidadeBeneficiaria(
				subVencao.getBeneficiariaSubvencaoSocial().getFornecedor().getPessoa().getNome());
		
		EntidadeModel entidade = conexao.getEntityManager().find(EntidadeModel.class, subVencao.getCodEntidade());
		modelView.setNomeEntidade(entidade.getNome());

		// The raw document is stored here so buscarRecusos can compare it with the entity CNPJ,
		// which is set further down.
		modelView.setCpfCnpjEntidadeBeneficiaria(
				subVencao.getBeneficiariaSubvencaoSocial().getFornecedor().getPessoa().getCpfOuCnpj());

		PessoaModel p = subVencao.getBeneficiariaSubvencaoSocial().getFornecedor().getPessoa();
		Boolean exibirCpf = this.fornecedorBO.exibeDadosDePessoaFisica();
		// Uses the same masking rule as the list: the first three characters, six asterisks, then
		// the characters at positions 9 and 10.
		if (p.ehPessoaFisica() && !exibirCpf) {
			String cpf = p.getCpfOuCnpj().substring(0, 3) + "******" + p.getCpfOuCnpj().substring(9, 11);
			modelView.setCpfCnpj(cpf);
		} else {
			modelView.setCpfCnpj(p.getCpfOuCnpjFormatado());
		}
		
		modelView.setCnpjEntidade(entidade.getCnpj());
		
		String descricaoAquisEquipMatPermPt = "Aquisição de equipamentos e material permanente";
		String descricaoAtivServManutPt = "Atividades, serviços ou manutenção";
		String descricaoObraPt = "Obras (Construções, Ampliaçoes e Reformas)";
		String descricaoAquisicaoImovelPt = "Aquisição de imóveis";
		
		// Each plan flag that is set adds its description in this fixed order. If no flag is set,
		// nothing is added.
		if(subVencao.getFlagAquisEquipMatPermPt()) {
			modelView.adicionarPlanoTrabalho(descricaoAquisEquipMatPermPt);
		}
		if (subVencao.getFlagAtivServManutPt()) {
			modelView.adicionarPlanoTrabalho(descricaoAtivServManutPt);
		}
		if (subVencao.getFlagObraPt()) {
			modelView.adicionarPlanoTrabalho(descricaoObraPt);
		}
		if (subVencao.getFlagAquisicaoImovelPt()) {
			modelView.adicionarPlanoTrabalho(descricaoAquisicaoImovelPt);
		}
		
		// This call must stay after setCnpjEntidade and setCpfCnpjEntidadeBeneficiaria. It also
		// sets ehRecursosRecebidos and origemRecurso, which the lines below read.
		modelView.setRecursos(buscarRecusos(formulario, modelView));

		// When there is no órgão repassador, recursos recebidos show "Não informado" and all other
		// records fall back to the entity's own name.
		if (subVencao.getOrgaoRepassador() != null) {
			modelView.setOrgaoRepassador(subVencao.getOrgaoRepassador().getPessoaJuridica().getNome());
		} else {
			if (ehRecursosRecebidos) {
				modelView.setOrgaoRepassador("Não informado");
			} else {
				modelView.setOrgaoRepassador(modelView.getNomeEntidade());
			}
		}

		modelView.setRecursosRecebidos(ehRecursosRecebidos);
		modelView.setOrigemRecurso(origemRecurso);

		modelView.setContas(buscarPrestacaoContas(formulario));
		// The flag is set only when accountability rows exist; otherwise it keeps the view's
		// default.
		if (modelView.getContas() != null && !modelView.getContas().isEmpty()) {
			modelView.setPrestacaoContas(true);
		}

		modelView.setAditivos(buscarAditivos(formulario));

		// Aditivos arrive ordered by signing date, newest first. This loop therefore takes the end
		// date from the most recently signed aditivo that has one.
		if (!modelView.getAditivos().isEmpty()) {
			for (Scp55SubvencaoSocialAditivoModelView v : modelView.getAditivos()) {
				if (v.getFimVigencia() != null) {
					modelView.setAditivoFimVigencia(v.getFimVigencia());
					break;
				}
			}
		}

		// Both calls run the same ordered query. The first returns the full history newest first,
		// and the second returns only the newest type name.
		modelView.setSituacoes(buscarSituacoes(subVencao.getIdSubvencao()));
		modelView.setSituacao(buscarPrimeiraSituacao(subVencao.getIdSubvencao()));
		return modelView;
	}

	/**
	 * Builds the resource rows and records which branch ran. When the entity CNPJ equals the
	 * beneficiary document, the rows are revenue entries of the subvenção's fontes, sorted by
	 * date. Otherwise they are the empenhos linked to the subvenção, each followed by its
	 * estornos, reversals and payments.
	 */
	private List<RecursoModelView> buscarRecusos(TransfVolunContratosParceriasReportModel formulario, TransfVolunContratosParceriasDetalheModelView modelView) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55SubvencaoSocialModel.class);
		Scp55SubvencaoSocialModel subVencao = null;		
		List<RecursoModelView> recursos = new ArrayList<RecursoModelView>();
		// The flag is reset first so its value reflects only this call.
		ehRecursosRecebidos = Boolean.FALSE;

		if (modelView.getCnpjEntidade() != null && modelView.getCpfCnpjEntidadeBeneficiaria() != null
				&& modelView.getCnpjEntidade().equals(modelView.getCpfCnpjEntidadeBeneficiaria())) {
			ehRecursosRecebidos = Boolean.TRUE;
			origemRecurso = "Estadual";
			consulta = new ConsultaComParametros(Scp55SubvencaoSocialModel.class);
			consulta.concatenar(" SELECT subvencao FROM Scp55SubvencaoSocialModel subvencao ");
			consulta.concatenar(" JOIN subvencao.fontes fontes ");
			consulta.concatenar(" JOIN fontes.fonte fonte ");
			consulta.concatenar(" LEFT JOIN fonte.receitas receitas ");
			consulta.concatenar(" LEFT JOIN receitas.estornos estornos ");
			consulta.concatenar(" WHERE subvencao.idSubvencao =" + formulario.getIdSubvencao());
			subVencao = (Scp55SubvencaoSocialModel) this.conexao.buscarResultadoUnico(consulta);
			
			if(subVencao != null) {
				for (Scp55SubvencaoFonteModel fonte : subVencao.getFontes()) {
					for (Scp55LctoReceitaModel lr : fonte.getFonte().getReceitas()) {		

						// Entries dated after the cut-off are skipped. Date.after is strict, so an
						// entry exactly at the cut-off is kept.
						if (formulario.getDtAtualizado() != null && lr.getLctoContabil().getDtLancamento().after(formulario.getDtAtualizado())) {
							continue;
						}

						// Only receita account codes whose decimal text starts with "17" or "24"
						// are kept. Null codes are skipped.
						if (lr.getCodigoContaReceita() == null || (!lr.getCodigoContaReceita().toString().startsWith("17") && !lr.getCodigoContaReceita().toString().startsWith("24"))) {
							continue;
						}

						RecursoModelView r = new RecursoModelView();
						r.setData(lr.getLctoContabil().getDtLancamento());
						r.setNrLancamento(lr.getNumero().toString());
						r.setTipoLancamento(lr.getTipoOperacaoReceita().getComoEnum().getValue().toString());
						r.setContaReceita(lr.getCodigoContaReceitaMascarada());
						r.setValor(lr.getValor().doubleValue());
						r.setId(lr.getIdLctoReceita());
						// The contains check relies on RecursoModelView equals. When an entry
						// repeats, both the entry and its estornos are skipped.
						if (!recursos.contains(r)) {
							recursos.add(r);

							if (lr.getEstornos() != null) {
								for (Scp55EstornoLctoReceitaModel e : lr.getEstornos()) {
									RecursoModelView estornoView = new RecursoModelView();
									estornoView.setNrLancamento(lr.getNumero().toString());
									estornoView.setData(lr.getLctoContabil().getDtLancamento());
									estornoView.setNrEstorno(e.getNumero().toString());
									estornoView.setTipoLancamento(lr.getTipoOperacaoReceita().getComoEnum().getValue().toString());
									estornoView.setContaReceita(lr.getCodigoContaReceitaMascarada());
									// Each estorno row reuses the entry's number, date and account
									// and carries the negated estorno value. For example, an
									// estorno of 250.00 is shown as -250.00.
									estornoView.setValor(e.getValor().doubleValue() * -1);
									recursos.add(estornoView);
								}
							}
						}
					}
				}
			}			
			
			// Only this branch is sorted here, ascending by the data property. The empenho branch
			// keeps the query's date order, with child rows placed after their empenho.
			return Ordenador.ordenarAsc(recursos, new String[] { "data" });
		} else {
			
			origemRecurso = "Municipal";
			
			consulta = new ConsultaComParametros(Scp55EmpenhoModel.class);
			consulta.concatenar(" SELECT e FROM Scp55EmpenhoModel e ");
			consulta.concatenar(" JOIN e.empenhoDetalhe empenhoDetalhe ");
			consulta.concatenar(" JOIN empenhoDetalhe.naturezaDespesa naturezaDespesa ");
			consulta.concatenar(" LEFT JOIN e.scp55EstornoEmpenhoCollection estornos ");
			consulta.concatenar(" LEFT JOIN estornos.scp55ReversaoEstornoEmpenhoCollection reversoes ");
			consulta.concatenar(" LEFT JOIN e.scp55LiquidacaoCollection liquidacoes ");
			consulta.concatenar(" LEFT JOIN liquidacoes.scp55PagamentoCollection pagamentos ");
			consulta.concatenar(" LEFT JOIN pagamentos.pagamentoEfetivado pagamentoEfetivado ");
			consulta.concatenar(" LEFT JOIN pagamentos.scp55EstornoPagamentoCollection estornoPagamentos ");
			// The IN list comes from listarIdsEmpenhos and always contains at least the 0 entry.
			consulta.concatenar(" WHERE e.idEmpenho in " + listarIdsEmpenhos(formulario.getIdSubvencao()));
			consulta.concatenar(" ORDER BY empenhoDetalhe.data ");
			List<Scp55EmpenhoModel> empenhos = this.conexao.buscar(consulta);
	
			for (Scp55EmpenhoModel e : empenhos) {
	
				// Only the empenho's own date is compared with the cut-off. Once the empenho
				// passes, its estornos, reversals and payments are added without a date check of
				// their own.
				if (formulario.getDtAtualizado() != null && e.getEmpenhoDetalhe().getData().after(formulario.getDtAtualizado())) {
					continue;
				}
	
				RecursoModelView r = new RecursoModelView();
				// Row types are E for the empenho, EE for each estorno, REE for each reversal of
				// an estorno, and P and EP from adicionarPagamentosEstornos.
				r.setTipo("E");
				r.setData(e.getEmpenhoDetalhe().getData());
				r.setNrEmpenho(e.getNumeroEmpenho().toString() + "/" + e.getExercicioEmpenho());
				r.setNaturezaDespesa(e.getEmpenhoDetalhe().getNaturezaDespesa().getCodNaturezaDespesaMascarada());
				r.setValor(e.getValor());
				r.setId(e.getIdEmpenho());
				if (!recursos.contains(r)) {
					recursos.add(r);
	
					for (Scp55EstornoEmpenhoModel estornoEmpenho : e.getScp55EstornoEmpenhoCollection()) {
						RecursoModelView estornoEmpenhoView = new RecursoModelView();
						estornoEmpenhoView.setTipo("EE");
						estornoEmpenhoView.setData(estornoEmpenho.getData());
						estornoEmpenhoView.setNrEmpenho(e.getNumeroEmpenho().toString() + "/" + e.getExercicioEmpenho());
						estornoEmpenhoView.setNaturezaDespesa(e.getEmpenhoDetalhe().getNaturezaDespesa().getCodNaturezaDespesaMascarada());
						// The estorno value passes through TreatNull.getDouble and is then
						// negated. Reversal values, set a few lines below, stay positive.
						estornoEmpenhoView.setValor(TreatNull.getDouble(estornoEmpenho.getValor()) * -1);
						estornoEmpenhoView.setId(estornoEmpenho.getIdEstornoEmpenho());						
						recursos.add(estornoEmpenhoView);
						
						for(Scp55ReversaoEstornoEmpenhoModel reversaoEstorno : estornoEmpenho.getScp55ReversaoEstornoEmpenhoCollection()) {
							RecursoModelView reversaoEstornoView = new RecursoModelView();
							reversaoEstornoView.setTipo("REE");
							reversaoEstornoView.setData(reversaoEstorno.getData());
							reversaoEstornoView.setNrEmpenho(e.getNumeroEmpenho().toString() + "/" + e.getExercicioEmpenho());
							reversaoEstornoView.setNaturezaDespesa(e.getEmpenhoDetalhe().getNaturezaDespesa().getCodNaturezaDespesaMascarada());
							reversaoEstornoView.setValor(reversaoEstorno.getValor());
							reversaoEstornoView.setId(reversaoEstorno.getIdReversaoEstornoEmpenho());						
							recursos.add(reversaoEstornoView);
						}
					}				
	
					// Payments come from two places: the empenho's own liquidações, and the
					// liquidações of empenhos whose empenhoOriginal is this one.
					adicionarPagamentosEstornos(r, e, e.getScp55LiquidacaoCollection(), recursos);
					adicionarPagamentosEstornos(r, e, liquidacoesEmpenhoVinculado(e), recursos);					
				}
			}
		}
		return recursos;
	}

	/**
	 * For each liquidação, appends one P row per payment returned by
	 * getPagamentosQueForamEfetivados, followed by one EP row per estorno of that payment. The
	 * incoming r is reassigned on each payment, so the caller's row is left unchanged.
	 */
	private void adicionarPagamentosEstornos(RecursoModelView r, Scp55EmpenhoModel e,
			List<Scp55LiquidacaoModel> liquidacoes, List<RecursoModelView> recursos) {
		for (Scp55LiquidacaoModel l : liquidacoes) {
			for (Scp55PagamentoModel p : l.getPagamentosQueForamEfetivados()) {
				r = new RecursoModelView();
				r.setTipo("P");
				// data stays the empenho date, while dataPagamento holds the date of the effected
				// payment.
				r.setData(e.getEmpenhoDetalhe().getData());
				r.setDataPagamento(p.getPagamentoEfetivado().getData());
				r.setValorPago(p.getValor());
				r.setNrEmpenho(e.getNumeroEmpenho().toString() + "/" + e.getExercicioEmpenho());
				r.setNaturezaDespesa(e.getEmpenhoDetalhe().getNaturezaDespesa().getCodNaturezaDespesaMascarada());
				r.setId(e.getIdEmpenho());
				recursos.add(r);

				for (Scp55EstornoPagamentoModel estorno : p.getScp55EstornoPagamentoCollection()) {
					// Each estorno row starts from r.clone() and replaces only tipo, dataPagamento
					// and valorPago. valorPago is the estorno value passed through
					// TreatNull.getDouble and then negated.
					RecursoModelView estornoView = r.clone();
					estornoView.setTipo("EP");
					estornoView.setDataPagamento(estorno.getData());
					estornoView.setValorPago(TreatNull.getDouble(estorno.getValor()) * -1);
					recursos.add(estornoView);
				}
			}
		}
	}

	/**
	 * Finds the liquidações whose empenho names e as its empenhoOriginal, with their payments and
	 * payment estornos joined. Returns an empty list instead of null.
	 */
	private List<Scp55LiquidacaoModel> liquidacoesEmpenhoVinculado(Scp55EmpenhoModel e) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55EmpenhoModel.class);
		consulta = new ConsultaComParametros(Scp55EmpenhoModel.class);
		consulta.concatenar(" SELECT l FROM Scp55LiquidacaoModel l  ");
		consulta.concatenar(" LEFT JOIN l.scp55PagamentoCollection pagamentos ");
		consulta.concatenar(" LEFT JOIN pagamentos.pagamentoEfetivado pagamentoEfetivado ");
		consulta.concatenar(" LEFT JOIN pagamentos.scp55EstornoPagamentoCollection estornoPagamentos ");
		consulta.concatenar(" WHERE l.empenho.empenhoOriginal.idEmpenho= " + e.getIdEmpenho());
		List<Scp55LiquidacaoModel> liquidacoes = conexao.buscar(consulta);
		if (liquidacoes != null) {
			return liquidacoes;
		}

		return new ArrayList<>();
	}

	/**
	 * Reads the accountability rows with native SQL, newest first, and maps each Object[] by
	 * position: 0 natureza code, 1 despesa name, 2 beneficiary name, 3 person type, 4 CPF, 5 CNPJ,
	 * 6 date, 7 value. The cut-off date is inclusive.
	 */
	@SuppressWarnings("unchecked")
	public List<PrestacaoContasModelView> buscarPrestacaoContas(TransfVolunContratosParceriasReportModel formulario) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		List<PrestacaoContasModelView> list = new ArrayList<PrestacaoContasModelView>();
		consulta.concatenar(" SELECT ");
		consulta.concatenar("     d.codnaturezadespesa,");
		consulta.concatenar("     d.nome AS despesa,");
		consulta.concatenar("     p.nome AS beneficiario,");
		consulta.concatenar("     p.codTipoPessoa,");
		consulta.concatenar("     pf.cpf,");
		consulta.concatenar(" 	  pj.cnpj,");
		consulta.concatenar("     s.data,");
		consulta.concatenar("     s.vlrrealizado");
		consulta.concatenar(" FROM SCP55_SUBVENCAOPRESTCONTAS s");
		consulta.concatenar(" LEFT JOIN TIPODESPESASIT d ON (d.codTipoDespesaSit = s.codTipoDespesaSit)");
		consulta.concatenar(" LEFT JOIN PESSOA p ON (p.codPessoa = s.codpessoabeneficiaria)");
		consulta.concatenar(" LEFT JOIN PESSOAFISICA pf ON (pf.codPessoa = p.codPessoa)");
		consulta.concatenar(" LEFT JOIN PESSOAJURIDICA pj ON (pj.codPessoa = p.codPessoa) ");
		consulta.concatenar(" WHERE idsubvencao = " + formulario.getIdSubvencao());

		if (formulario.getDtAtualizado() != null) {
			consulta.concatenar(" AND s.data<= :data ");
			consulta.adicionarParametro("data", formulario.getDtAtualizado());
		}

		consulta.concatenar(" ORDER BY s.data DESC");
		List<Object> contas = this.conexao.buscarSqlNativo(consulta);
		if (contas != null && !contas.isEmpty()) {
			for (Object c : contas) {
				Object[] conta = (Object[]) c;
				PrestacaoContasModelView despesa = new PrestacaoContasModelView();
				// The natureza code is split into digit groups of 1, 1, 2, 2, 2 and 2, but only
				// when it has exactly ten digits. For example, 1234567890 becomes
				// "1.2.34.56.78.90" followed by " - " and the name. Codes of any other length are
				// shown unchanged.
				despesa.setDespesa(TreatObject.getLongFromObject(conta[0]).toString()
						.replaceAll("^([0-9]{1})([0-9]{1})([0-9]{2})([0-9]{2})([0-9]{2})([0-9]{2})$",
								"$1" + "." + "$2" + "." + "$3" + "." + "$4" + "." + "$5" + "." + "$6")
						+ " - " + TreatObject.getStringFromObject(conta[1]));
				despesa.setBeneficiario(TreatNull.getString(TreatObject.getStringFromObject(conta[2])));
				// Person type 1 uses the CPF column. Every other value uses the CNPJ column.
				if (TreatNull.getIntegerDeUmObject(TreatObject.getIntegerFromObject(conta[3])) == 1) {
					if (TreatObject.getStringFromObject(conta[4]) == null) {
						despesa.setDocumento("Não informado");
					} else if ((!exibeDadosDePessoaFisica()) && (TreatObject.getStringFromObject(conta[4]) != null)) {
						String cpf = TreatObject.getStringFromObject(conta[4]);
						String cpfFormatado = Formatter.maskForCpfOrCnpj(cpf);
						if (!cpfFormatado.isEmpty()) {
							despesa.setDocumento("***"+cpfFormatado.substring(3, 12)+"**");
						}  else {
							despesa.setDocumento("***.***.***-**");
						}
					} else {
						despesa.setDocumento(Formatter
								.maskForCpf(TreatNull.getString(TreatObject.getStringFromObject(conta[4]))));
					}

				} else {
					// CNPJ text shorter than 13 characters is shown raw. Text of exactly 13
					// characters gets a leading zero before masking, and longer text is masked
					// unchanged.
					if (TreatObject.getStringFromObject(conta[5]) != null) {
						if (TreatObject.getStringFromObject(conta[5]).length() < 13) {
							despesa.setDocumento(TreatNull.getString(TreatObject.getStringFromObject(conta[5])));
						} else if (TreatObject.getStringFromObject(conta[5]).length() == 13) {
							despesa.setDocumento(Formatter.maskForCnpj(
									"0" + TreatNull.getString(TreatObject.getStringFromObject(conta[5]))));
						} else {
							despesa.setDocumento(Formatter
									.maskForCnpj(TreatNull.getString(TreatObject.getStringFromObject(conta[5]))));
						}
					} else {
						despesa.setDocumento("Não informado");
					}
				}
				despesa.setDataDespesa(TreatObject.getDateFromObject(conta[6]));
				despesa.setValorDespesa(TreatObject.getBigDecimalFromObject(conta[7]).doubleValue());
				list.add(despesa);
			}
		}
		return list;
	}

	/**
	 * Lists the aditivos of the subvenção, newest signing date first. Espécie 1, 2 and 3 map to
	 * fixed labels, and any other value leaves especie unset. The repasse and contrapartida values
	 * pass through TreatNull.getBigDecimal before conversion to double.
	 */
	private List<Scp55SubvencaoSocialAditivoModelView> buscarAditivos(TransfVolunContratosParceriasReportModel formulario) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55SubvencaoSocialAditivoModel.class);
		consulta = new ConsultaComParametros(Scp55EmpenhoModel.class);
		consulta.concatenar(" SELECT a FROM Scp55SubvencaoSocialAditivoModel a ");
		consulta.concatenar(" WHERE a.subvencaoSocial.idSubvencao= " + formulario.getIdSubvencao());
		consulta.concatenar(" ORDER BY a.dtAssinatura DESC ");
		List<Scp55SubvencaoSocialAditivoModel> aditivos = this.conexao.buscar(consulta);

		List<Scp55SubvencaoSocialAditivoModelView> aditivosView = new ArrayList<Scp55SubvencaoSocialAditivoModelView>();

		for (Scp55SubvencaoSocialAditivoModel a : aditivos) {
			Scp55SubvencaoSocialAditivoModelView view = new Scp55SubvencaoSocialAditivoModelView();
			view.setIdSubvencaoAditivo(a.getIdSubvencaoAditivo());
			view.setNumero(a.getNrAditivo());
			if (a.getEspecie().equals(1)) {
				view.setEspecie("Aditivo de Instrumento");
			} else if (a.getEspecie().equals(2)) {
				view.setEspecie("Apostilamento");
			} else if (a.getEspecie().equals(3)) {
				view.setEspecie("Portaria");
			}
			view.setDataAssinatura(a.getDtAssinatura());
			view.setFimVigencia(a.getDtVigenciaFinal());
			view.setFimExecucao(a.getDtExecucaoFinal());
			view.setVlRepasse(TreatNull.getBigDecimal(a.getVlrRepasse()).doubleValue());
			view.setVlContraPartida(TreatNull.getBigDecimal(a.getVlrContraPartida()).doubleValue());
			aditivosView.add(view);
		}

		return aditivosView;
	}

	/**
	 * Returns the empenho ids linked to the subvenção as text for an IN clause, always starting
	 * with 0. For example, ids 5 and 9 give " (0, 5, 9 ) ", and no ids give " (0 ) ", so the list
	 * is never empty. The coalesce join also includes an empenho whose original carries the
	 * subvenção detail.
	 */
	public String listarIdsEmpenhos(Integer idSubvencao) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar("select DISTINCT ");
		consulta.concatenar("  e.idempenho ");
		consulta.concatenar(" from ");
		consulta.concatenar(" scp55_empenho e ");
		consulta.concatenar(" join scp55_empenhodetalhe ed on (ed.idempenho=coalesce(e.idempenhooriginal, e.idempenho)) ");
		consulta.concatenar(" WHERE ed.IDSUBVENCAO= :idSubvencao");
		consulta.adicionarParametro("idSubvencao", idSubvencao);
		List<Object> objetos = this.conexao.buscarSqlNativo(consulta);
		String in = " (0";
		for (Object objeto : objetos) {
			in += ", " +TreatObject.getIntegerFromObject(objeto);
		}
		in += " ) ";
		return in;
	}

	/**
	 * Loads every attachment of the subvenção with the subvenção fetched. detalhar applies the
	 * publication filter.
	 */
	private List<Scp55SubvencaoSocialAnexoModel> buscarSubvencaoAnexoPorIdSubvencao(Integer idSubvencao) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55SubvencaoSocialAnexoModel.class);
		consulta.concatenar(" SELECT anexo FROM Scp55SubvencaoSocialAnexoModel anexo ");
		consulta.concatenar(" JOIN FETCH anexo.subvencao subvencao ");
		consulta.concatenar(" WHERE subvencao.idSubvencao = :idSubvencao ");
		consulta.adicionarParametro("idSubvencao", idSubvencao);
		List<Scp55SubvencaoSocialAnexoModel> anexos = this.conexao.buscar(consulta);
		return anexos;
	}

	/**
	 * Returns the attachments of a published subvenção. The query checks the subvenção flag, and
	 * somentePublicados checks each attachment's own flag.
	 */
	public List<AnexoModelView> buscarAnexosPublicadosPorIdSubvencao(Integer idSubvencao) {
		List<AnexoModelView> anexos = this.conexao.buscar(consultaAnexosPublicadosPorIdSubvencao(idSubvencao));
		return somentePublicados(anexos);
	}

	/**
	 * Keeps only views whose ehParaPublicar is exactly TRUE, so null values are dropped.
	 */
	static List<AnexoModelView> somentePublicados(List<AnexoModelView> anexos) {
		return anexos.stream().filter(anexo -> Boolean.TRUE.equals(anexo.getEhParaPublicar())).collect(Collectors.toList());
	}

	/**
	 * Uses a constructor expression, so AnexoModelView needs a matching five-argument constructor
	 * and the file content is not selected. Results are ordered by attachment id.
	 */
	static ConsultaComParametros consultaAnexosPublicadosPorIdSubvencao(Integer idSubvencao) {
		ConsultaComParametros consulta = new ConsultaComParametros(AnexoModelView.class);
		consulta.concatenar(" SELECT new " + AnexoModelView.class.getName() + "(");
		consulta.concatenar(" anexo.idSubvencaoAnexo, anexo.nomeArquivo, anexo.nomeLink, anexo.link, anexo.ehParaPublicar) ");
		consulta.concatenar(" FROM Scp55SubvencaoSocialAnexoModel anexo ");
		consulta.concatenar(" JOIN anexo.subvencao subvencao ");
		consulta.concatenar(" WHERE subvencao.idSubvencao = :idSubvencao ");
		consulta.concatenar("   AND subvencao.flagPublicar = '1' ");
		consulta.concatenar(" ORDER BY anexo.idSubvencaoAnexo ");
		consulta.adicionarParametro("idSubvencao", idSubvencao);
		return consulta;
	}

	/**
	 * Takes the first query result and returns it only when both the attachment and its subvenção
	 * are marked published. Otherwise returns null.
	 */
	public Scp55SubvencaoSocialAnexoModel buscarSubvencaoAnexoPublicadoPorId(Integer idAnexo) {
		Scp55SubvencaoSocialAnexoModel anexo = (Scp55SubvencaoSocialAnexoModel) this.conexao.buscarPrimeiroResultado(consultaAnexoPublicadoPorId(idAnexo));
		return estaPublicado(anexo) ? anexo : null;
	}

	/**
	 * All four conditions must hold. A null anexo or a null subvenção gives false instead of an
	 * exception.
	 */
	static boolean estaPublicado(Scp55SubvencaoSocialAnexoModel anexo) {
		return anexo != null
				&& Boolean.TRUE.equals(anexo.getEhParaPublicar())
				&& anexo.getSubvencao() != null
				&& Boolean.TRUE.equals(anexo.getSubvencao().getFlagPublicar());
	}

	/**
	 * The fetch join loads the subvenção so that estaPublicado can read its flag from the same
	 * result.
	 */
	static ConsultaComParametros consultaAnexoPublicadoPorId(Integer idAnexo) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55SubvencaoSocialAnexoModel.class);
		consulta.concatenar(" SELECT anexo FROM Scp55SubvencaoSocialAnexoModel anexo ");
		consulta.concatenar(" JOIN FETCH anexo.subvencao subvencao ");
		consulta.concatenar(" WHERE anexo.idSubvencaoAnexo = :idAnexo ");
		consulta.concatenar("   AND subvencao.flagPublicar = '1' ");
		consulta.adicionarParametro("idAnexo", idAnexo);
		return consulta;
	}

	/**
	 * Maps the whole situação history, newest first, ordered by date and then time. The time from
	 * getHora() is formatted as HH:mm:ss.
	 */
	private List<Scp55SubvencaoSocialSituacaoModelView> buscarSituacoes(Integer idSubvencao) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55SubvencaoSocialSituacaoModel.class);
		consulta.concatenar(" SELECT s FROM Scp55SubvencaoSocialSituacaoModel s ");
		consulta.concatenar(" WHERE s.subvencao.idSubvencao = :idSubvencao ");
		consulta.concatenar(" ORDER BY s.data desc, s.hora desc ");
		consulta.adicionarParametro("idSubvencao", idSubvencao);

		List<Scp55SubvencaoSocialSituacaoModel> situacoes = this.conexao.buscar(consulta);

		List<Scp55SubvencaoSocialSituacaoModelView> situacoesModelView = new ArrayList<Scp55SubvencaoSocialSituacaoModelView>();

		for (Scp55SubvencaoSocialSituacaoModel s : situacoes) {
			Scp55SubvencaoSocialSituacaoModelView view = new Scp55SubvencaoSocialSituacaoModelView();
			view.setData(s.getData());
			String hora = new SimpleDateFormat("HH:mm:ss").format(s.getHora().getTime());
			view.setHora(hora);
			view.setTipo(s.getTipoSituacao().getNome());
			view.setStatus(s.getStatusDesc());
			view.setMotivo(s.getMotivo());
			situacoesModelView.add(view);
		}

		return situacoesModelView;
	}

	/**
	 * Returns the type name of the newest situação by date and time, or "Em andamento" when the
	 * subvenção has none.
	 */
	private String buscarPrimeiraSituacao(Integer idSubvencao) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55SubvencaoSocialSituacaoModel.class);
		consulta.concatenar(" SELECT s FROM Scp55SubvencaoSocialSituacaoModel s ");
		consulta.concatenar(" WHERE s.subvencao.idSubvencao = :idSubvencao ");
		consulta.concatenar(" ORDER BY s.data desc, s.hora desc ");
		consulta.adicionarParametro("idSubvencao", idSubvencao);

		Scp55SubvencaoSocialSituacaoModel situacao = (Scp55SubvencaoSocialSituacaoModel) this.conexao.buscarPrimeiroResultado(consulta);

		if (situacao != null) {
			return situacao.getTipoSituacao().getNome();
		}
		return "Em andamento";
	}

	/**
	 * Reads the global value of the parameter, meaning the row with no codEntidade and no
	 * exercicio. Returns true only when that value converts to the integer 1. Any exception from
	 * the conversion or the comparison gives false.
	 */
	private Boolean exibeDadosDePessoaFisica() {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT pv.valor FROM SCP55_CONFIG_PARAMETRO p ");
		consulta.concatenar(" 	JOIN SCP55_CONFIG_PARAMETROVALOR pv ON (pv.idConfig_parametro = p.idConfig_parametro) ");
		consulta.concatenar(" WHERE pv.codEntidade IS NULL ");
		consulta.concatenar("   AND pv.exercicio IS NULL ");
		consulta.concatenar("   AND p.codParametro = 'FLAGPUBLICARDADOSPFPORTALTRANSP' ");
		Object exibeDadosDePessoaFisica = this.conexao.buscarResultadoUnicoNativo(consulta);
		
		try {
			return TreatObject.getIntegerFromObject(exibeDadosDePessoaFisica).equals(1);
		}catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * The options always start with a blank entry, and only that entry is returned unless both
	 * entidade and exercicio are given. Labels read "codOrgao - nome" and follow codOrgao order.
	 */
	@SuppressWarnings("unchecked")
	public List<OpcaoParaSelect> buscarOrgaos(TransfVolunContratosParceriasReportModel formulario) {
		List<OpcaoParaSelect> opcoes = new ArrayList<>();
		opcoes.add(new OpcaoParaSelect("", ""));
		if (formulario.getCodEntidade() == null || formulario.getExercicio() == null) {
			return opcoes;
		}
		
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55OrgaoModel.class);
		consulta.concatenar(" SELECT DISTINCT orgao FROM Scp55OrgaoModel orgao ");
		consulta.concatenar(" WHERE orgao.entidade.codEntidade= :codEntidade ");
		consulta.concatenar("	AND orgao.exercicio= :exercicio ");
		consulta.concatenar(" ORDER BY orgao.codOrgao");
		consulta.adicionarParametro("codEntidade", formulario.getCodEntidade());
		consulta.adicionarParametro("exercicio", formulario.getExercicio());
		List<Scp55OrgaoModel> orgaos = this.conexao.buscar(consulta);
		for (Scp55OrgaoModel orgao : orgaos) {
			opcoes.add(new OpcaoParaSelect(orgao.getIdOrgao(), orgao.getCodOrgao() + " - " + orgao.getNome()));
		}

		return opcoes;
	}

	/**
	 * Puts the unit options in a map keyed 0 to n: key 0 holds the blank entry and key i holds the
	 * i-th unit in codUnidade order. Labels read "codUnidade - nome", and the returned list is
	 * built from the map's values.
	 */
	public List<OpcaoParaSelect> buscarUnidades(Integer idOrgao) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55UnidadeModel.class);
		consulta.concatenar("Select Distinct unidade FROM Scp55UnidadeModel unidade WHERE unidade.orgao.idOrgao= :paramIdOrgao ORDER BY unidade.codUnidade");
		consulta.adicionarParametro("paramIdOrgao", idOrgao);
		List<Scp55UnidadeModel> unidades = this.conexao.buscar(consulta);
		Map<Integer, OpcaoParaSelect> opcoes = new HashMap<Integer, OpcaoParaSelect>();

		opcoes.put(0, new OpcaoParaSelect("", ""));

		int i = 0;
		for (Scp55UnidadeModel unidade : unidades) {
			i++;
			opcoes.put(i, new OpcaoParaSelect(unidade.getIdUnidade(), unidade.getCodUnidade() + " - " + unidade.getNome()));
		}
		
		return new ArrayList<OpcaoParaSelect>(opcoes.values());
	}

}
