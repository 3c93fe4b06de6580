/*
 * Looks up entities, their fiscal years and deposits through the shared Conexao, and formats
 * address and contact text for an entity. Most methods build a ConsultaComParametros query, bind
 * named parameters, run it and throw ExceptionBusiness when the result is missing. The last-update
 * lookup runs in layers: buscarUltimaAtualizacao turns table names into ConsultaUltimaAtualizacao
 * objects, buscarDataUltimaAtualizacao filters them against the database catalog and keeps the
 * latest date, and descreverUltimaAtualizacao formats that date. The static core receives the
 * database type and the SQL executor as arguments, so it does not touch the connection field.
 */
package es.zensaren.common.business;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.business.TpSgdbType;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatObject;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.zensaren.common.utils.Formatter;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.ExercicioModel;
import es.sgpm.model.SalDepositoModel;
import es.sgpm.types.StatusType;
import es.sgpm.types.TipoEntidadeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Métodos acessórios referente a entidade
 */
public class EntidadeBO {

	/**
	 * Connection used by every instance query and passed as the native SQL executor for the
	 * last-update lookup; the static methods never read it.
	 */
	private Conexao conexao;

	public EntidadeBO(Conexao conexao) {
		this.conexao = conexao;
	}

	/**
	 * Selects only the name column, so the result is a plain String rather than a loaded entity.
	 */
	public String getNmEntidade(Integer codEntidade) {
		ConsultaComParametros consulta = new ConsultaComParametros(String.class);
		consulta.concatenar(" SELECT nome FROM EntidadeModel WHERE codEntidade = :codEntidade ");
		consulta.adicionarParametro("codEntidade", codEntidade);

		return (String) conexao.buscarPrimeiroResultado(consulta);
	}

	/**
	 * Unlike getUltimoMesFechado, a missing entity is not turned into an ExceptionBusiness here;
	 * the first-result value is returned as is.
	 */
	public EntidadeModel getEntidade(Integer codEntidade) {
		ConsultaComParametros consulta = new ConsultaComParametros(EntidadeModel.class);
		consulta.concatenar(" SELECT e FROM EntidadeModel e WHERE e.codEntidade = :codEntidade ");
		consulta.adicionarParametro("codEntidade", codEntidade);

		return (EntidadeModel) conexao.buscarPrimeiroResultado(consulta);
	}

	/**
	 * The fiscal year is located by its composite key (entity code plus year); the method throws
	 * when that pair has no row, so a returned value always comes from an existing year record.
	 */
	public Integer getUltimoMesFechado(Integer codEntidade, Integer nrExercicio) {
		ConsultaComParametros consulta = new ConsultaComParametros(ExercicioModel.class);
		consulta.concatenar(" SELECT exercicio FROM ExercicioModel exercicio ");
		consulta.concatenar(" WHERE exercicio.pk.codEntidade = :codEntidade ");
		consulta.adicionarParametro("codEntidade", codEntidade);
		consulta.concatenar("\t\tAND exercicio.pk.exercicio = :nrExercicio ");
		consulta.adicionarParametro("nrExercicio", nrExercicio);
		ExercicioModel exercicio = (ExercicioModel) conexao.buscarPrimeiroResultado(consulta);
		if (exercicio == null) {
			throw new ExceptionBusiness("Exercício " + nrExercicio + " não encontrado");
		}
		return exercicio.getUltimoMesFechado();
	}

	/**
	 * Filters on the PREFEITURA entity type and expects a single row, because the result goes
	 * through buscarResultadoUnico.
	 */
	public EntidadeModel getEntidadePrefeitura() {
		ConsultaComParametros comsulta = new ConsultaComParametros(EntidadeModel.class);
		comsulta.concatenar(" SELECT entidade FROM EntidadeModel entidade ");
		comsulta.concatenar(" WHERE entidade.tipoEntidade = :tipoEntidade ");
		comsulta.concatenar(" ORDER BY entidade.nome ");
		comsulta.adicionarParametro("tipoEntidade", TipoEntidadeType.PREFEITURA);

		return (EntidadeModel) conexao.buscarResultadoUnico(comsulta);
	}

