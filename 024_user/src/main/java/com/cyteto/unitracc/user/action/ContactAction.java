/*
 * Handles a contact form. doValidation collects field errors for the chosen recipient, the
 * captcha, the reply details, the subject and the title. doExecute returns INPUT while any error
 * exists. Only after a clean validation does it send mail: first the optional newsletter enrolment
 * through the newsletter notifier, then the contact message through the contact notifier to the
 * address part of the chosen recipient. Error texts come from MessagesTranslator, in the locale
 * taken from the session, the request or the JVM default.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.unitracc.user.email.ContactNotification;
import com.cyteto.unitracc.user.email.NewsletterNotification;
import com.cyteto.unitracc.user.utils.MessagesTranslator;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

public class ContactAction extends ActionSupport
{

  public static final String EMPTY = "";

  /**
   * Title limit, counted on the trimmed text: 100 characters pass, while 101 get a too_long error.
   */
  public final static int MAX_TITLE = 100;

  /**
   * Subject limit, also counted after trimming; the same number is passed as the argument of the
   * too_long message.
   */
  public final static int MAX_SUBJECT = 1500;

  /** The addresses that the form may write to; its choice is "Name:address". */
  public final static List RECIPIENTS = Arrays.asList( new String[]
  { "redaktion@localhost", "technik@localhost" } );

  private String _firstname;

  private String _surname;

  private String _mail;

  private String _title;

  private String _subject;

  private NewsletterNotification _newsletterNotification;

  /**
   * Reply flag: only the exact string "true" turns it on, and then mail, first name and surname
   * become required.
   */
  private String _reply;

  /**
   * Newsletter flag: only the exact string "true" makes doExecute send the enrolment mails.
   */
  private String _newsletter;

  /**
   * Recipient choice as submitted; it may carry a prefix before its first colon, which
   * doValidation and doExecute cut off.
   */
  private String _mailAddress;

  private ContactNotification _contactNotification;

  private String _captcha;

  public ContactAction(NewsletterNotification newsletterNotification,
      ContactNotification contactNotification) throws Exception
  {
    setNewsletterNotification(newsletterNotification);
    setContactNotification(contactNotification);
  }

  public String getCaptcha()
  {
    return _captcha;
  }

  public String getReply()
  {
    return _reply;
  }

  public String getNewsletter()
  {
    return _newsletter;
  }

  public String getMailAddress()
  {
    return _mailAddress;
  }

  public ContactNotification getContactNotification()
  {
    return _contactNotification;
  }

  public String getFirstname()
  {
    return _firstname;
  }

  public String getSurname()
  {
    return _surname;
  }

  public String getMail()
  {
    return _mail;
  }

  public String getTitle()
  {
    return _title;
  }

  public String getSubject()
  {
    return _subject;
  }

  public NewsletterNotification getNewsletterNotification()
  {
    return _newsletterNotification;
  }

  /**
   * Prefers a Locale stored under the session attribute "locale", then the request's own locale;
   * any exception, such as no request in the action context, falls back to the JVM default.
   */
  public Locale getLocale()
  {
    try
    {
      HttpServletRequest request = ServletActionContext.getRequest();
      if ( request.getSession().getAttribute( "locale" ) != null )
      {
        return (Locale) request.getSession().getAttribute( "locale" );
      }
      return request.getLocale();
    }
    catch ( Exception ex )
    {
      return Locale.getDefault();
    }
  }

  public void setCaptcha( String captcha )
  {
    _captcha = captcha;
  }

  public void setNewsletter( String newsletter )
  {
    _newsletter = newsletter;
  }

  public void setReply( String reply )
  {
    _reply = reply;
  }

  public void setMailAddress( String mailAddress )
  {
    _mailAddress = mailAddress;
  }

  public void setContactNotification(
      ContactNotification contactNotification )
  {
    _contactNotification = contactNotification;
  }

  /**
   * @param firstname
   *          the firstname to set
   */
  public void setFirstname( String firstname )
  {
    _firstname = firstname;
  }

  /**
   * @param surname
   *          the surname to set
   */
  public void setSurname( String surname )
  {
    _surname = surname;
  }

  /**
   * @param mail
   *          the mail to set
   */
  public void setMail( String mail )
  {
    _mail = mail;
  }

  /**
   * @param title
   *          the title to set
   */
  public void setTitle( String title )
  {
    _title = title;
  }

  /**
   * @param subject
   *          the subject to set
   */
  public void setSubject( String subject )
  {
    _subject = subject;
  }

  /**
   * @param newsletterNotification
   *          the newsletterNotification to set
   */
  public void setNewsletterNotification(
      NewsletterNotification newsletterNotification )
  {
    _newsletterNotification = newsletterNotification;
  }

  /**
   * Validation must come first, because the steps below call methods on the mail address without a
   * null check, and they are reached only after doValidation has rejected a blank value.
   */
  public String doExecute() throws Exception
  {
    doValidation();

    if ( getHasErrors() || getHasErrorMessages() )
    {
      return INPUT;
    }
    // Enrolment mails go out before the contact mail, with an empty salutation and the fixed value
    // "enrole" in the position NewsletterAction fills with its subject. If either notifier throws,
    // the exception propagates and the contact mail is not sent.
    if ( getNewsletter() != null && getNewsletter().equals( "true" ) )
    {
      getNewsletterNotification().notify( getFirstname(), getSurname(),
          getTitle(), "", getMail(), "enrole" );
      getNewsletterNotification().notifyAdmin( getFirstname(), getSurname(),
          getTitle(), "", getMail(), "enrole" );
    }

    String mailTo = getMailAddress();
    // Cuts at the first colon: "Editorial:redaktion@localhost" has its colon at index 9, so mailTo
    // becomes "redaktion@localhost"; a value without a colon is used as it is.
    int index = getMailAddress().indexOf( ":" );
    if ( index != -1 )
    {
      mailTo = getMailAddress().substring( index + 1,
          getMailAddress().length() );
    }

    getContactNotification().notify( mailTo, getFirstname(),
        getSurname(), getTitle(), getMail(), getSubject(), getReply() );
    return SUCCESS;
  }

  public void doValidation()
  {

    // Blank choices and any address not in RECIPIENTS are rejected. With no colon, indexOf gives
    // -1 and substring(0) checks the whole value, which is the same address doExecute will send
    // to.
    if ( isEmpty( getMailAddress() )
        || !RECIPIENTS.contains( getMailAddress().substring( getMailAddress().indexOf( ":" ) + 1 ) ) )
    {
      addError( "mailAddress",
          MessagesTranslator.getString( getLocale(), "required" ) );
    }

    // A missing captcha gets "required". Otherwise the trimmed input must equal the session value
    // exactly, case included, and a missing session value counts as wrong.
    if ( getCaptcha() == null || getCaptcha().trim().equals( EMPTY ) )
    {
      addError( "captcha",
          MessagesTranslator.getString( getLocale(), "required" ) );
    }
    else if ( getGeneratedCaptcha() == null || !getCaptcha().trim().equals( getGeneratedCaptcha() ) )
    {
      addError( "captcha",
          MessagesTranslator.getString( getLocale(),
              "wrong_captcha" ) );
    }

    // Sender details are checked only when a reply is wanted; an anonymous message needs just the
    // recipient, captcha, subject and title.
    if ( getReply() != null && getReply().equals( "true" ) )
    {
      if ( isEmpty( getMail() ) )
      {
        addError( "mail",
            MessagesTranslator.getString( getLocale(), "required" ) );
      }
      else if ( getMail().indexOf( '@' ) < 0 )
      {
        // Any non-blank text containing an '@' is accepted as an address here.
        addError( "mail", MessagesTranslator.getString( getLocale(),
            "wrong_email" ) );
      }

      if ( isEmpty( getFirstname() ) )
      {
        addError( "firstname",
            MessagesTranslator.getString( getLocale(), "required" ) );
      }
      if ( isEmpty( getSurname() ) )
      {
        addError( "surname",
            MessagesTranslator.getString( getLocale(), "required" ) );
      }
    }

    // A blank subject gets only "required": its trimmed length is 0, so the length check below
    // cannot also fire.
    if ( isEmpty( getSubject() ) )
    {
      addError( "subject",
          MessagesTranslator.getString( getLocale(), "required" ) );
    }
    if ( getSubject() != null
        && getSubject().trim().length() > MAX_SUBJECT )
    {
      addError(
          "subject",
          MessagesTranslator.getString( getLocale(), "too_long", new Object[]
          { new Integer( MAX_SUBJECT ) } ) );
    }

    if ( isEmpty( getTitle() ) )
    {
      addError( "title",
          MessagesTranslator.getString( getLocale(), "required" ) );
    }
    if ( getTitle() != null && getTitle().trim().length() > MAX_TITLE )
    {
      addError(
          "title",
          MessagesTranslator.getString( getLocale(), "too_long", new Object[]
          { new Integer( MAX_TITLE ) } ) );
    }
  }

  /**
   * Null and whitespace-only strings both count as empty.
   */
  boolean isEmpty( String attribute )
  {
    return attribute == null || "".equals( attribute.trim() );
  }

  /**
   * Reads the captcha text stored in the session under "SIMPLE_CAPCHA_SESSION_KEY". Any exception
   * is printed and null is returned, which doValidation reports as a wrong captcha.
   */
  private String getGeneratedCaptcha()
  {
    HttpServletRequest request = ServletActionContext.getRequest();
    String retVal = null;
    try
    {
      retVal = (String) request.getSession().getAttribute( "SIMPLE_CAPCHA_SESSION_KEY" );
    }
    catch ( Exception ex )
    {
      ex.printStackTrace();
    }
    return retVal;
  }

}
