package de.dallaria.defendchall.helpers;

/**
 *  Math functions for use in Velocity templates.
 */

public class VelFeature{
  public VelFeature(){
  }

  /**
   * Returns a double, so ceilValue(2.1) gives 3.0.
   */
  public double ceilValue(double val){
    return Math.ceil(val);
  }

  public double floorValue(double a){
    return Math.floor(a);
  }
}
