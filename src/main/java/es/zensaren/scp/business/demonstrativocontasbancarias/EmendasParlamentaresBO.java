/*
 * Serves the emenda screens and report with select-option lists, a filtered listing of published
 * emenda records, and one record's commitments, attachments and related lookups. Every query runs
 * through the shared Conexao, either as native SQL or as a parameterized entity query built with
 * ConsultaComParametros. The listing reads its filters from an EmendasParlamentaresReportModel and
 * writes the converted view rows back into that same object. process fills the model for the
 * printed report and sets the year before the listing query runs. Differences between databases
 * are handled by branching on conexao.ehOracle().
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatNumber;
import es.brucutu.utils.TreatObject;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.scp.business.orcamentariofinanceiro.DespesaOrcamentariaModelView;
import es.scp55.model.Scp55EmendaParlamentarAnexoModel;
import es.scp55.model.Scp55TcePrTipoEsferaGovernoModel;
import es.sgpm.model.EmendasParlamentaresModel;
import es.sgpm.model.EntidadeModel;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides fixed constants, the only state is the connection, so each call builds and runs its own
 * query and successive calls do not affect one another.
 */
public class EmendasParlamentaresBO
{

	/**
	 * Shared by every method: all native and parameterized queries, entity lookups and the
	 * ehOracle checks go through it.
	 */
	private Conexao conexao;

	/**
	 * process writes these three names into the report model: the title, the template file
	 * (prefixed with the platform file separator) and the external file name.
	 */
	private final String NOME_DO_RELATORIO = "Emenda Parlamentares";
	private final String NOME_DO_ARQUIVO = "emendaParlamentares";
	private final String NOME_DO_JASPER = "rptLicitacoes.jasper";

	public EmendasParlamentaresBO(Conexao conexao)
	{
		this.conexao = conexao;
	}

	/**
	 * Reads every distinct esfera row, sorted by name, into select options. Any failure in the
	 * query or in the casts is rethrown as a RuntimeException that carries the cause.
	 */
	public List<OpcaoParaSelect>getEsferasDeGoverno(Integer Exercicio){
		List<OpcaoParaSelect> listaEsfera = new ArrayList<OpcaoParaSelect>();

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT DISTINCT TE.TIPOESFERAGOVERNO, TE.NOME FROM SCP55_TCEPR_TIPOESFERAGOVERNO TE ");
		sql.append("ORDER BY TE.NOME ");

		try
		{
			List<Object[]> resultados = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

			for (Object[] resultado : resultados)
			{
				// The first column is read as a String, so these options carry text codes,
				// matching the String parameter that buscarEsferaGoverno takes.
				String codigo= (String)resultado[0];
				String nome = (String)resultado[1];

				listaEsfera.add(new OpcaoParaSelect(codigo, nome));
			}

		} catch (Exception e) {
			throw new RuntimeException("Erro ao carregar esferas de governo.", e);
		}

		return listaEsfera;
	}

	/**
	 * Lists every type row ordered by name, with no filter. An empty table gives an empty list,
	 * and errors are wrapped in a RuntimeException.
	 */
	public List<OpcaoParaSelect> getTipoEmendas(){
		List<OpcaoParaSelect> tipoEmendas = new ArrayList<OpcaoParaSelect>();

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT IDTIPOEMENDA, NOME FROM SCP55_TIPOEMENDA ");
		sql.append("ORDER BY NOME ");

		try
		{
			List<Object[]> resultados = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

			for (Object[] resultado : resultados)
			{
				// A native query can return the id as any Number subtype, depending on the driver,
				// so it is read through Number and narrowed to int.
				Integer codigo= ((Number)resultado[0]).intValue();
				String nome = (String)resultado[1];

				tipoEmendas.add(new OpcaoParaSelect(codigo, nome));
			}

		} catch (Exception e) {
			throw new RuntimeException("Erro ao carregar tipo de emenda.", e);
		}

		return tipoEmendas;
	}

	/**
	 * Same steps as getTipoEmendas, but over the TCE type table, with DSTIPOEMENDA as both the
	 * label and the sort key.
	 */
	public List<OpcaoParaSelect> getTipoEmendasTCE(){
		List<OpcaoParaSelect> tipoEmendas = new ArrayList<OpcaoParaSelect>();

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT IDTIPOEMENDA, DSTIPOEMENDA FROM SCP55_TCEPR_TIPOEMENDA ");
		sql.append("ORDER BY DSTIPOEMENDA ");

		try
		{
			List<Object[]> resultados = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

			for (Object[] resultado : resultados)
			{
				Integer codigo = ((Number)resultado[0]).intValue();
				String nome = (String)resultado[1];

				tipoEmendas.add(new OpcaoParaSelect(codigo, nome));
			}

		} catch (Exception e) {
			throw new RuntimeException("Erro ao carregar tipo de emenda TCE.", e);
		}

		return tipoEmendas;
	}

