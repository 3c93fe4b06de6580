package es.zensaren.common.business;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import es.dao.ConsultaComParametros;

/**
 * A consulta da maior DATAATUALIZACAO de uma tabela. O nome da tabela não pode ir como parâmetro,
 * por isso só um identificador simples (letras, dígitos e _, sem aspas nem pontos) é aceito.
 */
public class ConsultaUltimaAtualizacao {

	private static final Pattern IDENTIFICADOR = Pattern.compile("[A-Za-z_][A-Za-z0-9_$]*");

	private final String tabelaInformada;

	public ConsultaUltimaAtualizacao(String tabelaInformada) {
		this.tabelaInformada = tabelaInformada;
	}

	public static List<ConsultaUltimaAtualizacao> dasTabelas(List<String> tabelas) {
		List<ConsultaUltimaAtualizacao> consultas = new ArrayList<>();
		if (tabelas != null) {
			for (String tabela : tabelas) {
				consultas.add(new ConsultaUltimaAtualizacao(tabela));
			}
		}
		return consultas;
	}

	public String getTabelaInformada() {
		return tabelaInformada;
	}

	public boolean temNomeValido() {
		return tabelaInformada != null && IDENTIFICADOR.matcher(tabelaInformada.trim()).matches();
	}

	/** O nome sem espaços e em maiúsculas, a forma em que o catálogo é comparado. */
	public String getTabela() {
		return tabelaInformada == null ? null : tabelaInformada.trim().toUpperCase(Locale.ROOT);
	}

	public ConsultaComParametros montarConsulta() {
		if (!temNomeValido()) {
			throw new IllegalStateException("Nome de tabela inválido: " + tabelaInformada);
		}
		return new ConsultaComParametros().concatenar("SELECT MAX(DATAATUALIZACAO) FROM " + getTabela());
	}
}
