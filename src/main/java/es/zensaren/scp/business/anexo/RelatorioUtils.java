/*
 * Provides the lookups shared by report screens: which fiscal years and entities may be published,
 * how an entity selector is built and checked, and where explanatory notes, signatures and single
 * values come from. Queries run on the injected Conexao, either as ConsultaComParametros JPQL or
 * as native SQL through its EntityManager. The logged user in UsuarioSessao decides which exercise
 * statuses count and which entity is used as a fallback. A typical flow builds a SeletorEntidade
 * with montaSeletorDeEntidadesPorExercicio, checks it with validaEntidadesPorExercicio, which may
 * select the logged entity in place, and then passes it to the note, signature and letterhead
 * lookups.
 */
package es.zensaren.scp.business.anexo;

import es.brucutu.front.mensagem.EsMensagens;
import es.brucutu.utils.TreatDate;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.common.business.ConfigParametroScp55BO;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.zensaren.scp.business.base.AssinaturaReportModel;
import es.zensaren.scp.business.base.NotasExplicativasReportModel;
import es.scp.model.ResumoRelatorioLdoModel;
import es.scp55.model.Scp55RelNotaExpItemContabilModel;
import es.scp55.model.Scp55RelNotaExplicativaItemModel;
import es.scp55.model.Scp55RelNotaExplicativaModel;
import es.scp55.types.TipoRelNotaExplicativaType;
import es.sgpm.model.EntidadeModel;
import es.sgpm.model.ExercicioModel;
import es.sgpm.model.PessoaAssinaturaModel;
import es.sgpm.types.StatusType;
import es.sgpm.types.TipoEntidadeType;
import es.utilitarios.sessao.UsuarioSessao;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.swing.JEditorPane;
import javax.swing.text.EditorKit;

/**
 * Keeps no state besides the connection and session given at construction, and every method uses
 * them.
 */
public class RelatorioUtils  {

	/**
	 * Source of every query here, used for JPQL through buscar and for native SQL through its
	 * EntityManager.
	 */
	private Conexao conexao;
	/**
	 * Logged user whose login, entity code, operator code and name drive status filtering,
	 * fallbacks and signature names.
	 */
	private UsuarioSessao usuarioSessao;
	
	public RelatorioUtils(Conexao conexao, UsuarioSessao usuarioSessao){
		this.conexao = conexao;
		this.usuarioSessao = usuarioSessao;
	}
	
	/**
	 * Returns years from 2013 onward whose exercise row is flagged for the portal and whose status
	 * is in the montaInParaStatusExercicio list, newest first. DISTINCT turns a year shared by
	 * several entities into a single value.
	 */
	public Collection<Integer> getExerciciosPublicaveis() {
		ConsultaComParametros consulta = new ConsultaComParametros(Integer.class);
		
		consulta.concatenar(" SELECT DISTINCT exercicio.pk.exercicio ");
		consulta.concatenar(" FROM ExercicioModel exercicio ");
		consulta.concatenar(" WHERE exercicio.flagPublicarNoPortal = '1' ");
		consulta.concatenar(" AND exercicio.pk.exercicio >= 2013 ");
		consulta.concatenar(" AND exercicio.status in ( " + montaInParaStatusExercicio() + ") ");
		consulta.concatenar(" ORDER BY exercicio.pk.exercicio DESC ");
		
		return this.conexao.buscar(consulta);
	}
	
	/**
	 * Keeps the published years up to 2014 in the same descending order; for example, published
	 * 2016, 2014 and 2013 give 2014 and 2013. Each of these filter methods runs the query again.
	 */
	public Collection<Integer> getExerciciosPublicaveisAte2014() {
		Collection<Integer> exercicios = new ArrayList<Integer>();
		for (Integer exercicio : getExerciciosPublicaveis() ) {
			if ( exercicio <= 2014 ) {
				exercicios.add(exercicio);
			}
		}
		return exercicios;
	}
	
	//até 2017
	public Collection<Integer> getExerciciosPublicaveisAte2017() {
		Collection<Integer> exercicios = new ArrayList<Integer>();
		for (Integer exercicio : getExerciciosPublicaveis() ) {
			if ( exercicio <= 2017 ) {
				exercicios.add(exercicio);
			}
		}
		return exercicios;
	}
	
