/*
 * Builds a query fragment listing the articles of one account, newest creation date first. Call
 * setAccountId before getQuery, because getQuery is what registers the id as a named parameter.
 */
package com.cyteto.unitracc.article.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AccountArticlesSelector
		extends AbstractInfobitSelector {
	
	private String _accountId;
	
	
	public AccountArticlesSelector (
			SecurityProvider security,
			Session session ) {
		super ( security, session );
	}
	
	
	public String getAccountId() {
		return _accountId;
	}

	
	public String getQuery() {
	
		// Without an account id, the literal null is compared in place of a bound parameter, and
		// no parameter is put.
		String accountPart = "null";
		
		if ( getAccountId() != null ) {
			getParameters().put("accountId", getAccountId());
			accountPart = ":accountId";
		}
		
		StringBuffer query = new StringBuffer();
		query.append(
				"join infobit.attributes as attribs " +
				"where infobit.attributes['creationDate'] = attribs " +
				"and infobit.attributes['accountId'] = " + accountPart + " " +
				"and infobit.attributes['type'] = 'article' " +
				"order by attribs desc" );
		return query.toString();
	}
	
	
	public void setAccountId ( String newAccountId ) {
		_accountId = newAccountId;
	}
}
