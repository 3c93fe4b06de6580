package es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2022;

import java.util.Collection;

import es.zensaren.scp.business.lrf.LrfBaseReportModel;

/** O demonstrativo da dívida consolidada líquida de 2022 em diante: o pedido e as suas linhas. */
public class LrfDividaConsolidadaLiquidaReportModel2022 extends LrfBaseReportModel {

	private Collection<LrfDividaConsolidadaLiquida2022ModelView> collection;

	public Collection<LrfDividaConsolidadaLiquida2022ModelView> getCollection() {
		return collection;
	}

	public void setCollection(Collection<LrfDividaConsolidadaLiquida2022ModelView> collection) {
		this.collection = collection;
	}
}
