/*
 * Selects the branchebook infobits of one account, newest date first. The query names :accountId,
 * and the only code that fills it is setAccountId, so call that before the query runs.
 */
package com.cyteto.unitracc.branchebook.selector;

import com.cyteto.infobit.dao.AbstractInfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

/**
 * Selector for all branchebooks of a certain account.
 */
public class AccountBranchebooksSelector extends AbstractInfobitSelector {


  private String _accountId;


  public AccountBranchebooksSelector( SecurityProvider securityProvider, Session h ) {

    super( securityProvider, h );
  }


  /**
   * Return the account id.
   */
  public String getAccountId() {

    return _accountId;
  }


  public String getQuery() {

    // The join makes each infobit's 'date' attribute available as attribs, so the descending order
    // sorts by that date value.
    return "join infobit.attributes as attribs" +
    " where infobit.attributes['date'] = attribs" +
    " and infobit.attributes['accountId'] = :accountId" +
    " and infobit.attributes['type'] = 'branchebook' order by attribs desc";
  }


  /**
   * Set the account id.
   */
  public void setAccountId( String id ) {

    _accountId = id;
    // Keeps the getter value and the bound query parameter in step.
    getParameters().put( "accountId", id );
  }
}
