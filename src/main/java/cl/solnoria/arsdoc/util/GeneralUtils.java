/*
 * Builds the query text for a command line and post-processes the rows that come back.
 * prepareComandoSql turns one where-entry into a SQL fragment, choosing BETWEEN, IN, LIKE or a
 * plain operator from the operation map, and formats each value by its declared data type through
 * preparaDato. prepareComandoSqlAdditionalField and prepareOrderBy append the extra condition, the
 * ordering and the command options. formateaFilas rewrites date columns between their declared
 * format and yyyyMMdd, and mergeFilas joins two row sets.
 */
package cl.solnoria.arsdoc.util;

import cl.solnoria.arsdoc.vo.FilaVO;
import cl.solnoria.arsdoc.vo.IndiceVO;
import cl.solnoria.arsdoc.vo.ParametrosConsultaVO;

import com.schema.util.DateUtils;
import com.schema.util.StringTokenizerUtils;
import com.schema.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class GeneralUtils {

	static Logger logger = Logger.getLogger(GeneralUtils.class);
	/**
	 * preparaDato sends dates in a query as the number of days counted from this reference date.
	 */
	private static Date fechaReferenciaCalculo = DateUtils.getDate(31,
			12, 1969);
	public static final String SQL_BETWEEN = "BETWEEN";
	public static final String SQL_IN = "IN";	
	public static final String SQL_LIKE = "LIKE";	
	public static final String SQL_IGUAL = "=";
	
	public static final String DATA_TYPE_DATE = "DATE";	
	public static final String DATA_TYPE_INT = "INT";
	public static final String DATA_TYPE_STRING = "STRING";
	
	
	public static final String ORDER_BY_ASCENDENTE = "A";
	public static final String ORDER_BY_DESCENDENTE = "D";	
	
	public GeneralUtils() {		
	}

	/**
	 * Drops row 0 of each input. Every other row of indice1 is copied with one extra null column
	 * at the end, so 3 columns become 4. The rows of indice2 follow as the same objects, not
	 * copies.
	 */
	public static FilaVO[] mergeFilas(IndiceVO indice1, IndiceVO indice2) {
		ArrayList filas = new ArrayList();

		for (int i = 1; i < indice1.getFilas().length; i++) {
			FilaVO filaIndice1 = new FilaVO();
			String[] columnas = indice1.getFilas()[i].getColumnas();
			String[] columnas2 = new String[columnas.length + 1];
			for (int h = 0; h < columnas.length; h++) {
				columnas2[h] = columnas[h];
			}
			columnas2[columnas2.length - 1] = null;
			filaIndice1.setColumnas(columnas2);
			filas.add(filaIndice1);
		}

		for (int i = 1; i < indice2.getFilas().length; i++) {
			filas.add(indice2.getFilas()[i]);
		}
		return (FilaVO[]) filas.toArray(new FilaVO[filas.size()]);
	}

	public static String prepareComandoSqlAdditionalField(
			ParametrosConsultaVO parametros, String cmd,
			String applicationGroup, String delim, String expLike)
			throws ParseException {
		logger.debug("where additional: "
				+ parametros.getParametrosWhere().get(
						parametros.getNameAdditionalField()));
		// agregar where additional
		if (parametros.getParametrosWhere().get(
				parametros.getNameAdditionalField()) != null) {
			// The single value is wrapped in a one-element map so that prepareComandoSql can
			// receive it as a Map.Entry.
			Map map = new HashMap();
			map.put(parametros.getNameAdditionalField(), parametros
					.getParametrosWhere().get(
							parametros.getNameAdditionalField()));
			Map.Entry entry;
			Iterator itx = map.entrySet().iterator();
			entry = (Map.Entry) itx.next();
			// The condition is joined with AND, so the incoming cmd must already hold a WHERE
			// clause.
			cmd += " AND ";
			cmd += parametros.getNameAdditionalField();
			cmd += prepareComandoSql(entry, parametros, expLike);
		}
		cmd += prepareOrderBy(parametros);

		// The leading quote closes the quoted query text that the caller opened, and the -G, -e,
		// -v and -H options follow outside it.
		cmd += " \" -G \"" + applicationGroup + "\" ";
		cmd += " -e \"" + delim + "\" -v -H";
		logger.debug("GeneralUtils :" + cmd);
		return cmd;

	}

	/**
	 * Only date columns that also appear in the sort order are rewritten, and each pass works on
	 * the result of the one before. When aFormatoComparable is true, a value goes from its
	 * declared format to yyyyMMdd: 31/12/2020 with dd/MM/yyyy becomes 20201231. When it is false,
	 * the conversion runs the other way.
	 */
	public static FilaVO[] formateaFilas(FilaVO[] filas, ParametrosConsultaVO parametros, boolean aFormatoComparable, FilaVO header) {
		String formatoDestino = "yyyyMMdd";			
		ArrayList columnasATransformar = debeTransformar(parametros);
		int x = 0;
		if (!columnasATransformar.isEmpty()) {
			FilaVO[] filasCambiadas = filas;
			String formatoOrigen;
			for (x=0;x < columnasATransformar.size(); x++) {
				String column = (String)columnasATransformar.get(x);
				logger.debug("column a transformar: " + column);
				formatoOrigen = (String)parametros.getFormatos().get(column);
				logger.debug("formatoOrigen: " + formatoOrigen);
				// A name that is not found in the header gives index 0, so column 0 is the one
				// converted.
				int index = retornaIndiceColumna(header, column);
				logger.debug("column a transformar index: " + index);
				if (aFormatoComparable)
					filasCambiadas = transformaFormato(filasCambiadas, index, formatoOrigen, formatoDestino);
				else
					filasCambiadas = transformaFormato(filasCambiadas, index, formatoDestino, formatoOrigen);			
			}
			return filasCambiadas;
		}
		else {
			return filas;
		}		
	}

    /**
     * Keeps each sort key whose declared data type is DATE, ignoring case. A sort key with no
     * data-type entry throws NullPointerException.
     */
    private static ArrayList debeTransformar(ParametrosConsultaVO parametros ){
        ArrayList respuesta = new ArrayList();
        Map order = parametros.getSortFieldOrder();
        Map dataTypes = parametros.getTipoDatos();
        Iterator it = order.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry e = (Map.Entry)it.next();
            if (((String)dataTypes.get(e.getKey())).equalsIgnoreCase(DATA_TYPE_DATE))
                respuesta.add(e.getKey());        
        } 
        return respuesta;
    }

	private static int retornaIndiceColumna (FilaVO cabecera,String column){
		int index = 0;
		for (int i=0 ;i<cabecera.getColumnas().length;i++){
			logger.debug("cabecera.getColumnas()[i]: " + cabecera.getColumnas()[i] + " i: " + i);
			if (cabecera.getColumnas()[i].equals(column)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Each output FilaVO is new, but it shares its column array with the input row, so the input
	 * rows change as well. A value that fails to parse is kept unchanged and only logged.
	 */
	private static FilaVO[] transformaFormato(FilaVO[] filasACambiar, int index,
			String formatoOrigen, String formatoDestino) {
		ArrayList filas = new ArrayList();
	         
		SimpleDateFormat formatOrigen = new SimpleDateFormat(formatoOrigen);
		SimpleDateFormat formatDestino = new SimpleDateFormat(formatoDestino);
		// parsear suponiendo un formato (en la cadena pasada)
		Date dateOrigen = null;
		for (int i = 0; i < filasACambiar.length; i++) {
			FilaVO fila = new FilaVO();
			String[] columnas = filasACambiar[i].getColumnas();
            try {
				dateOrigen = formatOrigen.parse(columnas[index]);
				columnas[index] = formatDestino.format(dateOrigen);
            } catch(ParseException ex){
            	logger.debug("General Utils" + ex.getMessage());
            }
			fila.setColumnas(columnas);
			filas.add(fila);
		}		
		return (FilaVO[]) filas.toArray(new FilaVO[filas.size()]);
	}
	
	/**
	 * Replaces the first -L option, so -L "100" becomes -L "500". The old text is read as a
	 * regular expression, and if it is absent the command comes back unchanged.
	 */
	public static String reemplazaMaxHits(String comando,long maxHitsOld, long maxHitsNew){
		String cmdMaxHitsOld = "-L \"" + maxHitsOld + "\" ";
		String cmdMaxHitsNew = "-L \"" + maxHitsNew + "\" ";
		return comando.replaceFirst(cmdMaxHitsOld, cmdMaxHitsNew);
	}
	
	/**
	 * INT values and unknown types pass through as they are. A DATE value that does not match its
	 * format throws ParseException.
	 */
	public static String preparaDato(String dato, Map.Entry entry, ParametrosConsultaVO parametros) throws ParseException {
		String respuesta = null;
		// Los datos string se encierran entre comillas simples, doblando las que
		// traigan; las fechas se convierten al numero de dias desde la fecha de referencia.
		String tipoDato = (String)parametros.getTipoDatos().get(entry.getKey());
		if (tipoDato.equalsIgnoreCase(GeneralUtils.DATA_TYPE_STRING)) {
			respuesta = "'" + StringUtils.replaceAll(dato, "'", "''") + "'";
		}
		else if (tipoDato.equalsIgnoreCase(GeneralUtils.DATA_TYPE_INT)) {
			respuesta = dato;
		}
		else if (tipoDato.equalsIgnoreCase(GeneralUtils.DATA_TYPE_DATE)) {
			SimpleDateFormat format = new SimpleDateFormat((String)parametros.getFormatos().get(entry.getKey()));
			respuesta = String.valueOf((DateUtils.getDaysBetween(fechaReferenciaCalculo, format.parse(dato))));
		}		
		else {
		    respuesta = dato;
		}	
		return respuesta;	
	}
	
	/**
	 * Single quotes are doubled first. If the value has no %, the word like inside exp is replaced
	 * by the value, so an exp of %like% turns abc into LIKE '%abc%'. A value that already holds %
	 * is used as written.
	 */
	public static String prepareLike(String value,String exp) {
		String newValue = " LIKE '";
		value = StringUtils.replaceAll(value, "'", "''");
		if (value.indexOf("%") == -1) {
			newValue += StringUtils.replaceAll(exp, "like",value);
		}
		else
			newValue += value;
		newValue += "'";
		return newValue;
	}	
	
	/**
	 * Splits the value on spaces. One token, or exactly two equal tokens, gives = first; any other
	 * count gives BETWEEN first AND last, and middle tokens are ignored. For example, '1 5' gives
	 * BETWEEN 1 AND 5 and '5 5' gives = 5.
	 */
	public static String prepareSqlBetween(Map.Entry entry, ParametrosConsultaVO parametros ) throws ParseException {
		
		String respuesta = null;		
				
		StringTokenizerUtils tokens = new StringTokenizerUtils((String)entry.getValue(), " ");
		if (tokens.getTokensCount() != 1 && !(tokens.getTokensCount() == 2 && (tokens.getFirstToken().equals(tokens.getLastToken())))) {
			respuesta = " BETWEEN ";
			respuesta += preparaDato(tokens.getFirstToken(), entry, parametros);
			respuesta += " AND ";
			respuesta += preparaDato (tokens.getLastToken(),entry, parametros);
		}
		else {
			respuesta = " = ";
			respuesta += preparaDato(tokens.getFirstToken(), entry, parametros);			
		}		
				
		return respuesta;
	}
	
	/**
	 * Several space-separated values become IN (a, b, c), each formatted by preparaDato. A single
	 * token gives = instead.
	 */
	public static String prepareSqlIn(Map.Entry entry, ParametrosConsultaVO parametros ) throws ParseException {
		
		String respuesta = null;		
		String tipoDato = (String)parametros.getTipoDatos().get(entry.getKey());
				
		StringTokenizerUtils tokens = new StringTokenizerUtils((String)entry.getValue(), " ");
		logger.debug("Cantidad de tokens en in: " + tokens.getTokensCount());
		if (tokens.getTokensCount() != 1) {
			respuesta = " IN (";
			for (int i=0;i< tokens.getTokensCount(); i++) {
				respuesta += preparaDato(tokens.getTokens()[i], entry, parametros);
				if (i != tokens.getTokensCount() -1)
					respuesta += ", ";
			}						
			respuesta +=")";
		}
		else {
			respuesta = " = ";
			// Unlike elsewhere, this type check is case-sensitive. Only an exact DATE formats the
			// token; any other type formats the whole raw value.
			if (tipoDato.equals(GeneralUtils.DATA_TYPE_DATE))
				respuesta += preparaDato(tokens.getFirstToken(), entry, parametros);
			else
				respuesta += preparaDato((String)entry.getValue(), entry, parametros);
		}		
				
		return respuesta;
	}	

	/**
	 * Chooses the operation by the name stored for this key, ignoring case. Any other name is
	 * written between spaces before the formatted value, so = with the STRING value abc gives =
	 * 'abc'.
	 */
	public static String prepareComandoSql(Map.Entry entry, ParametrosConsultaVO parametros, String expLike) throws ParseException {
		String respuesta = null;
		String tipoOperacionSql = (String)parametros.getTipoOperacion().get(entry.getKey());
		if (tipoOperacionSql.equalsIgnoreCase(GeneralUtils.SQL_BETWEEN)) {
			respuesta = prepareSqlBetween(entry, parametros);				
		}
		else if (tipoOperacionSql.equalsIgnoreCase(GeneralUtils.SQL_IN)) {
			respuesta = prepareSqlIn(entry, parametros);
		}
		else if (tipoOperacionSql.equalsIgnoreCase(GeneralUtils.SQL_LIKE)) {
			respuesta =  prepareLike((String)entry.getValue(),expLike);
		}
		else {

			respuesta = " ";
			respuesta += tipoOperacionSql;
			respuesta += " ";
			respuesta += preparaDato((String)entry.getValue(),entry,parametros);
		}
		return respuesta;	
	}
	
	/**
	 * Lists the sort keys in the map's iteration order, with A meaning ascending and any other
	 * value descending. {FECHA=A, ID=D} gives ORDER BY FECHA ASC, ID DESC, and an empty map gives
	 * an empty string.
	 */
	public static String prepareOrderBy(ParametrosConsultaVO parametros) {

		String respuesta = "";
		if (parametros.getSortFieldOrder().size() > 0) {
			Iterator i = parametros.getSortFieldOrder().entrySet().iterator();
			respuesta += " ORDER BY ";
			while (i.hasNext()) {
				Map.Entry e = (Map.Entry)i.next();
				respuesta += e.getKey() + " ";
				respuesta += ((String)e.getValue()).equalsIgnoreCase(ORDER_BY_ASCENDENTE) ? "ASC" : "DESC";
				if (i.hasNext())
				    respuesta += ", ";	
			}
			return respuesta;
		}	
		else {
			return respuesta;
		}
		
	}
}
