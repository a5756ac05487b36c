/*
 * One version of an infobit: its name, author, timestamp, content and a back-reference to the
 * owning InfobitImpl. The timestamp is stored as epoch milliseconds. getDate builds a Date from it
 * lazily and caches that Date until the milliseconds change.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;

import java.util.Date;

class VersionImpl
    extends BaseEntityImpl
    implements Version
{
    private String _name;
    private String _author;
    private long _dateMillis;
    private InfobitImpl _infobit;
    // Optimization:
    private Date _date = null;
    private Content _content;

    public Content getContent()
    {
        return _content;
    }

    public String getName()
    {
        return _name;
    }

    public String getAuthor()
    {
        return _author;
    }

    public long getDateMillis()
    {
        return _dateMillis;
    }

    public Infobit getInfobit()
    {
        return _infobit;
    }

    public Date getDate()
    {
        // Built on the first call and reused, so every call returns the same mutable Date object.
        if ( _date == null )
        {
            _date = new Date( getDateMillis() );
        }
        return _date;
    }

    public void setContent( Content content )
    {
        this._content = content;
    }

    public void setName( String name )
    {
        this._name = name;
    }

    public void setAuthor( String author )
    {
        this._author = author;
    }

    /**
     * Convenience method, setDateMillis will be called
     * 
     * @param date
     */
    public void setDate( Date date )
    {
        // For a non-null date, setDateMillis runs first and clears the cache through
        // setDate(null), and the line below then stores the given Date as the cache. A null date
        // leaves the milliseconds unchanged and only clears the cache.
        if ( date != null )
        {
            setDateMillis( date.getTime() );
        }
        this._date = date;
    }

    public void setDateMillis( long dateMillis )
    {
        this._dateMillis = dateMillis;
        // Drops the cached Date so the next getDate reflects the new value. Passing null stops
        // setDate from calling back into this method.
        setDate( null );
    }

    public void setInfobit( InfobitImpl infobit )
    {
        this._infobit = infobit;
    }
}
