/*
 * Read-only entity holding the detail of an original commitment, sharing its primary key with the
 * commitment row. It links the appropriation-by-source, expense nature, supplier, bidding type,
 * requisition, contract and contract act. It also keeps the bidding number and year, an agreement
 * funding-source id and the history text.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import es.sgpm.model.FornecedorModel;
import es.sgpm.model.TipoLicitacaoModel;

/** O detalhe de um empenho original: data, dotação, natureza, fornecedor, licitação, contrato e histórico. */
@Entity
@Table(name = "SCP55_EMPENHODETALHE")
public class Scp55EmpenhoDetalheModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * IDEMPENHO is both this row's id and the join to the commitment, which makes the relation
	 * one-to-one by key.
	 */
	@Id
	@Column(name = "IDEMPENHO")
	private Integer idEmpenho;

	/**
	 * The join column repeats the id column, so it is marked insertable=false and updatable=false
	 * and only the id field is written. This association is the owning side that
	 * Scp55EmpenhoModel.empenhoDetalhe is mapped by.
	 */
	@OneToOne
	@JoinColumn(name = "IDEMPENHO", insertable = false, updatable = false)
	private Scp55EmpenhoModel empenho;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATA")
	private Date data;

	@ManyToOne
	@JoinColumn(name = "IDCONTADESPESAFONTE")
	private Scp55ContaDespesaFonteModel contaDespesaFonte;

	@ManyToOne
	@JoinColumn(name = "IDNATUREZADESPESA")
	private Scp55NaturezaDespesaModel naturezaDespesa;

	@ManyToOne
	@JoinColumn(name = "CODFORNECEDOR")
	private FornecedorModel fornecedor;

	@ManyToOne
	@JoinColumn(name = "CODTIPOLICITACAO")
	private TipoLicitacaoModel tipoLicitacao;

	/**
	 * Bidding number and year are plain integer columns, not an association, kept next to the
	 * bidding type link.
	 */
	@Column(name = "NUMEROLICITACAO")
	private Integer numeroLicitacao;

	@Column(name = "EXERCICIOLICITACAO")
	private Integer exercicioLicitacao;

	@ManyToOne
	@JoinColumn(name = "IDREQUISICAOEMPENHO")
	private Scp55RequisicaoEmpenhoModel requisicaoEmpenho;

	@ManyToOne
	@JoinColumn(name = "IDCONTRATO")
	private Scp55ContratoModel contrato;

	@ManyToOne
	@JoinColumn(name = "IDCONTRATOATO")
	private Scp55ContratoAtoModel contratoAto;

	/**
	 * Kept as a raw id, not mapped as an association.
	 */
	@Column(name = "IDFONTERECURSOCONVENIO")
	private Integer idFonteRecursoConvenio;

	/**
	 * The history is mapped as a char array, so callers get the characters directly and build a
	 * String themselves when they need text.
	 */
	@Column(name = "HISTORICO")
	private char[] historico;

	public Integer getIdEmpenho() {
		return idEmpenho;
	}

	public Scp55EmpenhoModel getEmpenho() {
		return empenho;
	}

	public Date getData() {
		return data;
	}

	public Scp55ContaDespesaFonteModel getContaDespesaFonte() {
		return contaDespesaFonte;
	}

	public Scp55NaturezaDespesaModel getNaturezaDespesa() {
		return naturezaDespesa;
	}

	public FornecedorModel getFornecedor() {
		return fornecedor;
	}

	public TipoLicitacaoModel getTipoLicitacao() {
		return tipoLicitacao;
	}

	public Integer getNumeroLicitacao() {
		return numeroLicitacao;
	}

	public Integer getExercicioLicitacao() {
		return exercicioLicitacao;
	}

	public Scp55RequisicaoEmpenhoModel getRequisicaoEmpenho() {
		return requisicaoEmpenho;
	}

	public Scp55ContratoModel getContrato() {
		return contrato;
	}

	public Scp55ContratoAtoModel getContratoAto() {
		return contratoAto;
	}

	public Integer getIdFonteRecursoConvenio() {
		return idFonteRecursoConvenio;
	}

	public char[] getHistorico() {
		return historico;
	}
}
