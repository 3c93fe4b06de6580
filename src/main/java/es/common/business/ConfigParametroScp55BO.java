package es.common.business;

import java.util.regex.Pattern;

import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;

/**
 * Parâmetros de configuração do SCP55 por entidade e exercício: cada parâmetro é uma coluna de
 * SCP55_CONFIGPARAMETRO. Entidade ou exercício nulos na busca valem os desta instância (em geral,
 * os da entidade logada no ano corrente).
 */
public class ConfigParametroScp55BO {

	private static final Pattern NOME_PARAMETRO = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	private final Conexao conexao;
	private final Integer codEntidade;
	private final Integer exercicio;

	public ConfigParametroScp55BO(Conexao conexao, Integer codEntidade, Integer exercicio) {
		this.conexao = conexao;
		this.codEntidade = codEntidade;
		this.exercicio = exercicio;
	}

	/**
	 * O valor do parâmetro, ou null quando não há linha para a entidade e o exercício. Os
	 * parâmetros FLAG... ('1' ou '0') voltam como Boolean; os demais, no tipo da coluna.
	 */
	public Object buscaValorCastandoParaOTipoInformado(Integer codEntidade, Integer exercicio, String nomeParametro) {
		if (nomeParametro == null || !NOME_PARAMETRO.matcher(nomeParametro).matches()) {
			throw new IllegalArgumentException("Parâmetro inválido: " + nomeParametro);
		}
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT " + nomeParametro + " FROM SCP55_CONFIGPARAMETRO ");
		consulta.concatenar(" WHERE CODENTIDADE = :codEntidade AND EXERCICIO = :exercicio ");
		consulta.adicionarParametro("codEntidade", codEntidade != null ? codEntidade : this.codEntidade);
		consulta.adicionarParametro("exercicio", exercicio != null ? exercicio : this.exercicio);
		Object valor = conexao.buscarPrimeiroResultadoNativo(consulta);
		if (nomeParametro.toUpperCase().startsWith("FLAG")) {
			return TreatObject.getBooleanFromObject(valor);
		}
		return valor;
	}
}
