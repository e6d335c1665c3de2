/*
 * Maps an integer code to a concrete DAO factory: ONDEMAND (0) gives ArsdocDAOFactory, and any
 * other code gives null.
 */
package cl.solnoria.arsdoc.dao;

public abstract class DAOFactory {
    
    public static final int ONDEMAND = 0;
    
    public abstract OnDemandDAO getOnDemandDAO() throws Exception;
        
    public static DAOFactory getDAOFactory(int whichFactory) throws Exception{
        
        switch (whichFactory) {
        
        case ONDEMAND: 
            return new ArsdocDAOFactory();
        default:
            return null;
        }
    }
}
