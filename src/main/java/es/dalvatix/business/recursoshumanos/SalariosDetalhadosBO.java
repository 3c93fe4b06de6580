/*
 * Builds the detailed salary listings for a report of employees and their pay, summing pay items
 * (vantagem and desconto codes) under configured groups and spreading the groups over up to ten
 * value columns per row. The listing methods load an entity's groups, build a native SQL query
 * whose select list gets three columns per group from montarSqlSumServCabItens, run it, and map
 * each Object[] row by position through extrairGrupoPivot. Rows then pass through
 * totalizarVantagensEDescontos and removerlinhaComValoresZerados, which drops rows whose ten
 * values sum to zero. The yearly listings first run validarVinculoDosCodigoComGrupoDeCodigo, which
 * throws when pay codes lack a group link. The fields codigoEntidade, nrExercicio and mes, set in
 * the constructor or by setParametros, drive process, which fills the report model for one month
 * or for all periods.
 */
package es.dalvatix.business.recursoshumanos;

import es.brucutu.business.ExceptionBusiness;
import es.brucutu.business.MesType;
import es.brucutu.front.OpcaoParaSelect;
import es.brucutu.utils.TreatNull;
import es.brucutu.utils.TreatObject;
import es.brucutu.utils.TreatString;
import es.brucutu.utils.TreatValueForSearchLike;
import es.brucutu.utils.sort.Ordenador;
import es.dalvatix.business.ContabilidadeReportBO;
import es.dao.Conexao;
import es.dao.ConsultaComParametros;
import es.zensaren.common.business.EntidadeBO;
import es.zensaren.scp.business.recursoshumanos.RelacaoDeServidoresSalariosDetalhadoReportModel;
import es.zensaren.scp.business.recursoshumanos.RelacaoServidoresSalarioDetalhadoModelView;
import es.zensaren.scp.business.recursoshumanos.Srh55GrupoVdModelView;
import es.zensaren.scp.business.recursoshumanos.verbasdetalhadas.RelacaoVerbasDetalhadasModelView;
import es.sgpm.model.EntidadeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Instances hold state: codigoEntidade, nrExercicio and mes are read by listCodigoSrh55GrupoVd(),
 * process, montarSubtituloRelatorio and the by-employee listings, and they are changed by
 * setParametros and validaObtemCodEntidade. One instance therefore serves one selection at a time.
 */
public class SalariosDetalhadosBO {

    /**
     * Report title, exported file name and compiled report file that process copies into the
     * report model; process prefixes the report file name with File.separator.
     */
    private final String NOME_DO_RELATORIO = "Relação de Servidores /  Salários detalhado";
    private final String NOME_DO_ARQUIVO = "relServidoresSalarioDetalhado";
    private final String NOME_DO_JASPER = "rptServidoresSalarioDetalhado.jasper";

    /**
     * Entity lookups for names and for the licensed entity list, built on the same connection in
     * the constructor.
     */
    private EntidadeBO entidadeBO;
    private final Conexao conexao;
    /**
     * Current entity. Every call to listCodigoSrh55GrupoVd() without arguments takes its group
     * configuration from this entity, and process names the report after it.
     */
    private Integer codigoEntidade;
    private Integer nrExercicio;
    private MesType mes;
    /**
     * Overwritten each time montarListRelacaoSalariosDetalhadoAgrupadoPorEntidade runs, with the
     * licensed entities that method loops over.
     */
    private Collection<EntidadeModel> entidades;
    /**
     * Only isAcessoPublico reads this login, to choose which error text
     * validarVinculoDosCodigoComGrupoDeCodigo shows.
     */
    private String login;

    /**
     * Stores the selection and creates an EntidadeBO on the given connection. conexao is final,
     * while entity, year and month can be replaced later by setParametros.
     */
    public SalariosDetalhadosBO(Conexao conexao, Integer codigoEntidade, MesType mes, Integer nrExercicio, String login) {
        entidadeBO = new EntidadeBO(conexao);
        this.conexao = conexao;
        this.codigoEntidade = codigoEntidade;
        this.mes = mes;
        this.nrExercicio = nrExercicio;
        this.login = login;
    }

    /**
     * Yearly totals for each licensed entity. The group layout of codigoEntidade is used in every
     * entity's query.
     */
    public List<RelacaoServidoresSalarioDetalhadoModelView> getListSalariosDetalhadosAgrupadoPorEntidade() {
        // Passing null leaves out the SC.CODENTIDADE filter of the link check, which throws
        // ExceptionBusiness before any listing query runs.
        validarVinculoDosCodigoComGrupoDeCodigo(null);
        // The groups decide which pivot columns exist and in what order. The call throws when
        // codigoEntidade has no visible groups.
        List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView = listCodigoSrh55GrupoVd();
        // Totals are set on each row before rows whose ten values sum to zero are dropped.
        return removerlinhaComValoresZerados(montarListRelacaoSalariosDetalhadoAgrupadoPorEntidade(listSrh55GrupoVdModelView));
    }

    /**
     * Yearly totals for the entity chosen in the form, optionally narrowed to employees whose name
     * matches formulario.getNomeServidor(). Here both the link check and the groups use the form's
     * entity, not codigoEntidade.
     */
    public List<RelacaoServidoresSalarioDetalhadoModelView> getListSalariosDetalhadosPorEntidade(RelacaoDeServidoresSalariosDetalhadoReportModel formulario) {
        validarVinculoDosCodigoComGrupoDeCodigo(formulario.getCodEntidade());
        // A null idGrupo loads all visible groups of the form's entity.
        List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView = listCodigoSrh55GrupoVd(formulario.getCodEntidade(), null);

        return removerlinhaComValoresZerados(montarListRelacaoSalariosDetalhadoPorEntidade(listSrh55GrupoVdModelView, formulario));

    }

    /**
     * Same flow as the per-entity version, but the layout is the set of distinct groups read
     * across all entities. A group code configured only in another entity still gets a column in
     * each entity's query, and that column sums to zero where the entity's own groups do not use
     * the code.
     */
    public List<RelacaoServidoresSalarioDetalhadoModelView> getListSalariosDetalhadosAgrupadoTodasEntidades() {
        validarVinculoDosCodigoComGrupoDeCodigo(null);
        List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView = listCodigoSrh55GrupoVdTodasEntidade();
        return removerlinhaComValoresZerados(montarListRelacaoSalariosDetalhadoAgrupadoPorEntidade(listSrh55GrupoVdModelView));
    }

    /**
     * The listing queries inner-join items to SRH55_VINCULACAOGRUPOVD, so items whose code has no
     * group link would simply not be counted. This check stops the listing with ExceptionBusiness
     * when such codes are found, instead of returning totals without them.
     */
    private void validarVinculoDosCodigoComGrupoDeCodigo(Integer codEntidade){

        // First query: distinct codes used on item lines, joined to their headers, that are not
        // among the codes linked to the entity's groups.
        ConsultaComParametros consulta = new ConsultaComParametros();
        consulta.concatenar(" SELECT DISTINCT ");
        consulta.concatenar("   SCI.CODVANTAGEMDESCONTO ");
        consulta.concatenar(" FROM  ");
        consulta.concatenar("   SRH_SERVCABITENS SCI ");
        consulta.concatenar("	JOIN SRH_SERVCAB SC ON ( SC.IDSRHSERVCAB = SCI.IDSRHSERVCAB ) ");
        consulta.concatenar(" WHERE SCI.CODVANTAGEMDESCONTO NOT IN ( ");
        consulta.concatenar("      	SELECT vg.CODIGOVD FROM  SRH55_VINCULACAOGRUPOVD vg ");
        consulta.concatenar(" 	   	JOIN SRH55_GRUPOVD grupoVd ON (grupoVd.IDGRUPOVD = vg.IDGRUPOVD )");
        consulta.concatenar(" 		AND  grupoVd.CODENTIDADE = " + codEntidade);
        consulta.concatenar("    ) ");
        // When an entity is given, the check only looks at item lines whose header belongs to that
        // entity.
        if(codEntidade != null){
        	consulta.concatenar(" AND  SC.CODENTIDADE = " + codEntidade);
        }

        // Each result element is a single column value, read as a Number.
        List<Number> listaCodigosNaoVinculados = conexao.getEntityManager().createNativeQuery(consulta.getConsulta().toString()).getResultList();

        // Any unlinked codes are looked up a second time, as VERBA.NRVERBA on verbas that have
        // calculation items, filtered by the entity code. The result of that lookup replaces the
        // first list.
        if(listaCodigosNaoVinculados.size() > 0){
        	consulta = new ConsultaComParametros();

        	consulta.concatenar("  SELECT DISTINCT");
        	consulta.concatenar("    VERBA.NRVERBA");
        	consulta.concatenar("  FROM");
        	consulta.concatenar("    SRH_VERBA VERBA JOIN SRH_ITEMCALCULO ITEM  ON VERBA.IDVERBA = ITEM.IDVERBA");
        	consulta.concatenar("    JOIN ENTIDADE E ON E.CODENTIDADE = VERBA.CODENTIDADE");
        	consulta.concatenar("  WHERE");
        	consulta.concatenar("      E.CODENTIDADE = "+codEntidade);
        	// Adds the IN filter over the unlinked codes, split into lists of at most 500. The
        	// list is non-empty at this point, which that method needs.
        	consulta.concatenar(montarCondicaoOrNrVerbaLimitadoQuinhentos(listaCodigosNaoVinculados));

        	List<Number> listaCodigos = conexao.getEntityManager().createNativeQuery(consulta.getConsulta().toString()).getResultList();

        	// From here on the list holds NRVERBA values, and these are what the error text shows.
        	listaCodigosNaoVinculados = listaCodigos;
        }
        String mensagem = "Relatório não pôde ser gerado. (Erro 101 - Falta vinculação CódigosVD c/ Agrupadores). ";
        // Throws only when codes are still left after both queries, so an empty second result lets
        // the listing go on.
        if(listaCodigosNaoVinculados.size() > 0){
        	// The fixed public login gets a generic 'nothing found' text that shows no codes. Any
        	// other login gets the default text followed by the list in its toString form, such as
        	// [12, 34].
        	if(isAcessoPublico()){
        		mensagem = "Nenhuma informação encontrada para geração do relatório";
        	}else{
        		mensagem += listaCodigosNaoVinculados;
        	}
        	throw new ExceptionBusiness(mensagem);
        }

    }

