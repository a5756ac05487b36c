/*
 * Removes a forum through the generic infobit removal action. It passes the manager to that action
 * and also keeps its own reference, which getInfobitManager exposes.
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.RemoveInfobitAction;

public class RemoveForumAction extends RemoveInfobitAction {

    private InfobitManager _infobitManager;

    public RemoveForumAction( final InfobitManager infobitManager ) {
        super( infobitManager );
        setInfobitManager( infobitManager );
    }

    public InfobitManager getInfobitManager() {
        return _infobitManager;
    }

    public void setInfobitManager( final InfobitManager manager ) {
        _infobitManager = manager;
    }
}
