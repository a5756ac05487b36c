/*
 * Narrows forum selection to the current user: the constructor binds the user's name, and getQuery
 * matches it against the current version's author.
 */
package com.cyteto.unitracc.forum.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class OwnForumsSelector extends AbstractInfobitSelector {

	public OwnForumsSelector(SecurityProvider security, Session session) {
		super(security, session);
		// Fills the :name placeholder used in getQuery, so the key must match it exactly.
		getParameters().put( "name", security.getName());
	}

	/* (non-Javadoc)
	 * @see com.cyteto.infobit.dao.AbstractInfobitSelector#getQuery()
	 */
	public String getQuery() {
		return "where infobit.actualVersion.author = :name and infobit.attributes['type'] = 'forum' order by infobit.actualVersion.dateMillis desc";
	}

}
