/*
 * Fixed set of course status constants acting as a type-safe enum; getInstance maps a stored name
 * back to its constant, and readResolve keeps deserialized values identical to those constants.
 */
package com.cyteto.lms.model.impl.types;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CourseStatus implements Serializable {

  public final static CourseStatus INITIAL  = new CourseStatus( "Initial" );
  public final static CourseStatus ACTIVE   = new CourseStatus( "Active" );
  public final static CourseStatus ARCHIVED = new CourseStatus( "Archived" );

  private String name;

  private CourseStatus( String name ) {
    this.name = name;
  }

  public String toString() {
    return name;
  }

  private Object readResolve() {
    return getInstance( name );
  }

  public static CourseStatus getInstance( String name ) {
    return (CourseStatus)INSTANCES.get( name );
  }

  /**
   * Filled by the block below; static initializers run in textual order, so the constants already
   * exist when that block runs.
   */
  private static final Map INSTANCES = new HashMap();

  static {
    INSTANCES.put( INITIAL.toString(), INITIAL );
    INSTANCES.put( ACTIVE.toString(),  ACTIVE );
    INSTANCES.put( ARCHIVED.toString(), ARCHIVED );
  }

}
