package com.cyteto.lms.common;

/**
 * Thrown by the managers and selectors when the persistence store fails.
 */
public class EducatorStorageException extends Exception {

  public EducatorStorageException( String msg ) {
    super( msg );
  }


  public EducatorStorageException( Throwable cause ) {
    super( cause );
  }
}
