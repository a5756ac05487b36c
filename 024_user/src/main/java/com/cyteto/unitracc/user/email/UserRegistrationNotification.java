/*
 * Sends the registration confirmation to the new user's profile address under a fixed subject,
 * exposing the password, profile, user name, user manager and status objects to the template.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;
import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.unitracc.user.beans.UserStatus;
import com.cyteto.user.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.app.VelocityEngine;

public class UserRegistrationNotification extends AbstractNotification {

  public static final String SUBJECT = "Registrierungsbestätigung für UNITRACC Portal ( für $user )";

  public UserRegistrationNotification ( MailServer mailServer, VelocityEngine velocityEngine){
    super (mailServer, velocityEngine);
  }

  public String getTemplateName() {
    return "com/cyteto/unitracc/user/email/UserRegistrationNotification.vm";
  }

  public void notify ( String pw, String user, UserProfile profile, UserManager manager, UserStatus status) throws UserException {

    Map model = new HashMap ();
    model.put ("password", pw);
    model.put ("profile", profile);
    model.put ("user", user);
    model.put ("userManager", manager);
    model.put ("userStatus", status);
    // profile must be non-null; as in the password mail, SUBJECT carries a $user reference that
    // matches the model's user key, and the manager and status go into the model as whole objects,
    // not as extracted values.
    notify (profile.getEmail(), null, null, UserRegistrationNotification.SUBJECT, model);

  }
}
