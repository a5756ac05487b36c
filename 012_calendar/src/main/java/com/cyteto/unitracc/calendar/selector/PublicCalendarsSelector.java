/*
 * Gives the query text for calendar infobits marked indexable whose content dateFrom is at or
 * after the moment getQuery is called, earliest first.
 */
package com.cyteto.unitracc.calendar.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import java.util.Calendar;

import net.sf.hibernate.Session;

public class PublicCalendarsSelector extends AbstractInfobitSelector {

	// -----------------------------------------------------------------
	// Constructors. 
	// -----------------------------------------------------------------
	
	public PublicCalendarsSelector( SecurityProvider security, Session s ) {
		super( security, s );
	}	
	
	// -----------------------------------------------------------------
	// Getters/Setters. 
	// -----------------------------------------------------------------

	public String getQuery() {
		// The current time in milliseconds is written straight into the text rather than bound as
		// a parameter, so the cutoff and the text change on every call; a call at time 1000 yields
		// the condition dateFrom >= 1000.
		Calendar calendar = Calendar.getInstance();
		return new StringBuffer()
			.append( "join infobit.actualVersion.content.attributes as attribs " )
			.append( "where infobit.actualVersion.content.attributes['dateFrom'] = attribs " )
			.append( "and infobit.actualVersion.content.attributes['dateFrom'] >= " )
			.append( calendar.getTimeInMillis() )
			.append( " and infobit.attributes['type'] = 'calendar'  and infobit.attributes['indexable'] = 'true' order by attribs asc" )
			.toString();
	}

}
