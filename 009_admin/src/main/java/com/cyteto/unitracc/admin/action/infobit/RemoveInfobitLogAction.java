/*
 * Admin actions that act on the stored log entry of one infobit, picked by its path: doRemove
 * deletes the entry, and doReset sets its count to zero and saves it. The manager and the session
 * lifecycle come from the constructor, and the path comes from setPath, which must run before
 * either command. After the change, each command stops and restarts the session lifecycle. Any
 * exception is caught, added as an error message and logged, and the command still returns
 * SUCCESS.
 */
package com.cyteto.unitracc.admin.action.infobit;

import com.cyteto.unitracc.loggings.infobit.InfobitLog;
import com.cyteto.unitracc.loggings.infobit.InfobitLogManager;
import com.cyteto.unitracc.loggings.infobit.hibernate.InfobitLogImpl;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * An action for removing or resetting the log of an already registered infobit.
 */
public class RemoveInfobitLogAction extends ActionSupport implements CommandDriven {
    private SessionLifecycle _provider;
    private InfobitLogManager _infobitLogManager;
    private String _path;

    public RemoveInfobitLogAction(InfobitLogManager infobitLogManager, SessionLifecycle provider) {
        setProvider(provider);
        setInfobitLogManager(infobitLogManager);
    }

    public InfobitLogManager getInfobitLogManager() {
        return _infobitLogManager;
    }

    public String getPath() {
        return _path;
    }

    public SessionLifecycle getProvider() {
        return _provider;
    }

    public void setInfobitLogManager(InfobitLogManager infobitLogManager) {
        _infobitLogManager = infobitLogManager;
    }

    public void setPath(String path) {
        _path = path;
    }

    public void setProvider(SessionLifecycle provider) {
        _provider = provider;
    }

    public String doRemove() throws Exception {
        try {
            InfobitLog infobitLog = getInfobitLogManager().getInfobitLogByPath(getPath());
            getInfobitLogManager().removeInfobitLog(infobitLog);
            // The provider is stopped only after the manager call returns without an exception,
            // then started again, so a session lifecycle is running when the command ends.
            getProvider().stop();
            getProvider().start();
            return SUCCESS;
        } catch(Exception ex) {
            addErrorMessage("Infobit Log kann nicht gelöscht werden:" + ex);
            log.error("Error while infobit log removal: ", ex);
            return SUCCESS;
        }
    }

    public String doReset() throws Exception {
        try {
            // The cast to the Hibernate class gives access to setCount; a log of another type
            // throws ClassCastException and a null result fails at setCount, both ending in the
            // catch block.
            InfobitLogImpl infobitLog = (InfobitLogImpl) getInfobitLogManager().getInfobitLogByPath(getPath());
            infobitLog.setCount(0);
            getInfobitLogManager().updateInfobitLog(infobitLog);
            getProvider().stop();
            getProvider().start();
            return SUCCESS;
        } catch(Exception ex) {
            addErrorMessage("Infobit Log kann nicht gelöscht werden:" + ex);
            log.error("Error while infobit log removal: ", ex);
            return SUCCESS;
        }
    }
}
