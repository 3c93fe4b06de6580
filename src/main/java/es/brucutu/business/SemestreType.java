package es.brucutu.business;

/** Os semestres do ano, com o número (1 ou 2) e o último mês de cada um. */
public enum SemestreType {
	PRIMEIRO(1, 6), SEGUNDO(2, 12);

	private final Integer value;
	private final Integer mesFim;

	SemestreType(Integer value, Integer mesFim) {
		this.value = value;
		this.mesFim = mesFim;
	}

	public Integer getValue() {
		return value;
	}

	public Integer getMesFim() {
		return mesFim;
	}

	/** O semestre do número dado, ou null para um número fora de 1 e 2. */
	public static SemestreType getType(Integer value) {
		for (SemestreType semestre : values()) {
			if (semestre.value.equals(value)) {
				return semestre;
			}
		}
		return null;
	}
}
