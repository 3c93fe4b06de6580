package es.brucutu.business;

/** Os bimestres do ano (1 a 6), com o primeiro e o último mês de cada um. */
public enum BimestreType {
	PRIMEIRO(1, 1, 2), SEGUNDO(2, 3, 4), TERCEIRO(3, 5, 6), QUARTO(4, 7, 8), QUINTO(5, 9, 10), SEXTO(6, 11, 12);

	private final Integer value;
	private final Integer mesInicio;
	private final Integer mesFim;

	BimestreType(Integer value, Integer mesInicio, Integer mesFim) {
		this.value = value;
		this.mesInicio = mesInicio;
		this.mesFim = mesFim;
	}

	public Integer getMesInicio() {
		return mesInicio;
	}

	public Integer getMesFim() {
		return mesFim;
	}

	/** O bimestre do número dado; um número fora de 1 a 6 é recusado. */
	public static BimestreType getType(Integer value) {
		for (BimestreType bimestre : values()) {
			if (bimestre.value.equals(value)) {
				return bimestre;
			}
		}
		throw new ExceptionBusiness("Bimestre inválido: " + value);
	}
}
