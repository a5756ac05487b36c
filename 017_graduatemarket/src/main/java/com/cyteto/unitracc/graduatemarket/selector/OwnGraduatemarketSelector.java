/*
 * Abstract base for selectors limited to the current user: it binds :name to the security
 * provider's name, and subclasses supply the query that uses it.
 */
package com.cyteto.unitracc.graduatemarket.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public abstract class OwnGraduatemarketSelector extends AbstractInfobitSelector {


	public OwnGraduatemarketSelector(
			SecurityProvider security,
			Session session ) {
		super( security, session );
		getParameters().put( "name", security.getName() );
	}


}
