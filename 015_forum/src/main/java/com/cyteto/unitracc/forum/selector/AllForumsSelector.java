/*
 * Supplies the base selector with a clause matching infobits typed 'forum'; the security provider
 * and session pass through unchanged.
 */
package com.cyteto.unitracc.forum.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllForumsSelector extends AbstractInfobitSelector {

	public AllForumsSelector(SecurityProvider security, Session session) {
		super(security, session);
	}

	/* (non-Javadoc)
	 * @see com.cyteto.infobit.dao.AbstractInfobitSelector#getQuery()
	 */
	public String getQuery() {
		// No select part here: only the filter and newest-first ordering.
		return "where infobit.attributes['type'] = 'forum' order by infobit.actualVersion.dateMillis desc";
	}

}
