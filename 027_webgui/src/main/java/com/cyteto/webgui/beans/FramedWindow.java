package com.cyteto.webgui.beans;

/**
 * A FramedWindow represents a Window in the Webgui Framework. It basically
 * consists of two Encosed Pages. One for the Frame and one for the Sidebar.
 */
public class FramedWindow extends Window {

    /* -------------------- fields -------------------- */

    private String _frameSet;

    private String _sidebar;

    /* -------------------- getter -------------------- */

    public String getSidebar() {

        return _sidebar;

    }

    public String getFrameSet() {

        return _frameSet;

    }

    /* -------------------- setter -------------------- */

    public void setSidebar( String sidebar ) {

        this._sidebar = sidebar;

    }

    public void setFrameSet( String frameSet ) {

        this._frameSet = frameSet;

    }

    /* -------------------- initializer -------------------- */

    /**
     * Constructor for FramedWindow.
     */
    public FramedWindow() {

    }

    /**
     * Constructor for FramedWindow.
     */
    public FramedWindow( String title, String path, String frameSet, String sidebar ) {

        super( title, path );

        setFrameSet( frameSet );

        setSidebar( sidebar );

    }

    public FramedWindow( String title, String path, String icon, String frameSet,
            String sidebar ) {

        super( title, path, icon );

        setFrameSet( frameSet );

        setSidebar( sidebar );

    }

}
