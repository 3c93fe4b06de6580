/*
 * Immutable holder, filled in one constructor call and read through getters. It has no logic, so
 * each value stays exactly as the caller passed it, nulls included.
 */
package es.zensaren.scp.business.licitacoescontratoscompras;

/**
 * Uma versão de documento da licitação como a página a lista: a chave completa (para pedir a versão com
 * getLicitacaoDocumentoVersao), o nome e se é publicada.
 */
public class LicitacaoDocumentoVersaoVO {

	/**
	 * The publication flag is kept as a String rather than a Boolean, so its encoding is whatever
	 * the caller supplies.
	 */
	private final String ehParaPublicar;
	/**
	 * The fields from codEntidade through ordem form the version's key. All are boxed Integers and
	 * may be null.
	 */
	private final Integer codEntidade;
	private final Integer exercicio;
	private final Integer codLicitacao;
	private final Integer codTipoLicitacao;
	private final Integer codProcesso;
	private final Integer codDocumento;
	private final Integer codModelo;
	private final Integer ordem;
	private final String nome;

	/**
	 * Argument order matters: the eight Integer parameters share one type, so swapping two of them
	 * still compiles and builds a different key.
	 */
	public LicitacaoDocumentoVersaoVO(String ehParaPublicar, Integer codEntidade, Integer exercicio, Integer codLicitacao, Integer codTipoLicitacao,
			Integer codProcesso, Integer codDocumento, Integer codModelo, Integer ordem, String nome) {
		this.ehParaPublicar = ehParaPublicar;
		this.codEntidade = codEntidade;
		this.exercicio = exercicio;
		this.codLicitacao = codLicitacao;
		this.codTipoLicitacao = codTipoLicitacao;
		this.codProcesso = codProcesso;
		this.codDocumento = codDocumento;
		this.codModelo = codModelo;
		this.ordem = ordem;
		this.nome = nome;
	}

	public String getEhParaPublicar() {
		return ehParaPublicar;
	}

	public Integer getCodEntidade() {
		return codEntidade;
	}

	public Integer getExercicio() {
		return exercicio;
	}

	public Integer getCodLicitacao() {
		return codLicitacao;
	}

	public Integer getCodTipoLicitacao() {
		return codTipoLicitacao;
	}

	public Integer getCodProcesso() {
		return codProcesso;
	}

	public Integer getCodDocumento() {
		return codDocumento;
	}

	public Integer getCodModelo() {
		return codModelo;
	}

	public Integer getOrdem() {
		return ordem;
	}

	public String getNome() {
		return nome;
	}
}
