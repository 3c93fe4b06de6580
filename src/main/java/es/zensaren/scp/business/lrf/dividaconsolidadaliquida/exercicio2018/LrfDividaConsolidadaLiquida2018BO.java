/*
 * Builds the debt statement up to 2019: it copies the incoming request into a fresh report model,
 * sets the titles and template file, creates one empty row per 2017 line type, then lets
 * LrfApuracaoDoPeriodo.apurarPeriodos call back once per period with that period's figures. Each
 * callback computes every line from the same figures and stores the result in the row's slot for
 * that period under the request's periodicity. All rows exist before the first period is computed,
 * so a callback only fills rows and never creates them.
 */
package es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2018;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import es.brucutu.business.CopiaDados;
import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.lrf.LrfApuracaoDoPeriodo;
import es.zensaren.scp.business.lrf.LrfBaseReportModel;
import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2017.LrfDividaConsolidadaLiquida2017ModelView.TpLinhasDividaConsolidadaLiquidaType2017;

/**
 * Demonstrativo da dívida consolidada líquida (RGF) até 2019: uma linha por tipo de 2017, com o
 * saldo até o fim de cada período da periodicidade pedida, do primeiro ao de número tpPeriodoLrf.
 */
public class LrfDividaConsolidadaLiquida2018BO {

	private final Conexao conexao;
	private final UsuarioSessao usuarioSessao;

	public LrfDividaConsolidadaLiquida2018BO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
	}

	public ZensaRenReportModel process(ZensaRenReportModel reportModelParm) {
		LrfBaseReportModel rm = (LrfBaseReportModel) reportModelParm;
		LrfDividaConsolidadaLiquidaReportModel2018 reportModel = new LrfDividaConsolidadaLiquidaReportModel2018();
		new CopiaDados().copiaDados(reportModel, rm);
		reportModel.setNmRelatorio("RELATÓRIO DE GESTÃO FISCAL");
		reportModel.setNmSubtituloRelatorio("DEMONSTRATIVO DA DÍVIDA CONSOLIDADA LÍQUIDA");
		reportModel.setNmReportFile(File.separator + "rptLrfDividaConsolidadaLiquida2018.jasper");

		// LinkedHashMap keeps enum declaration order, which becomes the printed row order; a plain
		// HashMap would scramble the rows.
		Map<TpLinhasDividaConsolidadaLiquidaType2017, LrfDividaConsolidadaLiquida2018ModelView> linhas = new LinkedHashMap<>();
		for (TpLinhasDividaConsolidadaLiquidaType2017 tipo : TpLinhasDividaConsolidadaLiquidaType2017.values()) {
			LrfDividaConsolidadaLiquida2018ModelView linha = new LrfDividaConsolidadaLiquida2018ModelView();
			linha.setAgrupador(tipo.getAgrupador());
			linha.setDescricao(tipo.getDescricao());
			linhas.put(tipo, linha);
		}
		// The callback captures linhas and rm; setVlSaldo picks the slot from the periodicity and
		// the period number, so each period writes its own column.
		LrfApuracaoDoPeriodo.apurarPeriodos(conexao, usuarioSessao, rm,
				(periodo, apuracao) -> linhas.forEach((tipo, linha) -> linha.setVlSaldo(rm.getTpPeriodicidadeLrf(), periodo, tipo.calcular(apuracao))));
		// values() is a live view of the map, handed to the model without copying.
		reportModel.setCollection(linhas.values());
		return reportModel;
	}
}
