package es;

import java.sql.Connection;
import java.sql.Statement;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.TestInstance;

import es.dao.Conexao;
import es.exemplo.Exemplo;

/**
 * Base dos testes: cada classe recebe o esquema recriado de schema.sql no PostgreSQL (db.url), insere
 * as suas linhas com {@link #sql(String...)} e usa uma {@link Conexao} nova a cada {@link #conexao()}.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
public abstract class BancoDeTeste {

	private static EntityManagerFactory fabrica;
	private EntityManager entityManager;

	@BeforeAll
	void recriarEsquema() throws Exception {
		try (Connection conexao = Exemplo.conectar()) {
			Exemplo.recriarEsquema(conexao);
		}
		if (fabrica == null) {
			fabrica = Exemplo.abrirUnidadeDePersistencia();
		}
	}

	@AfterAll
	void fechar() {
		if (entityManager != null) {
			entityManager.close();
		}
	}

	/** Executa os comandos dados, na ordem. */
	protected void sql(String... comandos) throws Exception {
		try (Connection conexao = Exemplo.conectar(); Statement comando = conexao.createStatement()) {
			for (String texto : comandos) {
				comando.execute(texto);
			}
		}
	}

	/** Uma conexão com um EntityManager novo, que não guarda nada de leituras anteriores. */
	protected Conexao conexao() {
		if (entityManager != null) {
			entityManager.close();
		}
		entityManager = fabrica.createEntityManager();
		return new Conexao(entityManager);
	}
}
