package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

/**
 * A status action that differs from the others only in the value it supplies.
 */
public class LockOwnCalendarAction extends CalendarStatusAction {

	/**
	 * Create object 
	 * @param infobitManager The infobit manager
	 */
	public LockOwnCalendarAction( InfobitManager infobitManager,
	                                    EditorialOfficeNotification status ) {
		super( infobitManager, status );
	}

	/**
	 * Set status value edit
	 */
	public String getValue() {
		// The status value passed on by CalendarStatusAction for this action.
		return "edit";
	}
	
}
