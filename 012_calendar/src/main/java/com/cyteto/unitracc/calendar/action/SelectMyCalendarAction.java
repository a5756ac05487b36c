/*
 * Hands a MyCalendarsSelector to SelectInfobitAction, whose inherited selection logic decides
 * which infobits are listed; nothing else is added.
 */
package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.calendar.selector.MyCalendarsSelector;

public class SelectMyCalendarAction extends SelectInfobitAction {

	/**
	 * Constructor
	 * @param selector
	 */
	public SelectMyCalendarAction(MyCalendarsSelector selector) {
		super( selector );
	}

}
