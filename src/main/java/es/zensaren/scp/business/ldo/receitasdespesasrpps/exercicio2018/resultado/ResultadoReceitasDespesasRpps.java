/*
 * Picks, for each of the three plans and each of the report's three column years, the one record
 * from the list that matches, giving nine cells in all. All nine getters call buscar with a plan
 * constant and a year read from the report model at call time. Nothing is cached, so each call
 * scans the list again, and a change to the model's fiscal year changes the next answer.
 */
package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.resultado;

import java.util.List;

import es.scp55.model.Scp55ReceitasDespesasRppsModel;
import es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.modelview.LdoReceitasDespesasRppsReportModel2018;

/**
 * Os valores informados separados por plano e por ano do relatório (ano 2, 3 e 4). Um plano sem valores
 * num ano dá um registro vazio, cujos campos e totais valem zero.
 */
public class ResultadoReceitasDespesasRpps {

	private final List<Scp55ReceitasDespesasRppsModel> receitasDespesas;
	private final LdoReceitasDespesasRppsReportModel2018 reportModel;

	/**
	 * Keeps both references as given; a null list makes every getter throw NullPointerException
	 * when buscar starts its loop.
	 */
	public ResultadoReceitasDespesasRpps(List<Scp55ReceitasDespesasRppsModel> receitasDespesas, LdoReceitasDespesasRppsReportModel2018 reportModel) {
		this.receitasDespesas = receitasDespesas;
		this.reportModel = reportModel;
	}

	/**
	 * For exercício 2024 this looks up the previdenciário plan's record for 2022; the Ano3 and
	 * Ano4 variants use 2021 and 2020.
	 */
	public Scp55ReceitasDespesasRppsModel getReceitasDespesasPlanoPrevidenciarioAno2() {
		return buscar(Scp55ReceitasDespesasRppsModel.PLANO_PREVIDENCIARIO, reportModel.getAno2());
	}

	public Scp55ReceitasDespesasRppsModel getReceitasDespesasPlanoPrevidenciarioAno3() {
		return buscar(Scp55ReceitasDespesasRppsModel.PLANO_PREVIDENCIARIO, reportModel.getAno3());
	}

	public Scp55ReceitasDespesasRppsModel getReceitasDespesasPlanoPrevidenciarioAno4() {
		return buscar(Scp55ReceitasDespesasRppsModel.PLANO_PREVIDENCIARIO, reportModel.getAno4());
	}

	public Scp55ReceitasDespesasRppsModel getReceitasDespesasPlanoFinanceiroAno2() {
		return buscar(Scp55ReceitasDespesasRppsModel.PLANO_FINANCEIRO, reportModel.getAno2());
	}

	public Scp55ReceitasDespesasRppsModel getReceitasDespesasPlanoFinanceiroAno3() {
		return buscar(Scp55ReceitasDespesasRppsModel.PLANO_FINANCEIRO, reportModel.getAno3());
	}

	public Scp55ReceitasDespesasRppsModel getReceitasDespesasPlanoFinanceiroAno4() {
		return buscar(Scp55ReceitasDespesasRppsModel.PLANO_FINANCEIRO, reportModel.getAno4());
	}

	public Scp55ReceitasDespesasRppsModel getReceitasDespesasPlanoAdminAno2() {
		return buscar(Scp55ReceitasDespesasRppsModel.PLANO_ADMINISTRACAO, reportModel.getAno2());
	}

	public Scp55ReceitasDespesasRppsModel getReceitasDespesasPlanoAdminAno3() {
		return buscar(Scp55ReceitasDespesasRppsModel.PLANO_ADMINISTRACAO, reportModel.getAno3());
	}

	public Scp55ReceitasDespesasRppsModel getReceitasDespesasPlanoAdminAno4() {
		return buscar(Scp55ReceitasDespesasRppsModel.PLANO_ADMINISTRACAO, reportModel.getAno4());
	}

	/**
	 * Scans the list in order and returns the first record whose tpPlano equals plano and whose
	 * ano equals ano, so with duplicates the list order decides. A null ano matches nothing, so
	 * with no fiscal year set every getter returns an empty record. Each miss builds a new empty
	 * object, so anything written to it is lost on the next call.
	 */
	private Scp55ReceitasDespesasRppsModel buscar(Integer plano, Integer ano) {
		for (Scp55ReceitasDespesasRppsModel receitaDespesa : receitasDespesas) {
			if (plano.equals(receitaDespesa.getTpPlano()) && ano != null && ano.equals(receitaDespesa.getAno())) {
				return receitaDespesa;
			}
		}
		return new Scp55ReceitasDespesasRppsModel();
	}
}
