package es.scp55.types;

/** O tipo de operação de um lançamento de receita, pelo seu código. */
public enum TipoOperacaoReceitaType {
	RECEITA_BRUTA(0), DEDUCAO_RENUNCIA(1), DEDUCAO_RESTITUICAO(2), DEDUCAO_DESCONTO(3), DEDUCAO_FUNDEB(4), OUTRAS_DEDUCOES(5);

	private final Integer value;

	TipoOperacaoReceitaType(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}

	/** O tipo do código dado, ou null para um código desconhecido. */
	public static TipoOperacaoReceitaType getType(Integer value) {
		for (TipoOperacaoReceitaType tipo : values()) {
			if (tipo.value.equals(value)) {
				return tipo;
			}
		}
		return null;
	}
}