	/**
	 * The lower bound is inclusive, so 2015 itself is kept, and the order stays newest first.
	 */
	public Collection<Integer> getExerciciosPublicaveisApartir2015() {
		Collection<Integer> exercicios = new ArrayList<Integer>();
		
		for (Integer exercicio : getExerciciosPublicaveis() ) {
			if ( exercicio >= 2015 ) {
				exercicios.add(exercicio);
			}
		}
		
		return exercicios;
	}
	
	public Collection<Integer> getExerciciosPublicaveisApartir2018() {
		Collection<Integer> exercicios = new ArrayList<Integer>();
		for (Integer exercicio : getExerciciosPublicaveis() ) {
			if ( exercicio >= 2018 ) {
				exercicios.add(exercicio);
			}
		}
		return exercicios;
	}

	/**
	 * Native SQL that lists each entity with a portal-flagged exercise of an accepted status in
	 * the given year, ordered by name. The year is concatenated into the text, and the callers in
	 * this class check it for null first.
	 */
	public Collection<EntidadeModel> getEntidadesPublicaveisPorExercicio(Integer nrExercicio) {
		
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT DISTINCT entidade.codEntidade, entidade.nome, entidade.tipoEntidade ");
		sql.append(" FROM EXERCICIO exercicio ");
		sql.append(" 	JOIN ENTIDADE entidade on (exercicio.codentidade = entidade.codEntidade) ");
		sql.append(" WHERE exercicio.flagPublicarNoPortal = '1' ");
		sql.append(" 	AND exercicio.status in (" + montaInParaStatusExercicio() + ") ");
		sql.append(" 	AND exercicio.exercicio = " + nrExercicio);
		sql.append(" ORDER BY entidade.nome ");
		
		// The native query returns each row as an Object[] in SELECT order: code, name, type.
		Query query = this.conexao.getEntityManager().createNativeQuery(sql.toString());
		
		Collection<EntidadeModel> entidades = new ArrayList<EntidadeModel>();
		
		Collection<Object[]> resultCollection = query.getResultList();
		
		for (Object[] result : resultCollection) {
			EntidadeModel entidade = new EntidadeModel();
			entidade.setCodEntidade(TreatObject.getIntegerFromObject(result[0]));
			entidade.setNome(TreatObject.getStringFromObject(result[1]));
			
			// A null type column becomes NAO_ENUMERADO rather than being passed to getType, so
			// each built entity has a type set.
			if ( TreatObject.getIntegerFromObject(result[2]) == null ) {
				entidade.setTipoEntidade(TipoEntidadeType.NAO_ENUMERADO);
			} else {
				entidade.setTipoEntidade(TipoEntidadeType.getType(TreatObject.getIntegerFromObject(result[2])));
			}
			
			entidades.add(entidade);
		}
		
		return entidades;
	}

	/**
	 * Codes stored in ENTIDADECONSOLIDAR make up the default selection, and null codes are
	 * skipped.
	 */
	public Collection<Integer> getCodigosDeEntidadesSelecionadasPorDefault() {
		
		Collection<Integer> codEntidadesDefault = new ArrayList<Integer>();
		
		final Collection<Object> resultCollection = this.conexao.getEntityManager().createNativeQuery("SELECT CODENTIDADE FROM ENTIDADECONSOLIDAR").getResultList();
		
		for (Object obj : resultCollection) {
			Integer cod = TreatObject.getIntegerFromObject(obj);
			if ( cod != null ) {
				codEntidadesDefault.add(cod);
			}
		}
		
		return codEntidadesDefault;
	}

	/**
	 * Builds a selector over the entities publishable in the year and pre-selects those whose code
	 * is in the default list. A null year gives a selector with no items. Default codes that are
	 * not publishable that year are ignored.
	 */
	public SeletorEntidade montaSeletorDeEntidadesPorExercicio(Integer nrExercicio) {
		
		SeletorEntidade seletor = new SeletorEntidade();
		Collection<EntidadeModel> entidades = new ArrayList<EntidadeModel>();
		
		if ( nrExercicio != null ) {
			entidades = getEntidadesPublicaveisPorExercicio(nrExercicio);
		}
		
		Collection<Integer> codEntidadesSelecionadas = getCodigosDeEntidadesSelecionadasPorDefault();
		
		// Used as a set of default codes, so duplicate codes collapse into one key.
		Map<Integer, Boolean> selecionadasMap = new HashMap<Integer, Boolean>();
		
		for (Integer cod : codEntidadesSelecionadas) {
			selecionadasMap.put(cod, true);
		}
		
		for (EntidadeModel entidade : entidades) {
			// get returns null for any code absent from the defaults, which sends the entity to
			// the unselected side.
			if ( selecionadasMap.get(entidade.getCodEntidade()) != null ) {
				seletor.adicionaItemSelecionado(entidade);
			} else {
				seletor.adicionaItemNaoSelecionado(entidade);
			}
		}
		
		return seletor;
	}
	
