/*
 * Gives the query text for every infobit typed calendar, with no parameters, sorted by the
 * dateFrom attribute of its actual version's content, highest first.
 */
package com.cyteto.unitracc.calendar.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllCalendarsSelector extends AbstractInfobitSelector {
	
  // -----------------------------------------------------------------
  // Constructors. 
  // -----------------------------------------------------------------
	
	public AllCalendarsSelector( SecurityProvider security, Session s ) {
		super( security, s );
	}	
	
  // -----------------------------------------------------------------
  // Getters/Setters. 
  // -----------------------------------------------------------------
	
	public String getQuery() {
		// Pinning the joined content attribute to dateFrom makes attribs that single value, which
		// the order clause sorts by.
		return new StringBuffer()
			.append( "join infobit.actualVersion.content.attributes as attribs " )
			.append( "where infobit.actualVersion.content.attributes['dateFrom'] = attribs " )
			.append( "and infobit.attributes['type'] = 'calendar' order by attribs desc" )
			.toString();
	}
	
}
