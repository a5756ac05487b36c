/*
 * Declares a position in degrees north and east that can compute its distance to another position,
 * plus a shared earth radius constant.
 */
package com.cyteto.unitracc.branchebook.distance.query;

public interface Coordinate
{
  public double EARTH_RADIUS = 6378.14;
  public double degNorth = 0.0; // latitude in degrees
  public double degEast = 0.0; // longitude in degrees

  public double calcDistance( Coordinate otherPosition );
  public double getDegNorth();
  public double getDegEast();
}
