package cl.solnoria.arsdoc.util;

import cl.solnoria.arsdoc.vo.FilaVO;
import cl.solnoria.arsdoc.vo.Indexes;

import com.schema.util.StringTokenizerUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Permite ser ordenar y re-ordenar mas de un campo a la vez en un conjunto de registros.
 * 
 * El modo de uso consiste en instanciar esta clase mediante el constructor, setear el cabezal. Se debe mantener este cabezal ordenado
 * correctamente de modo que coincida con el orden de las columnas. Luego se debe llamar
 * al metodo order() y este retornara las filas ordenadas.
 * 
 * Se debera pasar el orden de los campos por medio de un LinkedHashMap de la forma <NombreDelCapo,Orden> el objeto mostrara los campos 
 * ordenados con un elemento asociado ej: <--,0>,<--,1> Con Ambos Campos Desc
 * 
 */
public final class OrderBy
{
    static Logger logger = Logger.getLogger(OrderBy.class);

    public static final String ORDER_ASCENDANT = "A";
    public static final String ORDER_DESCENDING = "D";

    /**
     * Appended with the row number to every sort value so rows with equal column text still
     * compare as distinct TreeMap keys and none is dropped; redefineMap removes it again.
     */
    public static final String SEPARATOR = "/-*-/";

    private FilaVO[] rowsOriginal; // Todas las filas del resultado
    private FilaVO rowHeader;  // Solo el cabezal del resultado
    private Map sortFieldOrder; // contiene el Orden por cada campo nombre del campo con su tipo de orden
    
    
    /**
     * Permite ordenar dado las filas y el cabezal
     * @param header contiene el cabezal del listado
     * @param rows las filas con sus columnas con el resultado de la consulta
     * @param sortFieldOrder contiene los campos sobres los cuales se ordenaran las filas y 
     * llave y los elementos ordenados y sus tipo de Orden ascendiente o decendiente
     * 
     */
    public OrderBy(FilaVO header, FilaVO[] rows, Map sortFieldOrder)
    {
        this.rowHeader = header;
        this.rowsOriginal = rows;
        this.sortFieldOrder = sortFieldOrder;

    }
    /**
     * Constructor vacio.
     *
     */
    public OrderBy()
    {

    }
    
