package de.dallaria.defendchall.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessagesTranslator {

  /** name of the resource bundle */
  public static final String _bundleKey = "de/dallaria/defendchall/util/Messages";

  /** Gets value attached to resourceKey from resources. If no key exists, just
   * returns the passed in key, which can be a defaultKey.
   *
   * @param resourceKey
   * @return value attached to resourceKey
   */
  public static String getString(String resourceKey) {
    try {
     // A missing key returns the key as passed, in its original casing. A null resourceKey throws
     // NullPointerException.
     return getBundle().getString(resourceKey.toLowerCase());
    } catch (MissingResourceException ex) {
     return resourceKey;
    }
  }

  /** Gets value attached to resourceKey from resources. If no key exists, just
   * returns the passed in key, which can be a defaultKey.
   *
   * @param resourceKey
   * @param arguments
   * @return string
   * @exception MissingResourceException
   */
  public static String getString(String resourceKey, Object[] arguments)
         throws MissingResourceException {

    // A missing bundle also lands in the catch, so the raw key comes back without the arguments
    // filled in.
    try {
     // MessageFormat treats single quotes as escapes, so bundle text needs two single quotes to
     // show one apostrophe.
     return MessageFormat.format(getBundle().getString(resourceKey.toLowerCase()),
                                 arguments);
    } catch (MissingResourceException ex) {
     return resourceKey;
    }
  }

  private static ResourceBundle getBundle()
         throws MissingResourceException {
    return ResourceBundle.getBundle(_bundleKey);
  }

  /** Gets value attached to resourceKey from resources. If no key exists, just
   * returns the passed in key, which can be a defaultKey.
   *
   * @param locale
   * @param resourceKey
   * @return string
   */
  public static String getString(Locale locale, String resourceKey) {
    try {
     return getBundle(locale).getString(resourceKey.toLowerCase());
    } catch (MissingResourceException ex) {
     return resourceKey;
    }
  }

  /** Gets value attached to resourceKey from resources. If no key exists, just
   * returns the passed in key, which can be a defaultKey.
   *
   * @param locale
   * @param resourceKey
   * @param arguments
   * @return string
   * @exception MissingResourceException
   */
  public static String getString(Locale locale, String resourceKey,
                                 Object[] arguments) throws MissingResourceException {

    try {
     return new MessageFormat(
            getBundle(locale).getString(resourceKey.toLowerCase()),
            locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(arguments);
    } catch (MissingResourceException ex) {
     return resourceKey;
    }
  }

  private static ResourceBundle getBundle(Locale locale)
         throws MissingResourceException {
    // A null locale falls back to the default-locale lookup instead of failing.
    if (locale == null) {
      return ResourceBundle.getBundle(_bundleKey);
    }
    return ResourceBundle.getBundle(_bundleKey, locale);
  }
}
