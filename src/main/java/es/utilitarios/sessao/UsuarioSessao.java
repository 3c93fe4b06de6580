package es.utilitarios.sessao;

/**
 * O usuário da sessão do portal: a entidade em que entrou e, quando autenticado, o login, o
 * operador e o nome. Sem login a sessão é a de um visitante.
 */
public class UsuarioSessao {

	private Integer codEntidade;
	private String login;
	private Integer codigoOperador;
	private String nome;

	public Integer getCodEntidade() {
		return codEntidade;
	}

	public void setCodEntidade(Integer codEntidade) {
		this.codEntidade = codEntidade;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public Integer getCodigoOperador() {
		return codigoOperador;
	}

	public void setCodigoOperador(Integer codigoOperador) {
		this.codigoOperador = codigoOperador;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
