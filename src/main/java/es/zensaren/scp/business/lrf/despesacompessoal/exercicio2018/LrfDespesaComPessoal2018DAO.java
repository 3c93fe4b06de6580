/*
 * Reads, for the personnel-expense statement, the net revenue of transfer accounts for a set of
 * entities and a period, returning raw rows to the caller. The entity codes arrive as one
 * comma-separated string and are parsed into integers before binding, so that string is never
 * placed in the SQL text.
 */
package es.zensaren.scp.business.lrf.despesacompessoal.exercicio2018;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Query;

import es.brucutu.model.Periodo;
import es.dao.Conexao;

/**
 * Consultas do demonstrativo da despesa com pessoal no ementário de receitas anterior a 2020.
 */
public class LrfDespesaComPessoal2018DAO {

	/**
	 * Source of the EntityManager on which the native query is created.
	 */
	private Conexao conexao;

	public LrfDespesaComPessoal2018DAO(Conexao conexao) {
		this.conexao = conexao;
	}

	/**
	 * As receitas de transferências correntes (contas iniciadas por 17) das entidades no período,
	 * descontados os estornos, uma linha por exercício e conta: exercicio, codContaReceita, valor.
	 * Sem filtro de fonte, porque antes de 2020 as transferências obrigatórias da União se
	 * distinguem pela conta.
	 */
	@SuppressWarnings("unchecked")
	public Collection<Object[]> buscaResultCollectionReceitasObrigatoriasUniao(Periodo periodo, String inDeCodigoEntidade) {
		StringBuilder sql = new StringBuilder();
		// Lançamentos enter with their accounting value and estornos with it negated, so each
		// group holds the net amount.
		sql.append(" SELECT exercicio, codContaReceita, SUM(valor) AS vlLiquido FROM ( ");
		sql.append("     SELECT lr.exercicio AS exercicio, cr.codcontareceita AS codContaReceita, lc.valor AS valor ");
		sql.append("     FROM SCP55_LCTORECEITA lr ");
		sql.append("         JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = lr.idlctocontabil) ");
		sql.append("         JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
		// The code is cast to text so LIKE can match the 17 prefix; the date bounds are inclusive
		// and apply to the accounting entry date.
		sql.append("     WHERE lr.codentidade IN (:entidades) AND CAST(cr.codcontareceita AS VARCHAR(20)) LIKE '17%' ");
		sql.append("         AND lc.dtlancamento >= :dataInicial AND lc.dtlancamento <= :dataFinal ");
		sql.append(" UNION ALL ");
		// An estorno takes the exercício of its own record, so one made in a later exercício than
		// its lançamento forms a separate row.
		sql.append("     SELECT elr.exercicio AS exercicio, cr.codcontareceita AS codContaReceita, lc.valor * -1 AS valor ");
		sql.append("     FROM SCP55_ESTORNOLCTORECEITA elr ");
		sql.append("         JOIN SCP55_LCTORECEITA lr ON (lr.idlctoreceita = elr.idlctoreceita) ");
		sql.append("         JOIN SCP55_LCTOCONTABIL lc ON (lc.idlctocontabil = elr.idlctocontabil) ");
		sql.append("         JOIN SCP55_CONTARECEITA cr ON (cr.idcontareceita = lr.idcontareceita) ");
		sql.append("     WHERE elr.codentidade IN (:entidades) AND CAST(cr.codcontareceita AS VARCHAR(20)) LIKE '17%' ");
		sql.append("         AND lc.dtlancamento >= :dataInicial AND lc.dtlancamento <= :dataFinal ");
		sql.append(" ) R1 GROUP BY exercicio, codContaReceita ORDER BY 1, 2 ");

		Query query = conexao.getEntityManager().createNativeQuery(sql.toString());
		// The string is bound as a list, which the IN clause expands.
		query.setParameter("entidades", codigos(inDeCodigoEntidade));
		query.setParameter("dataInicial", periodo.getDtInicio());
		query.setParameter("dataFinal", periodo.getDtFinal());
		return query.getResultList();
	}

	/**
	 * Splits on commas and trims, so "1, 2,3" becomes [1, 2, 3]; a blank or non-numeric piece
	 * throws NumberFormatException.
	 */
	private static List<Integer> codigos(String inDeCodigoEntidade) {
		return Arrays.stream(inDeCodigoEntidade.split(",")).map(String::trim).map(Integer::valueOf).collect(Collectors.toList());
	}
}
