/*
 * Drives the arsdoc command-line client through sh to search a folder or fetch one document, using
 * connection data read from the XML settings when the object is built. getConsultaQuery runs one
 * command per application group, reads each delimited output file with leeArchivo and folds it
 * into the running result with une. getConsultaGet tries groups in order until the output file is
 * non-empty. Both build their condition with armaWhere and run through ejecuta, which throws on a
 * non-zero exit. Output files are named from sesionID, so each run overwrites the previous file of
 * the same session and kind.
 */
package cl.solnoria.arsdoc.dao;

import cl.solnoria.arsdoc.common.AppConfig;
import cl.solnoria.arsdoc.common.ArsdocLog;
import cl.solnoria.arsdoc.util.GeneralUtils;
import cl.solnoria.arsdoc.util.OrderBy;
import cl.solnoria.arsdoc.vo.ArchivoGetVO;
import cl.solnoria.arsdoc.vo.FilaVO;
import cl.solnoria.arsdoc.vo.IndiceVO;
import cl.solnoria.arsdoc.vo.ParametrosConsultaVO;

import com.schema.util.FileSettings;
import com.schema.util.StringTokenizerUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Consulta el archivo de documentos por medio de su cliente de linea de comandos arsdoc,
 * con los datos de conexion del archivo de configuracion.
 */
public class ArsdocOnDemandDAO implements OnDemandDAO {

    /**
     * Each setting is read once per instance from the file AppConfig names. FileSettings.getValue
     * yields null when that file cannot be read.
     */
    private String comando = getSetting("comando");
    private String host = getSetting("host");
    private String usuario = getSetting("usuario");
    private String password = getSetting("password");
    private String directorio = getSetting("directorio");
    private String delimitador = getSetting("delimitador");
    private String expLike = getSetting("expresion-like");

    /**
     * Looks up the text at /application-settings/arsdoc/<nombre>. For example, "host" reads
     * /application-settings/arsdoc/host.
     */
    private static String getSetting(String nombre) {
        return FileSettings.getValue(AppConfig.getInstance().settingsFileName,
                "/application-settings/arsdoc/" + nombre);
    }

    /**
     * Busca en cada grupo de aplicacion, en orden, hasta juntar maxHits filas, y une los
     * resultados bajo un cabezal.
     */
    public IndiceVO getConsultaQuery(ParametrosConsultaVO parametros) throws Exception {
        // -o receives only the name and -d the directory, so the client writes to the same path
        // leeArchivo reads.
        File archivo = new File(directorio, parametros.getSesionID() + "-query.txt");
        // The additional field is kept out of the shared WHERE because only some groups have that
        // column.
        List excluidos = new ArrayList();
        excluidos.add(parametros.getNameAdditionalField());
        // The -i quote is left open after the WHERE so that prepareComandoSqlAdditionalField can
        // append the rest for each group.
        String cmd = comando + " query" + opcionesConexion(parametros)
                + " -L \"" + parametros.getMaxHits() + "\" -d \"" + directorio + "\" -o \"" + archivo.getName()
                + "\" -i \"WHERE " + armaWhere(parametros, excluidos);

        IndiceVO indice = null;
        // Counts data rows only, without the header.
        long hits = 0;
        Iterator grupos = parametros.getApplicationGroup().iterator();
        // Stops when the groups run out or maxHits is reached. With maxHits 3 and 2 rows from the
        // first group, the second group is asked for 1; with maxHits 2, it is never run.
        while (grupos.hasNext() && hits < parametros.getMaxHits()) {
            // cada grupo pide solo los hits que faltan
            String cmdGrupo = GeneralUtils.reemplazaMaxHits(cmd, parametros.getMaxHits(), parametros.getMaxHits() - hits);
            ejecuta(GeneralUtils.prepareComandoSqlAdditionalField(parametros, cmdGrupo,
                    (String) grupos.next(), delimitador, expLike));
            // Every group writes the same file, so it must be read before the next run.
            IndiceVO parcial = leeArchivo(archivo);
            indice = (indice == null) ? parcial : une(indice, parcial, parametros);
            // Subtracts one for the header row in position 0.
            hits = indice.getFilas().length - 1;
        }
        // With maxHits 10 and 4 rows the flag is false. With maxHits 2 and exactly 2 rows it is
        // true.
        indice.setMaxHitsTrunco(hits >= parametros.getMaxHits());
        return indice;
    }

    /**
     * Obtiene el documento del primer grupo de aplicacion que lo tenga.
     */
    public ArchivoGetVO getConsultaGet(ParametrosConsultaVO parametros) throws Exception {
        File archivo = new File(directorio, parametros.getSesionID() + "-get.txt");
        // Fields in excludedFieldsInGet are left out of the WHERE. The string ends with -G " so
        // that each group name can be appended.
        String cmd = comando + " get" + opcionesConexion(parametros)
                + " -d \"" + directorio + "\" -o \"" + archivo.getName()
                + "\" -i \"WHERE " + armaWhere(parametros, parametros.getExcludedFieldsInGet()) + "\" -G \"";
        Iterator grupos = parametros.getApplicationGroup().iterator();
        while (grupos.hasNext()) {
            // If ejecuta throws for a group, the loop ends there and later groups are not tried.
            ejecuta(cmd + grupos.next() + "\" -v");
            // A length of 0, which File.length also returns for a missing file, means this group
            // had no match.
            if (archivo.length() > 0) {
                ArchivoGetVO archivoGet = new ArchivoGetVO();
                archivoGet.setNombreArchivo(archivo.getPath());
                return archivoGet;
            }
        }
        // Reached only when every group ran successfully and none produced output.
        throw new Exception("No se encontro documento para " + parametros.getParametrosWhere());
    }

