package cl.solnoria.arsdoc.vo;

import java.io.Serializable;

/**
 * Objeto que indica el archivo con el documento obtenido.
 * 
 */
public class ArchivoGetVO implements Serializable
{
	/**
	 * Path of the result file; the DAO sets it only when that file is not empty.
	 */
	private String nombreArchivo;

	/**
	 * @return Returns the nombreArchivo.
	 */
	public String getNombreArchivo()
	{
		return nombreArchivo;
	}
	/**
	 * @param nombreArchivo The nombreArchivo to set.
	 */
	public void setNombreArchivo(String nombreArchivo)
	{
		this.nombreArchivo = nombreArchivo;
	}
}
