/*
 * Selects news entries whose current version was written by the signed-in user, newest first, with
 * no status filter; the OwnNewsSelector constructor binds the :name value.
 */
package com.cyteto.unitracc.news.selector;

import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class MyNewsSelector extends OwnNewsSelector {
	
	public MyNewsSelector( SecurityProvider security, Session session ) {
	  super( security, session );
	}

	
	public String getQuery() {
		
		return              
		    "join infobit.attributes as attribs "
		  + "where infobit.attributes['creationDate'] = attribs and "
  			+ "infobit.actualVersion.author = :name and "
  			+ "infobit.attributes['type'] = 'news' "
  			+ "order by attribs desc" 
  		;

	}
	
}
