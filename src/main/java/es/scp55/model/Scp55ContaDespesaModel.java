/*
 * Read-only entity for an appropriation. It joins its unit, program and project/activity through
 * single id columns, and its function and sub-function through composite keys that share the row's
 * EXERCICIO column.
 */
package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import es.scp.model.FuncaoModel;
import es.scp.model.SubFuncaoModel;

/** Uma dotação: unidade e classificação funcional-programática. */
@Entity
@Table(name = "SCP55_CONTADESPESA")
public class Scp55ContaDespesaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDCONTADESPESA")
	private Integer idContaDespesa;

	@ManyToOne
	@JoinColumn(name = "IDUNIDADE")
	private Scp55UnidadeModel unidade;

	/**
	 * Function and sub-function both reuse EXERCICIO. Marking every join column insertable=false
	 * and updatable=false keeps the provider from mapping the same column as writable more than
	 * once, so these associations are only read through and never written.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO", insertable = false, updatable = false),
			@JoinColumn(name = "CODFUNCAO", referencedColumnName = "CODFUNCAO", insertable = false, updatable = false) })
	private FuncaoModel funcao;

	/**
	 * The sub-function is matched on year plus CODSUBFUNCAO, the two fields of SubFuncaoModel.PK,
	 * so a row resolves to the sub-function of its own fiscal year.
	 */
	@ManyToOne
	@JoinColumns({ @JoinColumn(name = "EXERCICIO", referencedColumnName = "EXERCICIO", insertable = false, updatable = false),
			@JoinColumn(name = "CODSUBFUNCAO", referencedColumnName = "CODSUBFUNCAO", insertable = false, updatable = false) })
	private SubFuncaoModel subFuncao;

	@ManyToOne
	@JoinColumn(name = "IDPPAPROGRAMA")
	private Scp55PpaProgramaModel ppaPrograma;

	@ManyToOne
	@JoinColumn(name = "IDPROJETOATIVIDADE")
	private Scp55ProjetoAtividadeModel projetoAtividade;


	public Integer getIdContaDespesa() {
		return idContaDespesa;
	}

	public Scp55UnidadeModel getUnidade() {
		return unidade;
	}

	public FuncaoModel getFuncao() {
		return funcao;
	}

	public SubFuncaoModel getSubFuncao() {
		return subFuncao;
	}

	public Scp55PpaProgramaModel getPpaPrograma() {
		return ppaPrograma;
	}

	public Scp55ProjetoAtividadeModel getProjetoAtividade() {
		return projetoAtividade;
	}
}
