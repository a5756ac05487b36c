package com.cyteto.educator.action;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.educator.util.Current;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * Base of the educator actions: holds the service and DAO factories and, for the actions that
 * edit over several requests, the session's Current objects.
 */
public class BaseEducatorAction extends ActionSupport implements CommandDriven {

    private ServiceFactory _serviceFactory;
    private DaoFactory _daoFactory;
    private Current _current;

    public BaseEducatorAction( ServiceFactory serviceFactory, DaoFactory daoFactory ) {
        _serviceFactory = serviceFactory;
        _daoFactory = daoFactory;
    }

    public ServiceFactory getServiceFactory() {
        return _serviceFactory;
    }

    public DaoFactory getDaoFactory() {
        return _daoFactory;
    }

    public Current getCurrent() {
        return _current;
    }

    public void setCurrent( Current current ) {
        _current = current;
    }

    /**
     * True for null and for a blank string.
     */
    protected boolean isEmpty( String value ) {
        return value == null || value.trim().length() == 0;
    }
}
