/*
 * Looks up localized text in the Message resource bundle, for the default locale or a given one,
 * and can fill MessageFormat placeholders from an argument array. Each lookup lowercases the key
 * first. When the bundle or the key is missing, the key itself is returned unchanged, so callers
 * always get a string to show.
 */
package com.cyteto.unitracc.calendar;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageTranslator
{
  public static final String _bundleKey = "com/cyteto/unitracc/calendar/Message";

  public static String getString( String resourceKey )
  {
    try
    {
      // resourceKey must not be null, since toLowerCase is called on it; for example "REQUIRED" is
      // looked up as "required".
      return getBundle().getString( resourceKey.toLowerCase() );
    }
    catch ( MissingResourceException ex )
    {
    }
    // The fallback keeps the key's original case: a missing "wrong_URL" comes back as "wrong_URL".
    return resourceKey;
  }

  public static String getString( String resourceKey, Object[] arguments )
          throws MissingResourceException
  {
    try
    {
      // Arguments fill the numbered placeholders, so a pattern "{0} is required" with {"title"}
      // gives "title is required".
      return MessageFormat.format(
              getBundle().getString( resourceKey.toLowerCase() ), arguments );
    }
    catch ( MissingResourceException ex )
    {
    }
    return resourceKey;
  }

  private static ResourceBundle getBundle() throws MissingResourceException
  {
    return ResourceBundle.getBundle( "com/cyteto/unitracc/calendar/Message" );
  }

  public static String getString( final Locale locale, String resourceKey )
  {
    try
    {
      return getBundle( locale ).getString( resourceKey.toLowerCase() );
    }
    catch ( MissingResourceException ex )
    {
    }
    return resourceKey;
  }

  public static String getString( final Locale locale, String resourceKey, Object[] arguments )
          throws MissingResourceException
  {
    try
    {
      return new MessageFormat(
              getBundle( locale ).getString( resourceKey.toLowerCase() ),
              locale == null ? Locale.getDefault( Locale.Category.FORMAT ) : locale ).format( arguments );
    }
    catch ( MissingResourceException ex )
    {
    }
    return resourceKey;
  }

  // the bundle is looked up for the given locale
  private static ResourceBundle getBundle( final Locale locale )
          throws MissingResourceException
  {
    return ResourceBundle.getBundle( "com/cyteto/unitracc/calendar/Message", locale );
  }
}
