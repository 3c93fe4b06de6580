package es.zensaren.scp.business.lrf;

import java.util.Collection;

/**
 * O demonstrativo da disponibilidade de caixa e dos restos a pagar: o pedido e as suas linhas, na
 * ordem de impressão.
 */
public class LrfDemonstrativoDisponibilidadeCaixaRestosAPagarReportModel extends LrfBaseReportModel {

	private Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> collection;

	public Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> getCollection() {
		return collection;
	}

	public void setCollection(Collection<LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView> collection) {
		this.collection = collection;
	}
}
