/*
 * Selects 'graduatemarket' infobits whose actual version was authored by the current user, newest
 * first by dateMillis. It binds :name itself instead of extending OwnGraduatemarketSelector.
 */
package com.cyteto.unitracc.graduatemarket.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class OwnGraduatesSelector extends AbstractInfobitSelector {

	public OwnGraduatesSelector(
			SecurityProvider security,
			Session session ) {
		super( security, session );
		getParameters().put( "name", security.getName() );
	}


	public String getQuery() {
		return "where infobit.actualVersion.author = :name and infobit.attributes['type'] = 'graduatemarket' order by infobit.actualVersion.dateMillis desc";
	}
}
