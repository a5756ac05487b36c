/*
 * Sends the new-password mail for a user: notify puts the plain password, the profile and the user
 * name into the model and mails it to the profile's e-mail address under a fixed subject.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;
import com.cyteto.unitracc.user.beans.UserProfile;

import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.app.VelocityEngine;

public class PasswordRecoveryNotification extends AbstractNotification {

  public static final String SUBJECT = "Neues Kennwort für UNITRACC Portal ( für $user )";

  public PasswordRecoveryNotification (MailServer mailServer, VelocityEngine velocityEngine){
    super (mailServer, velocityEngine);
  }

  public String getTemplateName() {
    return "com/cyteto/unitracc/user/email/PasswordRecoveryNotification.vm";
  }

  public void notify ( String pw, String user, UserProfile profile) throws UserException {

    Map model = new HashMap ();
    model.put ("password", pw);
    model.put ("profile", profile);
    model.put ("user", user);
    // profile must be non-null, as its address is read here; the $user reference in SUBJECT
    // matches the model's user key.
    notify (profile.getEmail(), null, null, PasswordRecoveryNotification.SUBJECT, model);

  }

}
