/*
 * Hands a PublicCalendarsSelector to SelectInfobitAction, whose inherited selection logic decides
 * which infobits are listed; nothing else is added.
 */
package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.unitracc.calendar.selector.PublicCalendarsSelector;

public class SelectPublicCalendarAction extends SelectInfobitAction {

	/**
	 * Constructor
	 * @param selector
	 */
	public SelectPublicCalendarAction(PublicCalendarsSelector selector) {
		super( selector );
	}

}
