/*
 * Selects infobits whose 'type' attribute equals a type name set through setTypeName, and getQuery
 * binds that name as the :type parameter in the inherited parameter map.
 */
package com.cyteto.unitracc.presentation.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class InfobitsSelector extends AbstractInfobitSelector {
	
	private String _typeName;
	
	
	public InfobitsSelector( SecurityProvider security, Session session ) {
		super( security, session );
	}
	
	
	public String getTypeName() {
		return _typeName;
	}
	
	
	public String getQuery() {
		String type = getTypeName();		
System.out.println( "TYPE " + type );		
		// The type is bound here rather than in the setter, so the query uses the name that is set
		// when getQuery runs.
		getParameters().put( "type", type );
		return "where infobit.attributes['type'] = :type";
	}
	
	
	public void setTypeName( String typeName ) {
		_typeName = typeName;
	}
	
	
}
