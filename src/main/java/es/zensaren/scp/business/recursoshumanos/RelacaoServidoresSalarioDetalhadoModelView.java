/*
 * Holds one row of a detailed salary listing: a servant's identity and job data, up to ten pay
 * columns (heading, amount, type code, group code, running subtotal, detail flag) and the discount
 * total. It turns these into HTML links, header labels with matching money text, and a JSON array
 * row. The ten type codes are counted as "V" or "D" to size the header at V + D + 2 positions.
 * Each getLabelCampoN decides what position N shows: columns before the earnings subtotal keep
 * their own number, later positions show the column one lower, and the last position is the net
 * amount. Each label getter also stores the money text for its position in the matching
 * valorFormatadoCampo field, so those fields hold values only after the label getters have run.
 */
package es.zensaren.scp.business.recursoshumanos;

import es.brucutu.business.MesType;
import es.brucutu.front.paginacao.IJSonConvertivel;
import es.brucutu.utils.TrataNumero;
import es.brucutu.utils.TreatDate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.json.simple.JSONArray;

/**
 * The constructor does nothing, so every Boolean, Double and Integer field starts null and is
 * filled only through setters. Getters that unbox a field (the link getters, getValorLiquido,
 * toJSONArray) need the fields they touch to be set before they are called.
 */
public class RelacaoServidoresSalarioDetalhadoModelView implements IJSonConvertivel {

    /**
     * Entity code sent as codEntidade in both navigation links and in the per-column detail link.
     */
    private Integer cdEntidade;
    /**
     * Headings of the ten pay columns; the Um to Dez suffixes pair with Col1 to Col10 in the link
     * getters. The getters turn null into an empty string, which lets
     * labelTotalVantagensJaAdicionado call equals on a label without a null check.
     */
    private String codigoDescricaoCinco;
    private String codigoDescricaoDez;
    private String codigoDescricaoDois;
    private String codigoDescricaoNove;
    private String codigoDescricaoOito;
    private String codigoDescricaoQuatro;
    private String codigoDescricaoSeis;
    private String codigoDescricaoSete;
    private String codigoDescricaoTres;
    private String codigoDescricaoUm;
    /**
     * Raw amounts of the ten columns. Their getters return null unchanged, and toJSONArray skips a
     * column whose amount is null.
     */
    private Double codigoValorCinco;
    private Double codigoValorDez;
    private Double codigoValorDois;
    private Double codigoValorNove;
    private Double codigoValorOito;
    private Double codigoValorQuatro;
    private Double codigoValorSeis;
    private Double codigoValorSete;
    private Double codigoValorTres;
    private Double codigoValorUm;
    /**
     * Regime code that getTipoServidor maps to a readable servant type.
     */
    private String codRegime;
    private Date dataAdmissao;
    private String dsSituacao;
    private Boolean isServidorLicenciado;
    private Integer matriculaServidor;
    /**
     * Reference month; the links append it through string concatenation (its toString), while
     * getDescricaoExercicioMes and toJSONArray use getDescription.
     */
    private MesType mes;
    private String nmCargoServidor;
    private String nmEntidade;
    private String nmLotacaoServidor;
    private String nmServidor;
    private Integer nrExercicio;
    /**
     * Label of the net-amount position, which is always position V + D + 2, the last one.
     */
    private final String TOTAL_LIQUIDO = "Total L\u00edquido";
    /**
     * Label of the earnings-subtotal position. labelTotalVantagensJaAdicionado finds that position
     * by equals on this text, so any earlier label with the same text counts as the subtotal.
     */
    private final String TOTAL_VANTAGENS = "Total Vantagens";
    /**
     * Group code per column, used only as the codGrupo parameter of the detail link built by
     * getLinkVerbaDetalhe.
     */
    private String codGrupoCol1;
    private String codGrupoCol2;
    private String codGrupoCol3;
    private String codGrupoCol4;
    private String codGrupoCol5;
    private String codGrupoCol6;
    private String codGrupoCol7;
    private String codGrupoCol8;
    private String codGrupoCol9;
    private String codGrupoCol10;
    /**
     * Running earnings subtotals per column. getTotalDeVantagens uses the last non-null one, and
     * toJSONArray emits columns one to nine right after their amounts.
     */
    private Double totalVantagensCol1;
    private Double totalVantagensCol10;
    private Double totalVantagensCol2;
    private Double totalVantagensCol3;
    private Double totalVantagensCol4;
    private Double totalVantagensCol5;
    private Double totalVantagensCol6;
    private Double totalVantagensCol7;
    private Double totalVantagensCol8;
    private Double totalVantagensCol9;
    /**
     * Type code per column. getQuantidadeTpGrupo counts "V" and "D" without regard to case. Null
     * or any other code counts toward neither and so does not enlarge the header.
     */
    private String tpGrupoCinco;
    private String tpGrupoDez;
    private String tpGrupoDois;
    private String tpGrupoNove;
    private String tpGrupoOito;
    private String tpGrupoQuatro;
    private String tpGrupoSeis;
    private String tpGrupoSete;
    private String tpGrupoTres;
    private String tpGrupoUm;
    /**
     * Discount total subtracted in getValorLiquido; it is unboxed there, so it must be set before
     * the net amount is asked for.
     */
    private Double valorTotalDesconto;
    private Double valorTotalVantagem;
    /**
     * Money text for header positions one to twelve, written only as a side effect of
     * getLabelCampo1 to getLabelCampo12.
     */
    private String valorFormatadoCampo1;
    private String valorFormatadoCampo2;
    private String valorFormatadoCampo3;
    private String valorFormatadoCampo4;
    private String valorFormatadoCampo5;
    private String valorFormatadoCampo6;
    private String valorFormatadoCampo7;
    private String valorFormatadoCampo8;
    private String valorFormatadoCampo9;
    private String valorFormatadoCampo10;
    private String valorFormatadoCampo11;
    private String valorFormatadoCampo12;

    private boolean possuiVariasEntidades;
    /**
     * Per-column flags. Only where a flag is TRUE may the amount become a detail link. toJSONArray
     * unboxes the flag whenever that column's amount is non-null.
     */
    private Boolean verbasDetalhadasCol01;
    private Boolean verbasDetalhadasCol02;
    private Boolean verbasDetalhadasCol03;
    private Boolean verbasDetalhadasCol04;
    private Boolean verbasDetalhadasCol05;
    private Boolean verbasDetalhadasCol06;
    private Boolean verbasDetalhadasCol07;
    private Boolean verbasDetalhadasCol08;
    private Boolean verbasDetalhadasCol09;
    private Boolean verbasDetalhadasCol10;

    /**
     * When TRUE, the link getters return plain money text instead of an anchor. It is unboxed, so
     * it must be set whenever a link getter reaches that check.
     */
    private Boolean ehExportacao;
    /**
     * When TRUE, toJSONArray inserts the month description and the exercise year after the
     * registration number. A null value is treated as false.
     */
    private Boolean ehResultadoTodosPeriodos;

    /**
     * Appended to the JSON row as stored, between the job title and the allocation.
     */
    private String funcaoConfianca;

    public RelacaoServidoresSalarioDetalhadoModelView() {

    }

    /**
     * Builds an anchor to the month listing for this entity and exercise. It also adds the servant
     * name as a URL-encoded filter when a name is present.
     */
    public String getDsAbrir() {
        StringBuilder abrir = new StringBuilder();

        // String concatenation writes a null entity or exercise as the text "null" rather than
        // failing.
        abrir.append("<a href='/transparencia/srhRelacaoDeServidoresSalariosDetalhado/listMes?formulario.codEntidade=" + cdEntidade);
        abrir.append("&formulario.exercicio=" + nrExercicio);
        // The name is encoded because it may contain spaces and symbols; URLEncoder writes a space
        // as a plus sign.
        if (nmServidor != null) {
            abrir.append("&formulario.nomeServidor=" + codificarParametro(nmServidor));
        }
        // Closes the href attribute and adds the tooltip and icon. The whole return value is raw
        // HTML meant to be placed into the page.
        abrir.append("' title='Clique para abrir'><i class='fas fa-share'></i></a>");
        return abrir.toString();
    }

    /**
     * Same anchor as getDsAbrir, but it points to the servant listing and also fixes the month.
     */
    public String getDsAbrirServidores() {
        StringBuilder abrir = new StringBuilder();

        abrir.append("<a href='/transparencia/srhRelacaoDeServidoresSalariosDetalhado/listServidores?formulario.codEntidade=" + cdEntidade);
        abrir.append("&formulario.exercicio=" + nrExercicio);
        // The month is written through its toString. An unset month becomes the text "null".
        abrir.append("&formulario.mes=" + mes);
        if (nmServidor != null) {
            abrir.append("&formulario.nomeServidor=" + codificarParametro(nmServidor));
        }
        abrir.append("' title='Clique para abrir'><i class='fas fa-share'></i></a>");
        return abrir.toString();
    }

