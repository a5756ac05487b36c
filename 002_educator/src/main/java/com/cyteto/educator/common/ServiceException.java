package com.cyteto.educator.common;

/**
 * Thrown by the services when an operation fails.
 */
public class ServiceException extends EducatorException {

  public ServiceException() {
    super();
  }


  public ServiceException( String msg ) {
    super( msg );
  }


  public ServiceException( Throwable cause ) {
    super( cause );
  }
}
