/*
 * Looks up single security groups and capabilities through named Hibernate queries on the
 * inherited session. Each method binds string parameters, iterates the results, and returns the
 * first row cast to its implementation class, or null when nothing matches. Any HibernateException
 * is wrapped in UnitraccSecurityStorageException, so callers only ever handle the storage
 * exception.
 */
package com.cyteto.unitracc.unitraccsecurity.hibernate;

import com.cyteto.unitracc.unitraccsecurity.Capability;
import com.cyteto.unitracc.unitraccsecurity.SecurityGroup;
import com.cyteto.unitracc.unitraccsecurity.UnitraccSecurityStorageException;

import java.util.Iterator;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class HibernateSecurityManager
    extends BaseHibernateDAO
    implements com.cyteto.unitracc.unitraccsecurity.SecurityManager
{

    public HibernateSecurityManager( Session session )
    {
        super( session );
    }
    
    public SecurityGroup getGroupByNameNodeId( String name,
                                               String id )
        throws UnitraccSecurityStorageException
    {
        try
        {
            Query query = getSession().getNamedQuery( SecurityGroupImpl.GROUP_BY_NAME_NODEID );
            query.setString( "name", name );
            query.setString( "id", id );
            // Only the first match is used; the iterator is closed after it has yielded that row.
            Iterator iterator = query.iterate();
            if( !iterator.hasNext() )
            {
                return null;
            }
            SecurityGroupImpl group = ( SecurityGroupImpl ) iterator.next();
            Hibernate.close( iterator );
            return group;
        }
        catch( HibernateException he )
        {
            // The HibernateException is handed to the storage exception, so callers see a single
            // exception type.
            throw new UnitraccSecurityStorageException( he );
        }

    }

    public Capability getCapabilityById( String id )
        throws UnitraccSecurityStorageException
    {
        try
        {
            // Unlike the group lookup, the query name here is a literal string rather than a
            // constant declared on the entity class.
            Query query = getSession().getNamedQuery( "capabilityById" );
            query.setString( "id", id );
            Iterator iterator = query.iterate();
            if( !iterator.hasNext() )
            {
                return null;
            }
            // The cast assumes the named query returns CapabilityImpl rows; any other row type
            // throws ClassCastException.
            CapabilityImpl capability = ( CapabilityImpl ) iterator.next();
            Hibernate.close( iterator );
            return capability;
        }
        catch( HibernateException he )
        {
            throw new UnitraccSecurityStorageException( he );
        }
    }
}
