package es.brucutu.business;

/** Os quadrimestres do ano, com o número (1 a 3) e o último mês de cada um. */
public enum QuadrimestreType {
	PRIMEIRO(1, 4), SEGUNDO(2, 8), TERCEIRO(3, 12);

	private final Integer value;
	private final Integer mesFim;

	QuadrimestreType(Integer value, Integer mesFim) {
		this.value = value;
		this.mesFim = mesFim;
	}

	public Integer getValue() {
		return value;
	}

	public Integer getMesFim() {
		return mesFim;
	}

	/** O quadrimestre do número dado, ou null para um número fora de 1 a 3. */
	public static QuadrimestreType getType(Integer value) {
		for (QuadrimestreType quadrimestre : values()) {
			if (quadrimestre.value.equals(value)) {
				return quadrimestre;
			}
		}
		return null;
	}
}
