/*
 * Sets a calendar infobit's "status" attribute to "publish" through CalendarStatusAction; no
 * editorial notification is sent, because that happens only for "check".
 */
package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

public class AcceptCalendarAction extends CalendarStatusAction
{

	public AcceptCalendarAction (final InfobitManager infobitManager,
			EditorialOfficeNotification status)
	{
		super(infobitManager, status);
	}

	public String getValue ()
	{
		return "publish";
	}

}
