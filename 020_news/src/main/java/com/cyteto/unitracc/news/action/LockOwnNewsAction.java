package com.cyteto.unitracc.news.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

/**
 * Differs from NewsStatusAction only in always returning the value "edit".
 */
public class LockOwnNewsAction extends NewsStatusAction {

    public LockOwnNewsAction(InfobitManager infobitManager, EditorialOfficeNotification status) {
        super(infobitManager, status);
    }

    public String getValue() {
        return "edit";
    }
}
