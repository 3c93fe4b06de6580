/*
 * Fills and reads the SP_021 table through a stored procedure and native queries on the entity
 * manager held by the shared Conexao. callProcedureSP_021 runs the procedure for one entity, year
 * and month end, and getValorPrevistoFonte and list then read the rows it left. limparTabelaSP_021
 * empties the table for every entity at once. The database kind reported by Conexao picks both the
 * call syntax and the date type bound to the third parameter.
 */
package es.zensaren.common.business;

import es.brucutu.utils.TreatObject;
import es.dao.Conexao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Query;

import org.hibernate.internal.SessionImpl;

public class Sp21BO {

	private Conexao conexao;

	public Sp21BO(Conexao conexao){
		this.conexao = conexao;
	}

	/**
	 * Fills SP_021 for one entity, year and month end. Failures are rethrown as unchecked exceptions,
	 * so callers do not carry on with a table that was not filled.
	 */
	public void callProcedureSP_021(final Integer codEntidade, final Integer esteAno, final Date fimMes){

		String storedProcedure = new String();

		storedProcedure = "{ call sp_021_orcreceitaporfonte(?,?,?) }";
		try {
			// The JDBC connection comes from the Hibernate session behind the entity manager, so
			// the procedure runs on the session's own connection rather than a separate one.
			Connection connection = ((SessionImpl) this.conexao.getEntityManager().getDelegate()).connection();
			// On PostgreSQL the call is sent without JDBC escape braces and the month end is bound
			// as a full Timestamp; otherwise the escape form is used and the month end is bound as
			// a java.sql.Date.
			if(this.conexao.ehPostgreSql()) {
				ChamadaProcedure.executar(connection, " call sp_021_orcreceitaporfonte(?,?,?) ", false,
						cs -> {
							cs.setInt(1, codEntidade);
							cs.setInt(2, esteAno);
							cs.setTimestamp(3, new Timestamp(fimMes.getTime()));
						});
			}
			 else {
					 ChamadaProcedure.executar(connection, storedProcedure, true,
								cs -> {
									cs.setInt(1, codEntidade);
									cs.setInt(2, esteAno);
									cs.setDate(3, new java.sql.Date(fimMes.getTime()));
								});
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Removes every row of SP_021, not only one entity's rows; as a JPA executeUpdate it needs an
	 * active transaction to succeed.
	 */
	public void limparTabelaSP_021() {
		StringBuilder sb = new StringBuilder();
		sb.append(" DELETE FROM SP_021 ");
		Query query = this.conexao.getEntityManager().createNativeQuery(sb.toString());
		query.executeUpdate();
	}

	public BigDecimal getValorPrevistoFonte(Long idContaReceita, Integer idFonteRecurso) {
		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT VALORPREVISTOFONTE FROM SP_021 WHERE CODCONTARECEITA = ? AND CODFONTERECURSO = ? ");
		Query query = this.conexao.getEntityManager().createNativeQuery(sb.toString());
		query.setParameter(1, idContaReceita);
		query.setParameter(2, idFonteRecurso);
		List<Object[]> retorno = query.getResultList();
		BigDecimal resultado = null;
		// Yields null when no row matches; when several rows match, only the first one returned is
		// converted.
		if(retorno!=null && retorno.size()>0) {
			Iterator it = retorno.iterator();
			if(it.hasNext()) {
				Object obj = it.next();
				resultado = TreatObject.getBigDecimalFromObject(obj);
			}
		}
		return resultado ;
	}


	public List<Object[]> list() {

		StringBuilder sb = new StringBuilder();
		// Sums per account code and funding source, so an account fed by two sources gives two
		// rows. Columns are 0 account code, 1 forecast, 2 updated value and 3 to 5 source codes,
		// and ORDER BY 1 sorts by account code.
		sb.append(" SELECT p.CODCONTARECEITA, SUM(p.VALORPREVISTOFONTE) AS previsto, SUM(p.VALORATUALIZADOFONTE) AS atualizado, fr.CODFONTEPADRAO, fr.CODORIGEMRECURSO, fr.CODAPLICACAORECURSO ");
		sb.append(" FROM SP_021 p ");
		sb.append("	JOIN SCP55_FONTERECURSO fr ON (fr.CODFONTERECURSO = p.CODFONTERECURSO) ");
		sb.append("	JOIN SCP55_CONTARECEITA cr ON (cr.IDCONTARECEITA = p.IDCONTARECEITA AND cr.CODENTIDADE = fr.CODENTIDADE) ");
		sb.append(" GROUP BY p.CODCONTARECEITA, p.CODFONTERECURSO, fr.CODFONTEPADRAO, fr.CODORIGEMRECURSO, fr.CODAPLICACAORECURSO ");
		sb.append(" ORDER BY 1 ");

		Query query = this.conexao.getEntityManager().createNativeQuery(sb.toString());

		return query.getResultList();
	}
}
