/*
 * Carries one expense row for the LRF function and subfunction reports as a mutable bean with a
 * getter and setter for every column. The add methods let a builder accumulate amounts into a row,
 * each one replacing its field with a new BigDecimal sum, and clonar gives an independent copy
 * that can seed another row. Because equals and hashCode look only at codFuncao and codSubFuncao,
 * hash-based sets or maps treat any two rows with the same pair as one entry, whatever their
 * amounts.
 */
package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;
import java.util.Objects;

import es.brucutu.utils.TreatNull;

/**
 * Linha de despesa dos relatórios da LRF por função e subfunção: agrupador 0 (total), 1 (função)
 * ou 2 (função e subfunção), os valores da dotação, do empenhado, do liquidado e dos restos a pagar,
 * as mesmas colunas vindas da câmara e as percentagens e saldos. Duas linhas são iguais quando têm
 * a mesma função e subfunção.
 */
public class LrfDespesaModelView implements Cloneable {
	private Integer agrupador;
	/**
	 * Defaults to false. It is not part of equals or hashCode, so an intra row and a non-intra row
	 * with the same function and subfunction compare equal.
	 */
	private Boolean isIntra = false;
	private Integer codFuncao;
	private Integer codSubFuncao;
	private String nmFuncao;
	private String nmSubFuncao;
	/**
	 * All amounts start at zero so the add methods begin from a defined value; a setter can still
	 * put null here.
	 */
	private BigDecimal vlInicial = BigDecimal.ZERO;
	private BigDecimal vlAtualizado = BigDecimal.ZERO;
	private BigDecimal vlEmpenhadoNoBi = BigDecimal.ZERO;
	private BigDecimal vlEmpenhadoAteBi = BigDecimal.ZERO;
	private BigDecimal vlLiquidadoNoBi = BigDecimal.ZERO;
	private BigDecimal vlLiquidadoAteBi = BigDecimal.ZERO;
	private BigDecimal vlRestosAPagarNaoProcessados = BigDecimal.ZERO;
	/**
	 * The Camara columns mirror the columns above one for one. No add method touches them or the
	 * two saldo fields, so they change only through their setters.
	 */
	private BigDecimal vlInicialCamara = BigDecimal.ZERO;
	private BigDecimal vlAtualizadoCamara = BigDecimal.ZERO;
	private BigDecimal vlEmpenhadoNoBiCamara = BigDecimal.ZERO;
	private BigDecimal vlEmpenhadoAteBiCamara = BigDecimal.ZERO;
	private BigDecimal vlLiquidadoNoBiCamara = BigDecimal.ZERO;
	private BigDecimal vlLiquidadoAteBiCamara = BigDecimal.ZERO;
	private BigDecimal vlSaldoEmpenhar = BigDecimal.ZERO;
	private BigDecimal vlSaldoLiquidar = BigDecimal.ZERO;
	/**
	 * The percentages are Double, unlike the BigDecimal amounts, and start at 0 rather than null.
	 */
	private Double percentagemBSobreTotalB = 0d;
	private Double percentagemBSobreA = 0d;
	private Double percentagemESobreTotalE = 0d;
	private Double percentagemESobreA = 0d;

	public Integer getAgrupador() {
		return agrupador;
	}

	public void setAgrupador(Integer agrupador) {
		this.agrupador = agrupador;
	}

	public Boolean getIsIntra() {
		return isIntra;
	}

	public void setIsIntra(Boolean isIntra) {
		this.isIntra = isIntra;
	}

	public Integer getCodFuncao() {
		return codFuncao;
	}

	public void setCodFuncao(Integer codFuncao) {
		this.codFuncao = codFuncao;
	}

	public Integer getCodSubFuncao() {
		return codSubFuncao;
	}

	public void setCodSubFuncao(Integer codSubFuncao) {
		this.codSubFuncao = codSubFuncao;
	}

	public String getNmFuncao() {
		return nmFuncao;
	}

	public void setNmFuncao(String nmFuncao) {
		this.nmFuncao = nmFuncao;
	}

	public String getNmSubFuncao() {
		return nmSubFuncao;
	}

	public void setNmSubFuncao(String nmSubFuncao) {
		this.nmSubFuncao = nmSubFuncao;
	}

