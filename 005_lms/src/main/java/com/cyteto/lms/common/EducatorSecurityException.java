package com.cyteto.lms.common;

/**
 * Thrown when the acting user may not change an entity.
 */
public class EducatorSecurityException extends Exception {

  public EducatorSecurityException( String msg ) {
    super( msg );
  }


  public EducatorSecurityException( Throwable cause ) {
    super( cause );
  }
}
