/*
 * Adds no members of its own; every command it handles comes from RemoveInfobitAction, built with
 * the given InfobitManager.
 */
package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.RemoveInfobitAction;

public class DeletePartnerAction
		extends RemoveInfobitAction {

    /**
     * Constructor for the DeletePartnerAction
     */
    public DeletePartnerAction(InfobitManager infobitManager) {

        super(infobitManager);
    }
}
