package com.cyteto.unitracc.forum;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Message Translator */
public class MessageTranslator {
	
	/** key for the resource bundle */
	public static final String _bundleKey
			= "com/cyteto/unitracc/forum/Message"; //$NON-NLS-1$
	
	/** gets the translated string */
	public static String getString( String message ) {
		try {
			// Keys are lower-cased before lookup, so REQUIRED and "required" find the same entry.
			// A missing bundle or key returns the message as given. A null message throws
			// NullPointerException.
			return getBundle().getString( message.toLowerCase() );
		} catch ( MissingResourceException ex ) {
			// original key is fallback
			return message;
		}
	}
	
	/** gets the translated string */
	public static String getString( String message, Object[] params )
			throws MissingResourceException {
		try {
			// On fallback the raw key comes back with no parameters filled in.
			return MessageFormat.format(
					getBundle().getString( message.toLowerCase() ),
					params);
		} catch ( MissingResourceException ex ) {
			// original key is fallback
			return message;
		}
	}
	
	/** gets the resource bundle to be used */
	private static ResourceBundle getBundle()
			throws MissingResourceException {
		return ResourceBundle.getBundle( _bundleKey );
	}
	
	/** gets the translated string */
	public static String getString( Locale locale, String message ) {
		try {
			return getBundle( locale ).getString( message.toLowerCase() );
		} catch ( MissingResourceException ex ) {
			// original key is fallback
			return message;
		}
	}
	
	/** gets the translated string */
	public static String getString( Locale locale, String message, Object[] params )
			throws MissingResourceException {
		try {
			return new MessageFormat(
					getBundle( locale ).getString( message.toLowerCase() ),
					locale == null ? Locale.getDefault( Locale.Category.FORMAT ) : locale )
					.format( params );
		} catch ( MissingResourceException ex ) {
			// original key is fallback
			return message;
		}
	}
	
	/** gets the resource bundle to be used, falling back to the default locale */
	private static ResourceBundle getBundle( Locale locale )
			throws MissingResourceException {
		// A null locale falls back to the default locale, because getBundle rejects a null locale
		// with NullPointerException.
		if ( locale == null ) {
			return ResourceBundle.getBundle( _bundleKey );
		}
		return ResourceBundle.getBundle( _bundleKey, locale );
	}
}
