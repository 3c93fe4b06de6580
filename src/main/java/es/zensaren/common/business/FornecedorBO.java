package es.zensaren.common.business;

import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.sgpm.model.FornecedorModel;

/** Consultas de fornecedores e a regra de exibição dos dados de pessoas físicas no portal. */
public class FornecedorBO {

	private final Conexao conexao;

	public FornecedorBO(Conexao conexao) {
		this.conexao = conexao;
	}

	/** O fornecedor com o CPF ou CNPJ dado (pontuado ou não), ou null. */
	public FornecedorModel buscaFornecedorPorDocumento(String nrDocumentoFornecedor) {
		if (nrDocumentoFornecedor == null) {
			return null;
		}
		ConsultaComParametros consulta = new ConsultaComParametros(FornecedorModel.class);
		consulta.concatenar(" SELECT f FROM FornecedorModel f JOIN FETCH f.pessoa p ");
		consulta.concatenar(" WHERE p.cpfOuCnpj = :documento ");
		consulta.adicionarParametro("documento", nrDocumentoFornecedor.replaceAll("\\D", ""));
		return conexao.buscarPrimeiroResultado(consulta);
	}

	/**
	 * Lê o parâmetro geral (sem entidade e sem exercício) FLAGPUBLICARDADOSPFPORTALTRANSP: só o valor 1
	 * permite mostrar CPF e RG de pessoas físicas por inteiro. Sem o parâmetro, ou com outro valor,
	 * eles são mascarados.
	 */
	public Boolean exibeDadosDePessoaFisica() {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT pv.valor FROM SCP55_CONFIG_PARAMETRO p ");
		consulta.concatenar(" 	JOIN SCP55_CONFIG_PARAMETROVALOR pv ON (pv.idConfig_parametro = p.idConfig_parametro) ");
		consulta.concatenar(" WHERE pv.codEntidade IS NULL AND pv.exercicio IS NULL AND p.codParametro = :codParametro ");
		consulta.adicionarParametro("codParametro", "FLAGPUBLICARDADOSPFPORTALTRANSP");
		Object valor = conexao.buscarPrimeiroResultadoNativo(consulta);
		try {
			return Integer.valueOf(1).equals(TreatObject.getIntegerFromObject(valor));
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
