package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.linhas;

/**
 * Uma linha de um quadro do relatório de receitas e despesas do RPPS: o texto que o relatório mostra e
 * o nome do campo de Scp55ReceitasDespesasRppsModel de onde vem o seu valor (lido pelo getter
 * "get" + nome do campo), e o plano a que a linha pertence. Uma linha que não é de nenhum dos dois
 * planos (administração, Tesouro) responde falso aos dois.
 */
public interface LinhaReceitaOuDespesaRpps {

	String getDescricao();

	String getNomeDoCampo();

	default boolean isPlanoPrevidenciario() {
		return false;
	}

	default boolean isPlanoFinanceiro() {
		return false;
	}
}
