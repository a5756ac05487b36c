/*
 * Holds one String property value; HibernateUserManager builds it through the Object constructor,
 * and getValue returns the String.
 */
package com.cyteto.user.hibernate;

class StringProperty extends BaseProperty {

  private String _string;

  StringProperty() {
  }

  StringProperty(Object obj) {
    setString((String) obj);
  }

  public String getString() {
    return _string;
  }

  public Object getValue() {
    return getString();
  }

  public void setString(String string) {
    this._string = string;
  }

}
