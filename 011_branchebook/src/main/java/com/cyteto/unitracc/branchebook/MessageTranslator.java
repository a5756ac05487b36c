package com.cyteto.unitracc.branchebook;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is the base class for internationalisation
 */

public class MessageTranslator
{

	/**
	 * Base name handed to ResourceBundle.getBundle by both getBundle variants.
	 */
	public final static String _bundleKey = "com/cyteto/unitracc/branchebook/Message";

	/**
	 * Gets the language-dependent string
	 * with the specified key from this localizable resource.
	 *
	 * @param resourceKey Key to the needed properties
	 * @return resource string or the specified key.
	 */

	public static String getString( String resourceKey )
	{
		try
		{
			// The key is lowercased before the lookup. A missing bundle or key gives back the key
			// unchanged. A null key throws NullPointerException, which is not caught.
			return getBundle().getString( resourceKey.toLowerCase() );
		}
		catch ( MissingResourceException ex )
		{
			// Pages still get a string when a translation is missing; it is just the raw key.
			return resourceKey;
		}
	}


	/**
	 * Gets the language-dependent string
	 * that has been combined with the ResourceBundle. The
	 * look-up is performed according to the Java
	 * standard algorithmn for ResourceBundle.
	 *
	 * @param resourceKey Key to the needed resource
	 * @param arguments Array of arguments to be applied to the resource string
	 * @return Combined resource string or the specified key.
	 */

	public static String getString(
		String resourceKey, Object[] arguments )
		throws MissingResourceException
	{
		try
		{
			// Only MissingResourceException is caught; MessageFormat's IllegalArgumentException
			// for a malformed pattern reaches the caller. A pattern such as "max {0}" with 1500
			// gives "max 1,500" under an English default locale.
			return MessageFormat.format(
				getBundle().getString( resourceKey.toLowerCase() ), arguments );
		}
		catch (MissingResourceException ex)
		{
			// The arguments are not applied to the returned key.
			return resourceKey;
		}
	}


	/**
	 * Gets the looked-up language-dependent ResourceBundle
	 *
	 * @throws MissingResourceException
	 * @see java.util.ResourceBundle#getBundle
	 * @return A ResourceBundle for this class.
	 */

	private static ResourceBundle getBundle()
		throws MissingResourceException
	{
		// Uses the JVM default locale.
		return ResourceBundle.getBundle( _bundleKey );
	}

	/**
	 * Gets the language-dependent string
	 * with the specified key from this localizable resource.
	 *
	 * @param resourceKey Key to the needed properties
	 * @return resource string or the specified key.
	 */

	public static String getString( Locale locale, String resourceKey )
	{
		try
		{
			return getBundle( locale ).getString( resourceKey.toLowerCase() );
		}
		catch (MissingResourceException ex)
		{
			return resourceKey;
		}
	}


	/**
	 * Gets the language-dependent string
	 * that has been combined with the ResourceBundle. The
	 * look-up is performed according to the Java
	 * standard algorithmn for ResourceBundle.
	 *
	 * @param resourceKey Key to the needed resource
	 * @param arguments Array of arguments to be applied to the resource string
	 * @return Combined resource string or the specified key.
	 */

	public static String getString(
		Locale locale, String resourceKey, Object[] arguments )
		throws MissingResourceException
	{
		try
		{
			// Numbers and dates are formatted with the locale passed here, or with the default
			// format locale when it is null.
			return new MessageFormat(
				getBundle( locale ).getString( resourceKey.toLowerCase() ),
				locale == null ? Locale.getDefault( Locale.Category.FORMAT ) : locale )
				.format( arguments );
		}
		catch (MissingResourceException ex)
		{
			return resourceKey;
		}
	}


	/**
	 * Gets the looked-up language-dependent ResourceBundle
	 *
	 * @throws MissingResourceException
	 * @see java.util.ResourceBundle#getBundle
	 * @return A ResourceBundle for this class.
	 */

	private static ResourceBundle getBundle( Locale locale )
		throws MissingResourceException
	{
		// A null locale falls back to the default locale, because getBundle throws
		// NullPointerException for a null locale.
		if ( locale == null )
		{
			return ResourceBundle.getBundle( _bundleKey );
		}
		return ResourceBundle.getBundle( _bundleKey, locale );
	}

}
