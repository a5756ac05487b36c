/*
 * Abstract base for selectors limited to the signed-in user's news: its constructor binds :name to
 * the security provider's name for the queries of subclasses.
 */
package com.cyteto.unitracc.news.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public abstract class OwnNewsSelector extends AbstractInfobitSelector {
	
	public OwnNewsSelector( SecurityProvider security, Session session ) {
	  super( security, session );
	  getParameters().put( "name", security.getName() );
	}

	
}
