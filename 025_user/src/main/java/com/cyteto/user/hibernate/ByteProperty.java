/*
 * Property holder for one Byte, returned by getValue; the Object constructor casts, so other types
 * throw ClassCastException.
 */
package com.cyteto.user.hibernate;

/**
 * Hibernate类
 * ByteProperty
 */
class ByteProperty extends BaseProperty {

  private Byte _byte;

  ByteProperty() {
  }

  ByteProperty( Object obj ) {
    setByte( ( Byte )obj );
  }

  public Byte getByte() {
    return _byte;
  }

  public Object getValue() {
    return getByte();
  }

  /**
   * setByte
   */
  public void setByte( Byte bytev ) {
    _byte = bytev;
  }
}