 // Monta a condição IN sobre VERBA.NRVERBA em blocos de até 500 valores
 private String montarCondicaoOrNrVerbaLimitadoQuinhentos(List<Number> verbas){
	 // Walks the values once and opens a new IN list at every index divisible by 500. With 1200
	 // values: index 0 opens ' AND VERBA.NRVERBA IN (', index 500 closes the first list and opens
	 // ' OR VERBA.NRVERBA IN (', and index 1000 does the same. After the loop the third list is
	 // closed, giving lists of 500, 500 and 200 values.
	 StringBuilder sb = new StringBuilder();
	 // fechar starts as true so nothing is closed before the first list is opened. It turns false
	 // after the first value and stays false.
	 Boolean fechar = true;
	 Boolean primeiraCondicao = true;

	 for (int i = 0; i < verbas.size(); i++) {
		 if(i % 500 == 0){
			 // Removes the comma left after the previous value before closing that list.
			 if(!fechar){
				 sb.deleteCharAt(sb.lastIndexOf(","));
				 sb.append(") ");
			 }
			 // Only the first list is joined with AND; each later list is joined with OR.
			 if(primeiraCondicao){
				 sb.append(" AND VERBA.NRVERBA IN (");
				 primeiraCondicao = false;
			 }else{
				 sb.append(" OR VERBA.NRVERBA IN (");
			 }

		 }
		 fechar = false;
		 sb.append(verbas.get(i)+",");
	 }
	 // Closes the last list. With an empty input there is no comma, lastIndexOf returns -1 and
	 // deleteCharAt throws StringIndexOutOfBoundsException, so callers must pass at least one
	 // value.
	 sb.deleteCharAt(sb.lastIndexOf(","));
	 sb.append(") ");
	 return sb.toString();
 }

/**
 * Calling equals on the literal means a null login does not throw; null simply counts as
 * non-public.
 */
private boolean isAcessoPublico() {
	 return "espublicoweb".equals(this.login);
 }

/**
 * Builds a new list, in the same order, with the rows whose ten values do not sum to zero.
 * linhaContemValor returns true for a zero sum, so its negation picks the rows to keep.
 */
private List<RelacaoServidoresSalarioDetalhadoModelView> removerlinhaComValoresZerados(List<RelacaoServidoresSalarioDetalhadoModelView> listRelacaoSalariosDetalhadoAgrupadoPorEntidade){
	 List<RelacaoServidoresSalarioDetalhadoModelView> lista = new ArrayList<>();

	 for(RelacaoServidoresSalarioDetalhadoModelView linha : listRelacaoSalariosDetalhadoAgrupadoPorEntidade){
		 if(!linhaContemValor(linha)){
			 lista.add(linha);
		 }
	 }
	return lista;

}

/**
 * Adds the ten column values, skipping nulls, and returns true when the sum is zero. Example:
 * 150.0 in column one, -150.0 in column two and the rest null sum to 0.0. That row counts as empty
 * and is dropped by removerlinhaComValoresZerados even though it has entries.
 */
private boolean linhaContemValor(RelacaoServidoresSalarioDetalhadoModelView linha){
	Double valorDaLinha = 0.0;

	if (linha.getCodigoValorUm() != null) {
		valorDaLinha += linha.getCodigoValorUm();
	}
	if (linha.getCodigoValorDois() != null) {
		valorDaLinha += linha.getCodigoValorDois();
	}
	if (linha.getCodigoValorTres() != null) {
		valorDaLinha += linha.getCodigoValorTres();
	}
	if (linha.getCodigoValorQuatro() != null) {
		valorDaLinha += linha.getCodigoValorQuatro();
	}
	if (linha.getCodigoValorCinco() != null) {
		valorDaLinha += linha.getCodigoValorCinco();
	}
	if (linha.getCodigoValorSeis() != null) {
		valorDaLinha += linha.getCodigoValorSeis();
	}
	if (linha.getCodigoValorSete() != null) {
		valorDaLinha += linha.getCodigoValorSete();
	}
	if (linha.getCodigoValorOito() != null) {
		valorDaLinha += linha.getCodigoValorOito();
	}
	if (linha.getCodigoValorNove() != null) {
		valorDaLinha += linha.getCodigoValorNove();
	}
	if (linha.getCodigoValorDez() != null) {
		valorDaLinha += linha.getCodigoValorDez();
	}

	// The Double is unboxed and compared numerically with 0, so -0.0 also counts as zero.
	return (valorDaLinha == 0);
}

 /**
  * Monthly totals of codigoEntidade for one year, with an optional name filter applied in SQL.
  * Unlike the yearly listings, this one runs no link check.
  */
 public List<RelacaoServidoresSalarioDetalhadoModelView> getListSalariosDetalhadosPorMesEntidade(Integer exercicio, String nomeServidor) {
     List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView = listCodigoSrh55GrupoVd();
     return removerlinhaComValoresZerados(montarListRelacaoSalariosDetalhadoPorMesEntidade(listSrh55GrupoVdModelView, codigoEntidade, exercicio, nomeServidor));

 }

 /**
  * Per-employee rows for one year and month. The parameters override nrExercicio and mes, but the
  * entity is still codigoEntidade.
  */
 public List<RelacaoServidoresSalarioDetalhadoModelView> getListSalariosDetalhadosPorServidor(Integer nrExercicio, MesType mes, Boolean ehExportacao) {
     List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView = listCodigoSrh55GrupoVd();
     List<RelacaoServidoresSalarioDetalhadoModelView> lista = montarListRelacaoSalariosDetalhadoPorServidor(listSrh55GrupoVdModelView, codigoEntidade, nrExercicio, mes, ehExportacao);

     // Sorting by the nmServidor property happens before zero rows are removed. Removal keeps the
     // order, so the result stays sorted.
     lista = Ordenador.ordenarAsc(lista, new String[]{"nmServidor"});

     // Rows keep the totals set during mapping; only rows whose ten values sum to zero are
     // dropped.
     return removerlinhaComValoresZerados(lista);
 }

 /**
  * Each result row is a single year value, converted with TreatObject.getIntegerFromObject. The
  * list keeps the newest-first order of the query.
  */
 public List<Integer> getAnosDistintos(Integer codEntidade) {
     ConsultaComParametros consulta = montarSqlConsultaAnosDistintos(codEntidade);
     List<Object> listResultado = conexao.buscarSqlNativo(consulta);
     List<Integer> anos = new ArrayList<>();

     for (Object linha : listResultado) {
         anos.add(TreatObject.getIntegerFromObject(linha));
     }

     return anos;
 }

 /**
  * DISTINCT together with ORDER BY EXERCICIO DESC returns each year once, newest first. The WHERE
  * clause is added only for a non-null entity, so null lists the years of all entities.
  */
 ConsultaComParametros montarSqlConsultaAnosDistintos(Integer codEntidade) {
     ConsultaComParametros consulta = new ConsultaComParametros();
     consulta.concatenar(" SELECT DISTINCT SERVCAB.EXERCICIO ");
     consulta.concatenar(" FROM SRH_SERVCAB SERVCAB ");
     if (codEntidade != null) {
         consulta.concatenar(" WHERE SERVCAB.CODENTIDADE = " + codEntidade);
     }
     consulta.concatenar(" ORDER BY EXERCICIO DESC ");
     return consulta;
 }

 /**
  * Every month of every year for employees whose name matches nomeServidor in the given entity.
  * The groups still come from codigoEntidade, and a blank name makes the query builder throw
  * before any query runs.
  */
 public List<RelacaoServidoresSalarioDetalhadoModelView> getListSalariosDetalhadosPorServidorTodosPeriodos(Integer codEntidade, String nomeServidor) {
     List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView = listCodigoSrh55GrupoVd();
     ConsultaComParametros consulta = montarSqlConsultaPorServidorTodosPeriodos(listSrh55GrupoVdModelView, codEntidade, nomeServidor);
     List<Object> listResultado = conexao.buscarSqlNativo(consulta);
     List<RelacaoServidoresSalarioDetalhadoModelView> lista = new ArrayList<>();

     for (Object linha : listResultado) {
         // Each row is an Object[] whose last column is the month and whose second-to-last is
         // FUNCAOCONFIANCA, as laid out by montarSqlConsultaPorServidorTodosPeriodos.
         lista.add(montarRelacaoServidoresSalarioDetalhadoModelViewPorServidorTodosPeriodos((Object[])(Object[]) linha, listSrh55GrupoVdModelView));
     }
     // Totals are set first, then rows are sorted by name, then zero rows are removed.
     lista = totalizarVantagensEDescontos(lista);
     lista = Ordenador.ordenarAsc(lista, new String[]{"nmServidor"});

     return removerlinhaComValoresZerados(lista);
 }

 /**
  * Item-level detail behind one employee's cell. Returns one row per pay item of that registration
  * number, entity, year, month and group code, with the group's description as the column name.
  */
 public List<RelacaoVerbasDetalhadasModelView> getListSalariosVerbasDetalhadasPorServidor(RelacaoDeServidoresSalariosDetalhadoReportModel formulario) {
     ConsultaComParametros consulta = new ConsultaComParametros(RelacaoVerbasDetalhadasModelView.class);
     consulta.concatenar(" SELECT ");
     consulta.concatenar("    ENTIDADE.CODENTIDADE,");
     consulta.concatenar("    ENTIDADE.NOME NOMEENTIDADE,");
     consulta.concatenar("    SERVCAB.EXERCICIO,");
     consulta.concatenar("    SERVIDOR.MATRICULA,");
     consulta.concatenar("    PESSOA.NOME,");
     consulta.concatenar("    SERVIDOR.DATAADMISSAO,");
     consulta.concatenar("    SERVCAB.NOMEFUNCAO,");
     consulta.concatenar("    SERVCAB.NOMELOCAL,");
     consulta.concatenar("    SERVCAB.CODREGIME,");
     consulta.concatenar("    SERVCAB.CODFUNCAO ,");
     consulta.concatenar("    F.DESCRICAO,");
     consulta.concatenar("    SERVCABITENS.CODVANTAGEMDESCONTO,");
     consulta.concatenar("    SERVCABITENS.NOMEVANTAGEMDESCONTO,");
     consulta.concatenar("    SERVCABITENS.VLVANTAGEMDESCONTO");
     consulta.concatenar(" FROM SRH_SERVCAB SERVCAB ");
     consulta.concatenar("	INNER JOIN ENTIDADE ENTIDADE ON (ENTIDADE.CODENTIDADE = SERVCAB.CODENTIDADE )");
     consulta.concatenar("   INNER JOIN SERVIDOR SERVIDOR ON (SERVIDOR.IDSERVIDOR = SERVCAB.IDSERVIDOR) ");
     consulta.concatenar("   INNER JOIN PESSOAFISICA PF ON (PF.CODPESSOA = SERVIDOR.CODPESSOA) ");
     consulta.concatenar("   INNER JOIN PESSOA PESSOA ON (PESSOA.CODPESSOA = SERVIDOR.CODPESSOA)  ");
     consulta.concatenar("	JOIN SRH_SERVCABITENS SERVCABITENS ON SERVCAB.IDSRHSERVCAB = SERVCABITENS.IDSRHSERVCAB ");
     consulta.concatenar("	JOIN SRH55_VINCULACAOGRUPOVD V ON SERVCABITENS.CODVANTAGEMDESCONTO = V.CODIGOVD ");
     consulta.concatenar("	JOIN SRH55_GRUPOVD F ON V.IDGRUPOVD = F.IDGRUPOVD ");
     consulta.concatenar(" WHERE ENTIDADE.CODENTIDADE = " + formulario.getCodEntidade());
     consulta.concatenar(" AND SERVIDOR.CODENTIDADE = " + formulario.getCodEntidade());
     consulta.concatenar(" AND F.CODENTIDADE = " + formulario.getCodEntidade());
     consulta.concatenar(" AND SERVCAB.EXERCICIO =  " + formulario.getExercicio());
     consulta.concatenar(" AND SERVCAB.MES = " + formulario.getMes().getValue());
     consulta.concatenar(" AND SERVIDOR.MATRICULA = " + formulario.getMatricula());
     // codGrupo is compared with F.CODGRUPO, the code shown in the pivot column, not with the
     // group's internal id.
     consulta.concatenar(" AND F.CODGRUPO = " + formulario.getCodGrupo());

     // Runs as a plain string; this query has no named parameters to bind.
     List<Object[]> listObectVerbasDetalhadas = conexao.getEntityManager().createNativeQuery(consulta.getConsulta().toString()).getResultList();

     return instanciarLisVerbaDetalhadaModelView(listObectVerbasDetalhadas);
 }

 /**
  * Maps each row by position. Indexes 0 to 13 follow the select list of
  * getListSalariosVerbasDetalhadasPorServidor, so adding or moving a column there means shifting
  * these indexes too.
  */
 private List<RelacaoVerbasDetalhadasModelView> instanciarLisVerbaDetalhadaModelView(List<Object[]> listObectVerbasDetalhadas) {
     List<RelacaoVerbasDetalhadasModelView> lista = new ArrayList<>();

     for (Object[] linha : listObectVerbasDetalhadas) {
         RelacaoVerbasDetalhadasModelView modelView = new RelacaoVerbasDetalhadasModelView();

         modelView.setCodEntidade(TreatObject.getIntegerFromObject(linha[0]));
         modelView.setNomeEntidade(TreatObject.getStringFromObject(linha[1]));
         modelView.setExercicio(TreatObject.getIntegerFromObject(linha[2]));
         modelView.setMatricula(TreatObject.getIntegerFromObject(linha[3]));
         modelView.setNomeServidor(TreatObject.getStringFromObject(linha[4]));
         modelView.setDataAdmissao(TreatObject.getDateFromObject(linha[5]));
         modelView.setNomeFuncao(TreatObject.getStringFromObject(linha[6]));
         modelView.setNomeLocal(TreatObject.getStringFromObject(linha[7]));
         modelView.setCodRegime(TreatObject.getStringFromObject(linha[8]));
         modelView.setCodFuncao(TreatObject.getStringFromObject(linha[9]));
         // Index 10 is the group description F.DESCRICAO, stored as the column name.
         modelView.setNomeColuna(TreatObject.getStringFromObject(linha[10]));
         modelView.setNrVerba(TreatObject.getStringFromObject(linha[11]));
         modelView.setNmVerba(TreatObject.getStringFromObject(linha[12]));
         modelView.setValor(TreatObject.getBigDecimalFromObject(linha[13]));

         lista.add(modelView);
     }

     return lista;
 }

