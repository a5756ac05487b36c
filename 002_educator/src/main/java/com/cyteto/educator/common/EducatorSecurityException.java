/*
 * Checked EducatorException subtype declared by many DAO create, update and remove methods,
 * usually next to EducatorStorageException.
 */
package com.cyteto.educator.common;

public class EducatorSecurityException extends EducatorException {

  public EducatorSecurityException() {

  }


  public EducatorSecurityException( String msg ) {
    super( msg );
  }


  public EducatorSecurityException( String msg, Throwable cause ) {
    super( msg, cause );
  }


  public EducatorSecurityException( Throwable cause ) {
    super( cause );
  }
}
