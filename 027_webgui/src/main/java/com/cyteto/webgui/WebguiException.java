package com.cyteto.webgui;

/**
 * a general Exception to be thrown by any Utilityclass
 * (=> not ActionSupport)
 */

public class WebguiException extends Exception {

    /* -------------------- constructors -------------------- */

    public WebguiException( String msg ) {

        super( msg );

    }

    public WebguiException( String msg, Throwable cause ) {

        super( msg, cause );

    }

    public WebguiException( Throwable cause ) {

        super( cause );

    }

    public WebguiException() {

        super();

    }

    /* -------------------- end of constructor -------------------- */

}
