/*
 * Creates, finds and updates LMS users, each tied by name to a shadow Entity from the user
 * package. A user is built from the shadow's name and found again through the named query
 * userByShadowName, so that name is the only link between the two records.
 */
package com.cyteto.lms.manager.impl;

import com.cyteto.lms.common.EducatorSecurityException;
import com.cyteto.lms.common.EducatorStorageException;
import com.cyteto.lms.manager.LMSUserManager;
import com.cyteto.lms.model.LMSUser;
import com.cyteto.lms.model.impl.LMSUserImpl;
import com.cyteto.user.Entity;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public
class LMSUserManagerImpl extends BaseHibernateDAO
    implements LMSUserManager
{

    public LMSUserManagerImpl( Session session )
    {
        super( session );
    }

    public LMSUser createLMSUser( Entity shadow )
        throws EducatorStorageException
    {
        LMSUserImpl user = new LMSUserImpl( shadow.getName() );
        createEntity( user );
        return user;
    }

    public LMSUser findByShadowName( String name )
        throws EducatorStorageException
    {
        try
        {
            Query query = getSession().getNamedQuery( "userByShadowName" );
            query.setString( "name", name );
            // Returns null when no user has that shadow name; a second match fails as a
            // HibernateException and is wrapped.
            return (LMSUser) query.uniqueResult();
        }
        catch( HibernateException e )
        {
            throw new EducatorStorageException( e );
        }
    }

    public void updateLMSUser( LMSUser user )
        throws EducatorSecurityException, EducatorStorageException
    {
        // A null user or any other LMSUser implementation fails the instanceof test and gets
        // IllegalArgumentException instead of a ClassCastException.
        if( user instanceof LMSUserImpl )
        {
            updateEntity( (LMSUserImpl) user );
        }
        else
        {
            throw new IllegalArgumentException(
                "can only manage instances of LMSUserImpl" );
        }
    }

    public void updateLMSUser( Entity shadow )
        throws EducatorSecurityException, EducatorStorageException
    {
        // Throws EducatorStorageException when no LMS user matches the shadow's name.
        LMSUser user = findByShadowName( shadow.getName() );
        if( user == null )
        {
            throw new EducatorStorageException( "no lms user found" );
        }
    }

}
