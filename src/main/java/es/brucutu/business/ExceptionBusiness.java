package es.brucutu.business;

/**
 * Erro de regra de negócio, com a mensagem que o portal mostra ao usuário.
 */
public class ExceptionBusiness extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ExceptionBusiness(String mensagem) {
		super(mensagem);
	}

	public ExceptionBusiness(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
