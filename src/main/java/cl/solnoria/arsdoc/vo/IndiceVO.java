package cl.solnoria.arsdoc.vo;

import com.schema.util.ObjectUtils;

import java.io.Serializable;

/**
 * Objeto que almacena las filas de un resultado de un indice.
 * 
 */

public class IndiceVO implements Serializable, Cloneable
{
	private String nombreArchivo;
	private FilaVO[] filas;
	
	// Si muestra solo la cantidad consultada de resultados
	private boolean maxHitsTrunco = false;

	/**
	 * The FilaVO array is copied and each FilaVO is cloned, so the copy shares no row with the
	 * original.
	 */
	@Override
	public Object clone() 
	{
		IndiceVO indiceNew = null;
		// Obtener el objeto clonado
		try 
		{
			indiceNew = (IndiceVO)super.clone();
		} 
		catch(CloneNotSupportedException e) 
		{
		}
		// Clonar atributos mutables
		indiceNew.setFilas((FilaVO[]) filas.clone());
		for (int i = 0; i < filas.length; i++)
			indiceNew.getFilas()[i] = (FilaVO) filas[i].clone();
		// This throws if nombreArchivo is null. It also throws if filas was null in the previous
		// line.
		indiceNew.setNombreArchivo(new String(nombreArchivo));
		// Devolver el objeto clonado
		return indiceNew;
	}


	
	/**
	 * @return Returns the filas.
	 */
	public FilaVO[] getFilas()
	{
		return filas;
	}
	/**
	 * @param filas The filas to set.
	 */
	public void setFilas(FilaVO[] filas)
	{
		this.filas = filas;
	}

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
	
	public String toString (){
		return ObjectUtils.getBeanInfo(this);
	}



    public boolean isMaxHitsTrunco() {
        return maxHitsTrunco;
    }



    public void setMaxHitsTrunco(boolean maxHitsTrunco) {
        this.maxHitsTrunco = maxHitsTrunco;
    }

}
