/*
 * Builds the debt statement from 2022 on: it copies the request into a new report model, sets
 * titles and the 2022 template, creates one empty row per 2022 line type, and lets
 * LrfApuracaoDoPeriodo.apurarPeriodos call back once per period with that period's figures. Each
 * callback evaluates every line's function on those figures and stores the value in the row's slot
 * for that period under the requested periodicity. Line formulas, including how the revenue is
 * adjusted, live in the 2022 line types; this class only orders rows and routes results.
 */
package es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2022;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import es.brucutu.business.CopiaDados;
import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.lrf.LrfApuracaoDoPeriodo;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2022.LrfDividaConsolidadaLiquida2022ModelView.TpLinhasDividaConsolidadaLiquidaType2022;

/**
 * Demonstrativo da dívida consolidada líquida (RGF) de 2022 em diante, sobre a RCL ajustada também
 * pelas emendas de bancada: uma linha por tipo, com o saldo até o fim de cada período da
 * periodicidade pedida, do primeiro ao de número tpPeriodoLrf.
 */
public class LrfDividaConsolidadaLiquida2022BO {

	private final Conexao conexao;
	private final UsuarioSessao usuarioSessao;

	public LrfDividaConsolidadaLiquida2022BO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
	}

	public ZensaRenReportModel process(ZensaRenReportModel reportModelParm) {
		LrfBaseReportModel rm = (LrfBaseReportModel) reportModelParm;
		LrfDividaConsolidadaLiquidaReportModel2022 reportModel = new LrfDividaConsolidadaLiquidaReportModel2022();
		new CopiaDados().copiaDados(reportModel, rm);
		reportModel.setNmRelatorio("RELATÓRIO DE GESTÃO FISCAL");
		reportModel.setNmSubtituloRelatorio("DEMONSTRATIVO DA DÍVIDA CONSOLIDADA LÍQUIDA");
		reportModel.setNmReportFile(File.separator + "rptLrfDividaConsolidadaLiquida2022.jasper");

		// The LinkedHashMap keeps the 2022 constants in declaration order, which is the order the
		// rows are printed.
		Map<TpLinhasDividaConsolidadaLiquidaType2022, LrfDividaConsolidadaLiquida2022ModelView> linhas = new LinkedHashMap<>();
		for (TpLinhasDividaConsolidadaLiquidaType2022 tipo : TpLinhasDividaConsolidadaLiquidaType2022.values()) {
			LrfDividaConsolidadaLiquida2022ModelView linha = new LrfDividaConsolidadaLiquida2022ModelView();
			linha.setAgrupador(tipo.getAgrupador());
			linha.setDescricao(tipo.getDescricao());
			linhas.put(tipo, linha);
		}
		// setVlSaldo receives the periodicity on every call, so the same row can hold quarterly or
		// half-yearly columns depending on the request.
		LrfApuracaoDoPeriodo.apurarPeriodos(conexao, usuarioSessao, rm,
				(periodo, apuracao) -> linhas.forEach((tipo, linha) -> linha.setVlSaldo(rm.getTpPeriodicidadeLrf(), periodo, tipo.calcular(apuracao))));
		// The rows reach the model through the map's live values view, with no copy taken.
		reportModel.setCollection(linhas.values());
		return reportModel;
	}
}
