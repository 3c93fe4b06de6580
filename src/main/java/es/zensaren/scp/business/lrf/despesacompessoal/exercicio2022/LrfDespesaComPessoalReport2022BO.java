package es.zensaren.scp.business.lrf.despesacompessoal.exercicio2022;

import java.io.File;

import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020.LrfDespesaComPessoal2020ModelView;
import es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020.LrfDespesaComPessoal2020ReportModel;
import es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020.LrfDespesaComPessoalReport2020BO;
import es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020.TpLinhasDespesaComPessoal2020Type;

/**
 * Demonstrativo da despesa com pessoal de 2022 em diante: as linhas e os valores de 2020, com a
 * despesa total com pessoal (DTP) fechando também a tabela da despesa, além da apuração do limite.
 */
public class LrfDespesaComPessoalReport2022BO extends LrfDespesaComPessoalReport2020BO {

	public LrfDespesaComPessoalReport2022BO(Conexao conexao, UsuarioSessao usuarioSessao) {
		super(conexao, usuarioSessao);
	}

	@Override
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParam) {
		LrfDespesaComPessoal2020ReportModel reportModel = (LrfDespesaComPessoal2020ReportModel) super.process(reportModelParam);
		reportModel.setNmReportFile(File.separator + "rptLrfDespesaComPessoal_2022.jasper");
		for (LrfDespesaComPessoal2020ModelView linha : reportModel.getLimiteGeralCollection()) {
			if (TpLinhasDespesaComPessoal2020Type.DESPESA_TOTAL_COM_PESSOAL.equals(linha.getLinha())) {
				reportModel.getDespesaComPessoalCollection().add(linha);
			}
		}
		return reportModel;
	}
}
