package de.dallaria.quantitycalculation.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Employed to replace the placeholders by the errormessages.
 * The messages are read from a properties-file. The locale can 
 * be set separately.
 * 
 */
public class MessagesTranslator {
	
	/** Name and filename per package defining the bundle */
	public final static String _bundleKey = "de/dallaria/quantitycalculation/util/Messages";
	
	/**
	 * Get the message represented by the key.
	 * 
	 * @param key The key of the desired message.
	 * @return The message represented by the key, or the key itself if it is missing.
	 */
	public static String getString(String key) {
		try {
			// The key is lower-cased before lookup, so property names must be lower case. A null
			// key throws NullPointerException, which is not caught here.
			return getBundle().getString(key.toLowerCase());
		} catch (MissingResourceException e) {
			// A missing key, or a missing bundle, returns the key unchanged in its original case
			// rather than throwing.
			return key;
		}

	}

	/**
	 * Get the message represented by the key.
	 * 
	 * @param key The key of the desired message.
	 * @param obj One or more objects to put into the
	 * message.
	 * 
	 * @return The formatted message, or the key itself if it is missing.
	 * 
	 * @throws MissingResourceException Declared only; a missing key yields the key itself.
	 */
	public static String getString(String key, Object[] obj) throws MissingResourceException {
		try {
			// MessageFormat fills {0}, {1} and so on from obj. A single apostrophe in the bundle
			// text acts as a quote and is dropped.
			return MessageFormat.format(getBundle().getString(key.toLowerCase()), obj);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Support method to get a correct {@link ResourceBundle}.
	 * 
	 * @return Return the selected {@link ResourceBundle}.
	 * @throws MissingResourceException In case the {@link ResourceBundle} is missing.
	 */
	private static ResourceBundle getBundle() throws MissingResourceException {
		// Uses the JVM default locale.
		return ResourceBundle.getBundle(_bundleKey);
	}
	
	
	/**
	 * Get the message represented by the key.
	 * 
	 * @param locale the locale to use
	 * @param key The key of the desired message.
	 * @return The message represented by the key, or the key itself if it is missing.
	 */
	public static String getString(Locale locale, String key) {
		try {
			return getBundle(locale).getString(key.toLowerCase());
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Get the message represented by the key.
	 * 
	 * @param locale the locale to use
	 * @param key The key of the desired message.
	 * @param obj One or more objects to put into the message.
	 * 
	 * @return The formatted message, or the key itself if it is missing.
	 * 
	 * @throws MissingResourceException Declared only; a missing key yields the key itself.
	 */
	public static String getString(Locale locale, String key, Object[] obj) throws MissingResourceException {
		try {
			return new MessageFormat(getBundle(locale)
					.getString(key.toLowerCase()),
					locale == null ? Locale.getDefault(Locale.Category.FORMAT) : locale).format(obj);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Support method to get a correct {@link ResourceBundle}.
	 * 
	 * @param locale the locale to use; the default locale if null
	 * @return Return the selected {@link ResourceBundle}.
	 * @throws MissingResourceException In case the {@link ResourceBundle} is missing.
	 */
	private static ResourceBundle getBundle(Locale locale) throws MissingResourceException {
		// A null locale falls back to the default locale instead of being passed on to
		// ResourceBundle.
		if (locale == null) {
			return ResourceBundle.getBundle(_bundleKey);
		}
		return ResourceBundle.getBundle(_bundleKey, locale);
	}
	
}
