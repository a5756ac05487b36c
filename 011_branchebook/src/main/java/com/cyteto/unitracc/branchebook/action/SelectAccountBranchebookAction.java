package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.branchebook.selector.AccountBranchebooksSelector;

import webwork.action.CommandDriven;

/**
 * Selects the branchebooks that belong to one account. The selector goes to the superclass and is
 * also kept here, so the account id can be set on it.
 */
public class SelectAccountBranchebookAction extends SelectInfobitAction
        implements CommandDriven {

    /**
     * the current accountId
     */
    private String _accountId;

    /**
     * The Selector
     */
    private AccountBranchebooksSelector _accontSelector;

    /**
     * Creates a new instance of SelectAccountBranchebookAction
     */
    public SelectAccountBranchebookAction(AccountBranchebooksSelector accountBranchebookSelector) {
        super(accountBranchebookSelector);
        setAccontSelector(accountBranchebookSelector);
    }

    /**
     * Returns the Instance of the Selector
     */
    public AccountBranchebooksSelector getAccontSelector() {
        return _accontSelector;
    }

    /**
     * Returns the current accountId
     */
    public String getAccountId() {
        return _accountId;
    }

    /**
     * Sets the AccountSelector
     */
    public void setAccontSelector(AccountBranchebooksSelector accountSelector) {
        _accontSelector = accountSelector;
    }

    /**
     * Sets the AccountId
     */
    public void setAccountId(String accountId) {
        _accountId = accountId;
    }

    /**
     * Selects the branchebooks of the current account
     */
    public String doSelect() throws Exception {

        System.err.println("getAccountId ACTION " + getAccountId());

        // The account id has to be on the selector before select() runs. A null id is passed on
        // unchanged.
        getAccontSelector().setAccountId(getAccountId());
        select(getAccontSelector());
        return "success";
    }
}
