package com.cyteto.mail;

/**
 * Thrown by a MailServer when a message has no recipient or can not be delivered.
 */
public class MailException extends Exception {

    public MailException() {
    }

    public MailException( String message ) {
        super( message );
    }

    public MailException( String message, Throwable cause ) {
        super( message, cause );
    }

    public MailException( Throwable cause ) {
        super( cause );
    }
}
