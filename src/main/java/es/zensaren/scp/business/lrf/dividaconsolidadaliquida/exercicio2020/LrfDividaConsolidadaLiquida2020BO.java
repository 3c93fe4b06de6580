/*
 * Builds the debt statement for 2020 and 2021: it copies the request into a new report model, sets
 * titles and the 2020 template, creates one empty row per 2020 line type, and has
 * LrfApuracaoDoPeriodo.apurarPeriodos call back per period. In each callback every line's function
 * is applied to that period's figures and the result lands in the row's slot for the period under
 * the requested periodicity. Percentages and limits come out over the adjusted revenue only
 * because the 2020 line functions compute them that way; this class just loops.
 */
package es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2020;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import es.brucutu.business.CopiaDados;
import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.lrf.LrfApuracaoDoPeriodo;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2020.LrfDividaConsolidadaLiquida2020ModelView.TpLinhasDividaConsolidadaLiquidaType2020;

/**
 * Demonstrativo da dívida consolidada líquida (RGF) de 2020 e 2021, sobre a RCL ajustada: uma linha
 * por tipo, com o saldo até o fim de cada período da periodicidade pedida, do primeiro ao de número
 * tpPeriodoLrf.
 */
public class LrfDividaConsolidadaLiquida2020BO {

	private final Conexao conexao;
	private final UsuarioSessao usuarioSessao;

	public LrfDividaConsolidadaLiquida2020BO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
	}

	public ZensaRenReportModel process(ZensaRenReportModel reportModelParm) {
		LrfBaseReportModel rm = (LrfBaseReportModel) reportModelParm;
		LrfDividaConsolidadaLiquidaReportModel2020 reportModel = new LrfDividaConsolidadaLiquidaReportModel2020();
		new CopiaDados().copiaDados(reportModel, rm);
		reportModel.setNmRelatorio("RELATÓRIO DE GESTÃO FISCAL");
		reportModel.setNmSubtituloRelatorio("DEMONSTRATIVO DA DÍVIDA CONSOLIDADA LÍQUIDA");
		reportModel.setNmReportFile(File.separator + "rptLrfDividaConsolidadaLiquida2020.jasper");

		// Insertion order follows TpLinhasDividaConsolidadaLiquidaType2020.values(), giving rows 1
		// to 15 in that order on the report.
		Map<TpLinhasDividaConsolidadaLiquidaType2020, LrfDividaConsolidadaLiquida2020ModelView> linhas = new LinkedHashMap<>();
		for (TpLinhasDividaConsolidadaLiquidaType2020 tipo : TpLinhasDividaConsolidadaLiquidaType2020.values()) {
			LrfDividaConsolidadaLiquida2020ModelView linha = new LrfDividaConsolidadaLiquida2020ModelView();
			linha.setAgrupador(tipo.getAgrupador());
			linha.setDescricao(tipo.getDescricao());
			linhas.put(tipo, linha);
		}
		// One callback per period recomputes all fifteen lines from the same apuracao, so lines in
		// the same column stay consistent with each other.
		LrfApuracaoDoPeriodo.apurarPeriodos(conexao, usuarioSessao, rm,
				(periodo, apuracao) -> linhas.forEach((tipo, linha) -> linha.setVlSaldo(rm.getTpPeriodicidadeLrf(), periodo, tipo.calcular(apuracao))));
		// The map's values view is passed as is; its order is the row order.
		reportModel.setCollection(linhas.values());
		return reportModel;
	}
}
