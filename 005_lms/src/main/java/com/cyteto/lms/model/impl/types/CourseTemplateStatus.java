/*
 * Closed set of course template statuses (Initial, Active, Archived) used as a type-safe enum; the
 * private constructor prevents new values, and getInstance looks a name up in a static map.
 */
package com.cyteto.lms.model.impl.types;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CourseTemplateStatus implements Serializable {

  public final static CourseTemplateStatus INITIAL  = new CourseTemplateStatus( "Initial" );
  public final static CourseTemplateStatus ACTIVE   = new CourseTemplateStatus( "Active" );
  public final static CourseTemplateStatus ARCHIVED = new CourseTemplateStatus( "Archived" );

  private String name;

  private CourseTemplateStatus( String name ) {
    this.name = name;
  }

  public String toString() {
    return name;
  }

  /**
   * Swaps a deserialized copy for the matching constant so identity comparisons stay valid.
   */
  private Object readResolve() {
    return getInstance( name );
  }

  public static CourseTemplateStatus getInstance( String name ) {
    return (CourseTemplateStatus)INSTANCES.get( name );
  }

  private static final Map INSTANCES = new HashMap();

  static {
    INSTANCES.put( INITIAL.toString(), INITIAL );
    INSTANCES.put( ACTIVE.toString(),  ACTIVE );
    INSTANCES.put( ARCHIVED.toString(), ARCHIVED );
  }

}
