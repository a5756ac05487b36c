/*
 * Deletes the logged search term set through setTerm, using the search logging manager, then stops
 * and restarts the session lifecycle given to the constructor.
 */
package com.cyteto.unitracc.admin.action.search;

import com.cyteto.unitracc.loggings.search.SearchLogging;
import com.cyteto.unitracc.loggings.search.SearchLoggingManager;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionSupport;

/**
 * An action for a already succeeded search term to be removed from the list.
 */
public class RemoveSearchLogAction extends ActionSupport {
    private SessionLifecycle _provider;
    private SearchLoggingManager _searchLoggingManager;
    private String _term;

    public RemoveSearchLogAction(SearchLoggingManager searchLoggingManager, SessionLifecycle provider) {
        setProvider(provider);
        setSearchLoggingManager(searchLoggingManager);
    }

    public SearchLoggingManager getSearchLoggingManager() {
        return _searchLoggingManager;
    }

    public String getTerm() {
        return _term;
    }

    public SessionLifecycle getProvider() {
        return _provider;
    }
    
    public void setSearchLoggingManager(SearchLoggingManager searchLoggingManager) {
        _searchLoggingManager = searchLoggingManager;
    }

    public void setTerm(String term) {
        _term = term;
    }

    public void setProvider(SessionLifecycle provider) {
        _provider = provider;
    }

    /**
     * Method for really removing the search log.
     *
     * @throws java.lang.Exception
     * @return the result
     */
    public String doExecute() throws Exception {
        try {
            // This local named log lives only in the try block, so log in the catch block refers
            // to the inherited logger.
            SearchLogging log = getSearchLoggingManager().getSearchLoggingByTerm(getTerm());
            getSearchLoggingManager().removeSearchLogging(log);
            // The restart happens only after the removal call returns without an exception.
            getProvider().stop();
            getProvider().start();
            return SUCCESS;
        } catch(Exception ex) {
            // A failure returns ERROR rather than SUCCESS, after the message is added and the
            // exception logged.
            addErrorMessage("Term kann nicht gelöscht werden:" + ex);
            log.error("Error while term removal: ", ex);
            return ERROR;
        }
    }
}
