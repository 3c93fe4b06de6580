package es.zensaren.scp.business.ldo;

import java.util.ArrayList;
import java.util.List;

import es.zensaren.scp.business.lrf.LrfBaseReportModel;

/** A projeção atuarial do RPPS da LDO de um exercício, um ano por linha. */
public class LdoProjecaoAtuarialPrevidenciaServidoresReportModel extends LrfBaseReportModel {

	private List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> collection = new ArrayList<>();

	public List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> getCollection() {
		return collection;
	}

	public void setCollection(List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> collection) {
		this.collection = collection;
	}
}
