/*
 * Checks that OrderBy sorts rows by the sortFieldOrder fields it finds through the header. Each
 * field only orders rows that are equal in all earlier fields, A is ascending and D descending,
 * and rows with equal keys keep their input order. A value that starts another sorts first in
 * ascending order, and an empty field map leaves the rows untouched.
 */
package cl.solnoria.arsdoc.util;

import static org.junit.Assert.assertEquals;

import cl.solnoria.arsdoc.vo.FilaVO;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class OrderByTest {

    private static FilaVO fila(String texto) {
        FilaVO fila = new FilaVO();
        fila.setColumnas(texto.split("/"));
        return fila;
    }

    /**
     * Builds the rows and the ordered field map from pairs, then joins the sorted rows with spaces
     * for a single comparison.
     */
    private static String orden(FilaVO header, String[] filas, String[] campos) {
        FilaVO[] rows = new FilaVO[filas.length];
        for (int i = 0; i < filas.length; i++)
            rows[i] = fila(filas[i]);
        Map sortFieldOrder = new LinkedHashMap();
        for (int i = 0; i < campos.length; i += 2)
            sortFieldOrder.put(campos[i], campos[i + 1]);
        FilaVO[] ordenadas = new OrderBy(header, rows, sortFieldOrder).order();
        String resultado = "";
        for (int i = 0; i < ordenadas.length; i++)
            resultado += String.join("/", ordenadas[i].getColumnas()) + " ";
        return resultado.trim();
    }

    @Test
    public void cadaCampoOrdenaSoloLasFilasIgualesEnLosAnteriores() {
        String[] filas = {"b/20200102/5", "a/20200101/3", "b/20200101/9", "a/20200102/1", "c/20200101/2", "a/20200101/7"};
        // The a rows order by fecha descending first, then the two 20200101 rows by monto
        // ascending (3, 7); b and c follow.
        assertEquals("a/20200102/1 a/20200101/3 a/20200101/7 b/20200102/5 b/20200101/9 c/20200101/2",
                orden(fila("nombre/fecha/monto"), filas, new String[] {"nombre", "A", "fecha", "D", "monto", "A"}));
    }

    @Test
    public void unValorQueEmpiezaOtroVaPrimeroEnAscendente() {
        String[] filas = {"ANA MARIA/1", "ANA/2", "ANA-B/3", "ANA/4"};
        // "ANA" sorts before "ANA MARIA", which sorts before "ANA-B", because a space compares
        // lower than '-'. The two ANA rows keep their input order in both directions.
        assertEquals("ANA/2 ANA/4 ANA MARIA/1 ANA-B/3",
                orden(fila("nombre/n"), filas, new String[] {"nombre", "A"}));
        assertEquals("ANA-B/3 ANA MARIA/1 ANA/2 ANA/4",
                orden(fila("nombre/n"), filas, new String[] {"nombre", "D"}));
    }

    @Test
    public void sinCamposLasFilasQuedanComoEstan() {
        assertEquals("b/1 a/2", orden(fila("nombre/n"), new String[] {"b/1", "a/2"}, new String[0]));
    }
}
