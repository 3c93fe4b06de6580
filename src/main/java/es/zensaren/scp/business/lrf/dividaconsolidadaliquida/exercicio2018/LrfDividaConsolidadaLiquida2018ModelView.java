package es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2018;

import es.zensaren.scp.business.lrf.dividaconsolidadaliquida.exercicio2017.LrfDividaConsolidadaLiquida2017ModelView;

/** Uma linha do demonstrativo da DCL de 2018 e 2019, que segue as linhas de 2017. */
public class LrfDividaConsolidadaLiquida2018ModelView extends LrfDividaConsolidadaLiquida2017ModelView {
}
