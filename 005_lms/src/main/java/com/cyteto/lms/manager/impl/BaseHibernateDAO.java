/*
 * Wraps one Hibernate Session given at construction and routes save, update, delete and load
 * through it, turning each HibernateException into an EducatorStorageException that keeps it as
 * the cause. No method flushes or commits, so changes reach the store only when the session's
 * owner does so.
 */
package com.cyteto.lms.manager.impl;

import com.cyteto.lms.common.EducatorStorageException;
import com.cyteto.lms.model.impl.BaseEntityImpl;

import java.io.Serializable;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Base of the managers: stores, updates, removes and loads entities through one session.
 */
public
class BaseHibernateDAO
{

    private Session session;

    public BaseHibernateDAO( Session session )
    {
        this.session = session;
    }

    public Session getSession()
    {
        return session;
    }

    /**
     * Accepts only BaseEntityImpl subclasses, the base the lms entities extend.
     */
    public void createEntity( BaseEntityImpl entity )
        throws EducatorStorageException
    {
        try
        {
            getSession().save( entity );
        }
        catch( HibernateException e )
        {
            throw new EducatorStorageException( e );
        }
    }

    public void updateEntity( BaseEntityImpl entity )
        throws EducatorStorageException
    {
        try
        {
            getSession().update( entity );
        }
        catch( HibernateException e )
        {
            throw new EducatorStorageException( e );
        }
    }

    public void removeEntity( BaseEntityImpl entity )
        throws EducatorStorageException
    {
        try
        {
            getSession().delete( entity );
        }
        catch( HibernateException e )
        {
            throw new EducatorStorageException( e );
        }
    }

    /**
     * Returns the result of Session.load as a plain Object, so callers cast it to the class they
     * passed in.
     */
    public Object loadEntity( Class clazz, Serializable id )
        throws EducatorStorageException
    {
        try
        {
            return getSession().load( clazz, id );
        }
        catch( HibernateException e )
        {
            throw new EducatorStorageException( e );
        }
    }

}
