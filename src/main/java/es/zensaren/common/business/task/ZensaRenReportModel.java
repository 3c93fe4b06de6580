package es.zensaren.common.business.task;

/**
 * Pedido e resultado de um relatório: a entidade e o exercício pedidos e os nomes do arquivo, do
 * relatório e dos sub-relatórios com que o portal o apresenta. Cada relatório estende este modelo
 * com os seus filtros e as suas linhas.
 */
public class ZensaRenReportModel {

	private Integer codEntidade;
	private Integer exercicio;
	private String nmReportFile;
	private String subReport;
	private String nmRelatorio;
	private String nmSubtituloRelatorio;
	private String externalName;

	public Integer getCodEntidade() {
		return codEntidade;
	}

	public void setCodEntidade(Integer codEntidade) {
		this.codEntidade = codEntidade;
	}

	public Integer getExercicio() {
		return exercicio;
	}

	public void setExercicio(Integer exercicio) {
		this.exercicio = exercicio;
	}

	public String getNmReportFile() {
		return nmReportFile;
	}

	public void setNmReportFile(String nmReportFile) {
		this.nmReportFile = nmReportFile;
	}

	public String getSubReport() {
		return subReport;
	}

	public void setSubReport(String subReport) {
		this.subReport = subReport;
	}

	public String getNmRelatorio() {
		return nmRelatorio;
	}

	public void setNmRelatorio(String nmRelatorio) {
		this.nmRelatorio = nmRelatorio;
	}

	public String getNmSubtituloRelatorio() {
		return nmSubtituloRelatorio;
	}

	public void setNmSubtituloRelatorio(String nmSubtituloRelatorio) {
		this.nmSubtituloRelatorio = nmSubtituloRelatorio;
	}

	public String getExternalName() {
		return externalName;
	}

	public void setExternalName(String externalName) {
		this.externalName = externalName;
	}

	/** Descrição da entidade no cabeçalho do relatório (por exemplo "Município de Curitiba"). */
	private String dsEntidade;

	public String getDsEntidade() {
		return dsEntidade;
	}

	public void setDsEntidade(String dsEntidade) {
		this.dsEntidade = dsEntidade;
	}
}
