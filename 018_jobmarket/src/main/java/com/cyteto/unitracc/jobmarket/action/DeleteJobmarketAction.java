/*
 * Removes jobmarket infobits through the inherited remove behaviour, and keeps its own reference
 * to the InfobitManager it was built with, readable and replaceable through its accessors.
 */
package com.cyteto.unitracc.jobmarket.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.RemoveInfobitAction;

/**
 * Deletes Jobmarket infobits.
 */

public class DeleteJobmarketAction extends RemoveInfobitAction {


    private InfobitManager _infobitManager;

    // Constructor -----------------------------------------------------------------------------------------------------

    public DeleteJobmarketAction(
            InfobitManager infobitManager) {

        super(infobitManager);
        // Stored here as well as in the superclass, so getInfobitManager returns the same instance
        // that was passed to super.
        setInfobitManager(infobitManager);
    }

    /**
     * @return Returns the infobitManager.
     */

    public InfobitManager getInfobitManager() {

        return _infobitManager;
    }

    /**
     * @param infobitManager The infobitManager to set.
     */

    public void setInfobitManager(
            InfobitManager infobitManager) {

        this._infobitManager = infobitManager;
    }
}
