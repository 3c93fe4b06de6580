package es.zensaren.scp.business.base;

/** Uma assinatura impressa no rodapé de um relatório. */
public class AssinaturaReportModel {
}
