package es.zensaren.scp.business.demonstrativocontasbancarias;

/**
 * O texto com que a página mostra o instrumento jurídico e o processo administrativo de uma emenda:
 * "Não se aplica" quando a emenda os marca como não aplicáveis, senão o que foi informado.
 */
public final class InstrumentoJuridicoApresentacao {

	static final String NAO_SE_APLICA = "Não se aplica";

	private InstrumentoJuridicoApresentacao() {
	}

	/** O tipo e o número do instrumento separados por espaço, omitindo o que falta; "" sem nenhum. */
	public static String instrumento(boolean naoAplicavel, String nomeTipoInstrumento, String numeroInstrumento) {
		if (naoAplicavel) {
			return NAO_SE_APLICA;
		}
		return (texto(nomeTipoInstrumento) + " " + texto(numeroInstrumento)).trim();
	}

	/** O número do processo administrativo; "" sem ele. */
	public static String processoAdministrativo(boolean naoAplicavel, String numeroProcessoAdministrativo) {
		if (naoAplicavel) {
			return NAO_SE_APLICA;
		}
		return texto(numeroProcessoAdministrativo);
	}

	private static String texto(String valor) {
		return valor == null ? "" : valor.trim();
	}
}
