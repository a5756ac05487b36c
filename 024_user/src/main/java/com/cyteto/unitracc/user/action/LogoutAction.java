/*
 * Logs a user out. If the identity held by UserIdentity is among the values of LoginState's login
 * map, the entry for the current session id is removed, the identity flag is cleared, and any
 * JSESSIONID cookie is sent back with max age 0. The session is then invalidated in every case and
 * SUCCESS is returned.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.security.user.UserIdentity;
import com.cyteto.unitracc.user.beans.LoginState;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;
import webwork.action.ServletRequestAware;

public class LogoutAction extends ActionSupport implements ServletRequestAware
{

  private final static String COOKIE_NAME = "JSESSIONID";

  private UserIdentity _userIdentity;

  private LoginState _loginState;

  private HttpServletRequest _servletRequest;

  public LogoutAction( UserIdentity userIdentity, LoginState state )
  {
    setUserIdentity( userIdentity );
    setLoginState( state );
  }

  /**
   * @return the servletRequest
   */
  public HttpServletRequest getServletRequest()
  {
    // Returns the request from WebWork's action context rather than the field set by
    // setServletRequest.
    return ServletActionContext.getRequest();
  }

  /**
   * @return the loginState
   */
  public LoginState getLoginState()
  {
    return _loginState;
  }

  /**
   * @return the userIdentity
   */
  public UserIdentity getUserIdentity()
  {
    return _userIdentity;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * webwork.action.ServletRequestAware#setServletRequest(javax.servlet.
   * http.HttpServletRequest)
   */
  @Override
  public void setServletRequest( HttpServletRequest servletRequest )
  {
    _servletRequest = servletRequest;
  }

  /**
   * @param loginState
   *          the loginState to set
   */
  public void setLoginState( LoginState loginState )
  {
    _loginState = loginState;
  }

  /**
   * @param userIdentity
   *          the userIdentity to set
   */
  public void setUserIdentity( UserIdentity userIdentity )
  {
    _userIdentity = userIdentity;
  }

  public String doExecute() throws Exception
  {
    // get sessionId
    String sessionId = getServletRequest().getSession().getId();
    // clear LoginState
    // clear UserIdentity

    if ( getLoginState().getLoginsMap().containsValue(
        getUserIdentity().getIdentity() ) )
    {
      // The login is removed by the current session id, the same key under which LoginAction
      // stored the renewed id.
      getLoginState().removeLogin( sessionId );
      getUserIdentity().setHasIdentity( false );

      Cookie[] cookies = ServletActionContext.getRequest().getCookies();
      if ( cookies != null )
      {
        for ( int i = 0; i < cookies.length; i++ )
        {
          Cookie c = cookies[i];
          String cookieName = c.getName();
          if ( cookieName.equals( COOKIE_NAME ) )
          {
            // A max age of 0 tells the browser to delete the cookie once it receives it in the
            // response.
            c.setMaxAge( 0 );
            ServletActionContext.getResponse().addCookie( c );
          }
        }
      }
    }
    if ( getServletRequest() != null
        && getServletRequest().getSession() != null )
    {
      getServletRequest().getSession().invalidate();
    }
    return SUCCESS;
  }
}
