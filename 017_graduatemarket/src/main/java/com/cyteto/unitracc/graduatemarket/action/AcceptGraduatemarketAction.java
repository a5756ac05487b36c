package com.cyteto.unitracc.graduatemarket.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

/**
 * Status action whose value is always "publish"; everything else comes from
 * GraduatemarketStatusAction.
 */
public class AcceptGraduatemarketAction extends GraduatemarketStatusAction {

	public AcceptGraduatemarketAction( InfobitManager infobitManager, EditorialOfficeNotification status ) {
		super( infobitManager, status );
	}

	public String getValue() {
		return "publish";
	}
}
