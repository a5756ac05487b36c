/*
 * Shared base for selectors limited to the current user: it binds the security provider's name as
 * the :name parameter that subclass queries use.
 */
package com.cyteto.unitracc.article.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public abstract class OwnArticlesSelector
		extends AbstractInfobitSelector {
	
	
	public OwnArticlesSelector (
			SecurityProvider security,
			Session session ) {
		super ( security, session );
		getParameters().put("name", security.getName());
	}

}
