/*
 * Gives the query text for calendar infobits whose accountId attribute equals the id set through
 * setAccountId, sorted by creationDate value, highest first. The id is copied into the named
 * parameter only when getQuery runs, so setAccountId must come first.
 */
package com.cyteto.unitracc.calendar.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AccountCalendarsSelector extends AbstractInfobitSelector {
	
  // -----------------------------------------------------------------
  // Attributes. 
  // -----------------------------------------------------------------
  
	private String _accountId;
	
	// -----------------------------------------------------------------
  // Constructors. 
  // -----------------------------------------------------------------
	
	public AccountCalendarsSelector( SecurityProvider security, Session s ) {
		super( security, s );
	}	
	
  // -----------------------------------------------------------------
  // Getters/Setters. 
  // -----------------------------------------------------------------
	
	public String getAccountId() {
		return _accountId;
	}
	
	public String getQuery() {
		// Put here rather than in the constructor because the id arrives later, through
		// setAccountId.
		getParameters().put( "accountId", getAccountId() );
		// Joining the attribute map and pinning the joined row to creationDate makes attribs that
		// one value, which the order clause then sorts by.
		return new StringBuffer()
			.append( "join infobit.attributes as attribs " )
			.append( "where infobit.attributes['creationDate'] = attribs " )
			.append( "and infobit.attributes['accountId'] = :accountId" ) 
			.append( " and infobit.attributes['type'] = 'calendar' order by attribs desc" )
			.toString();
	}
		
	// -----------------------------------------------------------------
	// Other methods. 
	// -----------------------------------------------------------------
	
	public void setAccountId( String accountId ) {
		_accountId = accountId;
	}
		
}
