package es.zensaren.common.business;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Executa uma stored procedure na conexão JDBC da sessão: pelo escape JDBC ({@code { call ... }},
 * por CallableStatement) ou por um comando CALL simples (PostgreSQL).
 */
public final class ChamadaProcedure {

	/** Liga os valores aos parâmetros posicionais da chamada. */
	@FunctionalInterface
	public interface Parametros {
		void aplicar(PreparedStatement comando) throws SQLException;
	}

	private ChamadaProcedure() {
	}

	public static void executar(Connection connection, String chamada, boolean escapeJdbc, Parametros parametros) throws SQLException {
		try (PreparedStatement comando = escapeJdbc ? connection.prepareCall(chamada) : connection.prepareStatement(chamada)) {
			parametros.aplicar(comando);
			comando.execute();
		}
	}
}
