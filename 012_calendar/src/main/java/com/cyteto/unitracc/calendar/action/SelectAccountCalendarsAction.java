package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.calendar.selector.AccountCalendarsSelector;

import webwork.action.CommandDriven;

/**
 * Lists the calendars of the account whose id is set on this action.
 */
public class SelectAccountCalendarsAction extends SelectInfobitAction implements CommandDriven {

	private AccountCalendarsSelector _accontSelector;
	private String _accountId;


	/**
	 * Constructor
	 * @param selector
	 */
	public SelectAccountCalendarsAction(AccountCalendarsSelector selector) {
		super( selector );
		// The same selector instance is passed to the superclass, so setting the account id on it
		// changes what select reads.
		setAccontSelector( selector );
	}

	/**
	 * @return Returns the accontSelector.
	 */
	public AccountCalendarsSelector getAccontSelector() {
		return _accontSelector;
	}

	/**
	 * @return Returns the accountId.
	 */
	public String getAccountId() {
		return _accountId;
	}

    /**
	 * @param accontSelector The accontSelector to set.
	 */
	public void setAccontSelector(AccountCalendarsSelector accontSelector) {
		_accontSelector = accontSelector;
	}
	
	
	/**
	 * @param accountId The accountId to set.
	 */
	public void setAccountId(String accountId) {
		_accountId = accountId;
	}

	/**
	 * Select the calendars of the account
	 */
	public String doSelect() throws Exception {
		System.err.println("getAccountId ACTION " + getAccountId());
		
		// The account id must be on the selector before select runs; if none was set, null is
		// passed through.
		getAccontSelector().setAccountId(getAccountId());
        
		select(getAccontSelector());
		return SUCCESS;
	}
	
}
