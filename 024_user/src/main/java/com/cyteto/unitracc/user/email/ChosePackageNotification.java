/*
 * Mails a user the change-package template, addressed to the e-mail stored in the given profile.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;
import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.user.UserManager;

import java.util.HashMap;

import org.apache.velocity.app.VelocityEngine;

public class ChosePackageNotification extends AbstractNotification {

    public static final String SUBJECT = "UNITRACC Packetwechsel";

    /**
     * @param server
     */
    public ChosePackageNotification(MailServer server, VelocityEngine velocity )
    {
        super(server, velocity);
    }

    /**
     * @seeDerivate com.cyteto.unitracc.user.email.AbstractNotification#getTemplateName()
     */
    public String getTemplateName ()
    {
        return "com/cyteto/unitracc/user/email/ChangePackageNotification.vm";
    }

    /**
     * @throws UserException
     */
    public void notify(String name, UserProfile profile, String user, UserManager manager) throws UserException
    {
        // The first parameter goes into the map as package and the separate user argument as user.
        // SUBJECT has no Velocity references, so it is sent as written.
        HashMap map = new HashMap ();
        map.put ( "package", name );
        map.put ( "profile", profile );
        map.put ( "user", user );
        map.put ( "userManager", manager );
        // The recipient comes from profile.getEmail(), so profile must be non-null and should
        // carry an address.
        notify ( profile.getEmail(), null, null, SUBJECT, map );
    }
}
