package com.cyteto.security.user;

import com.cyteto.security.Identity;
import com.cyteto.user.EntityException;
import com.cyteto.user.UserManager;

/**
 * Identity of a session, set by checking login and password against the
 * UserManager. After setHasIdentity(false) the login is kept, so that state
 * saved at the end of the session still finds its user.
 */
public class UserIdentity implements Identity {

  private String _identity;

  private boolean _hasIdentity;

  /**
   * identify
   * the user becomes the identity if the password is right, else the identity
   * is cleared
   */
  public void identify( UserManager manager, String login, String password )
                       throws EntityException {
    if ( manager.authenticate( login, password ) != null ) {
      _identity = login;
      _hasIdentity = true;
    }
    else {
      _identity = null;
      _hasIdentity = false;
    }
  }

  public String getIdentity() {
    return _identity;
  }

  public boolean hasIdentity() {
    return _hasIdentity;
  }

  public void setHasIdentity( boolean hasIdentity ) {
    _hasIdentity = hasIdentity;
  }
}
