/*
 * Looks up, creates, changes, removes, lists and counts ACLs by name through one Hibernate
 * session. Creating, changing and removing each first check a capability on that ACL through the
 * SecurityProvider, while lookups, lists and counts check nothing. Every Hibernate error is
 * wrapped in an InfobitException whose message names the step that failed.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitIntegrityException;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.security.SecurityProvider;

import java.util.Collection;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Hibernate implementation of the AclManager. Changing an ACL needs the matching capability on
 * that ACL; an ACL still used by infobits cannot be removed.
 */
public class AclDAO
    implements AclManager
{
    private static final String FROM = "from acl in class com.cyteto.infobit.dao.AclImpl ";

    private Session _session;
    private SecurityProvider _securityProvider;

    /**
     * Every method works on this one session, and nothing here opens, commits or closes it.
     */
    public AclDAO( Session session, SecurityProvider securityProvider )
    {
        _session = session;
        _securityProvider = securityProvider;
    }

    public Session getSession()
    {
        return _session;
    }

    public SecurityProvider getSecurityProvider()
    {
        return _securityProvider;
    }

    /** @return the ACL, or null if there is none of that name */
    public Acl getAcl( String name ) throws InfobitException
    {
        try
        {
            // The name is bound as a positional string parameter rather than pasted into the HQL.
            List list = getSession().find( FROM + "where acl.name = ?", name, Hibernate.STRING );
            // Only the first match is returned. createAcl refuses a name that already exists, so
            // ACLs made through this class have unique names.
            return list.isEmpty() ? null : (Acl) list.get( 0 );
        }
        catch ( HibernateException ex )
        {
            throw new InfobitException( "could not look up acl " + name, ex );
        }
    }

    /**
     * Creates an ACL, failing if the name is taken or if the provider refuses CREATE.
     */
    public Acl createAcl( String name, String description ) throws InfobitException, InfobitSecurityException
    {
        if ( getAcl( name ) != null )
        {
            throw new InfobitException( "acl exists already: " + name );
        }
        AclImpl acl = new AclImpl();
        acl.setName( name );
        acl.setDescription( description );
        // The permission is checked against the new, unsaved ACL, and before the save, so a
        // refused create leaves nothing in the session.
        getSecurityProvider().checkPermission( acl, Acl.CREATE );
        try
        {
            getSession().save( acl );
        }
        catch ( HibernateException ex )
        {
            throw new InfobitException( "could not create acl " + name, ex );
        }
        return acl;
    }

    /**
     * Calls no save: the new description reaches the database only when the session writes its
     * changes to persistent objects.
     */
    public Acl setDescription( Acl acl, String description ) throws InfobitException, InfobitSecurityException
    {
        getSecurityProvider().checkPermission( acl, Acl.UPDATE );
        ( (AclImpl) acl ).setDescription( description );
        return acl;
    }

    /**
     * Deletes the ACL only when it has DELETE permission and no infobit refers to it. Otherwise it
     * throws InfobitIntegrityException.
     */
    public void removeAcl( Acl acl ) throws InfobitIntegrityException, InfobitException, InfobitSecurityException
    {
        getSecurityProvider().checkPermission( acl, Acl.DELETE );
        try
        {
            Query query = getSession().getNamedQuery( InfobitImpl.LIST_INFOBIT_BY_ACLID );
            query.setParameter( "aclId", acl.getId() );
            // One row is enough to know the ACL is still in use, so the named query fetches at
            // most one infobit.
            query.setMaxResults( 1 );
            if ( !query.list().isEmpty() )
            {
                throw new InfobitIntegrityException( "acl " + acl.getName() + " is still used by infobits" );
            }
            // The ACL is deleted only after the usage check finds no infobit.
            getSession().delete( acl );
        }
        catch ( HibernateException ex )
        {
            throw new InfobitException( "could not remove acl " + acl.getName(), ex );
        }
    }

    public Collection listAcl() throws InfobitException
    {
        try
        {
            // Returns all ACLs sorted by name, with no permission check.
            return getSession().find( FROM + "order by acl.name" );
        }
        catch ( HibernateException ex )
        {
            throw new InfobitException( "could not list acls", ex );
        }
    }

    /** @param filter a pattern for the names as in SQL like, or null for all ACLs */
    public int sizeAcls( String filter ) throws InfobitException
    {
        try
        {
            // With no filter every ACL is counted. With the filter "adm%", only names beginning
            // with "adm" are counted.
            List list = filter == null
                ? getSession().find( "select count(acl) " + FROM )
                : getSession().find( "select count(acl) " + FROM + "where acl.name like ?", filter, Hibernate.STRING );
            // A count query always yields exactly one row, which holds a Number.
            return ( (Number) list.get( 0 ) ).intValue();
        }
        catch ( HibernateException ex )
        {
            throw new InfobitException( "could not count acls", ex );
        }
    }
}
