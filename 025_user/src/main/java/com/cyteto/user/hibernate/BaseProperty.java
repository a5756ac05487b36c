package com.cyteto.user.hibernate;

/**
 * Hibernate类
 * base of the typed property wrappers of an entity
 */
abstract class BaseProperty {

  private Integer _id;

  public Integer getId() {
    return _id;
  }

  void setId( Integer id ) {
    _id = id;
  }

  /**
   * the wrapped value
   */
  public abstract Object getValue();
}
