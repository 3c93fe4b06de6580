/*
 * JPA entity for a social grant. It holds the parties, amounts, numbers, term and execution dates,
 * and a few flags. It reaches its commitment details, funding sources and allocations through
 * three collections. Funding sources and allocations are owned by their own entities through
 * mappedBy. Commitment details are linked by a join column this side does not write. Identity, and
 * so set membership, rests only on idSubvencao.
 */
package es.scp55.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import es.brucutu.utils.BooleanUtil;
import es.sgpm.model.ServidorModel;

/** Uma transferência voluntária, contrato ou parceria (subvenção social): instrumento, beneficiária, valores, vigência, plano de trabalho, fontes e empenhos. */
@Entity
@Table(name = "SCP55_SUBVENCAOSOCIAL")
public class Scp55SubvencaoSocialModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDSUBVENCAO")
	private Integer idSubvencao;

	/**
	 * Plain integer with no association, unlike the exercise joins in other entities.
	 */
	@Column(name = "CODENTIDADE")
	private Integer codEntidade;

	/**
	 * Like the other flags, translated to and from Boolean by BooleanUtil.Conversor.
	 */
	@Column(name = "FLAGPUBLICAR")
	@Convert(converter = BooleanUtil.Conversor.class)
	private Boolean flagPublicar;

	@Column(name = "CODTIPOSUBVENCAOSIT")
	private Integer codTipoSubvencaosit;

	@ManyToOne
	@JoinColumn(name = "IDBENEFICIARIASUBVENCAOSOCIAL")
	private Scp55BeneficiariaSubvencaoSocialModel beneficiariaSubvencaoSocial;

	/**
	 * Double, while amendments keep the same amounts as BigDecimal.
	 */
	@Column(name = "VLRREPASSE")
	private Double vlrRepasse;

	@Column(name = "VLRCONTRAPARTIDA")
	private Double vlrContraPartida;

	/**
	 * numero and numeroSit are separate text columns. Neither is derived from the other here.
	 */
	@Column(name = "NUMERO")
	private String numero;

	@Column(name = "NUMEROSIT")
	private String numeroSit;

	@Temporal(TemporalType.DATE)
	@Column(name = "DTCELEBRACAO")
	private Date dtCelebracao;

	/**
	 * Object text stored as raw bytes. Turning it into a String needs a charset this class does
	 * not fix.
	 */
	@Column(name = "OBJETO")
	private byte[] objeto;

	/**
	 * Term (vigência) and execution each have their own start and end date. Amendments carry only
	 * new end dates.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "DTVIGENCIAINICIAL")
	private Date dtVigenciaInicial;

	@Temporal(TemporalType.DATE)
	@Column(name = "DTVIGENCIAFINAL")
	private Date dtVigenciaFinal;

	@Temporal(TemporalType.DATE)
	@Column(name = "DTEXECUCAOINICIAL")
	private Date dtExecucaoInicial;

	@Temporal(TemporalType.DATE)
	@Column(name = "DTEXECUCAOFINAL")
	private Date dtExecucaoFinal;

	@ManyToOne
	@JoinColumn(name = "IDSERVIDOR")
	private ServidorModel servidor;

	@Column(name = "CODUNIDADEMEDIDAPT")
	private Integer codUnidadeMedidaPt;

	/**
	 * BigDecimal quantity for the unit code held in codUnidadeMedidaPt, which is a plain integer
	 * with no join.
	 */
	@Column(name = "QTUNIDADEMEDIDAPT")
	private BigDecimal qtUnidadeMedidaPt;

	/**
	 * The four Pt flags are independent columns. Nothing here keeps them mutually exclusive.
	 */
	@Column(name = "FLAGAQUISEQUIPMATPERMPT")
	@Convert(converter = BooleanUtil.Conversor.class)
	private Boolean flagAquisEquipMatPermPt;

	@Column(name = "FLAGATIVSERVMANUTPT")
	@Convert(converter = BooleanUtil.Conversor.class)
	private Boolean flagAtivServManutPt;

	@Column(name = "FLAGOBRAPT")
	@Convert(converter = BooleanUtil.Conversor.class)
	private Boolean flagObraPt;

	@Column(name = "FLAGAQUISICAOIMOVELPT")
	@Convert(converter = BooleanUtil.Conversor.class)
	private Boolean flagAquisicaoImovelPt;

	@ManyToOne
	@JoinColumn(name = "IDORGAOREPASSADOR")
	private Scp55OrgaoRepassadorModel orgaoRepassador;

	/**
	 * Unidirectional one-to-many. IDSUBVENCAO lives on the detail table, and because it is
	 * non-insertable and non-updatable, changing this set never rewrites a detail's link to the
	 * grant.
	 */
	@OneToMany
	@JoinColumn(name = "IDSUBVENCAO", insertable = false, updatable = false)
	private Set<Scp55EmpenhoDetalheModel> empenhoDetalheCollection;

	/**
	 * Inverse side. Adding a row here persists nothing unless the Scp55SubvencaoFonteModel side is
	 * set.
	 */
	@OneToMany(mappedBy = "subvencao")
	private Set<Scp55SubvencaoFonteModel> fontes;

	/**
	 * Inverse side; the allocation entity owns the link.
	 */
	@OneToMany(mappedBy = "subvencao")
	private Set<Scp55SubvencaoSocialCdfModel> subvencaoSocialCdfCollection;

	public Integer getIdSubvencao() {
		return idSubvencao;
	}

	public Integer getCodEntidade() {
		return codEntidade;
	}

	public Boolean getFlagPublicar() {
		return flagPublicar;
	}

	public Integer getCodTipoSubvencaosit() {
		return codTipoSubvencaosit;
	}

	public Scp55BeneficiariaSubvencaoSocialModel getBeneficiariaSubvencaoSocial() {
		return beneficiariaSubvencaoSocial;
	}

	public Double getVlrRepasse() {
		return vlrRepasse;
	}

	public Double getVlrContraPartida() {
		return vlrContraPartida;
	}

	public String getNumero() {
		return numero;
	}

	public String getNumeroSit() {
		return numeroSit;
	}

	public Date getDtCelebracao() {
		return dtCelebracao;
	}

	public byte[] getObjeto() {
		return objeto;
	}

	public Date getDtVigenciaInicial() {
		return dtVigenciaInicial;
	}

	public Date getDtVigenciaFinal() {
		return dtVigenciaFinal;
	}

	public Date getDtExecucaoInicial() {
		return dtExecucaoInicial;
	}

	public Date getDtExecucaoFinal() {
		return dtExecucaoFinal;
	}

	public ServidorModel getServidor() {
		return servidor;
	}

	public Integer getCodUnidadeMedidaPt() {
		return codUnidadeMedidaPt;
	}

	public BigDecimal getQtUnidadeMedidaPt() {
		return qtUnidadeMedidaPt;
	}

	public Boolean getFlagAquisEquipMatPermPt() {
		return flagAquisEquipMatPermPt;
	}

	public Boolean getFlagAtivServManutPt() {
		return flagAtivServManutPt;
	}

	public Boolean getFlagObraPt() {
		return flagObraPt;
	}

	public Boolean getFlagAquisicaoImovelPt() {
		return flagAquisicaoImovelPt;
	}

	public Scp55OrgaoRepassadorModel getOrgaoRepassador() {
		return orgaoRepassador;
	}

	public Set<Scp55EmpenhoDetalheModel> getEmpenhoDetalheCollection() {
		return empenhoDetalheCollection;
	}

	public Set<Scp55SubvencaoFonteModel> getFontes() {
		return fontes;
	}

	public Set<Scp55SubvencaoSocialCdfModel> getSubvencaoSocialCdfCollection() {
		return subvencaoSocialCdfCollection;
	}

	@Override
	public boolean equals(Object outro) {
		return outro instanceof Scp55SubvencaoSocialModel && Objects.equals(idSubvencao, ((Scp55SubvencaoSocialModel) outro).idSubvencao);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(idSubvencao);
	}
}