 /**
  * Returns eleven columns, indexes 0 to 10, which
  * montarRelacaoServidoresSalarioDetalhadoModelViewPorServidor and its all-periods variant read by
  * position; group columns start right after, at index 11. The same list feeds both SELECT and
  * GROUP BY, which keeps the two in step.
  */
 private ConsultaComParametros getCamposSqlDeconsultaPorServidor(Boolean comAlias) {
     ConsultaComParametros consulta = new ConsultaComParametros();
     consulta.concatenar("   ENTIDADE.CODENTIDADE, ");

     // With aliases, the NOME columns of ENTIDADE and PESSOA get distinct names in the select
     // list. The GROUP BY copy must be plain column references, hence the flag.
     if (comAlias) {
         consulta.concatenar("   ENTIDADE.NOME ENTIDADENOME, ");
     } else {
         consulta.concatenar("   ENTIDADE.NOME, ");
     }
     consulta.concatenar("   SERVCAB.EXERCICIO, ");
     consulta.concatenar("   SERVIDOR.MATRICULA, ");
     if (comAlias) {
         consulta.concatenar("   PESSOA.NOME PESSOANOME, ");
     } else {
         consulta.concatenar("   PESSOA.NOME, ");
     }
     consulta.concatenar("   SERVIDOR.DATAADMISSAO,  ");
     consulta.concatenar("   SERVCAB.NOMEFUNCAO,  ");
     consulta.concatenar("   SERVCAB.NOMELOCAL, ");
     consulta.concatenar("   SERVCAB.CODREGIME, ");
     consulta.concatenar("   SERVCAB.ISSERVIDORLICENCIADO, ");
     consulta.concatenar("   SERVCAB.CODFUNCAO ");
     return consulta;
 }

    /**
     * Finds the group whose integer code equals codGrupo and returns its detail flag, or false
     * when no group matches. Integer.parseInt throws when codGrupo is not a plain integer, and
     * nothing here catches that.
     */
    private Boolean getVerbasDetalhadas(String codGrupo, List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView) {
        for (Srh55GrupoVdModelView grupo : listSrh55GrupoVdModelView) {
            if (grupo.getCodGrupo().intValue() == Integer.parseInt(codGrupo)) {

                return grupo.getVerbasDetalhadas();
            }
        }
        return false;
    }

    /**
     * Same lookup, returning the description. Any exception, such as a code like '4.50' that does
     * not parse as an int, gives an empty string, and so does a code with no matching group.
     */
    private String getDescricaoGrupo(String codGrupo, List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView) {
        try {
            for (Srh55GrupoVdModelView grupo : listSrh55GrupoVdModelView) {
                if (grupo.getCodGrupo().intValue() == Integer.parseInt(codGrupo)) {

                    return grupo.getDescricao();
                }
            }
        } catch (Exception e) {
            System.out.println("");
        }
        return "";
    }

    /**
     * Sums the values of the slots whose type equals tpGrupo, ignoring case. Example: slots one
     * and two of type V hold 1000.0 and 200.0 and slot three of type D holds 80.0; 'V' gives
     * 1200.0 and 'D' gives 80.0. All ten type getters are dereferenced and each matching slot's
     * value is unboxed, so those values must be non-null.
     */
    private Double getValorTotal(RelacaoServidoresSalarioDetalhadoModelView registro, String tpGrupo) {
        Double valorTotal = 0.0;
        if (registro.getTpGrupoUm().equalsIgnoreCase(tpGrupo)) {
            valorTotal += registro.getCodigoValorUm();
        }
        if (registro.getTpGrupoDois().equalsIgnoreCase(tpGrupo)) {
            valorTotal += registro.getCodigoValorDois();
        }
        if (registro.getTpGrupoTres().equalsIgnoreCase(tpGrupo)) {
            valorTotal += registro.getCodigoValorTres();
        }
        if (registro.getTpGrupoQuatro().equalsIgnoreCase(tpGrupo)) {
            valorTotal += registro.getCodigoValorQuatro();
        }
        if (registro.getTpGrupoCinco().equalsIgnoreCase(tpGrupo)) {
            valorTotal += registro.getCodigoValorCinco();
        }
        if (registro.getTpGrupoSeis().equalsIgnoreCase(tpGrupo)) {
            valorTotal += registro.getCodigoValorSeis();
        }
        if (registro.getTpGrupoSete().equalsIgnoreCase(tpGrupo)) {
            valorTotal += registro.getCodigoValorSete();
        }
        if (registro.getTpGrupoOito().equalsIgnoreCase(tpGrupo)) {
            valorTotal += registro.getCodigoValorOito();
        }
        if (registro.getTpGrupoNove().equalsIgnoreCase(tpGrupo)) {
            valorTotal += registro.getCodigoValorNove();
        }
        if (registro.getTpGrupoDez().equalsIgnoreCase(tpGrupo)) {
            valorTotal += registro.getCodigoValorDez();
        }
        return valorTotal;
    }

    /**
     * Visible groups of codigoEntidade. Their order, by CODGRUPO and then TIPOGRUPO descending,
     * becomes the order of the pivot columns in every query built from this list, and so decides
     * which slot, one to ten, each group fills.
     */
    private List<Srh55GrupoVdModelView> listCodigoSrh55GrupoVd() {
        ConsultaComParametros consulta = new ConsultaComParametros();

        consulta.concatenar(" SELECT  ");
        consulta.concatenar("   GRUPOVD.CODGRUPO, ");
        consulta.concatenar("   GRUPOVD.DESCRICAO, ");
        consulta.concatenar("   GRUPOVD.TIPOGRUPO, ");
        consulta.concatenar("   GRUPOVD.CONTEUDO, ");
        consulta.concatenar("   GRUPOVD.VERBASDETALHADAS ");
        consulta.concatenar("  FROM  ");
        consulta.concatenar("    SRH55_GRUPOVD GRUPOVD ");
        consulta.concatenar("  WHERE ");
        consulta.concatenar("    GRUPOVD.CODENTIDADE = " + codigoEntidade);
        // Only groups flagged as visible on the portal get a column of their own.
        consulta.concatenar("  AND GRUPOVD.VISIVELPORTAL = 1");
        consulta.concatenar("  ORDER BY ");
        consulta.concatenar("    GRUPOVD.CODGRUPO, ");
        consulta.concatenar("    GRUPOVD.TIPOGRUPO DESC ");

        List<Object[]> listObjectSrh55GrupoVd = conexao.getEntityManager().createNativeQuery(consulta.getConsulta().toString()).getResultList();

        List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView = new ArrayList<>();

        if (listObjectSrh55GrupoVd != null && !listObjectSrh55GrupoVd.isEmpty()) {
            listSrh55GrupoVdModelView = montarListSrh55GrupoVdModelView(listObjectSrh55GrupoVd);
        }
        // When the entity has no visible groups, every listing that calls this stops with
        // ExceptionBusiness.
        if (listSrh55GrupoVdModelView.isEmpty()) {
           throw new ExceptionBusiness("Não existe configuração de Vinculação verbas");
        }
        return listSrh55GrupoVdModelView;
    }



    /**
     * @param codEntidade: codigo de entidade.
     * @param idGrupo: null : todos os grupos da entidade ou "id da grupoVd": um grupo especifico.
     */
    private List<Srh55GrupoVdModelView> listCodigoSrh55GrupoVd(Integer codEntidade, Integer idGrupo) {
        // Same query as listCodigoSrh55GrupoVd() but for an explicit entity, optionally narrowed
        // to one group id; the same ordering rule sets the slots.
        ConsultaComParametros consulta = new ConsultaComParametros();

        consulta.concatenar(" SELECT  ");
        consulta.concatenar("   GRUPOVD.CODGRUPO, ");
        consulta.concatenar("   GRUPOVD.DESCRICAO, ");
        consulta.concatenar("   GRUPOVD.TIPOGRUPO, ");
        consulta.concatenar("   GRUPOVD.CONTEUDO, ");
        consulta.concatenar("   GRUPOVD.VERBASDETALHADAS ");
        consulta.concatenar("  FROM  ");
        consulta.concatenar("    SRH55_GRUPOVD GRUPOVD ");
        consulta.concatenar("  WHERE ");
        consulta.concatenar("    GRUPOVD.CODENTIDADE = " + codEntidade);
        if(idGrupo != null){
        	consulta.concatenar("  AND GRUPOVD.IDGRUPOVD = " + idGrupo);
        }
        consulta.concatenar("  AND GRUPOVD.VISIVELPORTAL = 1");
        consulta.concatenar("  ORDER BY ");
        consulta.concatenar("    GRUPOVD.CODGRUPO, ");
        consulta.concatenar("    GRUPOVD.TIPOGRUPO DESC ");

        List<Object[]> listObjectSrh55GrupoVd = conexao.getEntityManager().createNativeQuery(consulta.getConsulta().toString()).getResultList();

        List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView = new ArrayList<>();

        if (listObjectSrh55GrupoVd != null && !listObjectSrh55GrupoVd.isEmpty()) {
            listSrh55GrupoVdModelView = montarListSrh55GrupoVdModelView(listObjectSrh55GrupoVd);
        }
        if (listSrh55GrupoVdModelView.isEmpty()) {
           throw new ExceptionBusiness("Não existe configuração de Vinculação verbas");
        }
        return listSrh55GrupoVdModelView;
    }

    /**
     * Reads the groups of every entity, without the VISIVELPORTAL filter. Grouping by code,
     * description, type, content and detail flag lists a group shared unchanged by several entities once.
     * Throws when nothing is found.
     */
    private List<Srh55GrupoVdModelView> listCodigoSrh55GrupoVdTodasEntidade() {
    	ConsultaComParametros consulta = new ConsultaComParametros();

    	consulta.concatenar(" SELECT  ");
    	consulta.concatenar("   GRUPOVD.CODGRUPO, ");
    	consulta.concatenar("   GRUPOVD.DESCRICAO, ");
    	consulta.concatenar("   GRUPOVD.TIPOGRUPO, ");
    	consulta.concatenar("   GRUPOVD.CONTEUDO, ");
    	consulta.concatenar("   GRUPOVD.VERBASDETALHADAS ");
    	consulta.concatenar("  FROM  ");
    	consulta.concatenar("    SRH55_GRUPOVD GRUPOVD ");
    	consulta.concatenar("  GROUP BY ");
    	consulta.concatenar("   GRUPOVD.CODGRUPO, ");
    	consulta.concatenar("   GRUPOVD.DESCRICAO, ");
    	consulta.concatenar("   GRUPOVD.TIPOGRUPO, ");
    	consulta.concatenar("   GRUPOVD.CONTEUDO, GRUPOVD.VERBASDETALHADAS ");
    	// Uses the same ordering as the per-entity loaders, so slots are assigned by group code in
    	// the same way.
    	consulta.concatenar("  ORDER BY ");
    	consulta.concatenar("    GRUPOVD.CODGRUPO, ");
    	consulta.concatenar("    GRUPOVD.TIPOGRUPO DESC ");

    	List<Object[]> listObjectSrh55GrupoVd = conexao.getEntityManager().createNativeQuery(consulta.getConsulta().toString()).getResultList();

    	List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView = new ArrayList<>();

    	if (listObjectSrh55GrupoVd != null && !listObjectSrh55GrupoVd.isEmpty()) {
    		listSrh55GrupoVdModelView = montarListSrh55GrupoVdModelView(listObjectSrh55GrupoVd);
    	}
    	if (listSrh55GrupoVdModelView.isEmpty()) {
    		throw new ExceptionBusiness("Não existe configuração de Vinculação verbas");
    	}
    	return listSrh55GrupoVdModelView;
    }

