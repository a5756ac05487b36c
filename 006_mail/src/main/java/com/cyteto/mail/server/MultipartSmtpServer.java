/*
 * Sends messages that carry both an HTML and a plain-text body through Commons Email. The
 * constructor only keeps the configuration properties. Each send checks that at least one
 * recipient field is non-blank, reads the hostname, from and prefix keys from the stored
 * properties, then builds and sends a new HtmlEmail. Library failures surface as MailException.
 */
package com.cyteto.mail.server;

import com.cyteto.mail.MailException;
import com.cyteto.mail.MultipartMailServer;
import com.cyteto.mail.MultipartMessage;

import java.util.Date;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class MultipartSmtpServer extends HtmlEmail implements MultipartMailServer {


    private static Log _log = LogFactory.getLog( MultipartSmtpServer.class );
    private String _username;
    private String _password;
    private String _jndiLocation;
    private Properties orgProperties;

    /**
     * Unlike SmtpServer, no properties are copied onto setters, so username, password and
     * jndiLocation stay null unless set directly; send uses none of them.
     */
    public MultipartSmtpServer( Properties props ) throws Exception {

        if ( _log.isDebugEnabled() ) {
            _log.debug( "instantiating server off properties" + props.keySet() );
        }

        setOrgProperties( props );
    }

    public Properties getOrgProperties() {
        return orgProperties;
    }

    public String getUsername() {
        return _username;
    }

    public String getJndiLocation() {

        return _jndiLocation;
    }

    public String getPassword() {

        return _password;
    }

    /**
     * True once a JNDI location is set; send does not consult it.
     */
    public boolean getSessionServer() {

        return getJndiLocation() != null;
    }

    public boolean isSessionServer() {

        return getSessionServer();
    }

    public void setOrgProperties( Properties props ) {
        this.orgProperties = props;
    }

    public void setUsername( String username ) {
        _username = username;
    }

    public void setPassword( String password ) {
        _password = password;
    }

    public void setJndiLocation( String loc ) {
        _jndiLocation = loc;
    }

    public boolean canSend() {

        return true;
    }

    public boolean canReceive() {

        return false;
    }

    public void send( MultipartMessage message ) throws MailException {
        // Needs a non-blank to, cc or bcc; for example to "  " with cc "a@x" passes, and only cc
        // is added below. Otherwise a MailException is thrown and nothing is built.
        if ( ( message.getTo() != null && !"".equals( message.getTo().trim() ) )
                || ( message.getCc() != null && !"".equals( message.getCc().trim() ) )
                || ( message.getBcc() != null && !"".equals( message.getBcc().trim() ) ) ) {

            try {

                // A fresh HtmlEmail for each call rather than this instance's inherited state, so
                // recipients from an earlier send never carry over.
                HtmlEmail email = new HtmlEmail();
                // Values are read from the stored properties at send time, so later changes to
                // that Properties object affect later sends.
                email.setHostName( (String) getOrgProperties().get( "hostname" ) );
                email.setFrom( (String) getOrgProperties().get( "from" ) );

                email.setSentDate( new Date() );

                // Set recipient(s)
                if ( message.getTo() != null && !"".equals( message.getTo().trim() ) ) {
                    email.addTo( message.getTo() );
                }

                if ( message.getCc() != null && !"".equals( message.getCc().trim() ) ) {
                    email.addCc( message.getCc() );
                }

                if ( message.getBcc() != null && !"".equals( message.getBcc().trim() ) ) {
                    email.addBcc( message.getBcc() );
                }

                String fullSubject = message.getSubject();

                String prefix = (String) getOrgProperties().get( "prefix" );

                if ( prefix != null ) {
                    // With prefix "[dev]" and subject "Hi" the sent subject is "[dev] Hi"; without
                    // the key the subject is unchanged.
                    fullSubject = prefix + " " + fullSubject;
                }

                // Set subject
                email.setSubject( fullSubject );
                email.setHtmlMsg( message.getHtmlBody() );
                email.setTextMsg( message.getPlainBody() );

                email.send();

            } catch ( EmailException ex ) {
                // Any Commons Email failure, address parsing and transport errors included, is
                // rethrown wrapped.
                throw new MailException( ex );
            }
        } else {
            throw new MailException( "attempt to send email with no recepients" );
        }
    }

    /**
     * Looks up whatever object is bound at the JNDI location using a new InitialContext; callers
     * must check its type.
     */
    protected Object getJndiSession() throws NamingException {

        Context ctx = new InitialContext();
        Object jndiSession = ctx.lookup( getJndiLocation() );
        return jndiSession;
    }


}