	/**
	 * Lists the distinct fonte de recurso codes and names of one entity, ordered by code.
	 */
	public List<OpcaoParaSelect> getFonteDeRecurso(Integer CodEntidade){
		List<OpcaoParaSelect> lista = new ArrayList<OpcaoParaSelect>();

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT DISTINCT CODFONTERECURSO, NOME FROM SCP55_FONTERECURSO ");
		// The entity code is appended as text. A null code becomes CODENTIDADE = null, which SQL
		// never treats as true, so the list comes back empty.
		sql.append("WHERE CODENTIDADE = " + CodEntidade);
		sql.append(" ORDER BY CODFONTERECURSO ");
		try
		{
			List<Object[]> resultados = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

			for (Object[] resultado : resultados)
			{
				Integer codigo = ((Number)resultado[0]).intValue();
				String nome = (String)resultado[1];

				lista.add(new OpcaoParaSelect(codigo, nome));
			}

		} catch (Exception e) {
			throw new RuntimeException("Erro ao carregar fonte de recurso.", e);
		}

		return lista;
	}

	/**
	 * A fixed three-way choice that the convenio filter in getListEmendasParlamentares interprets:
	 * -1 applies no filter, 1 requires a convenio number and 0 requires none.
	 */
	public List<OpcaoParaSelect> getConvenios()
	{
		List<OpcaoParaSelect> listaConvenio = new ArrayList<OpcaoParaSelect>();
		listaConvenio.add(new OpcaoParaSelect(-1, "Todos"));
		listaConvenio.add(new OpcaoParaSelect(1, "Sim"));
		listaConvenio.add(new OpcaoParaSelect(0, "Não"));

		return listaConvenio;
	}

