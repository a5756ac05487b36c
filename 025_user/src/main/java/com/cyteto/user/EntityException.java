package com.cyteto.user;

/**
 * EntityException
 * occurs when an entity (user, group, property or democode) can not be
 * found, stored or changed
 */
public class EntityException extends Exception {
  public EntityException() {
  }
  public EntityException(String s) {
    super(s);
  }
  public EntityException(String s, Throwable throwable) {
    super(s, throwable);
  }
  public EntityException(Throwable throwable) {
    super(throwable);
  }
}
