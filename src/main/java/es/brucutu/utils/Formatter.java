package es.brucutu.utils;

import java.util.Date;

/**
 * Máscaras de exibição: datas e documentos (CPF e CNPJ).
 */
public final class Formatter {

	private Formatter() {
	}

	/** A data como dd/MM/yyyy; nula dá texto vazio. */
	public static String formataDataDDMMYYYY(Date data) {
		return TreatDate.formatar(data, "dd/MM/yyyy");
	}

	/** 00.000.000/0000-00 quando o texto tem os 14 dígitos de um CNPJ; senão o texto como veio. */
	public static String maskForCnpj(String cnpj) {
		return mascarar(cnpj, 14, "$1.$2.$3/$4-$5", "(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})");
	}

	/** 000.000.000-00 quando o texto tem os 11 dígitos de um CPF; senão o texto como veio. */
	public static String maskForCpf(String cpf) {
		return mascarar(cpf, 11, "$1.$2.$3-$4", "(\\d{3})(\\d{3})(\\d{3})(\\d{2})");
	}

	private static String mascarar(String documento, int digitos, String mascara, String grupos) {
		if (documento == null) {
			return null;
		}
		String numeros = documento.replaceAll("\\D", "");
		if (numeros.length() != digitos) {
			return documento;
		}
		return numeros.replaceFirst(grupos, mascara);
	}

	/** Como {@link #maskForCpf(String)} para 11 dígitos e {@link #maskForCnpj(String)} para 14; "" para nulo. */
	public static String maskForCpfOrCnpj(String documento) {
		if (documento == null) {
			return "";
		}
		return documento.replaceAll("\\D", "").length() == 11 ? maskForCpf(documento) : maskForCnpj(documento);
	}
}
