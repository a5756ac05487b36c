package com.cyteto.unitracc.graduatemarket.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.calendar.action.CalendarStatusAction;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

/**
 * Status action whose value is always "publish"; everything else comes from
 * CalendarStatusAction.
 */
public class AcceptGraduatemarketAction extends CalendarStatusAction {

	public AcceptGraduatemarketAction( InfobitManager infobitManager, EditorialOfficeNotification status ) {
		super( infobitManager, status );
	}

	public String getValue() {
		return "publish";
	}
}
