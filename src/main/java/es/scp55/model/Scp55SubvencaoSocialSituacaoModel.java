/*
 * JPA entity for one status event on a social grant. It stores the date and time in separate
 * columns, a situation type, an integer status and a reason.
 */
package es.scp55.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Uma situação registrada na subvenção (data e hora, tipo, status e motivo). */
@Entity
@Table(name = "SCP55_SUBVENCAOSOCIALSITUACAO")
public class Scp55SubvencaoSocialSituacaoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDSUBVENCAOSITUACAO")
	private Integer idSubvencaoSituacao;

	@ManyToOne
	@JoinColumn(name = "IDSUBVENCAO")
	private Scp55SubvencaoSocialModel subvencao;

	/**
	 * DATE and TIME are separate columns. A full moment needs both combined, since each Date keeps
	 * only its own part.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "DATA")
	private Date data;

	@Temporal(TemporalType.TIME)
	@Column(name = "HORA")
	private Date hora;

	/**
	 * Situation type, such as in execution or finished, from its lookup table.
	 */
	@ManyToOne
	@JoinColumn(name = "IDTIPOSITUACAO")
	private Scp55TipoSituacaoSubvencaoModel tipoSituacao;

	/**
	 * Integer status. Only the value 1 has a meaning here, through getStatusDesc.
	 */
	@Column(name = "STATUS")
	private Integer status;

	@Column(name = "MOTIVO")
	private String motivo;

	public Integer getIdSubvencaoSituacao() {
		return idSubvencaoSituacao;
	}

	public Scp55SubvencaoSocialModel getSubvencao() {
		return subvencao;
	}

	public Date getData() {
		return data;
	}

	public Date getHora() {
		return hora;
	}

	public Scp55TipoSituacaoSubvencaoModel getTipoSituacao() {
		return tipoSituacao;
	}

	public Integer getStatus() {
		return status;
	}

	public String getMotivo() {
		return motivo;
	}

	/** "Ativa" para o status 1 e "Inativa" para outro. */
	public String getStatusDesc() {
		// Calls equals on Integer 1, so a null status yields "Inativa" with no exception. Status
		// 0, 2 or null all map to "Inativa".
		return Integer.valueOf(1).equals(status) ? "Ativa" : "Inativa";
	}
}