    /**
     * Every value is wrapped in double quotes for the shell. -f selects the folder.
     */
    private String opcionesConexion(ParametrosConsultaVO parametros) {
        return " -h \"" + host + "\" -u \"" + usuario + "\" -p \"" + password
                + "\" -f \"" + parametros.getFolder() + "\"";
    }

    /**
     * Una condicion por cada campo de parametrosWhere que no este en excluidos, unidas con AND.
     */
    private String armaWhere(ParametrosConsultaVO parametros, List excluidos) throws ParseException {
        // If every field is excluded, the result is "" and the command carries a bare "WHERE ".
        String where = "";
        Iterator it = parametros.getParametrosWhere().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // A null list means nothing is excluded.
            if (excluidos != null && excluidos.contains(entry.getKey()))
                continue;
            if (where.length() > 0)
                where += " AND ";
            where += entry.getKey() + GeneralUtils.prepareComandoSql(entry, parametros, expLike);
        }
        return where;
    }

    /**
     * Ejecuta el comando por medio del shell, registrando su salida, y falla si su estado no es 0.
     */
    private void ejecuta(String cmd) throws Exception {
        // Passing the command through sh -c lets the shell parse the quoted arguments.
        Process proceso = Runtime.getRuntime().exec(new String[] {"sh", "-c", cmd});
        // Both streams are read on their own threads while the process runs.
        ArsdocLog salida = new ArsdocLog(proceso.getInputStream(), "OUTPUT");
        ArsdocLog error = new ArsdocLog(proceso.getErrorStream(), "ERROR");
        salida.start();
        error.start();
        int estado = proceso.waitFor();
        // The joins come after waitFor so that all output is logged before an exit status is acted
        // on.
        salida.join();
        error.join();
        if (estado != 0)
            throw new Exception("arsdoc termino con estado " + estado);
    }

    /**
     * Cada linea del archivo de resultado es una fila; la primera es el cabezal.
     */
    private IndiceVO leeArchivo(File archivo) throws Exception {
        ArrayList filas = new ArrayList();
        BufferedReader br = new BufferedReader(new FileReader(archivo));
        try {
            String linea;
            while ((linea = br.readLine()) != null) {
                FilaVO fila = new FilaVO();
                // The delimiter is matched as a whole string, and empty tokens keep their place,
                // so column positions line up with the header.
                fila.setColumnas(new StringTokenizerUtils(linea, delimitador).getTokens());
                filas.add(fila);
            }
        } finally {
            br.close();
        }
        IndiceVO indice = new IndiceVO();
        // An empty file yields an IndiceVO with no rows, not even a header.
        indice.setFilas((FilaVO[]) filas.toArray(new FilaVO[filas.size()]));
        indice.setNombreArchivo(archivo.getPath());
        return indice;
    }

    /**
     * Une las filas de dos resultados bajo el cabezal mas largo (el del campo adicional) y las
     * vuelve a ordenar, pues cada grupo llego ordenado por separado.
     */
    private IndiceVO une(IndiceVO indice1, IndiceVO indice2, ParametrosConsultaVO parametros) {
        // Header widths tell the groups apart: the group with the additional field has exactly one
        // more column.
        int largo1 = indice1.getFilas()[0].getColumnas().length;
        int largo2 = indice2.getFilas()[0].getColumnas().length;
        FilaVO cabecera = indice1.getFilas()[0];
        FilaVO[] filas;
        // When the second result is the wider one, its header is kept. mergeFilas takes the
        // narrower result first and pads its rows with null, as GeneralUtilsTest shows.
        if (largo1 + 1 == largo2) {
            cabecera = indice2.getFilas()[0];
            filas = GeneralUtils.mergeFilas(indice1, indice2);
        } else if (largo2 + 1 == largo1) {
            // The first result is wider, so its header stays and the narrower second result goes
            // first to mergeFilas.
            filas = GeneralUtils.mergeFilas(indice2, indice1);
        } else {
            // For equal widths or any other difference, data rows are concatenated without either
            // header. Row counts of 3 and 2 give 3 + 2 - 2 = 3 rows.
            filas = new FilaVO[indice1.getFilas().length + indice2.getFilas().length - 2];
            System.arraycopy(indice1.getFilas(), 1, filas, 0, indice1.getFilas().length - 1);
            System.arraycopy(indice2.getFilas(), 1, filas, indice1.getFilas().length - 1, indice2.getFilas().length - 1);
        }
        // Passing true turns dates into yyyyMMdd text so OrderBy's text comparison sorts them; the
        // later call with false restores the format. These three steps must stay in this order.
        filas = GeneralUtils.formateaFilas(filas, parametros, true, cabecera);
        filas = new OrderBy(cabecera, filas, parametros.getSortFieldOrder()).order();
        filas = GeneralUtils.formateaFilas(filas, parametros, false, cabecera);

        FilaVO[] todas = new FilaVO[filas.length + 1];
        todas[0] = cabecera;
        System.arraycopy(filas, 0, todas, 1, filas.length);
        // The merged rows are stored in indice2, which keeps that result's nombreArchivo.
        indice2.setFilas(todas);
        return indice2;
    }
}
