/*
 * Adds no behaviour to RemoveInfobitAction; it only passes the InfobitManager it is constructed
 * with on to that superclass.
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.RemoveInfobitAction;

public class RemoveControlAction extends RemoveInfobitAction {

    public RemoveControlAction( InfobitManager infobitManager ) {
        super( infobitManager );
    }


}