	/**
	 * Returns a new selector that holds, unselected, only the entities from the default-built
	 * selector whose stored type is FUNDO_PREVIDENCIA. Every other entity is dropped. The type is
	 * read from the EntidadeModel loaded by code for each item, not from the query row.
	 */
	public SeletorEntidade montaSeletorDeEntidadesPorExercicioETpRelatorio(Integer nrExercicio) {
		
		SeletorEntidade seletor = new SeletorEntidade();
		for ( ItemSeletorEntidade item : montaSeletorDeEntidadesPorExercicio(nrExercicio).getItens() ) {
			EntidadeModel entidade = this.conexao.buscar(EntidadeModel.class, item.getObjeto().getCodEntidade());
			if ( entidade.getTipoEntidade().equals(TipoEntidadeType.FUNDO_PREVIDENCIA) ) {
				seletor.adicionaItemNaoSelecionado(item.getObjeto());
			}
		}
		return seletor;
	}

	/**
	 * método que devolve uma collection de mensagens de erro.<br>
	 * Caso nenhum erro seja encontrado, uma mensagem vazia indicará este fato.
	 * @param exercicio
	 * @param seletor
	 */
	public EsMensagens validaEntidadesPorExercicio(Integer exercicio, SeletorEntidade seletor) {
		
		// Checks run in order, and each of the first three failures returns right away with one
		// message. Only the final loop can add several errors. An empty returned collection means
		// the year and selection passed.
		EsMensagens esMensagens = new EsMensagens();
		
		if ( TreatNull.getInteger(exercicio).equals(0) ) {
			esMensagens.adicionarNovoErro("Nenhum exercício foi selecionado");
			return esMensagens;
		}
		
		if ( seletor == null ) {
			esMensagens.adicionarNovoErro("Não há entidades para exibir neste exercício");
			return esMensagens;
		}
		
		//há itens disponíveis e nenhum selecionado: seleciona a entidade logada se esta estiver na lista
		if ( seletor.getSelecionados().isEmpty() && !seletor.getIsItensVazio() ) {
			
			boolean contemEntidadeLogada = false;
			for (ItemSeletorEntidade item : seletor.getItens()) {
				// intValue on both sides compares the numeric values rather than Integer
				// references.
				if ( item.getObjeto().getCodEntidade().intValue() == this.usuarioSessao.getCodEntidade().intValue()) {
					contemEntidadeLogada = true;
					break;
				}
			}
			
			if ( contemEntidadeLogada ) {
				selecionaEntidadeLogada(seletor);
			}
		}
		
		//há entidades para seleção, mas nenhuma foi selecionada
		if ( seletor.getSelecionados().isEmpty() ) {
			esMensagens.adicionarNovoErro("Nenhuma entidade foi selecionada");
			return esMensagens;
		}
		
		//cria map com as entidades que podem ser selecionadas para o exercício informado
		Map<Integer, Boolean> codigosSelecionaveis = new HashMap<Integer, Boolean>();
		
		// Rebuilds the publishable set for the year on its own, apart from how the selector was
		// filled. For example, if entities 10 and 20 are selected and 2019 publishes only 10, one
		// error names entity 20.
		if ( exercicio != null ) {
			Collection<EntidadeModel> entidadesOk = getEntidadesPublicaveisPorExercicio(exercicio);
			if ( entidadesOk != null ) {
				for (EntidadeModel ent : entidadesOk) {
					codigosSelecionaveis.put(ent.getCodEntidade().intValue(), true);
				}
			}
		}
		
		//analisa as entidades selecionadas para verificar se são permitidas
		for (EntidadeModel selecionado : seletor.getSelecionados()) {
			// Keys were stored from intValue and autoboxed, so a lookup by an equal Integer code
			// finds them.
			if (codigosSelecionaveis.get(selecionado.getCodEntidade()) == null) {
				esMensagens.adicionarNovoErro( "Exercício " + exercicio +  " inválido para " + selecionado.getNome() );
			}
		}
		
		return esMensagens;
	}
	
