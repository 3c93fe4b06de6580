/*
 * Builds the data for the report comparing forecast revenue with collected revenue, per revenue
 * account and per funding source. process sets the report names and files, asks getCollection to
 * fill a summary list keyed by the first two digits of each account code and, unless only the
 * summary is wanted, a detail list keyed by the full code. From exercise 2013 on, forecast and
 * collection come from SCP55 queries plus the SP_021 procedure, inside a transaction that is
 * rolled back at the end; earlier exercises run SP_002_ANEXO10_BALANCO and read ScpSp002Model rows
 * the same way. Both paths fill sorted maps that deMapParaListTratandoReceitas turns into lists,
 * and the four total fields are then summed from the summary list.
 */
package es.dalvatix.business.execucaoorcamentaria;

import es.brucutu.business.MesType;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatObject;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.zensaren.common.business.ChamadaProcedure;
import es.zensaren.common.business.EntidadeBO;
import es.zensaren.common.business.Sp21BO;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.anexo.RelatorioUtils;
import es.zensaren.scp.business.anexo.SeletorEntidade;
import es.zensaren.scp.business.execucaoorcamentaria.ExeAnexo10FonteRecursoModelView;
import es.zensaren.scp.business.execucaoorcamentaria.ExeAnexo10ReceitasModelView;
import es.zensaren.scp.business.execucaoorcamentaria.ExeAnexo10ReceitasReportModel;
import es.zensaren.scp.types.IsAlteracaoOrcamentariaType;
import es.zensaren.scp.types.IsProporcionalType;
import es.zensaren.scp.types.TpPrevisaoAnexo10ReceitasType;
import es.scp.model.ScpSp002Model;
import es.sgpm.model.EntidadeModel;
import es.sgpm.types.TipoEntidadeType;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.persistence.Query;

import org.hibernate.internal.SessionImpl;

/**
 * Holds per-report state in its total fields, which each call to process overwrites, so one
 * instance builds one report at a time.
 */
public class ExeAnexo10ReceitasReportBO {

	/**
	 * Supplies the entity lists, the entity selector and the signatures used by process.
	 */
	private RelatorioUtils utils;

	/**
	 * Report totals; deMapParaListTratandoReceitas resets them to zero, somaValorReceita
	 * accumulates them from the summary rows, and getCollection copies them into the model.
	 */
	private BigDecimal vlTotalPrevisao;
	private BigDecimal vlTotalArrecadacao;
	private BigDecimal vlTotalParaMais;
	private BigDecimal vlTotalParaMenos;

	/**
	 * Runs SP_021 once per selected entity before the detail rows are read.
	 */
	private Sp21BO sp21bo;
	private final Conexao conexao;

	/**
	 * The same connection is shared with the helpers, so the transactions opened here also cover
	 * their queries.
	 */
	public ExeAnexo10ReceitasReportBO(Conexao manager, UsuarioSessao usuarioSessao) {
		this.conexao = manager;
		this.utils = new RelatorioUtils(manager, usuarioSessao);
		this.sp21bo = new Sp21BO(manager);
	}

