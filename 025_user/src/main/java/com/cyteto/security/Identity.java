package com.cyteto.security;

/**
 * The identified user of the current HTTP session.
 */
public interface Identity {

  /**
   * @return the login of the identified user, null if anonymous
   */
  public String getIdentity();
}