	/**
	 * Joins the selected codes into an IN list; codes 3 and 7 give "3 , 7". The separator is added
	 * only while more items remain, so there is no trailing comma.
	 */
	public Boolean verificaSeEstaValidado(Integer exercicio, SeletorEntidade seletor) {
		
		StringBuilder in = new StringBuilder();
		Iterator<EntidadeModel> iterador = seletor.getSelecionados().iterator();
		
		while (iterador.hasNext()) {
			EntidadeModel ent = iterador.next();
			in.append(ent.getCodEntidade());
			if ( iterador.hasNext() ) {
				in.append(" , ");
			}
		}
		
		return verificaSeEstaValidado(exercicio, in.toString());
	}

	/**
	 * Single-entity form in which the code becomes the whole IN list.
	 */
	public Boolean verificaSeEstaValidado(Integer exercicio, Integer codEntidade) {
		return verificaSeEstaValidado(exercicio, codEntidade.toString());
	}
	
	/**
	 * Returns false only when a matching published exercise has status PLANEJAMENTO and
	 * flagPodeTrocarStatus "0". Every other case returns true, including when no row matches. The
	 * year and codes are inlined into the query text.
	 */
	private Boolean verificaSeEstaValidado(Integer exercicio, String inEntidades) {
		
		ConsultaComParametros consulta = new ConsultaComParametros(ExercicioModel.class);
		
		consulta.concatenar(" SELECT DISTINCT exercicio ");
		consulta.concatenar(" FROM ExercicioModel exercicio ");
		consulta.concatenar(" WHERE exercicio.flagPublicarNoPortal='1' ");
		consulta.concatenar(" AND exercicio.pk.exercicio = " + exercicio);
		consulta.concatenar(" AND exercicio.pk.codEntidade in ( " + inEntidades + " ) ");
		consulta.concatenar(" AND exercicio.status in ( " + montaInParaStatusExercicio() + ") ");
		
		Collection<ExercicioModel> exercicios = this.conexao.buscar(consulta); 
		
    	if ( exercicios != null && !exercicios.isEmpty() ) {
    		for (ExercicioModel exercicioModel : exercicios) {
				if ( exercicioModel.getStatus().equals(StatusType.PLANEJAMENTO) ) {
					if ( exercicioModel.getFlagPodeTrocarStatus().equals("0") ) {
						return false;
					}
				}
			}
    	}
    	
    	return true;
	}
	
	/**
	 * Reads parameter FLAGPAPELTIMBRADOORC for the given entity and year. The BO itself is built
	 * with the logged entity and the current calendar year, while the lookup uses the arguments.
	 * The read value goes through TreatNull.getBoolean before it is returned.
	 */
	public Boolean verificaSeEhParaImpressaoEmPapelTimbradoParaEntidadeLogada(Integer exercicio, Integer codEntidade) {
		ConfigParametroScp55BO parametroBO = new ConfigParametroScp55BO(this.conexao, this.usuarioSessao.getCodEntidade(), TreatDate.getYear(new Date())) ;
		Boolean paraImprimirEmPapelTimbrado = (Boolean) parametroBO.buscaValorCastandoParaOTipoInformado(codEntidade, exercicio, "FLAGPAPELTIMBRADOORC");
		return TreatNull.getBoolean(paraImprimirEmPapelTimbrado);
	}
	
	/**
	 * <strong> Se apenas uma entidade estiver selecionada, seleciona-a para impressão.</strong><br>
	 * Caso contrário, utiliza a entidade do usuário logado.
	 * @param exercicio
	 * @param seletorEntidade
	 */
	public Boolean verificaSeEhParaImpressaoEmPapelTimbradoParaEntidadeLogada(Integer exercicio, SeletorEntidade seletorEntidade) {
		// Uses the single selected entity when exactly one is selected, otherwise the logged
		// entity. For example, selection {5} uses 5, while {5, 8} or an empty selection uses the
		// user's entity.
		ConfigParametroScp55BO parametroBO = new ConfigParametroScp55BO(this.conexao, this.usuarioSessao.getCodEntidade(), TreatDate.getYear(new Date())) ;
		Boolean paraImprimirEmPapelTimbrado = (Boolean) parametroBO.buscaValorCastandoParaOTipoInformado(seletorEntidade.getCodigoEntidadeDosSelecionados().size() == 1 ? seletorEntidade.getCodigoEntidadeDosSelecionados().get(0) : this.usuarioSessao.getCodEntidade(), exercicio, "FLAGPAPELTIMBRADOORC");
		return TreatNull.getBoolean(paraImprimirEmPapelTimbrado);
	}
	
