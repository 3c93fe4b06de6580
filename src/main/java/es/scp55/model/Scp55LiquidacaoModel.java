/*
 * Maps a settlement row to a JPA entity that links to its commitment and a civil servant. As
 * inverse sides it also holds its fiscal documents, reversals, payments and attachments. The
 * provider fills each collection from the liquidacao field of the child entity.
 * getPagamentosQueForamEfetivados narrows the payment set to the payments that have an
 * effectuation record.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import es.sgpm.model.ServidorModel;

/** A liquidação de um empenho, com o servidor que a atestou e os documentos fiscais. */
@Entity
@Table(name = "SCP55_LIQUIDACAO")
public class Scp55LiquidacaoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDLIQUIDACAO")
	private Integer idLiquidacao;

	@Column(name = "CODENTIDADE")
	private Integer codEntidade;

	@Column(name = "EXERCICIO")
	private Integer exercicio;

	@ManyToOne
	@JoinColumn(name = "IDEMPENHO")
	private Scp55EmpenhoModel empenho;

	@Column(name = "NUMEROLIQUIDACAO")
	private Integer numeroLiquidacao;

	@Column(name = "EXERCICIOLIQUIDACAO")
	private Integer exercicioLiquidacao;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATA")
	private Date data;

	@Column(name = "VALOR")
	private Double valor;

	@Column(name = "DESCRICAO")
	private String descricao;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATAVENCIMENTO")
	private Date dataVencimento;

	@Column(name = "JUSTIFICATIVAVENCIMENTO")
	private String justificativaVencimento;

	@ManyToOne
	@JoinColumn(name = "IDSERVIDOR")
	private ServidorModel servidor;

	/**
	 * This is the inverse side, filled from Scp55LiquidacaoDocumentoModel.liquidacao. Changing
	 * this collection by itself writes nothing to the database.
	 */
	@OneToMany(mappedBy = "liquidacao")
	private Collection<Scp55LiquidacaoDocumentoModel> scp55LiquidacaoDocumentoCollection;

	/**
	 * This is also an inverse side, mapped by the liquidacao field of the reversal entity.
	 */
	@OneToMany(mappedBy = "liquidacao")
	private Collection<Scp55EstornoLiquidacaoModel> scp55EstornoLiquidacaoCollection;

	public Integer getIdLiquidacao() {
		return idLiquidacao;
	}

	public Integer getCodEntidade() {
		return codEntidade;
	}

	public Integer getExercicio() {
		return exercicio;
	}

	public Scp55EmpenhoModel getEmpenho() {
		return empenho;
	}

	public Integer getNumeroLiquidacao() {
		return numeroLiquidacao;
	}

	public Integer getExercicioLiquidacao() {
		return exercicioLiquidacao;
	}

	public Date getData() {
		return data;
	}

	public Double getValor() {
		return valor;
	}

	public String getDescricao() {
		return descricao;
	}

	public Date getDataVencimento() {
		return dataVencimento;
	}

	public String getJustificativaVencimento() {
		return justificativaVencimento;
	}

	public ServidorModel getServidor() {
		return servidor;
	}

	public Collection<Scp55LiquidacaoDocumentoModel> getScp55LiquidacaoDocumentoCollection() {
		return scp55LiquidacaoDocumentoCollection;
	}

	public Collection<Scp55EstornoLiquidacaoModel> getScp55EstornoLiquidacaoCollection() {
		return scp55EstornoLiquidacaoCollection;
	}

	@Column(name = "CODENTIDADEORIGEM")
	private Integer codEntidadeOrigem;

	/**
	 * Payments load ordered by date and then by idPagamento, so payments made on the same day
	 * still come in a fixed order. getPagamentosQueForamEfetivados copies them in the order the
	 * set yields them.
	 */
	@OneToMany(mappedBy = "liquidacao")
	@javax.persistence.OrderBy("data, idPagamento")
	private java.util.Set<Scp55PagamentoModel> scp55PagamentoCollection;

	/**
	 * Attachments load ordered by their own id.
	 */
	@OneToMany(mappedBy = "liquidacao")
	@javax.persistence.OrderBy("idLiquidacaoAnexo")
	private java.util.Set<Scp55LiquidacaoAnexoModel> liquidacaoAnexoCollection;

	/** A entidade em que a liquidação foi feita (a dos veículos usados nas viagens). */
	public Integer getCodEntidadeOrigem() {
		return codEntidadeOrigem;
	}

	public java.util.Set<Scp55PagamentoModel> getScp55PagamentoCollection() {
		return scp55PagamentoCollection;
	}

	public java.util.Set<Scp55LiquidacaoAnexoModel> getLiquidacaoAnexoCollection() {
		return liquidacaoAnexoCollection;
	}

	/** Os pagamentos da liquidação que já foram efetivados, na ordem de data. */
	public java.util.List<Scp55PagamentoModel> getPagamentosQueForamEfetivados() {
		// A new list is built on each call, so a caller can change it without touching the
		// entity's set.
		java.util.List<Scp55PagamentoModel> efetivados = new java.util.ArrayList<>();
		// This needs the payment set to be loaded. A payment is skipped when its one-to-one
		// effectuation is null, which is the case while no effectuation row exists for it.
		for (Scp55PagamentoModel pagamento : scp55PagamentoCollection) {
			if (pagamento.getPagamentoEfetivado() != null) {
				efetivados.add(pagamento);
			}
		}
		return efetivados;
	}
}
