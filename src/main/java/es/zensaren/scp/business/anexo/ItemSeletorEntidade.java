/*
 * Pairs one entity with its checked flag for a screen selector. The entity is fixed at
 * construction, while the flag can be changed through its setter.
 */
package es.zensaren.scp.business.anexo;

import es.sgpm.model.EntidadeModel;

/** Uma entidade do seletor da tela, marcada ou não. */
public class ItemSeletorEntidade {

	private final EntidadeModel objeto;
	private Boolean selecionado;

	public ItemSeletorEntidade(EntidadeModel objeto, Boolean selecionado) {
		this.objeto = objeto;
		this.selecionado = selecionado;
	}

	public EntidadeModel getObjeto() {
		return objeto;
	}

	public Boolean getSelecionado() {
		return selecionado;
	}

	public void setSelecionado(Boolean selecionado) {
		this.selecionado = selecionado;
	}
}
