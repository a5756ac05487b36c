/*
 * Gives the query text for calendar infobits whose actual version is by the provider's name and
 * whose status attribute equals a status fixed at construction, sorted by creationDate value,
 * highest first.
 */
package com.cyteto.unitracc.calendar.selector;

import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class OwnStatusCalendarsSelector extends OwnCalendarsSelector {

	// -----------------------------------------------------------------
	// Constructors. 
	// -----------------------------------------------------------------

	public OwnStatusCalendarsSelector( SecurityProvider security, Session session, String status ) {
        super( security, session );
        // The superclass constructor has already bound :name, so after this both named parameters
        // the query uses are set.
        getParameters().put( "status", status );
    }

	// -----------------------------------------------------------------
	// Getters/Setters. 
	// -----------------------------------------------------------------

	public String getQuery() {
        return new StringBuffer().append( "join infobit.attributes as attribs " ).append(
                "where infobit.attributes['creationDate'] = attribs " ).append(
                "and infobit.actualVersion.author = :name " ).append(
                "and infobit.attributes['type'] = 'calendar' and infobit.attributes['status']=:status " )
        		.append( "  order by attribs desc" ).toString();
    }

}
