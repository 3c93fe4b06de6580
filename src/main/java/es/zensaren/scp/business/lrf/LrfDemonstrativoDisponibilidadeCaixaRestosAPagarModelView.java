package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;

/**
 * Uma linha do demonstrativo da disponibilidade de caixa e dos restos a pagar: a linha dos restos a
 * pagar com a disponibilidade de caixa bruta, as obrigações financeiras e a disponibilidade
 * líquida da destinação de recurso. Os valores começam em zero.
 */
public class LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView extends LrfDemonstrativoRestosAPagarModelView {

	private BigDecimal vlDisponibilidadeCaixaBruta = BigDecimal.ZERO;
	private BigDecimal vlObrigacoesFinanceiras = BigDecimal.ZERO;
	private BigDecimal vlDisponibilidadeCaixaLiquida = BigDecimal.ZERO;

	public LrfDemonstrativoDisponibilidadeCaixaRestosAPagarModelView(String nmDestinacaoRecurso) {
		super(nmDestinacaoRecurso);
	}

	public BigDecimal getVlDisponibilidadeCaixaBruta() {
		return vlDisponibilidadeCaixaBruta;
	}

	public void setVlDisponibilidadeCaixaBruta(BigDecimal vlDisponibilidadeCaixaBruta) {
		this.vlDisponibilidadeCaixaBruta = vlDisponibilidadeCaixaBruta;
	}

	public BigDecimal getVlObrigacoesFinanceiras() {
		return vlObrigacoesFinanceiras;
	}

	public void setVlObrigacoesFinanceiras(BigDecimal vlObrigacoesFinanceiras) {
		this.vlObrigacoesFinanceiras = vlObrigacoesFinanceiras;
	}

	public BigDecimal getVlDisponibilidadeCaixaLiquida() {
		return vlDisponibilidadeCaixaLiquida;
	}

	public void setVlDisponibilidadeCaixaLiquida(BigDecimal vlDisponibilidadeCaixaLiquida) {
		this.vlDisponibilidadeCaixaLiquida = vlDisponibilidadeCaixaLiquida;
	}
}
