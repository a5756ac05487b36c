/*
 * Stores and loads CapabilityImpl rows through the session helpers of BaseHibernateDAO. A
 * capability is created with an empty mask and saved at once, and later changes are written by
 * updateCapability. hasPermission always throws, so permission checks cannot be made through this
 * class.
 */
package com.cyteto.unitracc.unitraccsecurity.hibernate;

import com.cyteto.unitracc.unitraccsecurity.Capability;
import com.cyteto.unitracc.unitraccsecurity.CapabilityManager;
import com.cyteto.unitracc.unitraccsecurity.UnitraccSecurityException;
import com.cyteto.unitracc.unitraccsecurity.UnitraccSecurityStorageException;

import net.sf.hibernate.Session;

/**
 * Capabilities through the given Hibernate session.
 */
public class HibernateCapabilityManager
    extends BaseHibernateDAO
    implements CapabilityManager
{

    public HibernateCapabilityManager( Session session )
    {
        super( session );
    }

    public Capability getCapability( Integer id )
        throws UnitraccSecurityStorageException
    {
        // Loaded as CapabilityImpl, the only class this manager stores.
        return ( Capability ) loadEntity( CapabilityImpl.class, id );
    }

    public Capability getCapability( String idAsString )
        throws UnitraccSecurityStorageException
    {
        // A text that is no integer throws NumberFormatException before storage is reached.
        return getCapability( new Integer( idAsString ) );
    }

    /**
     * A new, stored capability without bits; the caller sets them and calls updateCapability.
     */
    public Capability createCapability()
        throws UnitraccSecurityException, UnitraccSecurityStorageException
    {
        CapabilityImpl capability = new CapabilityImpl();
        // Set to 0 before saving, so the new row starts with an empty mask and not null.
        capability.setCapability( new Integer( 0 ) );
        createEntity( capability );
        return capability;
    }

    public void removeCapability( Capability capability )
        throws UnitraccSecurityStorageException
    {
        removeEntity( capability );
    }

    public void updateCapability( Capability capability )
        throws UnitraccSecurityException, UnitraccSecurityStorageException
    {
        updateEntity( capability );
    }

    /**
     * Not used: permissions of users are decided by the security provider of the user module.
     */
    public boolean hasPermission( String username, int capability )
        throws Exception
    {
        throw new UnsupportedOperationException( "permissions are checked by the security provider" );
    }
}
