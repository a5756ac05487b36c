/*
 * Sends a contact-form message to a given address. It picks a subject prefix from how the address
 * begins and appends the sender's title through Velocity.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;

import java.util.HashMap;

import org.apache.velocity.app.VelocityEngine;

public class ContactNotification extends AbstractNotification
{
    String _subject = "";

    /**
     * @param server
     * @param velocity
     */
    public ContactNotification(MailServer server, VelocityEngine velocity)
    {
        super(server, velocity);
    }

    /**
     * @seeDerivate com.cyteto.unitracc.user.email.AbstractNotification#getTemplateName()
     */
    public String getTemplateName()
    {
        return "com/cyteto/unitracc/user/email/contactNotification.vm";
    }

    /**
     * @param subject
     * @throws UserException
     */
    public void notify(
        String mailAddress,
        String firstname,
        String surname,
        String title,
        String mail,
        String subject,
        String reply)
        throws UserException
    {
        HashMap map = new HashMap();
        map.put("vorname", firstname);
        map.put("nachname", surname);
        map.put("title", title);
        map.put("email", mail);
        map.put("subject", subject);
        map.put("reply", reply);

        // The prefix is chosen by the start of the recipient address: only addresses beginning
        // redaktion or technik get their own subject, and any other falls back to the general one.
        // A null address throws before any test.
        if (mailAddress.startsWith("redaktion"))
        {
            _subject = "Feedback UNITRACC Redaktion";
        }
        else if (mailAddress.startsWith("technik"))
        {
            _subject = "Feedback UNITRACC Technik";
        }
        else
        {
            _subject = "Feedback UNITRACC allgemein";
        }

        // Velocity renders $!title from the map, so the subject ends with the title, or with
        // nothing when title is null.
        notify(
            mailAddress,
            null,
            null,
            new StringBuffer().append(_subject).append(" - ").append("$!title").toString(),
            map);
    }
}
