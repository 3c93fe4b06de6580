/*
 * Rebuilds a database from scripts and prints what real project classes return when run against
 * it. main first opens a JDBC connection from the db.url, db.user and db.password properties,
 * drops and recreates the public schema, runs schema.sql and then exemplo.sql, and closes that
 * connection. Only after that does it open the JPA unit "portal" on the same URL and credentials.
 * It then wraps the entity manager in a Conexao, and every later query goes through that object.
 */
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

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import es.brucutu.business.ExceptionBusiness;
import es.dao.Conexao;
import es.sgpm.model.EntidadeModel;
import es.utilitarios.sessao.UsuarioSessao;
import es.zensaren.common.business.EntidadeBO;
import es.zensaren.scp.business.anexo.RelatorioUtils;

/**
 * Exemplo curto: carrega schema.sql e os dados de exemplo no banco (db.url, db.user, db.password,
 * por padrão 127.0.0.1:5432/test como postgres) e mostra o resultado de chamadas reais do projeto.
 */
public class Exemplo {

	/**
	 * Both the JDBC connection and the persistence unit take their URL from here, so the scripts
	 * and the queries always reach the same database.
	 */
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
		// CASCADE also removes the tables and data left by earlier runs, so each run starts from
		// an empty public schema.
		try (Statement comando = conexao.createStatement()) {
			comando.execute("DROP SCHEMA IF EXISTS public CASCADE; CREATE SCHEMA public");
		}
		executarScript(conexao, "/schema.sql");
	}

	public static void executarScript(Connection conexao, String recurso) throws SQLException, IOException {
		// The resource is looked up on the classpath, and the whole file is sent as one statement
		// string, so a script can hold several statements separated by semicolons.
		try (InputStream entrada = Exemplo.class.getResourceAsStream(recurso); Statement comando = conexao.createStatement()) {
			comando.execute(new String(entrada.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	public static void main(String[] args) throws SQLException, IOException {
		// The try-with-resources closes this connection before the persistence unit opens, so both
		// scripts have already run when the first JPA query is made.
		try (Connection conexao = conectar()) {
			recriarEsquema(conexao);
			executarScript(conexao, "/exemplo.sql");
		}
		EntityManagerFactory fabrica = abrirUnidadeDePersistencia();
		EntityManager entityManager = fabrica.createEntityManager();
		try {
			Conexao conexao = new Conexao(entityManager);
			EntidadeBO entidadeBO = new EntidadeBO(conexao);
			System.out.println("Entidades:");
			for (EntidadeModel entidade : entidadeBO.getEntidades()) {
				System.out.println("  " + entidade.getCodEntidade() + " - " + entidade.getNome() + " (" + entidade.getTipoEntidade() + ")");
			}
			System.out.println("Entidade 2: " + entidadeBO.getNmEntidade(2));
			EntidadeModel prefeitura = entidadeBO.getEntidadePrefeitura();
			System.out.println("Endereço da prefeitura: " + entidadeBO.getEnderecoEntidade(prefeitura) + "  " + entidadeBO.getContatoEntidade(prefeitura));
			System.out.println("Último mês fechado da prefeitura em 2023: " + entidadeBO.getUltimoMesFechado(1, 2023));
			System.out.println("Exercícios publicados no portal: " + entidadeBO.getExerciciosValidosPortal());

			// Only the entity code is set on this session. The resulting calls show what is
			// publishable with no logged-in user.
			UsuarioSessao visitante = new UsuarioSessao();
			visitante.setCodEntidade(1);
			RelatorioUtils relatorioUtils = new RelatorioUtils(conexao, visitante);
			System.out.println("Exercícios publicáveis (sem login): " + relatorioUtils.getExerciciosPublicaveis());
			System.out.print("Entidades publicáveis em 2023:");
			relatorioUtils.getEntidadesPublicaveisPorExercicio(2023).forEach(entidade -> System.out.print(" [" + entidade.getNome() + "]"));
			System.out.println();
			// The return value is not used. Only an ExceptionBusiness is caught here, and its
			// message is printed as the result.
			try {
				entidadeBO.getEntidadesLicenciadas();
			} catch (ExceptionBusiness e) {
				System.out.println("Entidades licenciadas: " + e.getMessage());
			}
		} finally {
			// This runs even when a call above throws. The entity manager is closed before the
			// factory that created it.
			entityManager.close();
			fabrica.close();
		}
	}
}
