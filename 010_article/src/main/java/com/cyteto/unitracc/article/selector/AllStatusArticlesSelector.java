/*
 * Builds a query fragment that selects articles of any author carrying a given status attribute,
 * newest creation date first.
 */
package com.cyteto.unitracc.article.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllStatusArticlesSelector
		extends AbstractInfobitSelector {
	
	
		public AllStatusArticlesSelector (
			SecurityProvider security,
			Session session,
			String status) {
		super ( security, session );
		// The status is bound once here, so each status needs its own selector instance; getQuery
		// only refers to :status.
		getParameters().put("status", status);
	}


	public String getQuery() {
		StringBuffer query = new StringBuffer();
		query.append(
				"join infobit.attributes as attribs " +
				"where infobit.attributes['creationDate'] = attribs " +
				"and infobit.attributes['type'] = 'article' " +
				"and infobit.attributes['status']=:status " +
				"  order by attribs desc" );
		return query.toString();
	}
}
