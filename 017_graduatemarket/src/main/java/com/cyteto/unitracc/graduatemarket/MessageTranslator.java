package com.cyteto.unitracc.graduatemarket;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageTranslator {
	
	/**
	 * The resource bundle
	 */
	public static final String _bundleKey = "com/cyteto/unitracc/graduatemarket/Message";


	/**
	 * Returns the localized message string with the given name.
	 */
	public static String getString( String name ) {
		try {
			// Keys are lowercased before lookup, so "REQUIRED" and "required" find the same entry.
			return getBundle().getString( name.toLowerCase() );
		}
		catch (MissingResourceException ex) {
			// A missing bundle or key returns the key as given instead of throwing, so callers
			// always get some text.
			return name ;
		}
	}


	/**
	 * Returns the localized message string with the given name. The string is
	 * formatted with the given arguments.
	 */
	public static String getString( String name, Object[] arguments ) throws MissingResourceException {
		try {
			// MessageFormat fills placeholders from arguments, e.g. "{0} is too long" with
			// {"Title"} gives "Title is too long".
			return MessageFormat.format( getBundle().getString( name.toLowerCase() ), arguments );
		}
		catch (MissingResourceException ex) {
			return name ;
		}
	}


	private static ResourceBundle getBundle() throws MissingResourceException {
		return ResourceBundle.getBundle( _bundleKey );
	}
	
	


	/**
	 * Returns the localized message string with the given name.
	 */
	public static String getString( Locale locale, String name ) {
		try {
			return getBundle( locale ).getString( name.toLowerCase() );
		}
		catch (MissingResourceException ex) {
			return name ;
		}
	}


	/**
	 * Returns the localized message string with the given name. The string is
	 * formatted with the given arguments.
	 */
	public static String getString( Locale locale, String name, Object[] arguments ) throws MissingResourceException {
		try {
			return new MessageFormat( getBundle( locale).getString( name.toLowerCase() ),
					locale == null ? Locale.getDefault( Locale.Category.FORMAT ) : locale ).format( arguments );
		}
		catch (MissingResourceException ex) {
			return name ;
		}
	}


	private static ResourceBundle getBundle( Locale locale ) throws MissingResourceException {

		// without a locale the default bundle is used
		if ( locale == null ) {
			return getBundle();
		}
		// Locale-specific lookup; ResourceBundle falls back to less specific bundles when no exact
		// match exists.
		return ResourceBundle.getBundle( _bundleKey, locale );

	}
}
