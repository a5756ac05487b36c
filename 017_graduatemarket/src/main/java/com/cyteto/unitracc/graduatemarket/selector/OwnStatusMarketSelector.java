/*
 * Restricts the status filter to infobits whose actual version the current user authored, with
 * :name bound by the parent. It orders by the 'date' attribute, descending.
 */
package com.cyteto.unitracc.graduatemarket.selector;

import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class OwnStatusMarketSelector extends OwnGraduatemarketSelector {


	public OwnStatusMarketSelector(
			SecurityProvider security,
			Session session,
                        String status ) {
		super( security, session );
                // The status from the constructor becomes the :status parameter.
                getParameters().put( "status", status );
	}


	public String getQuery() {
                return "join infobit.attributes as attribs where infobit.attributes['date'] = attribs and infobit.actualVersion.author = :name and infobit.attributes['type'] = 'graduatemarket' and infobit.attributes['status']=:status  " + " order by attribs desc";
	}
}
