package es.zensaren.scp.business.ldo;

import java.math.BigDecimal;

/** Linha do Anexo de Metas Anuais da LDO: a especificação e a meta em valor corrente do exercício. */
public class LdoMetasAnuaisModelView {

	private String especificacao;
	private BigDecimal vlCorrenteAno1 = BigDecimal.ZERO;

	public LdoMetasAnuaisModelView(String especificacao) {
		this.especificacao = especificacao;
	}

	public String getEspecificacao() {
		return especificacao;
	}

	public void setEspecificacao(String especificacao) {
		this.especificacao = especificacao;
	}

	public BigDecimal getVlCorrenteAno1() {
		return vlCorrenteAno1;
	}

	public void setVlCorrenteAno1(BigDecimal vlCorrenteAno1) {
		this.vlCorrenteAno1 = vlCorrenteAno1;
	}
}
