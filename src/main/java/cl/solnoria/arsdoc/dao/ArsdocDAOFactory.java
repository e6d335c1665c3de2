/*
 * A concrete factory that returns a new ArsdocOnDemandDAO on every call.
 */
package cl.solnoria.arsdoc.dao;

public class ArsdocDAOFactory extends DAOFactory {
    
        public OnDemandDAO getOnDemandDAO() throws Exception {
            return new ArsdocOnDemandDAO();
        }
}
