/*
 * Runs one search and then one document fetch through ArsdocService with a single
 * ParametrosConsultaVO, printing each result row, the truncation flag and the fetched file's
 * lines. The fetch reuses every setting of the search and replaces only the where map. It reads
 * its values from the search result's second row, so the search must return at least one data row.
 */
package cl.solnoria.arsdoc.ejemplo;

import cl.solnoria.arsdoc.serv.ArsdocService;
import cl.solnoria.arsdoc.vo.ArchivoGetVO;
import cl.solnoria.arsdoc.vo.FilaVO;
import cl.solnoria.arsdoc.vo.IndiceVO;
import cl.solnoria.arsdoc.vo.ParametrosConsultaVO;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ejemplo de la parte del llamador (la aplicacion web): busca las cartolas de ANA entre 2022 y
 * 2023 en los dos grupos de la carpeta Cartolas y obtiene el documento de la primera fila.
 */
public class Ejemplo {

    public static void main(String[] args) throws Exception {
        ArsdocService servicio = new ArsdocService();

        ParametrosConsultaVO parametros = new ParametrosConsultaVO();
        parametros.setFolder("Cartolas");
        // Groups are searched in this list order. The DAO stops asking later groups once maxHits
        // rows have been gathered.
        List grupos = new ArrayList();
        grupos.add("CARTOLAS_ANTIGUAS");
        grupos.add("CARTOLAS_NUEVAS");
        parametros.setApplicationGroup(grupos);
        // The DAO leaves the additional field out of the shared WHERE and passes it to
        // GeneralUtils separately for each group.
        parametros.setNameAdditionalField("sucursal");
        parametros.setMaxHits(10);
        parametros.setSesionID("ejemplo");

        // The type decides how a where value is written: per GeneralUtilsTest, STRING values are
        // quoted and DATE values become day numbers.
        Map tipoDatos = new HashMap();
        tipoDatos.put("rut", "STRING");
        tipoDatos.put("nombre", "STRING");
        tipoDatos.put("fecha", "DATE");
        tipoDatos.put("sucursal", "STRING");
        parametros.setTipoDatos(tipoDatos);
        // The date pattern is used both to parse where values and to reformat result dates while
        // groups are merged and sorted.
        Map formatos = new HashMap();
        formatos.put("fecha", "dd/MM/yyyy");
        parametros.setFormatos(formatos);

        // LinkedHashMap keeps insertion order, which is the order the conditions are joined with
        // AND. A BETWEEN value holds two dates separated by a space.
        Map where = new LinkedHashMap();
        where.put("fecha", "01/01/2022 31/12/2023");
        where.put("nombre", "ANA");
        parametros.setParametrosWhere(where);
        // Per GeneralUtilsTest, a LIKE value with no % is wrapped by the configured
        // expresion-like.
        Map operaciones = new HashMap();
        operaciones.put("rut", "=");
        operaciones.put("fecha", "BETWEEN");
        operaciones.put("nombre", "LIKE");
        operaciones.put("sucursal", "=");
        parametros.setTipoOperacion(operaciones);
        // A is ascending and D descending. Later fields only break ties on earlier ones when
        // results of two groups are merged.
        Map orden = new LinkedHashMap();
        orden.put("nombre", "A");
        orden.put("fecha", "D");
        parametros.setSortFieldOrder(orden);

        // Row 0 of the result is the header, and data rows follow.
        IndiceVO indice = servicio.consultaQuery(parametros);
        FilaVO[] filas = indice.getFilas();
        for (int i = 0; i < filas.length; i++)
            System.out.println(Arrays.asList(filas[i].getColumnas()));
        // The flag is true whenever the row count reached maxHits, even if no more rows existed.
        System.out.println("maxHitsTrunco: " + indice.isMaxHitsTrunco());

        // el documento de la primera fila: su rut y su fecha, sin el campo adicional
        String[] primera = filas[1].getColumnas();
        // Columns are taken by header position: 0 rut, 2 fecha, 4 sucursal.
        Map whereGet = new LinkedHashMap();
        whereGet.put("rut", primera[0]);
        whereGet.put("fecha", primera[2]);
        whereGet.put("sucursal", primera[4]);
        parametros.setParametrosWhere(whereGet);
        // Excluding sucursal leaves a WHERE of only rut and fecha, which a group without that
        // column can still answer.
        parametros.setExcludedFieldsInGet(Arrays.asList(new String[] {"sucursal"}));
        ArchivoGetVO archivo = servicio.consultaGet(parametros);
        System.out.println("Documento en " + archivo.getNombreArchivo() + ":");
        // The path is the get output file in the configured directory, which the next get of the
        // same session overwrites.
        BufferedReader br = new BufferedReader(new FileReader(archivo.getNombreArchivo()));
        String linea;
        while ((linea = br.readLine()) != null)
            System.out.println(linea);
        br.close();
    }
}
