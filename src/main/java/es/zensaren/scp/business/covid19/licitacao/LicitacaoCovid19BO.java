/*
 * Builds the COVID-19 bidding report and the lookups its screens need. getListLicitacao first runs
 * a filtered JPQL query over published licitações. It then keeps only the rows whose key appears
 * in a native UNION query built by listarPkLicitacoesCovid19, which matches three ways a licitação
 * counts as COVID-19 related. process sets the report names, initializes the report model, runs
 * that listing and stamps the entity and issue-date headers. The other public methods load one
 * licitação's items with an outcome computed from its result rows, its selected suppliers, its
 * total maximum price, a document version, attachments, and a text of the selection criteria.
 * Every query goes through the single Conexao given to the constructor, and no other state is kept
 * between calls.
 */
package es.zensaren.scp.business.covid19.licitacao;

import es.brucutu.utils.BooleanUtil;
import es.brucutu.utils.Formatter;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.brucutu.utils.TreatValueForSearchLike;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.zensaren.common.business.task.ZensaRenReportModel;
import es.zensaren.common.utils.NumberExtense;
import es.zensaren.scp.business.licitacoescontratoscompras.LicitacaoBO;
import es.scp55.model.Scp55LicitacaoAnexoModel;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.LicitacaoModel;
import es.sgpm.model.TipoLicitacaoModel;
import es.sgpm.types.EhParaPublicarType;
import es.slc.model.SlcLicitacaoDocumentoVersaoModel;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no per-request state: apart from the connection, only three fixed report names, so each
 * call builds its own queries from its arguments.
 */
public class LicitacaoCovid19BO {

	/**
	 * Shared by every query in the class, including the LicitacaoBO and ContabilidadeReportBO
	 * instances created on demand; it is never replaced after construction.
	 */
	private Conexao conexao;
	
	/**
	 * Title, external file name and compiled report file that process writes onto the report
	 * model; the file name gets a leading path separator there.
	 */
	private final String NOME_DO_RELATORIO = "Licitações";
	private final String NOME_DO_ARQUIVO = "licitacoes";
	private final String NOME_DO_JASPER = "rptLicitacoes.jasper";
	
	public LicitacaoCovid19BO(Conexao conexao) {
		this.conexao = conexao;
	}
	
	/**
	 * Mutates and returns the same form object: each filter is appended only when its form field
	 * is non-null, and the filtered, COVID-only view rows replace the form's collection.
	 */
	public LicitacoesCovid19ReportModel getListLicitacao(LicitacoesCovid19ReportModel formulario){
		
		ConsultaComParametros consulta = new ConsultaComParametros(LicitacaoModel.class);
		consulta.concatenar(" SELECT licitacao ");
		consulta.concatenar(" FROM LicitacaoModel licitacao ");
		consulta.concatenar(" JOIN FETCH licitacao.entidade entidade ");
		consulta.concatenar(" JOIN FETCH licitacao.exercicio exercicio ");
		consulta.concatenar(" JOIN FETCH licitacao.tipoLicitacao tipoLicitacao ");
		consulta.concatenar(" LEFT JOIN licitacao.slcEspecieBemServicos especieBemServicos ");
		// Only rows flagged for publication are ever listed, regardless of the other filters.
		consulta.concatenar(" WHERE licitacao.ehParaPublicar =:ehParaPublicar ");
		consulta.adicionarParametro("ehParaPublicar", EhParaPublicarType.SIM.getValue());
		
		if(formulario.getCodEntidade() != null){
			consulta.concatenar(" AND entidade.codEntidade = :codEntidade ");
			consulta.adicionarParametro("codEntidade", formulario.getCodEntidade());
		}
		
		if(formulario.getNumeroLicitacao() != null){
			consulta.concatenar(" AND licitacao.pk.codLicitacao = :codLicitacao ");
			consulta.adicionarParametro("codLicitacao", formulario.getNumeroLicitacao());
		}
		
		if(formulario.getExercicio() != null){
			consulta.concatenar(" AND exercicio.pk.exercicio = :exercicio ");
            consulta.adicionarParametro("exercicio", formulario.getExercicio());
		}
		
		if(formulario.getTpSituacaoLicitacao() != null) {
			consulta.concatenar(" AND licitacao.situacao = :situacao ");
			consulta.adicionarParametro("situacao", formulario.getTpSituacaoLicitacao().getValue());
		}
		
		if(formulario.getIdTipoLicitacao() != null) {
			consulta.concatenar(" AND tipoLicitacao.codTipoLicitacao = :codTipoLicitacao ");
			consulta.adicionarParametro("codTipoLicitacao", formulario.getIdTipoLicitacao());
		}
		
		// The five nature fields are checked in this order and the first non-null one wins. So the
		// single naturezaProcedimento parameter is bound once even when several are filled, e.g.
		// both a general nature and a Pregão nature set gives only the general one.
		if(formulario.getTpNaturezaProcedimento() != null){
			consulta.concatenar(" AND licitacao.naturezaProcedimento = :naturezaProcedimento ");
			consulta.adicionarParametro("naturezaProcedimento", formulario.getTpNaturezaProcedimento().getValue());
		}else if(formulario.getTpNaturezaProcedimentoConcorrencia() != null){
			consulta.concatenar(" AND licitacao.naturezaProcedimento = :naturezaProcedimento ");
			consulta.adicionarParametro("naturezaProcedimento", formulario.getTpNaturezaProcedimentoConcorrencia().getValue());
		}else if(formulario.getTpNaturezaProcedimentoPregao() != null){
			consulta.concatenar(" AND licitacao.naturezaProcedimento = :naturezaProcedimento ");
			consulta.adicionarParametro("naturezaProcedimento", formulario.getTpNaturezaProcedimentoPregao().getValue());
		}else if(formulario.getTpNaturezaProcedimentoDispensa() != null){
			consulta.concatenar(" AND licitacao.naturezaProcedimento = :naturezaProcedimento ");
			consulta.adicionarParametro("naturezaProcedimento", formulario.getTpNaturezaProcedimentoDispensa().getValue());
		}else if(formulario.getTpNaturezaProcedimentoInexigibilidade() != null){
			consulta.concatenar(" AND licitacao.naturezaProcedimento = :naturezaProcedimento ");
			consulta.adicionarParametro("naturezaProcedimento", formulario.getTpNaturezaProcedimentoInexigibilidade().getValue());
		}
		
		// The opening-date range applies only when both ends are set; a lone start or end date is
		// ignored rather than treated as open-ended.
		if(formulario.getDtInicial() != null && formulario.getDtFinal() != null){
			consulta.concatenar(" AND licitacao.dataAbertura BETWEEN :dataInicial AND :dataFinal ");
			consulta.adicionarParametro("dataInicial", formulario.getDtInicial());
			consulta.adicionarParametro("dataFinal", formulario.getDtFinal());
		}
		
		// A null, empty or whitespace-only objeto adds no condition; otherwise the treated text is
		// matched against the upper-cased objeto through the full LIKE helper.
		if(formulario.getObjeto() != null && !formulario.getObjeto().trim().equals("")){
			consulta.concatenar(" AND UPPER(licitacao.objeto) LIKE :objeto ");
			consulta.adicionarParametroLikeFull("objeto", TreatValueForSearchLike.treatValue(formulario.getObjeto()) );
		}
		
		// The Boolean is turned into the column's string form before binding, so false still
		// filters (to non-discarded rows) while only null skips the filter.
		if(formulario.getDescartada() != null){
			consulta.concatenar(" AND licitacao.descartada = :descartada ");
			consulta.adicionarParametro("descartada", BooleanUtil.booleanParaString(formulario.getDescartada()));
		}
		
		// DESC applies only to codLicitacao, so rows are grouped by type and exercise ascending
		// with the newest numbers first inside each group; the in-memory filter below keeps this
		// order.
		consulta.concatenar(" ORDER BY tipoLicitacao.codTipoLicitacao, exercicio.pk.exercicio, licitacao.pk.codLicitacao DESC ");
		List<LicitacaoModel> licitacoes = this.conexao.buscar(consulta);

		// Sized for every fetched row, even though rows without a COVID-19 match are dropped
		// later.
		List<LicitacaoCovid19ModelView> collection = new ArrayList<LicitacaoCovid19ModelView>(licitacoes.size());
		LicitacaoCovid19ModelView licitacaoView;
		// Fetched once per call and narrowed only by the entity code, not by the other form
		// filters. The intersection with the JPQL result happens in memory through PK equality, so
		// the four key fields built there must match those of the fetched entities.
		List<LicitacaoModel.PK> pksLicitacoesCovid = this.listarPkLicitacoesCovid19(formulario.getCodEntidade());
		
		for (LicitacaoModel licitacao : licitacoes) {
			licitacaoView = new LicitacaoCovid19ModelView(); 
			// Each row carries the filter values it was found with, alongside its own data copied
			// below.
			licitacaoView.setFormCodEntidade(formulario.getCodEntidade());
			licitacaoView.setFormExercicio(formulario.getExercicio());
			licitacaoView.setFormIdTipoLicitacao(formulario.getIdTipoLicitacao());
			licitacaoView.setFormNumeroLicitacao(formulario.getNumeroLicitacao());
			licitacaoView.setFormTpSituacaoLicitacao(formulario.getTpSituacaoLicitacao());

			licitacaoView.setCodEntidade(licitacao.getPk().getCodEntidade());
			licitacaoView.setExercicio(licitacao.getPk().getExercicio());
			licitacaoView.setCodLicitacao(licitacao.getPk().getCodLicitacao());
			licitacaoView.setCodTipoLicitacao(licitacao.getPk().getCodTipoLicitacao());
			licitacaoView.setDataAbertura(licitacao.getDataAbertura());
			licitacaoView.setHoraAbertura(licitacao.getHoraAbertura());
			licitacaoView.setTipoLicitacao(licitacao.getTipoLicitacao().getNome());
			licitacaoView.setNaturezaProcedimento(licitacao.getDescricaoNaturezaProcedimento());
			licitacaoView.setNmEntidade(licitacao.getEntidade().getNome());
			licitacaoView.setObjeto(licitacao.getObjeto());
			licitacaoView.setSituacao(licitacao.getSituacao().getDescription());
			
			// The view is built for every fetched row but kept only when its key is in the
			// COVID-19 key list; the contains call is a linear scan per row.
			if(pksLicitacoesCovid.contains(licitacao.getPk())) {
				collection.add(licitacaoView);
			}
		}
		
		formulario.setCollection(collection);
		
		return formulario;
	}
	
