package com.cyteto.user;

/**
 * SecurityException
 * occurs when the caller may not read or change an entity; an EntityException,
 * so handlers for EntityException also catch it
 */
public class SecurityException extends EntityException {
  public SecurityException() {
  }
  public SecurityException(String s) {
    super(s);
  }
  public SecurityException(String s, Throwable throwable) {
    super(s, throwable);
  }
  public SecurityException(Throwable throwable) {
    super(throwable);
  }
}
