/*
 * Looks up text in the Message resource bundle: every getString lowercases the key, and when the
 * key or bundle is missing it returns the key as given instead of throwing.
 */
package com.cyteto.infobit.app;

public class MessageTranslator {

   public static String getString (String key) {
      try {
         // A null key throws NullPointerException from toLowerCase, which the catch does not
         // handle; getString("HELP") looks up help and returns HELP if that entry is absent.
         return getBundle().getString(key.toLowerCase());
      } catch (java.util.MissingResourceException mre) {
         return key;
      }
   }

   /**
    * When the key is missing, params are not applied; the key comes back unformatted.
    */
   public static String getString (String key, Object [] params)
      throws java.util.MissingResourceException {
      try {
         return java.text.MessageFormat.format(getBundle().getString(key.toLowerCase()), params);
      } catch (java.util.MissingResourceException mre) {
         return key;
      }
   }

   private static java.util.ResourceBundle getBundle ()
      throws java.util.MissingResourceException {

      return java.util.ResourceBundle.getBundle(_bundleKey);
   }

   public static String getString (java.util.Locale locale, String key) {
      try {
         return getBundle(locale).getString(key.toLowerCase());
      } catch (java.util.MissingResourceException mre) {
         return key;
      }
   }

   public static String getString (java.util.Locale locale, String key, Object [] params)
      throws java.util.MissingResourceException {
      try {
         // A null locale uses the default bundle and the default FORMAT locale for number and date
         // formatting.
         return new java.text.MessageFormat(getBundle(locale).getString(key.toLowerCase()),
            locale == null ? java.util.Locale.getDefault(java.util.Locale.Category.FORMAT) : locale).format(params);
      } catch (java.util.MissingResourceException mre) {
         return key;
      }
   }

   private static java.util.ResourceBundle getBundle (java.util.Locale locale)
      throws java.util.MissingResourceException {

     if (locale == null) {
        return java.util.ResourceBundle.getBundle(_bundleKey);
     }
     return java.util.ResourceBundle.getBundle(_bundleKey, locale);
   }

   public static final String _bundleKey = "com/cyteto/infobit/app/Message";
}
