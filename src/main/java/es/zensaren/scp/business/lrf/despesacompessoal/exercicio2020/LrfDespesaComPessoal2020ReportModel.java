package es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020;

import java.util.Collection;

import es.zensaren.scp.business.lrf.LrfBaseReportModel;

/**
 * O demonstrativo da despesa com pessoal (leiaute 2020): o título de cada uma das 12 colunas de
 * mês, as linhas do detalhamento da despesa e as da apuração do limite legal.
 */
public class LrfDespesaComPessoal2020ReportModel extends LrfBaseReportModel {

	private Collection<LrfDespesaComPessoal2020ModelView> despesaComPessoalCollection;
	private Collection<LrfDespesaComPessoal2020ModelView> limiteGeralCollection;
	private String descricaoMes01;
	private String descricaoMes02;
	private String descricaoMes03;
	private String descricaoMes04;
	private String descricaoMes05;
	private String descricaoMes06;
	private String descricaoMes07;
	private String descricaoMes08;
	private String descricaoMes09;
	private String descricaoMes10;
	private String descricaoMes11;
	private String descricaoMes12;

	public Collection<LrfDespesaComPessoal2020ModelView> getDespesaComPessoalCollection() {
		return despesaComPessoalCollection;
	}

	public void setDespesaComPessoalCollection(Collection<LrfDespesaComPessoal2020ModelView> despesaComPessoalCollection) {
		this.despesaComPessoalCollection = despesaComPessoalCollection;
	}

	public Collection<LrfDespesaComPessoal2020ModelView> getLimiteGeralCollection() {
		return limiteGeralCollection;
	}

	public void setLimiteGeralCollection(Collection<LrfDespesaComPessoal2020ModelView> limiteGeralCollection) {
		this.limiteGeralCollection = limiteGeralCollection;
	}

	public String getDescricaoMes01() {
		return descricaoMes01;
	}

	public void setDescricaoMes01(String descricaoMes01) {
		this.descricaoMes01 = descricaoMes01;
	}

	public String getDescricaoMes02() {
		return descricaoMes02;
	}

	public void setDescricaoMes02(String descricaoMes02) {
		this.descricaoMes02 = descricaoMes02;
	}

	public String getDescricaoMes03() {
		return descricaoMes03;
	}

	public void setDescricaoMes03(String descricaoMes03) {
		this.descricaoMes03 = descricaoMes03;
	}

	public String getDescricaoMes04() {
		return descricaoMes04;
	}

	public void setDescricaoMes04(String descricaoMes04) {
		this.descricaoMes04 = descricaoMes04;
	}

	public String getDescricaoMes05() {
		return descricaoMes05;
	}

	public void setDescricaoMes05(String descricaoMes05) {
		this.descricaoMes05 = descricaoMes05;
	}

	public String getDescricaoMes06() {
		return descricaoMes06;
	}

	public void setDescricaoMes06(String descricaoMes06) {
		this.descricaoMes06 = descricaoMes06;
	}

	public String getDescricaoMes07() {
		return descricaoMes07;
	}

	public void setDescricaoMes07(String descricaoMes07) {
		this.descricaoMes07 = descricaoMes07;
	}

	public String getDescricaoMes08() {
		return descricaoMes08;
	}

	public void setDescricaoMes08(String descricaoMes08) {
		this.descricaoMes08 = descricaoMes08;
	}

	public String getDescricaoMes09() {
		return descricaoMes09;
	}

	public void setDescricaoMes09(String descricaoMes09) {
		this.descricaoMes09 = descricaoMes09;
	}

	public String getDescricaoMes10() {
		return descricaoMes10;
	}

	public void setDescricaoMes10(String descricaoMes10) {
		this.descricaoMes10 = descricaoMes10;
	}

	public String getDescricaoMes11() {
		return descricaoMes11;
	}

	public void setDescricaoMes11(String descricaoMes11) {
		this.descricaoMes11 = descricaoMes11;
	}

	public String getDescricaoMes12() {
		return descricaoMes12;
	}

	public void setDescricaoMes12(String descricaoMes12) {
		this.descricaoMes12 = descricaoMes12;
	}
}
