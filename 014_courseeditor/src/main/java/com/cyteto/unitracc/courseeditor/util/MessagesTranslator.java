package com.cyteto.unitracc.courseeditor.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translate message keys of the course editor.
 */
public class MessagesTranslator {
    /** class attribute.
     */
    public static final String _bundleKey = "com/cyteto/unitracc/courseeditor/util/Messages";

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
