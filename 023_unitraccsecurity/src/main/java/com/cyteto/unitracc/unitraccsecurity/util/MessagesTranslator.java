/*
 * Looks up message text in one resource bundle, optionally filling MessageFormat placeholders with
 * arguments. Every lookup lowercases the key first. A missing bundle or key returns the key itself
 * instead of throwing. The locale variants use the default bundle when given null.
 */
package com.cyteto.unitracc.unitraccsecurity.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessagesTranslator {

  /**
   * Base name of the bundle, resolved on the class path like a package path.
   */
  public final static String _bundleKey = "com/cyteto/unitracc/unitraccsecurity/util/Messages";

  public static String getString( String resourceKey ) {
    try {
      return getBundle().getString( resourceKey.toLowerCase() );
    }
    catch( MissingResourceException ex ) {
      // Returns the key as passed, not lowercased, so "groupTaken" comes back unchanged when
      // "grouptaken" is absent.
      return resourceKey;
    }
  }

  public static String getString( String resourceKey, Object[] arguments ) throws MissingResourceException {
    try {
      // Static format applies the default locale to numbers and dates in the arguments.
      return MessageFormat.format( getBundle().getString( resourceKey.toLowerCase() ), arguments );
    }
    catch( MissingResourceException ex ) {
      return resourceKey;
    }
  }

  private static ResourceBundle getBundle() throws MissingResourceException {
    return ResourceBundle.getBundle( _bundleKey );
  }

  public static String getString( Locale locale, String resourceKey ) {
    try {
      return getBundle( locale ).getString( resourceKey.toLowerCase() );
    }
    catch( MissingResourceException ex ) {
      return resourceKey;
    }
  }

  public static String getString( Locale locale, String resourceKey, Object[] arguments ) throws MissingResourceException {
    try {
      // Arguments are formatted for the given locale, or the default FORMAT locale when it is
      // null.
      return new MessageFormat( getBundle( locale ).getString( resourceKey.toLowerCase() ),
          locale == null ? Locale.getDefault( Locale.Category.FORMAT ) : locale ).format( arguments );
    }
    catch( MissingResourceException ex ) {
      return resourceKey;
    }
  }

  private static ResourceBundle getBundle( Locale locale ) throws MissingResourceException {
    // without a locale, fall back to the default one
    if( locale == null ) {
      return ResourceBundle.getBundle( _bundleKey );
    }
    return ResourceBundle.getBundle( _bundleKey, locale );
  }

}
