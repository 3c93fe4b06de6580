package es.zensaren.common.utils;

/**
 * Máscaras de apresentação dos números de documentos e endereços.
 */
public final class Formatter {

	private Formatter() {
	}

	/** O CEP de oito dígitos como 99999-999; vazio para nulo e o texto como veio para outro tamanho. */
	public static String maskForCep(String cep) {
		if (cep == null) {
			return "";
		}
		String digitos = cep.replaceAll("\\D", "");
		if (digitos.length() != 8) {
			return cep;
		}
		return digitos.substring(0, 5) + "-" + digitos.substring(5);
	}

	/** O número com zeros à esquerda até o tamanho da máscara, por exemplo ("000", 7) dá "007"; nulo dá "". */
	public static String maskForInteger(String mascara, Integer numero) {
		return numero == null ? "" : new java.text.DecimalFormat(mascara).format(numero);
	}

	/** O código de natureza de despesa de 10 dígitos como 3.3.90.14.00.00; outro tamanho volta como está e nulo dá "". */
	public static String maskForContaDespesa(Long codigo) {
		return codigo == null ? "" : codigo.toString().replaceAll("^([0-9])([0-9])([0-9]{2})([0-9]{2})([0-9]{2})([0-9]{2})$", "$1.$2.$3.$4.$5.$6");
	}
}
