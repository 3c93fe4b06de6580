package es.zensaren.scp.business.base;

/**
 * Uma nota explicativa impressa ao pé de um relatório: o número e o texto.
 */
public class NotasExplicativasReportModel {

	private Integer nrNota;
	private String dsNotaExplicativa;

	public Integer getNrNota() {
		return nrNota;
	}

	public void setNrNota(Integer nrNota) {
		this.nrNota = nrNota;
	}

	public String getDsNotaExplicativa() {
		return dsNotaExplicativa;
	}

	public void setDsNotaExplicativa(String dsNotaExplicativa) {
		this.dsNotaExplicativa = dsNotaExplicativa;
	}
}
