package cl.solnoria.arsdoc.dao;

import cl.solnoria.arsdoc.vo.ArchivoGetVO;
import cl.solnoria.arsdoc.vo.IndiceVO;
import cl.solnoria.arsdoc.vo.ParametrosConsultaVO;

/**
 * Two operations that take the same query parameters, one returning an IndiceVO and the other an
 * ArchivoGetVO; either may throw any Exception.
 */
public interface OnDemandDAO {
    
    public IndiceVO getConsultaQuery(ParametrosConsultaVO parametros) throws Exception ;
    public ArchivoGetVO getConsultaGet(ParametrosConsultaVO parametros) throws Exception ;

}
