package es.zensaren.scp.business.lrf;

import java.util.Collection;

/** O demonstrativo dos restos a pagar: o pedido e as suas linhas, na ordem de impressão. */
public class LrfDemonstrativoRestosAPagarReportModel extends LrfBaseReportModel {

	private Collection<LrfDemonstrativoRestosAPagarModelView> collection;

	public Collection<LrfDemonstrativoRestosAPagarModelView> getCollection() {
		return collection;
	}

	public void setCollection(Collection<LrfDemonstrativoRestosAPagarModelView> collection) {
		this.collection = collection;
	}
}
