package es.zensaren.scp.business.ldo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.utilitarios.sessao.UsuarioSessao;

/**
 * A projeção atuarial do RPPS informada para a LDO de um exercício. Para cada ano projetado o
 * resultado é receitas menos despesas, e o saldo financeiro é o saldo do ano anterior mais o
 * resultado; antes do primeiro ano vale o saldo inicial informado nesse primeiro ano.
 */
public class LdoProjecaoAtuarialPrevidenciaServidoresReportBO {

	private final Conexao conexao;

	public LdoProjecaoAtuarialPrevidenciaServidoresReportBO(Conexao conexao, UsuarioSessao usuarioSessao) {
		this.conexao = conexao;
	}

	public LdoProjecaoAtuarialPrevidenciaServidoresReportModel getCollection(LdoProjecaoAtuarialPrevidenciaServidoresReportModel reportModel) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT EXERCICIO_REFERENCIA, VL_RECEITAS, VL_DESPESAS, VL_SALDO_INICIAL ");
		consulta.concatenar(" FROM SCP55_PROJECAO_ATUARIAL_RPPS ");
		consulta.concatenar(" WHERE EXERCICIO = :exercicio ");
		consulta.concatenar(" ORDER BY EXERCICIO_REFERENCIA ");
		consulta.adicionarParametro("exercicio", reportModel.getExercicio());

		List<LdoProjecaoAtuarialPrevidenciaServidoresModelView> collection = new ArrayList<LdoProjecaoAtuarialPrevidenciaServidoresModelView>();
		BigDecimal saldo = null;
		for (Object linha : conexao.buscarSqlNativo(consulta)) {
			Object[] colunas = (Object[]) linha;
			LdoProjecaoAtuarialPrevidenciaServidoresModelView modelView = new LdoProjecaoAtuarialPrevidenciaServidoresModelView();
			modelView.setExercicioReferencia(TreatObject.getIntegerFromObject(colunas[0]));
			modelView.setVlReceitas(TreatNull.getBigDecimalDeUmObject(colunas[1]));
			modelView.setVlDespesas(TreatNull.getBigDecimalDeUmObject(colunas[2]));
			modelView.setVlResultado(modelView.getVlReceitas().subtract(modelView.getVlDespesas()));
			if (saldo == null) {
				saldo = TreatNull.getBigDecimalDeUmObject(colunas[3]);
			}
			saldo = saldo.add(modelView.getVlResultado());
			modelView.setVlSaldo(saldo);
			collection.add(modelView);
		}
		reportModel.setCollection(collection);
		return reportModel;
	}
}
