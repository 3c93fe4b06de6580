/*
 * Holds one commitment (empenho) for the per diem report as plain data, with no logic: its header
 * values, its requisition items, its certificates, its reversals and their own reversals, and its
 * settlements (liquidações), which in turn hold the payments. Each setter stores the reference it
 * is given and each getter returns that same reference, so a caller that edits a returned list
 * changes this object's contents. Every field stays null until its setter is called.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import es.scp55.model.Scp55EmpenhoCertidaoModel;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/** Um empenho de diárias no relatório, com produtos, certidões, estornos e liquidações. */
public class EmpenhoModelView {

	private String numeroEmpenho;
	private Date dataEmpenho;
	/**
	 * A boxed Double, so "no value" (null) is distinct from 0.0, and reading it into a primitive
	 * double throws NullPointerException when unset.
	 */
	private Double valorEmpenho;
	private String dsFuncional;
	private String contaEmpenho;
	private Integer codFonteRecurso;
	private String naturezaDespesa;
	private String fornecedor;
	private String descricao;
	/**
	 * Requisition items; nothing here checks that their totals add up to valorEmpenho.
	 */
	private List<ProdutoModelView> produtos;
	/**
	 * Typed as a Collection rather than a List, so no order or index access is promised to
	 * readers.
	 */
	private Collection<Scp55EmpenhoCertidaoModel> scp55EmpenhoCertidaoCollection;
	/**
	 * Each reversal carries its own list of reversals of that reversal, giving two levels of
	 * nesting under the commitment.
	 */
	private List<EstornoEmpenhoModelView> estornosEmpenhos;
	/**
	 * Stored on its own and never computed from estornosEmpenhos in this class, so whoever fills
	 * the object keeps the total and the list consistent.
	 */
	private Double valorEstornoEmpenho;
	/**
	 * Like valorEstornoEmpenho, a separately stored total that is not derived from the nested
	 * reversal lists.
	 */
	private Double valorReversaoEstornoEmpenho;
	/**
	 * Settlements of this commitment; each one holds its payments and its own reversals.
	 */
	private List<LiquidacaoDiariaModelView> liquidacoes;

	public String getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public void setNumeroEmpenho(String numeroEmpenho) {
		this.numeroEmpenho = numeroEmpenho;
	}

	public Date getDataEmpenho() {
		return dataEmpenho;
	}

	public void setDataEmpenho(Date dataEmpenho) {
		this.dataEmpenho = dataEmpenho;
	}

	public Double getValorEmpenho() {
		return valorEmpenho;
	}

	public void setValorEmpenho(Double valorEmpenho) {
		this.valorEmpenho = valorEmpenho;
	}

	public String getDsFuncional() {
		return dsFuncional;
	}

	public void setDsFuncional(String dsFuncional) {
		this.dsFuncional = dsFuncional;
	}

	public String getContaEmpenho() {
		return contaEmpenho;
	}

	public void setContaEmpenho(String contaEmpenho) {
		this.contaEmpenho = contaEmpenho;
	}

	public Integer getCodFonteRecurso() {
		return codFonteRecurso;
	}

	public void setCodFonteRecurso(Integer codFonteRecurso) {
		this.codFonteRecurso = codFonteRecurso;
	}

	public String getNaturezaDespesa() {
		return naturezaDespesa;
	}

	public void setNaturezaDespesa(String naturezaDespesa) {
		this.naturezaDespesa = naturezaDespesa;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public List<ProdutoModelView> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<ProdutoModelView> produtos) {
		this.produtos = produtos;
	}

	public Collection<Scp55EmpenhoCertidaoModel> getScp55EmpenhoCertidaoCollection() {
		return scp55EmpenhoCertidaoCollection;
	}

	public void setScp55EmpenhoCertidaoCollection(Collection<Scp55EmpenhoCertidaoModel> scp55EmpenhoCertidaoCollection) {
		this.scp55EmpenhoCertidaoCollection = scp55EmpenhoCertidaoCollection;
	}

	public List<EstornoEmpenhoModelView> getEstornosEmpenhos() {
		return estornosEmpenhos;
	}

	public void setEstornosEmpenhos(List<EstornoEmpenhoModelView> estornosEmpenhos) {
		this.estornosEmpenhos = estornosEmpenhos;
	}

	public Double getValorEstornoEmpenho() {
		return valorEstornoEmpenho;
	}

	public void setValorEstornoEmpenho(Double valorEstornoEmpenho) {
		this.valorEstornoEmpenho = valorEstornoEmpenho;
	}

	public Double getValorReversaoEstornoEmpenho() {
		return valorReversaoEstornoEmpenho;
	}

	public void setValorReversaoEstornoEmpenho(Double valorReversaoEstornoEmpenho) {
		this.valorReversaoEstornoEmpenho = valorReversaoEstornoEmpenho;
	}

	public List<LiquidacaoDiariaModelView> getLiquidacoes() {
		return liquidacoes;
	}

	public void setLiquidacoes(List<LiquidacaoDiariaModelView> liquidacoes) {
		this.liquidacoes = liquidacoes;
	}
}