	/**
	 * Marks only the first item matching the logged entity, and leaves the selector unchanged when
	 * none matches.
	 */
	private void selecionaEntidadeLogada(SeletorEntidade seletor) {
		List<ItemSeletorEntidade> itens = seletor.getItens();
		
		for (ItemSeletorEntidade item : itens) {
			if (item.getObjeto().getCodEntidade().intValue() == this.usuarioSessao.getCodEntidade().intValue()) {
				item.setSelecionado(true);
				break;
			}
		}
	}

	/**
	 * Builds the status list for IN clauses in getExerciciosPublicaveis,
	 * getEntidadesPublicaveisPorExercicio and verificaSeEstaValidado. A session with a null login
	 * leaves out status 1, so it sees fewer exercises than a logged user.
	 */
	private String montaInParaStatusExercicio() {
		//sem login, o status 1 não é incluído
		if ( this.usuarioSessao.getLogin() == null ) {
			return " 2, 3, 4, 5, 6 ";
		}
		return " 1, 2, 3, 4, 5, 6 ";
	}
	
	/**
	 * tipo is CONSOLIDADO when more than one entity is selected, else ENTIDADE. Entity codes are
	 * inlined from the selector, while the other values are bound as parameters. JOIN FETCH loads
	 * the items that buscaNotaPorContaContabil walks; DISTINCT gives each note once.
	 */
	public List<Scp55RelNotaExplicativaModel> buscaNotasExplicativas(Integer exercicio, Integer mes, Integer idAcao, SeletorEntidade seletorEntidade) {
		ConsultaComParametros consulta = new ConsultaComParametros();
		consulta.concatenar(" SELECT DISTINCT nota FROM Scp55RelNotaExplicativaModel nota ");
		consulta.concatenar(" 	JOIN FETCH nota.notasExplicativasItem notaItem ");
		consulta.concatenar(" 	JOIN nota.menuIntegracaoItem menu ");
		consulta.concatenar(" WHERE nota.exercicio.pk.exercicio = :exercicio ");
		consulta.adicionarParametro("exercicio", exercicio);
		consulta.concatenar(" 	AND nota.codEntidade IN (" + seletorEntidade.montaInDeCodigoEntidadesSelecionadas() +") ");
		consulta.concatenar(" 	AND nota.mes = :mes ");
		consulta.adicionarParametro("mes", mes);
		consulta.concatenar(" 	AND nota.tipo = :tipo ");
		if (seletorEntidade.getSelecionados().size() > 1) {
			consulta.adicionarParametro("tipo", TipoRelNotaExplicativaType.CONSOLIDADO);
		} else {
			consulta.adicionarParametro("tipo", TipoRelNotaExplicativaType.ENTIDADE);
		}
		// Ties the notes to one menu action, so each report only gets notes registered for its own
		// idAcao.
		consulta.concatenar(" 	AND menu.idAcao = :idAcao ");
		consulta.adicionarParametro("idAcao", idAcao);
		consulta.setClasse(Scp55RelNotaExplicativaModel.class);
		return this.conexao.buscar(consulta);
	}
	
