/*
 * Holds one Long property value; HibernateUserManager builds it through the Object constructor,
 * and getValue returns the Long.
 */
package com.cyteto.user.hibernate;

class LongProperty extends BaseProperty {

  private Long _long;

  LongProperty() {
  }

  LongProperty(Object obj) {
    setLong((Long) obj);
  }

  public Long getLong() {
    return _long;
  }

  public Object getValue() {
    return getLong();
  }

  public void setLong(Long longValue) {
    this._long = longValue;
  }

}
