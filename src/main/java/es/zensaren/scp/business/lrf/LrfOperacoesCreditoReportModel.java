package es.zensaren.scp.business.lrf;

import java.util.ArrayList;
import java.util.Collection;

/** O demonstrativo das operações de crédito: as operações realizadas e a apuração dos limites. */
public class LrfOperacoesCreditoReportModel extends LrfBaseReportModel {

	private Collection<LrfOperacoesCreditoModelView> operacoes = new ArrayList<>();
	private Collection<LrfOperacoesCreditoModelView> apuracoes = new ArrayList<>();

	public Collection<LrfOperacoesCreditoModelView> getOperacoes() {
		return operacoes;
	}

	public Collection<LrfOperacoesCreditoModelView> getApuracoes() {
		return apuracoes;
	}
}
