/*
 * Takes the application's MailServer and SmtpStandIn from the Wiring application container, sends
 * through the first and reads what the second received. One test sends an ISO-8859-1 message with
 * umlauts and decodes subject and body back; the other expects a blank recipient to be refused.
 */
package com.cyteto.mail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.mail.internet.MimeUtility;

import junit.framework.TestCase;

import portal.Wiring;
import portal.standin.SmtpStandIn;

import com.cyteto.mail.message.SimpleMessage;
import com.dumbster.smtp.SmtpMessage;

/**
 * The application's MailServer (SmtpServer by the mail settings) delivering to the SMTP
 * stand-in started with the application.
 */
public class MailServerTest extends TestCase {

    public void testMailWithUmlautsReachesTheStandIn() throws Exception {
        MailServer server = (MailServer) Wiring.application().getComponentInstanceOfType(MailServer.class);
        SmtpStandIn standIn = (SmtpStandIn) Wiring.application().getComponentInstanceOfType(SmtpStandIn.class);
        // Counting first lets the test find its own message even when earlier tests left mail
        // behind: it sits at index before.
        int before = standIn.getReceived().size();

        SimpleMessage message = new SimpleMessage();
        message.setEncoding("ISO-8859-1");
        message.setTo("bob@localhost");
        message.setSubject("Grüße");
        message.setBody("Schöne Grüße aus Köln");
        server.send(message);

        List received = standIn.getReceived();
        assertEquals(before + 1, received.size());
        SmtpMessage mail = (SmtpMessage) received.get(before);
        assertEquals("Grüße", MimeUtility.decodeText(mail.getHeaderValue("Subject")));
        assertEquals("text/plain; charset=ISO-8859-1", mail.getHeaderValue("Content-Type"));
        // The body arrives as transfer-encoded ASCII text, so it becomes bytes again as US-ASCII
        // and is decoded with the encoding the header names.
        InputStream body = MimeUtility.decode(new ByteArrayInputStream(mail.getBody().getBytes("US-ASCII")),
                mail.getHeaderValue("Content-Transfer-Encoding"));
        byte[] bytes = new byte[200];
        // The test assumes one read takes the whole body: its 21 characters are one byte each in
        // ISO-8859-1.
        int n = body.read(bytes);
        assertEquals("Schöne Grüße aus Köln", new String(bytes, 0, n, "ISO-8859-1"));
    }

    public void testMailWithoutRecipientIsRefused() throws Exception {
        MailServer server = (MailServer) Wiring.application().getComponentInstanceOfType(MailServer.class);
        SimpleMessage message = new SimpleMessage();
        message.setTo(" ");
        try {
            server.send(message);
            fail("no recipient");
        } catch (MailException expected) {
        }
    }
}
