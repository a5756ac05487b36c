/*
 * Base for agents managed through the PicoContainer Startable/Disposable lifecycle that each hold
 * one JDBC connection and the current request identifier. A connection may come from the
 * three-argument constructor through DriverManager. start() swaps it for one taken from the JNDI
 * DataSource "java:agent_eval_ds", and dispose() closes whatever is held. getRequest reads the
 * "name" parameter of the current WebWork request when there is one, and otherwise returns the
 * last Request given to setRequest. Subclasses supply logging.
 */
package com.cyteto.agentsystem;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.picocontainer.Disposable;
import org.picocontainer.Startable;

import webwork.action.ActionContext;

public abstract class AbstractHideAgent implements Startable, Disposable {

  private static final Log _log = LogFactory.getLog(AbstractHideAgent.class);
  /**
   * Connection to backend db
   */
  protected Connection _con = null;
  private Request _request;

  /**
   * On any failure the error is logged at fatal level and _con stays null; the constructor never
   * throws, so later use must expect a missing connection.
   */
  public AbstractHideAgent(String dbName, String dbUser, String dbPasswd) {
    try {
      Class.forName("org.gjt.mm.mysql.Driver");
      _con = DriverManager.getConnection(dbName, dbUser, dbPasswd);
    } catch (Exception e) {
      _log.fatal(e);
    }
  }

  public AbstractHideAgent() {
  }

  /**
   * whenever we need informations about request
   *
   * @return Request object
   */
  public Request getRequest() {
    HttpServletRequest real = ActionContext.getRequest();
    // Each call made during a servlet request replaces _request, even when "name" is absent and
    // the id is null. Outside a request the stored value is returned, which is null if setRequest
    // was never called.
    if (real != null) {
      HttpServletRequestWrapper request = new HttpServletRequestWrapper(real);
      String reqId = request.getParameter("name");
      _request = new Request(reqId);
    }
    return _request;
  }

  public void setRequest(String infoID) {
    _request = new Request(infoID);
  }

  public abstract void logging(HttpServletRequest realRequest) throws Exception;

  public void start() {
    try {
      Context initCtx = new InitialContext();
      DataSource ds = (DataSource) initCtx.lookup("java:agent_eval_ds");
      Connection con = ds.getConnection();
      // The old connection is closed only after the new one was obtained, so a failed lookup keeps
      // the existing connection in place.
      closeConnection();
      this._con = con;
    } catch (Exception e) {
      _log.fatal(e);
    }
  }

  public void stop() {
  }

  /**
   * The connection is released at the end, not at stop: a connection opened by the constructor
   * would not come back at the next start.
   */
  public void dispose() {
    closeConnection();
  }

  /**
   * Setting _con to null after closing means a second call does nothing; close errors are only
   * logged at warn level.
   */
  private void closeConnection() {
    if (_con != null) {
      try {
        _con.close();
      } catch (Exception e) {
        _log.warn(e);
      }
      _con = null;
    }
  }

}