    /**
     * Runs one query per licensed entity with the same group layout and appends the mapped rows in
     * entity order; each row is one year of one entity. Totals are set once over the combined
     * list.
     */
    private List<RelacaoServidoresSalarioDetalhadoModelView> montarListRelacaoSalariosDetalhadoAgrupadoPorEntidade(List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView) {
        List<RelacaoServidoresSalarioDetalhadoModelView> listRelacaoServidoresSalarioDetalhadoModelView = new ArrayList<>();

        // Also stores the entity list in the entidades field.
        entidades = getEntidadesLicenciadas();

        for (EntidadeModel entidade : entidades) {
            ConsultaComParametros consulta = new ConsultaComParametros();

            // No name is passed, so the SQL carries no :nomeServidor parameter and can run as a
            // plain string on the next line.
            consulta.concatenar(montarSqlConsultaAgrupadoPorEntidade(listSrh55GrupoVdModelView, entidade.getCodEntidade(), null));

            List<Object[]> listObectSalariosAgrupadoPorEntidade = conexao.getEntityManager().createNativeQuery(consulta.getConsulta().toString()).getResultList();

            for (Object[] itemPorEntidade : listObectSalariosAgrupadoPorEntidade) {
                // The 'Exercício' label leaves the month unset; possuiVariasEntidades is false for
                // these rows.
                listRelacaoServidoresSalarioDetalhadoModelView.add(montarRelacaoServidoresSalarioDetalhadoModelViewPorMesEntidade("Exercício", itemPorEntidade, listSrh55GrupoVdModelView, false, null));
            }
        }
        return totalizarVantagensEDescontos(listRelacaoServidoresSalarioDetalhadoModelView);
    }

    /**
     * Single entity with an optional name filter. The query goes through conexao.buscarSqlNativo,
     * which receives the whole ConsultaComParametros, named parameter included.
     */
    private List<RelacaoServidoresSalarioDetalhadoModelView> montarListRelacaoSalariosDetalhadoPorEntidade(List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView, RelacaoDeServidoresSalariosDetalhadoReportModel formulario) {
        List<RelacaoServidoresSalarioDetalhadoModelView> listRelacaoServidoresSalarioDetalhadoModelView = new ArrayList<>();

        ConsultaComParametros consulta = montarSqlConsultaAgrupadoPorEntidade(listSrh55GrupoVdModelView, formulario.getCodEntidade(), formulario.getNomeServidor());

        List<Object[]> listObectSalariosAgrupadoPorEntidade = new ArrayList<>();
        for (Object linha : conexao.buscarSqlNativo(consulta)) {
            listObectSalariosAgrupadoPorEntidade.add((Object[]) linha);
        }

        // Rows are flagged when more than one entity is licensed; a null collection is treated
        // like a single entity.
        boolean possuiVariasEntidades = false;

        Collection<EntidadeModel> entidadesLicenciadas = getEntidadesLicenciadas();

        if (entidadesLicenciadas != null) {
            possuiVariasEntidades = entidadesLicenciadas.size() > 1;
        }

        for (Object[] itemPorEntidade : listObectSalariosAgrupadoPorEntidade) {
            // The searched name is copied onto every aggregated row.
            listRelacaoServidoresSalarioDetalhadoModelView.add(montarRelacaoServidoresSalarioDetalhadoModelViewPorMesEntidade("Exercício", itemPorEntidade, listSrh55GrupoVdModelView, possuiVariasEntidades, formulario.getNomeServidor()));
        }
        return totalizarVantagensEDescontos(listRelacaoServidoresSalarioDetalhadoModelView);
    }

    /**
     * Month-level listing: runs the query and hands the rows to the mapper with the 'Mês' label,
     * so each row also gets its month.
     */
    private List<RelacaoServidoresSalarioDetalhadoModelView> montarListRelacaoSalariosDetalhadoPorMesEntidade(List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView, Integer codEntidade, Integer nrExercicio, String nomeServidor) {
        ConsultaComParametros consulta = montarSqlConsultaPorMesEntidade(listSrh55GrupoVdModelView, codEntidade, nrExercicio, nomeServidor);

        List<Object[]> listObectSalariosPorMesEntidade = new ArrayList<>();
        for (Object linha : conexao.buscarSqlNativo(consulta)) {
            listObectSalariosPorMesEntidade.add((Object[]) linha);
        }

        return montarListRelacaoServidoresSalarioDetalhadoModelViewPorMesEntidade(listSrh55GrupoVdModelView, listObectSalariosPorMesEntidade, nomeServidor);
    }

    /**
     * Per-employee query for one month. Its SQL has no named parameters, so it runs as a plain
     * string.
     */
    private List<RelacaoServidoresSalarioDetalhadoModelView> montarListRelacaoSalariosDetalhadoPorServidor(List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView, Integer codEntidade, Integer nrExercicio, MesType mes, Boolean ehExportacao) {
        ConsultaComParametros consulta = new ConsultaComParametros();

        consulta.concatenar(montarSqlConsultaPorServidor(listSrh55GrupoVdModelView, codEntidade, nrExercicio, mes));

        List<Object[]> listObectSalariosPorServidor = conexao.getEntityManager().createNativeQuery(consulta.getConsulta().toString()).getResultList();

        return montarListRelacaoServidoresSalarioDetalhadoModelViewPorServidor(listSrh55GrupoVdModelView, listObectSalariosPorServidor, mes, ehExportacao);
    }

    /**
     * Maps with the 'Mês' label and possuiVariasEntidades false, copies nomeServidor into every
     * row, then sets the totals.
     */
    private List<RelacaoServidoresSalarioDetalhadoModelView> montarListRelacaoServidoresSalarioDetalhadoModelViewPorMesEntidade(List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView, List<Object[]> listObectSalariosPorMesEntidade, String nomeServidor) {
        List<RelacaoServidoresSalarioDetalhadoModelView> listRelacaoServidoresSalarioDetalhadoModelView = new ArrayList<>();
        for (Object[] itemPorEntidade : listObectSalariosPorMesEntidade) {
            listRelacaoServidoresSalarioDetalhadoModelView.add(montarRelacaoServidoresSalarioDetalhadoModelViewPorMesEntidade("Mês", itemPorEntidade, listSrh55GrupoVdModelView, false, nomeServidor));
        }
        return totalizarVantagensEDescontos(listRelacaoServidoresSalarioDetalhadoModelView);
    }

    /**
     * Maps each employee row with the given month and export flag, then sets the totals.
     */
    private List<RelacaoServidoresSalarioDetalhadoModelView> montarListRelacaoServidoresSalarioDetalhadoModelViewPorServidor(List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView, List<Object[]> listObectSalariosPorServidor, MesType mes, Boolean ehExportacao) {
        List<RelacaoServidoresSalarioDetalhadoModelView> listRelacaoServidoresSalarioDetalhadoModelView = new ArrayList<>();
        for (Object[] itemServidor : listObectSalariosPorServidor) {
            listRelacaoServidoresSalarioDetalhadoModelView.add(montarRelacaoServidoresSalarioDetalhadoModelViewPorServidor(itemServidor, listSrh55GrupoVdModelView, mes, ehExportacao));
        }
        return totalizarVantagensEDescontos(listRelacaoServidoresSalarioDetalhadoModelView);
    }

    /**
     * Column order follows the select lists of the three loaders: code, description, type,
     * content, detail flag.
     */
    private List<Srh55GrupoVdModelView> montarListSrh55GrupoVdModelView(List<Object[]> listObjectSrh55GrupoVd) {
        List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView = new ArrayList<>();
        for (Object[] registro : listObjectSrh55GrupoVd) {
            Srh55GrupoVdModelView srh55GrupoVdModelView = new Srh55GrupoVdModelView();
            srh55GrupoVdModelView.setCodGrupo(TreatObject.getIntegerFromObject(registro[0]));
            srh55GrupoVdModelView.setDescricao(TreatObject.getStringFromObject(registro[1]));
            srh55GrupoVdModelView.setTpGrupo(TreatObject.getStringFromObject(registro[2]));
            srh55GrupoVdModelView.setConteudo(TreatObject.getStringFromObject(registro[3]));
            srh55GrupoVdModelView.setVerbasDetalhadas(TreatObject.getBooleanFromObject(registro[4]));

            listSrh55GrupoVdModelView.add(srh55GrupoVdModelView);
        }
        return listSrh55GrupoVdModelView;
    }

    /**
     * Maps one aggregated row: indexes 0 to 2 are entity code, name and year, followed by three
     * columns per group starting at index 3. Slot n reads its code at 3n (3, 6, ..., 30) and needs
     * a row at least 3n+3 long. With four groups, for example, slots five to ten stay empty.
     */
    RelacaoServidoresSalarioDetalhadoModelView montarRelacaoServidoresSalarioDetalhadoModelViewPorMesEntidade(String lblExerMes, Object[] itemPorEntidade, List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView, boolean possuiVariasEntidades, String nomeServidor) {
        RelacaoServidoresSalarioDetalhadoModelView relacaoServidor = new RelacaoServidoresSalarioDetalhadoModelView();
        relacaoServidor.setPossuiVariasEntidades(possuiVariasEntidades);
        relacaoServidor.setCdEntidade(TreatObject.getIntegerFromObject(itemPorEntidade[0]));
        relacaoServidor.setNmEntidade(TreatObject.getStringFromObject(itemPorEntidade[1]));
        relacaoServidor.setNrExercicio(TreatObject.getIntegerFromObject(itemPorEntidade[2]));
        relacaoServidor.setNmServidor(nomeServidor);

        // Only the monthly query passed to this mapper ends with SERVCAB.MES. Under the yearly
        // layout the last column is a group type, so it must not be read as a month.
        if (lblExerMes.equals("Mês")) {
            relacaoServidor.setMes(MesType.getType(TreatObject.getIntegerFromObject(itemPorEntidade[itemPorEntidade.length - 1])));
        }

        GrupoPivotValores grupo1 = extrairGrupoPivot(itemPorEntidade, 6, 3, listSrh55GrupoVdModelView, false);
        if (grupo1 != null) {
            relacaoServidor.setCodigoDescricaoUm(grupo1.descricao);
            relacaoServidor.setCodigoValorUm(grupo1.valor);
            relacaoServidor.setTpGrupoUm(grupo1.tpGrupo);
        }

        GrupoPivotValores grupo2 = extrairGrupoPivot(itemPorEntidade, 9, 6, listSrh55GrupoVdModelView, false);
        if (grupo2 != null) {
            relacaoServidor.setCodigoDescricaoDois(grupo2.descricao);
            relacaoServidor.setCodigoValorDois(grupo2.valor);
            relacaoServidor.setTpGrupoDois(grupo2.tpGrupo);
        }

        GrupoPivotValores grupo3 = extrairGrupoPivot(itemPorEntidade, 12, 9, listSrh55GrupoVdModelView, false);
        if (grupo3 != null) {
            relacaoServidor.setCodigoDescricaoTres(grupo3.descricao);
            relacaoServidor.setCodigoValorTres(grupo3.valor);
            relacaoServidor.setTpGrupoTres(grupo3.tpGrupo);
        }

        GrupoPivotValores grupo4 = extrairGrupoPivot(itemPorEntidade, 15, 12, listSrh55GrupoVdModelView, false);
        if (grupo4 != null) {
            relacaoServidor.setCodigoDescricaoQuatro(grupo4.descricao);
            relacaoServidor.setCodigoValorQuatro(grupo4.valor);
            relacaoServidor.setTpGrupoQuatro(grupo4.tpGrupo);
        }

        GrupoPivotValores grupo5 = extrairGrupoPivot(itemPorEntidade, 18, 15, listSrh55GrupoVdModelView, false);
        if (grupo5 != null) {
            relacaoServidor.setCodigoDescricaoCinco(grupo5.descricao);
            relacaoServidor.setCodigoValorCinco(grupo5.valor);
            relacaoServidor.setTpGrupoCinco(grupo5.tpGrupo);
        }

        GrupoPivotValores grupo6 = extrairGrupoPivot(itemPorEntidade, 21, 18, listSrh55GrupoVdModelView, false);
        if (grupo6 != null) {
            relacaoServidor.setCodigoDescricaoSeis(grupo6.descricao);
            relacaoServidor.setCodigoValorSeis(grupo6.valor);
            relacaoServidor.setTpGrupoSeis(grupo6.tpGrupo);
        }

        GrupoPivotValores grupo7 = extrairGrupoPivot(itemPorEntidade, 24, 21, listSrh55GrupoVdModelView, false);
        if (grupo7 != null) {
            relacaoServidor.setCodigoDescricaoSete(grupo7.descricao);
            relacaoServidor.setCodigoValorSete(grupo7.valor);
            relacaoServidor.setTpGrupoSete(grupo7.tpGrupo);
        }

        GrupoPivotValores grupo8 = extrairGrupoPivot(itemPorEntidade, 27, 24, listSrh55GrupoVdModelView, false);
        if (grupo8 != null) {
            relacaoServidor.setCodigoDescricaoOito(grupo8.descricao);
            relacaoServidor.setCodigoValorOito(grupo8.valor);
            relacaoServidor.setTpGrupoOito(grupo8.tpGrupo);
        }

        GrupoPivotValores grupo9 = extrairGrupoPivot(itemPorEntidade, 30, 27, listSrh55GrupoVdModelView, false);
        if (grupo9 != null) {
            relacaoServidor.setCodigoDescricaoNove(grupo9.descricao);
            relacaoServidor.setCodigoValorNove(grupo9.valor);
            relacaoServidor.setTpGrupoNove(grupo9.tpGrupo);
        }

        GrupoPivotValores grupo10 = extrairGrupoPivot(itemPorEntidade, 33, 30, listSrh55GrupoVdModelView, false);
        if (grupo10 != null) {
            relacaoServidor.setCodigoDescricaoDez(grupo10.descricao);
            relacaoServidor.setCodigoValorDez(grupo10.valor);
            relacaoServidor.setTpGrupoDez(grupo10.tpGrupo);
        }

        return relacaoServidor;
    }

