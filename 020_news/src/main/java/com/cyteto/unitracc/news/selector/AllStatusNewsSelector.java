/*
 * Selects news entries of any author whose status attribute equals the value given at
 * construction, newest first.
 */
package com.cyteto.unitracc.news.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllStatusNewsSelector extends AbstractInfobitSelector {
	
	public AllStatusNewsSelector( SecurityProvider security, Session session, String status ) {
	  super( security, session );
	  // The status is bound once here and there is no setter, so a different status needs a new
	  // selector.
	  getParameters().put( "status", status );
	}

	
	public String getQuery() {
		
		return              
		    "join infobit.attributes as attribs "
		  + "where infobit.attributes['creationDate'] = attribs and "
  			+ "infobit.attributes['type'] = 'news' "
  			+ "and infobit.attributes['status']=:status "
  			+ "  order by attribs desc" 
  		;

	}
	
}
