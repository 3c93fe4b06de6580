package es.sgpm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** Um item de menu do portal, ligado à ação (o relatório) que abre. */
@Entity
@Table(name = "MENUINTEGRACAOITEM")
public class MenuIntegracaoItemModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "IDMENUINTEGRACAOITEM")
	private Integer idMenuIntegracaoItem;

	@Column(name = "IDACAO")
	private Integer idAcao;
}