	/**
	 * Returns entities with a ZENSAREN licence valid today or later, ordered by name, and throws
	 * when none qualify.
	 */
	public Collection<EntidadeModel> getEntidadesLicenciadas() {
		Calendar dtAtual = TreatDate.getAgoraCalendar();

		ConsultaComParametros consulta = new ConsultaComParametros(EntidadeModel.class);
		consulta.concatenar("SELECT entidade ");
		consulta.concatenar("FROM EntidadeModel entidade ");
		consulta.concatenar("WHERE entidade.codEntidade IN ");
		consulta.concatenar("  (SELECT licenca.pk.codEntidade FROM LicencaModel licenca ");
		consulta.concatenar("   WHERE licenca.pk.siglaSistema='ZENSAREN' AND licenca.liberadoAte>= :liberadoAte) ");
		consulta.concatenar("ORDER BY entidade.nome ");
		// The current time is moved back to midnight before binding. At any hour of a day, a
		// licence whose liberadoAte is that day's midnight still satisfies the >= test.
		consulta.adicionarParametro("liberadoAte", (dtAtual = TreatDate.ajustaHoraParaZeroHoras(dtAtual)).getTime());

		Collection<EntidadeModel> entidadeCollection = conexao.buscar(consulta);

		if (entidadeCollection.isEmpty()) {
			throw new ExceptionBusiness("Entidades não encontradas. Verifique as licenças.");
		}

		return entidadeCollection;
	}

