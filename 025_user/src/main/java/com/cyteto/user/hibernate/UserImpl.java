/*
 * A user entity that adds a stored password hash to EntityImpl and holds the named-query names
 * that HibernateUserManager uses to find users.
 */
package com.cyteto.user.hibernate;

import com.cyteto.user.User;

class UserImpl extends EntityImpl implements User {

  public static final String USER_BY_NAME = "userByName";

  public static final String ALL_USERS = "allUsers";

  public static final String USERS_BY_PROPERTY = "userByProperty";

  public static final String USER_BY_ACCOUNTID = "userByAccountId";

  private String _passwordHash;

  public String getPasswordHash() {
    return _passwordHash;
  }

  public void setPasswordHash(String passwordHash) {
    _passwordHash = passwordHash;
  }

}
