package com.cyteto.user;

/**
 * DuplicateEntityException
 * occurs when a name, account id or code is already taken
 */
public class DuplicateEntityException extends EntityException {
  public DuplicateEntityException(String s) {
    super(s);
  }
}
