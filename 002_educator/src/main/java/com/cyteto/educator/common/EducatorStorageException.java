/*
 * Checked EducatorException subtype declared by nearly every DAO method here; getBookings,
 * createCriteria and compare are the only ones without it.
 */
package com.cyteto.educator.common;

public class EducatorStorageException extends EducatorException {

  public EducatorStorageException() {
    super();
  }


  public EducatorStorageException( String msg ) {
    super( msg );
  }


  public EducatorStorageException( String msg, Throwable cause ) {
    super( msg, cause );
  }


  public EducatorStorageException( Throwable cause ) {
    super( cause );
  }
}
