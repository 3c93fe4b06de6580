package es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2018;

import java.util.Collection;

import es.zensaren.scp.business.lrf.LrfBaseReportModel;

/** O demonstrativo da dívida consolidada líquida até 2019: o pedido e as suas linhas. */
public class LrfDividaConsolidadaLiquidaReportModel2018 extends LrfBaseReportModel {

	private Collection<LrfDividaConsolidadaLiquida2018ModelView> collection;

	public Collection<LrfDividaConsolidadaLiquida2018ModelView> getCollection() {
		return collection;
	}

	public void setCollection(Collection<LrfDividaConsolidadaLiquida2018ModelView> collection) {
		this.collection = collection;
	}
}
