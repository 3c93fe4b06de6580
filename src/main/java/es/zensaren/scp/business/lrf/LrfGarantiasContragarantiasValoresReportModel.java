package es.zensaren.scp.business.lrf;

import java.util.Collection;

/** O demonstrativo das garantias e contragarantias de valores: o pedido e as suas linhas. */
public class LrfGarantiasContragarantiasValoresReportModel extends LrfBaseReportModel {

	private Collection<LrfGarantiasContragarantiasValoresModelView> collection;

	public Collection<LrfGarantiasContragarantiasValoresModelView> getCollection() {
		return collection;
	}

	public void setCollection(Collection<LrfGarantiasContragarantiasValoresModelView> collection) {
		this.collection = collection;
	}
}
