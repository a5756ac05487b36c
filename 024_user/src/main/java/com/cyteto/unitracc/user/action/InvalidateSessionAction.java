/*
 * Ends the HTTP session of the request that WebWork injects through ServletRequestAware and then
 * returns SUCCESS; with no injected request, nothing is invalidated.
 */
package com.cyteto.unitracc.user.action;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionSupport;
import webwork.action.ServletRequestAware;

public class InvalidateSessionAction extends ActionSupport implements
  ServletRequestAware {

  private HttpServletRequest _servletRequest;

  public HttpServletRequest getServletRequest() {
    return _servletRequest;
  }

  public void setServletRequest(HttpServletRequest servletRequest) {
    _servletRequest = servletRequest;
  }

  public String doExecute() throws Exception {

    if(getServletRequest() != null && getServletRequest().getSession() != null)
    getServletRequest().getSession().invalidate();
    
    return SUCCESS;

  }
}
