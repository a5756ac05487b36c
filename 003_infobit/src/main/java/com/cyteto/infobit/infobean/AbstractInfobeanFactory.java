/*
 * Base for factories that create and look up infobits of one type through an InfobitManager, using
 * an ACL that an AclManager looks up by name. Subclasses supply a name prefix and a type string.
 * createInfobit builds a name from the prefix and a generated unique part, creates the infobit
 * under the factory's ACL, and then writes the type string into the type attribute, which isA
 * later compares against. getOrCreate returns an existing infobit by name or creates a new one
 * under the given ACL.
 */
package com.cyteto.infobit.infobean;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.data.Infobit;

/**
 * Creates infobeans of a central type. May be used to create and retrieve
 * infobeans of a single type easily. Supports all default creation and access
 * methods required for infobeans.
 *
 */
public abstract class AbstractInfobeanFactory
{
    private InfobitManager _infobitManager;
    private AclManager _aclManager;
    private String _aclName;
    /**
     * Last timestamp handed out by generateUniqueName. It is shared by every factory instance and
     * read and written only under the class lock.
     */
    private static long _lastTime;

    public AbstractInfobeanFactory( InfobitManager infobitManager,
                                    AclManager aclManager,
                                    String aclName )
    {
        setInfobitManager( infobitManager );
        setAclManager( aclManager );
        setAclName( aclName );
    }


    public String getAclName()
    {
        return _aclName;
    }

    public InfobitManager getInfobitManager()
    {
        return _infobitManager;
    }

    public AclManager getAclManager()
    {
        return _aclManager;
    }


    public abstract String getNamePrefix();

    public abstract String getInfobitType();


    public boolean isA( Infobit infobit )
    {
        // Calls equals on the subclass's type string, so an infobit with no type attribute gives
        // false as long as that string is not null.
        return getInfobitType().equals(
            (String) infobit.getAttributeMap().get( Infobit.TYPE_ATTRIBUTE ) );
    }


    public Acl getAcl()
        throws InfobitException
    {
        // Looked up on each call, so a new ACL name takes effect on the next call.
        return getAclManager().getAcl( getAclName() );
    }


    public Infobit getOrCreate( String name )
        throws InfobitException, InfobitSecurityException
    {
        return getOrCreate( name, getAcl() );
    }


    public Infobit getOrCreate( String name, Acl acl )
        throws InfobitException, InfobitSecurityException
    {
        // This path sets no type attribute, so an infobit created here does not pass isA unless
        // its type is set elsewhere.
        Infobit retval = getInfobitManager().getInfobit( name );

        if ( retval == null )
        {
            retval = getInfobitManager().createInfobit( name, acl );
        }

        return retval;
    }


    public void setAclName( String aclName )
    {
        this._aclName = aclName;
    }

    public void setInfobitManager( InfobitManager infobitManager )
    {
        this._infobitManager = infobitManager;
    }

    public void setAclManager( AclManager aclManager )
    {
        this._aclManager = aclManager;
    }


    public Infobit create()
        throws InfobitException, InfobitSecurityException
    {
        return createInfobit();
    }


    public Infobit createInfobit()
        throws InfobitException, InfobitSecurityException
    {
        // For example, prefix "note", timestamp 1000 and thread hash 42 give the name
        // "note.1000.42".
        String uname = generateUniqueName();

        Infobit retval
            = getInfobitManager().createInfobit(
                getNamePrefix() + "." + uname,
                getAcl() );

        // Runs only after creation succeeds, so the type is stored on the infobit the manager
        // returned; if creation throws, no attribute is written.
        getInfobitManager().setAttribute(
            retval,
            Infobit.TYPE_ATTRIBUTE,
            getInfobitType() );

        return retval;
    }


    public String generateUniqueName()
    {
        long now;
        // Each call gets a timestamp at least one greater than the previous one, even if the clock
        // stands still or goes back. For example, two calls in millisecond 1000, after a previous
        // value of 999 or less, get 1000 and then 1001.
        synchronized ( AbstractInfobeanFactory.class )
        {
            now = Math.max( System.currentTimeMillis(), _lastTime + 1 );
            _lastTime = now;
        }
        return "" + now
               + "." + Thread.currentThread().hashCode();
    }
}
