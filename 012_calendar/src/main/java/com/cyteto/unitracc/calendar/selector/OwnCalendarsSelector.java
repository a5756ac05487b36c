/*
 * Abstract base for selectors limited to the caller's own calendars: it binds the name parameter
 * from the security provider, and subclasses supply query text that uses :name.
 */
package com.cyteto.unitracc.calendar.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public abstract class OwnCalendarsSelector extends AbstractInfobitSelector {

	// -----------------------------------------------------------------
	// Constructors. 
	// -----------------------------------------------------------------

	public OwnCalendarsSelector( SecurityProvider security, Session s ) {
        super( security, s );
        getParameters().put( "name", security.getName() );
    }
}
