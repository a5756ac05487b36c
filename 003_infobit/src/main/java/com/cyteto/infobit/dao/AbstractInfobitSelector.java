/*
 * Builds and runs the HQL queries of an infobit selection. A subclass supplies the part after the
 * from clause through getQuery and fills the shared parameter map. Every list, page and count
 * method puts its own select and from clause in front of that tail and hands the result to query.
 * The query method binds only those map entries whose names the HQL uses, then turns offset and
 * size into first result and max results. Page methods turn a page index into an offset, and the
 * methods without arguments pass -1 for no limit.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitSelector;
import com.cyteto.infobit.security.SecurityProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Base of all infobit selectors. A subclass gives the tail of an HQL query on the alias
 * <code>infobit</code> ("where ...", "join ... where ... order by ...") and puts the values of
 * its named parameters into the parameter map; this class builds the select, list, id and count
 * queries from it and pages through the result.
 */
public abstract class AbstractInfobitSelector
    implements InfobitSelector
{
    /**
     * The trailing space lets the subclass tail be appended directly, for example "select
     * infobit.name from infobit in class ... where infobit.name like :n".
     */
    private static final String FROM =
        "from infobit in class com.cyteto.infobit.dao.InfobitImpl ";
    private static final String SELECT_INFOBITS = "select infobit " + FROM;
    private static final String SELECT_NAMES = "select infobit.name " + FROM;
    private static final String SELECT_IDS = "select infobit.id " + FROM;
    private static final String COUNT_INFOBITS = "select count(infobit) " + FROM;

    private SecurityProvider _securityProvider;
    private Session _session;
    private Map _parameters = new HashMap();

    public AbstractInfobitSelector( SecurityProvider securityProvider, Session session )
    {
        _securityProvider = securityProvider;
        _session = session;
    }

    public abstract String getQuery();

    public SecurityProvider getSecurityProvider()
    {
        return _securityProvider;
    }

    public Session getSession()
    {
        return _session;
    }

    public Map getParameters()
    {
        return _parameters;
    }

    /**
     * Replaces the map itself, whereas subclasses that call getParameters put values into the live
     * map that query reads.
     */
    public void setParameters( Map parameters )
    {
        _parameters = parameters;
    }

    /**
     * Counts the rows the selection would list, for all pages together, by running the tail under
     * select count.
     */
    public int getAmount() throws InfobitException
    {
        String tail = getQuery();
        // an order by clause has no meaning in a count
        int order = tail.toLowerCase().lastIndexOf( " order by " );
        if ( order >= 0 )
        {
            tail = tail.substring( 0, order );
        }
        List result = query( COUNT_INFOBITS + tail, -1, -1 );
        // A count query yields one row with a Number, and an empty result is read as zero.
        return result.isEmpty() ? 0 : ( (Number) result.get( 0 ) ).intValue();
    }

    public List listNames() throws InfobitException
    {
        return listNames( -1, -1 );
    }

    public List listInfobits() throws InfobitException
    {
        return listInfobits( -1, -1 );
    }

    public List listId() throws InfobitException
    {
        return listId( -1, -1 );
    }

    public List listNames( int offset, int size ) throws InfobitException
    {
        return query( SELECT_NAMES + getQuery(), offset, size );
    }

    public List listInfobits( int offset, int size ) throws InfobitException
    {
        return query( SELECT_INFOBITS + getQuery(), offset, size );
    }

    public List listId( int offset, int size ) throws InfobitException
    {
        return query( SELECT_IDS + getQuery(), offset, size );
    }

    /**
     * A page index becomes an offset of index times size, so page 2 of size 10 starts at row 20
     * and holds at most 10 rows.
     */
    public List pageNames( int index, int size ) throws InfobitException
    {
        return listNames( index * size, size );
    }

    public List pageId( int index, int size ) throws InfobitException
    {
        return listId( index * size, size );
    }

    public List pageInfobits( int index, int size ) throws InfobitException
    {
        return listInfobits( index * size, size );
    }

    /**
     * Runs the query with those entries of the parameter map that it names; offset and size
     * below zero mean no limit.
     */
    List query( String hql, int offset, int size ) throws InfobitException
    {
        try
        {
            Query query = getSession().createQuery( hql );
            // Collects the names the HQL actually uses, so one parameter map can serve the select
            // and the count query alike.
            Set names = new HashSet( Arrays.asList( query.getNamedParameters() ) );
            Iterator iter = getParameters().entrySet().iterator();
            while ( iter.hasNext() )
            {
                Map.Entry entry = (Map.Entry) iter.next();
                // Entries whose key the query does not name are skipped instead of being bound.
                if ( names.contains( entry.getKey() ) )
                {
                    query.setParameter( (String) entry.getKey(), entry.getValue() );
                }
            }
            // Offset and size are set independently, and a negative value leaves that limit off.
            if ( offset >= 0 )
            {
                query.setFirstResult( offset );
            }
            if ( size >= 0 )
            {
                query.setMaxResults( size );
            }
            return query.list();
        }
        catch ( HibernateException ex )
        {
            // The failing HQL goes into the message, so the exception shows the full query built
            // from the subclass tail.
            throw new InfobitException( "selection failed: " + hql, ex );
        }
    }
}
