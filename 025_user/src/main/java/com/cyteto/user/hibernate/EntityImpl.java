/*
 * Shared base for persistent users and groups, holding the name, account id, the set of groups the
 * entity belongs to and a map from property names to BaseProperty values. Outside readers get
 * unmodifiable views of the groups and property names, while package code changes the raw set and
 * map through getGroupsSet, setProperty and the setters. The constructor starts both collections
 * empty; setGroupsSet and setProperties replace them wholesale.
 */
package com.cyteto.user.hibernate;

import com.cyteto.user.Entity;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * abstract Hibernate类
 * abstract User & Group class
 */
abstract class EntityImpl extends BaseEntityImpl
                          implements Serializable, Entity {

  /**
   * Names of the named queries for looking up an entity by name or by account id.
   */
  public static final String ENTITY_BY_NAME      = "entityByName";
  public static final String ENTITY_BY_ACCOUNTID = "entityByAccountId";

  private String _name;
  /**
   * Marked transient, so Java serialization does not write the groups set.
   */
  private transient Set _groupsSet;
  private Map _properties;

  private Long _accountId;

  protected EntityImpl() {
    _groupsSet  = new HashSet();
    _properties = new HashMap();
  }

  public String getName() {
    return _name;
  }

  public Long getAccountId() {
    return _accountId;
  }

  public Collection getGroups() {
    // Wraps the live set, so groups later added through getGroupsSet appear in this view, but
    // callers cannot change it.
    return Collections.unmodifiableSet( getGroupsSet() );
  }

  public Map getProperties() {
    return( _properties );
  }

  public Set getGroupsSet() {
    return( _groupsSet );
  }

  public void setAccountId( Long accountId ) {
    _accountId = accountId;
  }

  /**
   * setProperty
   * BaseProperty bp = null means property should be removed
   */
  void setProperty( String name, BaseProperty bp ) {
    // Passing null deletes the entry, so this path never stores a name mapped to null.
    if ( bp != null )
      getProperties().put( name, bp );
    else
      getProperties().remove( name );
  }

  /**
   * setProperties
   */
  void setProperties( Map properties ) {
    _properties = properties;
  }

  /**
   * setGroupsSet
   */
  void setGroupsSet( Set groups ) {
    _groupsSet = groups;
  }

  /**
   * setName
   */
  void setName( String name ) {
    _name = name;
  }

  /**
   * listProperties
   */
  Collection listProperties() {
    // View over the live key set, so names added later appear in it, and callers cannot remove
    // names through it.
    return( java.util.Collections.unmodifiableSet
              ( getProperties().keySet() ) );
  }
}
