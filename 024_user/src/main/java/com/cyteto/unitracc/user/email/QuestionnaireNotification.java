/*
 * Forwards a questionnaire entry to a fixed editorial address under a fixed subject, putting the
 * sender's first name, surname, e-mail and the answers array into the model.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;

import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.app.VelocityEngine;

public class QuestionnaireNotification extends AbstractNotification {

  public QuestionnaireNotification ( MailServer mailServer, VelocityEngine velocityEngine){
    super (mailServer, velocityEngine);
  }

  public String getTemplateName() {
    return "com/cyteto/unitracc/user/email/questionnaireNotification.vm";
  }

  public void notify ( String vorname, String nachname, String mail, String[] answers) throws UserException {
    Map model = new HashMap ();
    model.put ("vorname", vorname);
    model.put ("nachname", nachname);
    model.put ("email", mail);
    // The array goes into the model as it is, so element order is whatever the caller supplied.
    model.put ("answers", answers);
    notify ("redaktion@mailhost.example", null, null, "UNITRACC-Gewinnspiel Land der Ideen", model);
  }

}