    /**
     * Ordenar segun los parametros entregendos entre las filas y columnas retorna un array de filas ordenadas
     *
     */
    public FilaVO[] order()
    {
        // The first entry of sortFieldOrder sorts all rows; every later entry only refines the
        // current order.
        boolean firstColumnOrder = true;
        Map tidyList = new LinkedHashMap();
        ArrayList result  = new ArrayList(); //para contener el resultado 
        Map claves = new HashMap(); // fila -> valores de los campos ya ordenados

        // Ordering by no field leaves the rows as they are.
        if(sortFieldOrder.isEmpty())
        {
            return rowsOriginal;
        }
        Iterator it = sortFieldOrder.entrySet().iterator();
        while(it.hasNext())
        {
            Map.Entry e = (Map.Entry)it.next();
            String columnName = (String)e.getKey();
            String order = (String)e.getValue();

            if(firstColumnOrder)
            {    
                tidyList = orderByList(getColumn(columnName),order);
                firstColumnOrder = false;
            }
            else
            {
               Indexes indexes = new Indexes();
               // prevOffSet is the start of the current run and indexes.getOffSet() is its end;
               // both count positions in tidyList, not row numbers.
               int prevOffSet = 0;
               while(indexes.getOffSet() < tidyList.size())
               {
                   // Runs are rows equal on all the earlier fields (claves).
                   indexes = getIndexes(tidyList,claves,indexes.getOffSet());
                   tidyList = orderByList(tidyList,getColumn(columnName,indexes.getIndexes()),order,prevOffSet,indexes.getOffSet());
                   prevOffSet =indexes.getOffSet();
               }    
            }
            Iterator v = redefineMap(getColumn(columnName)).entrySet().iterator();
            while(v.hasNext())
            {
                Map.Entry c = (Map.Entry)v.next();
                claves.put(c.getKey(), claves.get(c.getKey()) + SEPARATOR + c.getValue());
            }
        }
        
        logger.debug("tidyList.size: " +tidyList.size()); 
        Iterator it2 = tidyList.entrySet().iterator();
        while(it2.hasNext())
        {
            Map.Entry e = (Map.Entry)it2.next();
            logger.debug("e.key: " +e.getKey());
            logger.debug("e.value: " +e.getValue());
        }
        
        if(rowsOriginal != null)
        {
            logger.debug("files.size: " +rowsOriginal.length);
            for(int i = 0 ; i< rowsOriginal.length;i++)
            {
                FilaVO fila1 = rowsOriginal[i];
                for(int j=0; j<fila1.getColumnas().length ;j++)
                {
                    logger.debug("fila1.getColumnas()[j]: " +fila1.getColumnas()[j] +" j: "+j);
                }    
            }
        }    
        else
        {
            logger.debug("NO DATOS");
        }
        Iterator ite = tidyList.entrySet().iterator();
        while(ite.hasNext())
        {
            logger.debug("2");
            Map.Entry e = (Map.Entry)ite.next();
            // Keys are positions in rowsOriginal, so the result holds the same FilaVO objects in a
            // new order, with no copies.
            int index = ((Integer)e.getKey()).intValue();
            logger.debug("index: "+index);
            result.add(rowsOriginal[index]);
        }    
        
        return (FilaVO[])result.toArray(new FilaVO[result.size()]);
    }

    
    /**
     * En una lista ordenada obtiene los rangos de los indices que contienen los mismos valores en un campo en especial
     * devuelve un objeto Indexes con las posiciones de las lineas a modifica en el mapa y el offSet de la siguiente posicion
     * @param tidyList
     * @param claves valores de los campos anteriores de cada fila, que definen los rangos
     * @param offSet
     */
    private Indexes getIndexes(Map tidyList, Map claves, int offSet)
    {
          Indexes indexes = new Indexes();
          ArrayList indices = new ArrayList();
          String columnValuePrev = null;
          int newOffSet =0;
          
          Iterator it = tidyList.entrySet().iterator();
          while(it.hasNext())
          {
             Map.Entry e = (Map.Entry)it.next();
             if(newOffSet == offSet)
             {
                 indices.add(e.getKey());
             }
             else if(newOffSet > offSet)
             {
                 // columnValuePrev is always set here, because the entry at position offSet was
                 // visited on an earlier pass.
                 if(!columnValuePrev.equalsIgnoreCase((String)claves.get(e.getKey())))
                 {    
                     break;
                 }    
                 indices.add(e.getKey());
             }    
             newOffSet++;
             columnValuePrev = (String)claves.get(e.getKey());    
          }
          indexes.setOffSet(newOffSet);
          indexes.setIndexes(indices);
          return indexes;
    }    
        
    /**
     * En las filas del resultado obtiene el listado de valores del campo en especial y genera un mapa de la forma
     * <numero de la fila,VAlor del campo>
     * @param columnName corresponde al nombre del campo en especifico.
     */
    private Map getColumn(String columnName)
    {
          Map map = new LinkedHashMap();
          int index = 0;
          for(int i=0; i<rowHeader.getColumnas().length;i++)
          {
              if(columnName.equals(rowHeader.getColumnas()[i]))
              {
                 index = i;
                 break; 
              }    
          }    
          for(int i = 0; i<rowsOriginal.length;i++)
          {
              String columna = rowsOriginal[i].getColumnas()[index];
              map.put(new Integer(i),columna+SEPARATOR+i);
          }    
            
          return map;
    }    
    
    /**
     * En las filas del resultado obtiene el listado de valores del campo en especial y genera un mapa de la forma
     * <numero de la fila,VAlor del campo>
     * @param columnName corresponde al nombre del campo en especifico.
     * @param listOfIndexes segun el indice indicado extrae solo las posiciones senaladas por el indice
     */
    private Map getColumn(String columnName, ArrayList listOfIndexes)
    {
          Map map = new LinkedHashMap();
          int index = 0;
          for(int i=0; i<rowHeader.getColumnas().length;i++)
          {
              if(columnName.equals(rowHeader.getColumnas()[i]))
              {
                 index = i;
                 break; 
              }    
          }    
          for(int i = 0; i<listOfIndexes.size();i++)
          {
              
              FilaVO filaVO = rowsOriginal[((Integer)listOfIndexes.get(i)).intValue()]; 
              map.put(listOfIndexes.get(i),filaVO.getColumnas()[index]+SEPARATOR+listOfIndexes.get(i));
          }    
          return map;
    }    
    
