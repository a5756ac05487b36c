/*
 * Holds one Integer property value; HibernateUserManager builds it through the Object constructor,
 * which casts, and getValue returns it.
 */
package com.cyteto.user.hibernate;

class IntegerProperty extends BaseProperty {

  private Integer _integer;

  IntegerProperty() {
  }

  IntegerProperty(Object obj) {
    setInteger((Integer) obj);
  }

  public Integer getInteger() {
    return _integer;
  }

  public Object getValue() {
    return getInteger();
  }

  public void setInteger(Integer integer) {
    this._integer = integer;
  }

}
