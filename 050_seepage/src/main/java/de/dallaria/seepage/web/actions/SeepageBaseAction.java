package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.web.beans.session.SeepageSessionAttribs;

import java.util.Map;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * Base of the seepage actions: commands (alias!cmd) call the doCmd methods, and the state of the
 * seepage pages lives in the session attributes.
 */
public abstract class SeepageBaseAction extends ActionSupport implements CommandDriven
{
  private static final String SESSION_KEY = SeepageSessionAttribs.class.getName();

  private SeepageSessionAttribs sessionAttribs;

  public SeepageBaseAction()
  {
    super();
  }

  /**
   * @return the session attributes, created in the HTTP session on first use
   */
  public SeepageSessionAttribs getSessionAttribs()
  {
    if (sessionAttribs == null)
    {
      Map session = ActionContext.getSession();
      sessionAttribs = (SeepageSessionAttribs) session.get(SESSION_KEY);
      if (sessionAttribs == null)
      {
        sessionAttribs = new SeepageSessionAttribs();
        session.put(SESSION_KEY, sessionAttribs);
      }
    }
    return sessionAttribs;
  }
}
