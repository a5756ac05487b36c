package com.cyteto.educator.common;

/**
 * Thrown by the services when the input is not valid; the message is a key of the messages bundle.
 */
public class ValidationException extends EducatorException {

  public ValidationException() {
    super();
  }


  public ValidationException( String msg ) {
    super( msg );
  }
}