	/**
	 * Three SELECTs joined by UNION, each yielding the same licitação and type columns. Duplicate
	 * rows from one-to-many joins, or from a licitação matched by more than one branch, collapse
	 * into one. Only the first four columns are read back.
	 */
	private List<LicitacaoModel.PK> listarPkLicitacoesCovid19(Integer codEntidade) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT ");
		consulta.concatenar("   L.CODENTIDADE, "); 
		consulta.concatenar("   L.EXERCICIO, ");
		consulta.concatenar("   L.CODLICITACAO, ");
		consulta.concatenar("   L.CODTIPOLICITACAO, ");
		consulta.concatenar("   L.NATUREZAPROCEDIMENTO, ");
		consulta.concatenar("   L.CODPROCESSO, ");
		consulta.concatenar("   L.EXERCICIOPROCESSO, ");
		consulta.concatenar("   L.SITUACAO, ");
		consulta.concatenar("   L.DESCARTADA, ");
		consulta.concatenar("   TL.NOME AS TIPOLICITACAO ");
		consulta.concatenar(" FROM ");
		consulta.concatenar("   LICITACAO L ");
		consulta.concatenar("     JOIN TIPOLICITACAO TL ON (TL.CODTIPOLICITACAO=L.CODTIPOLICITACAO) ");
		// First branch: the licitação itself carries the COVID-19 attendance flag.
		consulta.concatenar(" WHERE L.ATENDIMENTOCOVID2019 =1 ");
		// The entity code is spliced in as a literal and must be repeated in each branch, because
		// UNION applies each WHERE separately; without it in one branch, that branch would return
		// all entities.
		if(codEntidade != null) {
			consulta.concatenar("   AND L.CODENTIDADE="+codEntidade);
		}
		consulta.concatenar(" UNION ");
		consulta.concatenar(" SELECT ");
		consulta.concatenar("   L.CODENTIDADE, "); 
		consulta.concatenar("   L.EXERCICIO, ");
		consulta.concatenar("   L.CODLICITACAO, ");
		consulta.concatenar("   L.CODTIPOLICITACAO, ");
		consulta.concatenar("   L.NATUREZAPROCEDIMENTO, ");
		consulta.concatenar("   L.CODPROCESSO, ");
		consulta.concatenar("   L.EXERCICIOPROCESSO, ");
		consulta.concatenar("   L.SITUACAO, ");
		consulta.concatenar("   L.DESCARTADA, ");
		consulta.concatenar("   TL.NOME AS TIPOLICITACAO ");
		consulta.concatenar(" FROM ");
		consulta.concatenar("   LICITACAO L ");
		consulta.concatenar("     JOIN TIPOLICITACAO TL ON (TL.CODTIPOLICITACAO=L.CODTIPOLICITACAO) ");
		// Second branch: follows the licitação to the process it generated, then to its
		// solicitation, the solicitation's budget allocations, the expense account source and
		// account, up to a project activity flagged for COVID-19.
		consulta.concatenar("     JOIN PROCESSO P ON (P.CODENTIDADEGERADO=L.CODENTIDADEPROCESSO AND P.EXERCICIOGERADO=L.EXERCICIOPROCESSO AND ");
		consulta.concatenar("     					  P.CODPROCESSOGERADO=L.CODPROCESSO AND P.CODTIPOPROCESSOGERADO=L.CODTIPOPROCESSO) ");
		consulta.concatenar("     JOIN SLCSOLICITACAO S ON (S.CODENTIDADE=P.CODENTIDADE AND S.EXERCICIO=P.EXERCICIO AND S.CODPROCESSO=P.CODPROCESSO AND S.CODTIPOPROCESSO=P.CODTIPOPROCESSO) ");
		consulta.concatenar("     JOIN SCP55_SOLICITACAODOTACAO SD ON (SD.IDSOLICITACAO=S.IDSOLICITACAO) ");
		consulta.concatenar("     JOIN SCP55_CONTADESPESAFONTE CDF ON (CDF.IDCONTADESPESAFONTE=SD.IDCONTADESPESAFONTE) ");
		consulta.concatenar("     JOIN SCP55_CONTADESPESA CD ON (CD.IDCONTADESPESA=CDF.IDCONTADESPESA) ");
		consulta.concatenar("     JOIN SCP55_PROJETOATIVIDADE PA ON (PA.IDPROJETOATIVIDADE=CD.IDPROJETOATIVIDADE) ");
		consulta.concatenar(" WHERE PA.FLAGCOVID19=1 ");
		if(codEntidade != null) {
			consulta.concatenar("   AND L.CODENTIDADE="+codEntidade);
		}
		consulta.concatenar(" UNION ");
		consulta.concatenar(" SELECT ");
		consulta.concatenar("   L.CODENTIDADE, "); 
		consulta.concatenar("   L.EXERCICIO, ");
		consulta.concatenar("   L.CODLICITACAO, ");
		consulta.concatenar("   L.CODTIPOLICITACAO, ");
		consulta.concatenar("   L.NATUREZAPROCEDIMENTO, ");
		consulta.concatenar("   L.CODPROCESSO, ");
		consulta.concatenar("   L.EXERCICIOPROCESSO, ");
		consulta.concatenar("   L.SITUACAO, ");
		consulta.concatenar("   L.DESCARTADA, ");
		consulta.concatenar("   TL.NOME AS TIPOLICITACAO ");
		consulta.concatenar(" FROM ");
		consulta.concatenar("   LICITACAO L ");
		consulta.concatenar("     JOIN TIPOLICITACAO TL ON (TL.CODTIPOLICITACAO=L.CODTIPOLICITACAO) ");
		// Third branch: commitment details that reference this licitação by type, entity, number
		// and exercise, whose standard history entry is flagged for COVID-19.
		consulta.concatenar("     JOIN SCP55_EMPENHODETALHE ED ON (ED.CODTIPOLICITACAO=L.CODTIPOLICITACAO AND ED.CODENTIDADELICITACAO=L.CODENTIDADE AND ");
		consulta.concatenar("     							ED.NUMEROLICITACAO=L.CODLICITACAO AND ED.EXERCICIOLICITACAO=L.EXERCICIO) ");
		consulta.concatenar("     JOIN SCP55_HISTORICOPADRAO HP ON (HP.IDHISTORICOPADRAO=ED.IDHISTORICOPADRAO) ");
		consulta.concatenar(" WHERE HP.FLAGCOVID19=1 ");
		if(codEntidade != null) {
			consulta.concatenar("   AND L.CODENTIDADE="+codEntidade);
		}
		// Positional ordering over the whole union, by exercise then licitação number; the caller
		// only uses contains, so the order does not affect the result.
		consulta.concatenar(" ORDER BY 2, 3 ");
		
