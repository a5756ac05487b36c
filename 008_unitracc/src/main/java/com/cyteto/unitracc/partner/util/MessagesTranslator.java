package com.cyteto.unitracc.partner.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translate message keys.
 */
public class MessagesTranslator {
    /** class attribute.
     */
    public static final String _bundleKey = "com/cyteto/unitracc/partner/util/Messages";

    /**
     * Return the local value of a resource key.
     * @param resourceKey The resource key.
     * @return The string value for the resource key.
     */
    public static String getString(String resourceKey) {
        try {
            return getBundle().getString(resourceKey.toLowerCase());
        } catch (MissingResourceException ex) {
            return resourceKey;
        }
    }

    /**
     * Return the local value of a resource key.
     * @param resourceKey The resource key.
     * @param arguments The parameter values for the message.
     * @return The string value for the resource key.
     * @throws MissingResourceException If resourceKey not in resources.
     */
    public static String getString(String resourceKey, Object[] arguments)
            throws MissingResourceException {
        try {
            return MessageFormat.format(getBundle().getString(
                    resourceKey.toLowerCase()), arguments);
        } catch (MissingResourceException ex) {
            return resourceKey;
        }
    }

    /**
     * Return the Value of a resource key or the key itself if not found.
     * @param locale The locale of the user.
     * @param resourceKey The resource key.
     * @return The string value for the resource key.
     */
    public static String getString(
            Locale locale,
            String resourceKey) {
        try {
            return getBundle(locale).getString(resourceKey.toLowerCase());
        } catch (MissingResourceException ex) {
            return resourceKey;
        }
    }

    /**
     * Return the Value of a resource key.
     * @param locale The locale of the user.
     * @param resourceKey The resource key.
     * @param arguments Arguments for the message.
     * @return The string value for the resource key, replacing arguments if
     *      necessary.
     */
    public static String getString(
            Locale locale,
            String resourceKey,
            Object[] arguments) throws MissingResourceException {

        try {
            return new MessageFormat(
                    getBundle(locale).getString(resourceKey.toLowerCase()),
                    locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(arguments);
        } catch (MissingResourceException ex) {
            return resourceKey;
        }
    }

    /**
     * Get the default bundle.
     * @return The Bundle.
     * @throws MissingResourceException If bundle not found.
     */
    private static ResourceBundle getBundle()
            throws MissingResourceException {
        return ResourceBundle.getBundle(_bundleKey);
    }

    /**
     * Get the bundle for a locale.
     * @param locale The locale for which we translate.
     * @return The Bundle.
     * @throws MissingResourceException If bundle not found.
     */
    private static ResourceBundle getBundle(Locale locale)
            throws MissingResourceException {
        return ResourceBundle.getBundle(_bundleKey, locale);
    }
}
