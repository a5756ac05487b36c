/*
 * Selects every 'graduatemarket' infobit and orders them by the dateMillis of the actual version,
 * newest first. No parameters are bound.
 */
package com.cyteto.unitracc.graduatemarket.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllGraduatesSelector extends AbstractInfobitSelector {

	public AllGraduatesSelector(
			SecurityProvider security,
			Session session ) {
		super( security, session );
	}


	public String getQuery() {
		return "where infobit.attributes['type'] = 'graduatemarket' order by infobit.actualVersion.dateMillis desc";
	}
}
