/*
 * Carries one parliamentary amendment as the listing page shows it, with every value already in
 * display form. Its identity comes from idEmendaParlamentar and from the owning entity's code and
 * description. The remaining fields are texts ready to print, apart from the amendment's year, so
 * no formatting or arithmetic happens here.
 */
package es.zensaren.scp.business.demonstrativocontasbancarias;

/** Uma emenda parlamentar como a página a lista, com o valor já formatado. */
public class EmendasParlamentaresModelView {

	private Integer idEmendaParlamentar;
	private Integer codEntidade;
	private String dsEntidade;
	/**
	 * numero and numeroEmenda are two independent strings, and neither is derived from the other
	 * here.
	 */
	private String numero;
	/**
	 * The amendment's year is the only numeric value besides the identifiers, so it is the only
	 * one that sorts as a number.
	 */
	private Integer exercicioEmenda;
	private String numeroEmenda;
	private String nomeTipoEmenda;
	/**
	 * The government sphere as display text, separate from the codEsfera filter that the report
	 * model carries.
	 */
	private String esferaGorverno;
	private String autor;
	private String objeto;
	/**
	 * The value is a String already formatted for display, so it cannot be summed or compared
	 * numerically without parsing it back.
	 */
	private String valor;
	private String instrumento;
	private String processoAdministrativo;

	public Integer getIdEmendaParlamentar() {
		return idEmendaParlamentar;
	}

	public void setIdEmendaParlamentar(Integer idEmendaParlamentar) {
		this.idEmendaParlamentar = idEmendaParlamentar;
	}

	public Integer getCodEntidade() {
		return codEntidade;
	}

	public void setCodEntidade(Integer codEntidade) {
		this.codEntidade = codEntidade;
	}

	public String getDsEntidade() {
		return dsEntidade;
	}

	public void setDsEntidade(String dsEntidade) {
		this.dsEntidade = dsEntidade;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public Integer getExercicioEmenda() {
		return exercicioEmenda;
	}

	public void setExercicioEmenda(Integer exercicioEmenda) {
		this.exercicioEmenda = exercicioEmenda;
	}

	public String getNumeroEmenda() {
		return numeroEmenda;
	}

	public void setNumeroEmenda(String numeroEmenda) {
		this.numeroEmenda = numeroEmenda;
	}

	public String getNomeTipoEmenda() {
		return nomeTipoEmenda;
	}

	public void setNomeTipoEmenda(String nomeTipoEmenda) {
		this.nomeTipoEmenda = nomeTipoEmenda;
	}

	public String getEsferaGorverno() {
		return esferaGorverno;
	}

	public void setEsferaGorverno(String esferaGorverno) {
		this.esferaGorverno = esferaGorverno;
	}

	public String getAutor() {
		return autor;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}

	public String getObjeto() {
		return objeto;
	}

	public void setObjeto(String objeto) {
		this.objeto = objeto;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getInstrumento() {
		return instrumento;
	}

	public void setInstrumento(String instrumento) {
		this.instrumento = instrumento;
	}

	public String getProcessoAdministrativo() {
		return processoAdministrativo;
	}

	public void setProcessoAdministrativo(String processoAdministrativo) {
		this.processoAdministrativo = processoAdministrativo;
	}
}
