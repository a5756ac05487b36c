/*
 * Builds a query fragment that selects the current user's articles with a given status, newest
 * creation date first.
 */
package com.cyteto.unitracc.article.selector;

import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class OwnStatusArticlesSelector
		extends OwnArticlesSelector {
	
	
	public OwnStatusArticlesSelector (
			SecurityProvider security,
			Session session,
			String status) {
		super ( security, session);
		// The parent constructor has already put :name, which the query matches against the actual
		// version's author; status is added alongside it.
		getParameters().put("status", status);
	}


	public String getQuery() {
		StringBuffer query = new StringBuffer();
		query.append(
				"join infobit.attributes as attribs " +
				"where infobit.attributes['creationDate'] = attribs " +
				"and infobit.actualVersion.author = :name " +
				"and infobit.attributes['type'] = 'article' " +
				"and infobit.attributes['status']=:status " +
				"  order by attribs desc" );
		return query.toString();
	}
}
