package cl.solnoria.arsdoc.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * ParametrosConsultaVO contiene todos los parametros para realizar la consulta a
 * la biblioteca
 *  
 */
public class ParametrosConsultaVO implements Serializable {

	private String folder;

	private long maxHits;

	private Map parametrosWhere;

	/**
	 * Passed to OrderBy as its column order. Keys are column names and values are ORDER_ASCENDANT
	 * or ORDER_DESCENDING. The iteration order of the map sets sort priority, so a LinkedHashMap
	 * keeps the intended order.
	 */
	private Map sortFieldOrder;

	private String sesionID;

	private Map tipoDatos;

	private Map tipoOperacion;

	private Map formatos;
	
	private List applicationGroup;
	
	private Date dateAdditionalField;
	
	private String nameAdditionalField;
	
	private String nameComparedField;
		
	/**
	 * Names of fields that are left out when the data of a request is fetched.
	 */
	private List excludedFieldsInGet;
	
	/**
	 * @return Returns the folder.
	 */
	public String getFolder() {
		return folder;
	}

	/**
	 * @param folder
	 *            The folder to set.
	 */
	public void setFolder(String folder) {
		this.folder = folder;
	}

	/**
	 * @return Returns the maxHits.
	 */
	public long getMaxHits() {
		return maxHits;
	}

	/**
	 * @param maxHits
	 *            The maxHits to set.
	 */
	public void setMaxHits(long maxHits) {
		this.maxHits = maxHits;
	}

	/**
	 * @return Returns the parametrosWhere.
	 */
	public Map getParametrosWhere() {
		return parametrosWhere;
	}

	/**
	 * @param parametrosWhere
	 *            The parametrosWhere to set.
	 */
	public void setParametrosWhere(Map parametrosWhere) {
		this.parametrosWhere = parametrosWhere;
	}

	public Map getSortFieldOrder() {
		return sortFieldOrder;
	}

	public void setSortFieldOrder(Map sortFieldOrder) {
		this.sortFieldOrder = sortFieldOrder;
	}

	/**
	 * @return Returns the sesionID.
	 */
	public String getSesionID() {
		return sesionID;
	}

	/**
	 * @param sesionID
	 *            The sesionID to set.
	 */
	public void setSesionID(String sesionID) {
		this.sesionID = sesionID;
	}

	public Map getTipoDatos() {
		return tipoDatos;
	}

	public void setTipoDatos(Map tipoDatos) {
		this.tipoDatos = tipoDatos;
	}

	/**
	 * @return Returns the tipoOperacion.
	 */
	public Map getTipoOperacion() {
		return tipoOperacion;
	}

	/**
	 * @param tipoOperacion
	 *            The tipoOperacion to set.
	 */
	public void setTipoOperacion(Map tipoOperacion) {
		this.tipoOperacion = tipoOperacion;
	}

	public Map getFormatos() {
		return formatos;
	}

	public void setFormatos(Map formatos) {
		this.formatos = formatos;
	}

	public List getApplicationGroup() {
		return applicationGroup;
	}

	public void setApplicationGroup(List applicationGroup) {
		this.applicationGroup = applicationGroup;
	}

	public Date getDateAdditionalField() {
		return dateAdditionalField;
	}

	public void setDateAdditionalField(Date dateAdditionalField) {
		this.dateAdditionalField = dateAdditionalField;
	}

	public String getNameAdditionalField() {
		return nameAdditionalField;
	}

	public void setNameAdditionalField(String nameAdditionalField) {
		this.nameAdditionalField = nameAdditionalField;
	}

	public String getNameComparedField() {
		return nameComparedField;
	}

	public void setNameComparedField(String nameComparedField) {
		this.nameComparedField = nameComparedField;
	}

    /**
     * excludedFieldsInGet es la lista de los campos que se excluyen en la obtencion
     * de los datos de una solicitud.
     * @return Returns the excludedFieldsInGet.
     */
    public List getExcludedFieldsInGet()
    {
        return excludedFieldsInGet;
    }

    /**
     * @param excludedFieldsInGet The excludedFieldsInGet to set.
     */
    public void setExcludedFieldsInGet(List excludedFieldsInGet)
    {
        this.excludedFieldsInGet = excludedFieldsInGet;
    }


}
