/*
 * Checked base for CircularDependencyException, EducatorSecurityException and
 * EducatorStorageException, so one catch covers those three; ServiceMailException does not extend
 * it.
 */
package com.cyteto.educator.common;

/**
 * Base class for the application exceptions.
 */
public class EducatorException extends Exception {

  public EducatorException() {
    super();
  }


  public EducatorException( String msg ) {
    super( msg );
  }


  public EducatorException( String msg, Throwable cause ) {
    super( msg, cause );
  }


  public EducatorException( Throwable cause ) {
    super( cause );
  }
}
