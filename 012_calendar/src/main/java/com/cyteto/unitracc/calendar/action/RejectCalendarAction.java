package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

/**
 * A status action that differs from the others only in the value it supplies.
 */
public class RejectCalendarAction extends CalendarStatusAction {

	/**
	 * Create object 
	 * @param infobitManager The infobit manager
	 */
	public RejectCalendarAction( InfobitManager infobitManager,
	                             EditorialOfficeNotification status ) {
		super( infobitManager, status );
	}

	/**
	 * Set status value reject
	 */
	public String getValue() {
		// The status value passed on by CalendarStatusAction for this action.
		return "reject";
	}
	
}
