/*
 * Mails each new comment entry to one office address fixed at construction, passing name, author,
 * date, title and comment text to the template as strings under a fixed subject.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;

import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.app.VelocityEngine;

public class UserCommentNotification extends AbstractNotification{

  public static final String SUBJECT = "Kommentareintrag hinzugefügt";

  /**
   * Recipient for every comment mail; only the constructor sets it.
   */
  private String             _officeAddress;

  public UserCommentNotification ( MailServer mailServer, VelocityEngine velocityEngine, String officeAddress){
    super (mailServer, velocityEngine);
    _officeAddress = officeAddress;

  }

  public String getTemplateName() {
    return "com/cyteto/unitracc/user/email/UserCommentNotification.vm";
  }

  public void notify ( String name, String author, String date,
                       String title, String comment) throws UserException {

    Map model = new HashMap ();
    model.put ("name", name);
    model.put ("author", author);
    // date arrives as a string, so any formatting has to happen in the caller.
    model.put ("date", date);
    model.put ("title", title);
    model.put ("comment", comment);

    notify (_officeAddress, null, null, UserCommentNotification.SUBJECT, model);

  }
}