	/**
	 * Runs the same licence query as getEntidadesLicenciadas, with the same empty-result
	 * exception, and maps each entity to a select option.
	 */
	public List<OpcaoParaSelect> getEntidadesLicenciadasOpcaoParaSelect() {
		List<OpcaoParaSelect> opcoes = new ArrayList<>();

		Calendar dtAtual = TreatDate.getAgoraCalendar();

		ConsultaComParametros consulta = new ConsultaComParametros(EntidadeModel.class);
		consulta.concatenar("SELECT entidade ");
		consulta.concatenar("FROM EntidadeModel entidade ");
		consulta.concatenar("WHERE entidade.codEntidade IN ");
		consulta.concatenar("  (SELECT licenca.pk.codEntidade FROM LicencaModel licenca ");
		consulta.concatenar("   WHERE licenca.pk.siglaSistema='ZENSAREN' AND licenca.liberadoAte>= :liberadoAte) ");
		consulta.concatenar("ORDER BY entidade.nome ");
		consulta.adicionarParametro("liberadoAte", (dtAtual = TreatDate.ajustaHoraParaZeroHoras(dtAtual)).getTime());

		Collection<EntidadeModel> entidadeCollection = conexao.buscar(consulta);

		if (entidadeCollection.isEmpty()) {
			throw new ExceptionBusiness("Entidades não encontradas. Verifique as licenças.");
		}

		// Each option pairs the entity code with its name, in the name order given by the query.
		entidadeCollection.forEach(entidade -> opcoes.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome())));

		return opcoes;
	}

	/**
	 * Unlike the licensed variant, only a null result throws; an empty collection is returned as
	 * is.
	 */
	public Collection<EntidadeModel> getEntidades() {
		ConsultaComParametros consulta = new ConsultaComParametros(EntidadeModel.class);
		consulta.concatenar("SELECT entidade ");
		consulta.concatenar("FROM EntidadeModel entidade ");
		consulta.concatenar("ORDER BY entidade.nome ");

		Collection<EntidadeModel> entidadeCollection = conexao.buscar(consulta);

		if (entidadeCollection == null) {
			throw new ExceptionBusiness("Entidades não encontradas");
		}

		return entidadeCollection;
	}

	/**
	 * Returns the years that are both flagged for the portal and present in exercicios, newest
	 * first.
	 */
	public Collection<Integer> getExerciciosValidosPortalComparandoComDados(Integer codEntidade, Collection<Integer> exercicios) {
		ConsultaComParametros consulta = new ConsultaComParametros(Integer.class);
		consulta.concatenar("SELECT ");
		consulta.concatenar(" exercicio.pk.exercicio FROM ExercicioModel exercicio ");
		consulta.concatenar("WHERE exercicio.pk.codEntidade= :codEntidade ");
		consulta.concatenar("AND exercicio.flagPublicarNoPortal='1' ");
		consulta.adicionarParametro("codEntidade", codEntidade);

		Collection<Integer> exerciciosPublicar = conexao.buscar(consulta);

		if (exerciciosPublicar == null) {
			throw new ExceptionBusiness("Não há exercícios para publicar");
		}

		// [Comparando Dados][INICIO]
		Set<Integer> exerciciosValidos = new TreeSet<>();
		exerciciosValidos.addAll(exerciciosPublicar);
		// Intersection over a TreeSet gives ascending unique years; reversing makes them
		// descending. Published {2019, 2020, 2021} and requested {2020, 2021, 2022} give [2021,
		// 2020].
		exerciciosValidos.retainAll(exercicios);
		List<Integer> list = new ArrayList<>();
		list.addAll(exerciciosValidos);
		Collections.reverse(list);

		Collection<Integer> result = new ArrayList<>();
		result.addAll(list);
		// [Comparando Dados][FIM]

		return result;
	}

	/**
	 * The query sorts years in descending order; only a null result throws, so an entity with no
	 * published year gets an empty list.
	 */
	public List<Integer> getExerciciosValidosPortal(Integer codEntidade) {
		ConsultaComParametros consulta = new ConsultaComParametros(Integer.class);
		consulta.concatenar(" SELECT exercicio.pk.exercicio FROM ExercicioModel exercicio ");
		consulta.concatenar(" WHERE exercicio.pk.codEntidade = :codEntidade ");
		consulta.concatenar("\tAND exercicio.flagPublicarNoPortal = '1' ");
		consulta.concatenar(" ORDER BY exercicio.pk.exercicio DESC ");
		consulta.adicionarParametro("codEntidade", codEntidade);

		List<Integer> exerciciosPublicar = conexao.buscar(consulta);

		if (exerciciosPublicar == null) {
			throw new ExceptionBusiness("Não há exercícios para publicar");
		}

		return exerciciosPublicar;
	}

	/**
	 * Covers all entities, using DISTINCT so a year shared by several entities appears once; an
	 * empty result also throws here.
	 */
	public List<Integer> getExerciciosValidosPortal() {

		// Rows are read as Number and narrowed with intValue below, so any numeric type the query
		// yields becomes an Integer.
		ConsultaComParametros consulta = new ConsultaComParametros(Number.class);
		consulta.concatenar(" SELECT DISTINCT exercicio.pk.exercicio FROM ExercicioModel exercicio ");
		consulta.concatenar(" WHERE exercicio.flagPublicarNoPortal='1' ");
		consulta.concatenar(" ORDER BY exercicio.pk.exercicio DESC ");

		Collection<Number> exerciciosPublicar = conexao.buscar(consulta);

		if (exerciciosPublicar == null || exerciciosPublicar.isEmpty()) {
			throw new ExceptionBusiness("Não há exercícios para publicar");
		}

		List<Integer> exerciciosPublicarInt = new ArrayList<>();

		for (Number n : exerciciosPublicar) {
			exerciciosPublicarInt.add(n.intValue());
		}

		return exerciciosPublicarInt;

	}

	/**
	 * Same as the per-entity portal query, with an extra lower bound: only years greater than or
	 * equal to apartirExercicio are kept.
	 */
	public List<Integer> getExerciciosValidosPortalCovid19(Integer codEntidade, Integer apartirExercicio) {
		ConsultaComParametros consulta = new ConsultaComParametros(Integer.class);
		consulta.concatenar(" SELECT exercicio.pk.exercicio FROM ExercicioModel exercicio ");
		consulta.concatenar(" WHERE exercicio.pk.codEntidade = :codEntidade ");
		consulta.concatenar("\tAND exercicio.flagPublicarNoPortal = '1' ");
		consulta.concatenar("\tAND exercicio.pk.exercicio>= :apartirExercicio ");
		consulta.concatenar(" ORDER BY exercicio.pk.exercicio DESC ");
		consulta.adicionarParametro("codEntidade", codEntidade);
		consulta.adicionarParametro("apartirExercicio", apartirExercicio);

		List<Integer> exerciciosPublicar = conexao.buscar(consulta);

		if (exerciciosPublicar == null) {
			throw new ExceptionBusiness("Não há exercícios para publicar");
		}

		return exerciciosPublicar;
	}

	/**
	 * The lower bound is applied in memory after the query, not in SQL. The emptiness check
	 * therefore runs before filtering, so an empty list can be returned when every year falls
	 * below apartirExercicio.
	 */
	public List<Integer> getExerciciosValidosPortalCovid19(Integer apartirExercicio) {

		ConsultaComParametros consulta = new ConsultaComParametros(Number.class);
		consulta.concatenar(" SELECT DISTINCT exercicio.pk.exercicio FROM ExercicioModel exercicio ");
		consulta.concatenar(" WHERE exercicio.flagPublicarNoPortal='1' ");
		consulta.concatenar(" ORDER BY exercicio.pk.exercicio DESC ");

		Collection<Number> exerciciosPublicar = conexao.buscar(consulta);

		if (exerciciosPublicar == null || exerciciosPublicar.isEmpty()) {
			throw new ExceptionBusiness("Não há exercícios para publicar");
		}

		List<Integer> exerciciosPublicarInt = new ArrayList<>();

		for (Number n : exerciciosPublicar) {
			// The descending order from the query is preserved because years are appended in
			// iteration order.
			if (n.intValue() >= apartirExercicio) {
				exerciciosPublicarInt.add(n.intValue());

			}
		}

		return exerciciosPublicarInt;
	}

	/**
	 * Same as the all-entity portal query, but the lower bound of 2013 is fixed in the SQL text.
	 */
	public Collection<Integer> getExerciciosValidosPortalScp550() {

		ConsultaComParametros consulta = new ConsultaComParametros(Number.class);
		consulta.concatenar(" SELECT DISTINCT exercicio.pk.exercicio FROM ExercicioModel exercicio ");
		consulta.concatenar(" WHERE exercicio.flagPublicarNoPortal='1' ");
		consulta.concatenar(" AND exercicio.pk.exercicio >=  2013");
		consulta.concatenar(" ORDER BY exercicio.pk.exercicio DESC ");

		Collection<Number> exerciciosPublicar = conexao.buscar(consulta);

		if (exerciciosPublicar == null || exerciciosPublicar.isEmpty()) {
			throw new ExceptionBusiness("Não há exercícios para publicar");
		}

		List<Integer> exerciciosPublicarInt = new ArrayList<>();

		for (Number n : exerciciosPublicar) {
			exerciciosPublicarInt.add(n.intValue());
		}

		return exerciciosPublicarInt;
	}

	/**
	 * Builds the address as the street, then ", number" only when a number is present, then " -
	 * city name - masked CEP". The entity's city must be loaded, since its name is read directly.
	 */
	public String getEnderecoEntidade(EntidadeModel entidade) {
		StringBuilder endereco = new StringBuilder();

		endereco.append(entidade.getLogradouro());

		if (entidade.getNumero() != null) {
			endereco.append(", " + entidade.getNumero());
		}

		endereco.append(" - " + entidade.getCidade().getNome() + " - " + Formatter.maskForCep(entidade.getCep()));

		return endereco.toString();
	}

	/**
	 * Each part is appended only when present; the fax separator belongs to the fax text, so with
	 * only a fax the result starts with spaces, and with neither part it is empty.
	 */
	public String getContatoEntidade(EntidadeModel entidade) {
		StringBuilder contato = new StringBuilder();

		if (entidade.getTelefone() != null) {
			contato.append("Fone: " + entidade.getTelefone());
		}

		if (entidade.getFax() != null) {
			contato.append("    Fax: " + entidade.getFax());
		}

		return contato.toString();
	}

	/**
	 * Finds the prefeitura whose fiscal year equal to the given year has a complete, financial or
	 * budget execution status; the fetch join loads that entity's years in the same query.
	 */
	public EntidadeModel buscarEntidadePrefeituraComStatusExecucao(Integer exercicio) {
		ConsultaComParametros comsulta = new ConsultaComParametros(EntidadeModel.class);
		comsulta.concatenar(" SELECT entidade ");
		comsulta.concatenar(" \tFROM EntidadeModel entidade ");
		comsulta.concatenar(" JOIN FETCH entidade.exercicioCollection exercicios");
		comsulta.concatenar(" WHERE entidade.tipoEntidade = :tipoEntidade ");
		comsulta.concatenar(" \tAND ( exercicios.status = :status1  ");
		comsulta.concatenar(" \t     OR exercicios.status = :status2   ");
		comsulta.concatenar(" \t     OR exercicios.status = :status3    ");
		comsulta.concatenar(" \t    )  ");
		comsulta.concatenar(" \tAND exercicios.pk.exercicio =  :exercicio ");
		comsulta.concatenar(" ORDER BY entidade.nome ");
		comsulta.adicionarParametro("tipoEntidade", TipoEntidadeType.PREFEITURA);
		comsulta.adicionarParametro("status1", StatusType.EXECUCAO_COMPLETA);
		comsulta.adicionarParametro("status2", StatusType.EXECUCAO_FINANCEIRA);
		comsulta.adicionarParametro("status3", StatusType.EXECUCAO_ORCAMENTARIA);
		comsulta.adicionarParametro("exercicio", exercicio);

		return (EntidadeModel) conexao.buscarResultadoUnico(comsulta);
	}

	/**
	 * Deposits are matched by the entity code on their joined location's key and ordered by
	 * location code; the location is fetched in the same query.
	 */
	public Collection<SalDepositoModel> getDepositosDaEntidade(Integer codEntidade) {
		ConsultaComParametros consulta = new ConsultaComParametros(SalDepositoModel.class);
		consulta.concatenar(" SELECT deposito FROM SalDepositoModel deposito ");
		consulta.concatenar(" \tJOIN FETCH deposito.local local ");
		consulta.concatenar(" WHERE local.pk.codEntidade = :codEntidade ");
		consulta.concatenar(" ORDER BY local.pk.codLocal ");
		consulta.adicionarParametro("codEntidade", codEntidade);

		return conexao.buscar(consulta);
	}

	/**
	 * Busca a data da útima atualização em uma coleção de tabelas.<br/>
	 * As tabelas onde a consulta será realizada têm que possuir uma coluna
	 * chamada 'DATAATUALIZACAO'.<br/>
	 * O nome não é case sensitive.
	 * 
	 * @param tabelas A coleção das tabelas que terão o campo
	 *                <code>DATAATUALIZACAO</code> consultado.
	 * @return String no seguinte formato: 'Última atualização: 21/08/2017 19:19:03'
	 */
	public String buscarUltimaAtualizacao(String... tabelas) {
		// A null varargs array becomes an empty list instead of reaching Arrays.asList.
		List<String> lista = tabelas == null ? Collections.emptyList() : Arrays.asList(tabelas);
		return descreverUltimaAtualizacao("Última atualização: ", buscarDataUltimaAtualizacao(ConsultaUltimaAtualizacao.dasTabelas(lista)));
	}

	/**
	 * Busca a data da útima atualização em uma coleção de tabelas.<br/>
	 * As tabelas onde a consulta será realizada têm que possuir uma coluna
	 * chamada 'DATAATUALIZACAO'.<br/>
	 * O nome não é case sensitive.
	 * 
	 * @param tabelas A coleção das tabelas que terão o campo
	 *                <code>DATAATUALIZACAO</code> consultado.
	 * @return String no seguinte formato: ' 21/08/2017 19:19:03'
	 */
	public String buscarUltimaAtualizacao(List<String> tabelas) {
		// Same lookup as the varargs overload, but the prefix is a single space instead of the
		// label.
		return descreverUltimaAtualizacao(" ", buscarDataUltimaAtualizacao(ConsultaUltimaAtualizacao.dasTabelas(tabelas)));
	}

	/**
	 * Executa, no SGBD da conexão, a consulta de data de atualização de cada
	 * tabela e retorna a data mais recente entre elas. Consome as dependências de
	 * runtime da aplicação (dialeto e executor SQL nativo da conexão).
	 */
	public Date buscarDataUltimaAtualizacao(List<ConsultaUltimaAtualizacao> consultas) {
		// Supplies the runtime pieces to the static core: the database type detected from the
		// connection, and conexao::buscarSqlNativo as the executor.
		return buscarDataUltimaAtualizacao(consultas, tipoSgdb(), conexao::buscarSqlNativo);
	}

	/**
	 * Núcleo da consulta de data de atualização: o tipo de SGBD e a forma de
	 * executar SQL nativo chegam como parâmetros.
	 * <p>
	 * As tabelas são validadas contra o catálogo do SGBD em uma única consulta.
	 * Tabelas que não têm a coluna <code>DATAATUALIZACAO</code> são ignoradas com
	 * um aviso, e não derrubam o cálculo das demais. Com zero consultas válidas
	 * devolve {@code null} (sem round-trip desnecessário).
	 */
	static Date buscarDataUltimaAtualizacao(List<ConsultaUltimaAtualizacao> consultas, TpSgdbType tipoSgdb,
			Function<ConsultaComParametros, List<Object>> executor) {
		// validas keeps every accepted query, duplicates included, and each is executed; tabelas
		// is a LinkedHashSet, so the catalog check receives each name once, in first-seen order.
		List<ConsultaUltimaAtualizacao> validas = new ArrayList<>();
		Set<String> tabelas = new LinkedHashSet<>();
		if (consultas != null) {
			for (ConsultaUltimaAtualizacao consulta : consultas) {
				if (consulta == null) {
					continue;
				}
				if (consulta.temNomeValido()) {
					validas.add(consulta);
					tabelas.add(consulta.getTabela());
				} else {
					// Rejected names go into neither collection, so they are neither validated nor
					// queried.
					avisarUltimaAtualizacao("nome de tabela invalido: [" + consulta.getTabelaInformada() + "]");
				}
			}
		}
		if (validas.isEmpty()) {
			return null;
		}
		// Catálogo opcional: se o SGBD não for Oracle, Firebird ou PostgreSQL,
		// executa sem validar as tabelas.
		Set<String> comDataAtualizacao = tabelasComDataAtualizacao(tabelas, tipoSgdb, executor);
		Date data = null;
		for (ConsultaUltimaAtualizacao consulta : validas) {
			// Membership is an exact string match against the names returned by
			// tabelasComDataAtualizacao, so a table is queried only when getTabela() equals one of
			// them.
			if (!comDataAtualizacao.contains(consulta.getTabela())) {
				avisarUltimaAtualizacao("tabela " + consulta.getTabela() + " sem a coluna DATAATUALIZACAO, ignorada");
				continue;
			}
			try {
				List<Object> resultado = executor.apply(consulta.montarConsulta());
				// Only the first value of the result is used; an empty result counts as no date.
				Date dataDaTabela = resultado.isEmpty() ? null : TreatObject.getDateFromObject(resultado.get(0));
				// Keeps the latest non-null date across tables: if one table yields d1 and another
				// a later d2, the method returns d2, whatever order they are read in.
				if (dataDaTabela != null && (data == null || dataDaTabela.after(data))) {
					data = dataDaTabela;
				}
			} catch (Exception e) {
				// Uma tabela que falhe não pode derrubar as demais.
				avisarUltimaAtualizacao("falha ao consultar " + consulta.getTabela() + ": " + e.getMessage());
			}
		}
		// Null when no table produced a date, which descreverUltimaAtualizacao turns into an empty
		// string.
		return data;
	}

	/**
	 * Aviso de diagnóstico das falhas da consulta de data da atualização. Não
	 * derruba a consulta, mas registra a falha em System.err.
	 */
	private static void avisarUltimaAtualizacao(String mensagem) {
		// Every warning carries the same method-name prefix.
		System.err.println("EntidadeBO.buscarDataUltimaAtualizacao: " + mensagem);
	}

	/**
	 * Formata a data da atualização. Quando não houve nenhuma válida, devolve
	 * string vazia, sem o prefixo.
	 */
	public static String descreverUltimaAtualizacao(String prefixo, Date data) {
		return data == null ? "" : prefixo + TreatDate.getDataEHora(data);
	}

	/**
	 * Monta a consulta que diz quais das {@code tabelas} têm a coluna
	 * <code>DATAATUALIZACAO</code>, de acordo com o catálogo do SGBD. Devolve
	 * {@code null} para SGBD não suportado.
	 */
	static ConsultaComParametros consultaTabelasComDataAtualizacao(TpSgdbType tipoSgdb, Set<String> tabelas) {
		// Each dialect returns the matching table names from its own catalog; the %s slot later
		// receives the list of named placeholders.
		String sql;
		if (TpSgdbType.FIREBIRD.equals(tipoSgdb)) {
			// TRIM strips trailing padding from the catalog name before it is returned.
			sql = "SELECT TRIM(RDB$RELATION_NAME) FROM RDB$RELATION_FIELDS "
					+ "WHERE RDB$FIELD_NAME = 'DATAATUALIZACAO' AND RDB$RELATION_NAME IN (%s)";
		} else if (TpSgdbType.ORACLE.equals(tipoSgdb)) {
			sql = "SELECT DISTINCT TABLE_NAME FROM ALL_TAB_COLUMNS "
					+ "WHERE COLUMN_NAME = 'DATAATUALIZACAO' AND TABLE_NAME IN (%s)";
		} else if (TpSgdbType.POSTGRESQL.equals(tipoSgdb)) {
			// Upper-casing both the catalog columns and the result makes the comparison ignore how
			// the catalog stores name case.
			sql = "SELECT DISTINCT UPPER(table_name) FROM information_schema.columns "
					+ "WHERE UPPER(column_name) = 'DATAATUALIZACAO' AND UPPER(table_name) IN (%s)";
		} else {
			return null;
		}
		ConsultaComParametros consulta = new ConsultaComParametros();
		StringBuilder marcadores = new StringBuilder();
		int i = 0;
		// Each table gets its own numbered placeholder and parameter. For {A, B} the text becomes
		// ":tabela0, :tabela1", with tabela0 = A and tabela1 = B, so the names are bound as values
		// and not written into the SQL.
		for (String tabela : tabelas) {
			if (i > 0) {
				marcadores.append(", ");
			}
			marcadores.append(":tabela").append(i);
			consulta.adicionarParametro("tabela" + i, tabela);
			i++;
		}
		// The caller passes a non-empty set, because buscarDataUltimaAtualizacao returns before
		// this point when validas is empty; the IN list therefore always has at least one
		// placeholder.
		consulta.concatenar(String.format(sql, marcadores));
		return consulta;
	}

	/**
	 * Consulta o catálogo e devolve as tabelas que têm a coluna
	 * <code>DATAATUALIZACAO</code>. Para SGBD não suportado devolve as próprias
	 * tabelas (não valida nada); se a consulta ao catálogo falhar, devolve as
	 * tabelas encontradas até a falha.
	 */
	private static Set<String> tabelasComDataAtualizacao(Set<String> tabelas, TpSgdbType tipoSgdb,
			Function<ConsultaComParametros, List<Object>> executor) {
		// A null query means an unsupported database type.
		ConsultaComParametros consulta = consultaTabelasComDataAtualizacao(tipoSgdb, tabelas);
		if (consulta == null) {
			// Returning the input set makes every valid table pass the membership check, so all
			// are queried without validation.
			return tabelas;
		}
		Set<String> encontradas = new HashSet<>();
		try {
			for (Object tabela : executor.apply(consulta)) {
				if (tabela != null) {
					// Catalog names are trimmed and upper-cased with Locale.ROOT, so the result
					// does not depend on the default locale's case rules.
					encontradas.add(tabela.toString().trim().toUpperCase(Locale.ROOT));
				}
			}
		} catch (Exception e) {
			// A falha na consulta ao catálogo não derruba a consulta.
			avisarUltimaAtualizacao("falha ao consultar o catalogo: " + e.getMessage());
		}
		// After a catalog failure this holds only the names collected before the exception,
		// possibly none, and any table missing from it is skipped with a warning.
		return encontradas;
	}

	/**
	 * Checks are made in order Firebird, Oracle, PostgreSQL; Boolean.TRUE.equals treats a null
	 * answer as false. Null is returned when none matches, which makes the catalog check fall back
	 * to no validation.
	 */
	private TpSgdbType tipoSgdb() {
		if (Boolean.TRUE.equals(conexao.ehFirebird())) {
			return TpSgdbType.FIREBIRD;
		}
		if (Boolean.TRUE.equals(conexao.ehOracle())) {
			return TpSgdbType.ORACLE;
		}
		if (Boolean.TRUE.equals(conexao.ehPostgreSql())) {
			return TpSgdbType.POSTGRESQL;
		}
		return null;
	}
}
