/*
 * Lets the user pick an infobit by passing the injected InfobitsSelector unchanged to the
 * inherited SelectInfobitAction.
 */
package com.cyteto.unitracc.presentation.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.presentation.selector.InfobitsSelector;

/**
 * Select an Infobit.
 */
public class InfobitSelectorAction extends SelectInfobitAction {

	public InfobitSelectorAction( InfobitsSelector selector ) {
		super( selector );
	}
	
}
