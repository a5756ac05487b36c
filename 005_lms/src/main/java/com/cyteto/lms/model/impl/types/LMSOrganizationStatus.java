/*
 * Enumerated organization statuses (Initial, Active, Archived) implemented as a type-safe enum
 * class: each value is a static constant, the private constructor forbids others, and the
 * INSTANCES map lets getInstance find a constant by its name.
 */
package com.cyteto.lms.model.impl.types;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LMSOrganizationStatus implements Serializable {

  public final static LMSOrganizationStatus INITIAL  = new LMSOrganizationStatus( "Initial" );
  public final static LMSOrganizationStatus ACTIVE   = new LMSOrganizationStatus( "Active" );
  public final static LMSOrganizationStatus ARCHIVED = new LMSOrganizationStatus( "Archived" );

  private String name;

  private LMSOrganizationStatus( String name ) {
    this.name = name;
  }

  public String toString() {
    return name;
  }

  /**
   * Returns the constant for the serialized name so deserialized values stay == to it.
   */
  private Object readResolve() {
    return getInstance( name );
  }

  public static LMSOrganizationStatus getInstance( String name ) {
    return (LMSOrganizationStatus)INSTANCES.get( name );
  }

  private static final Map INSTANCES = new HashMap();

  static {
    INSTANCES.put( INITIAL.toString(), INITIAL );
    INSTANCES.put( ACTIVE.toString(),  ACTIVE );
    INSTANCES.put( ARCHIVED.toString(), ARCHIVED );
  }

}
