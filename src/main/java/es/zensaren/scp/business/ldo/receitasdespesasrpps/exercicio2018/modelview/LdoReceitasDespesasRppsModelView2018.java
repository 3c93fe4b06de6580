/*
 * Turns one LinhaReceitaOuDespesaRpps into a printable row. The constructor copies the text and
 * field name, which then stay fixed, and the three year values are set afterwards.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.modelview;

import java.math.BigDecimal;

import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas.LinhaReceitaOuDespesaRpps;

/**
 * Uma linha impressa do relatório: o texto e o campo da linha e os valores dos três anos (exercício
 * menos 2, menos 3 e menos 4).
 */
public class LdoReceitasDespesasRppsModelView2018 {

	private final String descricao;
	private final String nomeCampo;
	/**
	 * The year values have no initializer and stay null until set, unlike LdoMetasAnuaisModelView,
	 * which starts at zero. The plan flags of the source line are not copied, so a row cannot tell
	 * which plan it came from.
	 */
	private BigDecimal valorAno2;
	private BigDecimal valorAno3;
	private BigDecimal valorAno4;

	public LdoReceitasDespesasRppsModelView2018(LinhaReceitaOuDespesaRpps linha) {
		this.descricao = linha.getDescricao();
		this.nomeCampo = linha.getNomeDoCampo();
	}

	public String getDescricao() {
		return descricao;
	}

	public String getNomeCampo() {
		return nomeCampo;
	}

	public BigDecimal getValorAno2() {
		return valorAno2;
	}

	public void setValorAno2(BigDecimal valorAno2) {
		this.valorAno2 = valorAno2;
	}

	public BigDecimal getValorAno3() {
		return valorAno3;
	}

	public void setValorAno3(BigDecimal valorAno3) {
		this.valorAno3 = valorAno3;
	}

	public BigDecimal getValorAno4() {
		return valorAno4;
	}

	public void setValorAno4(BigDecimal valorAno4) {
		this.valorAno4 = valorAno4;
	}
}
