/*
 * Looks up message text in the resource bundle named by _bundleKey after lowercasing the key. The
 * overloads with arguments fill {0}-style placeholders through MessageFormat. A missing bundle or
 * key gives back the key as passed. The locale overloads use the default locale when the locale is
 * null.
 */
package de.dallaria.pipejackingforce.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessagesTranslator
{
    public static final String _bundleKey = "de/dallaria/pipejackingforce/util/Messages";

    public static String getString(String resourceKey)
    {
        try
        {
            // Lowercasing lets "STABILITY_REQ" find the entry stability_req. A null key throws
            // NullPointerException, which is not caught.
            return getBundle().getString(resourceKey.toLowerCase());
        }
        catch (MissingResourceException ex)
        {
            return resourceKey;
        }
    }

    public static String getString(String resourceKey, Object[] arguments)
            throws MissingResourceException
    {
        try
        {
            // Static MessageFormat.format formats the arguments with the default locale.
            return MessageFormat.format(getBundle()
                    .getString(resourceKey.toLowerCase()),
                    arguments);
        }
        catch (MissingResourceException ex)
        {
            return resourceKey;
        }
    }

    private static ResourceBundle getBundle() throws MissingResourceException
    {
        return ResourceBundle.getBundle(_bundleKey);
    }
    
    public static String getString(Locale locale, String resourceKey)
    {
        try
        {
            return getBundle(locale).getString(resourceKey.toLowerCase());
        }
        catch (MissingResourceException ex)
        {
            return resourceKey;
        }
    }

    public static String getString(Locale locale, String resourceKey, Object[] arguments)
            throws MissingResourceException
    {
        try
        {
            // Formatting with the given locale makes numbers in the arguments use that locale's
            // separators.
            return new MessageFormat(getBundle(locale)
                    .getString(resourceKey.toLowerCase()),
                    locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale)
                    .format(arguments);
        }
        catch (MissingResourceException ex)
        {
            return resourceKey;
        }
    }

    private static ResourceBundle getBundle(Locale locale) throws MissingResourceException
    {
        if (locale == null)
        {
            return ResourceBundle.getBundle(_bundleKey);
        }
        return ResourceBundle.getBundle(_bundleKey, locale);
    }
}
