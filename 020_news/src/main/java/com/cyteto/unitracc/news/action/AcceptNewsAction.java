package com.cyteto.unitracc.news.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

/**
 * Differs from NewsStatusAction only in getValue, which returns "publish".
 */
public class AcceptNewsAction  extends NewsStatusAction {

	public AcceptNewsAction(InfobitManager provider,
			EditorialOfficeNotification notification) {
		super(provider, notification);
	}

	public String getValue() {
		return "publish";
	}

}
