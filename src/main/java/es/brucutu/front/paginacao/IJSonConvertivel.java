package es.brucutu.front.paginacao;

import org.json.simple.JSONArray;

/** Uma linha de listagem que o portal envia à tela como um array JSON, coluna a coluna. */
public interface IJSonConvertivel {

	JSONArray toJSONArray();
}
