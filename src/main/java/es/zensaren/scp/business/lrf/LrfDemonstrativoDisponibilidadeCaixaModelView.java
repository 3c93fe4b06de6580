package es.zensaren.scp.business.lrf;

import java.math.BigDecimal;

/**
 * Uma linha do demonstrativo da disponibilidade de caixa: a fonte de recurso (código e nome) ou um
 * total (sem código), com a disponibilidade bruta, as obrigações financeiras e a disponibilidade
 * líquida, que é a bruta menos as obrigações.
 */
public class LrfDemonstrativoDisponibilidadeCaixaModelView {

	private Integer codigo;
	private String descricao;
	private BigDecimal vlDisponibilidadeCaixaBruta = BigDecimal.ZERO;
	private BigDecimal vlObrigacoesFinanceiras = BigDecimal.ZERO;

	public LrfDemonstrativoDisponibilidadeCaixaModelView(Integer codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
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
		return vlDisponibilidadeCaixaBruta.subtract(vlObrigacoesFinanceiras);
	}
}
