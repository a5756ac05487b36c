/*
 * Builds Velocity models for newsletter enrolment and sign-out mails and hands them to the
 * inherited notify overload. One path goes to the subscriber and one to the newsletter
 * administrator. Subscriber mails are sent only for the "enrole" subject, while admin mails go out
 * for any non-null subject. NewsletterProperties lookups supply the infobit name, greeting, admin
 * address and admin subjects, each falling back to a constant of this class when unset.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.render.velocity.ServletRenderManager;
import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;
import com.cyteto.unitracc.user.utils.NewsletterProperties;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.app.VelocityEngine;

public class NewsletterNotification extends AbstractNotification{

  private static final String DEFAULT_ADMINMAIL                       = "newsletter@mailhost.example";
  private static final String DEFAULT_ENROLE_SUBJECT                  = "Anmelden UNITRACC Newsletter";
  private static final String DEFAULT_SIGNOUT_SUBJECT                 = "Abmelden UNITRACC Newsletter";
  private static final String DEFAULT_SALUTATION                      = "Guten Tag";
  private static final String DEFAULT_NEWSLETTER_INFOBIT              = "NEWSLETTER.1133175953437.26990772";

  /**
   * Carries the admin subject from one call to the next: a subject other than enrole or signout
   * keeps the value from the previous notifyAdmin call, or the empty string before the first call.
   */
  String                      _newsletterSubject                      = "";
  InfobitManager               _infobitManager;
  ServletRenderManager         _renderManager;

  public NewsletterNotification (MailServer mailServer, VelocityEngine velocityEngine, InfobitManager infobitManager, ServletRenderManager renderManager){
    super (mailServer, velocityEngine);
    _infobitManager = infobitManager;
    _renderManager = renderManager;
  }

  public String getTemplateName() {
    return "com/cyteto/unitracc/user/email/NewsletterNotification.vm";
  }

  public void notify ( String vorname, String nachname, String title, String salutation, String mail, String subject) throws UserException {
    StringWriter message = new StringWriter ();
    Map model = new HashMap ();
    model.put ("vorname", vorname);
    model.put ("nachname", nachname);
    model.put ("title", title);
    model.put ("email", mail);
    model.put ("subject", subject);
    model.put ("salutation", salutation);
    model.put ("manager", _infobitManager);
    model.put ("__renderManager__", _renderManager);
    model.put ("mode", "newsletter");
    model.put ("newsletterName", NewsletterProperties.get(getLangKey("newsletter.infobit"), DEFAULT_NEWSLETTER_INFOBIT));

    // The greeting base comes from a language-keyed property; with salutation "Herr" and nachname
    // "Muster" it becomes "Guten Tag Herr Muster" under the default, while a null or blank
    // nachname leaves only the base and drops the salutation as well.
    String fullSalutation = NewsletterProperties.get(getLangKey("newsletter.user.slautation.base"), DEFAULT_SALUTATION);
    if (nachname != null && nachname.trim().length() >0){
      fullSalutation = fullSalutation + " " + salutation + " "+ nachname;
    }

    model.put ("fullSalutation", ( fullSalutation ) );
    // subject must be non-null; only "enrole", in any letter case, sends a mail, so a "signout"
    // call builds the model and returns without sending anything.
    if (subject.equalsIgnoreCase("enrole")) notify ( mail, null, null, "Newsletter", model);
  }

  public void notifyAdmin ( String vorname, String nachname, String title, String salutation, String mail, String subject) throws UserException {
    StringWriter message = new StringWriter ();
    Map model = new HashMap ();
    model.put ("vorname", vorname);
    model.put ("nachname", nachname);
    model.put ("title", title);
    model.put ("email", mail);
    model.put ("subject", subject);
    model.put ("salutation", salutation);
    model.put ("language", getLanguage());

    if (subject.equalsIgnoreCase("enrole")) {
      _newsletterSubject = NewsletterProperties.get("newsletter.admin.mail.subject.enrole", DEFAULT_ENROLE_SUBJECT);
    }
    if (subject.equalsIgnoreCase("signout")) {
      _newsletterSubject = NewsletterProperties.get("newsletter.admin.mail.subject.signout", DEFAULT_SIGNOUT_SUBJECT);
    }
    // Unlike the subject keys above, the recipient key is language-specific through getLangKey;
    // when the property is unset the mail goes to DEFAULT_ADMINMAIL.
    notify (NewsletterProperties.get(getLangKey("newsletter.admin.mail"), DEFAULT_ADMINMAIL), null, null, _newsletterSubject, model);
  }

}
