/*
 * Selects 'graduatemarket' infobits whose status attribute equals the status given at
 * construction. They are ordered descending by the joined attribute that the where clause ties to
 * 'date'.
 */
package com.cyteto.unitracc.graduatemarket.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AllStatusMarketSelector extends AbstractInfobitSelector {



	public AllStatusMarketSelector(
			SecurityProvider security,
			Session session,
                        String status ) {
		super( security, session );
                // Binds :status once, at construction time.
                getParameters().put( "status", status );
	}


	public String getQuery() {
                return "join infobit.attributes as attribs where infobit.attributes['date'] = attribs and infobit.attributes['type'] = 'graduatemarket' and infobit.attributes['status']=:status  " + " order by attribs desc";
	}
}
