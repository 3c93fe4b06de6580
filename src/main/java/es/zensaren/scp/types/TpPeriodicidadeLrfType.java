package es.zensaren.scp.types;

import es.brucutu.business.QuadrimestreType;
import es.brucutu.business.SemestreType;

/**
 * A periodicidade em que o município publica o Relatório de Gestão Fiscal: por quadrimestre ou,
 * quando a LRF o permite, por semestre.
 */
public enum TpPeriodicidadeLrfType {
	QUADRIMESTRAL, SEMESTRAL;

	/** O último mês do período de número dado (quadrimestre de 1 a 3, semestre 1 ou 2). */
	public Integer getMesFim(Integer periodo) {
		if (this == SEMESTRAL) {
			return SemestreType.getType(periodo).getMesFim();
		}
		return QuadrimestreType.getType(periodo).getMesFim();
	}
}
