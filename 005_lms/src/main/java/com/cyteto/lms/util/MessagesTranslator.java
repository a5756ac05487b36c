package com.cyteto.lms.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translates local messages with help of resource bundles.
 *
 */
public class MessagesTranslator {


    /**
     * Key of resource bundle.
     */
    public static final String _bundleKey =
            "com/cyteto/educator/lms/util/Messages";

    /**
     * Get localized text for given resource key.
     * Returns the resource key itself if it could not be found in the bundle.
     *
     * @param resourceKey The resource key
     */
    public static String getString( String resourceKey ) {

        try {

            // Keys are lowercased before lookup, so bundle entries must be lowercase; a null key
            // throws NullPointerException, which is not caught.
            return getBundle().getString( resourceKey.toLowerCase() );

        } catch ( MissingResourceException ex ) {

            // A missing bundle and a missing entry both end here; the caller gets the key as
            // given, not the lowercased form.
            return resourceKey;
        }
    }

    /**
     * Get localized text for given resource key and  substitute parameters.
     * Returns the resource key itself if it could not be found in the bundle.
     *
     * @param resourceKey The resource key
     * @param arguments The arguments to substitute within the text
     */
    public static String getString( String resourceKey, Object[] arguments ) throws MissingResourceException {

        try {

            // Text goes through MessageFormat, so {0}-style placeholders take arguments by index
            // and single quotes in the text act as escapes.
            return MessageFormat.format( getBundle().getString( resourceKey.toLowerCase() ), arguments );

        } catch ( MissingResourceException ex ) {

            return resourceKey;
        }
    }

    /**
     * Get localized text for given resource key.
     * Returns the resource key itself if it could not be found in the bundle.
     *
     * @param locale The locale to use for lookup
     * @param resourceKey The resource key
     */
    public static String getString( Locale locale, String resourceKey ) {

        try {

            return getBundle( locale ).getString( resourceKey.toLowerCase() );

        } catch ( MissingResourceException ex ) {

            return resourceKey;
        }
    }

    /**
     * Get localized text for given resource key and  substitute parameters.
     * Returns the resource key itself if it could not be found in the bundle.
     *
     * @param locale The locale to use for lookup
     * @param resourceKey The resource key
     * @param arguments The arguments to substitute within the text
     */
    public static String getString( Locale locale, String resourceKey, Object[] arguments )
            throws MissingResourceException {

        try {

            return new MessageFormat( getBundle( locale ).getString( resourceKey.toLowerCase() ),
                    locale == null ? Locale.getDefault( Locale.Category.FORMAT ) : locale ).format( arguments );

        } catch ( MissingResourceException ex ) {

            return resourceKey;
        }
    }

    private static ResourceBundle getBundle() throws MissingResourceException {

        // Without a locale, the JVM default locale picks the bundle variant.
        return ResourceBundle.getBundle( _bundleKey );
    }

    private static ResourceBundle getBundle( Locale locale ) throws MissingResourceException {

        // An unmatched locale falls back to the default locale, then to the base bundle.
        return ResourceBundle.getBundle( _bundleKey, locale );
    }
}
