/*
 * Builds a query fragment that selects indexable articles, optionally limited to one language,
 * newest creation date first. Call setLanguage before getQuery.
 */
package com.cyteto.unitracc.article.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class RecentArticlesSelector
		extends AbstractInfobitSelector {
	
	private String _language;
	
	
	public RecentArticlesSelector (
			SecurityProvider security,
			Session session ) {
		super ( security, session );
	}
	
	
	public String getLanguage() {
		return _language;
	}

	
	public String getQuery() {
	
		String languagePart = "";
		
		// A null, empty or whitespace-only language adds no filter. For example, " " trims to
		// length 0, so all languages are returned. The untrimmed value is the one bound.
		if ( getLanguage() != null && getLanguage().trim().length() > 0 ) {
			getParameters().put("language", getLanguage());
			languagePart = new StringBuffer()
				.append( " and infobit.attributes['language'] = :language " )
				.toString();
		}
		
		StringBuffer query = new StringBuffer();
		// languagePart is padded with spaces and the order clause starts with one, so the joined
		// pieces stay separated.
		query.append(
				"join infobit.attributes as attribs " +
				"where infobit.attributes['creationDate'] = attribs " +
				"and infobit.attributes['type'] = 'article' " +
				"and infobit.attributes['indexable'] = 'true' " +
				languagePart +
				" order by attribs desc" );
		return query.toString();
	}
	
	
	public void setLanguage ( String newLanguage ) {
		_language = newLanguage;
	}
}
