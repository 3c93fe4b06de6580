package es.scp55.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import es.scp55.types.TipoOperacaoReceitaType;

/** Um tipo de operação de receita (receita bruta ou uma das deduções). */
@Entity
@Table(name = "SCP55_TIPOOPERACAORECEITA")
public class Scp55TipoOperacaoReceitaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDTIPOOPERACAORECEITA")
	private Integer idTipoOperacaoReceita;

	@Column(name = "NOME")
	private String nome;

	public Integer getIdTipoOperacaoReceita() {
		return idTipoOperacaoReceita;
	}

	public String getNome() {
		return nome;
	}

	/** O tipo de operação como enum, pelo seu código. */
	public TipoOperacaoReceitaType getComoEnum() {
		return TipoOperacaoReceitaType.getType(idTipoOperacaoReceita);
	}
}