    /**
     * Trims the text and checks for an optional minus sign, digits and an optional decimal part.
     * '12', '-3' and '4.50' pass; null, an empty string and 'V' fail.
     */
    private boolean isPosicaoComCodigoGrupoInteger(String strCodigo) {
        if (strCodigo == null) {
            return false;
        }
        strCodigo = strCodigo.trim();
        String regex = "^-?\\d+(\\.\\d+)?$";
        return strCodigo.matches(regex);
    }

    /**
     * Reads one group's three pivot columns starting at codigoIdx: code, sum and type. Returns
     * null when the row is shorter than minLength, when the code cell is null, or when it is not
     * numeric. The numeric test keeps a trailing text column at that index from being taken as a
     * code. The detail flag is looked up only when comVerbasDetalhadas is true.
     */
    private GrupoPivotValores extrairGrupoPivot(Object[] item, int minLength, int codigoIdx, List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView, boolean comVerbasDetalhadas) {
        if (item.length >= minLength && item[codigoIdx] != null) {
            if (isPosicaoComCodigoGrupoInteger(TreatObject.getStringFromObject(item[codigoIdx]))) {
                String codGrupo = TreatObject.getStringFromObject(item[codigoIdx]);
                GrupoPivotValores valores = new GrupoPivotValores();
                valores.codGrupo = codGrupo;
                valores.descricao = getDescricaoGrupo(codGrupo, listSrh55GrupoVdModelView);
                // The value sits at codigoIdx + 1 and the type at codigoIdx + 2, matching the
                // order written by getSelectSumServCabItem.
                valores.valor = TreatObject.getDoubleFromObject(item[codigoIdx + 1]);
                valores.tpGrupo = TreatObject.getStringFromObject(item[codigoIdx + 2]);
                if (comVerbasDetalhadas) {
                    valores.verbasDetalhadas = getVerbasDetalhadas(codGrupo, listSrh55GrupoVdModelView);
                }
                return valores;
            }
        }
        return null;
    }

    /**
     * Carries one slot's values from extrairGrupoPivot to the setters. verbasDetalhadas stays null
     * unless a by-employee mapper asked for it.
     */
    private static class GrupoPivotValores {

        String codGrupo, descricao, tpGrupo;
        Double valor;
        Boolean verbasDetalhadas;
    }

