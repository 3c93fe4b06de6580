/*
 * Holds one signature printed in a report footer: the signer's name, role and registration code,
 * plus an input stream with the signature's content.
 */
package es.zensaren.scp.business.base;

import java.io.InputStream;
import java.util.Objects;

/** Uma assinatura impressa no rodapé de um relatório. */
public class AssinaturaReportModel {

	private String nome;
	private String cargo;
	private String codRegistro;
	private InputStream assinatura;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public String getCodRegistro() {
		return codRegistro;
	}

	public void setCodRegistro(String codRegistro) {
		this.codRegistro = codRegistro;
	}

	public InputStream getAssinatura() {
		return assinatura;
	}

	public void setAssinatura(InputStream assinatura) {
		this.assinatura = assinatura;
	}

	/**
	 * Two signatures are equal when the name, role and registration code match, each compared
	 * null-safely. The stream is ignored, so two signatures with different streams still count as
	 * equal.
	 */
	@Override
	public boolean equals(Object outro) {
		if (!(outro instanceof AssinaturaReportModel)) {
			return false;
		}
		AssinaturaReportModel assinatura = (AssinaturaReportModel) outro;
		return Objects.equals(nome, assinatura.nome) && Objects.equals(cargo, assinatura.cargo) && Objects.equals(codRegistro, assinatura.codRegistro);
	}

	/**
	 * Hashes the same three fields that equals compares, so equal signatures get equal hash codes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(nome, cargo, codRegistro);
	}
}