		List<LicitacaoModel.PK> pks = new ArrayList<>();
		List<Object> objetos = this.conexao.buscarSqlNativo(consulta);
		Object[] campos;
		LicitacaoModel.PK pk;
		// Each native row is an Object array whose first four positions are entity, exercise,
		// licitação number and licitação type, the same fields as the composite key.
		for(Object objeto : objetos) {
			campos = (Object[]) objeto;
			pk = new LicitacaoModel.PK();
			pk.setCodEntidade(TreatObject.getIntegerFromObject(campos[0]));
			pk.setExercicio(TreatObject.getIntegerFromObject(campos[1]));
			pk.setCodLicitacao(TreatObject.getIntegerFromObject(campos[2]));
			pk.setCodTipoLicitacao(TreatObject.getIntegerFromObject(campos[3]));
			pks.add(pk);
		}
		
		return pks;
	}
	
	/**
	 * Turns a native text or binary column into a String decoded as ISO-8859-1, one character per
	 * byte. For example, bytes 0x41 and 0xE9 become "Aé". Null input gives null.
	 */
	private String converteBlobEmString(Object descricao) {
		String desc = null;
		if(descricao != null) {
			try {
				// Anything that is not a Blob is cast to byte[]; a value of another type fails
				// that cast and, through the outer catch, yields null.
				if (!(descricao instanceof Blob)) {
						desc = new String((byte[])descricao, StandardCharsets.ISO_8859_1);
				} else {
					// JDBC Blob positions start at 1, so this reads the whole content; the length
					// is narrowed to int before reading.
					byte[] bytes = ((Blob) descricao).getBytes(1, (int) ((Blob) descricao).length());
					try {
						desc = new String(bytes, StandardCharsets.ISO_8859_1);
					} catch (Exception e) {
						desc = new String(bytes);
					}
				
				}
			} catch (Exception e) {
				// Any failure, such as an SQLException while reading the Blob, is swallowed and
				// reported as a null text.
				desc = null;
			}
		}
		
		return desc;
	}

	/**
	 * Locates the process generated from the licitação's process key, joins it to its solicitation
	 * and returns that solicitation's justification text. Only the first result row is taken when
	 * several solicitations match.
	 */
	public String buscarJustificativaSolicitacao(LicitacaoModel licitacao) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT S.JUSTIFICATIVA FROM PROCESSO P ");
		consulta.concatenar(" JOIN SLCSOLICITACAO S ON (S.CODENTIDADE=P.CODENTIDADE AND S.EXERCICIO=P.EXERCICIO ");
		consulta.concatenar(" 							AND S.CODPROCESSO=P.CODPROCESSO AND S.CODTIPOPROCESSO=P.CODTIPOPROCESSO) ");
		// The four process-key fields of the licitação are compared with the *GERADO columns,
		// which is how a licitação is tied to the process that produced it throughout this class.
		consulta.concatenar(" WHERE P.CODENTIDADEGERADO=:CODENTIDADEPROCESSO AND P.EXERCICIOGERADO=:EXERCICIOPROCESSO AND ");
		consulta.concatenar(" P.CODPROCESSOGERADO=:CODPROCESSO AND P.CODTIPOPROCESSOGERADO=:CODTIPOPROCESSO ");
		consulta.adicionarParametro("CODENTIDADEPROCESSO", licitacao.getCodEntidadeProcesso());
		consulta.adicionarParametro("EXERCICIOPROCESSO", licitacao.getExercicioProcesso());
		consulta.adicionarParametro("CODPROCESSO", licitacao.getCodProcesso());
		consulta.adicionarParametro("CODTIPOPROCESSO", licitacao.getCodTipoProcesso());
		
		Object desc = this.conexao.buscarPrimeiroResultadoNativo(consulta);
		
		return this.converteBlobEmString(desc);
	}

	/**
	 * Reads one product's description by code and decodes it through converteBlobEmString, so
	 * binary descriptions come back as text.
	 */
	public String buscarDescricaoProduto(Integer codProduto) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT PROD.DESCRICAO AS DESCPRODUTO FROM PRODUTO PROD WHERE PROD.CODPRODUTO= :codProduto ");
		consulta.adicionarParametro("codProduto", codProduto);
		
		Object desc = this.conexao.buscarPrimeiroResultadoNativo(consulta);
		
		return this.converteBlobEmString(desc);
	}

	/**
	 * Returns one view per lote, item and product of the licitação's solicitations, with the
	 * highest maximum price and summed quantity across them. Each row costs two further queries
	 * (description and results), and its outcome text is derived from the result rows.
	 * semIndicacaoValorMax is only copied onto each view.
	 */
	public List<LicitacaoItemCovid19ModelView> listarItens(LicitacaoModel.PK chaveComposta, String situacaoLicitacao, Boolean semIndicacaoValorMax) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT ");
		consulta.concatenar("   SL.CODLOTE, ");
		consulta.concatenar("   SI.ITEM, ");
		consulta.concatenar("   PROD.CODPRODUTO, ");
		consulta.concatenar("   PROD.NOME AS NOMEPRODUTO, ");
		consulta.concatenar("   MAX(SI.PRECOMAXIMO) AS PRECOMAXIMO, ");
		consulta.concatenar("   SUM(SI.QUANTIDADE) AS QUANTIDADE ");
		consulta.concatenar(" FROM ");
		consulta.concatenar("   LICITACAO L ");
		consulta.concatenar("     JOIN PROCESSO P ON P.CODENTIDADEGERADO     = L.CODENTIDADEPROCESSO AND ");
		consulta.concatenar("                        P.EXERCICIOGERADO       = L.EXERCICIOPROCESSO AND ");
		consulta.concatenar("                        P.CODPROCESSOGERADO     = L.CODPROCESSO AND ");
		consulta.concatenar("                        P.CODTIPOPROCESSOGERADO = L.CODTIPOPROCESSO AND ");
		// Processes whose FINALIZADOGEROURP is '1' are excluded; under SQL comparison rules a NULL
		// in that column is excluded as well.
		consulta.concatenar("                        P.FINALIZADOGEROURP    <> '1' ");
		consulta.concatenar("     JOIN SLCSOLICITACAO S ON S.CODENTIDADE     = P.CODENTIDADE AND ");
		consulta.concatenar("                              S.EXERCICIO       = P.EXERCICIO AND ");
		consulta.concatenar("                              S.CODPROCESSO     = P.CODPROCESSO AND ");
		consulta.concatenar("                              S.CODTIPOPROCESSO = P.CODTIPOPROCESSO ");
		consulta.concatenar("     JOIN SLCSOLICITACAOITEM SI ON SI.IDSOLICITACAO = S.IDSOLICITACAO ");
		consulta.concatenar("     JOIN SLCSOLICITACAOLOTE SL ON SL.IDSOLICITACAOLOTE = SI.IDSOLICITACAOLOTE ");
		consulta.concatenar("     JOIN PRODUTO PROD ON PROD.CODPRODUTO = SI.CODPRODUTO ");
		consulta.concatenar(" WHERE ");
		consulta.concatenar("   L.CODENTIDADE      = :CODENTIDADE AND ");
		consulta.concatenar("   L.EXERCICIO        = :EXERCICIO AND ");
		consulta.concatenar("   L.CODLICITACAO     = :CODLICITACAO AND ");
		consulta.concatenar("   L.CODTIPOLICITACAO = :CODTIPOLICITACAO ");
		// Grouping adds product code and name to lote and item, so the same lote and item with two
		// products produce two rows.
		consulta.concatenar(" GROUP BY ");
		consulta.concatenar("   L.CODENTIDADE, ");
		consulta.concatenar("   L.EXERCICIO, ");
		consulta.concatenar("   L.CODLICITACAO, ");
		consulta.concatenar("   L.CODTIPOLICITACAO, ");
		consulta.concatenar("   SL.CODLOTE, ");
		consulta.concatenar("   SI.ITEM, ");
		consulta.concatenar("   PROD.CODPRODUTO, ");
		consulta.concatenar("   PROD.NOME ");
		consulta.concatenar(" ORDER BY ");
		consulta.concatenar("   SL.CODLOTE, ");
		consulta.concatenar("   SI.ITEM ");
		
		consulta.adicionarParametro("CODENTIDADE", chaveComposta.getCodEntidade());
		consulta.adicionarParametro("EXERCICIO", chaveComposta.getExercicio());
		consulta.adicionarParametro("CODLICITACAO", chaveComposta.getCodLicitacao());
		consulta.adicionarParametro("CODTIPOLICITACAO", chaveComposta.getCodTipoLicitacao());
		
		LicitacaoItemCovid19ModelView item;
		List<LicitacaoItemCovid19ModelView> itens = new ArrayList<>();
		// Rows come back ordered by lote then item, and the result list keeps that order.
		List<Object> objetos = this.conexao.buscarSqlNativo(consulta);
		Object[] campos;
		String situacao;
		double precoCompra;
		int selecionados;
		int numeroDeMicroOuPequenaEmpresas;
		double maiorPreco;
		ConsultaComParametros consultaResultado;
		for (Object objeto : objetos) {
			campos = (Object[]) objeto;
			item = new LicitacaoItemCovid19ModelView();
			item.setCodLote(TreatObject.getIntegerFromObject(campos[0]));
			item.setItem(TreatObject.getIntegerFromObject(campos[1]));
			item.setCodProduto(TreatObject.getIntegerFromObject(campos[2]));
			item.setNomeProduto(TreatObject.getStringFromObject(campos[3]));
			// A separate query per item fetches the description, since it is not part of the
			// grouped select.
			item.setDescProduto(TreatNull.getString(this.buscarDescricaoProduto(item.getCodProduto())));
			item.setPrecoMaximo(TreatObject.getDoubleFromObject(campos[4]));
			item.setQuantidade(TreatObject.getDoubleFromObject(campos[5]));
			item.setSemIndicacaoValorMax(semIndicacaoValorMax);
			
			// EHME is 1 when the supplier has the given process/document registered
			consultaResultado = new ConsultaComParametros();
			consultaResultado.concatenar(" SELECT ");
			consultaResultado.concatenar("     LR.PRECO, ");
			consultaResultado.concatenar("     LR.SELECIONADO, ");
			// DISTINCT 1 keeps the scalar subquery to at most one row, so EHME is either 1 or NULL
			// for each result row.
			consultaResultado.concatenar("     " + "(SELECT DISTINCT 1 ");
			consultaResultado.concatenar("     " + "FROM SLCLICITACAOFORNECEDOR LF ");
			consultaResultado.concatenar("     " 	+ "JOIN SLCLICITACAOFORNECEDORDOCRTF LFDR ON LFDR.CODENTIDADE = LF.CODENTIDADE AND "
							+ "LFDR.EXERCICIO = LF.EXERCICIO AND "
							+ "LFDR.CODLICITACAO = LF.CODLICITACAO AND " 
							+ "LFDR.CODTIPOLICITACAO = LF.CODTIPOLICITACAO AND "
							+ "LFDR.CODFORNECEDOR = LF.CODFORNECEDOR ");
			consultaResultado.concatenar("     " 	+ "WHERE ");
			consultaResultado.concatenar("     " 	+ "LF.CODENTIDADE      = LR.CODENTIDADE AND ");
			consultaResultado.concatenar("     " 	+ "LF.EXERCICIO        = LR.EXERCICIO AND ");
			consultaResultado.concatenar("     " 	+ "LF.CODLICITACAO     = LR.CODLICITACAO AND ");
			consultaResultado.concatenar("     " 	+ "LF.CODTIPOLICITACAO = LR.CODTIPOLICITACAO AND ");
			consultaResultado.concatenar("     " 	+ "LF.CODFORNECEDOR    = LR.CODFORNECEDOR AND ");
			consultaResultado.concatenar("     " 	+ "LFDR.CODPROCESSO    = :CODPROCESSO AND ");
			consultaResultado.concatenar("     " 	+ "LFDR.CODDOCUMENTO   = :CODDOCUMENTO ");
			consultaResultado.concatenar("     " + ") AS EHME ");
			consultaResultado.concatenar(" FROM LICITACAORESULTADO LR ");
			consultaResultado.concatenar(" WHERE ");
			consultaResultado.concatenar("     " + "LR.CODENTIDADE      = :CODENTIDADE AND ");
			consultaResultado.concatenar("     " + "LR.EXERCICIO        = :EXERCICIO AND ");
			consultaResultado.concatenar("     " + "LR.CODLICITACAO     = :CODLICITACAO AND ");
			consultaResultado.concatenar("     " + "LR.CODTIPOLICITACAO = :CODTIPOLICITACAO ");
			
			// When the lote or item is null its condition is left out, so result rows of every
			// lote, or every item, of the licitação are counted for this row.
			if(item.getCodLote() != null) {
				consultaResultado.concatenar(" AND LR.LOTE = :CODLOTE  ");
				consultaResultado.adicionarParametro("CODLOTE", item.getCodLote());
			}
			if(item.getItem() != null) {
				consultaResultado.concatenar(" AND LR.ITEM = :CODITEM ");
				consultaResultado.adicionarParametro("CODITEM", item.getItem());
			}

			consultaResultado.adicionarParametro("CODENTIDADE", chaveComposta.getCodEntidade());
			consultaResultado.adicionarParametro("EXERCICIO", chaveComposta.getExercicio());
			consultaResultado.adicionarParametro("CODLICITACAO", chaveComposta.getCodLicitacao());
			consultaResultado.adicionarParametro("CODTIPOLICITACAO", chaveComposta.getCodTipoLicitacao());
			// The subquery's process and document codes are fixed values bound on every call, so
			// every item is checked against the same registration.
			consultaResultado.adicionarParametro("CODPROCESSO", 5);
			consultaResultado.adicionarParametro("CODDOCUMENTO", 1);
			
			List<Object> objetosResultados = this.conexao.buscarSqlNativo(consultaResultado);
			
			// The counters live outside the loop and are reset here so that nothing carries over
			// from the previous item.
			precoCompra = 0.0;
			situacao = "";
			selecionados = 0;
			numeroDeMicroOuPequenaEmpresas = 0;
			maiorPreco = 0.0;
			
			// Scans all result rows of the item: tracks the highest price, counts selected rows
			// and rows with EHME set, and keeps the price of the last selected row.
			for(Object objetoResultado : objetosResultados) {
				Object[] camposResultado = (Object[]) objetoResultado;
				double preco = TreatNull.getDoubleDeUmObject(camposResultado[0]);
				boolean selecionado = TreatNull.getBoolean(TreatObject.getBooleanFromObject(camposResultado[1]));
				boolean ehMicroOuPequenaEmpresa = TreatNull.getBoolean(TreatObject.getBooleanFromObject(camposResultado[2]));
				
				if(preco > maiorPreco) {
					maiorPreco = preco;
				}
				
				// With several selected rows, precoCompra ends as the price of whichever comes
				// last; the result query has no ORDER BY, so which one that is is not fixed.
				if(selecionado) {
					selecionados++;
					precoCompra = preco;
				}
				
				if(ehMicroOuPequenaEmpresa) {
					numeroDeMicroOuPequenaEmpresas++;
				}
			}
			
			// The order decides the outcome. Exactly one selected row gives Vencedor. If not, a
			// zero highest price gives Deserto, no selected row gives Frustrado, and from two
			// selected rows up it is Empate-ME when more than one row has EHME set, else Empate.
			// Example: prices 10 and 12 selected with EHME, 15 not selected, gives Empate-ME with
			// precoCompra 12 if that row comes last.
			if(selecionados == 1) {
				situacao = "Vencedor";
			} else if(maiorPreco == 0.0) {
				situacao = "Deserto";
			} else if(selecionados == 0) {
				situacao = "Frustrado";
			} else if(numeroDeMicroOuPequenaEmpresas > 1) {
				situacao = "Empate-ME";
			} else if(selecionados > 1) {
				situacao = "Empate";
			}			
			
			item.setPrecoCompra(precoCompra);
			item.setSituacao(situacao);
			
			// With no result rows the loop leaves maiorPreco at zero, which would read Deserto;
			// the licitação-level situation passed in replaces it.
			if(objetosResultados == null || objetosResultados.isEmpty()) {
				item.setSituacao(situacaoLicitacao);
			}

			itens.add(item);
		}
		
		return itens;
	}
	
	/**
	 * Loads the licitação addressed by the form's key, then fills its total maximum price and that
	 * total written out in words, in that order, since the words are built from the stored number.
	 */
	public LicitacaoModel getLicitacao(LicitacoesCovid19ReportModel formulario){
		LicitacaoModel licitacao = this.buscaLicitacao(formulario.getPk().getCodEntidade(), 
				formulario.getPk().getExercicio(), 
				formulario.getPk().getCodLicitacao(),
				formulario.getPk().getCodTipoLicitacao());
		licitacao.setVlPrecoMaximo(this.getPrecoMaximo(licitacao));
		licitacao.setVlPrecoMaximoExtenso(NumberExtense.toString(licitacao.getVlPrecoMaximo()));
		return licitacao;
	}
	
	private LicitacaoModel buscaLicitacao(Integer codEntidade, Integer exercicio, Integer codLicitacao, Integer codTipoLicitacao) {
		// A new LicitacaoBO is created on each call over the same connection, so both share its
		// transaction and entity manager.
		return new LicitacaoBO(this.conexao).buscaLicitacao(codEntidade, exercicio, codLicitacao, codTipoLicitacao); 
	}
	
	/**
	 * Sums, over groups of solicitation lote id, item and product, the summed quantity times the
	 * highest maximum price. For example, 10 units at 2.5 plus 4 units at 3.0 gives 37.0. Unlike
	 * listarItens, finalized processes are not filtered out here.
	 */
	private Double getPrecoMaximo(LicitacaoModel licitacao) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT l.codEntidade, l.exercicio, l.codLicitacao, l.codTipoLicitacao, ls.idSolicitacaoLote as codLoteSolicitacao, ");
		// MIN(precoMinimo) and the key columns are selected but only positions 7 and 9 are read
		// below.
		sql.append(" its.item, its.codProduto, SUM(its.quantidade) AS quantidade, MIN(its.precoMinimo) AS precoMinimo, MAX(its.precoMaximo) AS precoMaximo ");
		sql.append(" FROM licitacao l ");
		sql.append(" 	JOIN processo p ON p.codEntidadeGerado = l.codEntidadeProcesso AND p.exercicioGerado = l.exercicioProcesso AND p.codProcessoGerado = l.codProcesso AND p.codTipoProcessoGerado = l.codTipoProcesso ");
		sql.append(" 	JOIN slcSolicitacao s ON s.codEntidade = p.codEntidade AND s.exercicio = p.exercicio AND s.codProcesso = p.codProcesso AND s.codTipoProcesso = p.codTipoProcesso ");
		sql.append(" 	JOIN slcSolicitacaoItem its ON its.idSolicitacao = s.idSolicitacao ");
		sql.append(" 	JOIN slcSolicitacaoLote ls ON ls.idSolicitacaoLote = its.idSolicitacaoLote ");
		// The key values are written into the SQL as literals; a null component becomes the text
		// null, the comparison matches nothing and the total stays 0.0.
		sql.append(" WHERE l.codEntidade = "+licitacao.getPk().getCodEntidade()+" ");
		sql.append(" 	AND l.exercicio = "+licitacao.getPk().getExercicio()+" ");
		sql.append(" 	AND l.codLicitacao = "+licitacao.getPk().getCodLicitacao()+" ");
		sql.append(" 	AND l.codTipoLicitacao = "+licitacao.getPk().getCodTipoLicitacao()+" ");
		sql.append(" GROUP BY l.codEntidade, l.exercicio, l.codLicitacao, l.codTipoLicitacao, ls.idSolicitacaoLote, its.item, its.codProduto ");

		// Runs directly on the connection's entity manager rather than through the Conexao query
		// helpers used elsewhere in this class.
		@SuppressWarnings("unchecked")
		List<Object[]> list = this.conexao.getEntityManager().createNativeQuery(sql.toString()).getResultList();
		Double vlPrecoMaximo = 0.00d;
		// sum of quantidade * precoMaximo
		for (Object[] arObject : list) {
			// Indexes 7 and 9 are quantidade and precoMaximo in the select list above; a missing
			// value counts as zero. Reordering that list changes what is multiplied.
			vlPrecoMaximo += TreatNull.getDoubleDeUmObject(arObject[7]) * TreatNull.getDoubleDeUmObject(arObject[9]);
		}
		
		return vlPrecoMaximo;
	}
	
	/**
	 * Addresses one document version by all eight key parts taken from the form; none of them is
	 * optional, so each must be filled for the row to be found.
	 */
	public SlcLicitacaoDocumentoVersaoModel getLicitacaoDocumentoVersao(LicitacoesCovid19ReportModel formulario){
		
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT ldv FROM SlcLicitacaoDocumentoVersaoModel ldv ");
		consulta.concatenar(" WHERE ldv.pk.codEntidade = :codEntidade ");
		consulta.adicionarParametro("codEntidade", formulario.getCodEntidade());
		consulta.concatenar("	AND ldv.pk.exercicio = :exercicio ");
		consulta.adicionarParametro("exercicio", formulario.getExercicio());
		consulta.concatenar(" 	AND ldv.pk.codLicitacao = :codLicitacao ");
		consulta.adicionarParametro("codLicitacao", formulario.getCodLicitacao());
		consulta.concatenar(" 	AND ldv.pk.codTipoLicitacao = :codTipoLicitacao ");
		consulta.adicionarParametro("codTipoLicitacao", formulario.getCodTipoLicitacao());
		consulta.concatenar(" 	AND ldv.pk.codProcesso = :codProcesso ");
		consulta.adicionarParametro("codProcesso", formulario.getCodProcesso());
		consulta.concatenar(" 	AND ldv.pk.codDocumento = :codDocumento ");
		consulta.adicionarParametro("codDocumento", formulario.getCodDocumento());
		consulta.concatenar(" 	AND ldv.pk.codModelo = :codModelo ");
		consulta.adicionarParametro("codModelo", formulario.getCodModelo());
		consulta.concatenar(" 	AND ldv.pk.ordem = :ordem ");
		consulta.adicionarParametro("ordem", formulario.getOrdem());

		return (SlcLicitacaoDocumentoVersaoModel) this.conexao.buscarResultadoUnico(consulta);
	}

	/**
	 * Loads an attachment by primary key using the id held in the form.
	 */
	public Scp55LicitacaoAnexoModel getAnexoPorId(LicitacoesCovid19ReportModel formulario) {
		return conexao.buscar(Scp55LicitacaoAnexoModel.class, formulario.getIdLicitacaoAnexo());
	}

	/**
	 * Same primary-key lookup as getAnexoPorId, with the id given directly.
	 */
	public Scp55LicitacaoAnexoModel buscarLicitacaoAnexoPorId(Integer idContratoAnexo) {
		return conexao.buscar(Scp55LicitacaoAnexoModel.class, idContratoAnexo);
	}
	
	/**
	 * Sets the report names first, then lets ContabilidadeReportBO initialize the model. The
	 * result must be a LicitacoesCovid19ReportModel, or the cast fails. The exercise is copied
	 * over from the incoming model before the listing runs.
	 */
	public ZensaRenReportModel process(ZensaRenReportModel reportModelParam) {
		reportModelParam.setNmRelatorio(NOME_DO_RELATORIO);
		reportModelParam.setNmReportFile(File.separator + NOME_DO_JASPER);
		reportModelParam.setExternalName(NOME_DO_ARQUIVO);

		LicitacoesCovid19ReportModel reportModel = (LicitacoesCovid19ReportModel) new ContabilidadeReportBO(this.conexao).initializeReportModel(reportModelParam);
		reportModel.setExercicio(reportModelParam.getExercicio());
		// The listing reads its filters from the initialized model and stores the filtered rows on
		// it.
		reportModel = getListLicitacao(reportModel);

		// The entity header lines are filled only for a single entity; with no entity code they
		// are left as initialized.
		if(reportModelParam.getCodEntidade() != null) {
			EntidadeModel entidade = conexao.buscar(EntidadeModel.class, reportModelParam.getCodEntidade());
			reportModel.setDsEntidade("Município de " + entidade.getCidade().getNome());
			reportModel.setNmEntidade(entidade.getNome());
		}
		// SimpleDateFormat prints the full year for any count of y other than two, so the three
		// letters here still give the whole year after the day and month.
		reportModel.setPeriodoPorExtenco("Emitido em: " + new SimpleDateFormat("dd/MM/yyy").format(new Date()));

		return reportModel;
	}
	
	public String getCriteriosDeSelecao(LicitacoesCovid19ReportModel formulario) {
		StringBuilder criterios = new StringBuilder();
		String labelEntidade = "Entidade: ";
		if (formulario.getCodEntidade() == null) {
			criterios.append(labelEntidade + "Todas\n");
		} else {
			// Uses the entity name already stored on the form (process sets it) instead of
			// querying the entity again.
			criterios.append(labelEntidade + formulario.getNmEntidade() + "\n");
		}
		
		String labelSituacao = "Situação: ";
		if(formulario.getTpSituacaoLicitacao() == null) {
			criterios.append(labelSituacao + "Todas\n");
		}else {
			criterios.append(labelSituacao + formulario.getTpSituacaoLicitacao().getDescription() + "\n");
		}
		
		String labelExercicio = "Exercício: ";
		if (formulario.getExercicio() == null) {
			criterios.append(labelExercicio + "Todos\n");
		} else {
			criterios.append(labelExercicio + formulario.getExercicio() + "\n");
		}
		
		String labelModalidade = "Modalidade: ";
		if(formulario.getIdTipoLicitacao() == null){
			criterios.append(labelModalidade + "Todas\n");
		}else {
			// The modality name needs a lookup of the type record for its id.
			criterios.append(labelModalidade + conexao.buscar(TipoLicitacaoModel.class, formulario.getIdTipoLicitacao()).getNome() + "\n");
		}
		
		// The period is shown only when both dates are set, which matches the rule
		// getListLicitacao uses to apply the date filter.
		if(formulario.getDtInicial() != null && formulario.getDtFinal() != null){
			criterios.append("Período de abertura: \n");
			String labelDataInicial = "  De: " ;
			if(formulario.getDtInicial() != null) {
				criterios.append(labelDataInicial + Formatter.formataDataDDMMYYYY(formulario.getDtInicial()) + "\n");
			}
			String labelDataFinal = "  Até: ";
			if(formulario.getDtFinal() != null) {
				criterios.append(labelDataFinal + Formatter.formataDataDDMMYYYY(formulario.getDtFinal()) + "\n");
			}			
		}else {
			criterios.append("Período de abertura: Todos \n");
		}
		
		return criterios.toString();
	}

	/**
	 * Returns one view per selected result row, ordered by supplier name, lote and item, so a tie
	 * with several selected suppliers yields several rows for the same item. Each row costs one
	 * extra query for its maximum price.
	 */
	public List<LicitacaoFornecedorVencedorItemCovid19ModelView> listarFornecedoresVencedoresItens(
			LicitacaoModel.PK chaveComposta, Boolean semIndicacaoValorMax, Boolean exibirCpf) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT ");
		consulta.concatenar("     LICR.LOTE AS CODLOTE, ");
		consulta.concatenar("     LICR.ITEM, ");
		consulta.concatenar("     PROD.CODPRODUTO, ");
		consulta.concatenar("     PROD.NOME AS NOMEPRODUTO, ");
		consulta.concatenar("     LICR.QUANTIDADE, ");
		consulta.concatenar("     LICR.PRECO, ");
		consulta.concatenar("     PESS.NOME AS NOMEFORNECEDOR, ");
		consulta.concatenar("     PESSJ.CNPJ, ");
		consulta.concatenar("     PESSF.CPF, ");
		consulta.concatenar("     PROD.DESCRICAO AS DESCPRODUTO ");
		consulta.concatenar(" FROM LICITACAORESULTADO LICR ");
		consulta.concatenar(" JOIN LICITACAO LICI ON LICI.CODENTIDADE      = LICR.CODENTIDADE ");
		consulta.concatenar("                   AND LICI.EXERCICIO        = LICR.EXERCICIO ");
		consulta.concatenar("                   AND LICI.CODLICITACAO     = LICR.CODLICITACAO ");
		consulta.concatenar("                   AND LICI.CODTIPOLICITACAO = LICR.CODTIPOLICITACAO ");
		consulta.concatenar(" JOIN TIPOLICITACAO TPLIC ON TPLIC.CODTIPOLICITACAO = LICI.CODTIPOLICITACAO ");
		consulta.concatenar(" JOIN PESSOA PESS ON PESS.CODPESSOA   = LICR.CODFORNECEDOR ");
		consulta.concatenar(" LEFT JOIN PESSOAJURIDICA PESSJ ON PESSJ.CODPESSOA = PESS.CODPESSOA ");
		consulta.concatenar(" LEFT JOIN PESSOAFISICA   PESSF ON PESSF.CODPESSOA = PESS.CODPESSOA ");
		consulta.concatenar(" JOIN PRODUTO PROD ON PROD.CODPRODUTO = LICR.CODPRODUTO ");
		consulta.concatenar(" LEFT JOIN SLCSTATUSLICITACAOFORNECEDOR SLF ON SLF.CODSTATUS = LICR.CODSTATUS ");
		consulta.concatenar(" LEFT JOIN SLC_PROCESSOLOTEITEM PLI ON PLI.IDPROCESSOLOTEITEM = LICR.IDPROCESSOLOTEITEM ");
		consulta.concatenar(" LEFT JOIN SLC_PROCESSOLOTE PL ON PL.IDPROCESSOLOTE = PLI.IDPROCESSOLOTE ");
		consulta.concatenar(" WHERE ");
		consulta.concatenar("     LICR.CODENTIDADE      = :CODENTIDADE AND ");
		consulta.concatenar("     LICR.EXERCICIO        = :EXERCICIO AND ");
		consulta.concatenar("     LICR.CODLICITACAO     = :CODLICITACAO AND ");
		consulta.concatenar("     LICR.CODTIPOLICITACAO = :CODTIPOLICITACAO AND ");
		consulta.concatenar("     LICR.SELECIONADO = 1 ");
		consulta.concatenar(" ORDER BY ");
		consulta.concatenar("     PESS.NOME, ");
		consulta.concatenar("     LICR.LOTE, ");
		consulta.concatenar("     LICR.ITEM ");
		
		consulta.adicionarParametro("CODENTIDADE", chaveComposta.getCodEntidade());
		consulta.adicionarParametro("EXERCICIO", chaveComposta.getExercicio());
		consulta.adicionarParametro("CODLICITACAO", chaveComposta.getCodLicitacao());
		consulta.adicionarParametro("CODTIPOLICITACAO", chaveComposta.getCodTipoLicitacao());
		
		LicitacaoFornecedorVencedorItemCovid19ModelView item;
		List<LicitacaoFornecedorVencedorItemCovid19ModelView> fornecedoresVencedoresItens = new ArrayList<>();
		List<Object> objetos = this.conexao.buscarSqlNativo(consulta);
		Object[] campos;
		String cnpjFornecedor;
		String cpfFornecedor;
		
		for(Object objeto : objetos) {
			campos = (Object[]) objeto;
			item = new LicitacaoFornecedorVencedorItemCovid19ModelView();
			item.setCodLote(TreatObject.getIntegerFromObject(campos[0]));
			item.setItem(TreatObject.getIntegerFromObject(campos[1]));
			item.setCodProduto(TreatObject.getIntegerFromObject(campos[2]));
			item.setNomeProduto(TreatObject.getStringFromObject(campos[3]));
			// The description is read from the main query's tenth column here, instead of the
			// per-item lookup used by listarItens.
			item.setDescProduto(this.converteBlobEmString(campos[9]));
			item.setQuantidade(TreatObject.getDoubleFromObject(campos[4]));
			item.setPrecoCompra(TreatObject.getDoubleFromObject(campos[5]));
			item.setNomeFornecedor(TreatObject.getStringFromObject(campos[6]));
			
			cnpjFornecedor = TreatObject.getStringFromObject(campos[7]);
			cpfFornecedor = TreatObject.getStringFromObject(campos[8]);
			
			// A CNPJ takes precedence when a person has both records; with neither, the document
			// is left unset.
			if(cnpjFornecedor != null) {
				item.setDocumentoFornecedor(Formatter.maskForCnpj(cnpjFornecedor));
			} else if (cpfFornecedor != null) {
				if(exibirCpf) {
					item.setDocumentoFornecedor(Formatter.maskForCpf(cpfFornecedor));
				} else {
					// show only the middle digits of the CPF
					if(cpfFornecedor.length() >= 11) {
						// Keeps the six characters after the first three and pads to the same
						// length. For example, 12345678901 becomes ***456789**, and values shorter
						// than eleven characters become empty.
						item.setDocumentoFornecedor("***" + cpfFornecedor.substring(3,9)+ "**");
					} else {
						item.setDocumentoFornecedor("");
					}
				}
			}

			// The maximum price comes from the solicitation side for this lote and item, not from
			// the result row.
			item.setPrecoMaximo(this.buscarPrecoMaximo(chaveComposta, item.getCodLote(), item.getItem()));
			item.setSemIndicacaoValorMax(semIndicacaoValorMax);
			
			fornecedoresVencedoresItens.add(item);
		}
		
		return fornecedoresVencedoresItens;
	}

	/**
	 * Runs the same joins and finalized-process filter as listarItens, narrowed to one lote and
	 * item, and returns that group's highest maximum price. It returns 0 when there are no rows. A
	 * null lote or item is bound as is, and its comparison matches nothing.
	 */
	private Double buscarPrecoMaximo(LicitacaoModel.PK chaveComposta, Integer codLote, Integer codItem) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT ");
		consulta.concatenar("   SL.CODLOTE, ");
		consulta.concatenar("   SI.ITEM, ");
		consulta.concatenar("   PROD.CODPRODUTO, ");
		consulta.concatenar("   PROD.NOME AS NOMEPRODUTO, ");
		consulta.concatenar("   MAX(SI.PRECOMAXIMO) AS PRECOMAXIMO ");
		consulta.concatenar(" FROM ");
		consulta.concatenar("   LICITACAO L ");
		consulta.concatenar("     JOIN PROCESSO P ON P.CODENTIDADEGERADO     = L.CODENTIDADEPROCESSO AND ");
		consulta.concatenar("                        P.EXERCICIOGERADO       = L.EXERCICIOPROCESSO AND ");
		consulta.concatenar("                        P.CODPROCESSOGERADO     = L.CODPROCESSO AND ");
		consulta.concatenar("                        P.CODTIPOPROCESSOGERADO = L.CODTIPOPROCESSO AND ");
		consulta.concatenar("                        P.FINALIZADOGEROURP    <> '1' ");
		consulta.concatenar("     JOIN SLCSOLICITACAO S ON S.CODENTIDADE     = P.CODENTIDADE AND ");
		consulta.concatenar("                              S.EXERCICIO       = P.EXERCICIO AND ");
		consulta.concatenar("                              S.CODPROCESSO     = P.CODPROCESSO AND ");
		consulta.concatenar("                              S.CODTIPOPROCESSO = P.CODTIPOPROCESSO ");
		consulta.concatenar("     JOIN SLCSOLICITACAOITEM SI ON SI.IDSOLICITACAO = S.IDSOLICITACAO ");
		consulta.concatenar("     JOIN SLCSOLICITACAOLOTE SL ON SL.IDSOLICITACAOLOTE = SI.IDSOLICITACAOLOTE ");
		consulta.concatenar("     JOIN PRODUTO PROD ON PROD.CODPRODUTO = SI.CODPRODUTO ");
		consulta.concatenar(" WHERE ");
		consulta.concatenar("   L.CODENTIDADE      = :CODENTIDADE AND ");
		consulta.concatenar("   L.EXERCICIO        = :EXERCICIO AND ");
		consulta.concatenar("   L.CODLICITACAO     = :CODLICITACAO AND ");
		consulta.concatenar("   L.CODTIPOLICITACAO = :CODTIPOLICITACAO AND ");
		consulta.concatenar("   SL.CODLOTE         = :CODLOTE AND ");
		consulta.concatenar("   SI.ITEM            = :CODITEM ");
		// Grouping still includes the product, so a lote and item with several products yields
		// several rows, and without an ORDER BY their order is not fixed.
		consulta.concatenar(" GROUP BY ");
		consulta.concatenar("   L.CODENTIDADE, ");
		consulta.concatenar("   L.EXERCICIO, ");
		consulta.concatenar("   L.CODLICITACAO, ");
		consulta.concatenar("   L.CODTIPOLICITACAO, ");
		consulta.concatenar("   SL.CODLOTE, ");
		consulta.concatenar("   SI.ITEM, ");
		consulta.concatenar("   PROD.CODPRODUTO, ");
		consulta.concatenar("   PROD.NOME ");

		consulta.adicionarParametro("CODENTIDADE", chaveComposta.getCodEntidade());
		consulta.adicionarParametro("EXERCICIO", chaveComposta.getExercicio());
		consulta.adicionarParametro("CODLICITACAO", chaveComposta.getCodLicitacao());
		consulta.adicionarParametro("CODTIPOLICITACAO", chaveComposta.getCodTipoLicitacao());
		consulta.adicionarParametro("CODLOTE", codLote);
		consulta.adicionarParametro("CODITEM", codItem);
		
		Object[] campos;
		Double precoMaximo = 0D;
		List<Object> objetos = this.conexao.buscarSqlNativo(consulta);
		// only the first row is used
		Iterator iterator = objetos.iterator();
		if(iterator.hasNext()) {
			Object objeto = iterator.next();
			campos = (Object[]) objeto;
			
			// Position 4 is the MAX(SI.PRECOMAXIMO) column of the select list above.
			precoMaximo = TreatObject.getDoubleFromObject(campos[4]);
		}
		
		return precoMaximo;
	}

}
