/*
 * Gives the query text for calendar infobits whose actual version was written under the name the
 * security provider reports, newest version time first.
 */
package com.cyteto.unitracc.calendar.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class MyCalendarsSelector extends AbstractInfobitSelector {

	// -----------------------------------------------------------------
	// Constructors. 
	// -----------------------------------------------------------------

	public MyCalendarsSelector( SecurityProvider security, Session s ) {
        super( security, s );
        // The name is read once, at construction, so the selector keeps filtering on that string
        // even if the provider later reports another.
        getParameters().put( "name", security.getName() );
    }

	// -----------------------------------------------------------------
	// Getters/Setters. 
	// -----------------------------------------------------------------

	public String getQuery() {
        // Needs no join, since it sorts on the version's dateMillis rather than on an attribute.
        return new StringBuffer()
            .append( "where infobit.actualVersion.author = :name " )
            .append( "and infobit.attributes['type'] = 'calendar' " )
            .append( "order by infobit.actualVersion.dateMillis desc" )
            .toString();
	}

}
