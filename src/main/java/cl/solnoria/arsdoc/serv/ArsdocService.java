/*
 * Builds its DAO once, at construction. It initialises the shared AppConfig with a fixed settings
 * file, reads the dao-type number from that file and asks DAOFactory for the matching OnDemandDAO.
 * Both query methods then pass their parameters straight to that DAO.
 */
package cl.solnoria.arsdoc.serv;

import cl.solnoria.arsdoc.common.AppConfig;
import cl.solnoria.arsdoc.dao.DAOFactory;
import cl.solnoria.arsdoc.dao.OnDemandDAO;
import cl.solnoria.arsdoc.vo.ArchivoGetVO;
import cl.solnoria.arsdoc.vo.IndiceVO;
import cl.solnoria.arsdoc.vo.ParametrosConsultaVO;

import com.schema.util.FileSettings;

import org.apache.log4j.Logger;

public class ArsdocService {

  static Logger logger = Logger.getLogger(ArsdocService.class);
  private OnDemandDAO onDemandDao = null;
	
	public ArsdocService(){
		
 		AppConfig.getInstance().appInit("arau-settings-arsdoc.xml");
		
		// obtiene el tipo de dao factory y crea la instancia a utilizar de
		// acuerdo a las configuraciones del arau-settings-arsdoc.xml
		String strDaoType = FileSettings.getValue(
		            AppConfig.getInstance().settingsFileName,
		            "/application-settings/dao-type");
		            
		// parseInt sits outside the try block, so a missing or non-numeric setting throws
		// NumberFormatException and the constructor fails.
		int daoType = Integer.parseInt(strDaoType);
		// obtiene la implementacion de la capa de dao
		try {
		    DAOFactory daoFactory = DAOFactory.getDAOFactory(daoType);
          	// An unknown code gives a null factory. The exception that follows is only logged, and
          	// onDemandDao stays null.
          	onDemandDao = daoFactory.getOnDemandDAO();
		} catch (Exception e) {
			logger.error("No se pudo crear el DAO de tipo " + daoType, e);
		}
	}
    
    public IndiceVO consultaQuery(ParametrosConsultaVO  parametros) throws Exception{
        return onDemandDao.getConsultaQuery(parametros);
    }
    
    public ArchivoGetVO consultaGet(ParametrosConsultaVO  parametros) throws Exception {
        return onDemandDao.getConsultaGet(parametros);
    }
}