    /**
     * Maps one employee row for a single month. Indexes 0 to 10 come from
     * getCamposSqlDeconsultaPorServidor, group triples start at 11, and the last column is
     * FUNCAOCONFIANCA. Slot n reads its code at 11 + 3(n - 1), so slot one reads index 11 and slot
     * ten reads index 38.
     */
    RelacaoServidoresSalarioDetalhadoModelView montarRelacaoServidoresSalarioDetalhadoModelViewPorServidor(Object[] itemServidor, List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView, MesType mes, Boolean ehExportacao) {
        RelacaoServidoresSalarioDetalhadoModelView relacaoServidor = new RelacaoServidoresSalarioDetalhadoModelView();
        relacaoServidor.setCdEntidade(TreatObject.getIntegerFromObject(itemServidor[0]));
        relacaoServidor.setNmEntidade(TreatObject.getStringFromObject(itemServidor[1]));
        relacaoServidor.setNrExercicio(TreatObject.getIntegerFromObject(itemServidor[2]));
        relacaoServidor.setMatriculaServidor(TreatObject.getIntegerFromObject(itemServidor[3]));
        relacaoServidor.setNmServidor(TreatObject.getStringFromObject(itemServidor[4]));
        relacaoServidor.setDataAdmissao(TreatObject.getDateFromObject(itemServidor[5]));
        relacaoServidor.setNmCargoServidor(TreatObject.getStringFromObject(itemServidor[6]));
        relacaoServidor.setNmLotacaoServidor(TreatObject.getStringFromObject(itemServidor[7]));
        relacaoServidor.setCodRegime(TreatObject.getStringFromObject(itemServidor[8]));
        relacaoServidor.setEhExportacao(ehExportacao);
        relacaoServidor.setEhResultadoTodosPeriodos(false);
        relacaoServidor.setMes(mes);
        // The last column is FUNCAOCONFIANCA, passed through TreatNull.getString.
        relacaoServidor.setFuncaoConfianca(TreatNull.getString(TreatObject.getStringFromObject(itemServidor[itemServidor.length - 1])));

        // ISSERVIDORLICENCIADO counts as true only when its text is exactly '1'.
        if (itemServidor[9] != null && itemServidor[9].toString().equals("1")) {
            relacaoServidor.setIsServidorLicenciado(true);
        } else {
            relacaoServidor.setIsServidorLicenciado(false);
        }
        // The regime takes precedence over the license flag: a licensed employee with regime '3'
        // is shown as Aposentado. getCodRegime() is dereferenced, so index 8 must not give null.
        if (relacaoServidor.getCodRegime().equals("8")) {
            relacaoServidor.setDsSituacao("Cedido");
        } else if (relacaoServidor.getCodRegime().equals("3")) {
            relacaoServidor.setDsSituacao("Aposentado");
        } else if (relacaoServidor.getCodRegime().equals("4")) {
            relacaoServidor.setDsSituacao("Pensionista");
        } else if (relacaoServidor.getIsServidorLicenciado()) {
            relacaoServidor.setDsSituacao("Licenciado");
        } else {
            relacaoServidor.setDsSituacao("Ativo");
        }




        // Here minLength is one past the code index, so it only checks that the code column
        // exists. The value and type are then read from codigoIdx + 1 and + 2.
        GrupoPivotValores grupo1 = extrairGrupoPivot(itemServidor, 12, 11, listSrh55GrupoVdModelView, true);
        if (grupo1 != null) {
            relacaoServidor.setCodGrupoCol1(grupo1.codGrupo);
            relacaoServidor.setCodigoDescricaoUm(grupo1.descricao);
            relacaoServidor.setCodigoValorUm(grupo1.valor);
            relacaoServidor.setTpGrupoUm(grupo1.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol01(grupo1.verbasDetalhadas);
        }

        GrupoPivotValores grupo2 = extrairGrupoPivot(itemServidor, 15, 14, listSrh55GrupoVdModelView, true);
        if (grupo2 != null) {
            relacaoServidor.setCodGrupoCol2(grupo2.codGrupo);
            relacaoServidor.setCodigoDescricaoDois(grupo2.descricao);
            relacaoServidor.setCodigoValorDois(grupo2.valor);
            relacaoServidor.setTpGrupoDois(grupo2.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol02(grupo2.verbasDetalhadas);
        }

        GrupoPivotValores grupo3 = extrairGrupoPivot(itemServidor, 18, 17, listSrh55GrupoVdModelView, true);
        if (grupo3 != null) {
            relacaoServidor.setCodGrupoCol3(grupo3.codGrupo);
            relacaoServidor.setCodigoDescricaoTres(grupo3.descricao);
            relacaoServidor.setCodigoValorTres(grupo3.valor);
            relacaoServidor.setTpGrupoTres(grupo3.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol03(grupo3.verbasDetalhadas);
        }

        GrupoPivotValores grupo4 = extrairGrupoPivot(itemServidor, 21, 20, listSrh55GrupoVdModelView, true);
        if (grupo4 != null) {
            relacaoServidor.setCodGrupoCol4(grupo4.codGrupo);
            relacaoServidor.setCodigoDescricaoQuatro(grupo4.descricao);
            relacaoServidor.setCodigoValorQuatro(grupo4.valor);
            relacaoServidor.setTpGrupoQuatro(grupo4.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol04(grupo4.verbasDetalhadas);
        }

        GrupoPivotValores grupo5 = extrairGrupoPivot(itemServidor, 24, 23, listSrh55GrupoVdModelView, true);
        if (grupo5 != null) {
            relacaoServidor.setCodGrupoCol5(grupo5.codGrupo);
            relacaoServidor.setCodigoDescricaoCinco(grupo5.descricao);
            relacaoServidor.setCodigoValorCinco(grupo5.valor);
            relacaoServidor.setTpGrupoCinco(grupo5.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol05(grupo5.verbasDetalhadas);
        }

        GrupoPivotValores grupo6 = extrairGrupoPivot(itemServidor, 27, 26, listSrh55GrupoVdModelView, true);
        if (grupo6 != null) {
            relacaoServidor.setCodGrupoCol6(grupo6.codGrupo);
            relacaoServidor.setCodigoDescricaoSeis(grupo6.descricao);
            relacaoServidor.setCodigoValorSeis(grupo6.valor);
            relacaoServidor.setTpGrupoSeis(grupo6.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol06(grupo6.verbasDetalhadas);
        }

        GrupoPivotValores grupo7 = extrairGrupoPivot(itemServidor, 30, 29, listSrh55GrupoVdModelView, true);
        if (grupo7 != null) {
            relacaoServidor.setCodGrupoCol7(grupo7.codGrupo);
            relacaoServidor.setCodigoDescricaoSete(grupo7.descricao);
            relacaoServidor.setCodigoValorSete(grupo7.valor);
            relacaoServidor.setTpGrupoSete(grupo7.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol07(grupo7.verbasDetalhadas);
        }

        GrupoPivotValores grupo8 = extrairGrupoPivot(itemServidor, 33, 32, listSrh55GrupoVdModelView, true);
        if (grupo8 != null) {
            relacaoServidor.setCodGrupoCol8(grupo8.codGrupo);
            relacaoServidor.setCodigoDescricaoOito(grupo8.descricao);
            relacaoServidor.setCodigoValorOito(grupo8.valor);
            relacaoServidor.setTpGrupoOito(grupo8.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol08(grupo8.verbasDetalhadas);
        }

        GrupoPivotValores grupo9 = extrairGrupoPivot(itemServidor, 36, 35, listSrh55GrupoVdModelView, true);
        if (grupo9 != null) {
            relacaoServidor.setCodGrupoCol9(grupo9.codGrupo);
            relacaoServidor.setCodigoDescricaoNove(grupo9.descricao);
            relacaoServidor.setCodigoValorNove(grupo9.valor);
            relacaoServidor.setTpGrupoNove(grupo9.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol09(grupo9.verbasDetalhadas);
        }

        GrupoPivotValores grupo10 = extrairGrupoPivot(itemServidor, 39, 38, listSrh55GrupoVdModelView, true);
        if (grupo10 != null) {
            relacaoServidor.setCodGrupoCol10(grupo10.codGrupo);
            relacaoServidor.setCodigoDescricaoDez(grupo10.descricao);
            relacaoServidor.setCodigoValorDez(grupo10.valor);
            relacaoServidor.setTpGrupoDez(grupo10.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol10(grupo10.verbasDetalhadas);
        }
        return relacaoServidor;
    }

    /**
     * Same mapping for the all-periods query, whose row ends with FUNCAOCONFIANCA and then MES.
     * The export flag is forced to false and the row is marked as an all-periods result.
     */
    RelacaoServidoresSalarioDetalhadoModelView montarRelacaoServidoresSalarioDetalhadoModelViewPorServidorTodosPeriodos(Object[] itemServidor, List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView)
    {
        RelacaoServidoresSalarioDetalhadoModelView relacaoServidor = new RelacaoServidoresSalarioDetalhadoModelView();
        relacaoServidor.setCdEntidade(TreatObject.getIntegerFromObject(itemServidor[0]));
        relacaoServidor.setNmEntidade(TreatObject.getStringFromObject(itemServidor[1]));
        relacaoServidor.setNrExercicio(TreatObject.getIntegerFromObject(itemServidor[2]));
        relacaoServidor.setMatriculaServidor(TreatObject.getIntegerFromObject(itemServidor[3]));
        relacaoServidor.setNmServidor(TreatObject.getStringFromObject(itemServidor[4]));
        relacaoServidor.setDataAdmissao(TreatObject.getDateFromObject(itemServidor[5]));
        relacaoServidor.setNmCargoServidor(TreatObject.getStringFromObject(itemServidor[6]));
        relacaoServidor.setNmLotacaoServidor(TreatObject.getStringFromObject(itemServidor[7]));
        relacaoServidor.setCodRegime(TreatObject.getStringFromObject(itemServidor[8]));
        relacaoServidor.setEhExportacao(false);
        relacaoServidor.setEhResultadoTodosPeriodos(true);
        // The month comes from the last column and FUNCAOCONFIANCA from the one before it; this
        // order follows montarSqlConsultaPorServidorTodosPeriodos.
        relacaoServidor.setMes(MesType.getType(TreatObject.getIntegerFromObject(itemServidor[itemServidor.length - 1])));
        relacaoServidor.setFuncaoConfianca(TreatNull.getString(TreatObject.getStringFromObject(itemServidor[itemServidor.length - 2])));

    	// Same licensed and situation rules as the single-month mapper, with the regime again
    	// taking precedence.
    	if (itemServidor[9] != null && itemServidor[9].toString().equals("1")) {
            relacaoServidor.setIsServidorLicenciado(true);
        } else {
            relacaoServidor.setIsServidorLicenciado(false);
        }
        if (relacaoServidor.getCodRegime().equals("8")) {
            relacaoServidor.setDsSituacao("Cedido");
        } else if (relacaoServidor.getCodRegime().equals("3")) {
            relacaoServidor.setDsSituacao("Aposentado");
        } else if (relacaoServidor.getCodRegime().equals("4")) {
            relacaoServidor.setDsSituacao("Pensionista");
        } else if (relacaoServidor.getIsServidorLicenciado()) {
            relacaoServidor.setDsSituacao("Licenciado");
        } else {
            relacaoServidor.setDsSituacao("Ativo");
        }

        // Uses the same code indexes as the single-month mapper (11, 14, ..., 38), but minLength
        // is three past the code index. A slot is filled only when its code, sum and type columns
        // all fit in the row.
        GrupoPivotValores grupo1 = extrairGrupoPivot(itemServidor, 14, 11, listSrh55GrupoVdModelView, true);
        if (grupo1 != null) {
            relacaoServidor.setCodGrupoCol1(grupo1.codGrupo);
            relacaoServidor.setCodigoDescricaoUm(grupo1.descricao);
            relacaoServidor.setCodigoValorUm(grupo1.valor);
            relacaoServidor.setTpGrupoUm(grupo1.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol01(grupo1.verbasDetalhadas);
        }
        GrupoPivotValores grupo2 = extrairGrupoPivot(itemServidor, 17, 14, listSrh55GrupoVdModelView, true);
        if (grupo2 != null) {
            relacaoServidor.setCodGrupoCol2(grupo2.codGrupo);
            relacaoServidor.setCodigoDescricaoDois(grupo2.descricao);
            relacaoServidor.setCodigoValorDois(grupo2.valor);
            relacaoServidor.setTpGrupoDois(grupo2.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol02(grupo2.verbasDetalhadas);
        }
        GrupoPivotValores grupo3 = extrairGrupoPivot(itemServidor, 20, 17, listSrh55GrupoVdModelView, true);
        if (grupo3 != null) {
            relacaoServidor.setCodGrupoCol3(grupo3.codGrupo);
            relacaoServidor.setCodigoDescricaoTres(grupo3.descricao);
            relacaoServidor.setCodigoValorTres(grupo3.valor);
            relacaoServidor.setTpGrupoTres(grupo3.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol03(grupo3.verbasDetalhadas);
        }
        GrupoPivotValores grupo4 = extrairGrupoPivot(itemServidor, 23, 20, listSrh55GrupoVdModelView, true);
        if (grupo4 != null) {
            relacaoServidor.setCodGrupoCol4(grupo4.codGrupo);
            relacaoServidor.setCodigoDescricaoQuatro(grupo4.descricao);
            relacaoServidor.setCodigoValorQuatro(grupo4.valor);
            relacaoServidor.setTpGrupoQuatro(grupo4.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol04(grupo4.verbasDetalhadas);
        }
        GrupoPivotValores grupo5 = extrairGrupoPivot(itemServidor, 26, 23, listSrh55GrupoVdModelView, true);
        if (grupo5 != null) {
            relacaoServidor.setCodGrupoCol5(grupo5.codGrupo);
            relacaoServidor.setCodigoDescricaoCinco(grupo5.descricao);
            relacaoServidor.setCodigoValorCinco(grupo5.valor);
            relacaoServidor.setTpGrupoCinco(grupo5.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol05(grupo5.verbasDetalhadas);
        }
        GrupoPivotValores grupo6 = extrairGrupoPivot(itemServidor, 29, 26, listSrh55GrupoVdModelView, true);
        if (grupo6 != null) {
            relacaoServidor.setCodGrupoCol6(grupo6.codGrupo);
            relacaoServidor.setCodigoDescricaoSeis(grupo6.descricao);
            relacaoServidor.setCodigoValorSeis(grupo6.valor);
            relacaoServidor.setTpGrupoSeis(grupo6.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol06(grupo6.verbasDetalhadas);
        }
        GrupoPivotValores grupo7 = extrairGrupoPivot(itemServidor, 32, 29, listSrh55GrupoVdModelView, true);
        if (grupo7 != null) {
            relacaoServidor.setCodGrupoCol7(grupo7.codGrupo);
            relacaoServidor.setCodigoDescricaoSete(grupo7.descricao);
            relacaoServidor.setCodigoValorSete(grupo7.valor);
            relacaoServidor.setTpGrupoSete(grupo7.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol07(grupo7.verbasDetalhadas);
        }
        GrupoPivotValores grupo8 = extrairGrupoPivot(itemServidor, 35, 32, listSrh55GrupoVdModelView, true);
        if (grupo8 != null) {
            relacaoServidor.setCodGrupoCol8(grupo8.codGrupo);
            relacaoServidor.setCodigoDescricaoOito(grupo8.descricao);
            relacaoServidor.setCodigoValorOito(grupo8.valor);
            relacaoServidor.setTpGrupoOito(grupo8.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol08(grupo8.verbasDetalhadas);
        }
        GrupoPivotValores grupo9 = extrairGrupoPivot(itemServidor, 38, 35, listSrh55GrupoVdModelView, true);
        if (grupo9 != null) {
            relacaoServidor.setCodGrupoCol9(grupo9.codGrupo);
            relacaoServidor.setCodigoDescricaoNove(grupo9.descricao);
            relacaoServidor.setCodigoValorNove(grupo9.valor);
            relacaoServidor.setTpGrupoNove(grupo9.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol09(grupo9.verbasDetalhadas);
        }
        GrupoPivotValores grupo10 = extrairGrupoPivot(itemServidor, 41, 38, listSrh55GrupoVdModelView, true);
        if (grupo10 != null) {
            relacaoServidor.setCodGrupoCol10(grupo10.codGrupo);
            relacaoServidor.setCodigoDescricaoDez(grupo10.descricao);
            relacaoServidor.setCodigoValorDez(grupo10.valor);
            relacaoServidor.setTpGrupoDez(grupo10.tpGrupo);
            relacaoServidor.setVerbasDetalhadasCol10(grupo10.verbasDetalhadas);
        }

        return relacaoServidor;
    }

    /**
     * Yearly totals for one entity: entity code, name and year, then three columns per group,
     * grouped by entity and year and ordered by year descending. The entity code is applied to
     * ENTIDADE, to the groups F and to SERVCAB, so only items linked to that entity's groups are
     * summed.
     */
    private ConsultaComParametros montarSqlConsultaAgrupadoPorEntidade(List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView, Integer codEntidade, String nomeServidor) {
        ConsultaComParametros consulta = new ConsultaComParametros();

        consulta.concatenar(" SELECT ");
        consulta.concatenar("   ENTIDADE.CODENTIDADE, ");
        consulta.concatenar("   ENTIDADE.NOME, ");
        consulta.concatenar("   SERVCAB.EXERCICIO  ");
        // Appends a ' , code, SUM, type' triple per group. Because each triple starts with a
        // comma, it must follow a selected column.
        consulta.concatenar(montarSqlSumServCabItens(listSrh55GrupoVdModelView));
        consulta.concatenar(" FROM  SRH_SERVCAB SERVCAB ");
        consulta.concatenar(" INNER JOIN SERVIDOR SERVIDOR ON (SERVIDOR.IDSERVIDOR = SERVCAB.IDSERVIDOR ) ");
        consulta.concatenar("   INNER JOIN PESSOAFISICA PF ON (PF.CODPESSOA = SERVIDOR.CODPESSOA) ");
        consulta.concatenar("   INNER JOIN PESSOA PESSOA ON (PESSOA.CODPESSOA = SERVIDOR.CODPESSOA)  ");
        consulta.concatenar(" INNER JOIN ENTIDADE ENTIDADE ON (ENTIDADE.CODENTIDADE = SERVIDOR.CODENTIDADE ) ");
        consulta.concatenar("JOIN SRH_SERVCABITENS SERVCABITENS ON SERVCAB.IDSRHSERVCAB = SERVCABITENS.IDSRHSERVCAB ");
        consulta.concatenar("JOIN SRH55_VINCULACAOGRUPOVD V ON SERVCABITENS.CODVANTAGEMDESCONTO = V.CODIGOVD ");
        consulta.concatenar("JOIN SRH55_GRUPOVD F ON V.IDGRUPOVD = F.IDGRUPOVD ");
        consulta.concatenar(" WHERE ENTIDADE.CODENTIDADE = " + codEntidade);
        consulta.concatenar(" AND F.CODENTIDADE = " + codEntidade);
        consulta.concatenar(" AND SERVCAB.CODENTIDADE = " + codEntidade);
        // The name filter compares the upper-cased person name with the value from
        // TreatValueForSearchLike.treatValue, bound as :nomeServidor.
        if (nomeServidor != null) {
            consulta.concatenar(" AND UPPER(PESSOA.NOME) LIKE :nomeServidor ");
            consulta.adicionarParametroLikeFull("nomeServidor", TreatValueForSearchLike.treatValue(nomeServidor));
        }
        // F.CODENTIDADE is in the GROUP BY although it is not selected. It equals the entity code
        // filtered above, so it does not split any group.
        consulta.concatenar(" GROUP BY  ");
        consulta.concatenar("   ENTIDADE.CODENTIDADE, ");
        consulta.concatenar("   F.CODENTIDADE, ");
        consulta.concatenar("   ENTIDADE.NOME, ");
        consulta.concatenar("   SERVCAB.EXERCICIO ");
        consulta.concatenar(" ORDER BY ENTIDADE.CODENTIDADE, SERVCAB.EXERCICIO DESC");

        return consulta;
    }

    /**
     * Monthly version with the same joins and filters, plus the year. It is grouped and ordered by
     * month, and SERVCAB.MES comes after the group columns so it is the last column the mapper
     * reads.
     */
    private ConsultaComParametros montarSqlConsultaPorMesEntidade(List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView, Integer codEntidade, Integer nrExercicio, String nomeServidor) {
        ConsultaComParametros consulta = new ConsultaComParametros();

        consulta.concatenar(" SELECT ");
        consulta.concatenar("   ENTIDADE.CODENTIDADE, ");
        consulta.concatenar("   ENTIDADE.NOME, ");
        consulta.concatenar("   SERVCAB.EXERCICIO ");
        consulta.concatenar(montarSqlSumServCabItens(listSrh55GrupoVdModelView));
        // Must stay after the group columns, because the mapper reads the month from the row's
        // last index.
        consulta.concatenar("   , SERVCAB.MES ");
        consulta.concatenar(" FROM  SRH_SERVCAB SERVCAB ");
        consulta.concatenar(" INNER JOIN SERVIDOR SERVIDOR ON (SERVIDOR.IDSERVIDOR = SERVCAB.IDSERVIDOR ) ");
        consulta.concatenar("   INNER JOIN PESSOAFISICA PF ON (PF.CODPESSOA = SERVIDOR.CODPESSOA) ");
        consulta.concatenar("   INNER JOIN PESSOA PESSOA ON (PESSOA.CODPESSOA = SERVIDOR.CODPESSOA)  ");
        consulta.concatenar(" INNER JOIN ENTIDADE ENTIDADE ON (ENTIDADE.CODENTIDADE = SERVIDOR.CODENTIDADE ) ");
        consulta.concatenar(" JOIN SRH_SERVCABITENS SERVCABITENS ON SERVCAB.IDSRHSERVCAB = SERVCABITENS.IDSRHSERVCAB ");
        consulta.concatenar(" JOIN SRH55_VINCULACAOGRUPOVD V ON SERVCABITENS.CODVANTAGEMDESCONTO = V.CODIGOVD ");
        consulta.concatenar(" JOIN SRH55_GRUPOVD F ON V.IDGRUPOVD = F.IDGRUPOVD ");
        consulta.concatenar(" WHERE ENTIDADE.CODENTIDADE = " + codEntidade);
        consulta.concatenar(" AND F.CODENTIDADE = " + codEntidade);
        consulta.concatenar(" AND SERVCAB.CODENTIDADE = " + codEntidade);
        consulta.concatenar(" AND SERVCAB.EXERCICIO =  " + nrExercicio);
        if (nomeServidor != null) {
            consulta.concatenar(" AND UPPER(PESSOA.NOME) LIKE :nomeServidor ");
            // This builder prepares the name with TreatValueForSearchLike.normalizeForLikeSearch,
            // while the yearly builder uses treatValue.
            consulta.adicionarParametroLikeFull("nomeServidor", TreatValueForSearchLike.normalizeForLikeSearch(nomeServidor));
        }
        consulta.concatenar(" GROUP BY  ");
        consulta.concatenar("   ENTIDADE.CODENTIDADE, ");
        consulta.concatenar("   F.CODENTIDADE, ");
        consulta.concatenar("   SERVCAB.CODENTIDADE, ");
        consulta.concatenar("   ENTIDADE.NOME, ");
        consulta.concatenar("   SERVCAB.EXERCICIO, ");
        consulta.concatenar("   SERVCAB.MES ");
        consulta.concatenar(" ORDER BY ENTIDADE.CODENTIDADE, SERVCAB.MES ");

        return consulta;
    }

    /**
     * Per-employee query for one year and month: the eleven employee columns, three columns per
     * group, and FUNCAOCONFIANCA last. It is grouped by every column that is not summed and
     * ordered by registration number. mes must not be null, since its value is read here.
     */
    private ConsultaComParametros montarSqlConsultaPorServidor(List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView, Integer codEntidade, Integer nrExercicio, MesType mes) {
        ConsultaComParametros consulta = new ConsultaComParametros();

        consulta.concatenar(" SELECT ");
        consulta.concatenar(getCamposSqlDeconsultaPorServidor(true));
        consulta.concatenar(montarSqlSumServCabItens(listSrh55GrupoVdModelView));
        // FUNCAOCONFIANCA is kept last, where the mapper reads it with itemServidor.length - 1.
        consulta.concatenar(" , SERVCAB.FUNCAOCONFIANCA ");
        consulta.concatenar(" FROM SRH_SERVCAB SERVCAB ");
        consulta.concatenar("	INNER JOIN ENTIDADE ENTIDADE ON (ENTIDADE.CODENTIDADE = SERVCAB.CODENTIDADE )");
        consulta.concatenar("   INNER JOIN SERVIDOR SERVIDOR ON (SERVIDOR.IDSERVIDOR = SERVCAB.IDSERVIDOR) ");
        consulta.concatenar("   INNER JOIN PESSOAFISICA PF ON (PF.CODPESSOA = SERVIDOR.CODPESSOA) ");
        consulta.concatenar("   INNER JOIN PESSOA PESSOA ON (PESSOA.CODPESSOA = SERVIDOR.CODPESSOA)  ");
        consulta.concatenar("	JOIN SRH_SERVCABITENS SERVCABITENS ON SERVCAB.IDSRHSERVCAB = SERVCABITENS.IDSRHSERVCAB ");
        consulta.concatenar("	JOIN SRH55_VINCULACAOGRUPOVD V ON SERVCABITENS.CODVANTAGEMDESCONTO = V.CODIGOVD ");
        consulta.concatenar("	JOIN SRH55_GRUPOVD F ON V.IDGRUPOVD = F.IDGRUPOVD ");
        consulta.concatenar(" WHERE ENTIDADE.CODENTIDADE = " + codEntidade);
        consulta.concatenar(" AND SERVIDOR.CODENTIDADE = " + codEntidade);
        consulta.concatenar(" AND F.CODENTIDADE = " + codEntidade);
        consulta.concatenar(" AND SERVCAB.EXERCICIO =  " + nrExercicio);
        consulta.concatenar(" AND SERVCAB.MES = " + mes.getValue());
        consulta.concatenar(" GROUP BY ");
        // The GROUP BY repeats the employee columns without aliases, plus FUNCAOCONFIANCA, so each
        // distinct combination of these columns gives one row.
        consulta.concatenar(getCamposSqlDeconsultaPorServidor(false));
        consulta.concatenar(" , SERVCAB.FUNCAOCONFIANCA ");
        consulta.concatenar(" ORDER BY SERVIDOR.MATRICULA ");

        return consulta;
    }

    /**
     * All periods of the named employees. It works like the single-month query but has no year or
     * month filter, and adds MES after FUNCAOCONFIANCA in both SELECT and GROUP BY, so each
     * employee gets one row per year and month.
     */
    ConsultaComParametros montarSqlConsultaPorServidorTodosPeriodos(List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView,
                                                             Integer codEntidade, String nomeServidor) {
        // A name that is blank after trimming stops the report with ExceptionBusiness before the
        // query is built.
        if (TreatNull.getString(nomeServidor).trim().isEmpty()) {
      throw new ExceptionBusiness("Informe o nome do servidor.");
        }

        ConsultaComParametros consulta = new ConsultaComParametros();

        consulta.concatenar(" SELECT ");
        consulta.concatenar(getCamposSqlDeconsultaPorServidor(true));
        consulta.concatenar(montarSqlSumServCabItens(listSrh55GrupoVdModelView));
        consulta.concatenar(" , SERVCAB.FUNCAOCONFIANCA ");
        consulta.concatenar(" , SERVCAB.MES ");
        consulta.concatenar(" FROM SRH_SERVCAB SERVCAB ");
        consulta.concatenar("	INNER JOIN ENTIDADE ENTIDADE ON (ENTIDADE.CODENTIDADE = SERVCAB.CODENTIDADE )");
        consulta.concatenar("   INNER JOIN SERVIDOR SERVIDOR ON (SERVIDOR.IDSERVIDOR = SERVCAB.IDSERVIDOR) ");
        consulta.concatenar("   INNER JOIN PESSOAFISICA PF ON (PF.CODPESSOA = SERVIDOR.CODPESSOA) ");
        consulta.concatenar("   INNER JOIN PESSOA PESSOA ON (PESSOA.CODPESSOA = SERVIDOR.CODPESSOA)  ");
        consulta.concatenar("	JOIN SRH_SERVCABITENS SERVCABITENS ON SERVCAB.IDSRHSERVCAB = SERVCABITENS.IDSRHSERVCAB ");
        consulta.concatenar("	JOIN SRH55_VINCULACAOGRUPOVD V ON SERVCABITENS.CODVANTAGEMDESCONTO = V.CODIGOVD ");
        consulta.concatenar("	JOIN SRH55_GRUPOVD F ON V.IDGRUPOVD = F.IDGRUPOVD ");
        consulta.concatenar(" WHERE ENTIDADE.CODENTIDADE = " + codEntidade);
        consulta.concatenar(" AND SERVIDOR.CODENTIDADE = " + codEntidade);
        consulta.concatenar(" AND F.CODENTIDADE = " + codEntidade);
        consulta.concatenar(" AND UPPER(PESSOA.NOME) LIKE UPPER(:nomeServidor) ");
        // The value is upper-cased here and UPPER is also applied to the parameter in SQL, so the
        // match ignores case.
        consulta.adicionarParametroLikeFull("nomeServidor", nomeServidor.toUpperCase());
        consulta.concatenar(" GROUP BY ");
        consulta.concatenar(getCamposSqlDeconsultaPorServidor(false));
        consulta.concatenar(" , SERVCAB.FUNCAOCONFIANCA ");
        consulta.concatenar(" , SERVCAB.MES ");
        // Within each registration number, the newest year and month come first.
        consulta.concatenar(" ORDER BY SERVIDOR.MATRICULA, SERVCAB.EXERCICIO DESC, SERVCAB.MES DESC ");

        return consulta;
    }

    /**
     * Concatenates each group's column triple in list order; that order is the slot order the
     * mappers rely on.
     */
    private ConsultaComParametros montarSqlSumServCabItens(List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView) {
        ConsultaComParametros consulta = new ConsultaComParametros();

        for (Srh55GrupoVdModelView grupo : listSrh55GrupoVdModelView) {
            consulta.concatenar(getSelectSumServCabItem(grupo));
        }
        return consulta;
    }

    /**
     * Example for a group with code 7 and type 'V': " , '7' CODGRUPO_7,SUM(CASE F.CODGRUPO WHEN 7
     * THEN COALESCE(SERVCABITENS.VLVANTAGEMDESCONTO, 0) ELSE 0 END) SUM_7, 'V' TPGRUPO_7". The
     * code and type are literals repeated on every row. The CASE adds only items whose group code
     * is 7 and treats a null amount as 0.
     */
    private ConsultaComParametros getSelectSumServCabItem(Srh55GrupoVdModelView grupo) {
        ConsultaComParametros consulta = new ConsultaComParametros();

        consulta.concatenar(" , '" + grupo.getCodGrupo() + "' CODGRUPO_" + grupo.getCodGrupo() + ",");
        consulta.concatenar("SUM(CASE F.CODGRUPO WHEN " + grupo.getCodGrupo() + " THEN COALESCE(SERVCABITENS.VLVANTAGEMDESCONTO, 0) ELSE 0 END) SUM_" + grupo.getCodGrupo() + ", ");
        consulta.concatenar("'"+grupo.getTpGrupo()+"' TPGRUPO_"+ grupo.getCodGrupo());

        return consulta;
    }

    /**
     * Reads the advantage count from the first row and applies it to all rows. Only the total
     * column matching that count is set: a count of 3 fills setTotalVantagensCol3 with the sum of
     * the V slots. Every row gets the sum of its D slots as the discount total. An empty input
     * gives an empty list.
     */
    private List<RelacaoServidoresSalarioDetalhadoModelView> totalizarVantagensEDescontos(List<RelacaoServidoresSalarioDetalhadoModelView> listRelacaoServidoresSalarioDetalhadoModelView) {
        Integer quantidadeDeVantagens = 0;
        if (!listRelacaoServidoresSalarioDetalhadoModelView.isEmpty()) {
            quantidadeDeVantagens = listRelacaoServidoresSalarioDetalhadoModelView.get(0).getQuantidadeVantagens();
        }

        List<RelacaoServidoresSalarioDetalhadoModelView> listComTotais = new ArrayList<>();
        for (RelacaoServidoresSalarioDetalhadoModelView registro : listRelacaoServidoresSalarioDetalhadoModelView) {
            // A count outside 1 to 10, including 0, sets no advantage total.
            if (quantidadeDeVantagens == 1) {
                registro.setTotalVantagensCol1(getValorTotal(registro, "V"));
            }
            if (quantidadeDeVantagens == 2) {
                registro.setTotalVantagensCol2(getValorTotal(registro, "V"));
            }
            if (quantidadeDeVantagens == 3) {
                registro.setTotalVantagensCol3(getValorTotal(registro, "V"));
            }
            if (quantidadeDeVantagens == 4) {
                registro.setTotalVantagensCol4(getValorTotal(registro, "V"));
            }
            if (quantidadeDeVantagens == 5) {
                registro.setTotalVantagensCol5(getValorTotal(registro, "V"));
            }
            if (quantidadeDeVantagens == 6) {
                registro.setTotalVantagensCol6(getValorTotal(registro, "V"));
            }
            if (quantidadeDeVantagens == 7) {
                registro.setTotalVantagensCol7(getValorTotal(registro, "V"));
            }
            if (quantidadeDeVantagens == 8) {
                registro.setTotalVantagensCol8(getValorTotal(registro, "V"));
            }
            if (quantidadeDeVantagens == 9) {
                registro.setTotalVantagensCol9(getValorTotal(registro, "V"));
            }
            if (quantidadeDeVantagens == 10) {
                registro.setTotalVantagensCol10(getValorTotal(registro, "V"));
            }
            registro.setValorTotalDesconto(getValorTotal(registro, "D"));
            // Rows are changed in place and collected into a new list in the same order.
            listComTotais.add(registro);
        }
        return listComTotais;
    }

    /**
     * @param reportModelParm RelacaoDeServidoresSalariosDetalhadoReportModel
     * @return RelacaoDeServidoresSalariosDetalhadoReportModel reportModel
     */
    public RelacaoDeServidoresSalariosDetalhadoReportModel process(RelacaoDeServidoresSalariosDetalhadoReportModel reportModelParm) {

        // Fills the fixed report identity before initializeReportModel receives the model.
        reportModelParm.setNmRelatorio(NOME_DO_RELATORIO);
        reportModelParm.setExternalName(NOME_DO_ARQUIVO);
        reportModelParm.setNmReportFile(File.separator + NOME_DO_JASPER);

        // The model returned by ContabilidadeReportBO.initializeReportModel is the one filled from
        // here on. The name filter is still read from reportModelParm.
        RelacaoDeServidoresSalariosDetalhadoReportModel reportModel = (RelacaoDeServidoresSalariosDetalhadoReportModel) new ContabilidadeReportBO(conexao).initializeReportModel(reportModelParm);
        // The entity name comes from codigoEntidade, not from the form.
        String entidade = new EntidadeBO(conexao).getEntidade(codigoEntidade).getNome();

        reportModel.setDsEntidade(entidade);
        // The legend lists the visible groups of codigoEntidade. It throws when there are none,
        // before any listing runs.
        reportModel.setTextoDeUsoGenerico(montarLegendaDoGrupoDeCodigosVD());

        List<RelacaoServidoresSalarioDetalhadoModelView> listaDeServidores;
        // With no month, the name goes into the SQL LIKE and is required. With a month, every
        // employee of that month is read and a given name then filters them in memory by
        // substring.
        if (mes == null) {
            listaDeServidores = getListSalariosDetalhadosPorServidorTodosPeriodos(codigoEntidade, reportModelParm.getNomeServidor());
        } else {
            listaDeServidores = getListSalariosDetalhadosPorServidor(nrExercicio, mes, false);
            if (!TreatNull.getString(reportModelParm.getNomeServidor()).isEmpty()) {
                listaDeServidores = filtrarServidoresPorNome(listaDeServidores,
                                                             reportModelParm.getNomeServidor());
            }
        }

        // Zero rows were already removed by the listing methods, so the collection holds only rows
        // with a non-zero sum.
        reportModel.setCollection(listaDeServidores);

        // Sets the entity code and the subtitle, both taken from this object's fields.
        setaDadosEntidade(reportModel);

        return reportModel;
    }

    /**
     * Keeps rows whose name contains the search text, ignoring case: searching 'ab' keeps 'XABY'
     * and drops 'XBAY'. The relative order is kept. getNmServidor() is dereferenced, so every row
     * needs a name.
     */
    private List<RelacaoServidoresSalarioDetalhadoModelView> filtrarServidoresPorNome(
        List<RelacaoServidoresSalarioDetalhadoModelView> relacaoServidores,
        String nomeServidor) {

        List<RelacaoServidoresSalarioDetalhadoModelView> lista = new ArrayList<>();
        for (RelacaoServidoresSalarioDetalhadoModelView servidor : relacaoServidores) {
            if (servidor.getNmServidor().toUpperCase().contains(nomeServidor.toUpperCase())) {
                lista.add(servidor);
            }
        }
        return lista;
    }

    /**
     * Monta rodapé para legenda dos grupos de codigoVD
     *
     * @return String com os códigos/descrição dos grupos de vantagem/desconto
     */
    private String montarLegendaDoGrupoDeCodigosVD() {
        // Loads the same groups that drive the pivot columns, so the legend lists them in column
        // order.
        List<Srh55GrupoVdModelView> listSrh55GrupoVdModelView = listCodigoSrh55GrupoVd();
        StringBuilder s = new StringBuilder();

        if (listSrh55GrupoVdModelView != null && !listSrh55GrupoVdModelView.isEmpty()) {
            // The header uses widths 7, 30, 25 and 100 with TreatString.ajustaTamanhoADireita.
            // Group rows reuse the first three widths and write the content without a width,
            // followed by a newline.
            s.append(TreatString.ajustaTamanhoADireita("Código", 7, ' '));
            s.append(TreatString.ajustaTamanhoADireita("Descrição do Grupo", 30, ' '));
            s.append(TreatString.ajustaTamanhoADireita("Tipo (Vantagem/Desconto)", 25, ' '));
            s.append(TreatString.ajustaTamanhoADireita("Conteúdo", 100, ' '));
            s.append("\n");

            for (Srh55GrupoVdModelView grupo : listSrh55GrupoVdModelView) {
                s.append(TreatString.ajustaTamanhoADireita(grupo.getCodGrupo().toString(), 7, ' '));
                s.append(TreatString.ajustaTamanhoADireita(grupo.getDescricao(), 30, ' '));
                s.append(TreatString.ajustaTamanhoADireita(getDescricaoTpGrupo(grupo.getTpGrupo()), 25, ' '));
                // Trailing whitespace is removed from the content before the newline;
                // getConteudo() must not be null.
                s.append(retiraUltimosCaracteresBrancos(grupo.getConteudo()) + "\n");
            }
            return s.toString();
        }
        return "";
    }

    /**
     * Removes whitespace from the end one character at a time and returns as soon as the last
     * character is not whitespace. 'abc' followed by two spaces and a newline becomes 'abc', and a
     * string of only spaces becomes an empty string.
     */
    private String retiraUltimosCaracteresBrancos(String conteudo) {
        int tamanho = conteudo.length();
        for (int i = tamanho - 1; i >= 0; i--) {
            if (!Character.isWhitespace(conteudo.charAt(i))) {
                return conteudo;
            }
            conteudo = conteudo.substring(0, conteudo.length() - 1);
        }
        return conteudo;
    }

    /**
     * 'V' and 'D', in either case, map to Vantagem and Desconto. Any other type gives an empty
     * string, and a null type throws.
     */
    private String getDescricaoTpGrupo(String tpGrupo) {
        if (tpGrupo.equalsIgnoreCase("V")) {
            return "Vantagem";
        }
        if (tpGrupo.equalsIgnoreCase("D")) {
            return "Desconto";
        }
        return "";
    }

    /**
     * Uses the field codigoEntidade, which may differ from the entity sent in the form.
     */
    private void setaDadosEntidade(RelacaoDeServidoresSalariosDetalhadoReportModel reportModel) {
        reportModel.setCodEntidade(codigoEntidade);
        reportModel.setNmSubtituloRelatorio(montarSubtituloRelatorio());
    }

    String montarSubtituloRelatorio() {
        if (mes == null) {
            return "Todos os Períodos";
        } else {
            return mes.getDescription() + "/" + nrExercicio;
        }
    }

    /**
     * Replaces the selection read by process, montarSubtituloRelatorio and every method that uses
     * codigoEntidade; the login and the connection are kept.
     */
    public void setParametros(Integer codEntidade, Integer nrExercicio, MesType mes) {
        this.codigoEntidade = codEntidade;
        this.nrExercicio = nrExercicio;
        this.mes = mes;
    }

    /**
     * Name lookup for any entity code through the shared EntidadeBO.
     */
    public String getNmEntidade(Integer codEntidade) {
        return entidadeBO.getEntidade(codEntidade).getNome();
    }

    /**
     * Delegates to EntidadeBO. montarListRelacaoSalariosDetalhadoAgrupadoPorEntidade loops over
     * this collection, and montarListRelacaoSalariosDetalhadoPorEntidade uses its size.
     */
    public Collection<EntidadeModel> getEntidadesLicenciadas() {
        return entidadeBO.getEntidadesLicenciadas();
    }

    /**
     * Builds one option per licensed entity from its code and name, in the collection's order.
     */
    public List<OpcaoParaSelect> getEntidadesLicenciadasSelect() {
        List<OpcaoParaSelect> opcoes = new ArrayList<>();
        for (EntidadeModel entidade : entidadeBO.getEntidadesLicenciadas()) {
            opcoes.add(new OpcaoParaSelect(entidade.getCodEntidade(), entidade.getNome()));
        }
        return opcoes;
    }

    /**
     * Returns codigoEntidade at once when the first licensed entity has that code. Otherwise each
     * entity that differs from the field overwrites it before the next comparison, so with
     * distinct codes the loop stores and returns the last entity's code. With no licensed entities
     * the field is returned unchanged.
     */
    public Integer validaObtemCodEntidade() {
        for (EntidadeModel entidade : entidadeBO.getEntidadesLicenciadas()) {
            if (Objects.equals(codigoEntidade, entidade.getCodEntidade())) {
                return entidade.getCodEntidade();
            } else {
                // Writing to the field here changes the selection seen by every later call on this
                // instance.
                codigoEntidade = entidade.getCodEntidade();
            }
        }
        return codigoEntidade;
    }

}
