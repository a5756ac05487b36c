package com.cyteto.unitracc.branchebook.email;

import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;
import com.cyteto.unitracc.user.email.AbstractNotification;

import java.util.HashMap;

import org.apache.velocity.app.VelocityEngine;

public class BranchebookCompanyNotification extends AbstractNotification
{
  public static final String SUBJECT = "Ihr Firmeneintrag im UNITRACC-Branchenbuch";

  public BranchebookCompanyNotification( MailServer mailServer, VelocityEngine velocityEngine )
  {
    super(mailServer, velocityEngine);
  }

  public String getTemplateName() {
    return "com/cyteto/unitracc/branchebook/email/BranchebookCompanyNotification.vm";
  }

  /**
   * Sends the branchebook notification mail to the given address.
   * @param to recipient address
   * @param bblink link to the branchebook entry, available in the template
   * @throws UserException
   */
  public String notify( String to, String bblink ) throws UserException
  {
    System.out.println("Yuhu - running notify in BranchebookCompanyNotification");
    HashMap variables = new HashMap();
    variables.put( "bblink", bblink );
    notify( to, null, null, SUBJECT, variables );
    return "successfull";
  }
}
