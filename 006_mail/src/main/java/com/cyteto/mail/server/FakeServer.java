/*
 * Stands in for SMTP by recording the last message passed to send instead of transmitting it, so
 * callers can read it back through getMessage.
 */
package com.cyteto.mail.server;

import com.cyteto.mail.MailException;
import com.cyteto.mail.Message;

import java.util.Properties;

public class FakeServer extends SmtpServer {

    private Message _message;

    /**
     * The parent constructor still runs and copies the properties onto SmtpServer's setters,
     * though send here never uses them.
     */
    public FakeServer( Properties props ) throws Exception {
        super( props );
    }

    public Message getMessage() {
        return _message;
    }

    public void setMessage( Message message ) {
        _message = message;
    }

    public boolean canSend() {

        return true;
    }


    public boolean canReceive() {

        return false;
    }


    public void send( Message message ) throws MailException {
        setMessage( message );
    }

}
