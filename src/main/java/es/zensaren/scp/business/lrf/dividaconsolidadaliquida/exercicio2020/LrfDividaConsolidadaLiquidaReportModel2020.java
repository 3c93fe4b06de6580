package es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2020;

import java.util.Collection;

import es.zensaren.scp.business.lrf.LrfBaseReportModel;

/** O demonstrativo da dívida consolidada líquida de 2020 e 2021: o pedido e as suas linhas. */
public class LrfDividaConsolidadaLiquidaReportModel2020 extends LrfBaseReportModel {

	private Collection<LrfDividaConsolidadaLiquida2020ModelView> collection;

	public Collection<LrfDividaConsolidadaLiquida2020ModelView> getCollection() {
		return collection;
	}

	public void setCollection(Collection<LrfDividaConsolidadaLiquida2020ModelView> collection) {
		this.collection = collection;
	}
}
