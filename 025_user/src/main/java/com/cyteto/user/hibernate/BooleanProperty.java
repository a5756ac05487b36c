/*
 * Property holder for one Boolean, returned by getValue; the Object constructor casts its
 * argument, so any other type throws ClassCastException.
 */
package com.cyteto.user.hibernate;

/**
 * Hibernate类
 * BooleanProperty
 */
class BooleanProperty extends BaseProperty {

  private Boolean _boolean;

  BooleanProperty() {
  }

  BooleanProperty( Object obj ) {
    setBoolean(( Boolean ) obj );
  }

  public Boolean getBoolean() {
    return _boolean;
  }

  public Object getValue() {
    return getBoolean();
  }

  /**
   * setBoolean
   */
  public void setBoolean( Boolean booleanv ) {
    _boolean = booleanv;
  }
}
