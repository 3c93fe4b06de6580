/*
 * Holds one row of the liquidation note as a wide bean: the entry text and two type flags, the
 * liquidation and reversal numbers and dates, and the due date with its justification. It also
 * carries BigDecimal amounts, history text, bid and contract references, supplier contact data,
 * the budget allocation, the agreement and server, and two child collections. The flags
 * isLiquidacao and isEstornoLiquidacao are separate fields, so nothing here keeps exactly one of
 * them true or ties them to whether the reversal fields are filled. Scp55Documento is a non-static
 * inner class, so each document needs an enclosing row and is created as row.new Scp55Documento().
 */
package es.zensaren.scp.business.orcamentariofinanceiro;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import es.scp55.model.Scp55EmpenhoCertidaoModel;

/** Uma linha da nota de liquidação (a partir de 2013): a liquidação ou o seu estorno, com empenho, fornecedor, dotação, documentos e certidões. */
public class Scp55LiquidacaoModelView {

	/**
	 * Free text set apart from the two flags; no method derives one from the other.
	 */
	private String dsLancamento;
	/**
	 * The getter is getIsLiquidacao, so the bean property is named isLiquidacao. Because it is a
	 * Boolean it may be null, and using a null flag in a condition unboxes it and throws
	 * NullPointerException.
	 */
	private Boolean isLiquidacao;
	/**
	 * Follows the same getter naming and null rule as isLiquidacao, and both flags can be true,
	 * false or null at the same time.
	 */
	private Boolean isEstornoLiquidacao;
	/**
	 * Numeric code of the liquidation; its display form, dsLiquidacaoExercicio, is set on its own.
	 */
	private Integer codLiquidacao;
	private Integer nrEmpenho;
	/**
	 * The reversal number and dtEmissaoEstornoLiquidacao stay null unless the filler sets them,
	 * and nothing here sets them from isEstornoLiquidacao.
	 */
	private Integer nrEstornoLiquidacao;
	private String dsEmpenhoExercicio;
	private String dsLiquidacaoExercicio;
	/**
	 * All Date fields are mutable java.util.Date objects returned as stored, so changing a
	 * returned date changes this row.
	 */
	private Date dtEmissao;
	private Date dtEmissaoEstornoLiquidacao;
	/**
	 * Due date, with its justification text in justificativaVencimento; either may be set without
	 * the other.
	 */
	private Date dataVencimento;
	private String justificativaVencimento;
	/**
	 * BigDecimal amounts, unlike the Double ones of DespesaLiquidadaModel. Compare them with
	 * compareTo, because equals also compares scale, so 10.0 and 10.00 are not equal under equals.
	 */
	private BigDecimal vlEmpenho;
	private BigDecimal vlLiquidacao;
	/**
	 * No check ties vlRetencoes to vlLiquidacao; for example, retentions larger than the
	 * liquidation are stored as given.
	 */
	private BigDecimal vlRetencoes;
	/**
	 * Two history texts, one for the liquidation and one general, each set on its own.
	 */
	private String historicoLiquidacao;
	private String historico;
	private Integer nrRequisicao;
	/**
	 * Bid and contract references arrive as preformatted strings, so their layout is whatever the
	 * filler writes.
	 */
	private String nmTipoLicitacao;
	private String dsNumeroAnoLicitacao;
	private String dsNumeroAnoContrato;
	/**
	 * The start and end dates are separate objects, and nothing checks that the start is not after
	 * the end.
	 */
	private Date dtInicioVingencia;
	private Date dtFimVingencia;
	private Integer nrSequencia;
	private String dsNumeroContratoAto;
	/**
	 * Supplier data, including CEP, phone and fax, is flattened into Strings with no format check.
	 */
	private String nmFornecedor;
	/**
	 * A String here, while matriculaServidor is an Integer.
	 */
	private String matriculaFornecedor;
	private String cidadeUFFornecedor;
	/**
	 * Label text shown with nrDocumentoFornecedor; the two are set separately.
	 */
	private String lbDocumentoFornecedor;
	private String nrDocumentoFornecedor;
	private String enderecoFornecedor;
	private String bairroFornecedor;
	private String cepFornecedor;
	private String nrTelefoneFornecedor;
	private String nrFaxFornecedor;
	/**
	 * An Integer órgão code, while codOrgaoUnidade is a String.
	 */
	private Integer codOrgao;
	private String nmOrgao;
	private String codOrgaoUnidade;
	private String nmUnidade;
	/**
	 * A String code here, while DespesaOrcamentariaModelView keeps cdProjetoAtividade as an
	 * Integer.
	 */
	private String codProjetoAtividade;
	private String nmProjetoAtividade;
	private String codNaturezaDespesa;
	private String nmNaturezaDespesa;
	/**
	 * The destination name and its reduced Integer code are separate, and nothing here looks one
	 * up from the other.
	 */
	private String nmDestinacaoRecurso;
	private Integer codDestinacaoReduzido;
	private Integer codContaDespesa;
	/**
	 * Agreement code and name, set independently of each other.
	 */
	private Integer codConvenio;
	private String nmConvenio;
	/**
	 * Integer registration of the server, with the name held in nmServidor.
	 */
	private Integer matriculaServidor;
	private String nmServidor;
	/**
	 * The elements are the inner Scp55Documento, so each one must be built from a row instance.
	 * The collection itself is stored as passed, not copied.
	 */
	private Collection<Scp55Documento> documentoCollection;
	/**
	 * Certificate models from another package, kept by reference like documentoCollection.
	 */
	private Collection<Scp55EmpenhoCertidaoModel> scp55EmpenhoCertidaoCollection;

