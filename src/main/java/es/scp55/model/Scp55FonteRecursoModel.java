/*
 * Read-only entity for a funding source of an entity in a fiscal year, with its code and name. It
 * also exposes two inverse collections: the appropriation-source links that use it and the revenue
 * entries posted to it. The revenue entries are sorted by id.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import es.sgpm.model.EntidadeModel;

/** Uma fonte (destinação) de recurso da entidade num exercício. */
@Entity
@Table(name = "SCP55_FONTERECURSO")
public class Scp55FonteRecursoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDFONTERECURSO")
	private Integer idFonteRecurso;

	@ManyToOne
	@JoinColumn(name = "CODENTIDADE")
	private EntidadeModel entidade;

	@Column(name = "EXERCICIO")
	private Integer exercicio;

	@Column(name = "CODFONTERECURSO")
	private Integer codFonteRecurso;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdFonteRecurso() {
		return idFonteRecurso;
	}

	public EntidadeModel getEntidade() {
		return entidade;
	}

	public Integer getExercicio() {
		return exercicio;
	}

	public Integer getCodFonteRecurso() {
		return codFonteRecurso;
	}

	public String getNome() {
		return nome;
	}

	/**
	 * Inverse side mapped by Scp55ContaDespesaFonteModel.fonteRecurso; it holds those link rows
	 * and requests no order.
	 */
	@javax.persistence.OneToMany(mappedBy = "fonteRecurso")
	private java.util.Set<Scp55ContaDespesaFonteModel> contaDespesaCollection;

	/**
	 * Revenue entries mapped by Scp55LctoReceitaModel.fonteRecurso, loaded in ascending
	 * idLctoReceita order.
	 */
	@javax.persistence.OneToMany(mappedBy = "fonteRecurso")
	@javax.persistence.OrderBy("idLctoReceita")
	private java.util.Set<Scp55LctoReceitaModel> receitas;

	public java.util.Set<Scp55ContaDespesaFonteModel> getContaDespesaCollection() {
		return contaDespesaCollection;
	}

	public java.util.Set<Scp55LctoReceitaModel> getReceitas() {
		return receitas;
	}
}
