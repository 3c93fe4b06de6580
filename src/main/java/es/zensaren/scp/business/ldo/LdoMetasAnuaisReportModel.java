package es.zensaren.scp.business.ldo;

import java.util.Collection;

import es.zensaren.common.business.task.ZensaRenReportModel;

/** O Anexo de Metas Anuais da LDO de um exercício: as suas linhas, na ordem do anexo. */
public class LdoMetasAnuaisReportModel extends ZensaRenReportModel {

	private Collection<LdoMetasAnuaisModelView> collection;

	public Collection<LdoMetasAnuaisModelView> getCollection() {
		return collection;
	}

	public void setCollection(Collection<LdoMetasAnuaisModelView> collection) {
		this.collection = collection;
	}
}
