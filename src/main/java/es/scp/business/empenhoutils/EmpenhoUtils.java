package es.scp.business.empenhoutils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.scp55.model.Scp55EmpenhoCertidaoModel;
import es.scp55.model.Scp55EmpenhoModel;
import es.sgpm.model.EmpenhoModel;

/** Os itens, movimentos, descrições e certidões de um empenho, para as notas e telas da despesa. */
public class EmpenhoUtils {

	private final Conexao conexao;

	public EmpenhoUtils(Conexao conexao) {
		this.conexao = conexao;
	}

	/** Os itens da nota de empenho a partir de 2013: os movimentos do empenho; sem empenho, nenhum. */
	public List<Scp55EmpenhoMovimentoModelView> preencheScp550ModelViews(Scp55EmpenhoModel empenho) {
		return preencheModelViewsEmpenhoMovimento(empenho);
	}

	/** Os itens da nota de empenho anterior a 2013: as linhas da descrição; sem empenho, nenhum. */
	public List<EmpenhoDescricaoModelView> preencheScp500ModelViews(EmpenhoModel empenho) {
		return getEmpenhoDescricao(empenho);
	}

	/**
	 * O empenho, os seus estornos, as liquidações e os estornos delas e os pagamentos efetivados e os
	 * estornos deles, em ordem de data. Os estornos têm valor negativo. Sem empenho, nenhum movimento.
	 */
	public List<Scp55EmpenhoMovimentoModelView> preencheModelViewsEmpenhoMovimento(Scp55EmpenhoModel empenho) {
		List<Scp55EmpenhoMovimentoModelView> movimentos = new ArrayList<Scp55EmpenhoMovimentoModelView>();
		if (empenho == null) {
			return movimentos;
		}
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT 1 AS ordem, 'EMPENHO' AS movimento, e.NUMEROEMPENHO, ed.DATA, CAST(NULL AS DATE) AS vencimento, e.VALOR ");
		consulta.concatenar("   FROM SCP55_EMPENHO e LEFT JOIN SCP55_EMPENHODETALHE ed ON (ed.IDEMPENHO = COALESCE(e.IDEMPENHOORIGINAL, e.IDEMPENHO)) ");
		consulta.concatenar("  WHERE e.IDEMPENHO = :idEmpenho ");
		consulta.concatenar(" UNION ALL SELECT 2, 'ESTORNO DE EMPENHO', ee.NUMERO, ee.DATA, NULL, -ee.VALOR FROM SCP55_ESTORNOEMPENHO ee WHERE ee.IDEMPENHO = :idEmpenho ");
		consulta.concatenar(" UNION ALL SELECT 3, 'LIQUIDAÇÃO', l.NUMEROLIQUIDACAO, l.DATA, l.DATAVENCIMENTO, l.VALOR FROM SCP55_LIQUIDACAO l WHERE l.IDEMPENHO = :idEmpenho ");
		consulta.concatenar(" UNION ALL SELECT 4, 'ESTORNO DE LIQUIDAÇÃO', el.NUMERO, el.DATA, NULL, -el.VALOR FROM SCP55_ESTORNOLIQUIDACAO el ");
		consulta.concatenar("   JOIN SCP55_LIQUIDACAO l ON (l.IDLIQUIDACAO = el.IDLIQUIDACAO) WHERE l.IDEMPENHO = :idEmpenho ");
		consulta.concatenar(" UNION ALL SELECT 5, 'PAGAMENTO', pe.NRPAGAMENTO, pe.DATA, NULL, p.VALOR FROM SCP55_PAGAMENTO p ");
		consulta.concatenar("   JOIN SCP55_PAGAMENTOEFETIVADO pe ON (pe.IDPAGAMENTO = p.IDPAGAMENTO) JOIN SCP55_LIQUIDACAO l ON (l.IDLIQUIDACAO = p.IDLIQUIDACAO) WHERE l.IDEMPENHO = :idEmpenho ");
		consulta.concatenar(" UNION ALL SELECT 6, 'ESTORNO DE PAGAMENTO', ep.NUMERO, ep.DATA, NULL, -ep.VALOR FROM SCP55_ESTPAG ep ");
		consulta.concatenar("   JOIN SCP55_PAGAMENTO p ON (p.IDPAGAMENTO = ep.IDPAGAMENTO) JOIN SCP55_LIQUIDACAO l ON (l.IDLIQUIDACAO = p.IDLIQUIDACAO) WHERE l.IDEMPENHO = :idEmpenho ");
		consulta.concatenar(" ORDER BY 4, 1, 3 ");
		consulta.adicionarParametro("idEmpenho", empenho.getIdEmpenho());
		for (Object linha : conexao.buscarSqlNativo(consulta)) {
			Object[] result = (Object[]) linha;
			Scp55EmpenhoMovimentoModelView movimento = new Scp55EmpenhoMovimentoModelView();
			movimento.setDsMovimento(TreatObject.getStringFromObject(result[1]));
			movimento.setNumero(TreatObject.getIntegerFromObject(result[2]));
			movimento.setData(TreatObject.getDateFromObject(result[3]));
			movimento.setDataVencimento(TreatObject.getDateFromObject(result[4]));
			movimento.setValor(TreatObject.getDoubleFromObject(result[5]));
			movimentos.add(movimento);
		}
		return movimentos;
	}

	/** As linhas da descrição do empenho anterior a 2013, na ordem da sequência; sem empenho, nenhuma. */
	public List<EmpenhoDescricaoModelView> getEmpenhoDescricao(EmpenhoModel empenho) {
		List<EmpenhoDescricaoModelView> descricoes = new ArrayList<EmpenhoDescricaoModelView>();
		if (empenho == null) {
			return descricoes;
		}
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT d.SEQUENCIA, d.DESCRICAO FROM EMPENHODESCRICAO d ");
		consulta.concatenar("  WHERE d.CODENTIDADE = :codEntidade AND d.EXERCICIO = :exercicio AND d.NUMEROEMPENHO = :numeroEmpenho ");
		consulta.concatenar("  ORDER BY d.SEQUENCIA ");
		consulta.adicionarParametro("codEntidade", empenho.getPk().getCodEntidade());
		consulta.adicionarParametro("exercicio", empenho.getPk().getExercicio());
		consulta.adicionarParametro("numeroEmpenho", empenho.getPk().getNumeroEmpenho());
		for (Object linha : conexao.buscarSqlNativo(consulta)) {
			Object[] result = (Object[]) linha;
			EmpenhoDescricaoModelView descricao = new EmpenhoDescricaoModelView();
			descricao.setSequencia(TreatObject.getIntegerFromObject(result[0]));
			descricao.setDescricao(TreatObject.getStringFromObject(result[1]));
			descricoes.add(descricao);
		}
		return descricoes;
	}

	/** As certidões apresentadas para o empenho, da validade mais próxima à mais distante. */
	public Collection<Scp55EmpenhoCertidaoModel> getEmpenhoCertidao(Integer idEmpenho) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55EmpenhoCertidaoModel.class);
		consulta.concatenar(" SELECT c FROM Scp55EmpenhoCertidaoModel c WHERE c.idEmpenho = :idEmpenho ORDER BY c.dataValidade ");
		consulta.adicionarParametro("idEmpenho", idEmpenho);
		return conexao.buscar(consulta);
	}
}
