package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;


import es.sgpm.model.EntidadeModel;

/**
 * Uma natureza de despesa do exercício (categoria, grupo, modalidade, elemento, desdobramento e
 * detalhamento). O código é lido como texto, para que as consultas o comparem por prefixo (LIKE).
 */
@Entity
@Table(name = "SCP55_NATUREZADESPESA")
public class Scp55NaturezaDespesaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDNATUREZADESPESA")
	private Integer idNaturezaDespesa;

	@ManyToOne
	@JoinColumn(name = "CODENTIDADE")
	private EntidadeModel entidade;

	@Column(name = "EXERCICIO")
	private Integer exercicio;

	@Column(name = "CODNATUREZADESPESA")
	private Long codNaturezaDespesa;

	@Column(name = "NOME")
	private String nome;

	@Column(name = "EHANALITICA")
	private String ehAnalitica;

	@Column(name = "CODELEMENTO")
	private Integer codElemento;

	public Integer getIdNaturezaDespesa() {
		return idNaturezaDespesa;
	}

	public EntidadeModel getEntidade() {
		return entidade;
	}

	public Integer getExercicio() {
		return exercicio;
	}

	public Long getCodNaturezaDespesa() {
		return codNaturezaDespesa;
	}

	public String getNome() {
		return nome;
	}

	public String getEhAnalitica() {
		return ehAnalitica;
	}

	public Integer getCodElemento() {
		return codElemento;
	}

	/** O código de 10 dígitos como 3.1.90.11.01.00; um código de outro tamanho volta sem pontos. */
	public String getCodNaturezaDespesaMascarada() {
		return String.valueOf(codNaturezaDespesa).replaceAll("^([0-9])([0-9])([0-9]{2})([0-9]{2})([0-9]{2})([0-9]{2})$", "$1.$2.$3.$4.$5.$6");
	}

	@Column(name = "CODMODALIDADE")
	private Integer codModalidade;

	public Integer getCodModalidade() {
		return codModalidade;
	}
}
