/*
 * Holds a titled link used as an entry in favorites and history lists. Equality and hash code
 * depend only on the title, so two favorites with the same title but different URLs count as
 * equal, which the lists rely on for duplicate checks and removal.
 */
package com.cyteto.webgui.beans;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Klase to describe a favorite shortcut to a window
 */

public class Favorite {

    /* ---------- fields ---------- */

    private String _title;

    private String _url;

    /**
     * Computed from the title on the first hashCode call and reused on later calls.
     */
    private Integer _hashCode = null;

    /* ---------- getter / setter ---------- */

    public String getTitle() {

        return _title;

    }

    public String getUrl() {

        return _url;

    }

    /* -------------------- setter -------------------- */

    public void setTitle( String title ) {

        this._title = title;

    }

    public void setUrl( String url ) {

        this._url = url;

    }

    /* ---------- constructors ---------- */

    public Favorite() {

        super();

    }

    public Favorite( String title, String url ) {

        super();

        setTitle( title );

        setUrl( url );

    }

    /* ---------- methods ---------- */

    public boolean equals( Object o ) {

        if ( !( o instanceof Favorite ) )
            return false;

        String otherTitle = ( (Favorite) o ).getTitle();

        return getTitle() == null ? otherTitle == null : getTitle().equals( otherTitle );

    }

    public int hashCode() {

        if ( _hashCode == null )
            _hashCode = new Integer( new HashCodeBuilder( 17, 13 ).append( getTitle() ).toHashCode() );

        return _hashCode.intValue();

    }

}