	/**
	 * Builds one entity query from the form's filters, adding each optional filter only when its
	 * value is non-null. It then runs the query, maps each result to a view row, stores the rows
	 * in the form's collection and returns the same form object.
	 */
	public EmendasParlamentaresReportModel getListEmendasParlamentares(EmendasParlamentaresReportModel formulario)
	{
		ConsultaComParametros consulta = new ConsultaComParametros(EmendasParlamentaresModel.class);
		consulta.concatenar(" SELECT emenda ");
		consulta.concatenar(" FROM EmendasParlamentaresModel emenda ");
		// The inner fetch joins drop records that lack a tipoEmendaParlamentar, tipoEmenda or
		// esfera. The left joins keep records without a TCE type, fonte or instrument. The row
		// mapping below dereferences the three inner-joined associations without null checks.
		consulta.concatenar(" JOIN FETCH emenda.tipoEmendaParlamentar tipoEmendaParlamentar ");
		consulta.concatenar(" JOIN FETCH tipoEmendaParlamentar.tipoEmenda tipoEmenda ");
		consulta.concatenar(" JOIN FETCH tipoEmendaParlamentar.tipoEsferaGoverno esferaGoverno ");
		consulta.concatenar(" LEFT JOIN FETCH tipoEmendaParlamentar.tipoEmendaTCE tipoEmendaTCE ");
		consulta.concatenar(" LEFT JOIN FETCH emenda.fonteRecurso fonteRecurso ");
		consulta.concatenar(" LEFT JOIN FETCH emenda.tipoInstrumentoJuridico tipoInstrumentoJuridico ");
		consulta.concatenar(" WHERE emenda.exercicioEmenda = :exercicioEmenda ");
		consulta.adicionarParametro("exercicioEmenda", formulario.getExercicio());

		// Only records with flagPublicar = 1 are listed, whatever the other filters.
		consulta.concatenar(" AND emenda.flagPublicar = 1 ");

		if (formulario.getCodEsfera() != null)
		{
			consulta.concatenar(" AND esferaGoverno.tipoEsferaGoverno = :codEsfera ");
			consulta.adicionarParametro("codEsfera", formulario.getCodEsfera());
		}

		if (formulario.getTipoEmenda() != null)
		{
			consulta.concatenar(" AND tipoEmenda.idTipoEmenda = :tipoEmenda ");
			consulta.adicionarParametro("tipoEmenda", formulario.getTipoEmenda());
		}

		if (formulario.getTipoEmendaTCE() != null)
		{
			// A comparison on a left-joined alias also removes records where that association is
			// absent, because a comparison with a missing value is never true. The same holds for
			// the fonte filter.
			consulta.concatenar(" AND tipoEmendaTCE.idTipoEmenda = :tipoEmendaTCE ");
			consulta.adicionarParametro("tipoEmendaTCE", formulario.getTipoEmendaTCE());
		}

		if (formulario.getFonteRecurso() != null)
		{
			consulta.concatenar(" AND fonteRecurso.codFonteRecurso = :codFonteRecurso ");
			consulta.adicionarParametro("codFonteRecurso", formulario.getFonteRecurso());
		}

		if (formulario.getObjeto() != null)
		{
			// On Oracle the stored text goes through BLOB_TO_CLOB and then TRANSLATE, which swaps
			// each character of the first literal for the one at the same position in the second.
			// The result is upper-cased and matched with LIKE. Other databases compare the
			// upper-cased text only.
			if(conexao.ehOracle()){
				consulta.concatenar(" AND UPPER(TRANSLATE(BLOB_TO_CLOB(emenda.objeto), ");
				consulta.concatenar(" '\u00c1\u00c0\u00c2\u00c3\u00c4\u00c5\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u0100\u0101\u0105\u0104\u00e6\u00c6\u00c7\u00e7\u0107\u0106\u010d\u010c\u00a2\u00a9\u0111\u0110\u010f\u010e\u00c8\u00c9\u00ca\u00cb\u00e8\u00e9\u00ea\u00eb\u011b\u011a\u0112\u0113\u0119\u0118\u00cc\u00cd\u00ce\u00cf\u00ec\u00ed\u00ee\u00ef\u012a\u012b\u0142\u0141\u00a3\u00d1\u00f1\u0148\u0147\u0144\u0143\u00d2\u00d3\u00d4\u00d5\u00d5\u00d6\u00d8\u00f2\u00f3\u00f4\u00f5\u00f6\u00f8\u014c\u014d\u0159\u0158\u00ae\u0160\u0161\u015b\u015a\u00df\u0165\u0164\u00d9\u00da\u00db\u00dc\u00f9\u00fa\u00fb\u00fc\u016f\u016e\u016a\u016b\u00b5\u00d7\u00a5\u0178\u00ff\u00fd\u00dd\u017d\u017e\u017c\u017b\u017a\u0179', ");
				consulta.concatenar(" 'aaaaaaaaaaaaaaaaaaccccccccddddeeeeeeeeeeeeeeiiiiiiiiiilllnnnnnoooooooooooooooorrrsssssttuuuuuuuuuuuuuxyyyyyzzzzzz')) like UPPER(:objeto) ");
			}else{
				consulta.concatenar(" AND UPPER(emenda.objeto) LIKE UPPER(:objeto) ");
			}
			// The search text is also folded on the Java side. NFD separates base letters from
			// their combining marks, and the regex drops every non-ASCII code point, so "Ação"
			// becomes "Acao". The % on both ends turns the filter into a contains match.
			String objeto = Normalizer.normalize(formulario.getObjeto(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
			consulta.adicionarParametro("objeto", "%"+objeto+"%");
		}

		if (formulario.getAutor() != null)
		{
			// Applies the same Oracle TRANSLATE mapping as the objeto filter, but directly to
			// autor, without the BLOB_TO_CLOB step.
			if(conexao.ehOracle()){
				consulta.concatenar(" AND UPPER(TRANSLATE(emenda.autor, ");
				consulta.concatenar(" '\u00c1\u00c0\u00c2\u00c3\u00c4\u00c5\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u0100\u0101\u0105\u0104\u00e6\u00c6\u00c7\u00e7\u0107\u0106\u010d\u010c\u00a2\u00a9\u0111\u0110\u010f\u010e\u00c8\u00c9\u00ca\u00cb\u00e8\u00e9\u00ea\u00eb\u011b\u011a\u0112\u0113\u0119\u0118\u00cc\u00cd\u00ce\u00cf\u00ec\u00ed\u00ee\u00ef\u012a\u012b\u0142\u0141\u00a3\u00d1\u00f1\u0148\u0147\u0144\u0143\u00d2\u00d3\u00d4\u00d5\u00d5\u00d6\u00d8\u00f2\u00f3\u00f4\u00f5\u00f6\u00f8\u014c\u014d\u0159\u0158\u00ae\u0160\u0161\u015b\u015a\u00df\u0165\u0164\u00d9\u00da\u00db\u00dc\u00f9\u00fa\u00fb\u00fc\u016f\u016e\u016a\u016b\u00b5\u00d7\u00a5\u0178\u00ff\u00fd\u00dd\u017d\u017e\u017c\u017b\u017a\u0179', ");
				consulta.concatenar(" 'aaaaaaaaaaaaaaaaaaccccccccddddeeeeeeeeeeeeeeiiiiiiiiiilllnnnnnoooooooooooooooorrrsssssttuuuuuuuuuuuuuxyyyyyzzzzzz')) LIKE UPPER(:autor) ");
			}else{
				consulta.concatenar(" AND UPPER(autor) like UPPER(:autor) ");
			}
			String autor = Normalizer.normalize(formulario.getAutor(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
			consulta.adicionarParametro("autor", "%" + autor + "%");
		}

		// A null or -1 leaves convenio unfiltered. A value of 1 keeps records that have a convenio
		// number, and any other value, such as 0, keeps those without one.
		if (formulario.getConvenio() != null && formulario.getConvenio() != -1) {
			if (formulario.getConvenio() != 1)
			{
				consulta.concatenar(" AND emenda.convenioNumero is null ");
			} else {
				consulta.concatenar(" AND emenda.convenioNumero is not null ");
			}
		}

		// numeroEmenda is sorted as a number rather than as text. Adding 0 on Oracle, or casting
		// elsewhere, puts 10 before 9 in descending order, where text order would put "9" first.
		if(conexao.ehOracle()){
			consulta.concatenar(" ORDER BY (emenda.numeroEmenda + 0) DESC ");
		}else{
			consulta.concatenar(" ORDER BY cast(emenda.numeroEmenda as long) DESC ");
		}

		List<EmendasParlamentaresModel> emendas = conexao.buscar(consulta);

		// The view list is sized to the result count. An empty result leaves the form with an
		// empty collection, not null.
		List<EmendasParlamentaresModelView> collection = new ArrayList<EmendasParlamentaresModelView>(emendas.size());

		for (EmendasParlamentaresModel emenda : emendas)
		{
			EmendasParlamentaresModelView emendaView = new EmendasParlamentaresModelView();
			emendaView.setIdEmendaParlamentar(emenda.getIdEmendaParlamentar());
			emendaView.setCodEntidade(emenda.getEntidade().getCodEntidade());
			emendaView.setDsEntidade(emenda.getEntidade().getNome());
			emendaView.setNumero(emenda.getNumero());
			emendaView.setExercicioEmenda(emenda.getExercicioEmenda());
			emendaView.setNumeroEmenda(emenda.getNumeroEmenda());
			emendaView.setNomeTipoEmenda(emenda.getTipoEmendaParlamentar().getTipoEmenda().getNome());
			emendaView.setEsferaGorverno(emenda.getTipoEmendaParlamentar().getTipoEsferaGoverno().getNome());
			emendaView.setAutor(emenda.getAutor());
			emendaView.setObjeto(emenda.getObjeto());
			// The value is turned into display text with the pattern #,##0.00, so the view carries
			// a formatted string with two decimals rather than a number.
			emendaView.setValor(TreatNumber.getDoubleFormatBR(emenda.getValor(), "#,##0.00"));

			// A record without an instrument passes a null type name instead of failing on the
			// missing association.
			String nomeTipoInstrumento = emenda.getTipoInstrumentoJuridico() == null ? null : emenda.getTipoInstrumentoJuridico().getNome();

			// InstrumentoJuridicoApresentacao composes the instrument and process texts from the
			// record's not-applicable flag and its stored numbers.
			emendaView.setInstrumento(
					InstrumentoJuridicoApresentacao.instrumento(
					emenda.isNaoAplicavel(),
					nomeTipoInstrumento,
					emenda.getNumeroInstrumento()
			));

			emendaView.setProcessoAdministrativo(
					InstrumentoJuridicoApresentacao.processoAdministrativo(
					emenda.isNaoAplicavel(),
					emenda.getNumeroProcessoAdministrativo()
			));


			collection.add(emendaView);
		}

		formulario.setCollection(collection);
		return formulario;
	}

	/**
	 * Looks up the single record whose id the form carries, through buscaEmendaParlamentar.
	 */
	public EmendasParlamentaresModel getEmendasParlamentares(EmendasParlamentaresReportModel formulario)
	{
		EmendasParlamentaresModel emendaParlamentar = buscaEmendaParlamentar(formulario.getIdEmendaParlamentar());
		return emendaParlamentar;
	}

	/**
	 * Fetches the record by id with its instrument type fetch-joined, and returns whatever
	 * buscarPrimeiroResultado yields for that query.
	 */
	public EmendasParlamentaresModel buscaEmendaParlamentar(Integer idEmendaParlamentar)
	{
		ConsultaComParametros consulta = new ConsultaComParametros(EmendasParlamentaresModel.class);

		consulta.concatenar(" SELECT emenda ");
		consulta.concatenar(" FROM EmendasParlamentaresModel emenda ");
		consulta.concatenar(" LEFT JOIN FETCH emenda.tipoInstrumentoJuridico tipoInstrumentoJuridico ");

		consulta.concatenar(" WHERE emenda.idEmendaParlamentar = :idEmendaParlamentar ");
		consulta.adicionarParametro("idEmendaParlamentar", idEmendaParlamentar);

		return (EmendasParlamentaresModel) conexao.buscarPrimeiroResultado(consulta);
	}


	/**
	 * Totals the commitments linked to one emenda, per number, date, supplier and nature of
	 * expense. Five UNION ALL branches each contribute signed movements in the same eight columns,
	 * and the outer GROUP BY sums them, so estornos lower the totals and reversals of estornos
	 * restore them. UNION ALL matches columns by position, so the column order must stay aligned
	 * across all five branches.
	 */
	public List<DespesaOrcamentariaModelView> buscarEmpenhos(EmendasParlamentaresReportModel formulario){
		StringBuilder sql = new StringBuilder();

		sql.append("SELECT ");
		sql.append("\tNUMEROEMPENHO,  ");
		sql.append("\tDATA,  ");
		sql.append("\tNOME,  ");
		sql.append("\tCODNATUREZADESPESA,  ");
		sql.append("\tNOMENATUREZA, ");
		sql.append("  SUM(VALOR) AS VALOR, ");
		sql.append("  SUM(VLLIQUIDADO) AS VLLIQUIDADO, ");
		sql.append("  SUM(VLPAGO) AS VLPAGO ");
		sql.append("FROM ( ");

		sql.append("  SELECT  ");
		sql.append("   E.NUMEROEMPENHO,   ");
		sql.append("   ED.DATA,   ");
		sql.append("   E.VALOR,   ");
		sql.append("   PES.NOME,   ");
		sql.append("   ND.CODNATUREZADESPESA,   ");
		sql.append("   ND.NOME AS NOMENATUREZA,   ");
		// Liquidations join per commitment. Payments are summed per liquidation beforehand,
		// counting only payments that have a SCP55_PAGAMENTOEFETIVADO row, so each liquidation
		// meets at most one payment total.
		sql.append("   SUM(L.VALOR) AS VLLIQUIDADO,  ");
		sql.append("   SUM(TP.VALOR) AS VLPAGO  ");
		sql.append("   FROM  ");
		sql.append("   SCP55_EMPENHO E  ");
		sql.append("     JOIN SCP55_EMPENHODETALHE ED ON ( ED.IDEMPENHO = E.IDEMPENHO )  ");
		sql.append("     LEFT JOIN SCP55_LIQUIDACAO L ON (L.IDEMPENHO=E.IDEMPENHO)  ");
		sql.append("     LEFT JOIN (SELECT P.IDLIQUIDACAO, SUM(P.VALOR) AS VALOR  ");
		sql.append("        FROM  ");
		sql.append("          SCP55_PAGAMENTO P  ");
		sql.append("          JOIN SCP55_PAGAMENTOEFETIVADO PE ON (PE.IDPAGAMENTO=P.IDPAGAMENTO)  ");
		sql.append("        GROUP BY P.IDLIQUIDACAO  ");
		sql.append("        ) TP ON (TP.IDLIQUIDACAO=L.IDLIQUIDACAO)  ");
		sql.append("     JOIN FORNECEDOR F ON (F.CODFORNECEDOR = ED.CODFORNECEDOR)  ");
		sql.append("     JOIN PESSOA PES ON (PES.CODPESSOA = F.CODFORNECEDOR)  ");
		sql.append("     JOIN SCP55_NATUREZADESPESA ND ON ( ND.IDNATUREZADESPESA = ED.IDNATUREZADESPESA)  ");
		// The id is appended as text in each of the five branches. A null id yields = null and
		// therefore no rows.
		sql.append("   WHERE ED.IDEMENDAPARLAMENTAR = " + formulario.getIdEmendaParlamentar());
		sql.append("   GROUP BY  ");
		sql.append("    E.NUMEROEMPENHO,  ");
		sql.append("    ED.DATA,  ");
		sql.append("    E.VALOR,  ");
		sql.append("    PES.NOME,  ");
		sql.append("    ND.CODNATUREZADESPESA,  ");
		sql.append("    ND.NOME  ");

		sql.append("  UNION ALL ");

		sql.append("  SELECT  ");
		sql.append("   E.NUMEROEMPENHO,   ");
		sql.append("   ED.DATA,   ");
		// Empenho estornos enter as a negative VALOR. When there are none, the left join leaves a
		// null sum, which the outer SUM ignores.
		sql.append("   SUM(EE.VALOR * -1) AS VALOR,   ");
		sql.append("   PES.NOME,   ");
		sql.append("   ND.CODNATUREZADESPESA,   ");
		sql.append("   ND.NOME AS NOMENATUREZA,   ");
		sql.append("   0 AS VLLIQUIDADO,  ");
		sql.append("   0 AS VLPAGO  ");
		sql.append("   FROM  ");
		sql.append("   SCP55_EMPENHO E  ");
		sql.append("     JOIN SCP55_EMPENHODETALHE ED ON ( ED.IDEMPENHO = E.IDEMPENHO )  ");
		sql.append("     LEFT JOIN SCP55_ESTORNOEMPENHO EE ON (EE.IDEMPENHO=ED.IDEMPENHO)  ");
		sql.append("     JOIN FORNECEDOR F ON (F.CODFORNECEDOR = ED.CODFORNECEDOR)  ");
		sql.append("     JOIN PESSOA PES ON (PES.CODPESSOA = F.CODFORNECEDOR)  ");
		sql.append("     JOIN SCP55_NATUREZADESPESA ND ON ( ND.IDNATUREZADESPESA = ED.IDNATUREZADESPESA)  ");
		sql.append("   WHERE ED.IDEMENDAPARLAMENTAR = " + formulario.getIdEmendaParlamentar());
		sql.append("   GROUP BY  ");
		sql.append("    E.NUMEROEMPENHO,  ");
		sql.append("    ED.DATA,  ");
		sql.append("    PES.NOME,  ");
		sql.append("    ND.CODNATUREZADESPESA,  ");
		sql.append("    ND.NOME  ");

		sql.append("  UNION ALL ");

		sql.append("  SELECT  ");
		sql.append("   E.NUMEROEMPENHO,   ");
		sql.append("   ED.DATA,   ");
		sql.append("   0 AS VALOR,   ");
		sql.append("   PES.NOME,   ");
		sql.append("   ND.CODNATUREZADESPESA,   ");
		sql.append("   ND.NOME AS NOMENATUREZA,   ");
		// Liquidation estornos subtract from VLLIQUIDADO, and COALESCE turns a missing estorno
		// into 0.
		sql.append("   SUM(COALESCE(EL.VALOR,0) * -1) AS VLLIQUIDADO,  ");
		sql.append("   0 AS VLPAGO  ");
		sql.append("   FROM  ");
		sql.append("   SCP55_EMPENHO E  ");
		sql.append("     JOIN SCP55_EMPENHODETALHE ED ON ( ED.IDEMPENHO = E.IDEMPENHO )  ");
		sql.append("     LEFT JOIN SCP55_LIQUIDACAO L ON (L.IDEMPENHO=E.IDEMPENHO)  ");
		sql.append("     LEFT JOIN SCP55_ESTORNOLIQUIDACAO EL ON (EL.IDLIQUIDACAO=L.IDLIQUIDACAO)  ");
		sql.append("     JOIN FORNECEDOR F ON (F.CODFORNECEDOR = ED.CODFORNECEDOR)  ");
		sql.append("     JOIN PESSOA PES ON (PES.CODPESSOA = F.CODFORNECEDOR)  ");
		sql.append("     JOIN SCP55_NATUREZADESPESA ND ON ( ND.IDNATUREZADESPESA = ED.IDNATUREZADESPESA)  ");
		sql.append("   WHERE ED.IDEMENDAPARLAMENTAR = " + formulario.getIdEmendaParlamentar());
		sql.append("   GROUP BY  ");
		sql.append("    E.NUMEROEMPENHO,  ");
		sql.append("    ED.DATA,  ");
		sql.append("    PES.NOME,  ");
		sql.append("    ND.CODNATUREZADESPESA,  ");
		sql.append("    ND.NOME  ");

		sql.append("  UNION ALL ");

		sql.append("  SELECT  ");
		sql.append("   E.NUMEROEMPENHO,   ");
		sql.append("   ED.DATA,   ");
		sql.append("   0 AS VALOR,   ");
		sql.append("   PES.NOME,   ");
		sql.append("   ND.CODNATUREZADESPESA,   ");
		sql.append("   ND.NOME AS NOMENATUREZA,   ");
		sql.append("   0 AS VLLIQUIDADO,  ");
		// Payment estornos subtract from VLPAGO, reached through the commitment's liquidations and
		// their payments.
		sql.append("   SUM(COALESCE(EP.VALOR,0) * -1) AS VLPAGO  ");
		sql.append("   FROM  ");
		sql.append("   SCP55_EMPENHO E  ");
		sql.append("     JOIN SCP55_EMPENHODETALHE ED ON ( ED.IDEMPENHO = E.IDEMPENHO )  ");
		sql.append("     LEFT JOIN SCP55_LIQUIDACAO L ON (L.IDEMPENHO=E.IDEMPENHO)  ");
		sql.append("     LEFT JOIN SCP55_PAGAMENTO P ON (P.IDLIQUIDACAO=L.IDLIQUIDACAO)  ");
		sql.append("     LEFT JOIN SCP55_ESTPAG EP ON (EP.IDPAGAMENTO=P.IDPAGAMENTO)  ");
		sql.append("     JOIN FORNECEDOR F ON (F.CODFORNECEDOR = ED.CODFORNECEDOR)  ");
		sql.append("     JOIN PESSOA PES ON (PES.CODPESSOA = F.CODFORNECEDOR)  ");
		sql.append("     JOIN SCP55_NATUREZADESPESA ND ON ( ND.IDNATUREZADESPESA = ED.IDNATUREZADESPESA)  ");
		sql.append("   WHERE ED.IDEMENDAPARLAMENTAR = " + formulario.getIdEmendaParlamentar());
		sql.append("   GROUP BY  ");
		sql.append("    E.NUMEROEMPENHO,  ");
		sql.append("    ED.DATA,  ");
		sql.append("    PES.NOME,  ");
		sql.append("    ND.CODNATUREZADESPESA,  ");
		sql.append("    ND.NOME  ");

		sql.append("  UNION ALL ");

		sql.append("  SELECT  ");
		sql.append("   E.NUMEROEMPENHO,   ");
		sql.append("   ED.DATA,   ");
		// Reversals of empenho estornos add back to VALOR as positive amounts. Because these joins
		// are inner joins, only commitments that have such a reversal produce rows in this branch.
		sql.append("   REE.VALOR,   ");
		sql.append("   PES.NOME,   ");
		sql.append("   ND.CODNATUREZADESPESA,   ");
		sql.append("   ND.NOME AS NOMENATUREZA,   ");
		sql.append("   SUM(0) AS VLLIQUIDADO,  ");
		sql.append("   SUM(0) AS VLPAGO  ");
		sql.append("   FROM  ");
		sql.append("   SCP55_EMPENHO E  ");
		sql.append("     JOIN SCP55_EMPENHODETALHE ED ON ( ED.IDEMPENHO = E.IDEMPENHO )  ");
		sql.append("     JOIN SCP55_ESTORNOEMPENHO EE ON (EE.IDEMPENHO=ED.IDEMPENHO)  ");
		sql.append("     JOIN SCP55_REVERSAOESTORNOEMPENHO REE ON (REE.IDESTORNOEMPENHO=EE.IDESTORNOEMPENHO)  ");
		sql.append("     JOIN FORNECEDOR F ON (F.CODFORNECEDOR = ED.CODFORNECEDOR)  ");
		sql.append("     JOIN PESSOA PES ON (PES.CODPESSOA = F.CODFORNECEDOR)  ");
		sql.append("     JOIN SCP55_NATUREZADESPESA ND ON ( ND.IDNATUREZADESPESA = ED.IDNATUREZADESPESA)  ");
		sql.append("   WHERE ED.IDEMENDAPARLAMENTAR = " + formulario.getIdEmendaParlamentar());
		sql.append("   GROUP BY  ");
		sql.append("    E.NUMEROEMPENHO,  ");
		sql.append("    ED.DATA,  ");
		sql.append("    REE.VALOR,  ");
		sql.append("    PES.NOME,  ");
		sql.append("    ND.CODNATUREZADESPESA,  ");
		sql.append("    ND.NOME    ");
		// The outer query merges all branches and groups by the five descriptive columns, giving
		// one line of net values per commitment, date, supplier and nature. Example: a commitment
		// of 1000 with one estorno of 200 that was later reversed by 200 nets to 1000 - 200 + 200
		// = 1000.
		sql.append(") MOVIMENTOS ");

		sql.append("GROUP BY  ");
		sql.append("\tNUMEROEMPENHO,  ");
		sql.append("\tDATA,  ");
		sql.append("\tNOME,  ");
		sql.append("\tCODNATUREZADESPESA, ");
		sql.append("\tNOMENATUREZA ");


		List<DespesaOrcamentariaModelView> listaEmpenhos = new ArrayList<DespesaOrcamentariaModelView>();
		// The outer query has no ORDER BY, so rows come back in whatever order the database
		// returns them.
		List<Object[]> resultados = conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();

		for (Object[] resultado : resultados)
		{
			DespesaOrcamentariaModelView empenho = new DespesaOrcamentariaModelView();
			// Indices follow the outer SELECT: 0 is the number, 1 the date, 2 the supplier name, 3
			// the nature code, 4 the nature name, and 5 to 7 the committed, liquidated and paid
			// totals.
			empenho.setNrEmpenho(TreatObject.getIntegerFromObject(resultado[0]));
			empenho.setDtEmpenho(TreatObject.getDateFromObject(resultado[1]));

			// A ten-digit nature code is dotted into groups of 1, 1, 2, 2, 2 and 2 digits, so
			// 3390300000 becomes 3.3.90.30.00.00. A code of any other shape is left unchanged.
			String natureza = TreatObject.getStringFromObject(resultado[3]).toString().replaceAll("^([0-9]{1})([0-9]{1})([0-9]{2})([0-9]{2})([0-9]{2})([0-9]{2})$", "$1.$2.$3.$4.$5.$6");
			empenho.setNmNatureza(natureza +" - "+TreatObject.getStringFromObject(resultado[4]));

			empenho.setNmFornecedor(TreatObject.getStringFromObject(resultado[2]));
			empenho.setVlEmpenhado(TreatObject.getDoubleFromObject(resultado[5]));
			empenho.setVlLiquidado(TreatObject.getDoubleFromObject(resultado[6]));
			empenho.setVlPago(TreatObject.getDoubleFromObject(resultado[7]));

			listaEmpenhos.add(empenho);
		}
		return listaEmpenhos;
	}

	/**
	 * Loads one emenda's attachments that are flagged EHPARAPUBLICAR = '1' and turns them into
	 * view rows. A null result from buscarSqlNativo gives an empty list.
	 */
	public List<AnexoModelView> buscarAnexos(EmendasParlamentaresReportModel formulario)
	{
		ConsultaComParametros consulta = new ConsultaComParametros();

		// Because the query selects a.*, the result positions follow the table's column order, so
		// the fixed indices read below shift if that table gains or reorders columns.
		consulta.concatenar(" SELECT a.* ");
		consulta.concatenar(" FROM SCP55_EMENDAPARLAMENTARANEXO a ");
		consulta.concatenar(" WHERE a.idEmendaParlamentar = " + formulario.getIdEmendaParlamentar());
		consulta.concatenar("   AND EHPARAPUBLICAR = '1'");

		List<Object> dados = conexao.buscarSqlNativo(consulta);

		List<AnexoModelView> anexos = new ArrayList<AnexoModelView>();

		if (dados != null)
		{
			for (Object object : dados)
			{
				// Each native row arrives as an Object array and is cast before its positions are
				// read.
				Object result[] = (Object[]) object;

				AnexoModelView anexo = new AnexoModelView();
				anexo.setIdAnexo(TreatNull.getIntegerDeUmObject(result[0]));
				anexo.setNmAnexo(TreatObject.getStringFromObject(result[2]));
				anexo.setNomeLink(TreatObject.getStringFromObject(result[6]));
				anexo.setLink(TreatObject.getStringFromObject(result[7]));
				anexo.setEhParaPublicar(TreatObject.getBooleanFromObject(result[5]));

				anexos.add(anexo);
			}
		}

		return anexos;
	}

	/**
	 * Finds the esfera whose tipoEsferaGoverno equals the given text code, the same kind of code
	 * that getEsferasDeGoverno puts into its options.
	 */
	public Scp55TcePrTipoEsferaGovernoModel buscarEsferaGoverno(String CodEsfera)
	{
		ConsultaComParametros consulta = new ConsultaComParametros(EmendasParlamentaresModel.class);

		consulta.concatenar(" SELECT esfera ");
		consulta.concatenar(" FROM Scp55TcePrTipoEsferaGovernoModel esfera ");
		consulta.concatenar(" WHERE esfera.tipoEsferaGoverno = :tipoEsferaGoverno ");
		consulta.adicionarParametro("tipoEsferaGoverno", CodEsfera);

		return (Scp55TcePrTipoEsferaGovernoModel) conexao.buscarPrimeiroResultado(consulta);
	}

	/**
	 * Prepares the printed report. The names go on the incoming model first, and
	 * ContabilidadeReportBO then turns it into the report model, which must be an
	 * EmendasParlamentaresReportModel for the cast. The year is copied across before
	 * getListEmendasParlamentares runs, because that query filters on the year.
	 */
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParam)
	{
		reportModelParam.setNmRelatorio(NOME_DO_RELATORIO);
		reportModelParam.setNmReportFile(File.separator + NOME_DO_JASPER);
		reportModelParam.setExternalName(NOME_DO_ARQUIVO);

		EmendasParlamentaresReportModel reportModel = (EmendasParlamentaresReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParam);
		reportModel.setExercicio(reportModelParam.getExercicio());

		reportModel = getListEmendasParlamentares(reportModel);

		// The entity is loaded by the request's entity code, and its city name forms the header: a
		// city named X gives "Município de X". The listing query itself does not filter by entity.
		EntidadeModel entidade = (EntidadeModel) conexao.buscar(EntidadeModel.class, reportModelParam.getCodEntidade());
		reportModel.setDsEntidade("Município de "+entidade.getCidade().getNome());

		return reportModel;
	}

	/**
	 * Builds the criteria text shown with the report. Only the year is described: "Exercício:
	 * Todas" when it is null, otherwise the year value, each ending in a newline.
	 */
	public String getCriteriosDeSelecao(EmendasParlamentaresReportModel formulario)
	{
		StringBuilder criterios = new StringBuilder();
		String labelEntidade = "Exercício: ";

		if (formulario.getExercicio() == null)
			criterios.append(labelEntidade + "Todas\n");
		else
			criterios.append(labelEntidade + formulario.getExercicio() + "\n");

		return criterios.toString();
	}

	/**
	 * Loads one attachment entity by its id through conexao.buscar, with no publishing filter,
	 * unlike buscarAnexos.
	 */
	public Scp55EmendaParlamentarAnexoModel buscarEmendaParlamentarAnexoPorId(Integer idEmendaParlamentarAnexo)
	{
		return (Scp55EmendaParlamentarAnexoModel) conexao.buscar(Scp55EmendaParlamentarAnexoModel.class, idEmendaParlamentarAnexo);
	}
}
