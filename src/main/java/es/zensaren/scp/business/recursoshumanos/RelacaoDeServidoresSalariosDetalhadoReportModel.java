package es.zensaren.scp.business.recursoshumanos;

import java.util.Collection;

import es.brucutu.business.MesType;
import es.zensaren.common.business.task.ZensaRenReportModel;

/**
 * Filtros e resultado da relação de servidores com salários detalhados: entidade, exercício e mês
 * pedidos, nome do servidor procurado, e para o detalhe de uma coluna a matrícula e o grupo.
 */
public class RelacaoDeServidoresSalariosDetalhadoReportModel extends ZensaRenReportModel {

	private MesType mes;
	private String nomeServidor;
	private Integer matricula;
	private Integer codGrupo;
	private String dsEntidade;
	/** Legenda dos grupos de códigos, mostrada no rodapé do relatório. */
	private String textoDeUsoGenerico;
	private Collection<RelacaoServidoresSalarioDetalhadoModelView> collection;

	public MesType getMes() {
		return mes;
	}

	public void setMes(MesType mes) {
		this.mes = mes;
	}

	public String getNomeServidor() {
		return nomeServidor;
	}

	public void setNomeServidor(String nomeServidor) {
		this.nomeServidor = nomeServidor;
	}

	public Integer getMatricula() {
		return matricula;
	}

	public void setMatricula(Integer matricula) {
		this.matricula = matricula;
	}

	public Integer getCodGrupo() {
		return codGrupo;
	}

	public void setCodGrupo(Integer codGrupo) {
		this.codGrupo = codGrupo;
	}

	public String getDsEntidade() {
		return dsEntidade;
	}

	public void setDsEntidade(String dsEntidade) {
		this.dsEntidade = dsEntidade;
	}

	public String getTextoDeUsoGenerico() {
		return textoDeUsoGenerico;
	}

	public void setTextoDeUsoGenerico(String textoDeUsoGenerico) {
		this.textoDeUsoGenerico = textoDeUsoGenerico;
	}

	public Collection<RelacaoServidoresSalarioDetalhadoModelView> getCollection() {
		return collection;
	}

	public void setCollection(Collection<RelacaoServidoresSalarioDetalhadoModelView> collection) {
		this.collection = collection;
	}
}
