/*
 * Two-value forum status (Available, Locked) modelled as enum-like constants with a private
 * constructor; getInstance resolves a name through a static map and readResolve keeps deserialized
 * instances identical to the constants.
 */
package com.cyteto.lms.model.impl.types;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ForumStatus implements Serializable {

  public final static ForumStatus AVAILABLE = new ForumStatus( "Available" );
  public final static ForumStatus LOCKED    = new ForumStatus( "Locked" );

  private String name;

  private ForumStatus( String name ) {
    this.name = name;
  }

  public String toString() {
    return name;
  }

  private Object readResolve() {
    return getInstance( name );
  }

  /**
   * Lookup is exact and case-sensitive; "locked" returns null.
   */
  public static ForumStatus getInstance( String name ) {
    return (ForumStatus)INSTANCES.get( name );
  }

  private static final Map INSTANCES = new HashMap();

  static {
    INSTANCES.put( AVAILABLE.toString(), AVAILABLE );
    INSTANCES.put( LOCKED.toString(),    LOCKED );
  }

}
