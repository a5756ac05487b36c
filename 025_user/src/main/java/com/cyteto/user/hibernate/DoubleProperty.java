/*
 * Property holder for one Double, returned by getValue; the Object constructor casts its argument,
 * so any other type throws ClassCastException.
 */
package com.cyteto.user.hibernate;

/**
 * Hibernate类
 * DoubleProperty
 */
class DoubleProperty extends BaseProperty {

  private Double _double;

  DoubleProperty() {
  }

  DoubleProperty( Object obj ) {
    setDouble(( Double ) obj );
  }

  public Double getDouble() {
    return _double;
  }

  public Object getValue() {
    return getDouble();
  }

  /**
   * setDouble
   */
  public void setDouble( Double doublev ) {
    _double = doublev;
  }
}