	public String getDsLancamento() {
		return dsLancamento;
	}

	public void setDsLancamento(String dsLancamento) {
		this.dsLancamento = dsLancamento;
	}

	public Boolean getIsLiquidacao() {
		return isLiquidacao;
	}

	public void setIsLiquidacao(Boolean isLiquidacao) {
		this.isLiquidacao = isLiquidacao;
	}

	public Boolean getIsEstornoLiquidacao() {
		return isEstornoLiquidacao;
	}

	public void setIsEstornoLiquidacao(Boolean isEstornoLiquidacao) {
		this.isEstornoLiquidacao = isEstornoLiquidacao;
	}

	public Integer getCodLiquidacao() {
		return codLiquidacao;
	}

	public void setCodLiquidacao(Integer codLiquidacao) {
		this.codLiquidacao = codLiquidacao;
	}

	public Integer getNrEmpenho() {
		return nrEmpenho;
	}

	public void setNrEmpenho(Integer nrEmpenho) {
		this.nrEmpenho = nrEmpenho;
	}

	public Integer getNrEstornoLiquidacao() {
		return nrEstornoLiquidacao;
	}

	public void setNrEstornoLiquidacao(Integer nrEstornoLiquidacao) {
		this.nrEstornoLiquidacao = nrEstornoLiquidacao;
	}

	public String getDsEmpenhoExercicio() {
		return dsEmpenhoExercicio;
	}

	public void setDsEmpenhoExercicio(String dsEmpenhoExercicio) {
		this.dsEmpenhoExercicio = dsEmpenhoExercicio;
	}

	public String getDsLiquidacaoExercicio() {
		return dsLiquidacaoExercicio;
	}

	public void setDsLiquidacaoExercicio(String dsLiquidacaoExercicio) {
		this.dsLiquidacaoExercicio = dsLiquidacaoExercicio;
	}

