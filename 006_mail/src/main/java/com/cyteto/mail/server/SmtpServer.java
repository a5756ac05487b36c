/*
 * Sends single-body Message objects over SMTP with JavaMail. The constructor copies configuration
 * properties onto the setters. After that, getSession lazily builds one javax.mail Session and
 * caches it for later sends, either taken from JNDI when a JNDI location is set or created from
 * the hostname, the optional port and an optional username and password. send checks for a
 * recipient, then fills a MimeMessage with the recipients, the parsed from address, the prefixed
 * subject and the body typed with its MIME type and charset, and transmits it. JavaMail and JNDI
 * failures come back as MailException.
 */
package com.cyteto.mail.server;

import com.cyteto.mail.MailException;
import com.cyteto.mail.MailServer;
import com.cyteto.mail.Message;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmtpServer implements MailServer {


    private static Log _log = LogFactory.getLog( SmtpServer.class );


    private String _hostname;
    private String _username;
    private String _password;
    /**
     * Built on the first getSession call and reused afterwards, so configuration changed later
     * does not affect the session.
     */
    private Session _session;
    private String _from;
    private String _prefix;
    private String _jndiLocation;
    private String _port;

    /**
     * Set only by setFrom when the address parses; if parsing fails it keeps its previous value,
     * which starts as null.
     */
    private InternetAddress _fromAddress;


    public SmtpServer( Properties props ) throws Exception {

        if ( _log.isDebugEnabled() ) {
            _log.debug( "instantiating server off properties" + props.keySet() );
        }
        System.err.println( "PROPS " + props.keySet() );
        // Each key that matches a writable property, such as hostname, port, from, prefix, username,
        // password or jndiLocation, goes through its setter. This means "from" is parsed into an
        // address here.
        PropertyUtils.copyProperties( this, props );
    }


    public String getHostname() {

        return _hostname;
    }


    public InternetAddress getFromAddress() {

        return _fromAddress;
    }


    public String getFrom() {

        return _from;
    }


    public String getPrefix() {

        return _prefix;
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
     * Returns the cached session and builds it on the first call: the JNDI-bound object when a
     * location is set, otherwise a new session from the hostname and port.
     */
    public Session getSession() throws MailException {

        if ( _session == null ) {

            if ( isSessionServer() ) {

                try {
                    Object jndiSession = getJndiSession();

                    // The instanceof test also rejects a null lookup result, which is then logged
                    // as type null.
                    if ( !( jndiSession instanceof Session ) ) {

                        _log.error( "Mail server at location [" + getJndiLocation() + "] is not of required type " +
                                "javax.mail.Session. " + "It is of type: [" +
                                ( jndiSession != null ? jndiSession.getClass().getName() : null ) +
                                "] instead" );

                        // This is unchecked and not wrapped, so it leaves send as an
                        // IllegalArgumentException rather than a MailException.
                        throw new IllegalArgumentException( "Mail server at location [" + getJndiLocation() +
                                "] is not of required type javax.mail.Session. " );
                    }

                    _session = (Session) jndiSession;

                    if ( _log.isDebugEnabled() ) {
                        _log.debug( "got jndi session" + _session );
                    }
                } catch ( NamingException ex ) {
                    throw new MailException( ex );
                }

            } else {

                System.err.println( "hostname " + getHostname() );
                System.err.println( "USER " + getUsername() );

                if ( _log.isDebugEnabled() ) {
                    _log.debug( "user" + getUsername() );
                }

                Properties props = new Properties();

                props.put( "mail.smtp.host", getHostname() );
                if ( getPort() != null ) {
                    props.put( "mail.smtp.port", getPort() );
                }
                props.put( "mail.transport.protocol", "smtp" );

                Authenticator auth = null;

                // An authenticator is attached only when the username is non-null and non-empty;
                // otherwise the session gets none.
                if ( !"".equals( getUsername() ) && getUsername() != null ) {

                    auth = new MyAuthenticator( this );
                }

                _session = Session.getInstance( props, auth );
            }
        }

        return _session;
    }


    /**
     * A non-null JNDI location is what switches getSession to the JNDI lookup path.
     */
    public boolean getSessionServer() {

        return getJndiLocation() != null;
    }


    public boolean isSessionServer() {

        return getSessionServer();
    }


    public void setUsername( String username ) {

        _username = username;
    }


    public void setPassword( String password ) {

        _password = password;
    }


    public void setHostname( String hostname ) {

        _hostname = hostname;
    }


    public String getPort() {

        return _port;
    }


    /**
     * SMTP port; without it JavaMail uses 25.
     */
    public void setPort( String port ) {

        _port = port;
    }


    public void setJndiLocation( String loc ) {

        _jndiLocation = loc;
    }


    public void setPrefix( String prefix ) {

        _prefix = prefix;
    }


    /**
     * Keeps the raw string and parses it into the address used for the From header; a parse
     * failure is only logged, so construction still succeeds.
     */
    public void setFrom( String from ) {

        _from = from;
        try {
            _fromAddress = new InternetAddress( getFrom() );
        } catch ( AddressException ex ) {
            _log.fatal( "unable to create inet address for: " + getFrom(), ex );
        }
    }


    public boolean canSend() {

        return true;
    }


    public boolean canReceive() {

        return false;
    }


    public void send( Message message ) throws MailException {

        // At least one of to, cc or bcc must be non-blank after trimming, else a MailException is
        // thrown before any session is built.
        if ( ( message.getTo() != null && !"".equals( message.getTo().trim() ) )
                || ( message.getCc() != null && !"".equals( message.getCc().trim() ) )
                || ( message.getBcc() != null && !"".equals( message.getBcc().trim() ) ) ) {

            try {

                Session session = getSession();

                if ( _log.isDebugEnabled() ) {
                    _log.debug( "got session: " + session );
                }
                MimeMessage mime = new MimeMessage( session );

                mime.setSentDate( new Date() );

                // Set recipient(s)
                if ( message.getTo() != null ) {
                    // Each non-null field is set, even a blank one, and JavaMail parses the string
                    // as a comma-separated address list; a bad address raises an AddressException,
                    // caught below as a MessagingException.
                    mime.setRecipients( javax.mail.Message.RecipientType.TO, message.getTo() );
                }

                if ( message.getCc() != null ) {
                    mime.setRecipients( javax.mail.Message.RecipientType.CC, message.getCc() );
                }

                if ( message.getBcc() != null ) {
                    mime.setRecipients( javax.mail.Message.RecipientType.BCC, message.getBcc() );
                }

                // Set from
                mime.setFrom( getFromAddress() );

                // With prefix "[dev]" and subject "Hi" the result is "[dev] Hi".
                String fullSubject = message.getSubject();

                if ( getPrefix() != null ) {
                    fullSubject = getPrefix() + " " + fullSubject;
                }

                String mimeTypeAndEncoding = message.getMimeType();

                // Set subject
                if ( message.getEncoding() != null ) {

                    // For type text/html and encoding ISO-8859-1 the content type becomes
                    // "text/html; charset=ISO-8859-1", and the subject is encoded in the same
                    // charset.
                    mime.setSubject( fullSubject, message.getEncoding() );
                    mimeTypeAndEncoding += "; charset=" + message.getEncoding() + "";
                } else {

                    mime.setSubject( fullSubject );
                }

                // The body string becomes the whole content, typed with the combined value built
                // above.
                mime.setContent( message.getBody(), mimeTypeAndEncoding );

                session.getTransport( "smtp" );

                // The static Transport.send uses the message's own session, so that session's
                // host, port and authenticator apply here.
                Transport.send( mime );

            } catch ( MessagingException ex ) {
                // Wraps every JavaMail failure, including address parsing and sending errors.
                throw new MailException( ex );
            }
        } else {
            throw new MailException( "attempt to send email with no recepients" );
        }
    }


    /**
     * Protected, so a subclass can supply the session object without a naming service; each call
     * creates a new InitialContext.
     */
    protected Object getJndiSession() throws NamingException {

        Context ctx = new InitialContext();
        Object jndiSession = ctx.lookup( getJndiLocation() );
        return jndiSession;
    }


    /**
     * Supplies the server's credentials when JavaMail asks for them.
     */
    private static class MyAuthenticator extends Authenticator {

        private final SmtpServer server;


        private MyAuthenticator( SmtpServer server ) {

            this.server = server;
        }


        /**
         * Reads the username and password at request time, so values set after the session was
         * built are still used.
         */
        public PasswordAuthentication getPasswordAuthentication() {

            return new PasswordAuthentication( server.getUsername(), server.getPassword() );
        }

    }

}
