package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import es.brucutu.business.CopiaDados;
import es.brucutu.business.MesType;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.sgpm.model.EntidadeModel;
import es.sgpm.types.TipoEntidadeType;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.common.business.task.ZensaRenReportModel;

/**
 * Demonstrativo da disponibilidade de caixa por fonte de recurso das entidades selecionadas, na
 * data final do período: a disponibilidade bruta é o saldo devedor das contas de caixa e
 * equivalentes (1.1.1), as obrigações financeiras o saldo credor dos valores restituíveis (2.1.8.8)
 * e a líquida a diferença. Uma fonte é vinculada quando tem grupo do balanço financeiro no
 * exercício (SCP55_GRUPOBALFINFONTE). À parte, a disponibilidade líquida das entidades de
 * previdência.
 */
public class LrfDemonstrativoDisponibilidadeCaixaBO {

	static final String CONTAS_CAIXA = "111%";
	static final String CONTAS_OBRIGACOES_FINANCEIRAS = "2188%";

	private Conexao conexao;

	public LrfDemonstrativoDisponibilidadeCaixaBO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
	}

	/**
	 * Recebe um LrfBaseReportModel, que não é alterado, e devolve um
	 * LrfDemonstrativoDisponibilidadeCaixaReportModel com os dados dele e as linhas calculadas.
	 */
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParam) {
		LrfBaseReportModel parametros = (LrfBaseReportModel) reportModelParam;
		LrfDemonstrativoDisponibilidadeCaixaReportModel reportModel = new LrfDemonstrativoDisponibilidadeCaixaReportModel();
		new CopiaDados().copiaDados(reportModel, parametros);

		Map<Integer, LrfDemonstrativoDisponibilidadeCaixaModelView> vinculados = new LinkedHashMap<>();
		Map<Integer, LrfDemonstrativoDisponibilidadeCaixaModelView> naoVinculados = new LinkedHashMap<>();
		BigDecimal vlLiquidaPrevidencia = BigDecimal.ZERO;

		for (Object linha : buscaSaldos(parametros)) {
			Object[] result = (Object[]) linha;
			Integer codigo = TreatObject.getIntegerFromObject(result[0]);
			Map<Integer, LrfDemonstrativoDisponibilidadeCaixaModelView> recursoMap = TreatObject.getIntegerFromObject(result[2]) == 1 ? vinculados : naoVinculados;
			LrfDemonstrativoDisponibilidadeCaixaModelView mv = recursoMap.computeIfAbsent(codigo,
					chave -> new LrfDemonstrativoDisponibilidadeCaixaModelView(chave, TreatNull.getStringDeUmObject(result[1])));
			BigDecimal bruta = TreatNull.getBigDecimalDeUmObject(result[4]);
			BigDecimal obrigacoes = TreatNull.getBigDecimalDeUmObject(result[5]);
			mv.setVlDisponibilidadeCaixaBruta(mv.getVlDisponibilidadeCaixaBruta().add(bruta));
			mv.setVlObrigacoesFinanceiras(mv.getVlObrigacoesFinanceiras().add(obrigacoes));
			if (TreatObject.getIntegerFromObject(result[3]) == 1) {
				vlLiquidaPrevidencia = vlLiquidaPrevidencia.add(bruta.subtract(obrigacoes));
			}
		}

		montaLista(reportModel.getVinculados(), vinculados.values(), "TOTAL DOS RECURSOS VINCULADOS");
		montaLista(reportModel.getNaoVinculados(), naoVinculados.values(), "TOTAL DOS RECURSOS NÃO VINCULADOS");
		reportModel.setVlTotalDisponibilidadeCaixaLiquidaPrevidencia(vlLiquidaPrevidencia);
		return reportModel;
	}

	/** As linhas das fontes seguidas do total delas, que fica sem código. */
	private void montaLista(List<LrfDemonstrativoDisponibilidadeCaixaModelView> lista, Collection<LrfDemonstrativoDisponibilidadeCaixaModelView> mvs, String descricaoTotal) {
		LrfDemonstrativoDisponibilidadeCaixaModelView mvTotal = new LrfDemonstrativoDisponibilidadeCaixaModelView(null, descricaoTotal);
		for (LrfDemonstrativoDisponibilidadeCaixaModelView mv : mvs) {
			mvTotal.setVlDisponibilidadeCaixaBruta(mvTotal.getVlDisponibilidadeCaixaBruta().add(mv.getVlDisponibilidadeCaixaBruta()));
			mvTotal.setVlObrigacoesFinanceiras(mvTotal.getVlObrigacoesFinanceiras().add(mv.getVlObrigacoesFinanceiras()));
			lista.add(mv);
		}
		lista.add(mvTotal);
	}

	/**
	 * A data do saldo: a data final escolhida quando o relatório sai fora da periodicidade padrão,
	 * senão o último dia do exercício.
	 */
	private Date getDataFinal(LrfBaseReportModel parametros) {
		if (TreatNull.getBoolean(parametros.getImprimirRelatorioForaPeriodicidadePadrao()) && parametros.getDtFinal() != null) {
			return parametros.getDtFinal();
		}
		return TreatDate.getUltimoDiaDoMes(MesType.DEZEMBRO.getValue(), parametros.getExercicio());
	}

	/**
	 * Linhas [codfonterecurso, nome, vinculado (1/0), previdência (1/0), bruta, obrigações], uma por
	 * fonte e por tipo de entidade (previdência ou não).
	 */
	private List<Object> buscaSaldos(LrfBaseReportModel parametros) {
		List<Integer> entidades = new ArrayList<>();
		for (EntidadeModel entidade : parametros.getSeletorEntidades().getSelecionados()) {
			entidades.add(entidade.getCodEntidade());
		}
		if (entidades.isEmpty()) {
			return new ArrayList<>();
		}

		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT fr.codfonterecurso, fr.nome, ");
		consulta.concatenar("    CASE WHEN EXISTS (SELECT 1 FROM SCP55_GRUPOBALFINFONTE gfr WHERE gfr.idfonterecurso = fr.idfonterecurso AND gfr.exercicio = :exercicio) THEN 1 ELSE 0 END AS vinculado, ");
		consulta.concatenar("    CASE WHEN en.tipoentidade = :tipoPrevidencia THEN 1 ELSE 0 END AS previdencia, ");
		consulta.concatenar("    SUM(m.bruta) AS bruta, SUM(m.obrigacoes) AS obrigacoes ");
		consulta.concatenar(" FROM ( ");
		consulta.concatenar(movimentos("idcontacontabil_d", ":contasCaixa", "lc.valor", "0"));
		consulta.concatenar("    UNION ALL ");
		consulta.concatenar(movimentos("idcontacontabil_c", ":contasCaixa", "lc.valor * -1", "0"));
		consulta.concatenar("    UNION ALL ");
		consulta.concatenar(movimentos("idcontacontabil_c", ":contasObrigacoes", "0", "lc.valor"));
		consulta.concatenar("    UNION ALL ");
		consulta.concatenar(movimentos("idcontacontabil_d", ":contasObrigacoes", "0", "lc.valor * -1"));
		consulta.concatenar(" ) m ");
		consulta.concatenar("    JOIN SCP55_FONTERECURSO fr ON (fr.idfonterecurso = m.idfonterecurso) ");
		consulta.concatenar("    JOIN ENTIDADE en ON (en.codentidade = m.codentidade) ");
		consulta.concatenar(" GROUP BY fr.idfonterecurso, fr.codfonterecurso, fr.nome, en.tipoentidade ");
		consulta.concatenar(" ORDER BY fr.codfonterecurso ");
		consulta.adicionarParametro("exercicio", parametros.getExercicio());
		consulta.adicionarParametro("tipoPrevidencia", TipoEntidadeType.FUNDO_PREVIDENCIA.getValue());
		consulta.adicionarParametro("contasCaixa", CONTAS_CAIXA);
		consulta.adicionarParametro("contasObrigacoes", CONTAS_OBRIGACOES_FINANCEIRAS);
		consulta.adicionarParametro("entidades", entidades);
		consulta.adicionarParametro("dataFinal", TreatDate.transformaEmSqlDate(getDataFinal(parametros)));
		return conexao.buscarSqlNativo(consulta);
	}

	/** Os lançamentos do exercício até a data final, no lado dado das contas do grupo dado. */
	private String movimentos(String ladoConta, String grupoContas, String valorBruta, String valorObrigacoes) {
		return "    SELECT lc.codentidade, lc.idfonterecurso, " + valorBruta + " AS bruta, " + valorObrigacoes + " AS obrigacoes "
				+ "    FROM SCP55_LCTOCONTABIL lc "
				+ "        JOIN SCP55_CONTACONTABIL cc ON (cc.idcontacontabil = lc." + ladoConta + ") "
				+ "    WHERE lc.codentidade IN (:entidades) "
				+ "        AND lc.exercicio = :exercicio "
				+ "        AND lc.dtlancamento <= :dataFinal "
				+ "        AND cc.codcontacontabil LIKE " + grupoContas + " ";
	}
}
