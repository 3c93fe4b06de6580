/*
 * Carries the parliamentary amendments page's filters and, once filled, the amendments found, on
 * top of the shared ZensaRenReportModel base. Every field is a nullable property with no checks,
 * so an unset filter stays null. The rows are EmendasParlamentaresModelView objects whose values
 * are already formatted for display.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import es.zensaren.common.business.task.ZensaRenReportModel;
import java.util.List;

/** Filtros da página de emendas parlamentares e as emendas encontradas. */
public class EmendasParlamentaresReportModel extends ZensaRenReportModel {

	private String codEsfera;
	/**
	 * Two separate amendment-type codes, tipoEmenda and tipoEmendaTCE. Each is set and read on its
	 * own, and neither is derived from the other here.
	 */
	private Integer tipoEmenda;
	private Integer tipoEmendaTCE;
	private Integer fonteRecurso;
	private String objeto;
	private String autor;
	private Integer convenio;
	/**
	 * Identifies a single amendment. It sits beside the list filters and is not checked against
	 * them.
	 */
	private Integer idEmendaParlamentar;
	/**
	 * The amendments found. The field is null until set, and the setter keeps the caller's list
	 * reference instead of a copy.
	 */
	private List<EmendasParlamentaresModelView> collection;

	public String getCodEsfera() {
		return codEsfera;
	}

	public void setCodEsfera(String codEsfera) {
		this.codEsfera = codEsfera;
	}

	public Integer getTipoEmenda() {
		return tipoEmenda;
	}

	public void setTipoEmenda(Integer tipoEmenda) {
		this.tipoEmenda = tipoEmenda;
	}

	public Integer getTipoEmendaTCE() {
		return tipoEmendaTCE;
	}

	public void setTipoEmendaTCE(Integer tipoEmendaTCE) {
		this.tipoEmendaTCE = tipoEmendaTCE;
	}

	public Integer getFonteRecurso() {
		return fonteRecurso;
	}

	public void setFonteRecurso(Integer fonteRecurso) {
		this.fonteRecurso = fonteRecurso;
	}

	public String getObjeto() {
		return objeto;
	}

	public void setObjeto(String objeto) {
		this.objeto = objeto;
	}

	public String getAutor() {
		return autor;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}

	public Integer getConvenio() {
		return convenio;
	}

	public void setConvenio(Integer convenio) {
		this.convenio = convenio;
	}

	public Integer getIdEmendaParlamentar() {
		return idEmendaParlamentar;
	}

	public void setIdEmendaParlamentar(Integer idEmendaParlamentar) {
		this.idEmendaParlamentar = idEmendaParlamentar;
	}

	public List<EmendasParlamentaresModelView> getCollection() {
		return collection;
	}

	public void setCollection(List<EmendasParlamentaresModelView> collection) {
		this.collection = collection;
	}
}
