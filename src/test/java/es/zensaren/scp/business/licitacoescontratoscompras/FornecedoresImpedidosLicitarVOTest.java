/*
 * Checks that toJSONArray returns the seven fields set on the value object in a fixed order:
 * entity, applying entity, supplier, CPF/CNPJ, occurrence date, validity and reason.
 */
package es.zensaren.scp.business.licitacoescontratoscompras;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class FornecedoresImpedidosLicitarVOTest {

	@Test
	void toJSONArrayDaOsSeteCamposNaOrdem() {
		FornecedoresImpedidosLicitarVO vo = new FornecedoresImpedidosLicitarVO();
		vo.setEntidade("Prefeitura");
		vo.setEntidadeAplicadora("Camara");
		vo.setFornecedor("Construtora Alfa");
		vo.setCpfCnpj("12.345.678/0001-90");
		vo.setDataOcorrencia("01/02/2021");
		vo.setVigencia("01/02/2023");
		vo.setMotivo("Inexecução do contrato");

		// The values come back exactly as set, with no formatting applied.
		assertEquals(Arrays.asList("Prefeitura", "Camara", "Construtora Alfa", "12.345.678/0001-90", "01/02/2021", "01/02/2023", "Inexecução do contrato"),
				vo.toJSONArray());
	}
}