	public Date getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(Date dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public Date getDtEmissaoEstornoLiquidacao() {
		return dtEmissaoEstornoLiquidacao;
	}

	public void setDtEmissaoEstornoLiquidacao(Date dtEmissaoEstornoLiquidacao) {
		this.dtEmissaoEstornoLiquidacao = dtEmissaoEstornoLiquidacao;
	}

	public Date getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(Date dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public String getJustificativaVencimento() {
		return justificativaVencimento;
	}

	public void setJustificativaVencimento(String justificativaVencimento) {
		this.justificativaVencimento = justificativaVencimento;
	}

	public BigDecimal getVlEmpenho() {
		return vlEmpenho;
	}

	public void setVlEmpenho(BigDecimal vlEmpenho) {
		this.vlEmpenho = vlEmpenho;
	}

	public BigDecimal getVlLiquidacao() {
		return vlLiquidacao;
	}

	public void setVlLiquidacao(BigDecimal vlLiquidacao) {
		this.vlLiquidacao = vlLiquidacao;
	}

	public BigDecimal getVlRetencoes() {
		return vlRetencoes;
	}

	public void setVlRetencoes(BigDecimal vlRetencoes) {
		this.vlRetencoes = vlRetencoes;
	}

	public String getHistoricoLiquidacao() {
		return historicoLiquidacao;
	}

	public void setHistoricoLiquidacao(String historicoLiquidacao) {
		this.historicoLiquidacao = historicoLiquidacao;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public Integer getNrRequisicao() {
		return nrRequisicao;
	}

	public void setNrRequisicao(Integer nrRequisicao) {
		this.nrRequisicao = nrRequisicao;
	}

	public String getNmTipoLicitacao() {
		return nmTipoLicitacao;
	}

	public void setNmTipoLicitacao(String nmTipoLicitacao) {
		this.nmTipoLicitacao = nmTipoLicitacao;
	}

	public String getDsNumeroAnoLicitacao() {
		return dsNumeroAnoLicitacao;
	}

	public void setDsNumeroAnoLicitacao(String dsNumeroAnoLicitacao) {
		this.dsNumeroAnoLicitacao = dsNumeroAnoLicitacao;
	}

	public String getDsNumeroAnoContrato() {
		return dsNumeroAnoContrato;
	}

	public void setDsNumeroAnoContrato(String dsNumeroAnoContrato) {
		this.dsNumeroAnoContrato = dsNumeroAnoContrato;
	}

	public Date getDtInicioVingencia() {
		return dtInicioVingencia;
	}

	public void setDtInicioVingencia(Date dtInicioVingencia) {
		this.dtInicioVingencia = dtInicioVingencia;
	}

	public Date getDtFimVingencia() {
		return dtFimVingencia;
	}

	public void setDtFimVingencia(Date dtFimVingencia) {
		this.dtFimVingencia = dtFimVingencia;
	}

	public Integer getNrSequencia() {
		return nrSequencia;
	}

	public void setNrSequencia(Integer nrSequencia) {
		this.nrSequencia = nrSequencia;
	}

	public String getDsNumeroContratoAto() {
		return dsNumeroContratoAto;
	}

	public void setDsNumeroContratoAto(String dsNumeroContratoAto) {
		this.dsNumeroContratoAto = dsNumeroContratoAto;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public String getMatriculaFornecedor() {
		return matriculaFornecedor;
	}

	public void setMatriculaFornecedor(String matriculaFornecedor) {
		this.matriculaFornecedor = matriculaFornecedor;
	}

	public String getCidadeUFFornecedor() {
		return cidadeUFFornecedor;
	}

	public void setCidadeUFFornecedor(String cidadeUFFornecedor) {
		this.cidadeUFFornecedor = cidadeUFFornecedor;
	}

	public String getLbDocumentoFornecedor() {
		return lbDocumentoFornecedor;
	}

	public void setLbDocumentoFornecedor(String lbDocumentoFornecedor) {
		this.lbDocumentoFornecedor = lbDocumentoFornecedor;
	}

	public String getNrDocumentoFornecedor() {
		return nrDocumentoFornecedor;
	}

	public void setNrDocumentoFornecedor(String nrDocumentoFornecedor) {
		this.nrDocumentoFornecedor = nrDocumentoFornecedor;
	}

	public String getEnderecoFornecedor() {
		return enderecoFornecedor;
	}

	public void setEnderecoFornecedor(String enderecoFornecedor) {
		this.enderecoFornecedor = enderecoFornecedor;
	}

	public String getBairroFornecedor() {
		return bairroFornecedor;
	}

	public void setBairroFornecedor(String bairroFornecedor) {
		this.bairroFornecedor = bairroFornecedor;
	}

	public String getCepFornecedor() {
		return cepFornecedor;
	}

	public void setCepFornecedor(String cepFornecedor) {
		this.cepFornecedor = cepFornecedor;
	}

	public String getNrTelefoneFornecedor() {
		return nrTelefoneFornecedor;
	}

	public void setNrTelefoneFornecedor(String nrTelefoneFornecedor) {
		this.nrTelefoneFornecedor = nrTelefoneFornecedor;
	}

	public String getNrFaxFornecedor() {
		return nrFaxFornecedor;
	}

	public void setNrFaxFornecedor(String nrFaxFornecedor) {
		this.nrFaxFornecedor = nrFaxFornecedor;
	}

	public Integer getCodOrgao() {
		return codOrgao;
	}

	public void setCodOrgao(Integer codOrgao) {
		this.codOrgao = codOrgao;
	}

	public String getNmOrgao() {
		return nmOrgao;
	}

	public void setNmOrgao(String nmOrgao) {
		this.nmOrgao = nmOrgao;
	}

	public String getCodOrgaoUnidade() {
		return codOrgaoUnidade;
	}

	public void setCodOrgaoUnidade(String codOrgaoUnidade) {
		this.codOrgaoUnidade = codOrgaoUnidade;
	}

	public String getNmUnidade() {
		return nmUnidade;
	}

	public void setNmUnidade(String nmUnidade) {
		this.nmUnidade = nmUnidade;
	}

	public String getCodProjetoAtividade() {
		return codProjetoAtividade;
	}

	public void setCodProjetoAtividade(String codProjetoAtividade) {
		this.codProjetoAtividade = codProjetoAtividade;
	}

	public String getNmProjetoAtividade() {
		return nmProjetoAtividade;
	}

	public void setNmProjetoAtividade(String nmProjetoAtividade) {
		this.nmProjetoAtividade = nmProjetoAtividade;
	}

	public String getCodNaturezaDespesa() {
		return codNaturezaDespesa;
	}

	public void setCodNaturezaDespesa(String codNaturezaDespesa) {
		this.codNaturezaDespesa = codNaturezaDespesa;
	}

	public String getNmNaturezaDespesa() {
		return nmNaturezaDespesa;
	}

	public void setNmNaturezaDespesa(String nmNaturezaDespesa) {
		this.nmNaturezaDespesa = nmNaturezaDespesa;
	}

	public String getNmDestinacaoRecurso() {
		return nmDestinacaoRecurso;
	}

	public void setNmDestinacaoRecurso(String nmDestinacaoRecurso) {
		this.nmDestinacaoRecurso = nmDestinacaoRecurso;
	}

	public Integer getCodDestinacaoReduzido() {
		return codDestinacaoReduzido;
	}

	public void setCodDestinacaoReduzido(Integer codDestinacaoReduzido) {
		this.codDestinacaoReduzido = codDestinacaoReduzido;
	}

	public Integer getCodContaDespesa() {
		return codContaDespesa;
	}

	public void setCodContaDespesa(Integer codContaDespesa) {
		this.codContaDespesa = codContaDespesa;
	}

	public Integer getCodConvenio() {
		return codConvenio;
	}

	public void setCodConvenio(Integer codConvenio) {
		this.codConvenio = codConvenio;
	}

	public String getNmConvenio() {
		return nmConvenio;
	}

	public void setNmConvenio(String nmConvenio) {
		this.nmConvenio = nmConvenio;
	}

	public Integer getMatriculaServidor() {
		return matriculaServidor;
	}

	public void setMatriculaServidor(Integer matriculaServidor) {
		this.matriculaServidor = matriculaServidor;
	}

	public String getNmServidor() {
		return nmServidor;
	}

	public void setNmServidor(String nmServidor) {
		this.nmServidor = nmServidor;
	}

	/**
	 * Returns the stored collection, or null if setDocumentoCollection was never called, so
	 * callers iterating it must check for null.
	 */
	public Collection<Scp55Documento> getDocumentoCollection() {
		return documentoCollection;
	}

	public void setDocumentoCollection(Collection<Scp55Documento> documentoCollection) {
		this.documentoCollection = documentoCollection;
	}

	public Collection<Scp55EmpenhoCertidaoModel> getScp55EmpenhoCertidaoCollection() {
		return scp55EmpenhoCertidaoCollection;
	}

	public void setScp55EmpenhoCertidaoCollection(Collection<Scp55EmpenhoCertidaoModel> scp55EmpenhoCertidaoCollection) {
		this.scp55EmpenhoCertidaoCollection = scp55EmpenhoCertidaoCollection;
	}

	/** Um documento fiscal da liquidação. */
	public class Scp55Documento {

		/**
		 * Integer code of the fiscal document type, with its text held separately in descricao.
		 */
		private Integer tipoDocumentoFiscal;
		private String descricao;
		/**
		 * A String, so any leading zeros or letters in the number are kept.
		 */
		private String numero;
		/**
		 * A mutable Date returned as stored.
		 */
		private Date data;
		/**
		 * BigDecimal value; nothing checks that the documents' values add up to the row's
		 * vlLiquidacao.
		 */
		private BigDecimal valor;
		/**
		 * Series text, kept as given and possibly null.
		 */
		private String serie;

		public Integer getTipoDocumentoFiscal() {
			return tipoDocumentoFiscal;
		}

		public void setTipoDocumentoFiscal(Integer tipoDocumentoFiscal) {
			this.tipoDocumentoFiscal = tipoDocumentoFiscal;
		}

		public String getDescricao() {
			return descricao;
		}

		public void setDescricao(String descricao) {
			this.descricao = descricao;
		}

		public String getNumero() {
			return numero;
		}

		public void setNumero(String numero) {
			this.numero = numero;
		}

		public Date getData() {
			return data;
		}

		public void setData(Date data) {
			this.data = data;
		}

		public BigDecimal getValor() {
			return valor;
		}

		public void setValor(BigDecimal valor) {
			this.valor = valor;
		}

		public String getSerie() {
			return serie;
		}

		public void setSerie(String serie) {
			this.serie = serie;
		}
	}
}
