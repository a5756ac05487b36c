/*
 * Sends mail with a template name, subject and receiver set by the caller, either to that receiver
 * or to the admin address given at construction. The setters must run before notify, since the
 * template name starts null and the subject empty.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;

import java.util.HashMap;

import org.apache.velocity.app.VelocityEngine;

public class GenericNotification extends AbstractNotification {

    private String _subject = "";
    private String _adminAddress;
    private String _receiverAddress;
    private String _templateName;
    
    /**
     * @param server
     */
    public GenericNotification(MailServer server, VelocityEngine velocity, String adminAddress)
    {
        super(server, velocity);
        _adminAddress = adminAddress;
    }
    
    /**
     * @seeDerivate com.cyteto.unitracc.user.email.AbstractNotification#getTemplateName()
     */
    public String getTemplateName() {
        return _templateName;
    }

    public String getReceiverAddress() {
        return _receiverAddress;
    }

    public String getSubject() {
        return _subject;
    }

    public void setTemplateName(String templateName) {
        _templateName = templateName;
    }

    public void setReceiverAddress(String receiverAddress) {
        _receiverAddress = receiverAddress;
    }

    public void setSubject(String subject) {
        _subject = subject;
    }

    public void notify ( HashMap map ) throws UserException
    {
        // Both send paths share the same subject and template and differ only in recipient. The
        // subject is still rendered through Velocity with the map.
        notify ( getReceiverAddress(), null, null, getSubject(), map );
    }

    public void notifyAdmin ( HashMap map ) throws UserException
    {
        notify ( _adminAddress, null, null, getSubject(), map );
    }
}
