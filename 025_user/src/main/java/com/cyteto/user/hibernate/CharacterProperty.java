/*
 * Property holder for one Character, returned by getValue; the Object constructor casts its
 * argument, so any other type throws ClassCastException.
 */
package com.cyteto.user.hibernate;

/**
 * Hibernate类
 * CharacterProperty
 *
 */
class CharacterProperty extends BaseProperty {

  private Character _char;

  CharacterProperty() {
  }

  CharacterProperty( Object obj ) {
    setCharacter( ( Character ) obj );
  }

  public Character getCharacter() {
    return _char;
  }

  public Object getValue() {
    return getCharacter();
  }

  /**
   * setCharacter
   */
  public void setCharacter( Character character ) {
    _char = character;
  }
}
