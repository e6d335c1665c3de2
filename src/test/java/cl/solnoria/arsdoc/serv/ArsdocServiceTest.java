/*
 * Runs searches and fetches end to end over two groups, CARTOLAS_ANTIGUAS and CARTOLAS_NUEVAS,
 * where only the newer group has the sucursal column. The helpers mapa and parametros build every
 * request the same way, and each test changes only the where map, maxHits or an operation. The
 * tests cover merging and re-sorting of both groups, the stop at maxHits, a get with an excluded
 * field, and the two error messages.
 */
package cl.solnoria.arsdoc.serv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cl.solnoria.arsdoc.vo.FilaVO;
import cl.solnoria.arsdoc.vo.IndiceVO;
import cl.solnoria.arsdoc.vo.ParametrosConsultaVO;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** Busquedas y obtencion de documentos sobre los datos de ejemplo de stubs/arsdoc. */
public class ArsdocServiceTest {

    private ArsdocService servicio = new ArsdocService();

    /**
     * Reads the arguments as key/value pairs into a LinkedHashMap so that where order is kept. The
     * argument count must be even.
     */
    private static Map mapa(String... pares) {
        Map mapa = new LinkedHashMap();
        for (int i = 0; i < pares.length; i += 2)
            mapa.put(pares[i], pares[i + 1]);
        return mapa;
    }

    /**
     * sesionID "test" makes the output files test-query.txt and test-get.txt in the configured
     * directory.
     */
    private static ParametrosConsultaVO parametros(Map where, long maxHits) {
        ParametrosConsultaVO p = new ParametrosConsultaVO();
        p.setFolder("Cartolas");
        p.setApplicationGroup(Arrays.asList("CARTOLAS_ANTIGUAS", "CARTOLAS_NUEVAS"));
        p.setNameAdditionalField("sucursal");
        p.setMaxHits(maxHits);
        p.setSesionID("test");
        p.setParametrosWhere(where);
        p.setTipoDatos(mapa("rut", "STRING", "nombre", "STRING", "fecha", "DATE", "sucursal", "STRING"));
        p.setTipoOperacion(mapa("rut", "=", "fecha", "BETWEEN", "nombre", "LIKE", "sucursal", "="));
        p.setFormatos(mapa("fecha", "dd/MM/yyyy"));
        p.setSortFieldOrder(mapa("nombre", "A", "fecha", "D"));
        return p;
    }

    /**
     * A shared where map: fecha BETWEEN over two years and nombre LIKE ANA.
     */
    private static final Map ANA = mapa("fecha", "01/01/2022 31/12/2023", "nombre", "ANA");

    @Test
    public void consultaQueryUneLosGruposYOrdena() throws Exception {
        IndiceVO indice = servicio.consultaQuery(parametros(ANA, 10));
        FilaVO[] filas = indice.getFilas();
        // One header plus four rows, two from each group.
        assertEquals(5, filas.length);
        assertArrayEquals(new String[] {"rut", "nombre", "fecha", "monto", "sucursal"}, filas[0].getColumnas());
        // nombre ascending puts ANA before ANA MARIA; within each name, fecha descending puts 2023
        // first. Rows from the old group end with null, the padding from the merge.
        assertArrayEquals(new String[] {"33333333-3", "ANA", "12/11/2023", "95000", "SANTIAGO"}, filas[1].getColumnas());
        assertArrayEquals(new String[] {"33333333-3", "ANA", "12/11/2022", "120000", null}, filas[2].getColumnas());
        assertArrayEquals(new String[] {"11111111-1", "ANA MARIA", "05/01/2023", "210000", "VALPARAISO"}, filas[3].getColumnas());
        assertArrayEquals(new String[] {"11111111-1", "ANA MARIA", "15/03/2022", "150000", null}, filas[4].getColumnas());
        // 4 rows are fewer than maxHits 10, so the result is not truncated.
        assertFalse(indice.isMaxHitsTrunco());
        assertTrue(indice.getNombreArchivo().endsWith("test-query.txt"));
    }

    @Test
    public void consultaQuerySeDetieneEnMaxHits() throws Exception {
        // el grupo antiguo da 2 filas; el nuevo se consulta solo por la que falta
        IndiceVO indice = servicio.consultaQuery(parametros(ANA, 3));
        // One header plus 2 old rows plus the 1 row asked of the new group.
        assertEquals(4, indice.getFilas().length);
        assertTrue(indice.isMaxHitsTrunco());
        // The row from the new group sorts first after the merge, which shows that merged rows are
        // sorted again.
        assertEquals("SANTIAGO", indice.getFilas()[1].getColumnas()[4]);
        // alcanzado maxHits en el primer grupo, el segundo no se consulta
        indice = servicio.consultaQuery(parametros(ANA, 2));
        // Only the old group ran, so the header keeps its 4 columns without sucursal.
        assertEquals(4, indice.getFilas()[0].getColumnas().length);
        assertEquals(3, indice.getFilas().length);
        assertTrue(indice.isMaxHitsTrunco());
    }

    @Test
    public void consultaGetSinElCampoAdicional() throws Exception {
        ParametrosConsultaVO p = parametros(mapa("rut", "33333333-3", "fecha", "12/11/2023", "sucursal", "SANTIAGO"), 10);
        // A single date is compared with =; GeneralUtilsTest shows BETWEEN with one date would
        // give the same.
        p.getTipoOperacion().put("fecha", "=");
        // The get's WHERE then holds only rut and fecha.
        p.setExcludedFieldsInGet(Arrays.asList("sucursal"));
        String archivo = servicio.consultaGet(p).getNombreArchivo();
        assertEquals("Cartola ANA 12/11/2023: saldo 95000\n", new String(Files.readAllBytes(Paths.get(archivo)), "UTF-8"));
    }

    @Test
    public void erroresDelArchivo() throws Exception {
        try {
            // Every group runs without error but leaves an empty file, so the loop ends with the
            // not-found exception.
            servicio.consultaGet(parametros(mapa("rut", "99999999-9"), 10));
            fail("ningun grupo tiene el documento");
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("No se encontro documento"));
        }
        // el grupo antiguo no tiene sucursal: el cliente termina con estado distinto de 0
        try {
            servicio.consultaQuery(parametros(mapa("rut", "99999999-9", "sucursal", "SANTIAGO"), 10));
            fail("la consulta debe fallar");
        } catch (Exception e) {
            // The first group's failure ends consultaQuery before the second group is tried.
            assertTrue(e.getMessage().startsWith("arsdoc termino con estado"));
        }
    }
}
