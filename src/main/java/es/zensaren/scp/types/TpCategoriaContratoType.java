package es.zensaren.scp.types;

import java.util.Arrays;
import java.util.List;

/**
 * As categorias de contrato da ordem cronológica de pagamentos, cada uma com os elementos de despesa
 * (quinto e sexto dígitos da natureza) que a formam.
 */
public enum TpCategoriaContratoType {
	FORNECIMENTO_DE_BENS(1, "Fornecimento de Bens", 30, 32), LOCACOES(2, "Locações", 37),
	PRESTACAO_DE_SERVICOS(3, "Prestação de Serviços", 35, 36, 39, 40, 46), REALIZACAO_DE_OBRAS(4, "Realização de Obras", 51);

	private final Integer value;
	private final String description;
	private final List<Integer> elementos;

	TpCategoriaContratoType(Integer value, String description, Integer... elementos) {
		this.value = value;
		this.description = description;
		this.elementos = Arrays.asList(elementos);
	}

	public Integer getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	public List<Integer> getElementos() {
		return elementos;
	}

	/** A categoria do código dado, ou null. */
	public static TpCategoriaContratoType getType(Integer value) {
		for (TpCategoriaContratoType tipo : values()) {
			if (tipo.value.equals(value)) {
				return tipo;
			}
		}
		return null;
	}
}
