package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import es.brucutu.business.CopiaDados;
import es.brucutu.model.Periodo;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.scp.business.lrf.despesacompessoal.exercicio2020.LrfDespesaComPessoal2020DAO;

/**
 * A receita corrente líquida (RCL) dos doze meses que terminam no mês tpPeriodoLrf do exercício (ou
 * das datas do pedido, fora da periodicidade padrão) e as parcelas que a ajustam: as transferências
 * obrigatórias da União das emendas individuais e das de bancada e os recursos destinados ao
 * pagamento dos agentes comunitários (fonte 1051).
 */
public class LrfRclUtils {

	private final Conexao conexao;
	private final UsuarioSessao usuarioSessao;
	private final LrfDespesaComPessoal2020DAO dao;

	public LrfRclUtils(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
		this.dao = new LrfDespesaComPessoal2020DAO(conexao);
	}

	/** Uma cópia do pedido com o período padrão terminando no mês dado. */
	public static LrfBaseReportModel parametrosAteOMes(LrfBaseReportModel rm, Integer mes) {
		LrfBaseReportModel copia = new LrfBaseReportModel();
		new CopiaDados().copiaDados(copia, rm);
		copia.setImprimirRelatorioForaPeriodicidadePadrao(Boolean.FALSE);
		copia.setTpPeriodoLrf(mes);
		return copia;
	}

	/** O total da RCL, lido na linha (III) do demonstrativo da RCL da versão do exercício; zero sem essa linha. */
	public BigDecimal valorTotal(LrfBaseReportModel rm) {
		LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel reportModel;
		if (rm.getExercicio() >= 2022) {
			reportModel = (LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel) new LrfDemonstrativoDaReceitaCorrenteLiquidaReport2022BO(conexao, usuarioSessao).process(rm);
		} else if (rm.getExercicio() >= 2020) {
			reportModel = (LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel) new LrfDemonstrativoDaReceitaCorrenteLiquidaReport2020BO(conexao, usuarioSessao).process(rm);
		} else {
			reportModel = (LrfDemonstrativoDaReceitaCorrenteLiquidaReportModel) new LrfDemonstrativoDaReceitaCorrenteLiquidaReport2018BO(conexao, usuarioSessao).process(rm);
		}
		BigDecimal total = BigDecimal.ZERO;
		Collection<LrfDemonstrativoDaReceitaCorrenteLiquidaModelView> linhas = reportModel.getCollection();
		if (linhas != null) {
			for (LrfDemonstrativoDaReceitaCorrenteLiquidaModelView linha : linhas) {
				if (TreatNull.getString(linha.getNome()).trim().equalsIgnoreCase(LrfDemonstrativoDaReceitaCorrenteLiquidaReportBO.RECEITA_CORRENTE_LIQUIDA)) {
					total = TreatNull.getBigDecimal(linha.getValorRealizadoTotal());
				}
			}
		}
		return total;
	}

	/** Transferências obrigatórias da União das emendas individuais (receitas 171..., fora da fonte padrão). */
	public BigDecimal calcularLinhaTransferenciasObrigatoriasDaUniaoIndividuais2020(LrfBaseReportModel rm) {
		return somaTransferenciasObrigatoriasDaUniao(rm, false);
	}

	/** Transferências obrigatórias da União das emendas de bancada (receitas 171... da fonte padrão). */
	public BigDecimal calcularLinhaTransferenciasObrigatoriasDaUniaoBancada2020(LrfBaseReportModel rm) {
		return somaTransferenciasObrigatoriasDaUniao(rm, true);
	}

	/** As receitas da fonte padrão 1051 no período, descontados os estornos. */
	public BigDecimal buscarValorLinhaRecursosDestinadosPagamentos(LrfBaseReportModel rm) {
		BigDecimal total = BigDecimal.ZERO;
		for (Object[] linha : dao.buscaResultCollectionScp550RecursosDestinadosPag(periodo(rm), rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas())) {
			total = total.add(TreatNull.getBigDecimalDeUmObject(linha[2]));
		}
		return total;
	}

	/**
	 * As receitas de código iniciado por 171 mais, até o mês 11, o valor lançado à parte em
	 * SCP55_DESPESACOMPESSOAL, como na linha do demonstrativo da despesa com pessoal.
	 */
	private BigDecimal somaTransferenciasObrigatoriasDaUniao(LrfBaseReportModel rm, Boolean considerarFontePadrao) {
		Periodo periodo = periodo(rm);
		String inEntidades = rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas();
		BigDecimal total = BigDecimal.ZERO;
		for (Object[] linha : dao.buscaResultCollectionReceitasObrigatoriasUniao(periodo, inEntidades, considerarFontePadrao, true)) {
			if (TreatNull.getStringDeUmObject(linha[1]).startsWith("171")) {
				total = total.add(TreatNull.getBigDecimalDeUmObject(linha[2]));
			}
		}
		if (TreatDate.getMonth(periodo.getDtFinal()) <= 11) {
			total = total.add(TreatNull.getBigDecimal(dao.buscaValorTransferenciasObrigatoriasUniao(inEntidades, periodo)));
		}
		return total;
	}

	/** Os doze meses até o fim do mês tpPeriodoLrf do exercício, ou as datas do pedido fora da periodicidade padrão. */
	private Periodo periodo(LrfBaseReportModel rm) {
		if (TreatNull.getBoolean(rm.getImprimirRelatorioForaPeriodicidadePadrao())) {
			return new Periodo(rm.getDtInicial(), rm.getDtFinal());
		}
		Date dtFinal = TreatDate.getUltimoDiaDoMes(rm.getTpPeriodoLrf(), rm.getExercicio());
		return new Periodo(TreatDate.getPrimeiroDiaDoMes(TreatDate.adicionaMesesToDate(dtFinal, -11)), dtFinal);
	}
}
