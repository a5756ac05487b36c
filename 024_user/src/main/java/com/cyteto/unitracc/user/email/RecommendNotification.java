/*
 * Sends the two mails of a recommendation through one template name: notifyRecommend confirms to
 * the person who made the recommendation, and notifyRecommended invites the recommended person.
 * The two models differ in the mode value and in their keys: the code appears only in the
 * confirmation and the free-text message only in the invitation.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;

import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.app.VelocityEngine;

public class RecommendNotification extends AbstractNotification {

  public static final String SUBJECT_SENDER = "Sie haben UNITRACC weiterempfohlen";
  public static final String SUBJECT_RECEIVER = "Ein Bekannter empfiehlt Ihnen UNITRACC";

  public RecommendNotification (MailServer mailServer, VelocityEngine velocityEngine){
    super (mailServer, velocityEngine);
  }

  public String getTemplateName() {
    return "com/cyteto/unitracc/user/email/recommendNotification.vm";
  }

  /**
   * mailAddress is the fourth parameter here but the sixth in notifyRecommended, after firstname
   * and surname, so callers must follow each method's own order.
   */
  public void notifyRecommend ( String	recomendedMailAddress,
                                String	recomendedFirstname,
                                String	recomendedSurname,
                                String	mailAddress,
                                String	firstname,
                                String	surname,
                                String  code) throws UserException {
    Map model = new HashMap ();
    model.put ("recomendedFirstname", recomendedFirstname);
    model.put ("recomendedSurname", recomendedSurname);
    model.put ("recomendedMailAddress", recomendedMailAddress);
    model.put ("firstname", firstname);
    model.put ("surname", surname);
    model.put ("code", code);
    model.put ("mode", "recomend");

    // The recipient's own address is not put into the model; only the recommended person's address
    // is.
    notify (mailAddress, null, null, RecommendNotification.SUBJECT_SENDER, model);

  }

  public void notifyRecommended ( String recomendedMailAddress,
                                  String recomendedFirstname,
                                  String recomendedSurname,
                                  String firstname,
                                  String surname,
                                  String mailAddress,
                                  String message ) throws UserException {
    Map model = new HashMap ();
    model.put ("firstname", firstname);
    model.put ("surname", surname);
    model.put ("mailAddress", mailAddress);
    model.put ("mode", "recomended");
    model.put ("message", message);
    model.put ("recomendedFirstname", recomendedFirstname);
    model.put ("recomendedSurname", recomendedSurname);

    // Sent to the recommended person, with the recommender's address in the model under
    // mailAddress.
    notify (recomendedMailAddress, null, null, RecommendNotification.SUBJECT_RECEIVER, model);

  }

}
