/*
 * Selects every news entry, newest first, with no further filter and no bound parameters.
 */
package com.cyteto.unitracc.news.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllNewsSelector extends AbstractInfobitSelector {
	
	public AllNewsSelector( SecurityProvider security, Session session ) {
	  super( security, session );
	}

	
	public String getQuery() {
		
		// The where clause keeps only the creationDate entry of the joined attributes, so ordering
		// by attribs desc sorts by creation date.
		return              
		    "join infobit.attributes as attribs "
		  + "where infobit.attributes['creationDate'] = attribs and "
  			+ "infobit.attributes['type'] = 'news' "
  			+ "order by attribs desc" 
  		;

	}
	
}
