package com.cyteto.user;

/**
 * CircularDependencyException
 * occurs when trying to build a cycle in the group dependency graph
 */
public class CircularDependencyException extends EntityException {
  public CircularDependencyException() {
  }
  public CircularDependencyException(String s) {
    super(s);
  }
  /**
   * Passes message and cause to EntityException, so a handler for EntityException also catches
   * this one.
   */
  public CircularDependencyException(String s, Throwable throwable) {
    super(s, throwable);
  }
  public CircularDependencyException(Throwable throwable) {
    super(throwable);
  }
}
