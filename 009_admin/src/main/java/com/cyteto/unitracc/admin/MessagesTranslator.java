package com.cyteto.unitracc.admin;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translator for message keys using the resource bundle of this package.
 *
 * Extend this class for use in your application.
 */
public class MessagesTranslator {

	public static final String _bundleKey =
	"com/cyteto/unitracc/admin/Messages";

	/** returns string for key or the key if not found
	*/
	public static String getString( String key ) {
		try {
			return getBundle().getString( key.toLowerCase() );
		} catch ( MissingResourceException e ) {
			return key;
		}
	}



    /** formats string for key using MessageFormat.format() or returns key if not found
     */
    public static String getString( String key, Object[] param ) throws MissingResourceException {
        try {
            return MessageFormat.format( getBundle().getString( key.toLowerCase() ), param );
        } catch ( MissingResourceException e ) {
            return key;
        }
    }






    /** returns string for key and locale or the key if not found
     */
    public static String getString( Locale locale, String key ) {
        try {
            return getBundle( locale ).getString( key.toLowerCase() );
        } catch ( MissingResourceException e ) {
            return key;
        }
    }



    /** formats string for key and locale using MessageFormat with that locale or returns key if not found
     */
    public static String getString( Locale locale, String key, Object[] param ) throws MissingResourceException {
        try {
            return new MessageFormat( getBundle( locale ).getString( key.toLowerCase() ),
                    locale == null ? Locale.getDefault( Locale.Category.FORMAT ) : locale ).format( param );
        } catch ( MissingResourceException e ) {
            return key;
        }
    }




	/************************ PRIVATE METHODS ********************************************/

	private static java.util.ResourceBundle getBundle() throws MissingResourceException {
		return java.util.ResourceBundle.getBundle( _bundleKey );
	}




    private static java.util.ResourceBundle getBundle( Locale locale ) throws MissingResourceException {
        return java.util.ResourceBundle.getBundle( _bundleKey, locale );
    }




}
