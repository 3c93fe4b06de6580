package es.zensaren.scp.business.anexo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import es.sgpm.model.EntidadeModel;

/**
 * As entidades que a tela oferece num relatório, cada uma marcada ou não, na ordem em que foram
 * adicionadas.
 */
public class SeletorEntidade implements Cloneable {

	private List<ItemSeletorEntidade> itens = new ArrayList<>();

	/** Marca a entidade, acrescentando-a quando o seletor ainda não a tem. */
	public void adicionaItemSelecionado(EntidadeModel entidade) {
		if (itens.stream().noneMatch(item -> item.getObjeto().equals(entidade))) {
			itens.add(new ItemSeletorEntidade(entidade, true));
		}
		selecionarEntidade(entidade);
	}

	public void adicionaItemNaoSelecionado(EntidadeModel entidade) {
		itens.add(new ItemSeletorEntidade(entidade, false));
	}

	public List<ItemSeletorEntidade> getItens() {
		return itens;
	}

	/** Todas as entidades, marcadas ou não. */
	public List<EntidadeModel> getEntidades() {
		return itens.stream().map(ItemSeletorEntidade::getObjeto).collect(Collectors.toList());
	}

	public List<EntidadeModel> getSelecionados() {
		return itens.stream().filter(item -> Boolean.TRUE.equals(item.getSelecionado())).map(ItemSeletorEntidade::getObjeto)
				.collect(Collectors.toList());
	}

	public Boolean getIsItensVazio() {
		return itens.isEmpty();
	}

	public void selecionaTodos() {
		itens.forEach(item -> item.setSelecionado(true));
	}

	public void desSelecionaTodos() {
		itens.forEach(item -> item.setSelecionado(false));
	}

	/** Marca o item da entidade dada (a mesma entidade é a do mesmo código). */
	public void selecionarEntidade(EntidadeModel entidade) {
		itens.stream().filter(item -> item.getObjeto().equals(entidade)).forEach(item -> item.setSelecionado(true));
	}

	/**
	 * Os códigos das entidades marcadas separados por vírgula, para um IN de SQL, por exemplo "1 , 3";
	 * sem nenhuma marcada, "NULL", que não acha nenhuma linha.
	 */
	public String montaInDeCodigoEntidadesSelecionadas() {
		String codigos = getSelecionados().stream().map(entidade -> String.valueOf(entidade.getCodEntidade())).collect(Collectors.joining(" , "));
		return codigos.isEmpty() ? "NULL" : codigos;
	}

	/** Uma cópia com os seus próprios itens, que pode ser marcada sem mudar este seletor. */
	@Override
	public SeletorEntidade clone() {
		SeletorEntidade copia = new SeletorEntidade();
		itens.forEach(item -> copia.itens.add(new ItemSeletorEntidade(item.getObjeto(), item.getSelecionado())));
		return copia;
	}

	/** Os códigos das entidades marcadas, na ordem dos itens. */
	public List<Integer> getCodigoEntidadeDosSelecionados() {
		return getSelecionados().stream().map(EntidadeModel::getCodEntidade).collect(Collectors.toList());
	}

	/** As entidades não marcadas, na ordem dos itens. */
	public List<EntidadeModel> getNaoSelecionados() {
		return itens.stream().filter(item -> !Boolean.TRUE.equals(item.getSelecionado())).map(ItemSeletorEntidade::getObjeto)
				.collect(Collectors.toList());
	}
}
