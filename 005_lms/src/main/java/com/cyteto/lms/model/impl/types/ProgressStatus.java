/*
 * Progress states Wanting, Submitted and Marked as enum-like constants: the constructor is
 * private, toString gives the stored name, and getInstance maps that name back through a static
 * map.
 */
package com.cyteto.lms.model.impl.types;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProgressStatus implements Serializable {

  public final static ProgressStatus WANTING   = new ProgressStatus( "Wanting" );
  public final static ProgressStatus SUBMITTED = new ProgressStatus( "Submitted" );
  public final static ProgressStatus MARKED    = new ProgressStatus( "Marked" );

  private String name;

  private ProgressStatus( String name ) {
    this.name = name;
  }

  public String toString() {
    return name;
  }

  /**
   * Keeps deserialized objects identical to the constants, so comparing by == still works after
   * serialization.
   */
  private Object readResolve() {
    return getInstance( name );
  }

  public static ProgressStatus getInstance( String name ) {
    return (ProgressStatus)INSTANCES.get( name );
  }

  private static final Map INSTANCES = new HashMap();

  static {
    INSTANCES.put( WANTING.toString(), WANTING );
    INSTANCES.put( SUBMITTED.toString(),  SUBMITTED );
    INSTANCES.put( MARKED.toString(), MARKED );
  }

}
