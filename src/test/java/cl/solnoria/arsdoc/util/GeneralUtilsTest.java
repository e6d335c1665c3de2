/*
 * Fixes the condition text prepareComandoSql produces for each operation and data type, including
 * quote doubling. It also checks that mergeFilas pads the narrower rows, and that formateaFilas
 * turns dates into yyyyMMdd and back while leaving an empty date as it is.
 */
package cl.solnoria.arsdoc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cl.solnoria.arsdoc.vo.FilaVO;
import cl.solnoria.arsdoc.vo.IndiceVO;
import cl.solnoria.arsdoc.vo.ParametrosConsultaVO;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Test;

public class GeneralUtilsTest {

    /** La condicion de un campo de tipo tipoDato con la operacion dada. */
    private static String condicion(String tipoDato, String operacion, String valor) throws Exception {
        // Every case uses a single field named campo with the date pattern dd/MM/yyyy and the like
        // expression %like%.
        ParametrosConsultaVO p = new ParametrosConsultaVO();
        p.setTipoDatos(new HashMap());
        p.getTipoDatos().put("campo", tipoDato);
        p.setTipoOperacion(new HashMap());
        p.getTipoOperacion().put("campo", operacion);
        p.setFormatos(new HashMap());
        p.getFormatos().put("campo", "dd/MM/yyyy");
        // A SimpleEntry stands in for one entry of the where map.
        return GeneralUtils.prepareComandoSql(new AbstractMap.SimpleEntry("campo", valor), p, "%like%");
    }

    @Test
    public void condicionesPorOperacionYTipo() throws Exception {
        // STRING values are quoted, while INT values stay bare.
        assertEquals(" = 'ANA'", condicion("STRING", "=", "ANA"));
        assertEquals(" > 100", condicion("INT", ">", "100"));
        // DATE values become numbers that grow by one per day, with 01/01/1970 giving 1;
        // 01/01/2023 and 31/12/2023 give 19359 and 19723, 364 apart.
        assertEquals(" = 19674", condicion("DATE", "=", "12/11/2023"));
        assertEquals(" = 1", condicion("DATE", "=", "01/01/1970"));
        assertEquals(" BETWEEN 19359 AND 19723", condicion("DATE", "BETWEEN", "01/01/2023 31/12/2023"));
        // BETWEEN with only one date falls back to =.
        assertEquals(" = 19674", condicion("DATE", "BETWEEN", "12/11/2023"));
        // IN splits the value on spaces and quotes each item; a single item becomes =.
        assertEquals(" IN ('A', 'B', 'C')", condicion("STRING", "IN", "A B C"));
        assertEquals(" = 'A'", condicion("STRING", "IN", "A"));
        // A value without % is wrapped by the like expression; a value that already has % is used
        // as it is.
        assertEquals(" LIKE '%ANA%'", condicion("STRING", "LIKE", "ANA"));
        assertEquals(" LIKE 'ANA%'", condicion("STRING", "LIKE", "ANA%"));
        // la comilla simple de un valor se dobla y queda dentro del literal
        assertEquals(" = 'O''HIGGINS'", condicion("STRING", "=", "O'HIGGINS"));
        assertEquals(" LIKE '%O''HIGGINS%'", condicion("STRING", "LIKE", "O'HIGGINS"));
    }

    private static FilaVO fila(String texto) {
        FilaVO fila = new FilaVO();
        fila.setColumnas(texto.split("\\|"));
        return fila;
    }

    @Test
    public void mergeFilasYFormateaFilas() {
        IndiceVO antiguo = new IndiceVO();
        antiguo.setFilas(new FilaVO[] {fila("nombre|fecha"), fila("ANA|12/11/2022")});
        IndiceVO nuevo = new IndiceVO();
        nuevo.setFilas(new FilaVO[] {fila("nombre|fecha|sucursal"), fila("LUIS|28/02/2023|CONCEPCION")});
        // Both headers are dropped, the narrower first argument's rows come first, and each is
        // padded with null to the wider width.
        FilaVO[] filas = GeneralUtils.mergeFilas(antiguo, nuevo);
        assertArrayEquals(new String[] {"ANA", "12/11/2022", null}, filas[0].getColumnas());
        assertArrayEquals(new String[] {"LUIS", "28/02/2023", "CONCEPCION"}, filas[1].getColumnas());

        ParametrosConsultaVO p = new ParametrosConsultaVO();
        p.setSortFieldOrder(new LinkedHashMap());
        p.getSortFieldOrder().put("fecha", "D");
        p.setTipoDatos(new HashMap());
        p.getTipoDatos().put("fecha", "DATE");
        p.setFormatos(new HashMap());
        p.getFormatos().put("fecha", "dd/MM/yyyy");
        // una fecha que no se puede leer queda como esta, sin tomar la de la fila anterior
        FilaVO sinFecha = new FilaVO();
        sinFecha.setColumnas(new String[] {"PEDRO", "", null});
        filas = new FilaVO[] {filas[0], sinFecha, filas[1]};
        // With true, the fecha column, found through the header, goes from dd/MM/yyyy to yyyyMMdd:
        // 12/11/2022 becomes 20221112.
        filas = GeneralUtils.formateaFilas(filas, p, true, nuevo.getFilas()[0]);
        assertEquals("20221112", filas[0].getColumnas()[1]);
        assertEquals("", filas[1].getColumnas()[1]);
        // With false, yyyyMMdd is turned back into dd/MM/yyyy.
        filas = GeneralUtils.formateaFilas(filas, p, false, nuevo.getFilas()[0]);
        assertEquals("", filas[1].getColumnas()[1]);
        assertEquals("28/02/2023", filas[2].getColumnas()[1]);
    }
}
