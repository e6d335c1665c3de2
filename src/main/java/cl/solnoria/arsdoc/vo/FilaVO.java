package cl.solnoria.arsdoc.vo;

import java.io.Serializable;

/**
 * Objeto que almacena los datos de una fila de un resultado
 * 
 */
public class FilaVO implements  Serializable, Cloneable
{
	private String columnas[];

	
	/**
	 * Copies the columnas array so changes to it in the clone do not affect the original. The
	 * strings inside are shared.
	 */
	public  Object clone() 
	{
		FilaVO filaNew = null;
		// Obtener el objeto clonado
		try 
		{
			filaNew = (FilaVO)super.clone();
		} 
		catch(CloneNotSupportedException e) 
		{
		}
		// Clonar atributos mutables
		filaNew.setColumnas((String[]) columnas.clone());
		// Devolver el objeto clonado
		return filaNew;
	}
	
	/**
	 * @return Returns the columnas.
	 */
	public String[] getColumnas()
	{
		return columnas;
	}
	/**
	 * @param columnas The columnas to set.
	 */
	public void setColumnas(String[] columnas)
	{
		this.columnas = columnas;
	}

}
