/*
 * A plain bean of one fonte de recurso's amounts within a receita account; its members only store
 * and return values.
 */
package es.zensaren.scp.business.execucaoorcamentaria;

/** Os valores de uma fonte de recurso dentro de uma conta de receita do Anexo 10. */
public class ExeAnexo10FonteRecursoModelView {

	private String codContaReceita;
	private Integer codFonteRecurso;
	private String nomeFonteRecurso;
	/**
	 * vlPrevisao and vlArrecadacao start at 0d, so amounts can be added to them without a null
	 * check; for example, 0 + 150.5 gives 150.5. A setter call with null still puts them back to
	 * null.
	 */
	private Double vlPrevisao = 0d;
	private Double vlArrecadacao = 0d;
	/**
	 * vlParaMais and vlParaMenos have no initializer and stay null until set, so code that unboxes
	 * them must handle null, unlike the two fields above.
	 */
	private Double vlParaMais;
	private Double vlParaMenos;

	public String getCodContaReceita() {
		return codContaReceita;
	}

	public void setCodContaReceita(String codContaReceita) {
		this.codContaReceita = codContaReceita;
	}

	public Integer getCodFonteRecurso() {
		return codFonteRecurso;
	}

	public void setCodFonteRecurso(Integer codFonteRecurso) {
		this.codFonteRecurso = codFonteRecurso;
	}

	public String getNomeFonteRecurso() {
		return nomeFonteRecurso;
	}

	public void setNomeFonteRecurso(String nomeFonteRecurso) {
		this.nomeFonteRecurso = nomeFonteRecurso;
	}

	public Double getVlPrevisao() {
		return vlPrevisao;
	}

	public void setVlPrevisao(Double vlPrevisao) {
		this.vlPrevisao = vlPrevisao;
	}

	public Double getVlArrecadacao() {
		return vlArrecadacao;
	}

	public void setVlArrecadacao(Double vlArrecadacao) {
		this.vlArrecadacao = vlArrecadacao;
	}

	public Double getVlParaMais() {
		return vlParaMais;
	}

	public void setVlParaMais(Double vlParaMais) {
		this.vlParaMais = vlParaMais;
	}

	public Double getVlParaMenos() {
		return vlParaMenos;
	}

	public void setVlParaMenos(Double vlParaMenos) {
		this.vlParaMenos = vlParaMenos;
	}
}
