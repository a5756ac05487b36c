package com.cyteto.webgui.action;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;
import webwork.action.ServletRequestAware;

/** invalidate session for a certain login and set user to not loggin */

public class SessionInvalidatorAction extends ActionSupport implements ServletRequestAware {

    /* ---------- fields ---------- */

    private String _loggin;

    private HttpServletRequest _servletRequest;

    /* ---------- getter / setter ---------- */

    public String getLoggin() {

        return _loggin;

    }

    public HttpServletRequest getServletRequest() {

        return _servletRequest;

    }

    /* ---------- setter ---------- */

    public void setLoggin( String loggin ) {

        this._loggin = loggin;

    }

    public void setServletRequest( HttpServletRequest servletRequest ) {

        this._servletRequest = servletRequest;

    }//eof set servlet-request

    /* ---------- methods ---------- */

    public String doExecute() throws Exception {

        if ( getServletRequest() != null ) {

            if ( getServletRequest().getSession() != null ) {

                getServletRequest().getSession().invalidate();

                ActionContext.getContext();
                
                ActionContext.getApplication().put( getLoggin(), "false" );

            } //eof if session !null

        } //eof if servletrequest

        return SUCCESS;

    }//eof do execute
}
