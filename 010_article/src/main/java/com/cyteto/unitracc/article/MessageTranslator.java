/*
 * Turns message keys into text from the Message resource bundle, optionally filling placeholders
 * with MessageFormat and optionally for a given locale. Every lookup lowercases the key first, and
 * a missing key or bundle returns the key unchanged instead of throwing.
 */
package com.cyteto.unitracc.article;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** This class is a simple interface for getting errorMessages.
 *	It looks up the keys defined in <code>Message</code> in the resource bundle
 *	and returns the key itself if no message is found.
*/
public class MessageTranslator
{

	public static final String _bundleKey = "com/cyteto/unitracc/article/Message";

	public static String getString(String resourceKey)
	{
		try
		{
			// A null key fails here with a NullPointerException, which is not caught.
			return getBundle().getString( resourceKey.toLowerCase() );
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
			// Arguments fill placeholders such as {0}; for example, ArticleCommentAction passes
			// 1500 with TOO_LONG.
			return MessageFormat.format( getBundle().getString(resourceKey.toLowerCase()), arguments);
		}
		catch(MissingResourceException ex)
		{
			return resourceKey;
		}
	}

	private static ResourceBundle getBundle() throws MissingResourceException
	{
		return ResourceBundle.getBundle( _bundleKey );
	}

	static public String getString(Locale locale, String resourceKey)
	{
		try
		{
			return getBundle(locale).getString( resourceKey.toLowerCase() );
		}
		catch (MissingResourceException ex)
		{
			return resourceKey;
		}
	}


	static public String getString(Locale locale, String resourceKey, Object[] arguments)
				throws MissingResourceException
	{
		try
		{
			// A null locale formats with the default FORMAT locale, matching the default bundle
			// that getBundle(Locale) picks for null.
			return new MessageFormat( getBundle(locale).getString(resourceKey.toLowerCase()),
											locale == null ? Locale.getDefault( Locale.Category.FORMAT ) : locale )
											.format( arguments );
		}
		catch(MissingResourceException ex)
		{
			return resourceKey;
		}
	}


	static private ResourceBundle getBundle(Locale locale) throws MissingResourceException
	{
		// Null selects the bundle for the JVM default locale.
		if( locale == null )
		{
			return ResourceBundle.getBundle( _bundleKey );
		}
		return ResourceBundle.getBundle( _bundleKey, locale );
	}

}