	public BigDecimal getVlInicial() {
		return vlInicial;
	}

	public void setVlInicial(BigDecimal vlInicial) {
		this.vlInicial = vlInicial;
	}

	public BigDecimal getVlAtualizado() {
		return vlAtualizado;
	}

	public void setVlAtualizado(BigDecimal vlAtualizado) {
		this.vlAtualizado = vlAtualizado;
	}

	public BigDecimal getVlEmpenhadoNoBi() {
		return vlEmpenhadoNoBi;
	}

	public void setVlEmpenhadoNoBi(BigDecimal vlEmpenhadoNoBi) {
		this.vlEmpenhadoNoBi = vlEmpenhadoNoBi;
	}

	public BigDecimal getVlEmpenhadoAteBi() {
		return vlEmpenhadoAteBi;
	}

	public void setVlEmpenhadoAteBi(BigDecimal vlEmpenhadoAteBi) {
		this.vlEmpenhadoAteBi = vlEmpenhadoAteBi;
	}

	public BigDecimal getVlLiquidadoNoBi() {
		return vlLiquidadoNoBi;
	}

	public void setVlLiquidadoNoBi(BigDecimal vlLiquidadoNoBi) {
		this.vlLiquidadoNoBi = vlLiquidadoNoBi;
	}

	public BigDecimal getVlLiquidadoAteBi() {
		return vlLiquidadoAteBi;
	}

	public void setVlLiquidadoAteBi(BigDecimal vlLiquidadoAteBi) {
		this.vlLiquidadoAteBi = vlLiquidadoAteBi;
	}

	public BigDecimal getVlRestosAPagarNaoProcessados() {
		return vlRestosAPagarNaoProcessados;
	}

	public void setVlRestosAPagarNaoProcessados(BigDecimal vlRestosAPagarNaoProcessados) {
		this.vlRestosAPagarNaoProcessados = vlRestosAPagarNaoProcessados;
	}

	public BigDecimal getVlInicialCamara() {
		return vlInicialCamara;
	}

	public void setVlInicialCamara(BigDecimal vlInicialCamara) {
		this.vlInicialCamara = vlInicialCamara;
	}

	public BigDecimal getVlAtualizadoCamara() {
		return vlAtualizadoCamara;
	}

	public void setVlAtualizadoCamara(BigDecimal vlAtualizadoCamara) {
		this.vlAtualizadoCamara = vlAtualizadoCamara;
	}

	public BigDecimal getVlEmpenhadoNoBiCamara() {
		return vlEmpenhadoNoBiCamara;
	}

	public void setVlEmpenhadoNoBiCamara(BigDecimal vlEmpenhadoNoBiCamara) {
		this.vlEmpenhadoNoBiCamara = vlEmpenhadoNoBiCamara;
	}

	public BigDecimal getVlEmpenhadoAteBiCamara() {
		return vlEmpenhadoAteBiCamara;
	}

	public void setVlEmpenhadoAteBiCamara(BigDecimal vlEmpenhadoAteBiCamara) {
		this.vlEmpenhadoAteBiCamara = vlEmpenhadoAteBiCamara;
	}

	public BigDecimal getVlLiquidadoNoBiCamara() {
		return vlLiquidadoNoBiCamara;
	}

	public void setVlLiquidadoNoBiCamara(BigDecimal vlLiquidadoNoBiCamara) {
		this.vlLiquidadoNoBiCamara = vlLiquidadoNoBiCamara;
	}

	public BigDecimal getVlLiquidadoAteBiCamara() {
		return vlLiquidadoAteBiCamara;
	}

	public void setVlLiquidadoAteBiCamara(BigDecimal vlLiquidadoAteBiCamara) {
		this.vlLiquidadoAteBiCamara = vlLiquidadoAteBiCamara;
	}

	public BigDecimal getVlSaldoEmpenhar() {
		return vlSaldoEmpenhar;
	}

	public void setVlSaldoEmpenhar(BigDecimal vlSaldoEmpenhar) {
		this.vlSaldoEmpenhar = vlSaldoEmpenhar;
	}

	public BigDecimal getVlSaldoLiquidar() {
		return vlSaldoLiquidar;
	}

	public void setVlSaldoLiquidar(BigDecimal vlSaldoLiquidar) {
		this.vlSaldoLiquidar = vlSaldoLiquidar;
	}

