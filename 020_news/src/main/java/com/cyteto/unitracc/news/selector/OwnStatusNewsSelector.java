/*
 * Selects the signed-in user's news entries with a given status, newest first.
 */
package com.cyteto.unitracc.news.selector;

import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class OwnStatusNewsSelector extends OwnNewsSelector {
	
	public OwnStatusNewsSelector( SecurityProvider security, Session session, String status ) {
	  super( security, session );
	  // The superclass constructor has already bound :name; this adds :status, which the query
	  // below also needs.
	  getParameters().put( "status", status );
	}

	
	public String getQuery() {
		
		return              
		    "join infobit.attributes as attribs "
		  + "where infobit.attributes['creationDate'] = attribs and "
  			+ "infobit.actualVersion.author = :name and "
  			+ "infobit.attributes['type'] = 'news' "
  			+ "and infobit.attributes['status']=:status "
  			+ "  order by attribs desc" 
  		;

	}
	
}
