/*
 * Checked exception that extends Exception directly, not EducatorException, so catching
 * EducatorException does not catch it.
 */
package com.cyteto.educator.common;

public class ServiceMailException extends Exception {

  public ServiceMailException() {
    super();
  }


  public ServiceMailException( String msg ) {
    super( msg );
  }


  public ServiceMailException( String msg, Throwable cause ) {
    super( msg, cause );
  }


  public ServiceMailException( Throwable cause ) {
    super( cause );
  }

}
