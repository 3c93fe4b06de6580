package es.dao;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Texto de uma consulta (JPQL ou SQL nativo), montado aos pedaços com {@link #concatenar(String)},
 * e os valores dos seus parâmetros nomeados, que vão sempre como parâmetros e nunca no texto.
 */
public class ConsultaComParametros {

	private final StringBuilder consulta = new StringBuilder();
	private final Map<String, Object> parametros = new LinkedHashMap<>();
	private Class<?> classe;

	public ConsultaComParametros() {
	}

	public ConsultaComParametros(Class<?> classe) {
		this.classe = classe;
	}

	public ConsultaComParametros concatenar(Object trecho) {
		consulta.append(trecho);
		return this;
	}

	public void adicionarParametro(String nome, Object valor) {
		parametros.put(nome, valor);
	}

	/** Liga o valor para um LIKE que procura o texto em qualquer posição. */
	public void adicionarParametroLikeFull(String nome, String valor) {
		parametros.put(nome, "%" + valor + "%");
	}

	public StringBuilder getConsulta() {
		return consulta;
	}

	public Map<String, Object> getParametros() {
		return parametros;
	}

	public Class<?> getClasse() {
		return classe;
	}

	public void setClasse(Class<?> classe) {
		this.classe = classe;
	}

	@Override
	public String toString() {
		return consulta.toString();
	}
}
