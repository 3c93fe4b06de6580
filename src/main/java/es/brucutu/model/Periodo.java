/*
 * Plain holder of a start and end date, either of which may be null; nothing checks their order.
 */
package es.brucutu.model;

import java.util.Date;

/** Um intervalo de datas, do início ao fim. */
public class Periodo implements Cloneable {

	private Date dtInicio;
	private Date dtFinal;

	public Periodo() {
	}

	public Periodo(Date dtInicio, Date dtFinal) {
		this.dtInicio = dtInicio;
		this.dtFinal = dtFinal;
	}

	public Date getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(Date dtInicio) {
		this.dtInicio = dtInicio;
	}

	public Date getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(Date dtFinal) {
		this.dtFinal = dtFinal;
	}

	@Override
	public Periodo clone() {
		// The copy points at the same two Date objects, not at copies of them.
		return new Periodo(dtInicio, dtFinal);
	}
}
