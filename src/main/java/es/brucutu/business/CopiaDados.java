package es.brucutu.business;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Copia, de um objeto para outro, o valor de cada propriedade que os dois têm (um getter público na
 * origem e o setter do mesmo nome e tipo no destino).
 */
public class CopiaDados {

	public void copiaDados(Object destino, Object origem) {
		for (Method getter : origem.getClass().getMethods()) {
			String nome = getter.getName();
			int prefixo = nome.startsWith("get") ? 3 : nome.startsWith("is") ? 2 : 0;
			if (prefixo == 0 || nome.equals("getClass") || getter.getParameterCount() > 0 || Modifier.isStatic(getter.getModifiers())) {
				continue;
			}
			try {
				Method setter = destino.getClass().getMethod("set" + nome.substring(prefixo), getter.getReturnType());
				setter.invoke(destino, getter.invoke(origem));
			} catch (NoSuchMethodException e) {
				// o destino não tem a propriedade
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Falha ao copiar " + nome, e);
			}
		}
	}
}
