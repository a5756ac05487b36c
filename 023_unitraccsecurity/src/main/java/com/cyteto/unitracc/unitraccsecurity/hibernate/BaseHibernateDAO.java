/*
 * Wraps the basic Hibernate session calls (load, save, update, delete and named queries), so
 * subclasses deal only with entities and query names, and each HibernateException is rethrown as
 * UnitraccSecurityStorageException. The session is handed in by the constructor and is never
 * opened, flushed, committed or closed here, so the caller owns its transaction and lifetime.
 */
package com.cyteto.unitracc.unitraccsecurity.hibernate;

import com.cyteto.unitracc.unitraccsecurity.UnitraccSecurityStorageException;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Base of the security managers: storage through the given Hibernate session; Hibernate errors
 * surface as UnitraccSecurityStorageException.
 */
public abstract class BaseHibernateDAO
{
    /**
     * The one session that every call of this object uses.
     */
    private Session _session;

    public BaseHibernateDAO( Session session )
    {
        _session = session;
    }

    public Session getSession()
    {
        return _session;
    }

    /**
     * Session.load expects the row to exist; for lookups that may find nothing, findFirst returns
     * null instead.
     */
    Object loadEntity( Class clazz, Serializable id )
        throws UnitraccSecurityStorageException
    {
        try
        {
            return getSession().load( clazz, id );
        }
        catch( HibernateException he )
        {
            throw new UnitraccSecurityStorageException( he );
        }
    }

    /**
     * Hibernate's save assigns the generated id to the entity, so getId() is set once this
     * returns.
     */
    void createEntity( Object entity )
        throws UnitraccSecurityStorageException
    {
        try
        {
            getSession().save( entity );
        }
        catch( HibernateException he )
        {
            throw new UnitraccSecurityStorageException( he );
        }
    }

    void updateEntity( Object entity )
        throws UnitraccSecurityStorageException
    {
        try
        {
            getSession().update( entity );
        }
        catch( HibernateException he )
        {
            throw new UnitraccSecurityStorageException( he );
        }
    }

    void removeEntity( Object entity )
        throws UnitraccSecurityStorageException
    {
        try
        {
            getSession().delete( entity );
        }
        catch( HibernateException he )
        {
            throw new UnitraccSecurityStorageException( he );
        }
    }

    Collection doQuery( String queryName )
        throws UnitraccSecurityStorageException
    {
        // Without parameters, so the named query must have none.
        return doQuery( queryName, null );
    }

    /**
     * Runs the named query with the map's entries bound as strings by name.
     */
    Collection doQuery( String queryName, Map params )
        throws UnitraccSecurityStorageException
    {
        try
        {
            Query query = getSession().getNamedQuery( queryName );
            // Null means no parameters; otherwise every key must be a String naming a parameter of
            // the query.
            if( params != null )
            {
                for( Iterator iter = params.keySet().iterator(); iter.hasNext(); )
                {
                    String name = ( String ) iter.next();
                    // Every value is bound as its String.valueOf text: 5 is bound as "5", and null
                    // as the text null.
                    query.setString( name, String.valueOf( params.get( name ) ) );
                }
            }
            return query.list();
        }
        catch( HibernateException he )
        {
            throw new UnitraccSecurityStorageException( he );
        }
    }

    /**
     * First result of the named query with one string parameter, or null.
     */
    Object findFirst( String queryName, String param, String value )
        throws UnitraccSecurityStorageException
    {
        try
        {
            Query query = getSession().getNamedQuery( queryName );
            query.setString( param, value );
            // All results are loaded and the first in the query's own order is returned; an empty
            // list gives null.
            Iterator iterator = query.list().iterator();
            return iterator.hasNext() ? iterator.next() : null;
        }
        catch( HibernateException he )
        {
            throw new UnitraccSecurityStorageException( he );
        }
    }
}
