/*
 * Runs the SP_021_2018 procedure and reads the rows it leaves in the SP_021_2018 table as revenue
 * values per account, operation type and funding source. The constructor itself runs the procedure
 * for every entity picked by the SeletorEntidade, so once an instance exists the table has been
 * filled for that year and month. getValorPrevistoFonte looks up one forecast value. list and
 * list2021 aggregate the table into Sp212018ModelView rows wrapped in a
 * ResultadoSp21Exercicio2018, where the updated value folds in the revision amount.
 */
package es.zensaren.common.business;

import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.zensaren.scp.business.anexo.SeletorEntidade;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Query;

import org.hibernate.internal.SessionImpl;

public class Sp21Exercicio2018BO {

    private Conexao conexao;

    /**
     * Construction does database work: the procedure call happens here, before any reader method
     * can run, and a failure for any entity surfaces as a RuntimeException thrown from the
     * constructor.
     */
    public Sp21Exercicio2018BO(Conexao conexao, SeletorEntidade seletorEntidade, Integer exercicio, Date mes) {
        this.conexao = conexao;
        executarProcedurePorEntidade(seletorEntidade, exercicio, mes);
    }

    private void executarProcedurePorEntidade(SeletorEntidade seletorEntidade, Integer exercicio, Date mes) {
        // If one entity fails, the error is raised to the caller and no further entity is
        // processed.
        for (Integer codigoEntidade : seletorEntidade.getCodigoEntidadeDosSelecionados()) {
            try {
                executarProcedure(exercicio, mes, codigoEntidade);
            } catch (Exception e) {
                throw new RuntimeException("Falha ao executar SP_021_2018 para a entidade " + codigoEntidade, e);
            }
        }
    }

    private void executarProcedure(final Integer exercicio, Date mes, final Integer codigoEntidade) throws SQLException {

        // Takes the raw JDBC connection of the Hibernate session behind the entity manager, so the
        // call runs on the session's own connection.
        final Connection connection = ((SessionImpl) conexao.getEntityManager().getDelegate()).connection();
        // PostgreSQL gets a plain call statement with the month bound as a Timestamp, while other
        // databases get the JDBC escape form with a java.sql.Date. Entity code and year are bound
        // the same way in both branches.
        if (this.conexao.ehPostgreSql()) {
            ChamadaProcedure.executar(
                    connection,
                    " call sp_021_2018_orcreceitaporfonte(?,?,?) ",
                    false,
                    pstmt -> {
                        pstmt.setInt(1, codigoEntidade);
                        pstmt.setInt(2, exercicio);
                        pstmt.setTimestamp(3, new Timestamp(mes.getTime()));
                    }
            );
        } else {
            ChamadaProcedure.executar(
                    connection,
                    "{ call sp_021_2018_orcreceitaporfonte(?,?,?) }",
                    true,
                    cs -> {
                        cs.setInt(1, codigoEntidade);
                        cs.setInt(2, exercicio);
                        cs.setDate(3, new java.sql.Date(mes.getTime()));
                    }
            );
        }
    }

    /**
     * Matches on account code, operation type id and funding source id; returns null when nothing
     * matches and converts only the first row when several do.
     */
    public BigDecimal getValorPrevistoFonte(Long idContaReceita, Integer tipoOperacao, Integer idFonteRecurso) {
        Query query = this.conexao.getEntityManager().createNativeQuery(" SELECT VALORPREVISTOFONTE FROM SP_021_2018 WHERE CODCONTARECEITA = ? AND IDTIPOOPERACAORECEITA = ? AND IDFONTERECURSO = ?");

        query.setParameter(1, idContaReceita);
        query.setParameter(2, tipoOperacao);
        query.setParameter(3, idFonteRecurso);

        List<Object[]> retorno = query.getResultList();
        BigDecimal resultado = null;
        if (retorno != null && retorno.size() > 0) {
            Iterator it = retorno.iterator();
            if (it.hasNext()) {
                Object obj = it.next();
                resultado = TreatObject.getBigDecimalFromObject(obj);
            }
        }
        return resultado;
    }

