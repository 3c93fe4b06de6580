package es.zensaren.common.business;

import es.dao.Conexao;
import es.sgpm.model.PessoaModel;

/** Regras sobre pessoas (fornecedores, servidores) usadas pelas notas e relatórios. */
public class PessoaBO {

	public PessoaBO(Conexao conexao) {
	}

	/** O CPF ou CNPJ da pessoa, com a máscara quando formatado; sem pessoa ou sem documento, "". */
	public String getNrDocumento(PessoaModel pessoa, boolean formatado) {
		if (pessoa == null || pessoa.getCpfOuCnpj() == null) {
			return "";
		}
		return formatado ? pessoa.getCpfOuCnpjFormatado() : pessoa.getCpfOuCnpj();
	}
}