	/**
	 * Walks notes, then their items, then each item's accounting entries, and returns the first
	 * entry whose account code equals codConta, or null. With duplicate codes, the earliest note
	 * in list order wins. It reads the items that buscaNotasExplicativas fetched.
	 */
	public Scp55RelNotaExpItemContabilModel buscaNotaPorContaContabil(List<Scp55RelNotaExplicativaModel> notas,
			String codConta) {
		for (Scp55RelNotaExplicativaModel nota : notas) {
			for (es.scp55.model.Scp55RelNotaExplicativaItemModel notaItem : nota.getNotasExplicativasItem()) {
				for (es.scp55.model.Scp55RelNotaExpItemContabilModel notaItemContabil : notaItem.getRelNotasExpItemContabil()) {
					if (notaItemContabil.getContaContabil().getCodContaContabil().equals(codConta)) {
						return notaItemContabil;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Copies only the number and text of a note item into the report bean, with no query.
	 */
	public NotasExplicativasReportModel montaNotasExplicativasReportModel(es.scp55.model.Scp55RelNotaExplicativaItemModel notaItem) {
		NotasExplicativasReportModel notaItemReportModel = new NotasExplicativasReportModel();
		notaItemReportModel.setNrNota(notaItem.getNumero());
		notaItemReportModel.setDsNotaExplicativa(notaItem.getTexto());
		return notaItemReportModel;
	} 
	
	/**
	 * Passes fixed form and model codes, so callers supply only the year and the selection.
	 */
	public List<AssinaturaReportModel> buscaAssinaturas(Integer exercicio, SeletorEntidade seletorEntidade) {
		return buscaAssinaturasPorEntidade(exercicio, 37, 1, seletorEntidade); 
	}
	
	/**
	 * Picks whose signatures to print. With one selected entity it uses that entity. With several
	 * it uses the first PREFEITURA, then the first entity that has any signatures, then the logged
	 * entity. Without a selector it uses the logged entity. An empty selection takes the
	 * several-entities branch and ends at the logged entity.
	 */
	public List<AssinaturaReportModel> buscaAssinaturasPorEntidade(Integer exercicio, Integer codFormulario, Integer codFormularioModelo, SeletorEntidade seletorEntidade) {
		if (seletorEntidade != null) {
			List<EntidadeModel> lista = seletorEntidade.getSelecionados();
			if (lista.size() == 1) {
				return buscaAssinaturas(exercicio, codFormulario, codFormularioModelo, lista.get(0).getCodEntidade());
			} else {
				// se forem selecionadas várias entidades ao mesmo tempo, a consolidação deve imprimir os 
				// dados da prefeitura ou os da primeira entidade com assinaturas cadastradas
				// pego a prefeitura primeiro
				for (EntidadeModel entidade : lista) {
					// Reassigns only the loop variable to the stored entity, so its type is read
					// from the database while the list is left as it was.
					entidade = this.conexao.buscar(EntidadeModel.class, entidade.getCodEntidade());
					if (TipoEntidadeType.PREFEITURA.equals(entidade.getTipoEntidade())) {
						return buscaAssinaturas(exercicio, codFormulario, codFormularioModelo, entidade.getCodEntidade());
					}
				}
				// se nenhuma for prefeitura, percorro a lista verificando se alguma possui assinaturas cadastradas
				for (EntidadeModel entidade : lista) {
					// Each candidate costs two native queries, and the loop stops at the first
					// non-empty list.
					List<AssinaturaReportModel> listaAssinaturas =  buscaAssinaturas(exercicio, codFormulario, codFormularioModelo, entidade.getCodEntidade());
					if (!listaAssinaturas.isEmpty()) {
						return listaAssinaturas;
					}
				}
				// se não houver assinaturas para nenhuma entidade utilizo a entidade do usuário logado
				return buscaAssinaturas(exercicio, codFormulario, codFormularioModelo, null);
			}
		} else {
			return buscaAssinaturas(exercicio, codFormulario, codFormularioModelo, null);
		}
	}
	
	/**
	 * A session with a null login gets an empty list without querying. Otherwise the form model id
	 * is resolved first, and without one the list stays empty. A null codEntidade stands for the
	 * logged entity in both queries.
	 */
	public List<AssinaturaReportModel> buscaAssinaturas(Integer exercicio, Integer codFormulario, Integer codFormularioModelo, Integer codEntidade) {		
		if (usuarioSessao.getLogin() == null) {
			return new ArrayList<AssinaturaReportModel>();
		}
		
		Integer idForm = buscaIdFormularioModelo(exercicio, codFormulario, codFormularioModelo, codEntidade);
		List<AssinaturaReportModel> assinaturas = new ArrayList<AssinaturaReportModel>();
		if (idForm != null) {
			StringBuilder sql = new StringBuilder();
			sql.append(" SELECT fma.idorigemassinatura, ");
			// When no person joins to the server, the name falls back to the operator with the
			// logged operator id, then to an empty string. The positional parameters follow the ?
			// order: operator, entity, year, form model.
			sql.append("   	COALESCE(p.nome, (SELECT nome FROM operador WHERE idoperador = ?),''), ");
			sql.append("   	sc.descricao AS cargo, ");
			sql.append("  	p.codpessoa, ");
			sql.append("  	sc.flagimprimircrc, ");
			sql.append("  	COALESCE(pec.codtipoentidadeclasse, 0) AS codtipoentidadeclasse, ");
			sql.append("  	COALESCE(pec.codregistro, '') AS codregistro ");
			sql.append(" FROM FMA_DEFAULT fma ");
			sql.append("	LEFT JOIN SERVIDOR s ON (s.idservidor = fma.idservidor) ");
			sql.append("    LEFT JOIN PESSOA p ON (p.codpessoa = s.codpessoa) ");
			sql.append("    LEFT JOIN PESSOAASSINATURA pa ON (pa.codpessoa = p.codpessoa) ");
			sql.append("    LEFT JOIN SERVIDORCARGO sc ON (sc.codentidade = fma.codentidade AND sc.codcargo = s.codcargo) ");
			sql.append("    LEFT JOIN SGPM_PESSOAENTIDADECLASSE pec ON (pec.codpessoa = p.codpessoa) ");
			sql.append(" WHERE fma.codentidade = ? ");
			sql.append("   	AND fma.exercicio = ? ");
			sql.append("   	AND fma.idformulariomodelo = ? ");
			sql.append(" ORDER BY fma.ordem ");
			Query query = this.conexao.getEntityManager().createNativeQuery(sql.toString());
			query.setParameter(1, usuarioSessao.getCodigoOperador());
			query.setParameter(2, codEntidade != null ? codEntidade : usuarioSessao.getCodEntidade());
			query.setParameter(3, exercicio);
			query.setParameter(4, idForm);
			final List<Object[]> resultList = query.getResultList();
			if (resultList != null) {
				for (Object[] result : resultList) {
					AssinaturaReportModel assinatura = new AssinaturaReportModel();
					
					// Adds the CRC line only when the cargo flag is "1" and the class type is 1.
					// COALESCE makes the type 0 and the register empty when no class row exists.
					if ( TreatNull.getStringDeUmObject(result[4]).equals("1")  && TreatNull.getIntegerDeUmObject(result[5]).intValue() == 1) {
						assinatura.setCodRegistro("CRC: " + TreatObject.getStringFromObject(result[6]));	
					}
					assinatura.setCargo(TreatObject.getStringFromObject(result[2]));
					// Origin code 1 takes the logged user's name, and any other origin takes the
					// name from the query.
					if (TreatObject.getIntegerFromObject(result[0]) == 1) {
						assinatura.setNome(usuarioSessao.getNome());
					} else {
						assinatura.setNome(TreatObject.getStringFromObject(result[1]));
					}
					
					PessoaAssinaturaModel pessoaAssinatura = null;
					// result[3] is the person code. When present, the PessoaAssinaturaModel with
					// that code is loaded and its image bytes are wrapped in a stream, otherwise
					// the image stays null.
					if (result[3] != null) {
						pessoaAssinatura = this.conexao.getEntityManager().find(PessoaAssinaturaModel.class, Integer.parseInt(result[3].toString()));
					}
						
					ByteArrayInputStream imagem = null;
					if (pessoaAssinatura != null && pessoaAssinatura.getImagem() != null) {
						  imagem = new ByteArrayInputStream( pessoaAssinatura.getImagem());
					}
					assinatura.setAssinatura(imagem);
					
					// Keeps only the first of rows that compare equal, so the output follows
					// fma.ordem without repeats of equal entries.
					if (!assinaturas.contains(assinatura)) {
						assinaturas.add(assinatura);
					}
				}
			}
		}
		
		return assinaturas;
	}
	
	/**
	 * Returns the idformulariomodelo of the first matching row, or null when none matches. A null
	 * codEntidade falls back to the logged entity.
	 */
	private Integer buscaIdFormularioModelo(Integer exercicio, Integer codFormulario, Integer codFormularioModelo, Integer codEntidade) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT idformulariomodelo FROM FORMULARIOMODELO ");
		sql.append(" WHERE codentidade = ? ");
		sql.append("   	AND exercicio = ?  ");
		sql.append("   	AND codformulario = ? ");
		sql.append("   	AND codformulariomodelo = ? ");
		Query query = this.conexao.getEntityManager().createNativeQuery(sql.toString());
		query.setParameter(1, codEntidade != null ? codEntidade : usuarioSessao.getCodEntidade());
		query.setParameter(2, exercicio);
		query.setParameter(3, codFormulario);
		query.setParameter(4, codFormularioModelo);
		final List<Object[]> resultList = query.getResultList();
		if (resultList != null && !resultList.isEmpty()) {
			// A single-column native query returns scalar elements, and the first one is converted
			// to Integer.
			return TreatObject.getIntegerFromObject(resultList.get(0));
		}
		return null;
	}
	
	/**
	 * Returns the name from the first result of a query for entities of type PREFEITURA, with no
	 * ordering given.
	 */
	public String buscaNomeEntidadePrefeitura() {
		ConsultaComParametros consulta = new ConsultaComParametros(String.class);
		
		consulta.concatenar(" SELECT nome FROM EntidadeModel WHERE tipoEntidade = :tipoEntidade ");
		consulta.adicionarParametro("tipoEntidade", TipoEntidadeType.PREFEITURA);
		
		return (String)this.conexao.buscarPrimeiroResultado(consulta);
	}

	/**
	 * Fetches the summary for the year and report, limited to the PREFEITURA entity, and keeps
	 * only the first result.
	 */
	public ResumoRelatorioLdoModel buscaResumoRelatorioLdo(Integer exercicio, Integer idRelatorio) {
		ConsultaComParametros consulta = new ConsultaComParametros(ResumoRelatorioLdoModel.class);
		
		consulta.concatenar(" SELECT resumo FROM ResumoRelatorioLdoModel resumo ");
		consulta.concatenar(" WHERE resumo.pk.exercicio = :exercicio ");
		consulta.adicionarParametro("exercicio", exercicio);
		consulta.concatenar(" AND resumo.pk.idRelatorio = :idRelatorio ");
		consulta.adicionarParametro("idRelatorio", idRelatorio);
		consulta.concatenar(" AND resumo.entidade.tipoEntidade = :tipoEntidade ");
		consulta.adicionarParametro("tipoEntidade", TipoEntidadeType.PREFEITURA);
		
		return (ResumoRelatorioLdoModel)this.conexao.buscarPrimeiroResultado(consulta);
	}
	
	//converte o texto RTF para uma string sem formatação
	public String rtf2String(String rtf) {
		
		// A null input returns an empty string instead of being parsed.
		if (rtf == null ) {
			return "";
		}
		
		// Parses the RTF into the pane's document with Swing's RTF editor kit, then writes the
		// same document back without formatting.
		final JEditorPane p = new JEditorPane();
	    p.setContentType("text/rtf");
	    EditorKit kitRtf = p.getEditorKitForContentType("text/rtf");

	    try {
	        kitRtf.read(new StringReader(rtf), p.getDocument(), 0);
	        kitRtf = null;
	        // The pane falls back to its default editor kit for a content type with no registered
	        // kit, and that kit writes the document as plain text.
	        EditorKit kitHtml = p.getEditorKitForContentType("text/plaintext");
	        Writer writer = new StringWriter();           
	        kitHtml.write(writer, p.getDocument(), 0, p.getDocument().getLength());
	        return writer.toString(); 
	    } catch (final Exception e) {
	    	// Any parse or write failure is rethrown unchecked, wrapping the original exception.
	    	throw new RuntimeException(e);
	    }    
	}

	/**
	 * verifica se somente entidades do tipo consórcio foram selecionadas.
	 */
	public Boolean somenteEntidadesConsorcio(SeletorEntidade seletor, Conexao conexao) {
		// Counts selected entities whose stored type is CONSORCIO and compares the count with the
		// selection size. An empty selection gives 0 == 0 and returns true. Entities are loaded
		// through the conexao argument, not the field.
		int contador = 0;
		
		for (EntidadeModel entidade : seletor.getSelecionados()) {
			entidade = conexao.buscar(EntidadeModel.class, entidade.getCodEntidade());
			if (TipoEntidadeType.CONSORCIO.equals(entidade.getTipoEntidade())) {
				contador++;
			}
		}
		
		return(seletor.getSelecionados().size() == contador);
	}
	
	/**
	 * remove as entidades do tipo consórcio do seletor.
	 */
	public SeletorEntidade removeEntidadesConsorcio(SeletorEntidade seletor, Conexao conexao) {
		// Copies the selection before desSelecionaTodos, then re-selects only non-consortium
		// entities. The same selector is changed and returned.
		List<EntidadeModel> entidades = new ArrayList<EntidadeModel>(); 
		entidades.addAll(seletor.getSelecionados());
		
		seletor.desSelecionaTodos();
		
		for (EntidadeModel entidade : entidades) {
			entidade = conexao.buscar(EntidadeModel.class, entidade.getCodEntidade());
			if (!TipoEntidadeType.CONSORCIO.equals(entidade.getTipoEntidade())) {
				seletor.selecionarEntidade(entidade);
			}
		}
		
		return seletor;
	}
}
