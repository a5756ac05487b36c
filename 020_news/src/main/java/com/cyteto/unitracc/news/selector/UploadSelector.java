/*
 * Selects the signed-in user's uploads by a name pattern and sorts them by name in ascending
 * order.
 */
package com.cyteto.unitracc.news.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class UploadSelector extends AbstractInfobitSelector {
	
	public UploadSelector( SecurityProvider security, Session session ) {
	  super( security, session );
	  // For a user named u1 the pattern is upload.u1.% and LIKE's % matches any suffix, so only
	  // names that start with upload.u1. are returned.
	  getParameters().put( "uploadPattern", "upload." + security.getName() + ".%" );
	}

	
	public String getQuery() {
		
		return new StringBuffer()
		    .append( "where " )
		    .append( "infobit.name like :uploadPattern " )
		    .append( "order by infobit.name" )
		    .toString();
		
	}
}
