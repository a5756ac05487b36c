/*
 * Service that carries only the identity and DAO factory from BaseService and declares no
 * operations of its own.
 */
package com.cyteto.educator.service;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.security.Identity;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ForumService extends BaseService {
  
	private static Log _log = LogFactory.getLog (ForumService.class);
   
  public ForumService (Identity identity, DaoFactory daoFactory) {  	
  	
    super (identity, daoFactory);
    
  }  
}
