/*
 * Hands an AllCalendarsSelector to SelectInfobitAction, whose inherited selection logic decides
 * which infobits are listed; nothing else is added.
 */
package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.calendar.selector.AllCalendarsSelector;

public class SelectCalendarAction extends SelectInfobitAction {

	/**
	 * Constructor
	 * @param selector
	 */
	public SelectCalendarAction(AllCalendarsSelector selector) {
		super( selector );
	}

}
