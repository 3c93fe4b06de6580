package es.exemplo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Exemplo curto: carrega schema.sql e os dados de exemplo no banco (db.url, db.user, db.password,
 * por padrão 127.0.0.1:5432/test como postgres) e mostra o resultado de chamadas reais do projeto.
 */
public class Exemplo {

	public static String url() {
		return System.getProperty("db.url", "jdbc:postgresql://127.0.0.1:5432/test");
	}

	public static Connection conectar() throws SQLException {
		return DriverManager.getConnection(url(), System.getProperty("db.user", "postgres"), System.getProperty("db.password", ""));
	}

	/** A unidade de persistência "portal", apontada para o banco das propriedades db.*. */
	public static EntityManagerFactory abrirUnidadeDePersistencia() {
		Map<String, Object> propriedades = new HashMap<>();
		propriedades.put("javax.persistence.jdbc.url", url());
		propriedades.put("javax.persistence.jdbc.user", System.getProperty("db.user", "postgres"));
		propriedades.put("javax.persistence.jdbc.password", System.getProperty("db.password", ""));
		return Persistence.createEntityManagerFactory("portal", propriedades);
	}

	/** Recria o esquema public vazio e executa nele schema.sql. */
	public static void recriarEsquema(Connection conexao) throws SQLException, IOException {
		try (Statement comando = conexao.createStatement()) {
			comando.execute("DROP SCHEMA IF EXISTS public CASCADE; CREATE SCHEMA public");
		}
		executarScript(conexao, "/schema.sql");
	}

	public static void executarScript(Connection conexao, String recurso) throws SQLException, IOException {
		try (InputStream entrada = Exemplo.class.getResourceAsStream(recurso); Statement comando = conexao.createStatement()) {
			comando.execute(new String(entrada.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
