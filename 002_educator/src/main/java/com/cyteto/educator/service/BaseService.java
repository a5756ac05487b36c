/*
 * Base for the services, holding the caller's identity and the DAO factory that subclasses use for
 * storage access. The constructor sets both, setters may replace them later, and neither is
 * checked for null.
 */
package com.cyteto.educator.service;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.security.Identity;

public class BaseService {
   
  private Identity _identity;
  private DaoFactory _daoFactory;

  public BaseService (Identity identity, DaoFactory daoFactory) {
    
    setIdentity (identity);
    setDaoFactory (daoFactory);
    
  }
   
  public Identity getIdentity () {return _identity;}
   
  public DaoFactory getDaoFactory () {return _daoFactory;}
  
  public void setIdentity (Identity identity) {_identity = identity;}
  
  public void setDaoFactory (DaoFactory daoFactory) {_daoFactory = daoFactory;}
  
}
