package com.cyteto.unitracc.presentation.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**  Retrieves localized messages by key from Message.properties bundle.
 */
public class MessageTranslator {
	
  /** the base name of the message bundle (Message.properties) */
  public static final String _bundleKey = "com/cyteto/unitracc/presentation/util/Message";

  /** 
   * Returns String out of the bundle file compatible with User's Locale
   * @param resourceKey the key into the bundle file
   */
  public static String getString(String resourceKey) {
  	try {
  	  return getBundle().getString(resourceKey.toLowerCase());
  	} 
  	catch (MissingResourceException ex) {
  		return resourceKey;
  	}
  }

  /** 
   * Returns String out of the bundle file compatible with User's Locale
   * @param resourceKey the key into the bundle file
   * @param arguments parameters if message string is parameterized with arguments
   */

  public static String getString(String resourceKey, Object[] arguments)
 		throws MissingResourceException {
 	try {	
	 	String message = getBundle().getString(resourceKey.toLowerCase());
 		return MessageFormat.format(message, arguments);
 	}	
 	catch (MissingResourceException ex) {
 		return resourceKey;
 	}
  }

  /** get the locale sensitive message bundle (Message.properties) */
  private static ResourceBundle getBundle()
  	throws MissingResourceException {
    return ResourceBundle.getBundle(_bundleKey);
  }

  /** 
   * Returns String out of the bundle file compatible with given Locale
   * @param resourceKey the key into the bundle file
   */  
  public static String getString(Locale locale, String resourceKey) {
  	try {
	  	return getBundle(locale)
	  		.getString(resourceKey.toLowerCase());
  	}
  	catch (MissingResourceException ex) {
  		return resourceKey;
  	}
  }

  /** 
   * Returns String out of the bundle file compatible with given Locale
   * @param resourceKey the key into the bundle file
   * @param arguments parameters if message string is parameterized with arguments
   */  
  public static String getString(Locale locale, 
  		String resourceKey, Object[] arguments)
    throws MissingResourceException {
	  try {
	  	String message = getBundle(locale)
	  		.getString(resourceKey.toLowerCase());
	  	return new MessageFormat(message,
	  		locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(arguments);
	  }
  	catch (MissingResourceException ex) {
  		return resourceKey;
  	}
  }


  /** get the message bundle (Message.properties) for the given locale, or the default one if none is given */
  private static ResourceBundle getBundle(Locale locale)
  	throws MissingResourceException {
    if (locale == null) {
      return ResourceBundle.getBundle(_bundleKey);
    }
    return ResourceBundle.getBundle(_bundleKey, locale);
  }

}
