/*
 * Turns message keys into text from the Message resource bundle, optionally for a given locale and
 * with MessageFormat arguments. Each lookup lowercases the key first, so "REQUIRED" and "required"
 * find the same entry. Any MissingResourceException, whether for a missing bundle or a missing
 * key, is caught and the caller gets the key back unchanged. A null locale falls back to the
 * default bundle and the default format locale.
 */
package com.cyteto.unitracc.jobmarket;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Convenient access to the ressource bundle Message.
 *
 */

public class MessageTranslator {

    // Constants -------------------------------------------------------------------------------------------------------

    public static final String _bundleKey = "com/cyteto/unitracc/jobmarket/Message";


    // Public prettity accessors ---------------------------------------------------------------------------------------

    /**
     * Looks up resourceKey in the bundle for the default locale; returns the key itself if it is missing.
     */

    public static String getString(
            String resourceKey) {

        try {

            return getBundle()
                          .getString(resourceKey.toLowerCase());
        } catch (MissingResourceException ex) {

            return resourceKey;
        }
    }

    public static String getString(
            String resourceKey,
            Object[] arguments)
            throws MissingResourceException {

        try {

            // Formats with the default locale; for example, text "{0} missing" with arguments
            // {"Zip"} yields "Zip missing".
            return MessageFormat.format(getBundle()
                                                .getString(resourceKey.toLowerCase()), arguments);
        } catch (MissingResourceException ex) {

            return resourceKey;
        }
    }

    private static ResourceBundle getBundle()
            throws MissingResourceException {

        return ResourceBundle.getBundle(_bundleKey);
    }

    public static String getString(
            Locale locale,
            String resourceKey) {

        try {

            return getBundle(locale)
                           .getString(resourceKey.toLowerCase());
        } catch (MissingResourceException ex) {

            return resourceKey;
        }
    }

    public static String getString(
            Locale locale,
            String resourceKey,
            Object[] arguments)
            throws MissingResourceException {

        try {

            // Builds the formatter with the requested locale so numbers and dates in the arguments
            // follow it; with a null locale the default FORMAT-category locale is used, matching
            // the bundle that getBundle(null) picks.
            return new MessageFormat(getBundle(locale)
                                                .getString(resourceKey.toLowerCase()),
                    locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(arguments);
        } catch (MissingResourceException ex) {

            return resourceKey;
        }
    }

    private static ResourceBundle getBundle(
            Locale locale)
            throws MissingResourceException {

        // ResourceBundle.getBundle(name, null) throws NullPointerException, so a null locale uses
        // the one-argument form with the default locale.
        if (locale == null) {

            return ResourceBundle.getBundle(_bundleKey);
        }
        return ResourceBundle.getBundle(_bundleKey, locale);
    }
}