	public Double getPercentagemBSobreTotalB() {
		return percentagemBSobreTotalB;
	}

	public void setPercentagemBSobreTotalB(Double percentagemBSobreTotalB) {
		this.percentagemBSobreTotalB = percentagemBSobreTotalB;
	}

	public Double getPercentagemBSobreA() {
		return percentagemBSobreA;
	}

	public void setPercentagemBSobreA(Double percentagemBSobreA) {
		this.percentagemBSobreA = percentagemBSobreA;
	}

	public Double getPercentagemESobreTotalE() {
		return percentagemESobreTotalE;
	}

	public void setPercentagemESobreTotalE(Double percentagemESobreTotalE) {
		this.percentagemESobreTotalE = percentagemESobreTotalE;
	}

	public Double getPercentagemESobreA() {
		return percentagemESobreA;
	}

	public void setPercentagemESobreA(Double percentagemESobreA) {
		this.percentagemESobreA = percentagemESobreA;
	}

	/**
	 * Sums in place. Both the current value and the argument pass through TreatNull.getBigDecimal,
	 * and the result replaces the field, because BigDecimal is immutable and add returns a new
	 * object. For example, 100.00 plus 25.50 leaves 125.50. The other add methods follow the same
	 * pattern.
	 */
	public void addVlInicial(BigDecimal valor) {
		this.vlInicial = TreatNull.getBigDecimal(this.vlInicial).add(TreatNull.getBigDecimal(valor));
	}

	public void addVlAtualizado(BigDecimal valor) {
		this.vlAtualizado = TreatNull.getBigDecimal(this.vlAtualizado).add(TreatNull.getBigDecimal(valor));
	}

	public void addVlEmpenhadoNoBi(BigDecimal valor) {
		this.vlEmpenhadoNoBi = TreatNull.getBigDecimal(this.vlEmpenhadoNoBi).add(TreatNull.getBigDecimal(valor));
	}

	public void addVlEmpenhadoAteBi(BigDecimal valor) {
		this.vlEmpenhadoAteBi = TreatNull.getBigDecimal(this.vlEmpenhadoAteBi).add(TreatNull.getBigDecimal(valor));
	}

	public void addVlLiquidadoNoBi(BigDecimal valor) {
		this.vlLiquidadoNoBi = TreatNull.getBigDecimal(this.vlLiquidadoNoBi).add(TreatNull.getBigDecimal(valor));
	}

	public void addVlLiquidadoAteBi(BigDecimal valor) {
		this.vlLiquidadoAteBi = TreatNull.getBigDecimal(this.vlLiquidadoAteBi).add(TreatNull.getBigDecimal(valor));
	}

	public void addVlRestosAPagarNaoProcessados(BigDecimal valor) {
		this.vlRestosAPagarNaoProcessados = TreatNull.getBigDecimal(this.vlRestosAPagarNaoProcessados).add(TreatNull.getBigDecimal(valor));
	}

	/** Uma cópia da linha, com os mesmos valores. */
	public LrfDespesaModelView clonar() {
		// Object.clone copies each field by reference. This still gives an independent row,
		// because every field is an immutable Integer, Boolean, String, BigDecimal or Double, so a
		// later setter or add call on the copy leaves the original unchanged.
		try {
			return (LrfDespesaModelView) clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so Object.clone cannot throw here; the checked
			// exception is wrapped only so callers need not declare it.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object outro) {
		// instanceof is false for null, so equals(null) returns false without a separate check;
		// subclass instances pass this test.
		if (!(outro instanceof LrfDespesaModelView)) {
			return false;
		}
		LrfDespesaModelView despesa = (LrfDespesaModelView) outro;
		// Only the two codes count, and Objects.equals makes null match null. Two rows that share
		// codFuncao and both leave codSubFuncao null are equal regardless of agrupador or amounts.
		return Objects.equals(codFuncao, despesa.codFuncao) && Objects.equals(codSubFuncao, despesa.codSubFuncao);
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal rows hash alike. Changing either code
		// after a row is placed in a HashSet or used as a HashMap key leaves it filed under its
		// old hash.
		return Objects.hash(codFuncao, codSubFuncao);
	}
}
