/*
 * Fills a Velocity model with the entry's name, owner, ibit, type, title and formatted creation
 * date, and hands it with the fixed subject to the inherited notify. That notify sends to the one
 * office address given at construction. The mail body comes from the template named by
 * getTemplateName.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.infobit.util.FormatTool;
import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;

import java.util.HashMap;

import org.apache.velocity.app.VelocityEngine;

/**
 * Tells the editorial office that an entry (article, calendar entry, ...) awaits its review.
 */
public class EditorialOfficeNotification extends AbstractNotification {

    /**
     * One FormatTool per notification, reused by every notify call.
     */
    private FormatTool formatter = new FormatTool();

    /**
     * $! is Velocity's quiet reference: an absent key renders as empty text, not as the literal
     * reference.
     */
    public static final String SUBJECT = "UNITRACC-KRS: Eintrag zur Prüfung, $!type, $!creationdate";

    private String _officeAddress;

    /**
     * @param server
     * @param velocity
     */
    public EditorialOfficeNotification(
        MailServer server,
        VelocityEngine velocity,
        String officeAddress) {
        super(server, velocity);
        _officeAddress = officeAddress;
    }

    /**
     * @seeDerivate com.cyteto.unitracc.user.email.AbstractNotification#getTemplateName()
     */
    public String getTemplateName() {
        return "com/cyteto/unitracc/user/email/EditorialOfficeNotification.vm";
    }

    /**
     * @throws UserException
     */
    public void notify(String name, String owner, String ibit, String type, String creationdate, String title)
        throws UserException {
        HashMap map = new HashMap();
        // A null date leaves the key out, so $!creationdate renders empty.
        if (creationdate != null)
             map.put("creationdate", formatter.mediumDate(creationdate));
       
        map.put("ibit", ibit);
        map.put("name", name);
        map.put("type", type);
        map.put("title", title);
        map.put("owner", owner);
        notify(_officeAddress, null, null, SUBJECT, map);
    }
}
