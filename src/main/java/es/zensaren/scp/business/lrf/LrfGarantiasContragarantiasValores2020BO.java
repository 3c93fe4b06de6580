/*
 * Builds the 2020 guarantees report by passing the request through CopiaDados into a new report
 * model, then setting its title, subtitle and Jasper file. It creates one empty row per
 * TpLinhasGarantiasContragarantiasValores2020Type constant. LrfApuracaoDoPeriodo.apurarPeriodos
 * then calls back once per period with that period's apuracao, and each row stores the value its
 * constant computes.
 */
package es.zensaren.scp.business.lrf;

import java.io.File;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import es.brucutu.business.CopiaDados;
import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.lrf.LrfGarantiasContragarantiasValoresModelView.TpLinhasGarantiasContragarantiasValores2020Type;

/**
 * Demonstrativo das garantias e contragarantias de valores (RGF) de 2020 e 2021: uma linha por tipo,
 * com o saldo até o fim de cada período da periodicidade pedida, do primeiro ao de número
 * tpPeriodoLrf.
 */
public class LrfGarantiasContragarantiasValores2020BO {

	/** O limite das garantias definido pelo Senado, em percentual da RCL ajustada. */
	public static final BigDecimal LIMITE_DEFINIDO_SENADO = LrfGarantiasContragarantiasValoresModelView.PERCENTUAL_LIMITE_SENADO;

	private final Conexao conexao;
	private final UsuarioSessao usuarioSessao;

	public LrfGarantiasContragarantiasValores2020BO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
	}

	public ZensaRenReportModel process(ZensaRenReportModel reportModelParm) {
		LrfBaseReportModel rm = (LrfBaseReportModel) reportModelParm;
		LrfGarantiasContragarantiasValoresReportModel reportModel = new LrfGarantiasContragarantiasValoresReportModel();
		new CopiaDados().copiaDados(reportModel, rm);
		reportModel.setNmRelatorio("RELATÓRIO DE GESTÃO FISCAL");
		reportModel.setNmSubtituloRelatorio("DEMONSTRATIVO DAS GARANTIAS E CONTRAGARANTIAS DE VALORES");
		reportModel.setNmReportFile(File.separator + "rptLrfGarantiasContragarantiasValores2020.jasper");

		// LinkedHashMap keeps the enum declaration order, so the collection lists the rows as _1
		// to _17.
		Map<TpLinhasGarantiasContragarantiasValores2020Type, LrfGarantiasContragarantiasValoresModelView> linhas = new LinkedHashMap<>();
		for (TpLinhasGarantiasContragarantiasValores2020Type tipo : TpLinhasGarantiasContragarantiasValores2020Type.values()) {
			LrfGarantiasContragarantiasValoresModelView linha = new LrfGarantiasContragarantiasValoresModelView();
			linha.setDescricao(tipo.getDescription());
			linhas.put(tipo, linha);
		}
		// Each callback runs every row's calculation against the same apuracao and stores the
		// result under that periodo for the request's periodicidade, so each row collects one
		// value per period.
		LrfApuracaoDoPeriodo.apurarPeriodos(conexao, usuarioSessao, rm,
				(periodo, apuracao) -> linhas.forEach((tipo, linha) -> linha.setVlSaldo(rm.getTpPeriodicidadeLrf(), periodo, tipo.calcular(apuracao))));
		// values() is a live view of the map, so the rows handed to the report are the same
		// objects the callback filled.
		reportModel.setCollection(linhas.values());
		return reportModel;
	}
}
