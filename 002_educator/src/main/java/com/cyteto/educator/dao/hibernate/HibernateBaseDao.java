/*
 * Wraps a Hibernate session and the caller's identity so that subclasses can save, update, delete,
 * load and query entities while seeing only EducatorStorageException. Both are set at construction
 * and can be swapped with the setters. Every data method reads the session through getSession(),
 * so a replaced session takes effect on the next call. Named queries run through doQuery, which
 * binds each map entry as a named parameter. flush() writes pending changes and then empties the
 * session cache.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.impl.BaseEntityImpl;
import com.cyteto.security.Identity;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.ObjectNotFoundException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 *  The base implementation for Hibernate DAOs.
 */
public class HibernateBaseDao
{
  private Identity _identity;

  /**
   * Every call uses this session, and nothing here opens or closes it; its lifetime and
   * transaction belong to whoever builds the DAO.
   */
  private Session _session;

  public HibernateBaseDao( Session session, Identity identity )
  {
    setSession( session );
    setIdentity( identity );
  }

  public Identity getIdentity()
  {
    return _identity;
  }
  
  public Session getSession()
  {
    return _session;
  }

  public void setIdentity( Identity identity )
  {
    _identity = identity;
  }

  public void setSession( Session session )
  {
    _session = session;
  }

  public void flush()
    throws EducatorStorageException
  {
    try
    {
      // Flush writes pending inserts, updates and deletes before clear() drops the first-level
      // cache; in the reverse order those pending changes would be lost. Afterwards, entities
      // loaded earlier are detached, and further edits to them need updateEntity or
      // saveOrUpdateEntity.
      getSession().flush();
      getSession().clear();
    }
    catch( HibernateException ex )
    {
      throw new EducatorStorageException( "error while flushing session", ex );
    }
  }

  public void removeEntity( BaseEntityImpl entity )
    throws EducatorStorageException
  {
    try
    {
      getSession().delete( entity );
    }
    catch( HibernateException ex )
    {
      throw new EducatorStorageException( ex );
    }
  }

  public void createEntity( BaseEntityImpl entity )
    throws EducatorStorageException
  {
    try
    {
      getSession().save( entity );
    }
    catch( HibernateException ex )
    {
      throw new EducatorStorageException( ex );
    }
  }

  public void updateEntity( BaseEntityImpl entity )
    throws EducatorStorageException
  {
    try
    {
      getSession().update( entity );
    }
    catch( HibernateException ex )
    {
      throw new EducatorStorageException( ex );
    }
  }

  public void saveOrUpdateEntity( BaseEntityImpl entity )
    throws EducatorStorageException
  {
    try
    {
      getSession().saveOrUpdate( entity );
    }
    catch( HibernateException ex )
    {
      throw new EducatorStorageException( ex );
    }
  }

  public Object loadEntity( Class clazz, Serializable id )
    throws EducatorStorageException
  {
    try
    {
      // A missing row reported as ObjectNotFoundException becomes "not found", and a
      // NullPointerException raised during the load becomes "null is not allowed"; both drop the
      // cause. Any other HibernateException is wrapped with its cause.
      return getSession().load( clazz, id );
    }
    catch( NullPointerException npe )
    {
      throw new EducatorStorageException( "null is not allowed" );
    }
    catch( ObjectNotFoundException ex )
    {
      throw new EducatorStorageException( "not found" );
    }
    catch( HibernateException ex )
    {
      throw new EducatorStorageException( ex );
    }
  }

  /**
   * Returns first.equals(second): a null second gives false, but a null first throws
   * NullPointerException.
   */
  public boolean compare( String first, String second )
  {
    if( first.equals( second ) )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  // runs a named query with the given parameters
  protected Collection doQuery( String queryName, Map parameters )
    throws EducatorStorageException
  {
    try
    {
      Query query = getSession().getNamedQuery( queryName );
      // parameters must not be null, and every key must be a String naming a parameter of the
      // mapped query. A non-String key throws ClassCastException, which is not caught. An empty
      // map runs the query with nothing bound. setParameter lets Hibernate pick the type from each
      // value.
      Iterator iter = parameters.keySet().iterator();
      while( iter.hasNext() )
      {
        String param = (String)iter.next();
        query.setParameter( param, parameters.get( param ) );
      }
      return query.list();
    }
    catch( HibernateException ex )
    {
      throw new EducatorStorageException( ex );
    }
  }
}
