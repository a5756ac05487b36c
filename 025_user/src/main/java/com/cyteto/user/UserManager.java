/*
 * Declares the operations on users and groups: lookup by name or account id, creation and removal,
 * membership changes, password checks, and named properties and stored beans attached to an
 * entity. The signatures name only the Entity, User and Group interfaces. Nearly every method
 * declares EntityException, many also declare SecurityException, setAccountId adds
 * DuplicateEntityException and removeEntity adds HibernateException.
 */
package com.cyteto.user;

import java.util.Collection;

import net.sf.hibernate.HibernateException;

/**
 * Base interface for user management.
 */
public interface UserManager {

  public User getUser( String name ) throws EntityException;
  
  public User getAccount( String accountid ) throws EntityException;

  /**
   * Account ids are passed as text here, while Entity reports them as a Long.
   */
  public void setAccountId( User parentUser, String accountId )
                      throws SecurityException, EntityException,
                             DuplicateEntityException;

  public Collection getUsers() throws EntityException;

  public Group getGroup( String name ) throws EntityException;

  public Collection getGroups() throws EntityException;

  public Collection findImmediateSubgroups( Group group )
                       throws EntityException;

  public User authenticate( String name, String password )
                       throws EntityException;

  public void setPassword( User user, String password )
                       throws SecurityException, EntityException;

  public void setProperty( Entity entity, String name, Object obj )
                       throws SecurityException, EntityException;

  public Object getProperty( Entity entity, String name )
                       throws SecurityException, EntityException;

  public void saveBean( Entity entity, String id, Object bean )
                       throws SecurityException, EntityException;

  /**
   * The four loadBean overloads differ in how the target type is given: as a Class, as a class
   * name, not at all, or as an existing object to fill, which returns nothing.
   */
  public Object loadBean( Entity entity, String id, Class clazz )
                       throws SecurityException, EntityException;

  public Object loadBean( Entity entity, String id, String className )
                       throws SecurityException, EntityException;

  public Object loadBean( Entity entity, String id )
                       throws SecurityException, EntityException;

  public void loadBean( Entity entity, String id, Object bean )
                       throws SecurityException, EntityException;

  public Collection listProperties( Entity entity )
                       throws SecurityException;

  public void removeEntity( Entity entity )
                       throws SecurityException, EntityException,
                              HibernateException;

  public Group createGroup( String name )
                       throws SecurityException, EntityException;

  public User createUser( String name )
                       throws SecurityException, EntityException;

  /**
   * Takes any Entity as the member, so a group can be added to another group as well as a user.
   */
  public void addMember  ( Group group, Entity entity )
                       throws SecurityException, EntityException;

  public void removeMember( Group group, Entity entity )
                       throws SecurityException, EntityException;

  public boolean isMember( User user, Group group )
                       throws EntityException;

  /**
   * Same check as the overload above, with the user and group given by name.
   */
  public boolean isMember( String username, String groupname )
                       throws EntityException;

  /**
   * Both availability checks report the answer as a boolean instead of throwing.
   */
  public boolean checkNameAvailable( String name )
                    throws EntityException;
  
  public boolean checkIdAvailable( String id )
                    throws EntityException;    

  public void updateUser( User user ) throws EntityException;
}
