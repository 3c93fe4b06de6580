package es.dalvatix.business;

/** Regras comuns dos relatórios contábeis. */
public final class ContabilidadeUtil {

	private ContabilidadeUtil() {
	}

	/** Verdadeiro quando o texto é um endereço externo (http://, https:// ou www.). */
	public static boolean ehLink(String texto) {
		if (texto == null) {
			return false;
		}
		String endereco = texto.trim().toLowerCase();
		return endereco.startsWith("http://") || endereco.startsWith("https://") || endereco.startsWith("www.");
	}
}
