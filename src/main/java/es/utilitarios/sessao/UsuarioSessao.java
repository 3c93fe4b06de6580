package es.utilitarios.sessao;

/** O usuário logado no portal, que a tela passa aos BOs dos relatórios. */
public class UsuarioSessao {
}
