package com.cyteto.unitracc.forum.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

/**
 * Selects all forums that are group forums and were created by the current user.
 */
public class OwnGroupForumsSelector extends AbstractInfobitSelector {

	public OwnGroupForumsSelector(SecurityProvider security, Session session) {
		super(security, session);
		// Binds :name in getQuery to the current user's name; the key must match the placeholder.
		getParameters().put( "name", security.getName());
	}

	/* (non-Javadoc)
	 * @see com.cyteto.infobit.dao.AbstractInfobitSelector#getQuery()
	 */
	public String getQuery() {
		// hasGroup is compared with the string 'true', so a forum without that attribute or with
		// another spelling is left out.
		return "where infobit.actualVersion.author = :name and infobit.attributes['type'] = 'forum' and infobit.attributes['hasGroup'] = 'true' order by infobit.actualVersion.dateMillis desc";
	}

}
