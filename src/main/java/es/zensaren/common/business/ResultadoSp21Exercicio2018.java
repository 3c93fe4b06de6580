package es.zensaren.common.business;

import java.util.List;

/**
 * As linhas lidas de SP_021_2018, na ordem da conta de receita.
 */
public class ResultadoSp21Exercicio2018 {

	private final List<Sp212018ModelView> linhas;

	public ResultadoSp21Exercicio2018(List<Sp212018ModelView> linhas) {
		this.linhas = linhas;
	}

	public List<Sp212018ModelView> getLinhas() {
		return linhas;
	}
}
