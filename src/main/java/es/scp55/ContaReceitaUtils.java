package es.scp55;

/**
 * Regras do código das contas de receita (doze dígitos): grupo a que pertencem e conta superior
 * dedutora das contas de dedução (iniciadas em 9).
 */
public class ContaReceitaUtils {

	private static final String SUFIXO_CONTA_SUPERIOR_DEDUTORA = "9999999999";

	/** Verdadeiro quando o código da conta começa pelos dígitos do grupo (ex.: 1112 em 111202000000). */
	public boolean contaPertenceAoGrupo(Long grupo, Long codigoConta) {
		return grupo != null && codigoConta != null && String.valueOf(codigoConta).startsWith(String.valueOf(grupo));
	}

	/**
	 * A conta de dedução 9CO... (categoria C, origem O) tem por superior a conta CO9999999999: 911125000000
	 * dá 119999999999. Uma conta que não é de dedução é a sua própria superior.
	 */
	public long getContaSuperiorDedutoraGrupo9(Long codigoConta) {
		String codigo = String.valueOf(codigoConta);

		if (codigo.startsWith("9") && codigo.length() >= 3) {
			return Long.parseLong(codigo.substring(1, 3) + SUFIXO_CONTA_SUPERIOR_DEDUTORA);
		}
		return codigoConta;
	}
}
