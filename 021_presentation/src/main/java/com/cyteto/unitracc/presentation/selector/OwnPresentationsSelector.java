/*
 * Selects presentation infobits whose actual version was authored by the security provider's name,
 * sorted by the content's 'author' attribute; the name is bound once, when the selector is
 * constructed.
 */
package com.cyteto.unitracc.presentation.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class OwnPresentationsSelector extends AbstractInfobitSelector {
	
	
	public OwnPresentationsSelector( SecurityProvider security, Session session ) {
		super( security, session );
		getParameters().put( "name", security.getName() );
	}
	
	
	/**
	 * The joined alias attribs is tied to the content's 'author' entry, so the order by clause
	 * sorts on that attribute's value.
	 */
	public String getQuery() {
		return
			"join infobit.actualVersion.content.attributes as attribs " +
			"where " +
			"infobit.actualVersion.content.attributes['author'] = attribs and " +
			"infobit.actualVersion.author = :name and " +
			"infobit.attributes['type'] = 'presentation' " +
			"order by attribs asc";
	}
	
	
}
