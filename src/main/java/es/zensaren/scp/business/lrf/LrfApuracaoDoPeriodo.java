package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.persistence.Query;

import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;

/**
 * Os valores de que os demonstrativos quadrimestrais e semestrais do Relatório de Gestão Fiscal
 * precisam no fim de um mês do exercício: saldos de contas contábeis das entidades selecionadas e
 * a RCL dos doze meses até ali, com as emendas que a ajustam. Cada valor é buscado uma vez.
 */
public class LrfApuracaoDoPeriodo {

	private static final BigDecimal CEM = new BigDecimal(100);

	private final Conexao conexao;
	private final LrfBaseReportModel parametros;
	private final LrfRclUtils rclUtils;
	private final Date dtFinal;
	private final Map<String, BigDecimal> saldos = new HashMap<>();
	private BigDecimal rcl;
	private BigDecimal emendasIndividuais;
	private BigDecimal emendasBancada;

	public LrfApuracaoDoPeriodo(Conexao conexao, UsuarioSessao usuarioSessao, LrfBaseReportModel rm, Integer mes) {
		this.conexao = conexao;
		this.parametros = LrfRclUtils.parametrosAteOMes(rm, mes);
		this.rclUtils = new LrfRclUtils(conexao, usuarioSessao);
		this.dtFinal = TreatDate.ajustaHoraPara23e59(TreatDate.getUltimoDiaDoMes(mes, rm.getExercicio()));
	}

	/** Débitos menos créditos, no exercício até o fim do mês, das contas de código iniciado pelo prefixo. */
	public BigDecimal saldoDevedor(String prefixo) {
		return saldos.computeIfAbsent(prefixo, this::buscaSaldoDevedor);
	}

	/** Créditos menos débitos das contas de código iniciado pelo prefixo. */
	public BigDecimal saldoCredor(String prefixo) {
		return saldoDevedor(prefixo).negate();
	}

	public BigDecimal getRcl() {
		if (rcl == null) {
			rcl = rclUtils.valorTotal(parametros);
		}
		return rcl;
	}

	public BigDecimal getEmendasIndividuais() {
		if (emendasIndividuais == null) {
			emendasIndividuais = rclUtils.calcularLinhaTransferenciasObrigatoriasDaUniaoIndividuais2020(parametros);
		}
		return emendasIndividuais;
	}

	public BigDecimal getEmendasBancada() {
		if (emendasBancada == null) {
			emendasBancada = rclUtils.calcularLinhaTransferenciasObrigatoriasDaUniaoBancada2020(parametros);
		}
		return emendasBancada;
	}

	/**
	 * Apura cada período da periodicidade do pedido, do primeiro até o de número tpPeriodoLrf, no
	 * fim do seu último mês, e entrega o número do período e a apuração para preencher a coluna.
	 */
	public static void apurarPeriodos(Conexao conexao, UsuarioSessao usuarioSessao, LrfBaseReportModel rm, BiConsumer<Integer, LrfApuracaoDoPeriodo> preencheColuna) {
		for (int periodo = 1; periodo <= rm.getTpPeriodoLrf(); periodo++) {
			preencheColuna.accept(periodo, new LrfApuracaoDoPeriodo(conexao, usuarioSessao, rm, rm.getTpPeriodicidadeLrf().getMesFim(periodo)));
		}
	}

	/** O valor em percentual da base, com duas casas; zero quando a base é zero. */
	public static BigDecimal percentual(BigDecimal valor, BigDecimal base) {
		if (base.signum() == 0) {
			return BigDecimal.ZERO;
		}
		return valor.multiply(CEM).divide(base, 2, RoundingMode.HALF_UP);
	}

	/**
	 * Os lançamentos de encerramento do exercício (tipo de movimento 3) ficam de fora, para que o
	 * saldo do último período não apareça zerado.
	 */
	private BigDecimal buscaSaldoDevedor(String prefixo) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT COALESCE(SUM(CASE WHEN CCD.CODCONTACONTABIL LIKE :prefixo THEN LC.VALOR ELSE 0 END), 0) ");
		sql.append("      - COALESCE(SUM(CASE WHEN CCC.CODCONTACONTABIL LIKE :prefixo THEN LC.VALOR ELSE 0 END), 0) ");
		sql.append(" FROM SCP55_LCTOCONTABIL LC ");
		sql.append("     LEFT JOIN SCP55_CONTACONTABIL CCD ON (CCD.IDCONTACONTABIL = LC.IDCONTACONTABIL_D) ");
		sql.append("     LEFT JOIN SCP55_CONTACONTABIL CCC ON (CCC.IDCONTACONTABIL = LC.IDCONTACONTABIL_C) ");
		sql.append(" WHERE LC.CODENTIDADE IN (:entidades) ");
		sql.append("     AND LC.EXERCICIO = :exercicio ");
		sql.append("     AND LC.DTLANCAMENTO <= :dataFinal ");
		sql.append("     AND COALESCE(LC.IDTIPOMOVIMCONTABIL, 0) <> 3 ");

		Query query = conexao.getEntityManager().createNativeQuery(sql.toString());
		query.setParameter("prefixo", prefixo + "%");
		query.setParameter("entidades", parametros.getSeletorEntidades().getCodigoEntidadeDosSelecionados());
		query.setParameter("exercicio", parametros.getExercicio());
		query.setParameter("dataFinal", dtFinal);
		return TreatNull.getBigDecimalDeUmObject(query.getSingleResult());
	}
}