	/**
	 * Names the report and its jasper file before initialization so the initialized model carries
	 * them, then fills rows, subtitle, entity name and signatures.
	 */
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParm) {

		reportModelParm.setNmRelatorio("COMPARATIVO DA RECEITA PREVISTA COM A ARRECADADA");
		reportModelParm.setExternalName("ExeAnexo10Receitas");
		reportModelParm.setNmReportFile(File.separator + "rptExeAnexo10Receitas.jasper");

		// The cast holds only if ContabilidadeReportBO returns this report's model subtype for
		// these names; any other type fails with ClassCastException.
		ExeAnexo10ReceitasReportModel reportModel = (ExeAnexo10ReceitasReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParm);

		reportModel = getCollection(reportModel);

		// A final month of 12 gives the annual-balance subtitle; any other month gives a
		// January-to-month range, e.g. final month 6 reads "JANEIRO A <description of month 6> DE
		// <exercise>".
		if (reportModel.getMesFinal().getValue().intValue() == 12) {
			reportModel.setNmSubtituloRelatorio("BALANÇO ANUAL DE " + reportModel.getExercicio());
		} else {
			reportModel.setNmSubtituloRelatorio(MesType.JANEIRO.getDescription() + " A " + reportModel.getMesFinal().getDescription() + " DE " + reportModel.getExercicio());
		}
		// With exactly one entity selected its own name is shown; with several, the name of the
		// prefeitura entity is shown instead, which may be null.
		if (reportModel.getSeletorEntidades().getSelecionados().size() == 1) {
			reportModel.setDsEntidade(conexao.buscar(EntidadeModel.class, reportModel.getSeletorEntidades().getSelecionados().iterator().next().getCodEntidade()).getNome());
		} else {
			reportModel.setNmPrefeitura(getNmPrefeitura());
		}
		// Signatures are looked up for the selected entities of the exercise; the two numeric
		// arguments are passed through to RelatorioUtils unchanged.
		reportModel.setAssinaturas(utils.buscaAssinaturasPorEntidade(reportModel.getExercicio(), 37, 1, reportModel.getSeletorEntidades()));

		return reportModel;
	}

	/**
	 * Delegates to EntidadeBO for the exercises available for one entity.
	 */
	public Collection<Integer> getExerciciosValidos(Integer codEntidade) {
		final EntidadeBO entidadeBO = new EntidadeBO(conexao);
		return entidadeBO.getExerciciosValidosPortal(codEntidade);
	}

	/**
	 * Delegates to EntidadeBO for the exercises available across entities.
	 */
	public Collection<Integer> getExerciciosValidos() {
		final EntidadeBO entidadeBO = new EntidadeBO(conexao);
		return entidadeBO.getExerciciosValidosPortal();
	}

	/**
	 * Delegates to RelatorioUtils so callers can list entities for a chosen exercise.
	 */
	public Collection<EntidadeModel> getEntidadesPublicaveisPorExercicio(
			Integer nrExercicio) {
		return utils.getEntidadesPublicaveisPorExercicio(nrExercicio);
	}
	
	/**
	 * Builds the entity selector that the report model later reads through getSeletorEntidades.
	 */
	public SeletorEntidade montaSeletorDeEntidadesPorExercicio(Integer nrExercicio) {
		return utils.montaSeletorDeEntidadesPorExercicio(nrExercicio);
	}

	/**
	 * Fills the summary and detail lists and the totals; the detail map stays null when only the
	 * summary is requested, and every later use of it sits behind the same flag.
	 */
	private ExeAnexo10ReceitasReportModel getCollection(ExeAnexo10ReceitasReportModel reportModel) {

		final SortedMap<String, ExeAnexo10ReceitasModelView> resumoMap;
		SortedMap<String, ExeAnexo10ReceitasModelView> detalheMap = null;

		// Exercises from 2013 on use the SCP55 tables and SP_021; earlier ones use
		// SP_002_ANEXO10_BALANCO through getReceitasScp500.
		if (reportModel.getExercicio() >= 2013) {

			// abre uma transação antes das consultas e da procedure; ela é desfeita ao final
			conexao.getEntityManager().getTransaction().begin();

			// -------------------------------------------
			// RESUMO
			// -------------------------------------------
			Collection<Object[]> resultCollection = getReceitasScp550Previsao(reportModel);
			// Summary rows start from the plain forecast of level-2 accounts, grouped by the first
			// two digits of the account code.
			resumoMap = instanciaModelViewsResumo(resultCollection);

			// se o filtro for previsao atualizada somar com as reestimativas e
			// alteracoes de atos de modificacoes de receita
			if (reportModel.getPrevisaoAnexo10Receitas().equals(TpPrevisaoAnexo10ReceitasType.ATUALIZADA.getValue())) {
				// Updated forecast adds reestimates and effective monetary-correction deltas,
				// dated up to the last day of the final month, to those summary groups.
				resultCollection = getReceitasScp550PrevisaoAtualizada(reportModel);
				somaResumoValorInicialComValorAtualizado(resumoMap, resultCollection);
			}

			// -------------------------------------------
			// EXECUTAR SP E CARREGAR DADOS DO DETALHE
			// -------------------------------------------
			if (!reportModel.getImprimirApenasResumo()) {

				// executa procedure que irá sumarizar os dados para o Detalhe
				callProcedureSP21(reportModel);

				// captura dados do resultado
				resultCollection = listSP21();

				// cria um model view para cada conta da procedure, adicionando seus
				// valores as suas respectivas fontes
				detalheMap = instanciaModelViewsDetalhe(resultCollection, 
						reportModel.getPrevisaoAnexo10Receitas().equals(TpPrevisaoAnexo10ReceitasType.ATUALIZADA.getValue()));
				
				// modifica os nome para a conta da prefeitura
				if (reportModel.getSeletorEntidades().getSelecionados().size() > 1 && prefeituraSelecionada(reportModel)) {
					// Only when several entities are selected and one of them is the prefeitura do
					// detail names switch to the prefeitura's account names; this runs before
					// codes are formatted, so raw codes are compared.
					atualizarNomes(detalheMap, reportModel.getExercicio());
				}
			}

			// arrecadacao
			resultCollection = getReceitasScp550Arrecadacao(reportModel);
			// Collection is applied after the detail map is built, so the detail pass adds to
			// existing accounts and creates entries for accounts that have collection but no
			// forecast row.
			setaResumoValorArrecadacao(resumoMap, resultCollection);
			if (!reportModel.getImprimirApenasResumo()) {
				setaDetalheValorArrecadacao(detalheMap, resultCollection);
			}

			// All queries and procedure calls above ran inside this transaction; rolling back
			// discards what the procedure calls changed, so every read must come before this line.
			conexao.getEntityManager().getTransaction().rollback();
		} else {
			// Pre-2013 rows already carry forecast, budget changes and collection, so no separate
			// collection pass follows.
			Collection<ScpSp002Model> receitaCollection = getReceitasScp500(reportModel);
			resumoMap = instanciaModelViewsResumoScp500ReceitasSetandoValorInicial(receitaCollection);
			if (!reportModel.getImprimirApenasResumo()) {
				detalheMap = instanciaModelViewsDetalheScp500ReceitasSetandoValorInicial(receitaCollection);
			}
		}

		// trata o map, isto é, cria somas tratando as Contas Redutoras
		// e adiciona em uma lista
		reportModel.setResumo(deMapParaListTratandoReceitas(resumoMap, reportModel.getIncluirContasSemMovimento()));
		if (!reportModel.getImprimirApenasResumo()) {
			reportModel.setCollection(deMapParaListTratandoReceitas(detalheMap, reportModel.getIncluirContasSemMovimento()));
		}

		// soma os valores para a linha total
		somaValorReceita(reportModel.getResumo());

		reportModel.setVlTotalPrevisao(vlTotalPrevisao);
		reportModel.setVlTotalArrecadacao(vlTotalArrecadacao);
		reportModel.setVlTotalParaMais(vlTotalParaMais);
		reportModel.setVlTotalParaMenos(vlTotalParaMenos);

		return reportModel;
	}

	/**
	 * SP_021 gets the exercise and one date: the last day of the final month for an updated
	 * forecast, otherwise 1 January of the exercise.
	 */
	private void callProcedureSP21(ExeAnexo10ReceitasReportModel reportModel) {
		final String entidadesSelecionadas = reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas();
		final Integer exercicio = reportModel.getExercicio();
		final Date dataInicial = TreatDate.getPrimeiroDiaDoMes(MesType.JANEIRO.getValue(), reportModel.getExercicio());
		final Date dataFinal = TreatDate.getUltimoDiaDoMes(reportModel.getMesFinal().getValue(), reportModel.getExercicio());
		// dataprevisão: quando atualizada considera data final do relatório
		final Date data = reportModel.getPrevisaoAnexo10Receitas().equals(TpPrevisaoAnexo10ReceitasType.ATUALIZADA.getValue()) ? dataFinal : dataInicial;

		// Splits the IN-list text on " , ", so it depends on montaInDeCodigoEntidadesSelecionadas
		// using that separator; a piece that is not an integer after trim makes parseInt throw.
		final String[] entidades = entidadesSelecionadas.split(" , ");

		for (final String codEntidade : entidades) {
			sp21bo.callProcedureSP_021(Integer.parseInt(codEntidade.trim()), exercicio, data);
		}
	}

	/**
	 * Reads SP_021 with no entity or exercise filter, grouped per account and funding source and
	 * ordered by account code; callers index columns as 0 code, 1 name, 2 level, 3 forecast, 4
	 * updated value, 5 source code, 6 source name.
	 */
	public List<Object[]> listSP21() {
		StringBuilder sql = new StringBuilder();

		sql.append(" SELECT p.CODCONTARECEITA, cr.NOME as NOME_CONTA, cr.NIVEL, SUM(p.VALORPREVISTOFONTE) AS previsto, SUM(p.VALORATUALIZADOFONTE) AS atualizado, fr.CODFONTERECURSO, fr.NOME as NOME_FONTE ");
		sql.append(" FROM SP_021 p ");
		sql.append("	JOIN SCP55_FONTERECURSO fr ON (fr.CODFONTERECURSO = p.CODFONTERECURSO) ");
		sql.append("	JOIN SCP55_CONTARECEITA cr ON (cr.IDCONTARECEITA = p.IDCONTARECEITA AND cr.CODENTIDADE = fr.CODENTIDADE) ");
		sql.append(" GROUP BY p.CODCONTARECEITA, cr.NOME, cr.NIVEL, p.CODFONTERECURSO, fr.CODFONTERECURSO, fr.NOME ");
		sql.append(" ORDER BY 1 ");

		Query query = conexao.getEntityManager().createNativeQuery(sql.toString());
		return query.getResultList();
	}

	/**
	 * Keys are the first two digits of the code as BigDecimal text. The first row for a prefix
	 * creates an entry only when its level is 2, and later rows with that prefix add their
	 * column-4 forecast to it. Because rows are ordered by code then level, a prefix whose
	 * earliest rows are not level 2 has those rows skipped until a level-2 row creates the entry.
	 */
	private SortedMap<String, ExeAnexo10ReceitasModelView> instanciaModelViewsResumo(Collection<Object[]> resultCollection) {
		SortedMap<String, ExeAnexo10ReceitasModelView> map = new TreeMap<String, ExeAnexo10ReceitasModelView>();

		for (final Object[] result : resultCollection) {
			String codContaReceita = TreatObject.getBigDecimalFromObject(result[0]).toString().substring(0, 2);

			if (!map.containsKey(codContaReceita)) {
				// filtra somente as contas de nível 2 para o resumo
				if (TreatObject.getIntegerFromObject(result[2]) == 2) {
					final ExeAnexo10ReceitasModelView resumo = new ExeAnexo10ReceitasModelView();
					resumo.setCdReceita(codContaReceita);
					resumo.setNmReceita(TreatObject.getStringFromObject(result[1]));
					resumo.setVlPrevisao(TreatObject.getDoubleFromObject(result[4]));
					map.put(codContaReceita, resumo);
				}
			} else {
				final ExeAnexo10ReceitasModelView resumo = map.get(codContaReceita);
				resumo.setVlPrevisao(resumo.getVlPrevisao() + TreatObject.getDoubleFromObject(result[4]));
			}
		}

		return map;
	}

	/**
	 * 
	 * @param resultCollection
	 * @param atualizada
	 *            quando =TRUE usa a coluna #4 [atualizada] como previsão, quando false usa #3
	 *            [previsão]
	 */
	private SortedMap<String, ExeAnexo10ReceitasModelView> instanciaModelViewsDetalhe(Collection<Object[]> resultCollection, boolean atualizada) {
		// Keyed by the full account code; each entry also keeps a map of funding sources keyed by
		// source code.
		final SortedMap<String, ExeAnexo10ReceitasModelView> map = new TreeMap<String, ExeAnexo10ReceitasModelView>();
		ExeAnexo10ReceitasModelView detalhe = null;
		ExeAnexo10FonteRecursoModelView fonteRecurso = null;

		for (final Object[] result : resultCollection) {
			String codContaReceita = TreatObject.getBigDecimalFromObject(result[0]).toString();
			Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[5]);

			// One account arrives as one row per source, so rows add up: sources 1 and 2 with 100
			// and 50 give an account forecast of 150 and two source entries.
			detalhe = map.get(codContaReceita);
			if (detalhe != null) {
				detalhe.setVlPrevisao(detalhe.getVlPrevisao() + TreatObject.getBigDecimalFromObject(atualizada ? result[4] : result[3]).doubleValue());
			} else {
				detalhe = new ExeAnexo10ReceitasModelView();
				detalhe.setCdReceita(codContaReceita);
				detalhe.setNmReceita(TreatObject.getStringFromObject(result[1]));
				detalhe.setVlPrevisao(TreatObject.getBigDecimalFromObject(atualizada ? result[4] : result[3]).doubleValue());
				map.put(codContaReceita, detalhe);
			}

			// fontes de recurso
			if (detalhe.getFonteRecursoMap().containsKey(codFonteRecurso)) {
				fonteRecurso = detalhe.getFonteRecursoMap().get(codFonteRecurso);
				fonteRecurso.setVlPrevisao(fonteRecurso.getVlPrevisao() + TreatObject.getBigDecimalFromObject(atualizada ? result[4] : result[3]).doubleValue());
			} else {
				fonteRecurso = new ExeAnexo10FonteRecursoModelView();
				fonteRecurso.setCodContaReceita(codContaReceita);
				fonteRecurso.setCodFonteRecurso(codFonteRecurso);
				fonteRecurso.setNomeFonteRecurso(String.valueOf(result[6]));
				fonteRecurso.setVlPrevisao(TreatObject.getBigDecimalFromObject(atualizada ? result[4] : result[3]).doubleValue());
				detalhe.getFonteRecursoMap().put(codFonteRecurso, fonteRecurso);
			}
		}

		return map;
	}

	/**
	 * Collects launches for analytic accounts as positive values and their reversals as negated
	 * values, joined by UNION ALL, so an account and source pair can come back as two rows that
	 * the callers add together. Rows without a funding source get source code 0. Columns are 0
	 * code, 1 value, 2 source code, 3 source name, 4 account name.
	 */
	private Collection<Object[]> getReceitasScp550Arrecadacao(ExeAnexo10ReceitasReportModel rm) {
		final StringBuilder sql = new StringBuilder();
		sql.append("SELECT cr.codcontareceita, SUM(COALESCE(lc.valor,0)) AS valor1, coalesce(fr.codfonterecurso,0) as codfonterecurso, fr.nome, cr.NOME as nomeConta ");
		sql.append("  FROM SCP55_LCTORECEITA lr ");
		sql.append("	   JOIN SCP55_CONTARECEITA cr 	ON (cr.idcontareceita = lr.idcontareceita) ");
		sql.append("	   JOIN SCP55_LCTOCONTABIL lc 	ON (lc.idlctocontabil = lr.idlctocontabil) ");
		sql.append("  LEFT JOIN SCP55_FONTERECURSO fr 	ON (fr.idfonterecurso = lr.idfonterecurso) ");
		sql.append(" WHERE cr.codentidade IN (" + rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("   AND lr.exercicio = " + rm.getExercicio() + " ");
		sql.append("   AND cr.ehanalitica = '1' ");
		sql.append("   AND lc.dtlancamento >= ? AND lc.dtlancamento <= ? ");
		sql.append(" GROUP BY cr.codcontareceita, codfonterecurso, fr.nome, cr.NOME ");

		sql.append(" UNION ALL ");

		sql.append("SELECT cr.codcontareceita, SUM(COALESCE(lc.valor * -1,0)) AS valor2, coalesce(fr.codfonterecurso,0) as codfonterecurso, fr.nome, cr.NOME as nomeConta ");
		sql.append("  FROM SCP55_ESTORNOLCTORECEITA elr ");
		sql.append("	   JOIN SCP55_LCTORECEITA lr 	ON (lr.idlctoreceita = elr.idlctoreceita) ");
		sql.append("	   JOIN SCP55_CONTARECEITA cr 	ON (cr.idcontareceita = lr.idcontareceita) ");
		sql.append("	   JOIN SCP55_LCTOCONTABIL lc 	ON (lc.idlctocontabil = elr.idlctocontabil) ");
		sql.append("  LEFT JOIN SCP55_FONTERECURSO fr 	ON (fr.idfonterecurso = lr.idfonterecurso) ");
		sql.append(" WHERE elr.codentidade IN (" + rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("   AND elr.exercicio = " + rm.getExercicio() + " ");
		sql.append("   AND lc.dtlancamento >= ? AND lc.dtlancamento <= ? ");
		sql.append(" GROUP BY cr.codcontareceita, codfonterecurso, fr.nome, cr.NOME ");

		sql.append(" ORDER BY 1, 2 ");
		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		// Four positional parameters: the two date bounds of the launch branch, then the same two
		// for the reversal branch, both from 1 January to the last day of the final month.
		parameter.setParameter(1, TreatDate.getPrimeiroDiaDoMes(MesType.JANEIRO.getValue(), rm.getExercicio()));
		parameter.setParameter(2, TreatDate.getUltimoDiaDoMes(rm.getMesFinal().getValue(), rm.getExercicio()));
		parameter.setParameter(3, TreatDate.getPrimeiroDiaDoMes(MesType.JANEIRO.getValue(), rm.getExercicio()));
		parameter.setParameter(4, TreatDate.getUltimoDiaDoMes(rm.getMesFinal().getValue(), rm.getExercicio()));

		return parameter.getResultList();
	}

	/**
	 * Adds collection only to two-digit groups the forecast pass already created; collection under
	 * any other prefix is dropped from the summary.
	 */
	private void setaResumoValorArrecadacao(Map<String, ExeAnexo10ReceitasModelView> map, Collection<Object[]> resultCollection) {
		ExeAnexo10ReceitasModelView resumo = null;
		for (final Object[] result : resultCollection) {
			final String codContaReceita = TreatObject.getBigDecimalFromObject(result[0]).toString().substring(0, 2);
			if (map.containsKey(codContaReceita)) {
				resumo = map.get(codContaReceita);
				resumo.setVlArrecadacao(resumo.getVlArrecadacao() + TreatObject.getDoubleFromObject(result[1]));
			}
		}
	}

	/**
	 * Número de campos por linha = 5
	 * 
	 * @param resultCollection
	 */
	private void setaDetalheValorArrecadacao(Map<String, ExeAnexo10ReceitasModelView> map, Collection<Object[]> resultCollection) {
		// Unlike the summary pass, this one creates detail entries for accounts with no forecast,
		// taking the name from column 4.
		ExeAnexo10ReceitasModelView detalhe = null;
		ExeAnexo10FonteRecursoModelView fonteRecurso = null;
		for (final Object[] result : resultCollection) {
			final String codContaReceita = TreatObject.getBigDecimalFromObject(result[0]).toString();
			final Integer codFonteRecurso = TreatObject.getIntegerFromObject(result[2]);
			// A launch of 200 and a reversal row of -30 for the same account add up to 170.
			if (map.containsKey(codContaReceita)) {
				detalhe = map.get(codContaReceita);
				detalhe.setVlArrecadacao(detalhe.getVlArrecadacao() + TreatObject.getDoubleFromObject(result[1]));
			} else {
				detalhe = new ExeAnexo10ReceitasModelView();
				detalhe.setCdReceita(codContaReceita);
				detalhe.setNmReceita(TreatObject.getStringFromObject(result[4]));
				detalhe.setVlArrecadacao(TreatObject.getDoubleFromObject(result[1]));
				map.put(codContaReceita, detalhe);
			}

			// fonte de recurso
			if (detalhe.getFonteRecursoMap().containsKey(codFonteRecurso)) {
				fonteRecurso = detalhe.getFonteRecursoMap().get(codFonteRecurso);
				fonteRecurso.setVlArrecadacao(fonteRecurso.getVlArrecadacao() + TreatObject.getBigDecimalFromObject(result[1]).doubleValue());
			} else {
				fonteRecurso = new ExeAnexo10FonteRecursoModelView();
				fonteRecurso.setCodContaReceita(codContaReceita);
				fonteRecurso.setCodFonteRecurso(codFonteRecurso);
				fonteRecurso.setNomeFonteRecurso(String.valueOf(result[3]));
				fonteRecurso.setVlArrecadacao(TreatObject.getBigDecimalFromObject(result[1]).doubleValue());
				detalhe.getFonteRecursoMap().put(codFonteRecurso, fonteRecurso);
			}
		}
	}

	/**
	 * Sums, per account, reestimates whose operation type is 1 plus the difference between
	 * corrected and base values of effective monetary-correction acts. Both date parameters are
	 * the last day of the final month; column 0 is the code and column 1 the delta.
	 */
	private Collection<Object[]> getReceitasScp550PrevisaoAtualizada(ExeAnexo10ReceitasReportModel rm) {
		StringBuilder sql = new StringBuilder();

		sql.append("SELECT codcontareceita, SUM(valor) AS valor ");
		sql.append("  FROM (SELECT cr.codcontareceita, SUM(COALESCE(rer.valor, 0)) AS valor ");
		sql.append("		  FROM SCP55_REESTIMATIVARECEITA rer ");
		sql.append("			JOIN SCP55_CONTARECEITATIPOOPERACAO crto on (crto.idcontareceitatipooperacao = rer.idcontareceitatipooperacao) ");
		sql.append("		  JOIN SCP55_CONTARECEITA cr on (cr.idcontareceita = crto.idcontareceita) ");
		sql.append("		 WHERE cr.codentidade in (" + rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("		   AND cr.exercicio = " + rm.getExercicio() + " ");
		sql.append("		   AND rer.data <= ? ");
		sql.append("		   AND crto.idTipoOperacaoReceita = 1 ");
		sql.append("		 GROUP BY cr.codcontareceita ");
		sql.append("		 UNION ALL ");
		sql.append("		SELECT cr.codcontareceita, SUM(COALESCE(acmr.valorcorrecaoefetivado - acmr.valorbaseefetivado, 0)) AS valor ");
		sql.append("		  FROM SCP55_ATOCORRMONETARIAREC acmr ");
		sql.append("		  JOIN SCP55_ATOCORRMONETARIA acm on (acm.idatocorrmonetaria = acmr.idatocorrmonetaria) ");
		sql.append("		  JOIN SCP55_CONTARECEITA cr on (cr.idcontareceita = acmr.idcontareceita) ");
		sql.append("		  JOIN SCP55_ATO a on (a.idato = acm.idato) ");
		sql.append("		 WHERE a.codentidade in (" + rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ")  ");
		sql.append("		   AND a.exercicio = " + rm.getExercicio() + " ");
		sql.append("		   AND a.dtiniciovalidade <= ? ");
		sql.append("		   AND a.flagefetivado = '1' ");
		sql.append("		 GROUP BY cr.codcontareceita) R1 ");
		sql.append(" GROUP BY codcontareceita ");
		sql.append(" ORDER BY codcontareceita ");

		Query parameter = conexao.getEntityManager().createNativeQuery(sql.toString());
		parameter.setParameter(1, TreatDate.getUltimoDiaDoMes(rm.getMesFinal().getValue(), rm.getExercicio()));
		parameter.setParameter(2, TreatDate.getUltimoDiaDoMes(rm.getMesFinal().getValue(), rm.getExercicio()));

		return parameter.getResultList();
	}

	/**
	 * Adds each delta to the summary group of its first two digits; deltas for groups without a
	 * level-2 forecast row are ignored.
	 */
	private void somaResumoValorInicialComValorAtualizado(Map<String, ExeAnexo10ReceitasModelView> map, Collection<Object[]> resultCollection) {
		ExeAnexo10ReceitasModelView resumo = null;
		for (final Object[] result : resultCollection) {

			final String codContaReceita = TreatObject.getBigDecimalFromObject(result[0]).toString().substring(0, 2);
			if (map.containsKey(codContaReceita)) {
				resumo = map.get(codContaReceita);
				resumo.setVlPrevisao(resumo.getVlPrevisao() + TreatObject.getDoubleFromObject(result[1]));
			}

		}

	}

	/**
	 * Returns true as soon as any selected entity has type PREFEITURA; false for an empty
	 * selection.
	 */
	private boolean prefeituraSelecionada(ExeAnexo10ReceitasReportModel reportModel) {
		ConsultaComParametros consulta = new ConsultaComParametros(EntidadeModel.class);
		consulta.concatenar("SELECT ent FROM EntidadeModel ent WHERE ent.codEntidade IN "
				+ "(" + reportModel.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ")");
		Collection<EntidadeModel> entidades = conexao.buscar(consulta);
		for (EntidadeModel ent : entidades) {
			if (ent.getTipoEntidade().equals(TipoEntidadeType.PREFEITURA)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Names found in the prefeitura's chart replace the detail names; accounts not found keep the
	 * name from SP_021. Each key scans the whole list.
	 */
	private void atualizarNomes(SortedMap<String, ExeAnexo10ReceitasModelView> detalheMap, int exercicio) {
		List<Object[]> contasPrefeitura = buscarContasPrefeitura(exercicio);
		ExeAnexo10ReceitasModelView v = null;
		String nmConta = null;
		for (String key : detalheMap.keySet()) {
			v = detalheMap.get(key);
			nmConta = getNomeEntidade(v.getCdReceita(), contasPrefeitura);
			if (nmConta != null) {
				v.setNmReceita(nmConta);
			}
		}
	}

	/**
	 * Matches on the trimmed text of the prefeitura code against the unformatted detail code and
	 * returns the first match, or null when none matches.
	 */
	private String getNomeEntidade(String cdReceita, List<Object[]> contasPrefeitura) {
		for (Object[] conta : contasPrefeitura) {
			if (conta[0].toString().trim().equals(cdReceita)) {
				return TreatObject.getStringFromObject(conta[1]);
			}
		}
		return null;
	}

	/**
	 * Forecast here is the forecast value plus the budget-change value. As in the post-2013
	 * summary, a prefix gets an entry only when its first row is level 2, and later rows with that
	 * prefix add both forecast and collection.
	 */
	private SortedMap<String, ExeAnexo10ReceitasModelView> instanciaModelViewsResumoScp500ReceitasSetandoValorInicial(Collection<ScpSp002Model> receitaCollection) {
		SortedMap<String, ExeAnexo10ReceitasModelView> map = new TreeMap<>();
		for (ScpSp002Model receita : receitaCollection) {
			String codContaReceita = receita.getCodContaReceita().toString().substring(0, 2);
			if (!map.containsKey(codContaReceita)) {
				// filtra somente as contas de nível 2 para o resumo
				if (receita.getNivel() == 2) {
					ExeAnexo10ReceitasModelView resumo = new ExeAnexo10ReceitasModelView();
					resumo.setCdReceita(codContaReceita);
					resumo.setNmReceita(receita.getNome());
					resumo.setVlPrevisao(receita.getVlrPrevisao() + receita.getVlrAltOrc());
					resumo.setVlArrecadacao(receita.getVlrArrecadacao());
					map.put(codContaReceita, resumo);
				}
			} else {
				ExeAnexo10ReceitasModelView resumo = map.get(codContaReceita);
				resumo.setVlPrevisao(resumo.getVlPrevisao() + receita.getVlrPrevisao() + receita.getVlrAltOrc());
				resumo.setVlArrecadacao(resumo.getVlArrecadacao() + receita.getVlrArrecadacao());
			}
		}

		return map;
	}

	/**
	 * Only rows whose synthetic flag is 0 enter the detail, and they carry no funding-source
	 * breakdown; a repeated code replaces the earlier entry, since put overwrites.
	 */
	private SortedMap<String, ExeAnexo10ReceitasModelView> instanciaModelViewsDetalheScp500ReceitasSetandoValorInicial(Collection<ScpSp002Model> receitaCollection) {
		SortedMap<String, ExeAnexo10ReceitasModelView> map = new TreeMap<>();

		for (final ScpSp002Model receita : receitaCollection) {
			String codContaReceita = receita.getCodContaReceita().toString();
			if (receita.getEhSintetica() == 0) {
				ExeAnexo10ReceitasModelView detalhe = new ExeAnexo10ReceitasModelView();
				detalhe.setCdReceita(codContaReceita);
				detalhe.setNmReceita(receita.getNome());
				detalhe.setVlPrevisao(receita.getVlrPrevisao() + receita.getVlrAltOrc());
				detalhe.setVlArrecadacao(receita.getVlrArrecadacao());
				map.put(codContaReceita, detalhe);
			}
		}

		return map;
	}

	/**
	 * Passes the exercise, the first and last dates of the month range, the month numbers and two
	 * flags taken from IsProporcionalType.NAO and IsAlteracaoOrcamentariaType.SIM. Any failure
	 * rolls back the transaction opened by getReceitasScp500 and is rethrown as
	 * IllegalStateException.
	 */
	private void executeSP(final int nrExercicio, final int nrMesInicial, final int nrMesFinal) {
		String procedureCall = new String();
		procedureCall = "{ call SP_002_ANEXO10_BALANCO(?,?,?,?,?,?,?) }";
		try {
			ChamadaProcedure.Parametros parametros = cs -> {
				cs.setInt(1, nrExercicio);
				cs.setTimestamp(2, new Timestamp(TreatDate.getPrimeiroDiaDoMes(nrMesInicial, nrExercicio).getTime()));
				cs.setTimestamp(3, new Timestamp(TreatDate.getUltimoDiaDoMes(TreatDate.getUltimoDiaDoMes(nrMesFinal, nrExercicio)).getTime()));
				cs.setInt(4, nrMesInicial);
				cs.setInt(5, nrMesFinal);
				cs.setString(6, IsProporcionalType.NAO.getValue().toString());
				cs.setString(7, IsAlteracaoOrcamentariaType.SIM.getValue().toString());
			};
			// The JDBC connection behind the Hibernate session is used so the procedure runs in
			// the same transaction as the later query, which lets the caller's rollback discard
			// its work.
			final Connection connection = ((SessionImpl) conexao.getEntityManager().getDelegate()).connection();
			// PostgreSQL gets a plain call statement with the flag false; other databases get the
			// JDBC escape form with the flag true.
			if (conexao.ehPostgreSql()) {
				ChamadaProcedure.executar(connection, "  call SP_002_ANEXO10_BALANCO(?,?,?,?,?,?,?)  ", false, parametros);
			} else {
				ChamadaProcedure.executar(connection, procedureCall, true, parametros);
			}
		} catch (Exception e) {
			e.printStackTrace();
			conexao.getEntityManager().getTransaction().rollback();
			throw new IllegalStateException("Falha ao executar SP_002_ANEXO10_BALANCO", e);
		}
	}

	/**
	 * Returns level-2 and analytic accounts of the selected entities and exercise. Column 2 is the
	 * level that filters summary rows and column 4 the summed forecast, ordered by code then
	 * level.
	 */
	private Collection<Object[]> getReceitasScp550Previsao(ExeAnexo10ReceitasReportModel rm) {
		StringBuilder sql = new StringBuilder();

		sql.append(" SELECT cr.codcontareceita AS codContaReceita, cr.nome AS nmReceita, cr.nivel AS nivel, cr.ehanalitica AS ehanalitica, SUM(COALESCE(cr.valorprevisto, 0)) AS vlPrevisto ");
		sql.append(" FROM SCP55_CONTARECEITA cr ");
		sql.append(" WHERE cr.codentidade IN (" + rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		sql.append("     AND cr.exercicio = " + rm.getExercicio());
		sql.append("	 AND (cr.nivel = 2 OR cr.ehanalitica = '1') ");
		sql.append(" GROUP BY cr.codcontareceita, cr.nome, cr.nivel, cr.ehanalitica ");
		sql.append(" ORDER BY 1, 3 ");

		return conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
	}
	
	/**
	 * Opens the transaction, runs the procedure, reads its rows for the selected entities and
	 * rolls back; the read has to finish before the rollback discards the procedure's rows.
	 */
	private Collection<ScpSp002Model> getReceitasScp500(ExeAnexo10ReceitasReportModel rm) {
		conexao.getEntityManager().getTransaction().begin();

		executeSP(rm.getExercicio(), rm.getMesInicial().getValue(), rm.getMesFinal().getValue());

		ConsultaComParametros consulta = new ConsultaComParametros(ScpSp002Model.class);
		consulta.concatenar(" FROM ScpSp002Model ");
		consulta.concatenar(" WHERE codEntidade IN (" + rm.getSeletorEntidades().montaInDeCodigoEntidadesSelecionadas() + ") ");
		consulta.concatenar(" ORDER BY codContaReceita");

		final Collection<ScpSp002Model> receitas = conexao.buscar(consulta);
		conexao.getEntityManager().getTransaction().rollback();
		return receitas;
	}

	/**
	 * Walks the map in key order and builds the output list, changing the model views in place.
	 * Codes starting with 97 or 9.7 are skipped as entries of their own and emitted only right
	 * after their 17 counterpart. Rows with zero forecast and zero collection are left out unless
	 * incluirContasSemMovimento is set. The difference between collection and forecast fills
	 * above-forecast or below-forecast: forecast 1000 and collection 1200 give 200 above;
	 * collection 900 gives 100 below.
	 */
	private List<ExeAnexo10ReceitasModelView> deMapParaListTratandoReceitas(
			SortedMap<String, ExeAnexo10ReceitasModelView> resumoMap, boolean incluirContasSemMovimento) {

		final ArrayList<ExeAnexo10ReceitasModelView> alReceitas = new ArrayList<ExeAnexo10ReceitasModelView>();

		// Resetting here makes every call start the totals from zero.
		vlTotalPrevisao = BigDecimal.ZERO;
		vlTotalArrecadacao = BigDecimal.ZERO;
		vlTotalParaMais = BigDecimal.ZERO;
		vlTotalParaMenos = BigDecimal.ZERO;
		final Set<Map.Entry<String, ExeAnexo10ReceitasModelView>> setReceitas = resumoMap.entrySet();
		final Iterator<Map.Entry<String, ExeAnexo10ReceitasModelView>> itrReceitas = setReceitas.iterator();

		while (itrReceitas.hasNext()) {
			final Map.Entry<String, ExeAnexo10ReceitasModelView> me = itrReceitas.next();
			ExeAnexo10ReceitasModelView receita = me.getValue();
			final String cdReceita = receita.getCdReceita();
			// contas redutoras são tratadas a seguir, isto é, somente são calculadas para Contas da
			// classe 1
			if (!(cdReceita.startsWith("97") || cdReceita.startsWith("9.7"))) {
				if (receita.getVlArrecadacao() != 0 || receita.getVlPrevisao() != 0 || incluirContasSemMovimento) {

					// valores de contas classe 9 devem ser negativos
					if (cdReceita.startsWith("9")) {
						if (receita.getVlPrevisao() != 0) {
							receita.setVlPrevisao(receita.getVlPrevisao() * (-1));
						}
						if (receita.getVlArrecadacao() != 0) {
							receita.setVlArrecadacao(receita.getVlArrecadacao() * (-1));
						}
					}

					final Double diferenca = receita.getVlArrecadacao() - receita.getVlPrevisao();

					if (diferenca != 0) {
						if (diferenca > 0) {
							receita.setVlParaMais(diferenca);
						} else {
							receita.setVlParaMenos(diferenca * (-1));
						}
					}
					// formata a conta receita e adiciona na lista
					receita.setCdReceita(formatContaReceita(receita.getCdReceita()));
					alReceitas.add(receita);
				}

				// contas redutoras (início 17) devem ser calcaluadas
				// P 9.7.1.X.XX.XX.XX.XX - P 1.7.1.X.XX.XX.XX.XX
				// A 9.7.1.X.XX.XX.XX.XX - A 1.7.1.X.XX.XX.XX.XX
				if (cdReceita.startsWith("17")) {
					final String key = "9" + cdReceita.substring(1);
					if (resumoMap.containsKey(key)) {
						receita = resumoMap.get(key);

						if (receita.getVlArrecadacao() != 0 || receita.getVlPrevisao() != 0 || incluirContasSemMovimento) {
							// The partner's difference is taken before negation as forecast minus
							// collection: forecast 50 and collection 80 give -30, i.e. 30 below.
							// This equals collection minus forecast after negation, -80 minus -50.
							Double diferenca = receita.getVlPrevisao() - receita.getVlArrecadacao();

							if (diferenca != 0) {
								if (diferenca > 0) {
									receita.setVlParaMais(diferenca);
								} else {
									receita.setVlParaMenos(diferenca * (-1));
								}
							}
							if (receita.getVlPrevisao() != 0) {
								receita.setVlPrevisao(receita.getVlPrevisao() * (-1));
							}
							if (receita.getVlArrecadacao() != 0) {
								receita.setVlArrecadacao(receita.getVlArrecadacao() * (-1));
							}

							// formata a conta receita e adiciona na lista
							receita.setCdReceita(formatContaReceita(receita.getCdReceita()));
							alReceitas.add(receita);
						}
					}
				}

				// as fontes de recuros precisam conter o valor negativo
				// a conta 1.7 e a sua redutora 9.7, quando houver
				for (final ExeAnexo10ReceitasModelView comFontes : receita == me.getValue() ? Collections.singletonList(receita) : Arrays.asList(me.getValue(), receita)) {
					for (final ExeAnexo10FonteRecursoModelView fonte : comFontes.getFonteRecursoMap().values()) {

						if (fonte.getCodContaReceita().startsWith("9")) {
							if (fonte.getVlPrevisao() != 0) {
								fonte.setVlPrevisao(fonte.getVlPrevisao() * (-1));
							}
							if (fonte.getVlArrecadacao() != 0) {
								fonte.setVlArrecadacao(fonte.getVlArrecadacao() * (-1));
							}
						}

						// Sources get the same above/below split as their accounts, after any
						// class-9 negation.
						Double diferenca = fonte.getVlArrecadacao() - fonte.getVlPrevisao();
						if (diferenca != 0) {
							if (diferenca > 0) {
								fonte.setVlParaMais(diferenca);
							} else {
								fonte.setVlParaMenos(diferenca * (-1));
							}
						}
					}
				}
			}
		}

		return alReceitas;
	}

	/**
	 * Sums only non-null values into the totals; new BigDecimal(double) keeps the exact binary
	 * value of each double rather than a rounded decimal.
	 */
	private void somaValorReceita(List<ExeAnexo10ReceitasModelView> receitas) {
		for (final ExeAnexo10ReceitasModelView receita : receitas) {
			if (receita.getVlPrevisao() != null) {
				vlTotalPrevisao = vlTotalPrevisao.add(new BigDecimal(receita.getVlPrevisao()));
			}
			if (receita.getVlArrecadacao() != null) {
				vlTotalArrecadacao = vlTotalArrecadacao.add(new BigDecimal(receita.getVlArrecadacao()));
			}
			if (receita.getVlParaMais() != null) {
				vlTotalParaMais = vlTotalParaMais.add(new BigDecimal(receita.getVlParaMais()));
			}
			if (receita.getVlParaMenos() != null) {
				vlTotalParaMenos = vlTotalParaMenos.add(new BigDecimal(receita.getVlParaMenos()));
			}
		}
	}

	/**
	 * Only a code of exactly twelve digits is dotted, e.g. 123456789012 becomes
	 * 1.2.3.4.56.78.90.12; any other string, including the two-digit summary keys, comes back
	 * unchanged because the anchored pattern does not match.
	 */
	private String formatContaReceita(String codContaReceita) {
		if (codContaReceita.length() > 2) {
			return codContaReceita.replaceAll("^([0-9]{1})([0-9]{1})([0-9]{1})([0-9]{1})([0-9]{2})([0-9]{2})([0-9]{2})([0-9]{2})$",
					"$1.$2.$3.$4.$5.$6.$7.$8");
		} else {
			return codContaReceita;
		}
	}

	/**
	 * Reads the code and name of the level-2 and analytic accounts of the entity whose type is
	 * PREFEITURA for the exercise; atualizarNomes matches on column 0 and takes the name from
	 * column 1.
	 */
	private List<Object[]> buscarContasPrefeitura(int exercicio) {
		final StringBuilder sql = new StringBuilder();

		sql.append("select cr.codcontareceita, cr.nome");
		sql.append(" from SCP55_CONTARECEITA cr");
		sql.append(" where cr.codentidade = (select e.codentidade from entidade e where e.tipoentidade = ?)");
		sql.append(" and cr.exercicio = " + exercicio);
		sql.append(" and (cr.nivel = 2 OR cr.ehanalitica = '1')");

		final Query consulta = conexao.getEntityManager().createNativeQuery(sql.toString());
		consulta.setParameter(1, TipoEntidadeType.PREFEITURA.getValue());
		final List<Object[]> contas = consulta.getResultList();
		return contas;
	}

	/**
	 * Returns null when EntidadeBO finds no prefeitura entity, and that null becomes the report's
	 * prefeitura name.
	 */
	private String getNmPrefeitura() {
		final EntidadeModel entidade = new EntidadeBO(conexao).getEntidadePrefeitura();
		if (entidade != null) {
			return entidade.getNome();
		}
		return null;
	}
}
