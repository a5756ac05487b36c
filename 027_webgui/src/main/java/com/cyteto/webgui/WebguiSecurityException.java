/*
 * Defines an unchecked exception for login errors. Since it extends RuntimeException, callers may
 * throw it without declaring it, and each constructor only hands its arguments to the superclass.
 */
package com.cyteto.webgui;

/**
 * security exception indicating login errors
 */

public class WebguiSecurityException extends RuntimeException {

    /* -------------------- constructors -------------------- */

    public WebguiSecurityException( String msg ) {

        super( msg );

    }

    public WebguiSecurityException( String msg, Throwable cause ) {

        super( msg, cause );

    }

    public WebguiSecurityException( Throwable cause ) {

        super( cause );

    }

    public WebguiSecurityException() {

        super();

    }

    /* -------------------- end of constructor -------------------- */

}
