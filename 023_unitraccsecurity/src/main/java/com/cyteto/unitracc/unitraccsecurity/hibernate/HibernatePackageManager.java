/*
 * Stores packages, each made of a name, a display text, a price and a position, through the
 * session of the DAO base class, and finds them by id or name with named queries. createPackage
 * turns its text inputs into numbers and falls back to 0 in place of failing, with getDouble
 * reading prices in German notation. getPackageName declares no checked exception and so rethrows
 * storage errors unchecked.
 */
package com.cyteto.unitracc.unitraccsecurity.hibernate;

import com.cyteto.unitracc.unitraccsecurity.Pack;
import com.cyteto.unitracc.unitraccsecurity.PackageManager;
import com.cyteto.unitracc.unitraccsecurity.UnitraccSecurityException;
import com.cyteto.unitracc.unitraccsecurity.UnitraccSecurityStorageException;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Collection;
import java.util.Locale;

import net.sf.hibernate.Session;

/**
 * Packages (what a user can buy: a group name with a price) through the given Hibernate session.
 */
public class HibernatePackageManager
    extends BaseHibernateDAO
    implements PackageManager
{

    public HibernatePackageManager( Session session )
    {
        super( session );
    }

    public Pack getPackage( Integer id )
        throws UnitraccSecurityStorageException
    {
        return ( Pack ) loadEntity( PackageImpl.class, id );
    }

    public Pack getPackage( String idAsString )
        throws UnitraccSecurityStorageException
    {
        // A text that is no integer throws NumberFormatException.
        return getPackage( new Integer( idAsString ) );
    }

    /**
     * A price that is no number is stored as 0, a position that is none as 0.
     */
    public Pack createPackage( String name, String display, String price, String position )
        throws UnitraccSecurityException, UnitraccSecurityStorageException
    {
        PackageImpl pack = new PackageImpl();
        pack.setName( name );
        pack.setDisplay( display );
        try
        {
            // "12,50" is stored as 12.5, while getDouble rejects "12.50" and a null price, which
            // are then stored as 0.
            pack.setPrice( new Double( getDouble( price ) ) );
        }
        catch( ParseException ex )
        {
            pack.setPrice( new Double( 0 ) );
        }
        try
        {
            // Null, empty or non-numeric text makes new Integer throw NumberFormatException, so
            // the position becomes 0.
            pack.setPosition( new Integer( position ) );
        }
        catch( NumberFormatException ex )
        {
            pack.setPosition( new Integer( 0 ) );
        }
        createEntity( pack );
        return pack;
    }

    public void removePackage( Pack pack )
        throws UnitraccSecurityStorageException
    {
        removeEntity( pack );
    }

    public void updatePackage( Pack pack )
        throws UnitraccSecurityException, UnitraccSecurityStorageException
    {
        updateEntity( pack );
    }

    public Pack getPackageByName( String name )
        throws UnitraccSecurityStorageException
    {
        // The first package with that name, or null; if names repeat, whichever the query returns
        // first.
        return ( Pack ) findFirst( PackageImpl.PACKAGE_BY_NAME, "name", name );
    }

    public Pack getPackageById( String id )
        throws UnitraccSecurityStorageException
    {
        // The id is bound as text, as findFirst binds strings only.
        return ( Pack ) findFirst( PackageImpl.PACKAGE_BY_Id, "id", id );
    }

    /**
     * Null when there is no such package.
     */
    public String getPackageName( String id )
    {
        try
        {
            Pack pack = getPackageById( id );
            return pack == null ? null : pack.getName();
        }
        catch( UnitraccSecurityStorageException ex )
        {
            // Storage errors become unchecked, since this method declares no exception.
            throw new RuntimeException( ex );
        }
    }

    /**
     * Ordered by position.
     */
    public Collection getAllPackages()
        throws UnitraccSecurityStorageException
    {
        return doQuery( PackageImpl.ALL_PACKAGES );
    }

    /**
     * The price as written in German ("12,50", no thousands dots); the whole text must be the number.
     */
    public double getDouble( String price )
        throws ParseException
    {
        if( price == null )
        {
            // Null is treated like bad text, so createPackage falls back to 0.
            throw new ParseException( "no price", 0 );
        }
        ParsePosition position = new ParsePosition( 0 );
        NumberFormat format = NumberFormat.getInstance( Locale.GERMANY );
        // With grouping off, the German thousands dot is not read, so "1.000" stops after the 1
        // and is rejected.
        format.setGroupingUsed( false );
        Number number = format.parse( price.trim(), position );
        // parse stops at the first character it cannot read, and the index must reach the end of
        // the trimmed text: "12,50 EUR" fails while " 12,50 " gives 12.5.
        if( number == null || position.getIndex() != price.trim().length() )
        {
            throw new ParseException( "not a price: " + price, position.getErrorIndex() );
        }
        return number.doubleValue();
    }
}