    /**
     * Obtiene un Map contenido en la llave Guarda como valor el Objeto ordenado de una misma lista
     * de la fila seleccionando un ordenamiento es Ascendente o Descendente
     * @param listForOrdering
     * @param order tipo de orden comparacion es ascendente o Descendente
     */
    private Map orderByList(Map listForOrdering,String order)
    {
        final Map mapa     = listForOrdering;
        final String ordenador= order;
        
        Map tidyList = new TreeMap(
            new Comparator(){
                public int compare(Object e1, Object e2)
                {
                    
                    String dato1 = (String) mapa.get(e1);
                    String dato2 = (String) mapa.get(e2);
                    // Only the value is compared, not the row number after SEPARATOR; equal
                    // values keep the row order, so two rows never compare equal and putAll
                    // merges none.
                    int orden = dato1.substring(0, dato1.lastIndexOf(SEPARATOR)).compareTo(
                            dato2.substring(0, dato2.lastIndexOf(SEPARATOR)));
                    if(orden == 0){
                        return ((Integer)e1).compareTo((Integer)e2);
                    }
                    if(ordenador.equals(ORDER_ASCENDANT)){
                        return orden;
                    }    
                    else{
                        return -orden;
                    }    
                }
                
                public boolean equals(Object obj)
                {
                    if (obj == this) return true;
                    else                    return false;
                }  
            }
         );
        tidyList.putAll(listForOrdering);
        return redefineMap(tidyList);
    }
    
   
    /**
     * Contruye un listado ordenado segun una posicion en especifico
     * @param listFullForOrdering coniene todo el listado original y se le entregara el listado resultante que se reordenara
     * @param listForOrdering la lista ordenada
     * @param order el tipo de orden
     * @param prevOffSet obtiene la posicion anterior de la lista que se corresponde con el orden anterior
     * @param newOffSet obtiene la posicion siguiente a la lista que se corresponde con el orden anterior
     * 
     */
    private Map orderByList(Map listFullForOrdering,Map listForOrdering,String order, int prevOffSet, int newOffSet)
    {
        Map newTidyList = new LinkedHashMap();
        if(listForOrdering.size() != 1)
        {    
            Map subLista = orderByList(listForOrdering,order);
        
            Iterator i = listFullForOrdering.entrySet().iterator();
            int cont = 0;
            while(i.hasNext())
            {
                Map.Entry ie = (Map.Entry)i.next();
                if(cont == prevOffSet)
                {
                    Iterator b = subLista.entrySet().iterator();
                    while(b.hasNext())
                    {
                        Map.Entry e = (Map.Entry)b.next();
                        newTidyList.put(e.getKey(), e.getValue());
                    }
                }    
                else if(cont<prevOffSet || cont>=newOffSet)
                {
                    newTidyList.put(ie.getKey(),ie.getValue());
                }    
                cont++;
            }
        }
        else
        {
            // A run of one row needs no sorting. Its value is written back into
            // listFullForOrdering, which is then reused and changed in place.
            Iterator it = listForOrdering.entrySet().iterator();
            Map.Entry e = (Map.Entry)it.next();
            listFullForOrdering.put(e.getKey(), e.getValue());
            newTidyList = listFullForOrdering;
        }    
        
        return redefineMap(newTidyList);
    }
    
    /**
     * obtiene el mapa con la llave el numero de la fila y el valor lo ordenara. Entonces existan 2 columna y se 
     * ordene por la segunda columna obtiene en el valor retorna el numero fila y el nombre de la columna por
     * el cual se ordeno
     * redefine el mapa para que obtenga en el valor solo el valor del campo, sin el separador ni el numero de la fila
     * @param tidyList es el mapa con el valor reordenado
     */
    private Map redefineMap(Map tidyList)
    {
        Map outList = new LinkedHashMap();
        Iterator it = tidyList.entrySet().iterator();
        while(it.hasNext())
        {
            Map.Entry e = (Map.Entry)it.next();
            String valor = (String)e.getValue();
            //Se le quita lo ilustrativo del valor para obtener el valor real
            StringTokenizerUtils token = new StringTokenizerUtils(valor,SEPARATOR);
            valor = token.getFirstToken();
            outList.put(e.getKey(), valor);
        }
        return outList;
    }
}
