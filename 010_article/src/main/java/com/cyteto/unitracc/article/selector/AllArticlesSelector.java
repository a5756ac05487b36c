/*
 * Builds a query fragment that selects only articles whose indexable attribute is the text 'true',
 * newest creation date first.
 */
package com.cyteto.unitracc.article.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllArticlesSelector
		extends AbstractInfobitSelector {
	
	
	public AllArticlesSelector (
			SecurityProvider security,
			Session session ) {
		super ( security, session );
	}


	public String getQuery() {
		StringBuffer query = new StringBuffer();
		// The flag is compared as a string, so any other stored value excludes the article from
		// the result.
		query.append(
				"join infobit.attributes as attribs " +
				"where infobit.attributes['creationDate'] = attribs " +
				"and infobit.attributes['type'] = 'article' " +
				"and infobit.attributes['indexable'] = 'true' " +
				"order by attribs desc" );
		return query.toString();
	}
}
