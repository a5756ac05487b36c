/*
 * Lists the articles of one account by passing the requested account id to the account selector
 * before the inherited selection runs.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.article.selector.AccountArticlesSelector;

import webwork.action.CommandDriven;

public class SelectAccountArticlesAction
extends SelectInfobitAction
implements CommandDriven{

    /**
     * The same selector that is given to super, kept here so its account id can be set.
     */
    private AccountArticlesSelector _accontSelector;
    private String _accountId;
    
    public SelectAccountArticlesAction( AccountArticlesSelector selector ) {
        super( selector );
        setAccontSelector( selector );
    }
    
    public AccountArticlesSelector getAccontSelector() {
        return _accontSelector;
    }
    
    public String getAccountId() {
        return _accountId;
    }
    
    public void setAccontSelector( AccountArticlesSelector accontSelector ) {
        this._accontSelector = accontSelector;
    }
    
    public void setAccountId( String accountId ) {
        this._accountId = accountId;
    }
    
    public String doSelect()
    throws Exception {
        
        System.err.println("getAccountId ACTION "+getAccountId());
        // Must come before select so the selector uses this id; a null id is passed on unchanged.
        getAccontSelector().setAccountId(getAccountId());
        select( getAccontSelector() );
        return SUCCESS;
    }

}
