package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** A imagem da assinatura de uma pessoa, impressa nos relatórios que ela assina. */
@Entity
@Table(name = "PESSOAASSINATURA")
public class PessoaAssinaturaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODPESSOA")
	private Integer codPessoa;

	@Column(name = "IMAGEM")
	private byte[] imagem;

	public byte[] getImagem() {
		return imagem;
	}
}
