/*
 * Builds the query's where clause that selects codeImp entries with no publishDate and valid equal
 * to 0, optionally limited by a creationDate range. The from and to strings are set through the
 * setters before getQuery is called. The value "-1" in either one drops that bound, and the other
 * values are quote-escaped and embedded as literals.
 */
package com.cyteto.unitracc.admin.selector.democode;

import com.cyteto.user.selector.AbstractDemocodeSelector;

import java.util.Calendar;

import net.sf.hibernate.Session;

public class DemocodeSelector extends AbstractDemocodeSelector
{
    public DemocodeSelector( Session session )
    {
        super( session );
    }

    public String getFrom()
    {
        return from;
    }

    public String getTo()
    {
        return to;
    }

    @Override
    public String getQuery()
    {
        String retval = null;

        if ( getFrom().equals( "-1" ) && getTo().equals( "-1" ) )
        {
            retval = "where codeImp.publishDate is null and codeImp.valid = 0";
        }
        else if ( getFrom().equals( "-1" ) && !getTo().equals( "-1" ) )
        {
            // With no lower bound, the start is the current date and time moved into the year
            // 1970, given as epoch milliseconds.
            Calendar cal = Calendar.getInstance();

            cal.set( Calendar.YEAR, 1970 );

            long l = cal.getTimeInMillis();

            retval = "where codeImp.creationDate between '"
                     + String.valueOf( l ) + "' and '" + escape( getTo() )
                     + "' and codeImp.publishDate is null and codeImp.valid = 0";
        }
        else if ( getTo().equals( "-1" ) )
        {
            retval = "where codeImp.creationDate >= '" + escape( getFrom() )
                     + "' and codeImp.publishDate is null and codeImp.valid = 0";
        }
        else
        {
            // Both from and to are real values and are used as given.
            retval = "where codeImp.creationDate between '" + escape( getFrom() )
                     + "' and '" + escape( getTo() )
                     + "' and codeImp.publishDate is null and codeImp.valid = 0";
        }

        return retval;
    }

    /**
     * Doubles single quotes so the value cannot leave its quoted literal in the query.
     */
    private static String escape( String value )
    {
        // A null value comes back as null; for example O'Neil becomes O''Neil.
        if ( value == null )
        {
            return null;
        }

        return value.replace( "'", "''" );
    }

    public void setFrom( String from )
    {
        this.from = from;
    }

    public void setTo( String to )
    {
        this.to = to;
    }

    /**
     * These are package-private and null until set. getQuery calls equals on both, so both setters
     * must run first.
     */
    String from, to;
}
