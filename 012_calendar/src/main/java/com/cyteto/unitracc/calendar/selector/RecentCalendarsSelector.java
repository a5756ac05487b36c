/*
 * Gives the query text for indexable calendar infobits whose content dateFrom is at or after the
 * call time, earliest first, optionally narrowed to one language attribute set by setLanguage.
 */
package com.cyteto.unitracc.calendar.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import java.util.Calendar;

import net.sf.hibernate.Session;

public class RecentCalendarsSelector extends AbstractInfobitSelector {

	/**
	 * Null or blank means no language filter.
	 */
	private String _language;
	
	// -----------------------------------------------------------------
	// Constructors. 
	// -----------------------------------------------------------------
	
	public RecentCalendarsSelector( 
		SecurityProvider security, Session s ) {
		super( security, s );
	}	

	// -----------------------------------------------------------------
	// Getters/Setters. 
	// -----------------------------------------------------------------
	
	public String getLanguage() {
		return _language;
	}
	
	public String getQuery() {
		// Stays empty when no language is set, so the appended text adds nothing.
		String lang = "";
		// A language of only spaces counts as unset; a set value is not trimmed before it goes
		// into the text.
		if ( getLanguage() != null && getLanguage().trim().length() > 0 ) {
			// single quotes are doubled so the value stays inside the literal
			lang = new StringBuffer()
				.append( " and infobit.attributes['language'] = '" )
				.append( getLanguage().replace( "'", "''" ) )
				.append( "' ")
				.toString();
		}
		// Read at each call; its milliseconds are inlined as the cutoff, so the text differs from
		// call to call.
		Calendar calendar = Calendar.getInstance();
		return new StringBuffer()
			.append( "join infobit.actualVersion.content.attributes as attribs " )
			.append( "where infobit.actualVersion.content.attributes['dateFrom'] = attribs " )
			.append( "and infobit.actualVersion.content.attributes['dateFrom'] >= " )
			.append( calendar.getTimeInMillis() )
			.append( " and infobit.attributes['type'] = 'calendar'  and infobit.attributes['indexable'] = 'true' " )
			.append( lang )
			.append( " order by attribs asc" )
			.toString();
	}
	
	// -----------------------------------------------------------------
	// Other methods. 
	// -----------------------------------------------------------------
	
	public void setLanguage( String language ) {
		_language = language;
	}
	
}
