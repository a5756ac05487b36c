package com.cyteto.webgui.beans;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A Window of the Webgui Framework: a titled page of the portal. Windows are
 * equal when their titles are, so a window loaded from the user's properties
 * matches the configured one.
 */
public class Window {

    /* -------------------- fields -------------------- */

    private String _title;

    private String _path;

    private String _icon;

    private boolean _saveable = true;

    /* -------------------- getter -------------------- */

    public String getTitle() {

        return _title;

    }

    public String getPath() {

        return _path;

    }

    public String getIcon() {

        return _icon;

    }

    public boolean isSaveable() {

        return _saveable;

    }

    /* -------------------- setter -------------------- */

    public void setTitle( String title ) {

        this._title = title;

    }

    public void setPath( String path ) {

        this._path = path;

    }

    public void setIcon( String icon ) {

        this._icon = icon;

    }

    public void setSaveable( boolean saveable ) {

        this._saveable = saveable;

    }

    /* -------------------- initializer -------------------- */

    public Window() {

    }

    public Window( String title, String path ) {

        setTitle( title );

        setPath( path );

    }

    public Window( String title, String path, String icon ) {

        this( title, path );

        setIcon( icon );

    }

    /* -------------------- methods -------------------- */

    public boolean equals( Object o ) {

        if ( !( o instanceof Window ) )
            return false;

        return getTitle() == null ? ( (Window) o ).getTitle() == null : getTitle().equals( ( (Window) o ).getTitle() );

    }

    public int hashCode() {

        return new HashCodeBuilder( 17, 13 ).append( getTitle() ).toHashCode();

    }

}
