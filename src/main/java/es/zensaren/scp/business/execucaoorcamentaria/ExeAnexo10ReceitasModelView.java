/*
 * One receita account row with its totals and, under each integer key, one fonte de recurso's
 * amounts as an ExeAnexo10FonteRecursoModelView entry.
 */
package es.zensaren.scp.business.execucaoorcamentaria;

import java.util.Map;
import java.util.TreeMap;

/** Uma conta de receita do Anexo 10 (resumo ou detalhe): previsão, arrecadação, diferença para mais ou para menos e as fontes. */
public class ExeAnexo10ReceitasModelView {

	private String cdReceita;
	private String nmReceita;
	/**
	 * As in the fonte class, vlPrevisao and vlArrecadacao start at 0d, while vlParaMais and
	 * vlParaMenos start as null.
	 */
	private Double vlPrevisao = 0d;
	private Double vlArrecadacao = 0d;
	private Double vlParaMais;
	private Double vlParaMenos;
	/**
	 * TreeMap keeps entries in ascending key order, so iteration returns the fontes sorted by key;
	 * for example, keys inserted as 300, 100, 200 come out as 100, 200, 300. The setter accepts
	 * any Map, so that ordering is lost unless the map passed in is sorted too.
	 */
	private Map<Integer, ExeAnexo10FonteRecursoModelView> fonteRecursoMap = new TreeMap<>();

	public String getCdReceita() {
		return cdReceita;
	}

	public void setCdReceita(String cdReceita) {
		this.cdReceita = cdReceita;
	}

	public String getNmReceita() {
		return nmReceita;
	}

	public void setNmReceita(String nmReceita) {
		this.nmReceita = nmReceita;
	}

	public Double getVlPrevisao() {
		return vlPrevisao;
	}

	public void setVlPrevisao(Double vlPrevisao) {
		this.vlPrevisao = vlPrevisao;
	}

	public Double getVlArrecadacao() {
		return vlArrecadacao;
	}

	public void setVlArrecadacao(Double vlArrecadacao) {
		this.vlArrecadacao = vlArrecadacao;
	}

	public Double getVlParaMais() {
		return vlParaMais;
	}

	public void setVlParaMais(Double vlParaMais) {
		this.vlParaMais = vlParaMais;
	}

	public Double getVlParaMenos() {
		return vlParaMenos;
	}

	public void setVlParaMenos(Double vlParaMenos) {
		this.vlParaMenos = vlParaMenos;
	}

	public Map<Integer, ExeAnexo10FonteRecursoModelView> getFonteRecursoMap() {
		return fonteRecursoMap;
	}

	public void setFonteRecursoMap(Map<Integer, ExeAnexo10FonteRecursoModelView> fonteRecursoMap) {
		this.fonteRecursoMap = fonteRecursoMap;
	}
}
