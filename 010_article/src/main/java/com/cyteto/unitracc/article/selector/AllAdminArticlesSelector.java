/*
 * Builds a query fragment that selects every article, whatever its indexable flag or status,
 * ordered by creation date descending.
 */
package com.cyteto.unitracc.article.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllAdminArticlesSelector
		extends AbstractInfobitSelector {
	
	
	public AllAdminArticlesSelector (
			SecurityProvider security,
			Session session ) {
		super ( security, session );
	}


	public String getQuery() {
		StringBuffer query = new StringBuffer();
		// Equating the joined attribs with the creationDate entry lets the order clause sort on
		// that date.
		query.append(
				"join infobit.attributes as attribs " +
				"where infobit.attributes['creationDate'] = attribs " +
				"and infobit.attributes['type'] = 'article' " +
				"order by attribs desc" );
		return query.toString();
	}
}
