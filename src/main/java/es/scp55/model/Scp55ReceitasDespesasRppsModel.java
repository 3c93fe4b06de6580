/*
 * Maps one row of RPPS revenue and expense values to a JPA entity and derives the report totals
 * from those values. Every total is built by the private soma helper or by subtracting from
 * another total, so the layouts share two bases: the 2019 revenue sum and the 2022 expense sum.
 * For example, with segurados civil 100, segurados militar 10, patronais civil 50 and aportes 30,
 * the 2019 revenue is 190. From that, the older total is 160, the 2022 total is 180 and the 2022
 * financial-plan total is 150. Each result is revenue minus expense and may be negative.
 */
package es.scp55.model;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import es.brucutu.utils.TreatNull;

/**
 * Os valores das receitas e despesas do RPPS de um ano, num dos planos (previdenciário, financeiro ou
 * da administração), informados para a LDO de um exercício. Cada linha dos quadros do relatório é lida
 * pelo getter de mesmo nome do campo da linha; os totais e resultados são calculados a partir dos
 * valores informados, com nulo valendo zero.
 */
@Entity
@Table(name = "SCP55_RECEITAS_DESPESAS_RPPS")
public class Scp55ReceitasDespesasRppsModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These are the plan codes that tpPlano holds. They are Integer objects, so compare them with
	 * equals.
	 */
	public static final Integer PLANO_PREVIDENCIARIO = 1;
	public static final Integer PLANO_FINANCEIRO = 2;
	public static final Integer PLANO_ADMINISTRACAO = 3;

	@Id
	@Column(name = "ID")
	private Integer id;

	/** O exercício da LDO para o qual os valores foram informados. */
	@Column(name = "EXERCICIO")
	private Integer exercicio;

	/** O ano a que os valores se referem. */
	@Column(name = "ANO")
	private Integer ano;

	/**
	 * No total in this class branches on the plan, so choosing the financial-plan methods over the
	 * general ones is left to the caller.
	 */
	@Column(name = "TP_PLANO")
	private Integer tpPlano;

	/**
	 * Revenue inputs: every field from here through outrasReceitasDeCapital, thirteen in all,
	 * enters the 2019 revenue sum.
	 */
	@Column(name = "VL_CONTRIB_SEGURADOS_CIVIL")
	private BigDecimal receitaContribuicoesSeguradosCivil;

	@Column(name = "VL_CONTRIB_SEGURADOS_MILITAR")
	private BigDecimal receitaContribuicoesSeguradosMilitar;

	@Column(name = "VL_CONTRIB_PATRONAIS_CIVIL")
	private BigDecimal receitaContribuicoesPatronaisCivil;

	@Column(name = "VL_CONTRIB_PATRONAIS_MILITAR")
	private BigDecimal receitaContribuicoesPatronaisMilitar;

	@Column(name = "VL_CONTRIB_PATRONAIS_PARCELAMENTO")
	private BigDecimal receitaContribuicoesPatronaisParcelamento;

	@Column(name = "VL_RECEITA_PATRIMONIAL")
	private BigDecimal receitaPatrimonial;

	@Column(name = "VL_RECEITA_SERVICOS")
	private BigDecimal receitaServicos;

	@Column(name = "VL_COMPENSACAO_DO_RGPS")
	private BigDecimal compensacaoPrevidenciariaDoRgps;

	/**
	 * This is the one revenue that both the older total and the 2022 financial-plan total take
	 * back out.
	 */
	@Column(name = "VL_APORTES_AMORTIZACAO_DEFICIT")
	private BigDecimal aportesPeriodicosAmortizacaoDeficit;

	@Column(name = "VL_DEMAIS_RECEITAS_CORRENTES")
	private BigDecimal demaisReceitasCorrentes;

	@Column(name = "VL_ALIENACAO_BENS")
	private BigDecimal alienacaoDeBens;

	@Column(name = "VL_AMORTIZACAO_EMPRESTIMOS")
	private BigDecimal amortizacaoDeEmprestimos;

	@Column(name = "VL_OUTRAS_RECEITAS_CAPITAL")
	private BigDecimal outrasReceitasDeCapital;

	/**
	 * Expense inputs: the 2022 expense sum uses five of these six fields, and beneficiosMilitares
	 * enters only the 2020 total.
	 */
	@Column(name = "VL_APOSENTADORIAS")
	private BigDecimal aposentadorias;

	@Column(name = "VL_PENSOES")
	private BigDecimal pensoes;

	@Column(name = "VL_OUTROS_BENEFICIOS")
	private BigDecimal outrosBeneficios;

	@Column(name = "VL_BENEFICIOS_MILITARES")
	private BigDecimal beneficiosMilitares;

	@Column(name = "VL_COMPENSACAO_PARA_RGPS")
	private BigDecimal compensacaoPrevidenciariaParaRgps;

	@Column(name = "VL_DEMAIS_DESPESAS")
	private BigDecimal demaisDespesasPrevidenciarias;

	/**
	 * Administration values are totalled apart from the pension figures by the last three public
	 * methods.
	 */
	@Column(name = "VL_RECEITAS_ADM_CORRENTES")
	private BigDecimal receitasAdministracaoCorrentes;

	@Column(name = "VL_RECEITAS_ADM_CAPITAL")
	private BigDecimal receitasAdministracaoCapital;

	@Column(name = "VL_DESPESAS_ADM_CORRENTES")
	private BigDecimal despesasAdministracaoCorrentes;

	@Column(name = "VL_DESPESAS_ADM_CAPITAL")
	private BigDecimal despesasAdministracaoCapital;

	/**
	 * The values from here down are read only through their getters; none of the totals in this
	 * class uses them.
	 */
	@Column(name = "VL_RECURSOS_EXERCICIOS_ANTERIORES")
	private BigDecimal recursosArrecadadosEmExerciciosAnteriores;

	@Column(name = "VL_RESERVA_ORCAMENTARIA")
	private BigDecimal reservaOrcamentaria;

	@Column(name = "VL_APORTE_CONTRIB_SUPLEMENTAR")
	private BigDecimal aporteContribuicaoPatronalSuplementar;

	@Column(name = "VL_APORTE_PERIODICO")
	private BigDecimal aportePeriodicoValoresPredefinidos;

	@Column(name = "VL_OUTROS_APORTES")
	private BigDecimal outrosAportes;

	@Column(name = "VL_COBERTURA_DEFICIT_FINANCEIRO")
	private BigDecimal recursosCoberturaDeficitFinanceiro;

	@Column(name = "VL_COBERTURA_INSUFICIENCIAS")
	private BigDecimal recursosCoberturaInsuficienciasFinanceiras;

	@Column(name = "VL_FORMACAO_RESERVA")
	private BigDecimal recursosFormacaoDeReserva;

	@Column(name = "VL_CAIXA_EQUIVALENTES")
	private BigDecimal caixaEquivalentesDeCaixa;

	@Column(name = "VL_INVESTIMENTOS")
	private BigDecimal investimentosAplicacoes;

	@Column(name = "VL_OUTROS_BENS_DIREITOS")
	private BigDecimal outrosBensDireitos;

	public Integer getExercicio() {
		return exercicio;
	}

	public Integer getAno() {
		return ano;
	}

	public Integer getTpPlano() {
		return tpPlano;
	}

	public BigDecimal getReceitaContribuicoesSeguradosCivil() {
		return receitaContribuicoesSeguradosCivil;
	}

	public BigDecimal getReceitaContribuicoesSeguradosMilitar() {
		return receitaContribuicoesSeguradosMilitar;
	}

	public BigDecimal getReceitaContribuicoesPatronaisCivil() {
		return receitaContribuicoesPatronaisCivil;
	}

	public BigDecimal getReceitaContribuicoesPatronaisMilitar() {
		return receitaContribuicoesPatronaisMilitar;
	}

	public BigDecimal getReceitaContribuicoesPatronaisParcelamento() {
		return receitaContribuicoesPatronaisParcelamento;
	}

	public BigDecimal getReceitaPatrimonial() {
		return receitaPatrimonial;
	}

	public BigDecimal getReceitaServicos() {
		return receitaServicos;
	}

	public BigDecimal getCompensacaoPrevidenciariaDoRgps() {
		return compensacaoPrevidenciariaDoRgps;
	}

	public BigDecimal getAportesPeriodicosAmortizacaoDeficit() {
		return aportesPeriodicosAmortizacaoDeficit;
	}

	public BigDecimal getDemaisReceitasCorrentes() {
		return demaisReceitasCorrentes;
	}

	public BigDecimal getAlienacaoDeBens() {
		return alienacaoDeBens;
	}

	public BigDecimal getAmortizacaoDeEmprestimos() {
		return amortizacaoDeEmprestimos;
	}

	public BigDecimal getOutrasReceitasDeCapital() {
		return outrasReceitasDeCapital;
	}

	public BigDecimal getAposentadorias() {
		return aposentadorias;
	}

	public BigDecimal getPensoes() {
		return pensoes;
	}

	public BigDecimal getOutrosBeneficios() {
		return outrosBeneficios;
	}

	public BigDecimal getBeneficiosMilitares() {
		return beneficiosMilitares;
	}

	public BigDecimal getCompensacaoPrevidenciariaParaRgps() {
		return compensacaoPrevidenciariaParaRgps;
	}

	public BigDecimal getDemaisDespesasPrevidenciarias() {
		return demaisDespesasPrevidenciarias;
	}

	public BigDecimal getReceitasAdministracaoCorrentes() {
		return receitasAdministracaoCorrentes;
	}

	public BigDecimal getReceitasAdministracaoCapital() {
		return receitasAdministracaoCapital;
	}

	public BigDecimal getDespesasAdministracaoCorrentes() {
		return despesasAdministracaoCorrentes;
	}

	public BigDecimal getDespesasAdministracaoCapital() {
		return despesasAdministracaoCapital;
	}

	public BigDecimal getRecursosArrecadadosEmExerciciosAnteriores() {
		return recursosArrecadadosEmExerciciosAnteriores;
	}

	public BigDecimal getReservaOrcamentaria() {
		return reservaOrcamentaria;
	}

	public BigDecimal getAporteContribuicaoPatronalSuplementar() {
		return aporteContribuicaoPatronalSuplementar;
	}

	public BigDecimal getAportePeriodicoValoresPredefinidos() {
		return aportePeriodicoValoresPredefinidos;
	}

	public BigDecimal getOutrosAportes() {
		return outrosAportes;
	}

	public BigDecimal getRecursosCoberturaDeficitFinanceiro() {
		return recursosCoberturaDeficitFinanceiro;
	}

	public BigDecimal getRecursosCoberturaInsuficienciasFinanceiras() {
		return recursosCoberturaInsuficienciasFinanceiras;
	}

	public BigDecimal getRecursosFormacaoDeReserva() {
		return recursosFormacaoDeReserva;
	}

	public BigDecimal getCaixaEquivalentesDeCaixa() {
		return caixaEquivalentesDeCaixa;
	}

	public BigDecimal getInvestimentosAplicacoes() {
		return investimentosAplicacoes;
	}

	public BigDecimal getOutrosBensDireitos() {
		return outrosBensDireitos;
	}

	/** Receitas do leiaute de 2018, em que os aportes periódicos para amortização do déficit não eram receita. */
	public BigDecimal getTotalDasReceitasPrevidenciariasRpps() {
		// This starts from the full 2019 sum and takes the aportes back out; in the example, 190 -
		// 30 = 160.
		return getTotalDasReceitasPrevidenciariasRpps2019().subtract(TreatNull.getBigDecimal(aportesPeriodicosAmortizacaoDeficit));
	}

	/** Todas as receitas correntes e de capital informadas. */
	public BigDecimal getTotalDasReceitasPrevidenciariasRpps2019() {
		// Every other revenue total derives from this sum, so a new revenue field counts toward
		// those totals only once it is added to this list.
		return soma(receitaContribuicoesSeguradosCivil, receitaContribuicoesSeguradosMilitar, receitaContribuicoesPatronaisCivil,
				receitaContribuicoesPatronaisMilitar, receitaContribuicoesPatronaisParcelamento, receitaPatrimonial, receitaServicos,
				compensacaoPrevidenciariaDoRgps, aportesPeriodicosAmortizacaoDeficit, demaisReceitasCorrentes, alienacaoDeBens,
				amortizacaoDeEmprestimos, outrasReceitasDeCapital);
	}

	/** A partir de 2022 os militares e o parcelamento de débitos saem do quadro do RPPS. */
	public BigDecimal getTotalDasReceitasPrevidenciariasRpps2022() {
		// Only segurados militar is set among the three removed fields in the example, so the
		// result is 190 - (10 + 0 + 0) = 180.
		return getTotalDasReceitasPrevidenciariasRpps2019().subtract(soma(receitaContribuicoesSeguradosMilitar, receitaContribuicoesPatronaisMilitar,
				receitaContribuicoesPatronaisParcelamento));
	}

	/** As receitas de 2022 do plano financeiro, que não tem aportes para amortização de déficit atuarial. */
	public BigDecimal getTotalDasReceitasFinanceirasRpps2022() {
		// Because it is built on the 2022 total, it drops the military, instalment and aportes
		// values together; in the example, 180 - 30 = 150.
		return getTotalDasReceitasPrevidenciariasRpps2022().subtract(TreatNull.getBigDecimal(aportesPeriodicosAmortizacaoDeficit));
	}

	/** Os benefícios e as outras despesas previdenciárias; a administração tem quadro próprio desde 2020. */
	public BigDecimal getTotalDespesasPrevidenciariasRpps2020() {
		// This adds the military benefits back onto the 2022 sum. With aposentadorias 120, pensoes
		// 40 and beneficiosMilitares 15, it gives 160 + 15 = 175.
		return getTotalDespesasPrevidenciariasRpps2022().add(TreatNull.getBigDecimal(beneficiosMilitares));
	}

	/** As despesas previdenciárias sem os benefícios dos militares. */
	public BigDecimal getTotalDespesasPrevidenciariasRpps2022() {
		// With aposentadorias 120 and pensoes 40 and the other three null, this gives 160.
		return soma(aposentadorias, pensoes, outrosBeneficios, compensacaoPrevidenciariaParaRgps, demaisDespesasPrevidenciarias);
	}

	/**
	 * This pairs the 2019 revenue with the 2020 expenses; in the example, 190 - 175 = 15.
	 */
	public BigDecimal getResultadoPrevidenciario2020() {
		return getTotalDasReceitasPrevidenciariasRpps2019().subtract(getTotalDespesasPrevidenciariasRpps2020());
	}

	/**
	 * This sets the revenue without aportes against the same 2020 expenses; in the example, 160 -
	 * 175 = -15, so expenses exceed revenue.
	 */
	public BigDecimal getResultadoPrevidenciarioPlanoFinanceiro2020() {
		return getTotalDasReceitasPrevidenciariasRpps().subtract(getTotalDespesasPrevidenciariasRpps2020());
	}

	/**
	 * In the example, 180 - 160 = 20.
	 */
	public BigDecimal getResultadoPrevidenciario2022() {
		return getTotalDasReceitasPrevidenciariasRpps2022().subtract(getTotalDespesasPrevidenciariasRpps2022());
	}

	/**
	 * In the example, 150 - 160 = -10.
	 */
	public BigDecimal getResultadoPrevidenciarioPlanoFinanceiro2022() {
		return getTotalDasReceitasFinanceirasRpps2022().subtract(getTotalDespesasPrevidenciariasRpps2022());
	}

	/**
	 * Only the two administration revenue fields count here; no pension revenue enters.
	 */
	public BigDecimal getTotalReceitasAdministracao() {
		return soma(receitasAdministracaoCorrentes, receitasAdministracaoCapital);
	}

	public BigDecimal getTotalDespesasAdministracao() {
		return soma(despesasAdministracaoCorrentes, despesasAdministracaoCapital);
	}

	/**
	 * With revenues 40 and 10 and expenses 35 and 5, this gives 50 - 40 = 10.
	 */
	public BigDecimal getResultadoAdministracao() {
		return getTotalReceitasAdministracao().subtract(getTotalDespesasAdministracao());
	}

	/**
	 * This varargs sum never returns null. It starts from BigDecimal.ZERO, so a call with no
	 * values gives zero, and each value passes through TreatNull.getBigDecimal before it is added.
	 */
	private static BigDecimal soma(BigDecimal... valores) {
		BigDecimal total = BigDecimal.ZERO;
		for (BigDecimal valor : valores) {
			// BigDecimal is immutable, so the result of add has to be reassigned. The sum's scale
			// is the largest scale among the values added.
			total = total.add(TreatNull.getBigDecimal(valor));
		}
		return total;
	}
}
