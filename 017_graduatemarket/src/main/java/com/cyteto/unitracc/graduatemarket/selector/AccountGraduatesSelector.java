/*
 * Selects infobits typed 'graduatemarket' whose accountId attribute equals the bound :accountId,
 * ordered descending by the joined attribute that the where clause ties to the 'date' entry.
 */
package com.cyteto.unitracc.graduatemarket.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class AccountGraduatesSelector extends AbstractInfobitSelector {

	private String _accountId;


	public AccountGraduatesSelector(
			SecurityProvider security,
			Session session ) {
		super( security, session );
	}


	public String getAccountId() {
		return _accountId;
	}


	public String getQuery() {
		// Writes to standard error each time the query is built.
		System.err.println( "getAccountId " + getAccountId() );

                // the account id is bound as the named parameter :accountId
                return "join infobit.attributes as attribs where infobit.attributes['date'] = attribs and infobit.attributes['accountId'] = :accountId and infobit.attributes['type'] = 'graduatemarket' order by attribs desc";
	}

        
	/**
	 * The parameter is registered only here, so this must be called before the selector runs.
	 */
	public void setAccountId( String accountId ) {
		_accountId = accountId;
		getParameters().put( "accountId", accountId );
	}
}
