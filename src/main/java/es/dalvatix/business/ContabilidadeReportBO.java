package es.dalvatix.business;

import es.dao.Conexao;
import es.zensaren.common.business.task.ZensaRenReportModel;

/**
 * Preparação comum dos relatórios contábeis antes de cada BO montar as suas linhas.
 */
public class ContabilidadeReportBO {

	private final Conexao conexao;

	public ContabilidadeReportBO(Conexao conexao) {
		this.conexao = conexao;
	}

	/** Devolve o próprio modelo recebido, inicializado. */
	public ZensaRenReportModel initializeReportModel(ZensaRenReportModel reportModel) {
		return reportModel;
	}
}
