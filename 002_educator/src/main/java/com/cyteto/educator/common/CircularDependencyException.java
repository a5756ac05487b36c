/*
 * Checked exception in the EducatorException hierarchy, so a catch of EducatorException also
 * catches it.
 */
package com.cyteto.educator.common;

public class CircularDependencyException
    extends EducatorException {

  public CircularDependencyException() {

  }


  public CircularDependencyException( String message ) {
    super( message );
  }


  public CircularDependencyException( String message, Throwable throwable ) {
    super( message, throwable );
  }


  public CircularDependencyException( Throwable throwable ) {
    super( throwable );
  }
}
