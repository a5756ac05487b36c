/*
 * Gives the query text for calendar infobits whose status attribute equals a status fixed at
 * construction, sorted by creationDate value, highest first.
 */
package com.cyteto.unitracc.calendar.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllStatusCalendarsSelector extends AbstractInfobitSelector {
  
	// -----------------------------------------------------------------
	// Constructors. 
	// -----------------------------------------------------------------

	public AllStatusCalendarsSelector( SecurityProvider security, Session session, String status ) {
        super( security, session );
        // Bound once here, so one selector always filters on the same status; getQuery adds
        // nothing to the parameters.
        getParameters().put( "status", status );
    }

	// -----------------------------------------------------------------
	// Getters/Setters. 
	// -----------------------------------------------------------------

	public String getQuery() {
		// The joined attribute row is pinned to creationDate, which is the value the order clause
		// sorts by.
		return new StringBuffer()
			.append( "join infobit.attributes as attribs " )
			.append( "where infobit.attributes['creationDate'] = attribs " )
			.append( "and infobit.attributes['type'] = 'calendar' and infobit.attributes['status']=:status " )
			.append( "  order by attribs desc" )
			.toString();
	}
}