    public ResultadoSp21Exercicio2018 list() {

        StringBuilder sb = new StringBuilder();
        // Result columns by position are 0 account code, 1 forecast sum, 2 updated sum, 3 to 5
        // source codes, 6 operation type id and 7 revision sum; the mapping loop below reads them
        // by these indexes.
        sb.append(" SELECT p.CODCONTARECEITA, ");
        sb.append("   	SUM(p.VALORPREVISTOFONTE) AS previsto, ");
        sb.append("   	SUM(p.VALORATUALIZADOFONTE) AS atualizado, ");
        sb.append("   	fr.CODFONTEPADRAO, ");
        sb.append("   	fr.CODORIGEMRECURSO, ");
        sb.append("   	fr.CODAPLICACAORECURSO, ");
        sb.append("   	p.IDTIPOOPERACAORECEITA,")
                .append( "SUM(p.VALORREVISAOPREVINICRECFONTE) AS revisao");
        sb.append(" FROM SP_021_2018 p ");
        sb.append("   	JOIN SCP55_FONTERECURSO fr ON (fr.IDFONTERECURSO = p.IDFONTERECURSO) ");
        sb.append("   	JOIN SCP55_CONTARECEITA cr ON (cr.IDCONTARECEITA = p.IDCONTARECEITA AND cr.CODENTIDADE = fr.CODENTIDADE) ");
        // Grouping uses the source code rather than the source id, so rows whose sources share
        // CODFONTERECURSO and the other grouped codes fall into one group. The join on CODENTIDADE
        // keeps only accounts and sources of the same entity.
        sb.append(" GROUP BY p.CODCONTARECEITA, fr.CODFONTERECURSO, fr.CODFONTEPADRAO, fr.CODORIGEMRECURSO, fr.CODAPLICACAORECURSO, p.IDTIPOOPERACAORECEITA ");
        sb.append(" ORDER BY 1 ");

        List<Object[]> resultList = conexao.getEntityManager().createNativeQuery(sb.toString()).getResultList();

        // Sized to the row count, since each aggregated row becomes exactly one model view.
        List<Sp212018ModelView> linhasResultado = new ArrayList<>(resultList.size());

        for (Object[] linha : resultList){

            Sp212018ModelView modelView = new Sp212018ModelView();

            modelView.setCodigoContaReceita(TreatNull.getStringDeUmObject(linha[0]));
            modelView.setValorPrevistoFonte(TreatNull.getBigDecimalDeUmObject(linha[1]));
            BigDecimal revisao = TreatNull.getBigDecimalDeUmObject(linha[7]);
            // Para tipo de operação diferente de 1, a revisão negativa entra com sinal positivo
            if(TreatNull.getIntegerDeUmObject(linha[6]).intValue() != 1) {
            	if(revisao.doubleValue()<0) {
                	revisao = revisao.multiply(new BigDecimal("-1"));
                }
            }
            // The updated value is the summed updated amount plus the revision, after any sign
            // change above.
            modelView.setValorAtualizadoFonte(
                    TreatNull.getBigDecimalDeUmObject(linha[2]).add(revisao)
            );
            modelView.setCodigoFontePadrao(TreatNull.getIntegerDeUmObject(linha[3]));
            modelView.setCodigoOrigemFonte(TreatNull.getIntegerDeUmObject(linha[4]));
            modelView.setCodigoAplicacaoFonte(TreatNull.getIntegerDeUmObject(linha[5]));
            modelView.setTipoOperacao(TreatNull.getIntegerDeUmObject(linha[6]));

            linhasResultado.add(modelView);
        }

        return new ResultadoSp21Exercicio2018(linhasResultado);
    }

    public ResultadoSp21Exercicio2018 list2021() {

        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT p.CODCONTARECEITA, ");
        sb.append("   	SUM(p.VALORPREVISTOFONTE) AS previsto, ");
        sb.append("   	SUM(p.VALORATUALIZADOFONTE) AS atualizado, ");
        sb.append("   	fr.CODFONTEPADRAO, ");
        sb.append("   	fr.CODORIGEMRECURSO, ");
        sb.append("   	fr.CODAPLICACAORECURSO, ");
        // Same query as list, with two more source columns at positions 8 and 9. Because both are
        // also grouped, one row of list can split into several rows here.
        sb.append("   	p.IDTIPOOPERACAORECEITA,")
                .append( "SUM(p.VALORREVISAOPREVINICRECFONTE) AS revisao, ")
                .append( "fr.CODDETALHAMENTOFONTE, ")
                .append( "fr.CODDESDOBRAMENTOFONTE ");
        sb.append(" FROM SP_021_2018 p ");
        sb.append("   	JOIN SCP55_FONTERECURSO fr ON (fr.IDFONTERECURSO = p.IDFONTERECURSO) ");
        sb.append("   	JOIN SCP55_CONTARECEITA cr ON (cr.IDCONTARECEITA = p.IDCONTARECEITA AND cr.CODENTIDADE = fr.CODENTIDADE) ");
        sb.append(" GROUP BY p.CODCONTARECEITA, fr.CODFONTERECURSO, fr.CODFONTEPADRAO, fr.CODORIGEMRECURSO, fr.CODAPLICACAORECURSO, p.IDTIPOOPERACAORECEITA,fr.CODDETALHAMENTOFONTE,fr.CODDESDOBRAMENTOFONTE ");
        sb.append(" ORDER BY 1 ");

        List<Object[]> resultList = conexao.getEntityManager().createNativeQuery(sb.toString()).getResultList();

        List<Sp212018ModelView> linhasResultado = new ArrayList<>(resultList.size());

        for (Object[] linha : resultList){

            Sp212018ModelView modelView = new Sp212018ModelView();

            modelView.setCodigoContaReceita(TreatNull.getStringDeUmObject(linha[0]));
            modelView.setValorPrevistoFonte(TreatNull.getBigDecimalDeUmObject(linha[1]));
            BigDecimal revisao = TreatNull.getBigDecimalDeUmObject(linha[7]);
            // Para tipo de operação diferente de 1, a revisão negativa entra com sinal positivo
            if(TreatNull.getIntegerDeUmObject(linha[6]).intValue() != 1) {
            	if(revisao.doubleValue()<0) {
	            	revisao = revisao.multiply(new BigDecimal("-1"));
	            }
            }
            modelView.setValorAtualizadoFonte(
                    TreatNull.getBigDecimalDeUmObject(linha[2]).add(revisao)
            );
            modelView.setCodigoFontePadrao(TreatNull.getIntegerDeUmObject(linha[3]));
            modelView.setCodigoOrigemFonte(TreatNull.getIntegerDeUmObject(linha[4]));
            modelView.setCodigoAplicacaoFonte(TreatNull.getIntegerDeUmObject(linha[5]));
            modelView.setTipoOperacao(TreatNull.getIntegerDeUmObject(linha[6]));
            // Positions 8 and 9 exist only in this query's result, so this mapping cannot be
            // reused for rows from list.
            modelView.setCodigoDetalhamentoFonte(TreatNull.getIntegerDeUmObject(linha[8]));
            modelView.setCodigoDesdobramentoFonte(TreatNull.getIntegerDeUmObject(linha[9]));

            linhasResultado.add(modelView);
        }

        return new ResultadoSp21Exercicio2018(linhasResultado);
    }

}
