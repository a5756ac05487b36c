/*
 * Selects indexable news entries, newest first, optionally limited to one language.
 */
package com.cyteto.unitracc.news.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class RecentNewsSelector extends AbstractInfobitSelector {
	
	
	/**
	 * Read by getQuery to decide on the language clause, while setLanguage keeps the parameter
	 * binding in step with it.
	 */
	private String _language;
	
	
	public RecentNewsSelector( SecurityProvider security, Session session ) {
	  super( security, session );
	}

	
	public String getLanguage() {
		return _language;
	}
	

	public String getQuery() {

		String langPart = "";

		// A null or blank language, such as "  " with trimmed length 0, leaves langPart empty, so
		// the query has no language clause and needs no :language value.
		if( getLanguage() != null && getLanguage().trim().length() > 0 ) {
			langPart = new StringBuffer()
		    .append( " and infobit.attributes['language'] = :language" )
		    .append( " " )
		    .toString();
		}

		return new StringBuffer()
		    .append( "join infobit.attributes as attribs " )
		    .append( "where infobit.attributes['creationDate'] = attribs and " )
		    .append( "infobit.attributes['type'] = 'news' and " )
		    .append( "infobit.attributes['indexable'] = 'true' " )
		    .append( langPart )
		    .append( "order by attribs desc" )
		    .toString();

	}


	public void setLanguage(String language) {
		_language = language;
		// the language is bound as a query parameter only when the query uses it
		if( language != null && language.trim().length() > 0 ) {
			getParameters().put( "language", language );
		}
		else {
			getParameters().remove( "language" );
		}
	}
	
	
}
