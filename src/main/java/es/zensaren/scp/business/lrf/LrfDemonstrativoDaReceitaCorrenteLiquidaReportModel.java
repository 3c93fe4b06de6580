package es.zensaren.scp.business.lrf;

import java.util.Collection;

/** O demonstrativo da receita corrente líquida: as suas linhas, na ordem do relatório. */
public class LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel extends LrfBaseReportModel {

	private Collection<LrfDemonstrativoDaReceitaCorrenteLiquidaModelView> collection;

	public Collection<LrfDemonstrativoDaReceitaCorrenteLiquidaModelView> getCollection() {
		return collection;
	}

	public void setCollection(Collection<LrfDemonstrativoDaReceitaCorrenteLiquidaModelView> collection) {
		this.collection = collection;
	}
}
