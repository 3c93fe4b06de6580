package es.dalvatix.business;

import java.util.Date;

import es.brucutu.utils.TreatDate;
import es.dao.Conexao;
import es.sgpm.model.EntidadeModel;
import es.zensaren.common.business.EntidadeBO;
import es.zensaren.common.business.task.ZensaRenReportModel;

/**
 * Preparação comum dos relatórios contábeis antes de cada BO montar as suas linhas.
 */
public class ContabilidadeReportBO {

	private final Conexao conexao;

	public ContabilidadeReportBO(Conexao conexao) {
		this.conexao = conexao;
	}

	/**
	 * Devolve o próprio modelo recebido, inicializado: o que veio preenchido fica; sem exercício, o
	 * ano corrente; sem entidade, a prefeitura (quando há uma); sem subtítulo, "EXERCÍCIO DE ano"; e
	 * sem nome externo, o nome do relatório.
	 */
	public ZensaRenReportModel initializeReportModel(ZensaRenReportModel reportModel) {
		if (reportModel.getExercicio() == null) {
			reportModel.setExercicio(TreatDate.getYear(new Date()));
		}
		if (reportModel.getCodEntidade() == null) {
			EntidadeModel prefeitura = new EntidadeBO(conexao).getEntidadePrefeitura();
			if (prefeitura != null) {
				reportModel.setCodEntidade(prefeitura.getCodEntidade());
			}
		}
		if (reportModel.getNmSubtituloRelatorio() == null) {
			reportModel.setNmSubtituloRelatorio("EXERCÍCIO DE " + reportModel.getExercicio());
		}
		if (reportModel.getExternalName() == null) {
			reportModel.setExternalName(reportModel.getNmRelatorio());
		}
		return reportModel;
	}
}
