/*
 * Handles a newsletter subscription. doValidation checks the mail address and the language, and
 * doExecute returns INPUT on any error. Otherwise one subscriber mail is sent per language in the
 * underscore-separated language value, followed by one admin mail with the whole value. The
 * notification object keeps the language as state, so each notify call must be preceded by
 * setLanguage.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.unitracc.user.email.NewsletterNotification;
import com.cyteto.unitracc.user.utils.MessagesTranslator;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

public class NewsletterAction extends ActionSupport
{

  public static final String EMPTY = "";

  /**
   * Used whenever the submitted language is null or blank.
   */
  private static final String DEFAULT_LANGUAGE = "de";

  /**
   * Separates several languages in one value, e.g. "de_en".
   */
  private static final String DELIMETER = "_";

  /**
   * the firstname.
   */
  private String _firstname;

  /**
   * the surname.
   */
  private String _surname;

  /**
   * the mail.
   */
  private String _mail;

  /**
   * the salutation
   */
  private String _salutation;

  /**
   * the title
   */
  private String _title;

  /**
   * the subject
   */
  private String _subject;

  /**
   * the language
   */
  private String _language;

  private NewsletterNotification _newsletterNotification;

  public NewsletterAction(
      NewsletterNotification newsletterNotification )
      throws Exception
  {
    setNewsletterNotification( newsletterNotification );
  }

  /**
   * Session attribute "locale" first, then the request locale; any exception, such as no request
   * in the action context, yields the JVM default.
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

  /**
   * @return the firstname
   */
  public String getFirstname()
  {
    return _firstname;
  }

  /**
   * @return the language
   */
  public String getLanguage()
  {
    // A null or blank value falls back to "de", so this getter never returns an empty value.
    if ( _language == null || _language.trim().length() == 0 )
    {
      return DEFAULT_LANGUAGE;
    }
    return _language;
  }

  public String[] getLanguageList()
  {
    // split takes a regular expression, but "_" has no special meaning in it: "de_en" gives {"de",
    // "en"} and "de" gives {"de"}.
    return getLanguage().split( DELIMETER );
  }

  /**
   * @return the surname
   */
  public String getSurname()
  {
    return _surname;
  }

  /**
   * @return the mail
   */
  public String getMail()
  {
    return _mail;
  }

  /**
   * @return the title
   */
  public String getTitle()
  {
    return _title;
  }

  /**
   * @return the salutation
   */
  public String getSalutation()
  {
    return _salutation;
  }

  /**
   * @return the subject
   */
  public String getSubject()
  {
    return _subject;
  }

  /**
   * @return the newsletterNotification
   */
  public NewsletterNotification getNewsletterNotification()
  {
    return _newsletterNotification;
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
   * @param language
   *          the language to set
   */
  public void setLanguage( String language )
  {
    _language = language;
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
   * @param salutation
   *          the salutation to set
   */
  public void setSalutation( String salutation )
  {
    _salutation = salutation;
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
   * Validation must run first. An exception from any notify call propagates and stops the
   * remaining mails.
   */
  public String doExecute() throws Exception
  {
    doValidation();

    if ( getHasErrors() || getHasErrorMessages() )
    {
      return INPUT;
    }
    // The value is split anew on each loop test and access; with "de_en" this sends two subscriber
    // mails, first with "de", then with "en".
    for ( int i = 0; i < getLanguageList().length; i++ )
    {
      String language = getLanguageList()[i];
      getNewsletterNotification().setLanguage( language );

      getNewsletterNotification().notify( getFirstname(),
          getSurname(), getTitle(), getSalutation(), getMail(),
          getSubject() );
    }
    // Sets the language back to the full value, e.g. "de_en", so the single admin mail does not
    // keep the last language from the loop.
    getNewsletterNotification().setLanguage( getLanguage() );
    getNewsletterNotification().notifyAdmin( getFirstname(),
        getSurname(), getTitle(), getSalutation(), getMail(),
        getSubject() );
    return SUCCESS;
  }

  public void doValidation()
  {

    // The address needs only a non-blank value containing an '@'; its errors are keyed under
    // "newsletter/email".
    if ( isEmpty( getMail() ) )
    {
      addError( "newsletter/email",
          MessagesTranslator.getString( getLocale(), "required" ) );
    }
    else if ( getMail().indexOf( '@' ) < 0 )
    {
      addError( "newsletter/email", MessagesTranslator.getString(
          getLocale(), "wrong_email" ) );
    }

    if ( isEmpty( getLanguage() ) )
    {
      addError( "newsletter/language",
          MessagesTranslator.getString( getLocale(), "required" ) );
    }
  }

  /**
   * Null and whitespace-only strings both count as empty.
   */
  boolean isEmpty( String attribute )
  {
    return attribute == null || "".equals( attribute.trim() );
  }

}
