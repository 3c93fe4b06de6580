/*
 * Read-only entity linking one appropriation to one funding source, with the short code for that
 * pair. The commitment detail points here to reach both the appropriation and the source.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Uma dotação por fonte de recurso, com o seu código reduzido. */
@Entity
@Table(name = "SCP55_CONTADESPESAFONTE")
public class Scp55ContaDespesaFonteModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDCONTADESPESAFONTE")
	private Integer idContaDespesaFonte;

	@ManyToOne
	@JoinColumn(name = "IDCONTADESPESA")
	private Scp55ContaDespesaModel contaDespesa;

	@ManyToOne
	@JoinColumn(name = "IDFONTERECURSO")
	private Scp55FonteRecursoModel fonteRecurso;

	/**
	 * The short code is its own integer column, separate from the surrogate id in
	 * IDCONTADESPESAFONTE.
	 */
	@Column(name = "CODREDUZIDO")
	private Integer codReduzido;

	public Integer getIdContaDespesaFonte() {
		return idContaDespesaFonte;
	}

	public Scp55ContaDespesaModel getContaDespesa() {
		return contaDespesa;
	}

	public Scp55FonteRecursoModel getFonteRecurso() {
		return fonteRecurso;
	}

	public Integer getCodReduzido() {
		return codReduzido;
	}
}
