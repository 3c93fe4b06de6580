package es.dao;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.internal.SessionImpl;
import org.hibernate.jpa.TypedParameterValue;
import org.hibernate.query.NativeQuery;
import org.hibernate.type.AbstractSingleColumnStandardBasicType;
import org.hibernate.type.descriptor.java.SerializableTypeDescriptor;
import org.hibernate.type.descriptor.sql.VarbinaryTypeDescriptor;

/**
 * Acesso ao banco do portal sobre um {@link EntityManager}: consultas JPQL e SQL nativo montadas
 * com {@link ConsultaComParametros}. O SGBD é lido da própria conexão.
 */
public class Conexao {

	/**
	 * Um nulo em SQL nativo vai como {@link Types#OTHER}, sem tipo, e o SGBD lhe dá o tipo do lugar
	 * onde está (sem isto o Hibernate o manda como bytea, e {@code integer = bytea} não existe).
	 */
	private static final TypedParameterValue NULO = new TypedParameterValue(new AbstractSingleColumnStandardBasicType<Serializable>(
			new VarbinaryTypeDescriptor() {
				@Override
				public int getSqlType() {
					return Types.OTHER;
				}
			}, new SerializableTypeDescriptor<Serializable>(Serializable.class)) {
		@Override
		public String getName() {
			return "nulo";
		}
	}, null);

	private final EntityManager entityManager;
	private String nomeSgbd;

	public Conexao(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> buscar(ConsultaComParametros consulta) {
		return preparar(entityManager.createQuery(consulta.toString()), consulta).getResultList();
	}

	/** A entidade da chave dada, ou null. */
	public <T> T buscar(Class<T> classe, Object chave) {
		return entityManager.find(classe, chave);
	}

	@SuppressWarnings("unchecked")
	public List<Object> buscarSqlNativo(ConsultaComParametros consulta) {
		return preparar(entityManager.createNativeQuery(consulta.toString()), consulta).getResultList();
	}

	@SuppressWarnings("unchecked")
	public <T> T buscarPrimeiroResultado(ConsultaComParametros consulta) {
		return (T) primeiro(preparar(entityManager.createQuery(consulta.toString()), consulta));
	}

	public Object buscarPrimeiroResultadoNativo(ConsultaComParametros consulta) {
		return primeiro(preparar(entityManager.createNativeQuery(consulta.toString()), consulta));
	}

	/** O único resultado, ou null quando não há nenhum. */
	@SuppressWarnings("unchecked")
	public <T> T buscarResultadoUnico(ConsultaComParametros consulta) {
		return (T) unico(preparar(entityManager.createQuery(consulta.toString()), consulta));
	}

	public Object buscarResultadoUnicoNativo(ConsultaComParametros consulta) {
		return unico(preparar(entityManager.createNativeQuery(consulta.toString()), consulta));
	}

	public Boolean ehPostgreSql() {
		return nomeSgbd().contains("postgresql");
	}

	public Boolean ehOracle() {
		return nomeSgbd().contains("oracle");
	}

	public Boolean ehFirebird() {
		return nomeSgbd().contains("firebird");
	}

	private String nomeSgbd() {
		if (nomeSgbd == null) {
			try {
				nomeSgbd = entityManager.unwrap(SessionImpl.class).connection().getMetaData().getDatabaseProductName().toLowerCase();
			} catch (SQLException e) {
				throw new IllegalStateException(e);
			}
		}
		return nomeSgbd;
	}

	private static Query preparar(Query query, ConsultaComParametros consulta) {
		for (Map.Entry<String, Object> parametro : consulta.getParametros().entrySet()) {
			boolean nuloNativo = parametro.getValue() == null && query instanceof NativeQuery;
			query.setParameter(parametro.getKey(), nuloNativo ? NULO : parametro.getValue());
		}
		return query;
	}

	private static Object primeiro(Query query) {
		List<?> resultado = query.setMaxResults(1).getResultList();
		return resultado.isEmpty() ? null : resultado.get(0);
	}

	private static Object unico(Query query) {
		try {
			return query.getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	}
}
