/*
 * Selects news entries tied to one account, newest first: the query filters on the accountId
 * attribute and sorts by the joined creationDate attribute. setAccountId supplies the value for
 * the :accountId placeholder.
 */
package com.cyteto.unitracc.news.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AccountNewsSelector extends AbstractInfobitSelector {
	
	
	private String _accountId;
	

	
	public AccountNewsSelector( SecurityProvider security, Session session ) {
	  super( security, session );
	}

	
	public String getAccountId() {
		return _accountId;
	}

	
	public String getQuery() {
		
		return new StringBuffer()
	    .append( "join infobit.attributes as attribs "
	              + "where infobit.attributes['creationDate'] = attribs and "
	              + "infobit.attributes['accountId'] = :accountId" ) 
	    .append( " and infobit.attributes['type'] = 'news' "
	  			+ "order by attribs desc" )
	  .toString();
		
	}


	public void setAccountId(String accountId) {
		_accountId = accountId;
		// A null id removes the binding instead of storing null, so the parameter map holds the
		// key only while an id is set.
		if( accountId != null ) {
			getParameters().put( "accountId", accountId );
		}
		else {
			getParameters().remove( "accountId" );
		}
	}
	
	
}
