/*
 * Stores and looks up users, groups and their typed properties through one Hibernate Session,
 * which every query, save, update and delete here goes through. Lookups run named queries and wrap
 * any HibernateException in EntityException; single-result lookups cap the query at one row and
 * return null when nothing matches. Property values are wrapped in BaseProperty subclasses, chosen
 * through a static map from value class to a one-argument constructor that the static initializer
 * fills, so only the ten mapped types can be stored. A bean is saved as one property per mappable
 * readable field under "key|name", plus "key|class" holding its class name, and loadBean reverses
 * this. Membership, password and account changes mutate the entity in memory first and then call
 * updateEntity.
 */
package com.cyteto.user.hibernate;

import com.cyteto.user.DuplicateEntityException;
import com.cyteto.user.Entity;
import com.cyteto.user.EntityException;
import com.cyteto.user.Group;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;
import com.cyteto.user.util.PasswordHasher;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HibernateUserManager implements UserManager {

  /**
   * Logger for this class; the Class object comes from the same lazy cache that the other static
   * Class fields use.
   */
  private static final Log _log =
      LogFactory.getLog(HibernateUserManager.userManagerClass == null
          ? (HibernateUserManager.userManagerClass = classForName("com.cyteto.user.hibernate.HibernateUserManager"))
          : HibernateUserManager.userManagerClass);

  /**
   * Maps a value's exact runtime class to the Object-taking constructor of its BaseProperty
   * wrapper, for example Integer to IntegerProperty(Object). It is filled only in the static block
   * and only read afterwards; lookups use getClass(), so a subclass of a mapped type finds no
   * entry.
   */
  private static final HashMap _propertyConstructorMap = new HashMap();

  /**
   * Session behind every query, save, update and delete in this manager; it is stored by
   * setSession and used as given.
   */
  private Session _session;

  /**
   * Class objects cached on first use: each stays null until its static initializer asks for it
   * through classForName, then the cached value is reused.
   */
  static Class userManagerClass;

  static Class objectClass;

  static Class booleanClass;

  static Class booleanPropertyClass;

  static Class byteClass;

  static Class bytePropertyClass;

  static Class characterClass;

  static Class characterPropertyClass;

  static Class dateClass;

  static Class datePropertyClass;

  static Class doubleClass;

  static Class doublePropertyClass;

  static Class floatClass;

  static Class floatPropertyClass;

  static Class integerClass;

  static Class integerPropertyClass;

  static Class longClass;

  static Class longPropertyClass;

  static Class shortClass;

  static Class shortPropertyClass;

  static Class stringClass;

  static Class stringPropertyClass;

  public HibernateUserManager(Session session) {
    setSession(session);
  }

  public Session getSession() {
    return _session;
  }

  public User getUser(String name) throws EntityException {
    try {
      // The "name" parameter is bound, and setMaxResults(1) keeps only the first row the database
      // returns; an empty result gives null rather than an exception.
      Query query = getNamedQuery(UserImpl.USER_BY_NAME);
      query.setString("name", name);
      Iterator iterator = query.setMaxResults(1).list().iterator();
      if (!iterator.hasNext()) {
        return null;
      }
      return (User) iterator.next();
    }
    catch (HibernateException he) {
      throw new EntityException(he);
    }
  }

  public User getAccount(String accountId) throws EntityException {
    try {
      // Same single-row pattern as getUser, but the account id is bound as a string to the
      // "accountId" parameter.
      Query query = getNamedQuery(UserImpl.USER_BY_ACCOUNTID);
      query.setString("accountId", accountId);
      Iterator iterator = query.setMaxResults(1).list().iterator();
      if (!iterator.hasNext()) {
        return null;
      }
      return (User) iterator.next();
    }
    catch (HibernateException he) {
      throw new EntityException(he);
    }
  }

  public Collection getUsers() throws EntityException {
    try {
      Query query = getNamedQuery(UserImpl.ALL_USERS);
      return query.list();
    }
    catch (HibernateException he) {
      throw new EntityException(he);
    }
  }

  /*
   * @see com.cyteto.user.UserManager#getUsersByProperty(java.lang.String, java.lang.String)
   */
  public Collection getUsersByProperty(String name, String value) throws EntityException {
    try {
      // Both the property name and the value are bound as strings, whatever type the stored
      // property has.
      Query query = getNamedQuery(UserImpl.USERS_BY_PROPERTY);
      query.setString("propertyName", name);
      query.setString("propertyValue", value);
      return query.list();
    }
    catch (HibernateException he) {
      throw new EntityException(he);
    }
  }

  public Group getGroup(String name) throws EntityException {
    try {
      // Groups are found with literal query names, while the user queries take their names from
      // constants in UserImpl.
      Query query = getNamedQuery("groupByName");
      query.setString("name", name);
      Iterator iterator = query.setMaxResults(1).list().iterator();
      if (!iterator.hasNext()) {
        return null;
      }
      return (Group) iterator.next();
    }
    catch (HibernateException he) {
      throw new EntityException(he);
    }
  }

  public Collection getGroups() throws EntityException {
    try {
      Query query = getNamedQuery("allGroups");
      return query.list();
    }
    catch (HibernateException he) {
      throw new EntityException(he);
    }
  }

  public Collection findImmediateSubgroups(Group group) throws EntityException {
    if (group == null) {
      _log.fatal("findImmediateSubgroups: null group");
      throw new IllegalArgumentException("null group");
    }

    // Only GroupImpl carries the id the query needs, so any other Group implementation is rejected
    // before the session is touched.
    if (!(group instanceof GroupImpl)) {
      _log.fatal("findImmediateSubgroups: stale group");
      throw new IllegalArgumentException("stale group");
    }

    try {
      _log.trace("findImmediateSubgroups: enter");
      GroupImpl g = (GroupImpl) group;
      Query q = getNamedQuery("subgroups");
      // The group's id is bound as "grid" and the list from this one query is returned as is; no
      // recursion into deeper levels happens here.
      q.setParameter("grid", g.getId());
      List s = q.list();
      _log.trace("findImmediateSubgroups: exit");
      return s;
    }
    catch (HibernateException e) {
      _log.error("findImmediateSubgroups: ", e);
      throw new EntityException(e);
    }
  }

  /**
   * Reads only the entity's in-memory property map, without a session call; an absent key gives
   * null.
   */
  public Object getProperty(Entity entity, String key) throws SecurityException, EntityException {
    BaseProperty bp =
        (BaseProperty) ((EntityImpl) entity).getProperties().get(
            key);
    if (bp != null) {
      return bp.getValue();
    }
    else {
      return null;
    }
  }

  public boolean isMember(User user, Group group) throws EntityException {
    // A null user or group gives false, so isMember(String, String) also answers false for unknown
    // names instead of failing.
    if (user == null || group == null) {
      return false;
    }
    if (((UserImpl) user).getGroups().contains(group)) {
      return true;
    }
    // When the group is not among the user's own groups, GroupImpl.isChildOrSelf decides from that
    // collection of groups.
    return ((GroupImpl) group).isChildOrSelf(((UserImpl) user).getGroups());
  }

  public boolean isMember(String user, String group) throws EntityException {
    return isMember(getUser(user), getGroup(group));
  }

  /**
   * Only the PasswordHasher digest is stored on the user; authenticate later compares against the
   * same digest.
   */
  public void setPassword(User user, String password) throws SecurityException, EntityException {
    ((UserImpl) user).setPasswordHash(hashPassword(password));
    updateEntity((EntityImpl) user);
  }

  public void setProperty(Entity entity, String key, Object property) throws SecurityException,
      EntityException {
    Object value = ((EntityImpl) entity).getProperties().get(key);
    Constructor constructor =
        property == null ? null : (Constructor) _propertyConstructorMap.get(property.getClass());
    // Unsupported types are rejected before anything changes, so a failing call leaves the entity
    // untouched.
    if (property != null && constructor == null) {
      throw new EntityException(
          "property type not supported: " + property.getClass().getName());
    }
    // Any existing value is removed and the entity updated first; with a null property the method
    // stops right after, so passing null deletes the key.
    if (value != null) {
      ((EntityImpl) entity).getProperties().remove(key);
      updateEntity((EntityImpl) entity);
    }
    if (property == null) {
      return;
    }
    try {
      // Example: setProperty(u, "age", Integer.valueOf(3)) finds IntegerProperty's constructor,
      // wraps 3, puts it under "age" and updates u, a second update when "age" already existed.
      Object prop = constructor.newInstance(new Object[] { property });
      ((EntityImpl) entity).getProperties().put(key, prop);
      updateEntity((EntityImpl) entity);
    }
    catch (InstantiationException ie) {
      throw new EntityException(ie);
    }
    catch (IllegalAccessException iae) {
      throw new EntityException(iae);
    }
    catch (InvocationTargetException ite) {
      throw new EntityException(ite);
    }
  }

  public void setAccountId(User user, String accountId) throws SecurityException, EntityException,
      DuplicateEntityException {
    // Availability is checked with the raw string before any conversion.
    if (!checkIdAvailable(accountId)) {
      throw new DuplicateEntityException("accountId " + accountId + " already exists ");
    }
    UserImpl userImp = (UserImpl) user;
    // The literal string "NULL" is stored as -1; any other string must parse as a long, for
    // example "12345" becomes 12345L, or new Long throws NumberFormatException.
    if (accountId.equals("NULL")) {
      userImp.setAccountId(new Long(-1));
    }
    else {
      userImp.setAccountId(new Long(accountId));
    }
    updateEntity(userImp);
  }

  /*
   * @see com.cyteto.user.UserManager#createGroup(java.lang.String)
   */
  public Group createGroup(String name) throws SecurityException, EntityException {

    // createGroup and createUser share the same checkNameAvailable query as their uniqueness
    // check.
    if (!checkNameAvailable(name)) {
      throw new DuplicateEntityException("name " + name + " already exists ");
    }
    GroupImpl group = new GroupImpl();
    group.setName(name);
    createEntity(group);
    return group;
  }

  public User createUser(String name) throws SecurityException, EntityException,
      DuplicateEntityException {
    if (!checkNameAvailable(name)) {
      throw new DuplicateEntityException("name " + name + " already exists ");
    }
    UserImpl user = new UserImpl();
    user.setName(name);
    createEntity(user);
    return user;
  }

  public User authenticate(String name, String password) throws EntityException {
    UserImpl user = (UserImpl) getUser(name);
    if (user != null && password != null) {
      // The given password is hashed exactly as setPassword hashes it; an unknown user, a null
      // password or a mismatch all return null rather than throwing.
      if (hashPassword(password).equals(user.getPasswordHash())) {
        return user;
      }
    }
    return null;
  }

  public void saveBean(Entity entity, String key, Object bean) throws SecurityException,
      EntityException {
    try {
      // "key|class" is written first so that loadBean(entity, key) can later find which class to
      // instantiate.
      setProperty(entity, key + "|class", bean.getClass().getName());
      Map properties = PropertyUtils.describe(bean);
      Iterator iter = properties.keySet().iterator();
      while (iter.hasNext()) {
        Object name = iter.next();
        Object value = properties.get(name);
        String propertyName = key + "|" + name;
        // describe lists every readable property; only non-null values of a mapped type are
        // stored, each with its own update. Example: key "prefs" and getSize() returning Integer
        // 10 store "prefs|size"; describe's "class" entry holds a Class, which is not mapped and
        // is skipped.
        if (value != null && _propertyConstructorMap.containsKey(value.getClass())) {
          setProperty(entity, propertyName, value);
        }
      }
    }
    catch (IllegalAccessException iae) {
      throw new EntityException(iae);
    }
    catch (InvocationTargetException ite) {
      throw new EntityException(ite);
    }
    catch (NoSuchMethodException nsme) {
      throw new EntityException(nsme);
    }
  }

  public Object loadBean(Entity entity, String key, Class clazz) throws SecurityException,
      EntityException {
    try {
      // The class needs a public no-argument constructor, since getConstructor finds public
      // constructors only.
      Constructor constructor = clazz.getConstructor((Class[]) null);
      Object bean = constructor.newInstance((Object[]) null);
      loadBean(entity, key, bean);
      return bean;
    }
    catch (InstantiationException ie) {
      throw new EntityException(ie);
    }
    catch (IllegalAccessException iae) {
      throw new EntityException(iae);
    }
    catch (InvocationTargetException ite) {
      throw new EntityException(ite);
    }
    catch (NoSuchMethodException ite) {
      throw new EntityException(ite);
    }
  }

  public Object loadBean(Entity entity, String key, String className) throws SecurityException,
      EntityException {

    try {
      // The class is resolved through the current thread's context class loader, not through the
      // loader of this class.
      Class clazz = Thread.currentThread().getContextClassLoader().loadClass(className);
      return loadBean(entity, key, clazz);
    }
    catch (ClassNotFoundException cnfe) {
      throw new EntityException(cnfe);
    }
  }

  public Object loadBean(Entity entity, String key) throws SecurityException, EntityException {
    // Returns null when nothing was saved under key, because no "key|class" property names a
    // class.
    Object className = getProperty(entity, key + "|" + "class");
    if (className != null) {
      return loadBean(entity, key, className.toString());
    }
    return null;
  }

  /**
   * Copies every stored property whose name starts with key and "|" into obj. The bean name is what
   * follows key and one separator character, for example "prefs|size" with key "prefs" gives
   * "size". Names the bean cannot write, such as "class", are skipped.
   */
  public void loadBean(Entity entity, String key, Object obj) throws SecurityException,
      EntityException {
    try {
      Iterator iter = listProperties(entity).iterator();
      while (iter.hasNext()) {
        String propertyName = (String) iter.next();
        // The separator is part of the prefix test, so key "pref" does not pick up "prefs|size".
        if (propertyName.startsWith(key + "|")) {
          String beanName = propertyName.substring(key.length() + 1);
          BaseProperty value =
              (BaseProperty) ((EntityImpl) entity).getProperties().get(
                  propertyName);
          if (PropertyUtils.isWriteable(obj, beanName)) {
            PropertyUtils.setProperty(obj, beanName, value.getValue());
          }
        }
      }
    }
    catch (IllegalAccessException iae) {
      throw new EntityException(iae);
    }
    catch (InvocationTargetException ite) {
      throw new EntityException(ite);
    }
    catch (NoSuchMethodException ite) {
      throw new EntityException(ite);
    }
  }

  public Collection listProperties(Entity entity) throws SecurityException {
    // Delegates to the entity itself; the returned names are read as Strings by loadBean.
    return ((EntityImpl) entity).listProperties();
  }

  public void addMember(Group group, Entity child) throws SecurityException, EntityException {
    ((GroupImpl) group).addMember((EntityImpl) child);
    updateEntity((GroupImpl) group);
  }

  public void removeMember(Group group, Entity child) throws SecurityException, EntityException {
    ((GroupImpl) group).removeMember((EntityImpl) child);
    updateEntity((GroupImpl) group);
  }

  public void removeEntity(Entity entity) throws SecurityException, EntityException,
      HibernateException {
    // A group's own member set is emptied before it is detached from its parent groups and
    // deleted.
    if (entity instanceof GroupImpl) {
      ((GroupImpl) entity).getMembersSet().clear();
    }

    Group group = null;
    try {
      // We can't loop over the groups directly since the remove operation
      // would throw off the iterator
      List list = new ArrayList();
      Iterator iter = ((EntityImpl) entity).getGroups().iterator();
      while (iter.hasNext()) {
        list.add((Group) iter.next());
      }
      iter = list.iterator();
      while (iter.hasNext()) {
        group = (Group) iter.next();
        // Each removeMember call updates that group in the session, and all of this happens before
        // the entity itself is deleted.
        removeMember(group, entity);
      }
    }
    catch (ConcurrentModificationException em) {
      // The exception is rethrown with the entity and the group being processed named in its
      // message.
      throw new ConcurrentModificationException("unable to remove entity " + entity.getName()
          + " with member " + group.getName());
    }

    try {
      // Deletion comes last, after every group membership of the entity has been removed.
      getSession().delete(entity);
    }
    catch (HibernateException ex) {
      throw new EntityException("unable to remove entity " + entity.getName(), ex);
    }
  }

  /*
   * @see com.cyteto.user.UserManager#checkNameAvailable(java.lang.String)
   */
  public boolean checkNameAvailable(String name) throws EntityException {
    try {
      Query query = getNamedQuery("entityByName");
      query.setString("name", name);
      // Returns true only when entityByName finds no row; the whole result list is loaded just to
      // test emptiness.
      return query.list().isEmpty();
    }
    catch (HibernateException he) {
      throw new EntityException(he);
    }
  }

  public boolean checkIdAvailable(String accountId) throws EntityException {
    try {
      Query query = getNamedQuery("entityByAccountId");
      query.setString("accountId", accountId);
      // Same emptiness test as checkNameAvailable, with the account id bound as a string.
      return query.list().isEmpty();
    }
    catch (HibernateException he) {
      throw new EntityException(he);
    }
  }

  /*
   * @see com.cyteto.user.UserManager#updateUser(com.cyteto.user.User)
   */
  public void updateUser(User user) throws EntityException {
    EntityImpl entity = (EntityImpl) user;
    try {
      // Performs the same session update as updateEntity, for callers that hold a User.
      _session.update(entity);
    }
    catch (HibernateException he) {
      throw new EntityException(he);
    }
  }

  Query getNamedQuery(String queryName) throws HibernateException {
    // Named queries are looked up on the current session, so their text lives in the Hibernate
    // mapping, not in this class.
    return getSession().getNamedQuery(queryName);
  }

  void setSession(Session session) {
    _session = session;
  }

  void createEntity(EntityImpl entity) throws EntityException {
    try {
      // save is for entities new to the session, while updateEntity reattaches ones that already
      // exist.
      _session.save(entity);
    }
    catch (HibernateException he) {
      throw new EntityException(he);
    }
  }

  void updateEntity(EntityImpl entity) throws EntityException {
    try {
      _session.update(entity);
    }
    catch (HibernateException he) {
      throw new EntityException(he);
    }
  }

  String hashPassword(String password) {
    // The single hashing point that setPassword and authenticate share, so stored and compared
    // hashes always use the same digest.
    return PasswordHasher.digest(password);
  }

  static {
    // Each wrapper must declare a constructor taking exactly one Object; getDeclaredConstructor
    // also finds the package-private ones, and if one is missing the RuntimeException surfaces as
    // ExceptionInInitializerError when the class loads.
    Class[] params = new Class[] { objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass };

    try {
      // Each entry pairs a value type with the wrapper class that stores it, looked up by the
      // Class objects cached above.
      _propertyConstructorMap.put(booleanClass == null
          ? (booleanClass = classForName("java.lang.Boolean"))
          : booleanClass, (booleanPropertyClass == null ? (booleanPropertyClass = classForName("com.cyteto.user.hibernate.BooleanProperty")) : booleanPropertyClass).getDeclaredConstructor(params));

      _propertyConstructorMap.put(byteClass == null ? (byteClass = classForName("java.lang.Byte")) : byteClass, (bytePropertyClass == null ? (bytePropertyClass = classForName("com.cyteto.user.hibernate.ByteProperty")) : bytePropertyClass).getDeclaredConstructor(params));

      _propertyConstructorMap.put(characterClass == null
          ? (characterClass = classForName("java.lang.Character"))
          : characterClass, (characterPropertyClass == null ? (characterPropertyClass = classForName("com.cyteto.user.hibernate.CharacterProperty")) : characterPropertyClass).getDeclaredConstructor(params));

      _propertyConstructorMap.put(dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass, (datePropertyClass == null ? (datePropertyClass = classForName("com.cyteto.user.hibernate.DateProperty")) : datePropertyClass).getDeclaredConstructor(params));

      _propertyConstructorMap.put(doubleClass == null
          ? (doubleClass = classForName("java.lang.Double"))
          : doubleClass, (doublePropertyClass == null ? (doublePropertyClass = classForName("com.cyteto.user.hibernate.DoubleProperty")) : doublePropertyClass).getDeclaredConstructor(params));

      _propertyConstructorMap.put(floatClass == null
          ? (floatClass = classForName("java.lang.Float"))
          : floatClass, (floatPropertyClass == null ? (floatPropertyClass = classForName("com.cyteto.user.hibernate.FloatProperty")) : floatPropertyClass).getDeclaredConstructor(params));

      _propertyConstructorMap.put(integerClass == null
          ? (integerClass = classForName("java.lang.Integer"))
          : integerClass, (integerPropertyClass == null ? (integerPropertyClass = classForName("com.cyteto.user.hibernate.IntegerProperty")) : integerPropertyClass).getDeclaredConstructor(params));

      _propertyConstructorMap.put(longClass == null
          ? (longClass = classForName("java.lang.Long"))
          : longClass, (longPropertyClass == null ? (longPropertyClass = classForName("com.cyteto.user.hibernate.LongProperty")) : longPropertyClass).getDeclaredConstructor(params));

      _propertyConstructorMap.put(shortClass == null
          ? (shortClass = classForName("java.lang.Short"))
          : shortClass, (shortPropertyClass == null ? (shortPropertyClass = classForName("com.cyteto.user.hibernate.ShortProperty")) : shortPropertyClass).getDeclaredConstructor(params));

      _propertyConstructorMap.put(stringClass == null
          ? (stringClass = classForName("java.lang.String"))
          : stringClass, (stringPropertyClass == null ? (stringPropertyClass = classForName("com.cyteto.user.hibernate.StringProperty")) : stringPropertyClass).getDeclaredConstructor(params));
    }
    catch (NoSuchMethodException ex) {
      throw new RuntimeException(ex);
    }
  }

  static Class classForName(String className) {
    try {
      // A missing class becomes NoClassDefFoundError, an unchecked Error, so the static
      // initializers calling this need no checked-exception handling.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
