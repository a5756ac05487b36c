/*
 * Property holder that keeps a Date as its millisecond count in a Long: setDate stores getTime and
 * getDate builds a new Date from it, so each read returns a fresh object.
 */
package com.cyteto.user.hibernate;

import java.util.Date;

/**
 * Hibernate类
 * DateProperty
 *
 */
class DateProperty extends BaseProperty {

  private Long _long;

  DateProperty( Object obj ) {
    setDate(( Date ) obj );
  }

  DateProperty() {
    // nothing to be done
  }

  public Date getDate() {
    return new Date( getLong().longValue() );
  }

  public Object getValue() {
    return getDate();
  }

  public Long getLong() {
    return _long;
  }

  /**
   * setDate
   */
  public void setDate( Date date ) {
    setLong(new Long( date.getTime() ));
  }

  /**
   * setLong
   */
  void setLong( Long longg ) {
    _long = longg;
  }
}
