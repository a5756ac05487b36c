/*
 * Property holder for one Float, returned by getValue; the Object constructor casts its argument,
 * so other types throw ClassCastException.
 */
package com.cyteto.user.hibernate;

/**
 * Hibernate类
 * FloatProperty
 */
class FloatProperty extends BaseProperty {

  private Float _float;

  FloatProperty() {
  }

  FloatProperty( Object obj ) {
    setFloat(( Float ) obj );
  }

  public Float getFloat() {
    return _float;
  }

  public Object getValue() {
    return getFloat();
  }

  /**
   * setFloat
   */
  public void setFloat( Float floatv ) {
    _float = floatv;
  }
}
