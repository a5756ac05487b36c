package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.LoadInfobitAction;

/** a base class for all action delivering a result as a instance of some infobit */
public abstract class BaseLoaderAction extends LoadInfobitAction {
    /** infobitmanager */
    private InfobitManager _infobitManager;

    /** constructor */
    public BaseLoaderAction(InfobitManager infobitManager) {
        super(infobitManager);
        // The manager is also kept in this class's own field. It is stored through the overridable
        // setter, so a subclass override of setInfobitManager sees the constructor's value.
        setInfobitManager(infobitManager);
    }

    /** returns the infobit manager */
    public InfobitManager getInfobitManager() {
        return _infobitManager;
    }

    /** sets the infobit manager */
    public void setInfobitManager(InfobitManager infobitManager) {
        _infobitManager = infobitManager;
    }
}
