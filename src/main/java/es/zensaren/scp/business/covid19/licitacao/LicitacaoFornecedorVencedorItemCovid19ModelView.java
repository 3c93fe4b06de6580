package es.zensaren.scp.business.covid19.licitacao;

/**
 * Um item ganho por um fornecedor numa licitação da Covid-19: os dados do item (produto, quantidade,
 * preço de compra e preço máximo) e o fornecedor com o seu documento mascarado.
 */
public class LicitacaoFornecedorVencedorItemCovid19ModelView extends LicitacaoItemCovid19ModelView {

	private String nomeFornecedor;
	private String documentoFornecedor;

	public String getNomeFornecedor() {
		return nomeFornecedor;
	}

	public void setNomeFornecedor(String nomeFornecedor) {
		this.nomeFornecedor = nomeFornecedor;
	}

	public String getDocumentoFornecedor() {
		return documentoFornecedor;
	}

	public void setDocumentoFornecedor(String documentoFornecedor) {
		this.documentoFornecedor = documentoFornecedor;
	}
}
