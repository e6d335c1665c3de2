/*
 * Checks that clone copies down to each row's column array, so changing a cell in the copy leaves
 * the original unchanged, and that the copy keeps nombreArchivo.
 */
package cl.solnoria.arsdoc.vo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IndiceVOTest {

    @Test
    public void cloneNoCambiaLasFilasDelOriginal() {
        FilaVO fila = new FilaVO();
        fila.setColumnas(new String[] {"nombre", "ANA"});
        IndiceVO original = new IndiceVO();
        original.setFilas(new FilaVO[] {fila});
        original.setNombreArchivo("/tmp/x.txt");

        IndiceVO copia = (IndiceVO) original.clone();
        // Changing a column value in the copy must leave the original's column value unchanged.
        copia.getFilas()[0].getColumnas()[1] = "LUIS";
        assertEquals("ANA", original.getFilas()[0].getColumnas()[1]);
        assertEquals("/tmp/x.txt", copia.getNombreArchivo());
    }
}
