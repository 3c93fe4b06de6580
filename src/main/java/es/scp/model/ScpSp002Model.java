/*
 * Maps the rows of SP_002 as read-only values. Identity is the pair of entity code and revenue
 * account code, declared as two @Id fields directly on the entity rather than through a separate
 * key class, and equals and hashCode follow that same pair.
 */
package es.scp.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Uma linha que a procedure SP_002_ANEXO10_BALANCO grava em SP_002: uma conta de receita de uma
 * entidade, com a previsão, as alterações orçamentárias e a arrecadação do período.
 */
@Entity
@Table(name = "SP_002")
public class ScpSp002Model implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODENTIDADE")
	private Integer codEntidade;

	@Id
	@Column(name = "CODCONTARECEITA")
	private Long codContaReceita;

	@Column(name = "NOME")
	private String nome;

	/**
	 * nivel and ehSintetica are kept as the integers the table stores; nothing in this class
	 * interprets them.
	 */
	@Column(name = "NIVEL")
	private Integer nivel;

	@Column(name = "EHSINTETICA")
	private Integer ehSintetica;

	/**
	 * The three amounts are Double, so a null column stays null here instead of becoming zero.
	 */
	@Column(name = "VLRPREVISAO")
	private Double vlrPrevisao;

	@Column(name = "VLRALTORC")
	private Double vlrAltOrc;

	@Column(name = "VLRARRECADACAO")
	private Double vlrArrecadacao;

	public Integer getCodEntidade() {
		return codEntidade;
	}

	public Long getCodContaReceita() {
		return codContaReceita;
	}

	public String getNome() {
		return nome;
	}

	public Integer getNivel() {
		return nivel;
	}

	public Integer getEhSintetica() {
		return ehSintetica;
	}

	public Double getVlrPrevisao() {
		return vlrPrevisao;
	}

	public Double getVlrAltOrc() {
		return vlrAltOrc;
	}

	public Double getVlrArrecadacao() {
		return vlrArrecadacao;
	}

	/**
	 * Only the two key columns are compared, so rows with the same entity and account are equal
	 * even when their names or amounts differ. hashCode hashes the same pair.
	 */
	@Override
	public boolean equals(Object outro) {
		return outro instanceof ScpSp002Model && Objects.equals(codEntidade, ((ScpSp002Model) outro).codEntidade)
				&& Objects.equals(codContaReceita, ((ScpSp002Model) outro).codContaReceita);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codEntidade, codContaReceita);
	}
}
