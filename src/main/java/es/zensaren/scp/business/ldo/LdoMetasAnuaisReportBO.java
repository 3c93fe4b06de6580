package es.zensaren.scp.business.ldo;

import java.util.ArrayList;
import java.util.Collection;

import javax.persistence.Query;

import es.brucutu.utils.TreatNull;
import es.dao.Conexao;
import es.utilitarios.sessao.UsuarioSessao;

/**
 * Anexo de Metas Anuais da LDO: as metas de receitas e despesas primárias do exercício, somadas
 * sobre as entidades, e o resultado primário que delas resulta.
 */
public class LdoMetasAnuaisReportBO {

	private final Conexao conexao;

	public LdoMetasAnuaisReportBO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
	}

	/** Sem metas gravadas para o exercício as linhas ficam em zero. */
	public LdoMetasAnuaisReportModel getCollection(LdoMetasAnuaisReportModel reportModel) {
		Query query = conexao.getEntityManager().createNativeQuery(
				"SELECT SUM(VLRECEITASPRIMARIAS) AS receitas, SUM(VLDESPESASPRIMARIAS) AS despesas FROM SCP55_LDOMETASANUAIS WHERE EXERCICIO = :exercicio");
		query.setParameter("exercicio", reportModel.getExercicio());
		Object[] metas = (Object[]) query.getSingleResult();

		LdoMetasAnuaisModelView receitas = new LdoMetasAnuaisModelView("Receitas Primárias (I)");
		receitas.setVlCorrenteAno1(TreatNull.getBigDecimalDeUmObject(metas[0]));
		LdoMetasAnuaisModelView despesas = new LdoMetasAnuaisModelView("Despesas Primárias (II)");
		despesas.setVlCorrenteAno1(TreatNull.getBigDecimalDeUmObject(metas[1]));
		LdoMetasAnuaisModelView resultado = new LdoMetasAnuaisModelView("Resultado Primário (III) = (I - II)");
		resultado.setVlCorrenteAno1(receitas.getVlCorrenteAno1().subtract(despesas.getVlCorrenteAno1()));

		Collection<LdoMetasAnuaisModelView> collection = new ArrayList<>();
		collection.add(receitas);
		collection.add(despesas);
		collection.add(resultado);
		reportModel.setCollection(collection);
		return reportModel;
	}
}
