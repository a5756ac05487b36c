/*
 * Default Agent that holds either a direct JDBC connection or a FailoverDataSourceConnection
 * provider, together with the current Request and a cap on list length. getRecommendationList
 * hands back whatever createList returns; here that is null, and subclasses override it and bound
 * their lists with getMaxListLength. The subclasses shown use the provider when it is set and fall
 * back to _con otherwise.
 */
package com.cyteto.agentsystem;

import com.cyteto.agentsystem.datasource.FailoverDataSourceConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import webwork.action.ActionContext;

public class BaseAgent implements Agent {

  private static final Log _log = LogFactory.getLog(BaseAgent.class);
  /**
   * Connection to backend db
   */
  protected Connection _con = null;
  /**
   * Null unless set by the provider constructor or setProvider; a non-null value makes subclasses
   * prepare their statements on it instead of _con.
   */
  FailoverDataSourceConnection provider;
  private Request _request;
  /**
   * Default of 1000 entries. Subclasses stop reading rows at this count, and a value of zero or
   * less gives them empty lists.
   */
  private int _maxListLength = 1000;

  /**
   * Failure is only logged and leaves _con null, so a subclass that then prepares statements on
   * _con gets a NullPointerException.
   */
  public BaseAgent(String dbName, String dbUser, String dbPasswd) {
    try {
      Class.forName("org.gjt.mm.mysql.Driver");
      _con = DriverManager.getConnection(dbName, dbUser, dbPasswd);
    } catch (Exception e) {
      _log.fatal(e);
    }
  }

  public BaseAgent(FailoverDataSourceConnection provider) {
    setProvider(provider);
  }

  public BaseAgent() {
  }

  public FailoverDataSourceConnection getProvider() {
    return this.provider;
  }

  public List getRecommendationList() throws Exception {
    return createList();
  }


  /**
   * @return Request
   */
  public Request getRequest() {
    HttpServletRequest real = ActionContext.getRequest();
    // Each call inside a request overwrites _request with the "name" parameter, which may be null.
    // Without a request the value from setRequest is kept.
    if (real != null) {
      HttpServletRequestWrapper request = new HttpServletRequestWrapper(real);
      String reqId = request.getParameter("name");
      _request = new Request(reqId);
    }
    return _request;
  }

  public int getMaxListLength() {
    return _maxListLength;
  }

  public void setProvider(FailoverDataSourceConnection provider) {
    this.provider = provider;
  }

  public void setRequest(String pId) {
    _request = new Request(pId);
  }

  public void setMaxListLength(int max) {
    _maxListLength = max;
  }

  /**
   * Returns null, which getRecommendationList passes on unchanged unless a subclass overrides this
   * method.
   */
  public List createList() throws Exception {
    return null;
  }
}
