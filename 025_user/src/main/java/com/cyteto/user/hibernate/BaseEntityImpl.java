package com.cyteto.user.hibernate;

/**
 * Hibernate类
 * base of all persistent classes: the generated id. Equality stays object
 * identity, because new entities sit in sets before they have an id.
 */
public abstract class BaseEntityImpl {

  private Integer _id;

  public Integer getId() {
    return _id;
  }

  public void setId( Integer id ) {
    _id = id;
  }
}
