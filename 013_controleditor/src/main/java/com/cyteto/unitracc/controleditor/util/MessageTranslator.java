package com.cyteto.unitracc.controleditor.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is a helper class for localized message bundles.
 * It translates messages to different languages.
 */
public class MessageTranslator {

    public final static String _bundleKey = "com/cyteto/unitracc/controleditor/util/Message";

    /**
     * Returns the translation for the resource key in the default language. If the resource cannot
     * be found, the key itself is returned. Because of this, this method never throws any exceptions.
     */
    public static String getString(String resourceKey) {
        try {
            // Keys are lower-cased, so bundle entries must be written in lowercase. A null key
            // throws NullPointerException, which is not caught here.
            return getBundle().getString(resourceKey.toLowerCase());
        } catch(MissingResourceException ex) {
            return resourceKey;
        }
    }

    /**
     * Formats the message pattern for the given resource key in the default language.
     * If the resource cannot be found, the key itself is returned.
     */
    public static String getString(String resourceKey, Object[] arguments) throws MissingResourceException {
        try {
            // MessageFormat treats single quotes as escapes, so a literal apostrophe in a
            // translation must be doubled.
            return MessageFormat.format(getBundle().getString(resourceKey.toLowerCase()), arguments);
        } catch(MissingResourceException ex) {
            return resourceKey;
        }
    }

    /**
     * Returns the ResourceBundle the class is based on.
     */
    private static ResourceBundle getBundle() throws MissingResourceException {
        return ResourceBundle.getBundle(_bundleKey);
    }

    /**
     * Returns the translation for the resource key in the given language, if this language is one of the
     * supported languages. If not, the default language is taken for the translation. If the resource
     * cannot be found, the key itself is returned. Because of this, this method never throws any exceptions.
     */
    public static String getString(Locale locale, String resourceKey) {
        try {
            return getBundle(locale).getString(resourceKey.toLowerCase());
        } catch(MissingResourceException ex) {
            return resourceKey;
        }
    }

    /**
     * Formats the message pattern for the given resource key in the supported language that
     * matches the given language best. If the resource cannot be found, the key itself is returned.
     */
    public static String getString(Locale locale, String resourceKey, Object[] arguments) throws MissingResourceException {
        try {
            return new MessageFormat(getBundle(locale).getString(resourceKey.toLowerCase()),
                    locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(arguments);
        } catch(MissingResourceException ex) {
            return resourceKey;
        }
    }

    /**
     * Returns the ResourceBundle, the class is based on, for the given locale.
     * Throws a MissingResourceException if the bundle cannot be found.
     */
    private static ResourceBundle getBundle(Locale locale) throws MissingResourceException {
        // A null locale falls back to the JVM default locale, the same as getBundle().
        if(locale == null) {
            return ResourceBundle.getBundle(_bundleKey);
        }
        return ResourceBundle.getBundle(_bundleKey, locale);
    }

}
