/*
 * Turns message keys into text from the resource bundle at the package path Message, optionally
 * for a given locale and with MessageFormat arguments. Every lookup lowercases the key. A missing
 * bundle or key returns the key itself instead of throwing.
 */
package com.cyteto.infobit.search.action;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageTranslator {

	public static final String _bundleKey = "com/cyteto/infobit/search/action/Message";

    public static String getString( String key ) {
        try {
            // The key must be non-null, since it is lowercased before the lookup.
            return getBundle().getString( key.toLowerCase() );
        } catch( MissingResourceException ex ) {
            return key;
        }
    }

    public static String getString( String key, Object[] args ) throws MissingResourceException {
        try {
           return MessageFormat.format(getBundle().getString( key.toLowerCase() ), args);
        } catch( MissingResourceException ex ) {
            return key;
        }
    }

    private static ResourceBundle getBundle() throws MissingResourceException {
		return ResourceBundle.getBundle( _bundleKey );
    }

    public static String getString( Locale locale, String key ) {
        try {

            return getBundle( locale ).getString( key.toLowerCase() );
        } catch( MissingResourceException ex ) {
            return key;
        }
	
    }

    public static String getString( Locale locale, String key, Object[] args ) throws MissingResourceException {
        try {
            
            // With a null locale, the bundle comes from the default locale and the arguments are
            // formatted with the default FORMAT locale.
            return new MessageFormat(getBundle( locale ).getString( key.toLowerCase() ),
                locale == null ? Locale.getDefault( Locale.Category.FORMAT ) : locale).format(args);
        } catch( MissingResourceException ex ) {
            return key;
        }
	
    }

    private static ResourceBundle getBundle( Locale locale ) throws MissingResourceException {
        // A null locale selects the default-locale bundle.
        if( locale == null ) {
            return ResourceBundle.getBundle( _bundleKey );
        }
        return ResourceBundle.getBundle( _bundleKey, locale );
    }

}
