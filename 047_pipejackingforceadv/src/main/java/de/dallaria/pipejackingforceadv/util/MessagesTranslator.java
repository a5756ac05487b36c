/*
 * Looks up texts in the resource bundle named by _bundleKey, lowercasing each key first, and fills
 * placeholders through MessageFormat when arguments are given. When the bundle or the entry is
 * missing, every method returns the key as passed. The Locale variants use the default bundle
 * lookup when locale is null.
 */
package de.dallaria.pipejackingforceadv.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource-Bundle-Wrapper
 *
 */

public class MessagesTranslator {
    public static final String _bundleKey = "de/dallaria/pipejackingforceadv/util/Messages";

    public static String getString(String resourceKey) {
        try {
            // Because of the lowercasing, callers may pass keys in any case; the Messages
            // constants are already lowercase.
            return getBundle().getString(resourceKey.toLowerCase());
        } catch (MissingResourceException ex)  {
            // The key is returned as the caller passed it, not lowercased.
            return resourceKey;
        }
    }

    public static String getString(String resourceKey, Object[] arguments) throws MissingResourceException {
        try {
            // The static MessageFormat.format formats the arguments with the default locale.
            return MessageFormat.format(getBundle().getString(resourceKey.toLowerCase()), arguments);
        } catch (MissingResourceException ex) {
            return resourceKey;
        }
    }

    private static ResourceBundle getBundle() throws MissingResourceException {
        return ResourceBundle.getBundle(_bundleKey);
    }

    public static String getString(Locale locale, String resourceKey) {
        try {
            return getBundle(locale).getString(resourceKey.toLowerCase());
        } catch (MissingResourceException ex) {
            return resourceKey;
        }
    }

    public static String getString(Locale locale, String resourceKey, Object[] arguments) throws MissingResourceException {
        try {
            // Formats with the given locale, or with the default FORMAT locale when locale is
            // null, so numbers follow that locale's separators.
            return new MessageFormat(getBundle(locale).getString(resourceKey.toLowerCase()),
                    locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(arguments);
        } catch (MissingResourceException ex) {
            return resourceKey;
        }
    }

    private static ResourceBundle getBundle(Locale locale) throws MissingResourceException {
        // ohne Locale das Standard-Bundle verwenden
        if (locale == null) {
            return ResourceBundle.getBundle(_bundleKey);
        }
        return ResourceBundle.getBundle(_bundleKey, locale);
    }
}
