/*
 * Authenticates a login and keeps per-user lockout and expiry data in a UserStatus bean, which
 * UserManager loads and saves for that user. doExecute refuses a login already recorded in
 * LoginState, then checks the lock time and the failure count, then verifies the password through
 * UserIdentity. On success it may strip expired group memberships before saving the updated
 * status. It also renews the session id, records it in LoginState, clears the cache and re-sends
 * the session cookie. A login with no matching user returns INPUT without touching any state.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.security.user.UserIdentity;
import com.cyteto.unitracc.user.beans.Cache;
import com.cyteto.unitracc.user.beans.LoginState;
import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.unitracc.user.beans.UserStatus;
import com.cyteto.user.Democode;
import com.cyteto.user.DemocodeManager;
import com.cyteto.user.Group;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

public class LoginAction extends ActionSupport
{

  public static final String EMPTY = "";

  /**
   * Group names kept out of the list of memberships that an expired account loses.
   */
  public static final String PORTAL = "portal";

  public static final String NOBODY = "nobody";

  private UserManager _userManager;

  private String _login;

  private Cache _cache;

  private String _password;

  private UserIdentity _userIdentity;

  /**
   * Failures allowed before lockout: the count must exceed 3, so the fourth consecutive failure
   * returns maxAttempts.
   */
  private int _maxAttempts = 3;

  /**
   * Lock time in milliseconds: 15 * 60 * 1000 = 900000, which is 15 minutes.
   */
  private long _lockoutDuration = 15 * 60 * 1000L;

  /**
   * Shared status bean that doExecute fills through loadBean and saves back after its changes.
   */
  private UserStatus _userStatus;

  private LoginState _loginState;

  private DemocodeManager _democodeManager;

  public LoginAction(
      UserIdentity userIdentity,
      UserManager userManager,
      DemocodeManager democodeManager,
      UserStatus userStatus,
      Cache cache,
      LoginState state )
  {
    setUserIdentity( userIdentity );
    setUserManager( userManager );
    setDemocodeManager( democodeManager );
    setUserStatus( userStatus );
    setCache( cache );
    setLoginState( state );
  }

  /**
   * @return the democodeManager
   */
  public DemocodeManager getDemocodeManager()
  {
    return _democodeManager;
  }

  /**
   * @return the loginState
   */
  public LoginState getLoginState()
  {
    return _loginState;
  }

  /**
   * @return the cache
   */
  public Cache getCache()
  {
    return _cache;
  }

  /**
   * @return the userStatus
   */
  public UserStatus getUserStatus()
  {
    return _userStatus;
  }

  /**
   * @return the userIdentity
   */
  public UserIdentity getUserIdentity()
  {
    return _userIdentity;
  }

  /**
   * @return the login
   */
  public String getLogin()
  {
    return _login;
  }

  /**
   * @return the userManager
   */
  public UserManager getUserManager()
  {
    return _userManager;
  }

  /**
   * @return the password
   */
  public String getPassword()
  {
    return _password;
  }

  /**
   * @param democodeManager
   *          the democodeManager to set
   */
  public void setDemocodeManager( DemocodeManager democodeManager )
  {
    _democodeManager = democodeManager;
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
   * @param cache
   *          the cache to set
   */
  public void setCache( Cache cache )
  {
    _cache = cache;
  }

  /**
   * @param userStatus
   *          the userStatus to set
   */
  public void setUserStatus( UserStatus userStatus )
  {
    _userStatus = userStatus;
  }

  /**
   * @param userIdentity
   *          the userIdentity to set
   */
  public void setUserIdentity( UserIdentity userIdentity )
  {
    _userIdentity = userIdentity;
  }

  /**
   * @param login
   *          the login to set
   */
  public void setLogin( String login )
  {
    _login = login;
  }

  /**
   * @param userManager
   *          the userManager to set
   */
  public void setUserManager( UserManager userManager )
  {
    _userManager = userManager;
  }

  /**
   * @param password
   *          the password to set
   */
  public void setPassword( String password )
  {
    _password = password;
  }

  /**
   * Loads the user's status into a fresh bean, leaving the shared one untouched, and returns true
   * only when the stored logged-in flag is off.
   */
  public boolean signOn( User user ) throws Exception
  {
    UserStatus status = new UserStatus();
    getUserManager().loadBean( user,
        "com.cyteto.unitracc.user.beans.UserStatus", status );
    if ( status.getIsLogedIn() )
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see webwork.action.ActionSupport#doExecute()
   */
  public String doExecute() throws Exception
  {

    long now = new Date().getTime();
    UserManager manager = getUserManager();
    // get user
    User user = manager.getUser( getLogin() );

    // Runs before the user is null-checked, so a name already held in LoginState gets doubleLogIn
    // even when no user matches it.
    if ( getLoginState().isLoggedIn( getLogin() ) )
    {
      return "doubleLogIn";
    }

    // check if login data correct
    if ( user != null )
    {
      // check disabledTill
      manager.loadBean( user,
          "com.cyteto.unitracc.user.beans.UserStatus",
          getUserStatus() );

      // A positive lock time still in the future ends the attempt. A past one is cleared together
      // with the failure count, so an expired lock starts a fresh series.
      if ( getUserStatus().getDisabledTill() > 0 )
      {
        if ( now < getUserStatus().getDisabledTill() )
        {
          // disabled
          return "disabledTill";
        }
        // reset
        getUserStatus().setDisabledTill( 0 );
        getUserStatus().setAttempts( 0 );
      }

      // Reached with a count above the limit, e.g. attempts 4 after four failures: the lock is set
      // to now plus 15 minutes and saved, and the password is not checked.
      if ( getUserStatus().getAttempts() > _maxAttempts )
      {
        // disable
        getUserStatus().setDisabledTill( now + _lockoutDuration );
        manager.saveBean( user,
            "com.cyteto.unitracc.user.beans.UserStatus",
            getUserStatus() );
        return "maxAttempts";
      }
      // check user identity
      getUserIdentity().identify( manager, getLogin(), getPassword() );
      // A bad password, or a lock time that is still non-zero here, increments attempts and saves
      // the count before answering. Trace: 3 stored failures plus this one give 4, which exceeds 3
      // and returns maxAttempts; the lock itself is written on the next attempt.
      if ( !getUserIdentity().hasIdentity()
          || getUserStatus().getDisabledTill() != 0 )
      {
        getUserStatus().setAttempts( getUserStatus().getAttempts() + 1 );
        manager.saveBean( user,
            "com.cyteto.unitracc.user.beans.UserStatus",
            getUserStatus() );
        if ( getUserStatus().getAttempts() > _maxAttempts )
        {
          return "maxAttempts";
        }
        return "error";
      }
      // login ok

      manager.loadBean( user,
          "com.cyteto.unitracc.user.beans.UserProfile",
          new UserProfile() );
      // Collects the names of the user's groups; remove(Object) below drops only the first
      // occurrence of portal and of nobody.
      Collection<Group> packages = user.getGroups();
      List<String> list = new ArrayList<String>( packages.size() );
      Group groupItem;
      Iterator<Group> iter = packages.iterator();
      while ( iter.hasNext() )
      {
        groupItem = iter.next();
        list.add( groupItem.getName() );
      }

      if ( list.contains( PORTAL ) )
      {
        list.remove( PORTAL );
      }
      if ( list.contains( NOBODY ) )
      {
        list.remove( NOBODY );
      }

      // check package expiration

      if ( getUserStatus().getExpires() != 0 )
      {
        // An expiry of 0 means none. Once now is past the expiry, the user leaves every collected
        // group, the democode stored as the status code is marked invalid when it is found, and
        // duration is set to -1.
        long expires = getUserStatus().getExpires();
        if ( now > expires )
        {
          Iterator<String> memberIterator = list.iterator();
          while ( memberIterator.hasNext() )
          {
            Group group = manager.getGroup( memberIterator.next() );
            manager.removeMember( group, user );
          }

          Democode democode = getDemocodeManager().getDemocodeByCode(
              getUserStatus().getCode() );
          if ( democode != null )
          {
            getDemocodeManager().updateDemocodeValid(
                democode, false );
          }
          getUserStatus().setDuration( -1 );
        }
        list.clear();
      }

      // Success resets the failure count and the lock and marks the user logged in; activated is
      // stamped only while it is still 0.
      getUserStatus().setLastLogin( now );
      getUserStatus().setAttempts( 0 );
      getUserStatus().setDisabledTill( 0 );
      getUserStatus().setIsLogedIn( true );

      if ( getUserStatus().getActivated() == 0 )
      {
        getUserStatus().setActivated( now );
      }

      // Without a servlet request, no session id is renewed or recorded, and setCookie also does
      // nothing.
      if ( ServletActionContext.getRequest() != null )
      {
        // The id is renewed before it is stored, so LoginState holds the new id rather than the
        // one used before login.
        String sessionId = renewSessionId( ServletActionContext.getRequest() );
        getLoginState().putLogin( sessionId, getLogin() );
      }
      manager.saveBean( user,
          "com.cyteto.unitracc.user.beans.UserStatus",
          getUserStatus() );
      // The injected cache is emptied after every successful login.
      getCache().clear();
      setCookie();
      return SUCCESS;
    }

    return INPUT;
  }

  /**
   * A new id for the same session (Servlet 3.1 changeSessionId, called by name as the code
   * compiles against 2.4): its attributes and session container stay, and no session ends.
   */
  private String renewSessionId( HttpServletRequest request ) throws Exception
  {
    // Makes sure a session exists, because changeSessionId throws IllegalStateException on a
    // request without one.
    request.getSession();
    return (String) HttpServletRequest.class.getMethod( "changeSessionId", new Class[0] )
        .invoke( request, new Object[0] );
  }

  /**
   * Sends the current, renewed session id as a persistent cookie, scoped to the context path or to
   * "/" for the root context, so it lasts 86400 seconds across browser restarts.
   */
  private void setCookie()
  {
    if ( ServletActionContext.getRequest() != null )
    {
      String sId = ServletActionContext.getRequest().getSession().getId().toString();
      String contextPath = ServletActionContext.getRequest().getContextPath();
      Cookie cookie = new Cookie( "JSESSIONID", sId );

      if ( contextPath == null || contextPath.trim().length() == 0 )
      {
        contextPath = "/";
      }
      cookie.setPath( contextPath );

      // ein Tag
      cookie.setMaxAge( 1 * 24 * 60 * 60 );

      ServletActionContext.getResponse().addCookie( cookie );
    }
  }
}
