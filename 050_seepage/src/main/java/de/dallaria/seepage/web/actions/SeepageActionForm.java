package de.dallaria.seepage.web.actions;

import webwork.action.ActionContext;

/**
 * A seepage form gives the workflow controllers the context of its request (upload, response).
 */
public interface SeepageActionForm
{
  public ActionContext getActionContext();
}