    // Codifica o valor para uso seguro como parâmetro de URL dentro do atributo href
    private static String codificarParametro(String valor) {
        // The Java platform must support UTF-8, so the catch exists only because the method
        // declares a checked exception; in that branch the value would go out unencoded.
        try {
            return URLEncoder.encode(valor, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return valor;
        }
    }

    public Integer getCdEntidade() {
        return cdEntidade;
    }

    /**
     * The ten description getters share one rule: null becomes an empty string, which keeps label
     * comparisons and headings free of nulls.
     */
    public String getCodigoDescricaoCinco() {
        if (codigoDescricaoCinco == null) {
            return "";
        }

        return codigoDescricaoCinco;
    }

    public String getCodigoDescricaoDez() {
        if (codigoDescricaoDez == null) {
            return "";
        }

        return codigoDescricaoDez;
    }

    public String getCodigoDescricaoDois() {
        if (codigoDescricaoDois == null) {
            return "";
        }

        return codigoDescricaoDois;
    }

    public String getCodigoDescricaoNove() {
        if (codigoDescricaoNove == null) {
            return "";
        }

        return codigoDescricaoNove;
    }

    public String getCodigoDescricaoOito() {
        if (codigoDescricaoOito == null) {
            return "";
        }

        return codigoDescricaoOito;
    }

    public String getCodigoDescricaoQuatro() {
        if (codigoDescricaoQuatro == null) {
            return "";
        }

        return codigoDescricaoQuatro;
    }

    public String getCodigoDescricaoSeis() {
        if (codigoDescricaoSeis == null) {
            return "";
        }

        return codigoDescricaoSeis;
    }

    public String getCodigoDescricaoSete() {
        if (codigoDescricaoSete == null) {
            return "";
        }

        return codigoDescricaoSete;
    }

    public String getCodigoDescricaoTres() {
        if (codigoDescricaoTres == null) {
            return "";
        }

        return codigoDescricaoTres;
    }

    public String getCodigoDescricaoUm() {
        if (codigoDescricaoUm == null) {
            return "";
        }

        return codigoDescricaoUm;
    }

    /**
     * The amount getters return the stored Double as is, including null; formatting happens in the
     * label and link getters.
     */
    public Double getCodigoValorCinco() {
        return codigoValorCinco;
    }

    public Double getCodigoValorDez() {
        return codigoValorDez;
    }

    public Double getCodigoValorDois() {
        return codigoValorDois;
    }

    public Double getCodigoValorNove() {
        return codigoValorNove;
    }

    public Double getCodigoValorOito() {
        return codigoValorOito;
    }

    public Double getCodigoValorQuatro() {
        return codigoValorQuatro;
    }

    public Double getCodigoValorSeis() {
        return codigoValorSeis;
    }

    public Double getCodigoValorSete() {
        return codigoValorSete;
    }

    public Double getCodigoValorTres() {
        return codigoValorTres;
    }

    public Double getCodigoValorUm() {
        return codigoValorUm;
    }

    /**
     * Returns column one's amount as money text, or as a detail link when the amount is non-zero,
     * column one is flagged for detail, and the row is not an export. Zero amounts never get a
     * link, since a link to an empty breakdown would add nothing.
     */
    public String getCodigoValorUmComLinkDetalhes() {
        // Unboxing in this test means the amount and the flag must both be non-null. Because of
        // the && the flag is read only when the amount is non-zero.
        if (codigoValorUm != 0 && verbasDetalhadasCol01) {
            // In export mode the text stays plain so that exported files do not carry HTML.
            if (ehExportacao) {
                return TrataNumero.formatMoney(codigoValorUm);
            } else {
                return this.getLinkVerbaDetalhe(codigoValorUm, this.codGrupoCol1, this.codigoDescricaoUm);
            }

        }
        // Reached when the amount is zero or the column is not flagged; the result is the same
        // plain text as the export branch.
        return TrataNumero.formatMoney(codigoValorUm);
    }

    /**
     * Same rule as column one, using the Dois amount and heading, codGrupoCol2 and
     * verbasDetalhadasCol02.
     */
    public String getCodigoValorDoisComLinkDetalhes() {
        if (codigoValorDois != 0 && verbasDetalhadasCol02) {
            if (ehExportacao) {
                return TrataNumero.formatMoney(codigoValorDois);
            } else {
                return this.getLinkVerbaDetalhe(codigoValorDois, this.codGrupoCol2, this.codigoDescricaoDois);
            }

        }
        return TrataNumero.formatMoney(codigoValorDois);
    }

    /**
     * Same rule as column one, for the Tres fields with codGrupoCol3 and verbasDetalhadasCol03.
     */
    public String getCodigoValorTresComLinkDetalhes() {
        if (codigoValorTres != 0 && verbasDetalhadasCol03) {
            if (ehExportacao) {
                return TrataNumero.formatMoney(codigoValorTres);
            } else {
                return this.getLinkVerbaDetalhe(codigoValorTres, this.codGrupoCol3, this.codigoDescricaoTres);
            }

        }
        return TrataNumero.formatMoney(codigoValorTres);
    }

    /**
     * Same rule as column one, for the Quatro fields with codGrupoCol4 and verbasDetalhadasCol04.
     */
    public String getCodigoValorQuatroComLinkDetalhes() {
        if (codigoValorQuatro != 0 && verbasDetalhadasCol04) {
            if (ehExportacao) {
                return TrataNumero.formatMoney(codigoValorQuatro);
            } else {
                return this.getLinkVerbaDetalhe(codigoValorQuatro, this.codGrupoCol4, this.codigoDescricaoQuatro);
            }

        }
        return TrataNumero.formatMoney(codigoValorQuatro);
    }

    /**
     * Same rule as column one, for the Cinco fields with codGrupoCol5 and verbasDetalhadasCol05.
     */
    public String getCodigoValorCincoComLinkDetalhes() {
        if (codigoValorCinco != 0 && verbasDetalhadasCol05) {
            if (ehExportacao) {
                return TrataNumero.formatMoney(codigoValorCinco);
            } else {
                return this.getLinkVerbaDetalhe(codigoValorCinco, this.codGrupoCol5, this.codigoDescricaoCinco);
            }

        }
        return TrataNumero.formatMoney(codigoValorCinco);
    }

    /**
     * Same rule as column one, for the Seis fields with codGrupoCol6 and verbasDetalhadasCol06.
     */
    public String getCodigoValorSeisComLinkDetalhes() {
        if (codigoValorSeis != 0 && verbasDetalhadasCol06) {
            if (ehExportacao) {
                return TrataNumero.formatMoney(codigoValorSeis);
            } else {
                return this.getLinkVerbaDetalhe(codigoValorSeis, this.codGrupoCol6, this.codigoDescricaoSeis);
            }

        }
        return TrataNumero.formatMoney(codigoValorSeis);
    }

    /**
     * Same rule as column one, for the Sete fields with codGrupoCol7 and verbasDetalhadasCol07.
     */
    public String getCodigoValorSeteComLinkDetalhes() {
        if (codigoValorSete != 0 && verbasDetalhadasCol07) {
            if (ehExportacao) {
                return TrataNumero.formatMoney(codigoValorSete);
            } else {
                return this.getLinkVerbaDetalhe(codigoValorSete, this.codGrupoCol7, this.codigoDescricaoSete);
            }

        }
        return TrataNumero.formatMoney(codigoValorSete);
    }

    /**
     * Same rule as column one, for the Oito fields with codGrupoCol8 and verbasDetalhadasCol08.
     */
    public String getCodigoValorOitoComLinkDetalhes() {
        if (codigoValorOito != 0 && verbasDetalhadasCol08) {
            if (ehExportacao) {
                return TrataNumero.formatMoney(codigoValorOito);
            } else {
                return this.getLinkVerbaDetalhe(codigoValorOito, this.codGrupoCol8, this.codigoDescricaoOito);
            }

        }
        return TrataNumero.formatMoney(codigoValorOito);
    }

    /**
     * Same rule as column one, for the Nove fields with codGrupoCol9 and verbasDetalhadasCol09.
     */
    public String getCodigoValorNoveComLinkDetalhes() {
        if (codigoValorNove != 0 && verbasDetalhadasCol09) {
            if (ehExportacao) {
                return TrataNumero.formatMoney(codigoValorNove);
            } else {
                return this.getLinkVerbaDetalhe(codigoValorNove, this.codGrupoCol9, this.codigoDescricaoNove);
            }
        }
        return TrataNumero.formatMoney(codigoValorNove);
    }

    /**
     * Same rule as column one, for the Dez fields with codGrupoCol10 and verbasDetalhadasCol10.
     */
    public String getCodigoValorDezComLinkDetalhes() {
        if (codigoValorDez != 0 && verbasDetalhadasCol10) {
            if (ehExportacao) {
                return TrataNumero.formatMoney(codigoValorDez);
            } else {
                return this.getLinkVerbaDetalhe(codigoValorDez, this.codGrupoCol10, this.codigoDescricaoDez);
            }

        }
        return TrataNumero.formatMoney(codigoValorDez);
    }

    /**
     * Builds a relative anchor to the group breakdown. It identifies the row by group code,
     * registration number, exercise, month and entity, and shows the money text as the link body.
     */
    private String getLinkVerbaDetalhe(Double valor, String codGrupo, String nomeColuna) {
        StringBuilder link = new StringBuilder();
        // The href is relative, so it resolves against the page that shows the table; the other
        // parameters are concatenated unencoded.
        link.append("<a href='listVerbasDetalhadasGrupo?modelView.codGrupo=" + codGrupo);
        link.append("&modelView.matricula=" + this.matriculaServidor);
        link.append("&modelView.exercicio=" + this.nrExercicio);
        link.append("&modelView.mes=" + this.mes);
        link.append("&modelView.codEntidade=" + this.cdEntidade);
        // The column heading goes into the tooltip as passed; the callers pass the raw field, not
        // the empty-string getter.
        link.append("' title='Detalhes - " + nomeColuna + "' >");
        link.append(TrataNumero.formatMoney(valor));
        link.append("</i></a>");
        return link.toString();
    }

    public String getCodRegime() {
        return codRegime;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    /**
     * Returns an empty string when there is no admission date. Otherwise it uses the
     * day/month/four-digit-year pattern.
     */
    public String getDataAdmissaoFormatada() {
        if (this.getDataAdmissao() == null) {
            return "";
        }
        return TreatDate.formatar(this.getDataAdmissao(), "dd/MM/yyyy");
    }

    /**
     * Dereferences the month directly, so the month must be set before this is called.
     */
    public String getDescricaoExercicioMes() {
        return this.getMes().getDescription();
    }

    public String getDsSituacao() {
        return dsSituacao;
    }

    public Boolean getIsServidorLicenciado() {
        return isServidorLicenciado;
    }

    /**
     * Position one always shows column one, whatever its type code, and records that column's
     * money text. With no counted columns it still returns the heading, which is empty when the
     * heading is null.
     */
    public String getLabelCampo1() {
        this.setValorFormatadoCampo1(TrataNumero.formatMoney(this.getCodigoValorUm()));
        return getCodigoDescricaoUm();
    }

    /**
     * Position two needs at least two header positions. Example: type codes V, V, D give 5
     * positions, and with V = 2 this returns column two. With codes V, D (4 positions), V = 1 and
     * it returns the earnings subtotal instead.
     */
    public String getLabelCampo2() {
        if (this.getTotalDeCampos() < 2) {
            return "";
        }

        // Exactly two positions means no column is counted, so only column one and the net amount
        // appear.
        if (this.getTotalDeCampos() == 2) {
            this.setValorFormatadoCampo2(TrataNumero.formatMoney(this.getValorLiquido()));
            return TOTAL_LIQUIDO;
        } else {
            // Two or more earning columns: position two still lies before the subtotal, so it
            // shows column two itself.
            if (this.getQuantidadeVantagens() >= 2) {
                this.setValorFormatadoCampo2(TrataNumero.formatMoney(this.getCodigoValorDois()));
                return getCodigoDescricaoDois();
            }

            // With zero or one earning column, the subtotal takes position two. It does not check
            // for an earlier subtotal, because position one never produces this label from the
            // code paths shown.
            if (this.getQuantidadeVantagens() <= 1) {
                this.setValorFormatadoCampo2(TrataNumero.formatMoney(this.getTotalDeVantagens()));
                return TOTAL_VANTAGENS;
            } else {
                if (this.getTotalDeCampos() < 3) {
                    this.setValorFormatadoCampo2(null);
                    return "";
                } else {
                    this.setValorFormatadoCampo2(TrataNumero.formatMoney(this.getValorLiquido()));
                    return TOTAL_LIQUIDO;
                }
            }
        }
    }

    /**
     * Position three. Example: codes V, V, D give 5 positions. Position two showed column two, no
     * subtotal appears yet, and V = 2 is not 3 or more, so the subtotal lands here. With codes V,
     * D the subtotal already sits at position two, so this shows column two.
     */
    public String getLabelCampo3() {
        if (this.getTotalDeCampos() < 3) {
            return "";
        }

        // The net amount always takes the last position, which is V + D + 2.
        if (this.getTotalDeCampos() == 3) {
            this.setValorFormatadoCampo3(TrataNumero.formatMoney(this.getValorLiquido()));
            return TOTAL_LIQUIDO;
        } else {
            // After the subtotal every position shows the column one lower, because the subtotal
            // has used one slot. This check must come before the V test, or a column would be
            // repeated.
            if (this.labelTotalVantagensJaAdicionado(3)) {
                this.setValorFormatadoCampo3(TrataNumero.formatMoney(this.getCodigoValorDois()));
                return this.getCodigoDescricaoDois();
            }

            // No subtotal yet and enough earning columns: position three shows column three.
            if (this.getQuantidadeVantagens() >= 3) {
                this.setValorFormatadoCampo3(TrataNumero.formatMoney(this.getCodigoValorTres()));
                return this.getCodigoDescricaoTres();
            }

            // The earning columns have run out before this position, so the subtotal is placed
            // here.
            if (this.getQuantidadeVantagens() <= 2) {
                this.setValorFormatadoCampo3(TrataNumero.formatMoney(this.getTotalDeVantagens()));
                return TOTAL_VANTAGENS;
            } else {
                if (this.getTotalDeCampos() < 4) {
                    this.setValorFormatadoCampo3(TrataNumero.formatMoney(null));
                    return "";
                } else {
                    this.setValorFormatadoCampo3(TrataNumero.formatMoney(this.getValorLiquido()));
                    return TOTAL_LIQUIDO;
                }
            }
        }
    }

    /**
     * Position four follows the same order as position three. It places the net amount if this is
     * the last position. After the subtotal it shows column three; if V is 4 or more it shows
     * column four; otherwise it places the subtotal. Example: codes V, V, D put column three here,
     * because position three holds the subtotal.
     */
    public String getLabelCampo4() {
        if (this.getTotalDeCampos() < 4) {
            return "";
        }

        if (this.getTotalDeCampos() == 4) {
            this.setValorFormatadoCampo4(TrataNumero.formatMoney(this.getValorLiquido()));
            return TOTAL_LIQUIDO;
        } else {
            // Asking whether the subtotal came earlier re-evaluates labels one to three, which
            // also rewrites their money fields with the same values.
            if (this.labelTotalVantagensJaAdicionado(4)) {
                this.setValorFormatadoCampo4(TrataNumero.formatMoney(this.getCodigoValorTres()));
                return this.getCodigoDescricaoTres();
            }

            if (this.getQuantidadeVantagens() >= 4) {
                this.setValorFormatadoCampo4(TrataNumero.formatMoney(this.getCodigoValorQuatro()));
                return this.getCodigoDescricaoQuatro();
            }

            if (this.getQuantidadeVantagens() <= 3) {
                this.setValorFormatadoCampo4(TrataNumero.formatMoney(this.getTotalDeVantagens()));
                return TOTAL_VANTAGENS;
            } else {
                if (this.getTotalDeCampos() < 5) {
                    this.setValorFormatadoCampo4(null);
                    return "";
                } else {
                    this.setValorFormatadoCampo4(TrataNumero.formatMoney(this.getValorLiquido()));
                    return TOTAL_LIQUIDO;
                }
            }
        }
    }

    /**
     * Position five, with the same decision order: net amount at the end, column four after the
     * subtotal, column five while earning columns remain, otherwise the subtotal. Example: codes
     * V, V, D give 5 positions, so the net amount is here.
     */
    public String getLabelCampo5() {
        if (this.getTotalDeCampos() < 5) {
            return "";
        }

        if (this.getTotalDeCampos() == 5) {
            this.setValorFormatadoCampo5(TrataNumero.formatMoney(this.getValorLiquido()));
            return TOTAL_LIQUIDO;
        } else {
            if (this.labelTotalVantagensJaAdicionado(5)) {
                this.setValorFormatadoCampo5(TrataNumero.formatMoney(this.getCodigoValorQuatro()));
                return this.getCodigoDescricaoQuatro();
            }

            if (this.getQuantidadeVantagens() >= 5) {
                this.setValorFormatadoCampo5(TrataNumero.formatMoney(this.getCodigoValorCinco()));
                return this.getCodigoDescricaoCinco();
            }

            if (this.getQuantidadeVantagens() <= 4) {
                this.setValorFormatadoCampo5(TrataNumero.formatMoney(this.getTotalDeVantagens()));
                return TOTAL_VANTAGENS;
            } else {
                if (this.getTotalDeCampos() < 6) {
                    this.setValorFormatadoCampo5(null);
                    return "";
                } else {
                    this.setValorFormatadoCampo5(TrataNumero.formatMoney(this.getValorLiquido()));
                    return TOTAL_LIQUIDO;
                }
            }
        }
    }

    /**
     * Position six follows the same order, showing column five after the subtotal and column six
     * while V is 6 or more.
     */
    public String getLabelCampo6() {
        if (this.getTotalDeCampos() < 6) {
            return "";
        }

        if (this.getTotalDeCampos() == 6) {
            this.setValorFormatadoCampo6(TrataNumero.formatMoney(this.getValorLiquido()));
            return TOTAL_LIQUIDO;
        } else {
            if (this.labelTotalVantagensJaAdicionado(6)) {
                this.setValorFormatadoCampo6(TrataNumero.formatMoney(this.getCodigoValorCinco()));
                return this.getCodigoDescricaoCinco();
            }

            if (this.getQuantidadeVantagens() >= 6) {
                this.setValorFormatadoCampo6(TrataNumero.formatMoney(this.getCodigoValorSeis()));
                return this.getCodigoDescricaoSeis();
            }

            if (this.getQuantidadeVantagens() <= 5) {
                this.setValorFormatadoCampo6(TrataNumero.formatMoney(this.getTotalDeVantagens()));
                return TOTAL_VANTAGENS;
            } else {
                if (this.getTotalDeCampos() < 7) {
                    this.setValorFormatadoCampo6(null);
                    return "";
                } else {
                    this.setValorFormatadoCampo6(TrataNumero.formatMoney(this.getValorLiquido()));
                    return TOTAL_LIQUIDO;
                }
            }
        }
    }

    /**
     * Position seven follows the same order, showing column six after the subtotal and column
     * seven while V is 7 or more.
     */
    public String getLabelCampo7() {
        if (this.getTotalDeCampos() < 7) {
            return "";
        }

        if (this.getTotalDeCampos() == 7) {
            this.setValorFormatadoCampo7(TrataNumero.formatMoney(this.getValorLiquido()));
            return TOTAL_LIQUIDO;
        } else {
            if (this.labelTotalVantagensJaAdicionado(7)) {
                this.setValorFormatadoCampo7(TrataNumero.formatMoney(this.getCodigoValorSeis()));
                return this.getCodigoDescricaoSeis();
            }

            if (this.getQuantidadeVantagens() >= 7) {
                this.setValorFormatadoCampo7(TrataNumero.formatMoney(this.getCodigoValorSete()));
                return this.getCodigoDescricaoSete();
            }

            if (this.getQuantidadeVantagens() <= 6) {
                this.setValorFormatadoCampo7(TrataNumero.formatMoney(this.getTotalDeVantagens()));
                return TOTAL_VANTAGENS;
            } else {
                if (this.getTotalDeCampos() < 8) {
                    this.setValorFormatadoCampo7(null);
                    return "";
                } else {
                    this.setValorFormatadoCampo7(TrataNumero.formatMoney(this.getValorLiquido()));
                    return TOTAL_LIQUIDO;
                }
            }
        }
    }

    /**
     * Position eight follows the same order, showing column seven after the subtotal and column
     * eight while V is 8 or more.
     */
    public String getLabelCampo8() {
        if (this.getTotalDeCampos() < 8) {
            return "";
        }

        if (this.getTotalDeCampos() == 8) {
            this.setValorFormatadoCampo8(TrataNumero.formatMoney(this.getValorLiquido()));
            return TOTAL_LIQUIDO;
        } else {
            if (this.labelTotalVantagensJaAdicionado(8)) {
                this.setValorFormatadoCampo8(TrataNumero.formatMoney(this.getCodigoValorSete()));
                return this.getCodigoDescricaoSete();
            }

            if (this.getQuantidadeVantagens() >= 8) {
                this.setValorFormatadoCampo8(TrataNumero.formatMoney(this.getCodigoValorOito()));
                return this.getCodigoDescricaoOito();
            }

            if (this.getQuantidadeVantagens() <= 7) {
                this.setValorFormatadoCampo8(TrataNumero.formatMoney(this.getTotalDeVantagens()));
                return TOTAL_VANTAGENS;
            } else {
                if (this.getTotalDeCampos() < 9) {
                    this.setValorFormatadoCampo8(null);
                    return "";
                } else {
                    this.setValorFormatadoCampo8(TrataNumero.formatMoney(this.getValorLiquido()));
                    return TOTAL_LIQUIDO;
                }
            }
        }
    }

    /**
     * Position nine follows the same order, showing column eight after the subtotal and column
     * nine while V is 9 or more.
     */
    public String getLabelCampo9() {
        if (this.getTotalDeCampos() < 9) {
            return "";
        }

        if (this.getTotalDeCampos() == 9) {
            this.setValorFormatadoCampo9(TrataNumero.formatMoney(this.getValorLiquido()));
            return TOTAL_LIQUIDO;
        } else {
            if (this.labelTotalVantagensJaAdicionado(9)) {
                this.setValorFormatadoCampo9(TrataNumero.formatMoney(this.getCodigoValorOito()));
                return this.getCodigoDescricaoOito();
            }

            if (this.getQuantidadeVantagens() >= 9) {
                this.setValorFormatadoCampo9(TrataNumero.formatMoney(this.getCodigoValorNove()));
                return this.getCodigoDescricaoNove();
            }

            if (this.getQuantidadeVantagens() <= 8) {
                this.setValorFormatadoCampo9(TrataNumero.formatMoney(this.getTotalDeVantagens()));
                return TOTAL_VANTAGENS;
            } else {
                if (this.getTotalDeCampos() < 10) {
                    this.setValorFormatadoCampo9(null);
                    return "";
                } else {
                    this.setValorFormatadoCampo9(TrataNumero.formatMoney(this.getValorLiquido()));
                    return TOTAL_LIQUIDO;
                }
            }
        }
    }

    /**
     * Position ten follows the same order, showing column nine after the subtotal and column ten
     * only when all ten columns are earnings.
     */
    public String getLabelCampo10() {
        if (this.getTotalDeCampos() < 10) {
            return "";
        }

        if (this.getTotalDeCampos() == 10) {
            this.setValorFormatadoCampo10(TrataNumero.formatMoney(this.getValorLiquido()));
            return TOTAL_LIQUIDO;
        } else {
            if (this.labelTotalVantagensJaAdicionado(10)) {
                this.setValorFormatadoCampo10(TrataNumero.formatMoney(this.getCodigoValorNove()));
                return this.getCodigoDescricaoNove();
            }

            if (this.getQuantidadeVantagens() >= 10) {
                this.setValorFormatadoCampo10(TrataNumero.formatMoney(this.getCodigoValorDez()));
                return this.getCodigoDescricaoDez();
            }

            if (this.getQuantidadeVantagens() <= 9) {
                this.setValorFormatadoCampo10(TrataNumero.formatMoney(this.getTotalDeVantagens()));
                return TOTAL_VANTAGENS;
            } else {
                if (this.getTotalDeCampos() < 11) {
                    this.setValorFormatadoCampo10(null);
                    return "";
                } else {
                    this.setValorFormatadoCampo10(TrataNumero.formatMoney(this.getValorLiquido()));
                    return TOTAL_LIQUIDO;
                }
            }
        }
    }

    /**
     * Position eleven exists only when at least nine columns are counted. It is the net amount
     * with nine counted columns. With ten counted columns it shows column ten after an earlier
     * subtotal, or the subtotal itself.
     */
    public String getLabelCampo11() {
        if (this.getTotalDeCampos() < 11) {
            return "";
        }

        // Nine counted columns give 11 positions, so position eleven is the last one and takes the
        // net amount.
        if (this.getTotalDeCampos() == 11) {
            this.setValorFormatadoCampo11(TrataNumero.formatMoney(this.getValorLiquido()));
            return TOTAL_LIQUIDO;
        } else {
            // With ten counted columns and the subtotal already placed, column ten shifts into
            // position eleven.
            if (this.labelTotalVantagensJaAdicionado(11)) {
                this.setValorFormatadoCampo11(TrataNumero.formatMoney(this.getCodigoValorDez()));
                return this.getCodigoDescricaoDez();
            }

            // Position eleven is only reached with ten counted columns (10 + 2 = 12). When no
            // earlier slot holds Total Vantagens, it lands here.
            if (this.getQuantidadeVantagens() <= 10) {
                this.setValorFormatadoCampo11(TrataNumero.formatMoney(this.getTotalDeVantagens()));
                return TOTAL_VANTAGENS;
            }
            if (this.getTotalDeCampos() < 12) {
                this.setValorFormatadoCampo11(null);
                return "";
            } else {
                this.setValorFormatadoCampo11(TrataNumero.formatMoney(this.getValorLiquido()));
                return TOTAL_LIQUIDO;
            }

        }
    }

    /**
     * Position twelve exists only when all ten columns are counted as V or D, and then it is the
     * net amount.
     */
    public String getLabelCampo12() {
        if (this.getTotalDeCampos() < 12) {
            return "";
        }

        // Ten counted columns plus the subtotal and the net amount make exactly 12 positions.
        if (this.getTotalDeCampos() == 12) {
            this.setValorFormatadoCampo12(TrataNumero.formatMoney(this.getValorLiquido()));
            return TOTAL_LIQUIDO;
        } else {
            if (this.labelTotalVantagensJaAdicionado(12)) {
                this.setValorFormatadoCampo12(TrataNumero.formatMoney(this.getCodigoValorDez()));
                return this.getCodigoDescricaoDez();
            }

            if (this.getTotalDeCampos() < 13) {
                this.setValorFormatadoCampo12(null);
                return "";
            } else {
                this.setValorFormatadoCampo12(TrataNumero.formatMoney(this.getValorLiquido()));
                return TOTAL_LIQUIDO;
            }

        }
    }

    public Integer getMatriculaServidor() {
        return matriculaServidor;
    }

    public MesType getMes() {
        return mes;
    }

    public String getNmCargoServidor() {
        return nmCargoServidor;
    }

    public String getNmEntidade() {
        return nmEntidade;
    }

    public String getNmLotacaoServidor() {
        return nmLotacaoServidor;
    }

    public String getNmServidor() {
        return nmServidor;
    }

    public Integer getNrExercicio() {
        return nrExercicio;
    }

    /**
     * Counts columns whose type code is D in any case; together with the earnings count it sets
     * the header size.
     */
    public Integer getQuantidadeDescontos() {
        return getQuantidadeTpGrupo("D");
    }

    /**
     * Counts columns whose type code is V in any case. This count decides where the earnings
     * subtotal falls.
     */
    public Integer getQuantidadeVantagens() {
        return getQuantidadeTpGrupo("V");
    }

    /**
     * Maps the regime code to a readable servant type. A null, empty or unmapped code gives an
     * empty string, so the page shows a blank cell rather than an error.
     */
    public String getTipoServidor() {
        if (this.getCodRegime() == null || this.getCodRegime().isEmpty()) {
            return "";
        }

        if (this.getCodRegime().equals("0")) {
            return "Agente Pol\u00edtico";
        }
        if (this.getCodRegime().equals("1")) {
            return "Empregado P\u00fablico";
        }
        // Four distinct codes share one label.
        if (this.getCodRegime().equals("2") || this.getCodRegime().equals("6")
                || this.getCodRegime().equals("7") || this.getCodRegime().equals("9")) {
            return "Comissionado";
        }
        if (this.getCodRegime().equals("3")) {
            return "Aposentado";
        }
        if (this.getCodRegime().equals("4")) {
            return "Pensionista";
        }
        if (this.getCodRegime().equals("5")) {
            return "Efetivo";
        }
        if (this.getCodRegime().equals("8")) {
            return "Cedido";
        }

        return "";
    }

    public Double getTotalVantagensCol1() {
        return totalVantagensCol1;
    }

    public Double getTotalVantagensCol10() {
        return totalVantagensCol10;
    }

    public Double getTotalVantagensCol2() {
        return totalVantagensCol2;
    }

    public Double getTotalVantagensCol3() {
        return totalVantagensCol3;
    }

    public Double getTotalVantagensCol4() {
        return totalVantagensCol4;
    }

    public Double getTotalVantagensCol5() {
        return totalVantagensCol5;
    }

    public Double getTotalVantagensCol6() {
        return totalVantagensCol6;
    }

    public Double getTotalVantagensCol7() {
        return totalVantagensCol7;
    }

    public Double getTotalVantagensCol8() {
        return totalVantagensCol8;
    }

    public Double getTotalVantagensCol9() {
        return totalVantagensCol9;
    }

    public String getTpGrupoCinco() {
        if (tpGrupoCinco == null) {
            return "";
        }

        return tpGrupoCinco;
    }

    public String getTpGrupoDez() {
        if (tpGrupoDez == null) {
            return "";
        }

        return tpGrupoDez;
    }

    public String getTpGrupoDois() {
        if (tpGrupoDois == null) {
            return "";
        }

        return tpGrupoDois;
    }

    public String getTpGrupoNove() {
        if (tpGrupoNove == null) {
            return "";
        }

        return tpGrupoNove;
    }

    public String getTpGrupoOito() {
        if (tpGrupoOito == null) {
            return "";
        }

        return tpGrupoOito;
    }

    public String getTpGrupoQuatro() {
        if (tpGrupoQuatro == null) {
            return "";
        }

        return tpGrupoQuatro;
    }

    public String getTpGrupoSeis() {
        if (tpGrupoSeis == null) {
            return "";
        }

        return tpGrupoSeis;
    }

    public String getTpGrupoSete() {
        if (tpGrupoSete == null) {
            return "";
        }

        return tpGrupoSete;
    }

    public String getTpGrupoTres() {
        if (tpGrupoTres == null) {
            return "";
        }

        return tpGrupoTres;
    }

    public String getTpGrupoUm() {
        if (tpGrupoUm == null) {
            return "";
        }

        return tpGrupoUm;
    }

    /**
     * The subtotal is the last non-null column subtotal, or 0.0. Example: Col1 = 1000.0, Col2 =
     * 1500.0, the rest null and a discount total of 300.0 give 1500.0 - 300.0 = 1200.0.
     */
    public Double getValorLiquido() {
        return this.getTotalDeVantagens() - this.getValorTotalDesconto();
    }

    public Double getValorTotalDesconto() {
        return valorTotalDesconto;
    }

    public Double getValorTotalVantagem() {
        return valorTotalVantagem;
    }

    public void setCdEntidade(Integer cdEntidade) {
        this.cdEntidade = cdEntidade;
    }

    public void setCodigoDescricaoCinco(String codigoDescricaoCinco) {
        this.codigoDescricaoCinco = codigoDescricaoCinco;
    }

    public void setCodigoDescricaoDez(String codigoDescricaoDez) {
        this.codigoDescricaoDez = codigoDescricaoDez;
    }

    public void setCodigoDescricaoDois(String codigoDescricaoDois) {
        this.codigoDescricaoDois = codigoDescricaoDois;
    }

    public void setCodigoDescricaoNove(String codigoDescricaoNove) {
        this.codigoDescricaoNove = codigoDescricaoNove;
    }

    public void setCodigoDescricaoOito(String codigoDescricaoOito) {
        this.codigoDescricaoOito = codigoDescricaoOito;
    }

    public void setCodigoDescricaoQuatro(String codigoDescricaoQuatro) {
        this.codigoDescricaoQuatro = codigoDescricaoQuatro;
    }

    public void setCodigoDescricaoSeis(String codigoDescricaoSeis) {
        this.codigoDescricaoSeis = codigoDescricaoSeis;
    }

    public void setCodigoDescricaoSete(String codigoDescricaoSete) {
        this.codigoDescricaoSete = codigoDescricaoSete;
    }

    public void setCodigoDescricaoTres(String codigoDescricaoTres) {
        this.codigoDescricaoTres = codigoDescricaoTres;
    }

    public void setCodigoDescricaoUm(String codigoDescricaoUm) {
        this.codigoDescricaoUm = codigoDescricaoUm;
    }

    public void setCodigoValorCinco(Double codigoValorCinco) {
        this.codigoValorCinco = codigoValorCinco;
    }

    public void setCodigoValorDez(Double codigoValorDez) {
        this.codigoValorDez = codigoValorDez;
    }

    public void setCodigoValorDois(Double codigoValorDois) {
        this.codigoValorDois = codigoValorDois;
    }

    public void setCodigoValorNove(Double codigoValorNove) {
        this.codigoValorNove = codigoValorNove;
    }

    public void setCodigoValorOito(Double codigoValorOito) {
        this.codigoValorOito = codigoValorOito;
    }

    public void setCodigoValorQuatro(Double codigoValorQuatro) {
        this.codigoValorQuatro = codigoValorQuatro;
    }

    public void setCodigoValorSeis(Double codigoValorSeis) {
        this.codigoValorSeis = codigoValorSeis;
    }

    public void setCodigoValorSete(Double codigoValorSete) {
        this.codigoValorSete = codigoValorSete;
    }

    public void setCodigoValorTres(Double codigoValorTres) {
        this.codigoValorTres = codigoValorTres;
    }

    public void setCodigoValorUm(Double codigoValorUm) {
        this.codigoValorUm = codigoValorUm;
    }

    public void setCodRegime(String codRegime) {
        this.codRegime = codRegime;
    }

    public void setDataAdmissao(Date dataAdmissao) {
        this.dataAdmissao = dataAdmissao;
    }

    public void setDsSituacao(String dsSituacao) {
        this.dsSituacao = dsSituacao;
    }

    public void setIsServidorLicenciado(Boolean isServidorLicenciado) {
        this.isServidorLicenciado = isServidorLicenciado;
    }

    public void setMatriculaServidor(Integer matriculaServidor) {
        this.matriculaServidor = matriculaServidor;
    }

    public void setMes(MesType mes) {
        this.mes = mes;
    }

    public void setNmCargoServidor(String nmCargoServidor) {
        this.nmCargoServidor = nmCargoServidor;
    }

    public void setNmEntidade(String nmEntidade) {
        this.nmEntidade = nmEntidade;
    }

    public void setNmLotacaoServidor(String nmLotacaoServidor) {
        this.nmLotacaoServidor = nmLotacaoServidor;
    }

    public void setNmServidor(String nmServidor) {
        this.nmServidor = nmServidor;
    }

    public void setNrExercicio(Integer nrExercicio) {
        this.nrExercicio = nrExercicio;
    }

    public void setTotalVantagensCol1(Double totalVantagensCol1) {
        this.totalVantagensCol1 = totalVantagensCol1;
    }

    public void setTotalVantagensCol10(Double totalVantagensCol10) {
        this.totalVantagensCol10 = totalVantagensCol10;
    }

    public void setTotalVantagensCol2(Double totalVantagensCol2) {
        this.totalVantagensCol2 = totalVantagensCol2;
    }

    public void setTotalVantagensCol3(Double totalVantagensCol3) {
        this.totalVantagensCol3 = totalVantagensCol3;
    }

    public void setTotalVantagensCol4(Double totalVantagensCol4) {
        this.totalVantagensCol4 = totalVantagensCol4;
    }

    public void setTotalVantagensCol5(Double totalVantagensCol5) {
        this.totalVantagensCol5 = totalVantagensCol5;
    }

    public void setTotalVantagensCol6(Double totalVantagensCol6) {
        this.totalVantagensCol6 = totalVantagensCol6;
    }

    public void setTotalVantagensCol7(Double totalVantagensCol7) {
        this.totalVantagensCol7 = totalVantagensCol7;
    }

    public void setTotalVantagensCol8(Double totalVantagensCol8) {
        this.totalVantagensCol8 = totalVantagensCol8;
    }

    public void setTotalVantagensCol9(Double totalVantagensCol9) {
        this.totalVantagensCol9 = totalVantagensCol9;
    }

    public void setTpGrupoCinco(String tpGrupoCinco) {
        this.tpGrupoCinco = tpGrupoCinco;
    }

    public void setTpGrupoDez(String tpGrupoDez) {
        this.tpGrupoDez = tpGrupoDez;
    }

    public void setTpGrupoDois(String tpGrupoDois) {
        this.tpGrupoDois = tpGrupoDois;
    }

    public void setTpGrupoNove(String tpGrupoNove) {
        this.tpGrupoNove = tpGrupoNove;
    }

    public void setTpGrupoOito(String tpGrupoOito) {
        this.tpGrupoOito = tpGrupoOito;
    }

    public void setTpGrupoQuatro(String tpGrupoQuatro) {
        this.tpGrupoQuatro = tpGrupoQuatro;
    }

    public void setTpGrupoSeis(String tpGrupoSeis) {
        this.tpGrupoSeis = tpGrupoSeis;
    }

    public void setTpGrupoSete(String tpGrupoSete) {
        this.tpGrupoSete = tpGrupoSete;
    }

    public void setTpGrupoTres(String tpGrupoTres) {
        this.tpGrupoTres = tpGrupoTres;
    }

    public void setTpGrupoUm(String tpGrupoUm) {
        this.tpGrupoUm = tpGrupoUm;
    }

    public void setValorTotalDesconto(Double valorTotalDesconto) {
        this.valorTotalDesconto = valorTotalDesconto;
    }

    public void setValorTotalVantagem(Double valorTotalVantagem) {
        this.valorTotalVantagem = valorTotalVantagem;
    }

    /**
     * Compares the given code against all ten type codes and returns how many match, from 0 to 10.
     */
    private Integer getQuantidadeTpGrupo(String tpGrupo) {
        Integer quantidade = 0;

        // The getters return an empty string for null, so equalsIgnoreCase never meets a null
        // receiver. A lowercase v or d counts the same as uppercase.
        if (this.getTpGrupoUm().equalsIgnoreCase(tpGrupo)) {
            quantidade++;
        }

        if (this.getTpGrupoDois().equalsIgnoreCase(tpGrupo)) {
            quantidade++;
        }

        if (this.getTpGrupoTres().equalsIgnoreCase(tpGrupo)) {
            quantidade++;
        }

        if (this.getTpGrupoQuatro().equalsIgnoreCase(tpGrupo)) {
            quantidade++;
        }

        if (this.getTpGrupoCinco().equalsIgnoreCase(tpGrupo)) {
            quantidade++;
        }

        if (this.getTpGrupoSeis().equalsIgnoreCase(tpGrupo)) {
            quantidade++;
        }

        if (this.getTpGrupoSete().equalsIgnoreCase(tpGrupo)) {
            quantidade++;
        }

        if (this.getTpGrupoOito().equalsIgnoreCase(tpGrupo)) {
            quantidade++;
        }

        if (this.getTpGrupoNove().equalsIgnoreCase(tpGrupo)) {
            quantidade++;
        }

        if (this.getTpGrupoDez().equalsIgnoreCase(tpGrupo)) {
            quantidade++;
        }

        return quantidade;
    }

    /**
     * Header size is earning columns plus discount columns plus one subtotal position plus one net
     * position. Example: codes V, V, D with the rest null give 2 + 1 + 2 = 5.
     */
    private int getTotalDeCampos() {
        return this.getQuantidadeVantagens() + this.getQuantidadeDescontos() + 2;
    }

    // Usa o total da última coluna de vantagens preenchida
    private Double getTotalDeVantagens() {
        // Starting at 0.0 makes the net amount equal minus the discount total when no subtotal is
        // set.
        Double totalVantagens = 0.0;

        // The checks run from column one to ten and each non-null value overwrites the previous
        // one, so the highest-numbered non-null subtotal wins even when a lower one is also set.
        if (this.getTotalVantagensCol1() != null) {
            totalVantagens = this.getTotalVantagensCol1();
        }
        if (this.getTotalVantagensCol2() != null) {
            totalVantagens = this.getTotalVantagensCol2();
        }
        if (this.getTotalVantagensCol3() != null) {
            totalVantagens = this.getTotalVantagensCol3();
        }
        if (this.getTotalVantagensCol4() != null) {
            totalVantagens = this.getTotalVantagensCol4();
        }
        if (this.getTotalVantagensCol5() != null) {
            totalVantagens = this.getTotalVantagensCol5();
        }
        if (this.getTotalVantagensCol6() != null) {
            totalVantagens = this.getTotalVantagensCol6();
        }
        if (this.getTotalVantagensCol7() != null) {
            totalVantagens = this.getTotalVantagensCol7();
        }
        if (this.getTotalVantagensCol8() != null) {
            totalVantagens = this.getTotalVantagensCol8();
        }
        if (this.getTotalVantagensCol9() != null) {
            totalVantagens = this.getTotalVantagensCol9();
        }
        if (this.getTotalVantagensCol10() != null) {
            totalVantagens = this.getTotalVantagensCol10();
        }

        return totalVantagens;
    }

    // Verifica se algum campo anterior à posição já exibe o total de vantagens
    private boolean labelTotalVantagensJaAdicionado(int posicaoCampo) {
        if (posicaoCampo == 2) {
            return this.getLabelCampo1().equals(TOTAL_VANTAGENS);
        }

        // Each getLabelCampoN that this calls runs its own checks again, including this method for
        // its own position. A late position therefore re-evaluates earlier labels many times, and
        // the work roughly doubles per position. Only lower positions are ever queried, which ends
        // the recursion; querying a position's own number from its label getter would never
        // finish. The || chain stops at the first label equal to TOTAL_VANTAGENS.
        if (posicaoCampo == 3) {
            return this.getLabelCampo1().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo2().equals(TOTAL_VANTAGENS);
        }

        if (posicaoCampo == 4) {
            return this.getLabelCampo1().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo2().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo3().equals(TOTAL_VANTAGENS);
        }

        if (posicaoCampo == 5) {
            return this.getLabelCampo1().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo2().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo3().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo4().equals(TOTAL_VANTAGENS);
        }

        if (posicaoCampo == 6) {
            return this.getLabelCampo1().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo2().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo3().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo4().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo5().equals(TOTAL_VANTAGENS);
        }

        if (posicaoCampo == 7) {
            return this.getLabelCampo1().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo2().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo3().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo4().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo5().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo6().equals(TOTAL_VANTAGENS);
        }

        if (posicaoCampo == 8) {
            return this.getLabelCampo1().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo2().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo3().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo4().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo5().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo6().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo7().equals(TOTAL_VANTAGENS);
        }

        if (posicaoCampo == 9) {
            return this.getLabelCampo1().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo2().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo3().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo4().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo5().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo6().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo7().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo8().equals(TOTAL_VANTAGENS);
        }

        if (posicaoCampo == 10) {
            return this.getLabelCampo1().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo2().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo3().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo4().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo5().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo6().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo7().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo8().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo9().equals(TOTAL_VANTAGENS);
        }

        if (posicaoCampo == 11) {
            return this.getLabelCampo1().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo2().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo3().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo4().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo5().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo6().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo7().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo8().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo9().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo10().equals(TOTAL_VANTAGENS);
        }

        if (posicaoCampo == 12) {
            return this.getLabelCampo1().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo2().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo3().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo4().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo5().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo6().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo7().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo8().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo9().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo10().equals(TOTAL_VANTAGENS)
                    || this.getLabelCampo11().equals(TOTAL_VANTAGENS);
        }

        // Positions outside two to twelve are reported as having no earlier subtotal.
        return false;
    }

    /**
     * Stays null until getLabelCampo1 runs; the same holds for each position and its label getter.
     */
    public String getValorFormatadoCampo1() {
        return valorFormatadoCampo1;
    }

    public void setValorFormatadoCampo1(String valorFormatadoCampo1) {
        this.valorFormatadoCampo1 = valorFormatadoCampo1;
    }

    public String getValorFormatadoCampo2() {
        return valorFormatadoCampo2;
    }

    public void setValorFormatadoCampo2(String valorFormatadoCampo2) {
        this.valorFormatadoCampo2 = valorFormatadoCampo2;
    }

    public String getValorFormatadoCampo3() {
        return valorFormatadoCampo3;
    }

    public void setValorFormatadoCampo3(String valorFormatadoCampo3) {
        this.valorFormatadoCampo3 = valorFormatadoCampo3;
    }

    public String getValorFormatadoCampo4() {
        return valorFormatadoCampo4;
    }

    public void setValorFormatadoCampo4(String valorFormatadoCampo4) {
        this.valorFormatadoCampo4 = valorFormatadoCampo4;
    }

    public String getValorFormatadoCampo5() {
        return valorFormatadoCampo5;
    }

    public void setValorFormatadoCampo5(String valorFormatadoCampo5) {
        this.valorFormatadoCampo5 = valorFormatadoCampo5;
    }

    public String getValorFormatadoCampo6() {
        return valorFormatadoCampo6;
    }

    public void setValorFormatadoCampo6(String valorFormatadoCampo6) {
        this.valorFormatadoCampo6 = valorFormatadoCampo6;
    }

    public String getValorFormatadoCampo7() {
        return valorFormatadoCampo7;
    }

    public void setValorFormatadoCampo7(String valorFormatadoCampo7) {
        this.valorFormatadoCampo7 = valorFormatadoCampo7;
    }

    public String getValorFormatadoCampo8() {
        return valorFormatadoCampo8;
    }

    public void setValorFormatadoCampo8(String valorFormatadoCampo8) {
        this.valorFormatadoCampo8 = valorFormatadoCampo8;
    }

    public String getValorFormatadoCampo9() {
        return valorFormatadoCampo9;
    }

    public void setValorFormatadoCampo9(String valorFormatadoCampo9) {
        this.valorFormatadoCampo9 = valorFormatadoCampo9;
    }

    public String getValorFormatadoCampo10() {
        return valorFormatadoCampo10;
    }

    public void setValorFormatadoCampo10(String valorFormatadoCampo10) {
        this.valorFormatadoCampo10 = valorFormatadoCampo10;
    }

    public String getValorFormatadoCampo11() {
        return valorFormatadoCampo11;
    }

    public void setValorFormatadoCampo11(String valorFormatadoCampo11) {
        this.valorFormatadoCampo11 = valorFormatadoCampo11;
    }

    public String getValorFormatadoCampo12() {
        return valorFormatadoCampo12;
    }

    public void setValorFormatadoCampo12(String valorFormatadoCampo12) {
        this.valorFormatadoCampo12 = valorFormatadoCampo12;
    }

    /**
     * Builds one table row. It holds the fixed identity cells, then for columns one to nine the
     * amount cell and the subtotal cell when each is non-null. It ends with the situation, column
     * ten's amount and the net amount, so the number of cells varies with how many values are set.
     */
    @Override
    public JSONArray toJSONArray() {
        JSONArray array = new JSONArray();
        // The registration number is always the first cell.
        array.add(getMatriculaServidor());
        // Boolean.TRUE.equals treats null as false, so these two cells appear only when the flag
        // is explicitly TRUE.
        if (Boolean.TRUE.equals(this.ehResultadoTodosPeriodos)) {
            array.add(this.mes == null ? null : this.mes.getDescription());
            array.add(this.getNrExercicio());
        }
        array.add(this.getNmServidor());
        array.add(this.getNmCargoServidor());
        // The field is read directly and may add a null cell.
        array.add(this.funcaoConfianca);
        array.add(this.getNmLotacaoServidor());
        // A null amount adds no cell at all, rather than an empty one.
        if (getCodigoValorUm() != null) {
            // The two tests are complementary, so exactly one cell is added. The link getter may
            // still return plain text for a zero amount or an export.
            if (!verbasDetalhadasCol01) {
                array.add(TrataNumero.formatMoney(getCodigoValorUm()));
            }
            if (verbasDetalhadasCol01) {
                array.add(getCodigoValorUmComLinkDetalhes());
            }
        }
        // The subtotal follows its column, so a table reading these cells must expect it only
        // where the subtotal is set.
        if (this.getTotalVantagensCol1() != null) {
            array.add(TrataNumero.formatMoney(this.getTotalVantagensCol1()));
        }
        // Column two follows column one's pattern: amount, plain or linked, then its subtotal when
        // present.
        if (getCodigoValorDois() != null) {
            if (!verbasDetalhadasCol02) {
                array.add(TrataNumero.formatMoney(getCodigoValorDois()));
            }
            if (verbasDetalhadasCol02) {
                array.add(getCodigoValorDoisComLinkDetalhes());
            }
        }
        if (this.getTotalVantagensCol2() != null) {
            array.add(TrataNumero.formatMoney(this.getTotalVantagensCol2()));
        }
        // Column three, same pattern.
        if (getCodigoValorTres() != null) {
            if (!verbasDetalhadasCol03) {
                array.add(TrataNumero.formatMoney(getCodigoValorTres()));
            }
            if (verbasDetalhadasCol03) {
                array.add(getCodigoValorTresComLinkDetalhes());
            }
        }
        if (this.getTotalVantagensCol3() != null) {
            array.add(TrataNumero.formatMoney(this.getTotalVantagensCol3()));
        }
        // Column four, same pattern.
        if (getCodigoValorQuatro() != null) {
            if (!verbasDetalhadasCol04) {
                array.add(TrataNumero.formatMoney(getCodigoValorQuatro()));
            }
            if (verbasDetalhadasCol04) {
                array.add(getCodigoValorQuatroComLinkDetalhes());
            }
        }
        if (this.getTotalVantagensCol4() != null) {
            array.add(TrataNumero.formatMoney(this.getTotalVantagensCol4()));
        }
        // Column five, same pattern.
        if (getCodigoValorCinco() != null) {
            if (!verbasDetalhadasCol05) {
                array.add(TrataNumero.formatMoney(getCodigoValorCinco()));
            }
            if (verbasDetalhadasCol05) {
                array.add(getCodigoValorCincoComLinkDetalhes());
            }
        }
        if (this.getTotalVantagensCol5() != null) {
            array.add(TrataNumero.formatMoney(this.getTotalVantagensCol5()));
        }
        // Column six, same pattern.
        if (getCodigoValorSeis() != null) {
            if (!verbasDetalhadasCol06) {
                array.add(TrataNumero.formatMoney(getCodigoValorSeis()));
            }
            if (verbasDetalhadasCol06) {
                array.add(getCodigoValorSeisComLinkDetalhes());
            }
        }
        if (this.getTotalVantagensCol6() != null) {
            array.add(TrataNumero.formatMoney(this.getTotalVantagensCol6()));
        }
        // Column seven, same pattern.
        if (getCodigoValorSete() != null) {
            if (!verbasDetalhadasCol07) {
                array.add(TrataNumero.formatMoney(getCodigoValorSete()));
            }
            if (verbasDetalhadasCol07) {
                array.add(getCodigoValorSeteComLinkDetalhes());
            }
        }
        if (this.getTotalVantagensCol7() != null) {
            array.add(TrataNumero.formatMoney(this.getTotalVantagensCol7()));
        }
        // Column eight, same pattern.
        if (getCodigoValorOito() != null) {
            if (!verbasDetalhadasCol08) {
                array.add(TrataNumero.formatMoney(getCodigoValorOito()));
            }
            if (verbasDetalhadasCol08) {
                array.add(getCodigoValorOitoComLinkDetalhes());
            }
        }
        if (this.getTotalVantagensCol8() != null) {
            array.add(TrataNumero.formatMoney(this.getTotalVantagensCol8()));
        }
        // Column nine, same pattern.
        if (getCodigoValorNove() != null) {
            if (!verbasDetalhadasCol09) {
                array.add(TrataNumero.formatMoney(getCodigoValorNove()));
            }
            if (verbasDetalhadasCol09) {
                array.add(getCodigoValorNoveComLinkDetalhes());
            }
        }
        if (this.getTotalVantagensCol9() != null) {
            array.add(TrataNumero.formatMoney(this.getTotalVantagensCol9()));
        }
        // The situation description sits between column nine and column ten and is added even when
        // null.
        array.add(this.getDsSituacao());
        // Column ten adds only its amount cell; no subtotal cell follows it here.
        if (getCodigoValorDez() != null) {
            if (!verbasDetalhadasCol10) {
                array.add(TrataNumero.formatMoney(getCodigoValorDez()));
            }
            if (verbasDetalhadasCol10) {
                array.add(getCodigoValorDezComLinkDetalhes());
            }
        }
        // The net amount is always the last cell, formatted from getValorLiquido, which needs the
        // discount total set.
        array.add(TrataNumero.formatMoney(this.getValorLiquido()));
        return array;
    }

    /**
     * Stored and returned as a primitive, so it defaults to false when never set.
     */
    public boolean isPossuiVariasEntidades() {
        return possuiVariasEntidades;
    }

    public void setPossuiVariasEntidades(boolean possuiVariasEntidades) {
        this.possuiVariasEntidades = possuiVariasEntidades;
    }

    public Boolean getVerbasDetalhadasCol01() {
        return verbasDetalhadasCol01;
    }

    /**
     * Column one's flag; it must be non-null before getCodigoValorUmComLinkDetalhes or toJSONArray
     * reads it with a non-zero or non-null amount.
     */
    public void setVerbasDetalhadasCol01(Boolean verbasDetalhadasCol01) {
        this.verbasDetalhadasCol01 = verbasDetalhadasCol01;
    }

    public Boolean getVerbasDetalhadasCol02() {
        return verbasDetalhadasCol02;
    }

    public void setVerbasDetalhadasCol02(Boolean verbasDetalhadasCol02) {
        this.verbasDetalhadasCol02 = verbasDetalhadasCol02;
    }

    public Boolean getVerbasDetalhadasCol03() {
        return verbasDetalhadasCol03;
    }

    public void setVerbasDetalhadasCol03(Boolean verbasDetalhadasCol03) {
        this.verbasDetalhadasCol03 = verbasDetalhadasCol03;
    }

    public Boolean getVerbasDetalhadasCol04() {
        return verbasDetalhadasCol04;
    }

    public void setVerbasDetalhadasCol04(Boolean verbasDetalhadasCol04) {
        this.verbasDetalhadasCol04 = verbasDetalhadasCol04;
    }

    public Boolean getVerbasDetalhadasCol06() {
        return verbasDetalhadasCol06;
    }

    public void setVerbasDetalhadasCol06(Boolean verbasDetalhadasCol06) {
        this.verbasDetalhadasCol06 = verbasDetalhadasCol06;
    }

    public Boolean getVerbasDetalhadasCol07() {
        return verbasDetalhadasCol07;
    }

    public void setVerbasDetalhadasCol07(Boolean verbasDetalhadasCol07) {
        this.verbasDetalhadasCol07 = verbasDetalhadasCol07;
    }

    public Boolean getVerbasDetalhadasCol08() {
        return verbasDetalhadasCol08;
    }

    public void setVerbasDetalhadasCol08(Boolean verbasDetalhadasCol08) {
        this.verbasDetalhadasCol08 = verbasDetalhadasCol08;
    }

    public Boolean getVerbasDetalhadasCol09() {
        return verbasDetalhadasCol09;
    }

    public void setVerbasDetalhadasCol09(Boolean verbasDetalhadasCol09) {
        this.verbasDetalhadasCol09 = verbasDetalhadasCol09;
    }

    public Boolean getVerbasDetalhadasCol10() {
        return verbasDetalhadasCol10;
    }

    public void setVerbasDetalhadasCol10(Boolean verbasDetalhadasCol10) {
        this.verbasDetalhadasCol10 = verbasDetalhadasCol10;
    }

    public Boolean getVerbasDetalhadasCol05() {
        return verbasDetalhadasCol05;
    }

    public void setVerbasDetalhadasCol05(Boolean verbasDetalhadasCol05) {
        this.verbasDetalhadasCol05 = verbasDetalhadasCol05;
    }

    public String getCodGrupoCol1() {
        return codGrupoCol1;
    }

    /**
     * Column one's group code; it appears in the detail link only when that column is linked.
     */
    public void setCodGrupoCol1(String codGrupoCol1) {
        this.codGrupoCol1 = codGrupoCol1;
    }

    public String getCodGrupoCol2() {
        return codGrupoCol2;
    }

    public void setCodGrupoCol2(String codGrupoCol2) {
        this.codGrupoCol2 = codGrupoCol2;
    }

    public String getCodGrupoCol3() {
        return codGrupoCol3;
    }

    public void setCodGrupoCol3(String codGrupoCol3) {
        this.codGrupoCol3 = codGrupoCol3;
    }

    public String getCodGrupoCol4() {
        return codGrupoCol4;
    }

    public void setCodGrupoCol4(String codGrupoCol4) {
        this.codGrupoCol4 = codGrupoCol4;
    }

    public String getCodGrupoCol5() {
        return codGrupoCol5;
    }

    public void setCodGrupoCol5(String codGrupoCol5) {
        this.codGrupoCol5 = codGrupoCol5;
    }

    public String getCodGrupoCol6() {
        return codGrupoCol6;
    }

    public void setCodGrupoCol6(String codGrupoCol6) {
        this.codGrupoCol6 = codGrupoCol6;
    }

    public String getCodGrupoCol7() {
        return codGrupoCol7;
    }

    public void setCodGrupoCol7(String codGrupoCol7) {
        this.codGrupoCol7 = codGrupoCol7;
    }

    public String getCodGrupoCol8() {
        return codGrupoCol8;
    }

    public void setCodGrupoCol8(String codGrupoCol8) {
        this.codGrupoCol8 = codGrupoCol8;
    }

    public String getCodGrupoCol9() {
        return codGrupoCol9;
    }

    public void setCodGrupoCol9(String codGrupoCol9) {
        this.codGrupoCol9 = codGrupoCol9;
    }

    public String getCodGrupoCol10() {
        return codGrupoCol10;
    }

    public void setCodGrupoCol10(String codGrupoCol10) {
        this.codGrupoCol10 = codGrupoCol10;
    }

    public Boolean getEhExportacao() {
        return ehExportacao;
    }

    /**
     * Set this before any link getter is reached with a non-zero, flagged amount, since those
     * getters unbox it.
     */
    public void setEhExportacao(Boolean ehExportacao) {
        this.ehExportacao = ehExportacao;
    }

    public Boolean getEhResultadoTodosPeriodos() {
        return ehResultadoTodosPeriodos;
    }

    /**
     * Decides whether toJSONArray adds the month and exercise cells, which shifts the positions of
     * all later cells by two.
     */
    public void setEhResultadoTodosPeriodos(Boolean ehResultadoTodosPeriodos) {
        this.ehResultadoTodosPeriodos = ehResultadoTodosPeriodos;
    }

    public String getFuncaoConfianca() {
        return funcaoConfianca;
    }

    /**
     * Stored text that toJSONArray emits unchanged.
     */
    public void setFuncaoConfianca(String funcaoConfianca) {
        this.funcaoConfianca = funcaoConfianca;
    }

}
