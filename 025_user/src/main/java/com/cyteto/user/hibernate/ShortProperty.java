/*
 * Holds one Short property value; HibernateUserManager builds it through the Object constructor,
 * and getValue returns the Short.
 */
package com.cyteto.user.hibernate;

class ShortProperty extends BaseProperty {

  private Short _short;

  ShortProperty() {
  }

  ShortProperty(Object obj) {
    setShort((Short) obj);
  }

  public Short getShort() {
    return _short;
  }

  public Object getValue() {
    return getShort();
  }

  public void setShort(Short shortValue) {
    this._short = shortValue;
  }

}
