package es.zensaren.scp.business.ldo.receitasdespesasrpps.exercicio2018.dao;

import java.util.List;

import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.scp55.model.Scp55ReceitasDespesasRppsModel;

/** Leitura das receitas e despesas do RPPS informadas para a LDO. */
public class LdoReceitasDespesasRppsDAO {

	private final Conexao conexao;

	public LdoReceitasDespesasRppsDAO(Conexao conexao) {
		this.conexao = conexao;
	}

	/** Os valores informados para a LDO do exercício, de todos os planos, dos anos anoInicial a anoFinal. */
	public List<Scp55ReceitasDespesasRppsModel> buscarReceitasDespesasRpps(Integer exercicio, Integer anoInicial, Integer anoFinal) {
		ConsultaComParametros consulta = new ConsultaComParametros(Scp55ReceitasDespesasRppsModel.class);
		consulta.concatenar(" SELECT r FROM Scp55ReceitasDespesasRppsModel r ");
		consulta.concatenar(" WHERE r.exercicio = :exercicio ");
		consulta.concatenar(" AND r.ano BETWEEN :anoInicial AND :anoFinal ");
		consulta.concatenar(" ORDER BY r.ano, r.tpPlano ");
		consulta.adicionarParametro("exercicio", exercicio);
		consulta.adicionarParametro("anoInicial", anoInicial);
		consulta.adicionarParametro("anoFinal", anoFinal);
		return conexao.buscar(consulta);
	}
}
